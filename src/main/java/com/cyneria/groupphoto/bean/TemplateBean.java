/*
 * One template with a type, a name, a link file and a thumbnail, as listed by TemplateResponse.
 */
package com.cyneria.groupphoto.bean;

public class TemplateBean {
    public int type;
    public String name;
    public String linkfile;
    public String thumbimage;
}

/*
 * A response whose data is a list of TemplateBean; its code is a String, not an int.
 */
package com.cyneria.groupphoto.bean.request;

import com.cyneria.groupphoto.bean.TemplateBean;

import java.util.List;

public class TemplateResponse {
    public String code;
    public String msg;
    public long time;
    public List<TemplateBean> data;
}

/*
 * A response holding a list of categories; its code is a String, as in TemplateResponse, while the
 * other responses use int.
 */
package com.cyneria.groupphoto.bean.request;

import com.cyneria.groupphoto.bean.TemplateCategory;

import java.util.List;

public class CategoryResponse {
    public String code;
    public String msg;
    public long time;
    public List<TemplateCategory> data;

}

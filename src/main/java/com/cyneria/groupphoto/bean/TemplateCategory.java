/*
 * A template category from CategoryResponse, with flags and a sort order.
 */
package com.cyneria.groupphoto.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class TemplateCategory {
    public int id;
    public String name;
    public int enabled;
    public int sort;
    public int ischeck;
    public int area;

    /**
     * Jackson skips this list, so it stays null until code fills it after parsing.
     */
    @JsonIgnore
    public List<TemplateBean> templateBeanList;

}

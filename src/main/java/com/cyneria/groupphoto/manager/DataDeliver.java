/*
 * Keeps one TemplateBean in a process-wide instance made on first use, so one screen can set it
 * and another read it back. A later setTemplate replaces the earlier value, and the value stays
 * until it is set again.
 */
package com.cyneria.groupphoto.manager;

import com.cyneria.groupphoto.bean.TemplateBean;

/**
 * Hands the chosen template from the template list to TemplateUseActivity.
 */
public class DataDeliver {

    private static DataDeliver dataDeliver;
    private TemplateBean template;

    public static DataDeliver getInstance() {
        if (dataDeliver == null) {
            dataDeliver = new DataDeliver();
        }
        return dataDeliver;
    }

    public TemplateBean getTemplate() {
        return template;
    }

    public void setTemplate(TemplateBean template) {
        this.template = template;
    }
}

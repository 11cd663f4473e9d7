/*
 * A response whose data is the ConfigInfo holding the system settings.
 */
package com.cyneria.groupphoto.bean.request;

import com.cyneria.groupphoto.bean.ConfigInfo;

public class SystemConfigResponse {
    public int code;
    public String msg;
    public long time;
    public ConfigInfo data;
}

/*
 * Settings inside ConfigInfo: the OssConfig plus two further server values.
 */
package com.cyneria.groupphoto.bean;

public class SystemInfo {
    public OssConfig ossConfig;

    public int available_code;

    public String aifacedetect_local;

}

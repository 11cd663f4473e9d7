/*
 * Wraps the SystemInfo object carried as the data of SystemConfigResponse.
 */
package com.cyneria.groupphoto.bean;

public class ConfigInfo {
    public SystemInfo info;
}

/*
 * Contract each auth page layout implements: configure, release, resume.
 */
package com.cyneria.groupphoto.umeng.config;

/**
 * 授权页面定制，页面配置的接口
 */
public interface AuthPageConfig {
    void configAuthPage();

    void release();

    void onResume();
}

/*
 * Names the four styles the one-tap login auth page can take.
 */
package com.cyneria.groupphoto.umeng;

/**
 * 一键登录授权页的样式
 */
public class Constant {
    public enum UI_TYPE {
        FULL_PORT,
        DIALOG_PORT,
        DIALOG_BOTTOM,
        CUSTOM_VIEW
    }
}

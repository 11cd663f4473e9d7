/*
 * Reports a click as repeated when it comes less than 500 milliseconds after the last accepted
 * click.
 */
package com.cyneria.groupphoto.util;

/**
 * 防止重复点击：两次点击间隔小于500毫秒视为重复点击
 */
public class ClickUtil {

    private static long lastClickTime;

    public static boolean isOverClick(){
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }
}

/*
 * Holds shared date formats for minute-level timestamps, minute:second durations, month/day labels
 * and a file-name-style stamp. Only the last format fixes Locale.US; the others use the default
 * locale.
 */
package com.cyneria.groupphoto.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Simple format
 */
public class TimeUtil {
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat DATE_FORMAT_MINUTE = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat DATE_FORMAT_AUDIO = new SimpleDateFormat("mm:ss");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat DATE_FORMAT_MMDD = new SimpleDateFormat("MM/dd");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss",
        Locale.US);
}

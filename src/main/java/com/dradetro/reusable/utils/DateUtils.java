/*
 * Formats dates for display in the device's default locale; a new SimpleDateFormat per call means
 * no formatter is shared between threads.
 */
package com.dradetro.reusable.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private DateUtils() {}

    /**
     * 日期和时间，例如 2016-05-20 13:14
     */
    public static String dateToString(Date date) {
        // HH is the 24-hour clock, so 1:14 pm shows as 13:14.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * 只有日期，例如 2016-05-20
     */
    public static String dateToDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}

/*
 * Formats millisecond timestamps either as relative Chinese phrases for the last day or with one
 * of four fixed patterns, using the China locale.
 */
package com.cyritro.mihuatouplus.helper.util;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String ACCURACY_DAY = "yyyy-MM-dd";
    public static final String ACCURACY_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String ACCURACY_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String ACCURACY_MONTH = "yyyy-MM";

    /**
     * Lint-only annotation that limits format's pattern argument to the four constants; it is
     * dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ACCURACY_DAY, ACCURACY_MINUTE, ACCURACY_SECOND,
            ACCURACY_MONTH
    })
    public @interface DatePattern {
    }

    public static String humanDate(long datetime) {

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative difference and falls into the first branch.
        long difference = now - datetime;

        // 判断是否在 1 分钟内
        if (difference < 1000 * 60) {
            return "刚刚";
        } else if (difference < 1000 * 60 * 60) {
            // 判断是否在 1 小时内
            long minutes = difference / (1000 * 60);
            // Integer division floors the count: 150,000 ms gives 2 minutes.
            return minutes +"分钟前";
        } else if (difference < 1000 * 60 * 60 * 24) {
            // 判断是否在 1 天内
            long hours = difference / (1000 * 60 * 60);
            return hours +"小时前";
        } else {
            // 返回日期型字符串
            return format(ACCURACY_MINUTE, datetime);
        }
    }

    public static String format(@DatePattern String pattern, long datetime) {
        SimpleDateFormat simpleDateFormat;
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return simpleDateFormat.format(new Date(datetime));
    }
}

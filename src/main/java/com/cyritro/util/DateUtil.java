package com.cyritro.util;

import java.util.Date;

public class DateUtil {

    /**
     * The API's timestamps are Unix seconds.
     */
    public static long convertApiTimestamp(Date date) {
        return date.getTime() / 1000L;
    }
}

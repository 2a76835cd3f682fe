/*
 * Builds a space-separated string of the device's brand, product and SDK level.
 */
package com.cyritro.mihuatouplus.helper.util;

import android.os.Build;

public class DeviceUtil {
    /**
     * 返回品牌 产品 SDK_INT
     */
    public static String getDeviceInfo() {
        return Build.BRAND+" "+Build.PRODUCT+" "+Build.VERSION.SDK_INT;
    }
}

package com.cyritro.mihuatouplus.helper.util;

import java.util.regex.Pattern;

/**
 * Input checks of the login, phone binding and order forms.
 */
public class Validate {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    public static boolean isPhoneNumber(String phoneNumber) {
        return phoneNumber != null && PHONE_NUMBER.matcher(phoneNumber).matches();
    }
}

package com.cyritro.mihuatouplus.helper.util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Small string helpers for the screens: null-safe checks, joining, money text.
 */
public class StringUtil {

    /**
     * Digits with at most two decimals, e.g. 12, 12.5, 12.50.
     */
    private static final Pattern MONEY = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null-safe equality; two nulls are equal.
     */
    public static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Joins the items with the separator; a null list gives "" and a null item "null".
     */
    public static String join(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    builder.append(separator);
                }
                builder.append(list.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * The amount with the yuan sign in front, e.g. "38.00" gives "￥38.00". Null counts as 0.
     */
    public static String moneyfy(String money) {
        return "￥" + (isEmpty(money) ? "0" : money);
    }

    /**
     * Whether the text is an amount a user may enter: digits with at most two decimals.
     */
    public static boolean isMoneyFormat(String money) {
        return money != null && MONEY.matcher(money).matches();
    }

    /**
     * User text made fit to show: line breaks unified to \n, runs of blank lines cut to one, and
     * surrounding blanks trimmed. Null gives "".
     */
    public static String normalify(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r\n", "\n")
                .replace('\r', '\n')
                .replaceAll("\n[ \t]*(\n[ \t]*)+", "\n\n")
                .trim();
    }
}

/*
 * String checks that accept null: isEmpty counts null and zero-length text, isBlank also counts
 * whitespace-only text, and isEqual treats two nulls as equal.
 */
package com.fanzhou.util;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }
}

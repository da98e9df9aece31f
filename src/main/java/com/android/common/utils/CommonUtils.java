/*
 * Treats a call as a fast click when it comes within the interval of the last accepted one; one
 * static timestamp is shared by every caller.
 */
package com.android.common.utils;

import android.os.SystemClock;

public class CommonUtils {

    private static long lastClickTime;

    public static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

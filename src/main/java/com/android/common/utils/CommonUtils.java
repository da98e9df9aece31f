package com.android.common.utils;

import android.os.SystemClock;

public class CommonUtils {

    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

/*
 * Writes a debug message to the Android log under one fixed tag.
 */
package com.elnoren.library.log;

import android.util.Log;

public class CLog {

    public static void log(String msg) {
        Log.d("CLog", msg);
    }
}

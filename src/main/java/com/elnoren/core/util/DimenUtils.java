/*
 * Converts density-independent pixels to pixels by passing the call straight to DisplayUtils.
 */
package com.elnoren.core.util;

import android.content.Context;

import com.fanzhou.util.DisplayUtils;

public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}

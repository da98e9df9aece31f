/*
 * Converts dp to pixels by passing the call straight to DisplayUtils.
 */
package com.elnoren.library.util;

import android.content.Context;

import com.fanzhou.util.DisplayUtils;

public class UnitConverter {

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}

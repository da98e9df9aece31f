/*
 * Adds a size query parameter to an avatar URL, set to 90 dp converted to this screen's pixels;
 * existing parameters stay.
 */
package com.elnoren.mobile.group.util;

import android.content.Context;
import android.net.Uri;

import com.fanzhou.util.DisplayUtils;

public class AvatarUrlHelper {

    public static String getAvatarUrl(Context context, String pic) {
        return Uri.parse(pic).buildUpon().appendQueryParameter("size", String.valueOf(DisplayUtils.dp2px(context, 90))).toString();
    }
}

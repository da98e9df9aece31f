/*
 * Loads an image URL into an ImageView through Picasso, showing the placeholder resource until the
 * image arrives.
 */
package com.fanzhou.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoader {

    public static void load(Context context, String url, ImageView view, int placeholder) {
        Picasso.with(context).load(url).placeholder(placeholder).into(view);
    }
}

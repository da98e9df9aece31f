/*
 * Opens the purse page in the in-app web viewer; only the URL is set, so the viewer's title stays
 * null.
 */
package com.elnoren.mobile.main;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.ToolUrls;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

public class PurseLauncher {

    public static void launch(Activity activity) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ToolUrls.API + "purse");
        activity.startActivity(new Intent(activity, WebAppViewerActivity.class).putExtra("webViewerParams", params));
    }
}

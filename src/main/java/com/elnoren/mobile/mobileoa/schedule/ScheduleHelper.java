/*
 * Reads the stored count of unread schedule items and opens the schedule page in the in-app web
 * viewer.
 */
package com.elnoren.mobile.mobileoa.schedule;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.ToolUrls;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

public class ScheduleHelper {

    public static int getUnreadCount(Context context) {
        // Reads the private "schedule" preferences file and returns 0 when no count has been
        // stored.
        return context.getSharedPreferences("schedule", Context.MODE_PRIVATE).getInt("unreadCount", 0);
    }

    public static void launch(Context context) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ToolUrls.API + "schedule");
        // Only the URL is set, so the viewer shows a null title.
        context.startActivity(new Intent(context, WebAppViewerActivity.class).putExtra("webViewerParams", params));
    }
}

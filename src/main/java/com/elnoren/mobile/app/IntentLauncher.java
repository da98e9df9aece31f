/*
 * Starts the given intent from the given context with no added flags or checks.
 */
package com.elnoren.mobile.app;

import android.content.Context;
import android.content.Intent;

public class IntentLauncher {

    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}

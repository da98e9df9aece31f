/*
 * Starts this activity for a result, passing the serializable scan options under "options"; the
 * answer comes back with requestCode.
 */
package com.elnoren.scan;

import android.app.Activity;
import android.content.Intent;

public class ScanLauncher extends Activity {

    public static void startScan(Activity activity, int requestCode, ScanOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanLauncher.class).putExtra("options", options), requestCode);
    }
}

/*
 * Opens the file list activity with the folder number stored in the "folder" extra.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.app.Activity;
import android.content.Intent;

public class CloudFileListActivity extends Activity {

    public static void start(Activity activity, int folder) {
        activity.startActivity(new Intent(activity, CloudFileListActivity.class).putExtra("folder", folder));
    }
}

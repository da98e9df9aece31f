/*
 * Starts this activity with an id, a display name and a caller-supplied bundle, which is stored
 * whole under the "args" extra.
 */
package com.elnoren.mobile.group.branch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GroupBranchLauncher extends Activity {

    public static void launch(Activity activity, String id, String name, Bundle args) {
        Intent intent = new Intent(activity, GroupBranchLauncher.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("args", args);
        activity.startActivity(intent);
    }
}

/*
 * Declares an activity that adds nothing to the platform Activity.
 */
package com.elnoren.mobile.group;

import android.app.Activity;

public class HomeGroupContainerActivity extends Activity {
}

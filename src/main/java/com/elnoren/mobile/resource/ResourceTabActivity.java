/*
 * Declares an activity that adds nothing to the platform Activity.
 */
package com.elnoren.mobile.resource;

import android.app.Activity;

public class ResourceTabActivity extends Activity {
}

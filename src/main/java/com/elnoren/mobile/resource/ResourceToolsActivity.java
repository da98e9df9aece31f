/*
 * Declares an activity whose behaviour is only the platform's.
 */
package com.elnoren.mobile.resource;

import android.app.Activity;

public class ResourceToolsActivity extends Activity {
}

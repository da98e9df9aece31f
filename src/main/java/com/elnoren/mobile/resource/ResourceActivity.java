/*
 * Declares an activity with no behaviour of its own.
 */
package com.elnoren.mobile.resource;

import android.app.Activity;

public class ResourceActivity extends Activity {
}

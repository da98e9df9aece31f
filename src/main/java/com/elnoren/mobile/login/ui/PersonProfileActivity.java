package com.elnoren.mobile.login.ui;

import android.app.Activity;

/**
 * Declares an activity with no behaviour beyond the platform's.
 */
public class PersonProfileActivity extends Activity {
}

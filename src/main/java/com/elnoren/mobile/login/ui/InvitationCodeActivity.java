/*
 * Declares an activity that adds no behaviour to the platform Activity.
 */
package com.elnoren.mobile.login.ui;

import android.app.Activity;

public class InvitationCodeActivity extends Activity {
}

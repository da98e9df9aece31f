/*
 * Starts the external IDS auth flow as soon as it opens. When the result comes back, a success
 * stores the returned profile and token and remembers the school name. The pending login in
 * AccountManager is then always ended before the activity closes.
 */
package com.elnoren.mobile.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.util.PreferenceUtil;
import com.elnoren.study.account.AccountManager;
import com.solrifen.idsauthsdk.AuthConstants;
import com.solrifen.idsauthsdk.IdsAuthHelper;

public class LoginActivity extends Activity {

    private static final int REQUEST_AUTH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result comes back to onActivityResult under REQUEST_AUTH.
        IdsAuthHelper.startAuth(this, AccountManager.IDS_URL + "/oauth", AccountManager.APP_ID, REQUEST_AUTH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountManager manager = AccountManager.getInstance();
        if (resultCode == AuthConstants.STATUS_OK) {
            manager.saveAccount(data.getStringExtra(AuthConstants.USER_PROFILE), data.getStringExtra(AuthConstants.TOKEN));
            // Read back after saving, so the school name comes from the profile JSON that was just
            // stored.
            PreferenceUtil.putString(this, "lastschoolname", manager.getAccount().getSchoolname());
        }
        // Runs on success and on cancel alike, so waiting callbacks are cleared; finishLogin
        // notifies only when an account now exists.
        manager.finishLogin();
        finish();
    }
}

/*
 * Builds a vertical settings screen in code, with the invite code taken from the caller's nested
 * "args" bundle and a logout button.
 */
package com.elnoren.mobile.main.branch;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

public class AppSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView inviteCodeView = new TextView(this);
        // The intent must carry an "args" bundle, because getBundleExtra returns null without one;
        // a missing invite code key shows an empty code.
        inviteCodeView.setText(getString(R.string.inviteCode_title) + ": " + getIntent().getBundleExtra("args").getString("myInviteCode", ""));
        layout.addView(inviteCodeView);
        Button logoutButton = new Button(this);
        logoutButton.setText(R.string.logout);
        logoutButton.setOnClickListener(v -> {
            // logout clears the stored account only after the auth server answers, so finishing
            // here does not wait for that.
            AccountManager.getInstance().logout();
            finish();
        });
        layout.addView(logoutButton);
        setContentView(layout);
    }
}

/*
 * The entry screen: it initialises the account singleton and then shows the person centre fragment
 * over the whole content area.
 */
package com.elnoren.mobile.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.main.branch.PersonCenterFragment;
import com.elnoren.study.account.AccountManager;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads the account, because AccountManager needs a context for
        // its preferences.
        AccountManager.getInstance().init(this);
        // Skipped on recreation, because the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, PersonCenterFragment.newInstance()).commit();
        }
    }
}

/*
 * An alert dialog that shows a profile's name as its title and its invite code as its message,
 * after a localized label, a colon and a space.
 */
package com.elnoren.mobile.login.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;

public class ProfileDialog extends AlertDialog {

    public ProfileDialog(Context context) {
        super(context);
    }

    public void setProfile(UserProfile profile) {
        setTitle(profile.getName());
        setMessage(getContext().getString(R.string.inviteCode_title) + ": " + profile.getInviteCode());
    }
}

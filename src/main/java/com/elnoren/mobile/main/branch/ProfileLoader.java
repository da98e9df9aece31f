package com.elnoren.mobile.main.branch;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.LoaderManager;

import com.elnoren.mobile.ToolUrls;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoader;

import org.json.JSONObject;

public class ProfileLoader {

    private static final int LOADER_PROFILE = 0xEF02;

    public void load(Activity activity, LoaderManager loaderManager, ProfileCallback callback) {
        String url = Uri.parse(ToolUrls.API + "profile").buildUpon()
                .appendQueryParameter("token", AccountManager.getInstance().getAccount().getToken())
                .toString();
        DataLoader.load(activity, loaderManager, LOADER_PROFILE, url, new DataLoader.Callback() {
            @Override
            public void onData(Object data) {
                JSONObject profile = (JSONObject) data;
                callback.onSuccess(new UserProfile(profile.optString("name"), profile.optString("inviteCode")));
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public interface ProfileCallback {

        void onSuccess(UserProfile result);

        void onError(String errorMsg);
    }
}

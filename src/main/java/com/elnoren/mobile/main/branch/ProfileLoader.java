/*
 * Fetches the current user's profile through DataLoader and turns the JSON object into a
 * UserProfile for the callback; errors reach the callback as message text.
 */
package com.elnoren.mobile.main.branch;

import android.app.Activity;
import android.support.v4.app.LoaderManager;

import com.elnoren.mobile.ToolUrls;
import com.elnoren.mobile.group.UserProfile;
import com.fanzhou.loader.DataLoader;

import org.json.JSONObject;

public class ProfileLoader {

    /**
     * A fixed loader id that is passed to DataLoader for this request.
     */
    private static final int LOADER_PROFILE = 0xEF02;

    public void load(Activity activity, LoaderManager loaderManager, ProfileCallback callback) {
        DataLoader.load(activity, loaderManager, LOADER_PROFILE, ToolUrls.API + "profile", new DataLoader.Callback() {
            @Override
            public void onData(Object data) {
                // DataLoader must deliver a JSONObject here; any other type throws
                // ClassCastException.
                JSONObject profile = (JSONObject) data;
                // optString gives an empty string for a missing key, so a profile without an
                // invite code still builds.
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

// Stand-in for RxPermissions: answers with the permissions the Activity already holds; it shows no request to the user.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // A permission not yet held gives false at once, where RxPermissions would first
                // ask the user.
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}

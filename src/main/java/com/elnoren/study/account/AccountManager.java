/*
 * A singleton that keeps the logged-in account in a private preferences file and coordinates login
 * and logout. Every read parses the stored profile again, so the file is the only source of truth,
 * and a missing token means guest. checkLogin either answers at once or queues its callback and
 * opens LoginActivity, which later calls finishLogin to notify listeners and drain the queue. init
 * must run before every other method, because both preferences and activity starts use the stored
 * context.
 */
package com.elnoren.study.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elnoren.mobile.login.ui.LoginActivity;
import com.elnoren.study.account.model.Account;
import com.solrifen.idsauthsdk.IdsAuthHelper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountManager {

    public static final String IDS_URL = "https://ids.example";
    public static final String APP_ID = "elnoren-mobile";

    private static final AccountManager instance = new AccountManager();

    private Context context;
    /**
     * Keyed by owner, so each owner has at most one listener; adding again replaces it and keeps
     * the owner's first place in notification order.
     */
    private final Map<Object, AccountListener> accountListeners = new LinkedHashMap<>();
    private final Map<Object, AccountChangeListener> accountChangeListeners = new LinkedHashMap<>();
    /**
     * Callbacks waiting on a login in progress; finishLogin clears them whether or not the login
     * succeeded.
     */
    private final List<AccountCallback> loginCallbacks = new ArrayList<>();

    public static AccountManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is stored so that the singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public Account getAccount() {
        String profile = preferences().getString("profile", null);
        try {
            // With no profile stored the result is an empty Account whose token is null, which
            // means a guest; a corrupt profile JSON also falls back to a guest.
            return profile == null ? new Account() : new Account(profile, preferences().getString("token", null));
        } catch (JSONException e) {
            return new Account();
        }
    }

    public boolean isGuest() {
        return getAccount().getToken() == null;
    }

    public void checkLogin(Object owner, AccountCallback callback) {
        if (!isGuest()) {
            callback.onLoggedIn();
            return;
        }
        // Each call adds its callback, so two calls before login finishes queue two callbacks, and
        // both run on success.
        loginCallbacks.add(callback);
        requestLogin();
    }

    public void requestLogin() {
        // NEW_TASK is needed because the stored context is the application context, not an
        // activity.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void saveAccount(String profile, String token) {
        // apply updates the in-memory values at once, so getAccount right after this call sees the
        // new account.
        preferences().edit().putString("profile", profile).putString("token", token).apply();
    }

    /**
     * Ends a login request: tells the listeners and runs the waiting callbacks when an account was saved.
     */
    public void finishLogin() {
        // Copied and cleared before the guest check, so a cancelled login drops its waiting
        // callbacks instead of running them at a later login.
        List<AccountCallback> callbacks = new ArrayList<>(loginCallbacks);
        loginCallbacks.clear();
        if (isGuest()) {
            return;
        }
        // Iterates over a copy, so listeners can add or remove themselves during notification
        // without a ConcurrentModificationException.
        for (AccountListener listener : new ArrayList<>(accountListeners.values())) {
            listener.onLoginComplete();
        }
        notifyAccountChanged();
        // The waiting callbacks run last, after both kinds of listener have seen the new account.
        for (AccountCallback callback : callbacks) {
            callback.onLoggedIn();
        }
    }

    public void logout() {
        IdsAuthHelper.logout(IDS_URL, APP_ID, getAccount().getToken(), response -> {
            // Runs only inside the response callback, so the account stays stored until the auth
            // server answers; clear removes both profile and token, which makes isGuest true.
            preferences().edit().clear().apply();
            for (AccountListener listener : new ArrayList<>(accountListeners.values())) {
                listener.onLogoutComplete();
            }
            notifyAccountChanged();
        });
    }

    private void notifyAccountChanged() {
        for (AccountChangeListener listener : new ArrayList<>(accountChangeListeners.values())) {
            listener.onAccountChanged();
        }
    }

    public void addAccountListener(Object owner, AccountListener listener) {
        accountListeners.put(owner, listener);
    }

    public void removeAccountListener(Object owner) {
        accountListeners.remove(owner);
    }

    public void addAccountChangeListener(Object owner, AccountChangeListener listener) {
        accountChangeListeners.put(owner, listener);
    }

    public void removeAccountChangeListener(Object owner) {
        accountChangeListeners.remove(owner);
    }
}

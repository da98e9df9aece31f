/*
 * Called once the user is logged in, either at once or after login finishes.
 */
package com.elnoren.study.account;

public interface AccountCallback {

    void onLoggedIn();
}

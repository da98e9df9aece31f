/*
 * Receives login-complete and logout-complete events from AccountManager.
 */
package com.elnoren.study.account;

public interface AccountListener {

    void onLoginComplete();

    void onLogoutComplete();
}

/*
 * A no-op AccountListener, so subclasses override only the event they need.
 */
package com.elnoren.study.account;

public class AccountEventAdapter implements AccountListener {

    @Override
    public void onLoginComplete() {
    }

    @Override
    public void onLogoutComplete() {
    }
}

/*
 * Told after a successful login or a logout has changed the stored account.
 */
package com.elnoren.study.account;

public interface AccountChangeListener {

    void onAccountChanged();
}

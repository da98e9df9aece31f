/*
 * An immutable event that carries only a tab index, fixed at construction.
 */
package com.elnoren.mobile.main.Model;

public class BackTopEvent {

    private final int tabIndex;

    public BackTopEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}

/*
 * Receives the title text of the popup menu entry that was chosen.
 */
package com.elnoren.library.popup.menu;

public interface PopupItemListener {

    void onItemClick(String title);
}

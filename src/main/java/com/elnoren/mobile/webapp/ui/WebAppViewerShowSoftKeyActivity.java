/*
 * A subclass that inherits the web viewer behaviour unchanged.
 */
package com.elnoren.mobile.webapp.ui;

public class WebAppViewerShowSoftKeyActivity extends WebAppViewerActivity {
}

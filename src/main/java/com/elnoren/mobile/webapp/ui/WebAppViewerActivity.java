/*
 * Shows one web page over the whole screen, taking its URL and title from the WebViewerParams
 * extra.
 */
package com.elnoren.mobile.webapp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnoren.mobile.webapp.WebViewerParams;

public class WebAppViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "webViewerParams" extra is required; without it params is null and the next line
        // throws.
        WebViewerParams params = (WebViewerParams) getIntent().getSerializableExtra("webViewerParams");
        setTitle(params.getTitle());
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(params.getUrl());
    }
}

/*
 * Shows the identity server's login page in a WebView and watches each navigation for a token
 * query parameter. onCreate reads the OAuth URL and the app id from the intent, keeps the URL's
 * scheme and authority as baseUrl, and loads the URL with appId appended. A navigation that
 * carries a token is not loaded; fetchProfile asks IdsAuthHelper for the profile instead. Success
 * returns STATUS_OK with the token and the profile text, failure returns STATUS_ERROR without
 * data, and the cancel button finishes with the Activity default result, RESULT_CANCELED.
 */
package com.solrifen.idsauthsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class IdsAuthActivity extends Activity {

  private String appId;
  private String baseUrl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ids_auth_layout);
    Intent intent = getIntent();
    String oauthUrl = intent.getStringExtra(AuthConstants.OAUTH_URL);
    appId = intent.getStringExtra(AuthConstants.OAUTH_APP_ID);
    if (intent.getBooleanExtra(AuthConstants.HIDE_NAV_BAR, false)) {
      findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
    }
    findViewById(R.id.cancelBtn).setOnClickListener(v -> finish());
    Uri uri = Uri.parse(oauthUrl);
    baseUrl = uri.getScheme() + "://" + uri.getAuthority();
    WebView webView = findViewById(R.id.identity_webview);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String token = Uri.parse(url).getQueryParameter(AuthConstants.TOKEN);
        if (token == null) {
          return false;
        }
        fetchProfile(token);
        return true;
      }
    });
    webView.loadUrl(uri.buildUpon().appendQueryParameter("appId", appId).toString());
  }

  private void fetchProfile(final String token) {
    IdsAuthHelper.fetchUserProfile(baseUrl, appId, token, new IdsAuthHelper.UserProfileCallback() {
      @Override
      public void onFailure(String msg) {
        setResult(AuthConstants.STATUS_ERROR);
        finish();
      }

      @Override
      public void onSuccess(String response) {
        Intent data = new Intent();
        data.putExtra(AuthConstants.TOKEN, token);
        data.putExtra(AuthConstants.USER_PROFILE, response);
        setResult(AuthConstants.STATUS_OK, data);
        finish();
      }
    });
  }
}

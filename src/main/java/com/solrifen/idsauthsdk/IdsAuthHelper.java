/*
 * Static entry points for the auth flow. Two methods launch IdsAuthActivity for a result, passing
 * the auth URL, app id and nav-bar flag as intent extras. Two others POST appId and token to
 * endpoints under a base URL and relay the text reply to an optional callback. No state is kept
 * between calls; each request builds its own AsyncHttpClient.
 */
package com.solrifen.idsauthsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class IdsAuthHelper {

  /**
   * Throwing here also blocks reflective construction, so the class is usable only through its
   * static methods.
   */
  private IdsAuthHelper() {
    throw new UnsupportedOperationException("you can't instantiate me...");
  }

  /**
   * Same as startAuthWithOptions with hideNavBar false; the result reaches from's onActivityResult
   * under reqNo.
   */
  public static void startAuth(Activity from, String OAuthUrl, String appId, int reqNo) {
    startAuthWithOptions(from, OAuthUrl, appId, false, reqNo);
  }

  public static void startAuthWithOptions(Activity from, String OAuthUrl, String appId, boolean hideNavBar, int reqNo) {
    Intent intent = new Intent(from, IdsAuthActivity.class);
    intent.putExtra(AuthConstants.OAUTH_URL, OAuthUrl);
    intent.putExtra(AuthConstants.OAUTH_APP_ID, appId);
    intent.putExtra(AuthConstants.HIDE_NAV_BAR, hideNavBar);
    from.startActivityForResult(intent, reqNo);
  }

  /**
   * Success and failure both call onResult with the response body, so the callback must inspect
   * the text itself; a null callback simply drops the reply.
   */
  public static void logout(String baseUrl, String appId, String token, final LogoutCallback callback) {
    AsyncHttpClient httpClient = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    params.put("appId", appId);
    params.put("token", token);
    // The path is appended directly, so a base of host/ids yields host/ids/mobile/logout; a
    // trailing slash on baseUrl would double it.
    httpClient.post(baseUrl + "/mobile/logout", params, new TextHttpResponseHandler() {

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (callback != null) {
          callback.onResult(responseString);
        }
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (callback != null) {
          callback.onResult(responseString);
        }
      }
    });
  }

  /**
   * Unlike logout, failure passes the throwable's message rather than the response body, and
   * success passes the body to onSuccess.
   */
  public static void fetchUserProfile(String baseUrl, String appId, String token, final UserProfileCallback callback) {
    AsyncHttpClient httpClient = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    params.put("appId", appId);
    params.put("token", token);
    httpClient.post(baseUrl + "/mobile/userProfile", params, new TextHttpResponseHandler() {

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.d("IDSLogin", String.format("onFailure \nuserProfile - %s", throwable.getMessage()));
        if (callback != null) {
          callback.onFailure(throwable.getMessage());
        }
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("IDSLogin", String.format("onSuccess \nuserProfile - %s", responseString));
        if (callback != null) {
          callback.onSuccess(responseString);
        }
      }
    });
  }

  /**
   * Receives the logout reply text whether the request succeeded or failed.
   */
  public interface LogoutCallback {

    void onResult(String response);
  }

  public interface UserProfileCallback {

    void onFailure(String msg);

    void onSuccess(String response);
  }
}

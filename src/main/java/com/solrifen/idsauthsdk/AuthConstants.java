/*
 * String keys and two status codes shared by the SDK; the first three name the extras
 * IdsAuthHelper puts on the launch intent.
 */
package com.solrifen.idsauthsdk;

public class AuthConstants {

  public static final String OAUTH_URL = "oauthUrl";
  public static final String OAUTH_APP_ID = "oauthAppId";
  public static final String HIDE_NAV_BAR = "hideNavBar";

  public static final String USER_PROFILE = "userProfile";
  public static final String TOKEN = "token";

  public static final int STATUS_OK = 1;

  public static final int STATUS_ERROR = -1;
}

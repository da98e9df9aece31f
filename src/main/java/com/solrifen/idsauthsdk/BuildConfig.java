package com.solrifen.idsauthsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.solrifen.idsauthsdk";

  public static final String BUILD_TYPE = "release";
}

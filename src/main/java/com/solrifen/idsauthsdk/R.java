package com.solrifen.idsauthsdk;

public final class R {
  private R() {
  }

  public static final class style {
    public static final int AppBaseTheme=0x7f100017;
    public static final int AppTheme=0x7f100019;
    private style() {
    }

  }

  public static final class string {
    public static final int app_name=0x7f0f0090;
    private string() {
    }

  }

  public static final class layout {
    public static final int ids_auth_layout=0x7f0b0477;
    private layout() {
    }

  }

  public static final class id {
    public static final int cancelBtn=0x7f0902b9;
    public static final int identity_webview=0x7f0906dd;
    public static final int rl_title_bar=0x7f091035;
    private id() {
    }

  }
}

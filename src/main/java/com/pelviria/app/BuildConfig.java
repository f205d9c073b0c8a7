package com.pelviria.app;

/**
 * Written by hand in the form the Android build generates (debug build). login_logo names a local
 * logo drawable; "null" means none, so the logo comes from the remote URL.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.pelviria.store.app";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from default config.
  public static final String login_logo = "null";
}

/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.garlero.settings;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garlero.settings";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final boolean enableGoogleStoreFeatures = true;
}

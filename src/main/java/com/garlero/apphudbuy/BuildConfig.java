/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.garlero.apphudbuy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garlero.apphudbuy";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final boolean enableGoogleStoreFeatures = true;
}

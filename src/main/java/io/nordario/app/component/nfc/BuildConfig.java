package io.nordario.app.component.nfc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean IS_DEVELOP = false;
  public static final boolean IS_LOGGING_ENABLED = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "io.nordario.app.component.nfc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionCore";
  public static final String FLAVOR_default = "production";
  public static final String FLAVOR_featureType = "core";
  public static final String[] TRANSLATION_ARRAY = new String[]{"en", "ja"};
}

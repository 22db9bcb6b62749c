package io.nordario.app.verification;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "io.nordario.app.verification";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_featureType = "core";
  public static final String FLAVOR_default = "production";
  public static final String FLAVOR = "productionCore";
  public static final boolean IS_DEVELOP = false;
  public static final boolean IS_LOGGING_ENABLED = false;
  public static final String MYNUMBER_PIN_LOCK_HELP_URL = "https://www.j-lis.go.jp/jpki/idreset/idreset_index.html";
  public static final String[] TRANSLATION_ARRAY = {"en", "ja"};
  public static final Boolean USE_CAMERAX = true;
}

package io.nordario.app.camerax;

public final class BuildConfig {
  public static final boolean IS_DEVELOP = false;

  public static final boolean IS_LOGGING_ENABLED = false;

  public static final String[] TRANSLATION_ARRAY = new String[] {
    "en", "ja"
  };

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "io.nordario.app.camerax";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "productionCore";

  public static final String FLAVOR_featureType = "core";

  public static final String FLAVOR_default = "production";
}

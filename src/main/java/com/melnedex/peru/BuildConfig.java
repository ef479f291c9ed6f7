package com.melnedex.peru;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnedex.peru";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_PRODUCTION = true;
  public static final int VERSION_CODE = 158;
  public static final String VERSION_NAME = "3.2.35";
  public static final boolean IS_SHOWED_LOG = false;
  public static final boolean IS_FIREBASE_ANALYTICS = true;
}

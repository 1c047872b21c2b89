package com.pelnolio.pms.sync;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelnolio.pms.sync";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dev";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String ENDPOINT = "https://api-test.example";
  public static final String ADMIN_LOGIN = "null";
  public static final String ADMIN_PASS = "null";
  public static final String NONADMIN_LOGIN = "null";
  public static final String NONADMIN_PASS = "null";
}

package com.ralsarel.mall;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralsarel.mall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ralsarel";
  public static final int VERSION_CODE = 20190415;
  public static final String VERSION_NAME = "3.0.3";
}

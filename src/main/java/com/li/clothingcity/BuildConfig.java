package com.li.clothingcity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.li.clothingcity";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.7.16";
  public static final int VERSION_CODE = 88;
}

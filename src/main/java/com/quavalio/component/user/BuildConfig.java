package com.quavalio.component.user;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.quavalio.component.user";
  public static final String BUILD_TYPE = "release";
  public static final String PRODUCE_ENV = "PRODUCE";
  public static final String GitHash = "94cb6ae5d";
  public static final int VERSION_CODE = 144;
  public static final String VERSION_NAME = "6.11.1";
}

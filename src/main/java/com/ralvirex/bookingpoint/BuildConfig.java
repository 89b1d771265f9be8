package com.ralvirex.bookingpoint;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralvirex.bookingpoint";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.2.19-release";
  public static final int VERSION_CODE = 219;

  public static final boolean BETA = false;
  public static final String TARGET_HOST = "api.taxi-service.example";
}

package com.valrilio.goa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrilio.dubaivisa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dubaivisa";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.2";
  public static final int PAYMENT_MODE = 1;
}

package com.zalnero.geoartery;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalnero.geoartery.xietong.gd";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.1.6";
  public static final int VERSION_CODE = 36;
  public static final int DIC_DB_VERSION = 1;
  public static final int PLOT_EXPROT_DB_VERSION = 1;
  public static final int BACKUP_DB_VERSION = 2;
}

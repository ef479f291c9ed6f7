package com.pe.data;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pe.data";
  public static final String BUILD_TYPE = "release";
  public static final String URL_LISTENING = "https://listen.example/listening/";
  public static final String URL_LISTENING_DEV = "https://listen-dev.example/listening/";
  public static final String URL_159 = "http://203.0.113.10:3006/api/";
  public static final String URL_IPIFY = "https://api.ipify.org/";
  public static final String URL_OPZZ = "https://gateway.example/prod/";
  public static final boolean IS_PROD = true;
  public static final int REFRESH_STATION_MINUTES = 30;
  public static final String URL_SLACK = "https://hooks.slack.com/services/YOUR_WEBHOOK_PATH";
  public static final boolean SHOW_LOGS = false;
}

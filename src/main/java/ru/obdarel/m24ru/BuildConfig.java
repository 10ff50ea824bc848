package ru.obdarel.m24ru;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.obdarel.m24ru";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 332;
  public static final String VERSION_NAME = "3.3.3";
  public static final String NEWS_API_BASE_URL = "https://www.newsportal.example/api/mobile/v1/";
  public static final String PROMO_API_BASE_URL = "https://promo.newsportal.example/adm/";
}

package com.studio.movies.debug;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "okubo.movies.player";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "okubo_movies_player";
  public static final int VERSION_CODE = 201;
  public static final String VERSION_NAME = "2.0.1";
}

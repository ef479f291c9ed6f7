/*
 * Gives each bindable variable name a fixed int id, numbered 0 through 11.
 */
package com.melnedex.peru;

public class BR {
  /**
   * DataBinderMapperImpl.InnerBrLookup maps these same numbers back to these same names.
   */
  public static final int _all = 0;

  public static final int commonViewModel = 1;

  public static final int episode = 2;

  public static final int landingViewModel = 3;

  public static final int notificationsViewModel = 4;

  public static final int playerViewModel = 5;

  public static final int podcastDetail = 6;

  public static final int podcastSeason = 7;

  public static final int podcastSubscribe = 8;

  public static final int seasonViewModel = 9;

  public static final int socialViewModel = 10;

  public static final int splashViewModel = 11;
}

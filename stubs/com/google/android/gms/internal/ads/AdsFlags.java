/*
 * Stand-in for the ads SDK's flag names; APP_OPEN_LOAD_ON_EXECUTOR names the flag for loading
 * app open ads on an executor.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class AdsFlags {
  public static final String APP_OPEN_LOAD_ON_EXECUTOR = "app_open_load_on_executor";

  private AdsFlags() {}

  /** Flags here are held in memory, so there is nothing to read from the context. */
  public static void initialize(Context context) {}
}

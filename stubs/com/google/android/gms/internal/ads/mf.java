/*
 * Stand-in for the ads SDK's flag names; ma names the flag for loading app open ads on an
 * executor.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class mf {
  public static final String ma = "app_open_load_on_executor";

  private mf() {}

  /** Flags here are held in memory, so there is nothing to read from the context. */
  public static void a(Context context) {}
}

/*
 * Stand-in for the ads SDK's error reporter: b() logs an error under the given tag.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class Pn {
  private static final Pn REPORTER = new Pn();

  private Pn() {}

  public static Pn c(Context context) {
    return REPORTER;
  }

  public void b(Throwable error, String tag) {
    Log.w(tag, error);
  }
}

/*
 * Stand-in for the ads SDK's error reporter: report() logs an error under the given tag.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class ErrorReporter {
  private static final ErrorReporter REPORTER = new ErrorReporter();

  private ErrorReporter() {}

  public static ErrorReporter get(Context context) {
    return REPORTER;
  }

  public void report(Throwable error, String tag) {
    Log.w(tag, error);
  }
}

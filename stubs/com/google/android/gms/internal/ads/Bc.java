/*
 * Stand-in for the ads SDK's app open ad loader: a() loads no ad and answers the callback so.
 */
package com.google.android.gms.internal.ads;

import W0.e_2;

import android.content.Context;
import android.os.Bundle;

public final class Bc {
  private final String adUnitId;
  private final e_2 callback;

  public Bc(Context context, String adUnitId, Bundle request, int orientation, e_2 callback) {
    this.adUnitId = adUnitId;
    this.callback = callback;
  }

  public void a() {
    this.callback.onAdFailedToLoad("No ad loaded for " + this.adUnitId);
  }
}

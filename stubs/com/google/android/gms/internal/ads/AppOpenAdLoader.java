/*
 * Stand-in for the ads SDK's app open ad loader: load() loads no ad and answers the callback so.
 */
package com.google.android.gms.internal.ads;

import W0.AdLoadCallback;

import android.content.Context;
import android.os.Bundle;

public final class AppOpenAdLoader {
  private final String adUnitId;
  private final AdLoadCallback callback;

  public AppOpenAdLoader(
      Context context, String adUnitId, Bundle request, int orientation, AdLoadCallback callback) {
    this.adUnitId = adUnitId;
    this.callback = callback;
  }

  public void load() {
    this.callback.onAdFailedToLoad("No ad loaded for " + this.adUnitId);
  }
}

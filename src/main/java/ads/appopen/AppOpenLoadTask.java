package ads.appopen;

import W0.g_2;

import android.content.Context;

import com.google.android.gms.internal.ads.Bc;
import com.google.android.gms.internal.ads.Pn;

/** Runnable class to asynchronously load an app open ad. */
public final class AppOpenLoadTask implements Runnable {
  /**
   * All inputs are captured on the caller's thread and read later in run, which may execute on
   * another thread.
   */
  public final Context context;
  public final String adUnitId;
  public final g_2 adRequest;
  public final int orientation;
  public final AppOpenAd.LoadCallback loadCallback;

  public AppOpenLoadTask(
      Context context,
      String adUnitId,
      g_2 adRequest,
      int orientation,
      AppOpenAd.LoadCallback loadCallback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.adRequest = adRequest;
    this.orientation = orientation;
    this.loadCallback = loadCallback;
  }

  @Override
  public final void run() {
    Context loadContext = context;
    int adOrientation = orientation;
    String adAdUnitId = adUnitId;
    g_2 adAdRequest = adRequest;
    AppOpenAd.LoadCallback adLoadCallback = loadCallback;

    // Only an IllegalStateException is caught; it goes to Pn.c(context) under the tag
    // "AppOpenAd.load". Any other exception still escapes run.
    try {
      new Bc(loadContext, adAdUnitId, adAdRequest.a(), adOrientation, adLoadCallback).a();
    } catch (IllegalStateException e) {
      Pn.c(loadContext)
          .b(e, "AppOpenAd.load");
    }
  }
}

package ads.appopen;

import W0.AdRequest;

import android.content.Context;

import com.google.android.gms.internal.ads.AppOpenAdLoader;
import com.google.android.gms.internal.ads.ErrorReporter;

/** Runnable class to asynchronously load an app open ad. */
public final class AppOpenLoadTask implements Runnable {
  /**
   * All inputs are captured on the caller's thread and read later in run, which may execute on
   * another thread.
   */
  public final Context context;
  public final String adUnitId;
  public final AdRequest adRequest;
  public final int orientation;
  public final AppOpenAd.LoadCallback loadCallback;

  public AppOpenLoadTask(
      Context context,
      String adUnitId,
      AdRequest adRequest,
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
    // Only an IllegalStateException is caught; it goes to ErrorReporter.get(context) under the tag
    // "AppOpenAd.load". Any other exception still escapes run.
    try {
      new AppOpenAdLoader(context, adUnitId, adRequest.getExtras(), orientation, loadCallback).load();
    } catch (IllegalStateException e) {
      ErrorReporter.get(context)
          .report(e, "AppOpenAd.load");
    }
  }
}

package ads.appopen;

import W0.AdLoadCallback;
import W0.AdRequest;
import W0.ResponseInfo;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.AppOpenAdLoader;
import com.google.android.gms.internal.ads.BackgroundLoadSwitch;

import e1.FlagStore;

import i1.AdExecutors;

public abstract class AppOpenAd {

  /** Callbacks for loading an app open ad. */
  public abstract static class LoadCallback extends AdLoadCallback {
  }

  /**
   * Load an app open ad.
   *
   * @param context the context of the application
   * @param adUnitId the adUnitId of the App Open ad to load
   * @param adRequest an {@link AdRequest} used to load the ad
   * @param orientation the orientation of the app open ad
   * @param loadCallback the load callback for the ad
   */
  public static void load(
      final Context context,
      final String adUnitId,
      final AdRequest adRequest,
      final int orientation,
      final LoadCallback loadCallback) {
    Preconditions.checkNotNull(context, "Context cannot be null.");
    Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
    Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    AdsFlags.initialize(context);

    // The load moves to AdExecutors.BACKGROUND as an AppOpenLoadTask only when both flags are
    // true. If either is false, the load runs on the calling thread below.
    if (((Boolean) BackgroundLoadSwitch.INSTANCE.get()).booleanValue()) {
      if (((Boolean) FlagStore.getInstance().get(AdsFlags.APP_OPEN_LOAD_ON_EXECUTOR)).booleanValue()) {
        AdExecutors.BACKGROUND.execute(
            new AppOpenLoadTask(context, adUnitId, adRequest, orientation, loadCallback));
        // Returning here keeps the inline path below from starting a second load for the same
        // request.
        return;
      }
    }

    // This is the same construction as AppOpenLoadTask.run, but with no IllegalStateException
    // catch, so such an exception reaches the caller.
    new AppOpenAdLoader(context, adUnitId, adRequest.getExtras(), orientation, loadCallback).load();
  }

  /** Return the {@link ResponseInfo} of the app open ad. */
  public abstract ResponseInfo getResponseInfo();

  public abstract void show(Activity activity);
}

package ads.appopen;

import E1.p_2;

import W0.e_2;
import W0.g_2;
import W0.u_2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.Bc;
import com.google.android.gms.internal.ads.ig;
import com.google.android.gms.internal.ads.mf;

import e1.y_2;

import i1.c_2;

public abstract class AppOpenAd {

  /** Callbacks for loading an app open ad. */
  public abstract static class LoadCallback extends e_2 {
  }

  /**
   * Load an app open ad.
   *
   * @param context the context of the application
   * @param adUnitId the adUnitId of the App Open ad to load
   * @param adRequest an {@link g_2} used to load the ad
   * @param orientation the orientation of the app open ad
   * @param loadCallback the load callback for the ad
   */
  public static void load(
      final Context context,
      final String adUnitId,
      final g_2 adRequest,
      final int orientation,
      final LoadCallback loadCallback) {
    p_2.m(context, "Context cannot be null.");
    p_2.m(adUnitId, "adUnitId cannot be null.");
    p_2.m(adRequest, "AdRequest cannot be null.");
    p_2.e("#008 Must be called on the main UI thread.");
    mf.a(context);

    // The load moves to c_2.b as an AppOpenLoadTask only when both flags are true. If either is
    // false, the load runs on the calling thread below.
    if (((Boolean) ig.d.e()).booleanValue()) {
      if (((Boolean) y_2.c().a(mf.ma)).booleanValue()) {
        c_2.b.execute(
            new AppOpenLoadTask(context, adUnitId, adRequest, orientation, loadCallback));
        // Returning here keeps the inline path below from starting a second load for the same
        // request.
        return;
      }
    }

    // This is the same construction as AppOpenLoadTask.run, but with no IllegalStateException
    // catch, so such an exception reaches the caller.
    new Bc(context, adUnitId, adRequest.a(), orientation, loadCallback).a();
  }

  /** Return the {@link u_2} of the app open ad. */
  public abstract u_2 a();

  public abstract void c(Activity activity);
}

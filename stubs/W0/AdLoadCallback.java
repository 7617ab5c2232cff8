/*
 * Stand-in for the ads SDK's base of ad load callbacks.
 */
package W0;

public abstract class AdLoadCallback {
  /** Told that a load brought no ad, with the reason. */
  public void onAdFailedToLoad(String reason) {}
}

/*
 * Stand-in for the services' precondition checks.
 */
package E1;

import android.os.Looper;

public final class Preconditions {
  private Preconditions() {}

  /** Throws NullPointerException with message when reference is null. */
  public static void checkNotNull(Object reference, String message) {
    if (reference == null) {
      throw new NullPointerException(message);
    }
  }

  /** Throws IllegalStateException with message when not called on the main thread. */
  public static void checkMainThread(String message) {
    if (!Looper.getMainLooper().isCurrentThread()) {
      throw new IllegalStateException(message);
    }
  }
}

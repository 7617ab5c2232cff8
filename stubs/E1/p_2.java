/*
 * Stand-in for the services' precondition checks.
 */
package E1;

import android.os.Looper;

public final class p_2 {
  private p_2() {}

  /** Throws NullPointerException with message when reference is null. */
  public static void m(Object reference, String message) {
    if (reference == null) {
      throw new NullPointerException(message);
    }
  }

  /** Throws IllegalStateException with message when not called on the main thread. */
  public static void e(String message) {
    if (!Looper.getMainLooper().isCurrentThread()) {
      throw new IllegalStateException(message);
    }
  }
}

/*
 * Stand-in for the ads SDK's ad request: a() gives the request data the loader takes, its extras.
 */
package W0;

import android.os.Bundle;

public class g_2 {
  private final Bundle extras = new Bundle();

  public Bundle a() {
    return this.extras;
  }
}

/*
 * Stand-in for the ads SDK's ad request: getExtras() gives the request data the loader takes.
 */
package W0;

import android.os.Bundle;

public class AdRequest {
  private final Bundle extras = new Bundle();

  public Bundle getExtras() {
    return this.extras;
  }
}

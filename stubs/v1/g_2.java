/*
 * Stand-in for the credentials API's request options: a token that a() puts into a Bundle.
 */
package v1;

import android.os.Bundle;

public final class g_2 {
  /** Key of the token in the Bundle from a(). */
  public static final String TOKEN_KEY = "token";

  /** Options with no token. */
  public static final g_2 r = new g_2(new f_2());

  final String token;

  public g_2(f_2 builder) {
    this.token = builder.token;
  }

  public Bundle a() {
    Bundle bundle = new Bundle();
    bundle.putString(TOKEN_KEY, this.token);
    return bundle;
  }
}

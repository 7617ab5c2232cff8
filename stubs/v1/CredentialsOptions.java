/*
 * Stand-in for the credentials API's request options: a token that toBundle() puts into a Bundle.
 */
package v1;

import android.os.Bundle;

public final class CredentialsOptions {
  /** Key of the token in the Bundle from toBundle(). */
  public static final String TOKEN_KEY = "token";

  /** Options with no token. */
  public static final CredentialsOptions DEFAULT =
      new CredentialsOptions(new CredentialsOptionsBuilder());

  final String token;

  public CredentialsOptions(CredentialsOptionsBuilder builder) {
    this.token = builder.token;
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putString(TOKEN_KEY, this.token);
    return bundle;
  }
}

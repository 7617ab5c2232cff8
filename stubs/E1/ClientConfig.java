/*
 * Stand-in for the services' client config: an account name and the scopes set for each API.
 */
package E1;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ClientConfig {
  private final String accountName;
  private final Map<?, ? extends Set<?>> scopesByApi;

  public ClientConfig(String accountName, Map<?, ? extends Set<?>> scopesByApi) {
    this.accountName = accountName;
    this.scopesByApi = scopesByApi;
  }

  public String getAccountName() {
    return this.accountName;
  }

  /** The scopes set for api, or an empty set when it has none. */
  public Set<?> getScopesFor(Object api) {
    Set<?> scopes = this.scopesByApi.get(api);
    return scopes == null ? Collections.emptySet() : scopes;
  }
}

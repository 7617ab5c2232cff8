/*
 * Stand-in for the ads SDK's flag store: getInstance() gives the store, get(flag) its value, off
 * until set.
 */
package e1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagStore {
  private static final FlagStore STORE = new FlagStore();

  private final Map<Object, Object> values = new ConcurrentHashMap<>();

  private FlagStore() {}

  public static FlagStore getInstance() {
    return STORE;
  }

  public Object get(Object flag) {
    return this.values.getOrDefault(flag, Boolean.FALSE);
  }

  public void set(Object flag, Object value) {
    this.values.put(flag, value);
  }
}

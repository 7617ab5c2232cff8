/*
 * Stand-in for the ads SDK's flag store: c() gives the store, a(flag) its value, off until set.
 */
package e1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class y_2 {
  private static final y_2 STORE = new y_2();

  private final Map<Object, Object> values = new ConcurrentHashMap<>();

  private y_2() {}

  public static y_2 c() {
    return STORE;
  }

  public Object a(Object flag) {
    return this.values.getOrDefault(flag, Boolean.FALSE);
  }

  public void set(Object flag, Object value) {
    this.values.put(flag, value);
  }
}

/*
 * Stand-in for the ad service's pinger: a(url) hands the URL to the listener; no host is
 * contacted.
 */
package a1;

import java.util.function.Consumer;

final class d_2 {
  static volatile Consumer<String> listener = url -> {};

  private d_2() {}

  static void a(String url) {
    listener.accept(url);
  }
}

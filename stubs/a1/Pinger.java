/*
 * Stand-in for the ad service's pinger: ping(url) hands the URL to the listener; no host is
 * contacted.
 */
package a1;

import java.util.function.Consumer;

final class Pinger {
  static volatile Consumer<String> listener = url -> {};

  private Pinger() {}

  static void ping(String url) {
    listener.accept(url);
  }
}

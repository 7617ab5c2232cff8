/*
 * Stand-in for the ad service's client that owns the waiting thread: f() is its release, counted
 * here.
 */
package a1;

import java.util.concurrent.atomic.AtomicInteger;

class a_2 {
  final AtomicInteger releases = new AtomicInteger();

  void f() {
    this.releases.incrementAndGet();
  }
}

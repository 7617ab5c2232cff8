/*
 * Stand-in for the ad service's client that owns the waiting thread: release() is counted here.
 */
package a1;

import java.util.concurrent.atomic.AtomicInteger;

class AdServiceClient {
  final AtomicInteger releases = new AtomicInteger();

  void release() {
    this.releases.incrementAndGet();
  }
}

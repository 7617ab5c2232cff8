/*
 * Covers the three ways a TimeoutThread's wait ends (timeout, interrupt and countdown) by counting
 * the owner's release calls.
 */
package a1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeoutThreadTest {
  private final AdServiceClient owner = new AdServiceClient();

  private static void finish(TimeoutThread thread) throws InterruptedException {
    // Waits up to 10 s and fails if the thread is still alive, so a hung wait fails instead of
    // blocking.
    thread.join(10_000);
    assertFalse(thread.isAlive());
  }

  @Test
  public void ownerIsReleasedWhenTheWaitTimesOut() throws Exception {
    // A 10 ms timeout expires almost at once, so release runs once before join returns.
    TimeoutThread thread = new TimeoutThread(owner, 10);
    finish(thread);
    assertEquals(1, owner.releases.get());
    assertTrue(thread.released);
  }

  @Test
  public void ownerIsReleasedWhenTheWaitIsInterrupted() throws Exception {
    // 600_000 ms is long enough that only the interrupt can end the wait within the join.
    TimeoutThread thread = new TimeoutThread(owner, 600_000);
    thread.interrupt();
    finish(thread);
    assertEquals(1, owner.releases.get());
  }

  @Test
  public void ownerIsKeptAfterACountdown() throws Exception {
    TimeoutThread thread = new TimeoutThread(owner, 600_000);
    // Counting down before the timeout makes run() return without any release.
    thread.latch.countDown();
    finish(thread);
    assertEquals(0, owner.releases.get());
    assertFalse(thread.released);
  }
}

package a1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeoutThreadTest {
  private final a_2 owner = new a_2();

  private static void finish(c_2 thread) throws InterruptedException {
    thread.join(10_000);
    assertFalse(thread.isAlive());
  }

  @Test
  public void ownerIsReleasedWhenTheWaitTimesOut() throws Exception {
    c_2 thread = new c_2(owner, 10);
    finish(thread);
    assertEquals(1, owner.releases.get());
    assertTrue(thread.r);
  }

  @Test
  public void ownerIsReleasedWhenTheWaitIsInterrupted() throws Exception {
    c_2 thread = new c_2(owner, 600_000);
    thread.interrupt();
    finish(thread);
    assertEquals(1, owner.releases.get());
  }

  @Test
  public void ownerIsKeptAfterACountdown() throws Exception {
    c_2 thread = new c_2(owner, 600_000);
    thread.q.countDown();
    finish(thread);
    assertEquals(0, owner.releases.get());
    assertFalse(thread.r);
  }
}

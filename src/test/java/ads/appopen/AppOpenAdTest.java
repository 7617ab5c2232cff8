/*
 * Checks AppOpenAd.load: its null and main-thread checks, and which thread answers the callback
 * under two flags. It also checks whether AppOpenLoadTask logs or rethrows exceptions from the
 * callback. Both flags are reset after each test, so every test starts on the inline path.
 */
package ads.appopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import W0.AdRequest;
import android.content.Context;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.BackgroundLoadSwitch;
import e1.FlagStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * A fresh instance for each test, since JUnit builds a new test object per method.
   */
  private final Callback callback = new Callback();

  /** Records the threads the loader answers on, then throws toThrow if set. */
  private static final class Callback extends AppOpenAd.LoadCallback {
    /**
     * CopyOnWriteArrayList, because the executor thread adds while the test thread reads.
     */
    final List<Thread> threads = new CopyOnWriteArrayList<>();
    /**
     * Lets the executor test wait for an answer that comes from another thread.
     */
    final CountDownLatch answered = new CountDownLatch(1);
    RuntimeException toThrow;

    @Override
    public void onAdFailedToLoad(String reason) {
      threads.add(Thread.currentThread());
      answered.countDown();
      if (toThrow != null) {
        throw toThrow;
      }
    }
  }

  /**
   * first sets the background-load switch and second the executor flag.
   */
  private static void setFlags(boolean first, boolean second) {
    BackgroundLoadSwitch.INSTANCE.set(first);
    FlagStore.getInstance().set(AdsFlags.APP_OPEN_LOAD_ON_EXECUTOR, second);
  }

  private void load() {
    AppOpenAd.load(context, "unit", new AdRequest(), 1, callback);
  }

  @After
  public void resetFlags() {
    setFlags(false, false);
  }

  @Test
  public void nullArgumentsAreRejectedWithTheirMessages() {
    // Each null argument gets its own NullPointerException message, and none of them reach the
    // callback.
    assertEquals("Context cannot be null.", assertThrows(NullPointerException.class,
        () -> AppOpenAd.load(null, "unit", new AdRequest(), 1, callback)).getMessage());
    assertEquals("adUnitId cannot be null.", assertThrows(NullPointerException.class,
        () -> AppOpenAd.load(context, null, new AdRequest(), 1, callback)).getMessage());
    assertEquals("AdRequest cannot be null.", assertThrows(NullPointerException.class,
        () -> AppOpenAd.load(context, "unit", null, 1, callback)).getMessage());
    assertTrue(callback.threads.isEmpty());
  }

  @Test
  public void loadOffTheMainThreadIsRejected() throws Exception {
    AtomicReference<Throwable> thrown = new AtomicReference<>();
    // A plain new thread is not the main UI thread, so load must throw IllegalStateException
    // there.
    Thread thread = new Thread(() -> {
      try {
        load();
      } catch (Throwable t) {
        thrown.set(t);
      }
    });
    thread.start();
    thread.join();
    assertTrue(thrown.get() instanceof IllegalStateException);
    assertEquals("#008 Must be called on the main UI thread.", thrown.get().getMessage());
    assertTrue(callback.threads.isEmpty());
  }

  @Test
  public void loadRunsInlineUnlessBothFlagsAreOn() {
    setFlags(true, false);
    load();
    setFlags(false, true);
    load();
    // With either flag alone, both loads answer on the calling thread, in order.
    assertEquals(List.of(Thread.currentThread(), Thread.currentThread()), callback.threads);
  }

  @Test
  public void inlineLoadLetsIllegalStateExceptionReachTheCaller() {
    callback.toThrow = new IllegalStateException("no state");
    // On the inline path, the caller receives the very exception object the callback threw.
    assertSame(callback.toThrow, assertThrows(IllegalStateException.class, this::load));
  }

  @Test
  public void loadRunsOnceOnTheExecutorWhenBothFlagsAreOn() throws Exception {
    setFlags(true, true);
    load();
    // Waits up to 10 s for the executor, then checks it answered exactly once and not on the test
    // thread.
    assertTrue(callback.answered.await(10, TimeUnit.SECONDS));
    assertEquals(1, callback.threads.size());
    assertNotSame(Thread.currentThread(), callback.threads.get(0));
  }

  @Test
  public void taskReportsIllegalStateExceptionAndLetsOthersThrough() {
    callback.toThrow = new IllegalStateException("no state");
    AppOpenLoadTask task = new AppOpenLoadTask(context, "unit", new AdRequest(), 1, callback);
    task.run();
    List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("AppOpenAd.load");
    // The IllegalStateException is caught and logged once under the AppOpenAd.load tag, with the
    // throwable attached.
    assertEquals(1, reports.size());
    assertSame(callback.toThrow, reports.get(0).throwable);

    callback.toThrow = new IllegalArgumentException("bad");
    // Other runtime exceptions propagate from run() and add no log entry, so the count stays at 1.
    assertSame(callback.toThrow, assertThrows(IllegalArgumentException.class, task::run));
    assertEquals(1, ShadowLog.getLogsForTag("AppOpenAd.load").size());
  }
}

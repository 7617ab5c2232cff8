/*
 * Stand-in for the ads SDK's executors: b runs tasks on background daemon threads.
 */
package i1;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class c_2 {
  public static final Executor b =
      Executors.newCachedThreadPool(
          task -> {
            Thread thread = new Thread(task, "ads-background");
            thread.setDaemon(true);
            return thread;
          });

  private c_2() {}
}

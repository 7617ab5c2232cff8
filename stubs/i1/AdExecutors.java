/*
 * Stand-in for the ads SDK's executors: BACKGROUND runs tasks on background daemon threads.
 */
package i1;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
  public static final Executor BACKGROUND =
      Executors.newCachedThreadPool(
          task -> {
            Thread thread = new Thread(task, "ads-background");
            thread.setDaemon(true);
            return thread;
          });

  private AdExecutors() {}
}

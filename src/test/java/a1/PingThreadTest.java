/*
 * Calls PingThread.run() on the test thread with a capturing Pinger listener, then checks the
 * exact URL for parameter order and percent-encoding.
 */
package a1;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingThreadTest {
  @After
  public void resetListener() {
    // Restores a no-op listener so that later tests do not record into this test's list.
    Pinger.listener = url -> {};
  }

  @Test
  public void pingsGen204WithTheMapsEntriesInOrder() {
    List<String> urls = new ArrayList<>();
    Pinger.listener = urls::add;
    Map<String, String> params = new LinkedHashMap<>();
    params.put("z", "1");
    params.put("a", "x y&");
    // run() is called directly rather than start(), so the ping is recorded before the assertion.
    new PingThread(new AdServiceClient(), params).run();
    assertEquals(List.of("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps"
        + "&z=1&a=x%20y%26"), urls);
  }
}

/*
 * Builds a gen_204 ping URL from a parameter map and hands it to Pinger, running on its own thread
 * when started. The AdServiceClient argument is not stored.
 */
package a1;

import android.net.Uri;

import java.util.Map;

final class PingThread extends Thread
{
    /**
     * Stored by reference, so entries the caller changes before run() executes show up in the URL.
     */
    final Map params;

    PingThread(AdServiceClient adobject, Map map)
    {
        params = map;
    }

    public final void run()
    {
        Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
        // Every key and value must be a String or the cast throws ClassCastException. Parameters
        // follow the map's iteration order.
        for (java.util.Iterator iterator = params.keySet().iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            // Uri.Builder percent-encodes each key and value, so "x y&" becomes x%20y%26.
            builder.appendQueryParameter(s, (String)params.get(s));
        }

        Pinger.ping(builder.build().toString());
    }
}

package a1;

import android.net.Uri;

import java.util.Map;

final class b_2 extends Thread
{
    final Map c;

    b_2(a_2 adobject, Map map)
    {
        c = map;
    }

    public final void run()
    {
        Map map = c;

        android.net.Uri uri = android.net.Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps");
        android.net.Uri.Builder builder = uri.buildUpon();
        // Every key and value must be a String or the cast throws ClassCastException. Parameters
        // follow the map's iteration order.
        for (java.util.Iterator iterator = map.keySet().iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            builder.appendQueryParameter(s, (String)map.get(s));
        }

        d_2.a(builder.build().toString());
    }
}

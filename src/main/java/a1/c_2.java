package a1;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class c_2 extends Thread
{
    private final long p;
    /**
     * The owner is held weakly so this waiting thread does not keep it alive. If it has been
     * collected, a() does nothing.
     */
    private final WeakReference c;
    final CountDownLatch q;
    boolean r;

    public c_2(a_2 owner, long timeoutms)
    {
        super();
        c = new WeakReference(owner);
        p = timeoutms;
        q = new CountDownLatch(1);
        r = false;
        // The thread is started last so all fields are set before run() reads them.
        start();
    }

    private final void a()
    {
        a_2 owner = (a_2)c.get();
        if (owner != null)
        {
            owner.f();
            r = true;
        }
    }

    public final void run()
    {
        try
        {
            // f() runs if the latch is not counted down within p milliseconds, or if the wait is
            // interrupted.
            if (!q.await(p, TimeUnit.MILLISECONDS))
            {
                a();
            }
        }
        catch(InterruptedException _ex)
        {
            a();
        }
    }
}

/*
 * Runs a watchdog that calls release() on an AdServiceClient unless its latch is counted down in
 * time. The constructor starts the thread. After that, one countDown() cancels the release, while
 * a timeout or an interrupt triggers it.
 */
package a1;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class TimeoutThread extends Thread
{
    private final long timeoutMillis;
    /**
     * The owner is held weakly so this waiting thread does not keep it alive. If it has been
     * collected, releaseOwner() does nothing.
     */
    private final WeakReference ownerRef;
    /**
     * Count of one: a single countDown() from any thread lets run() return without releasing the
     * owner.
     */
    final CountDownLatch latch;
    /**
     * Set only after the owner is released. It stays false after a countdown, or when the owner
     * was already collected.
     */
    boolean released;

    public TimeoutThread(AdServiceClient owner, long timeoutMillis)
    {
        super();
        ownerRef = new WeakReference(owner);
        this.timeoutMillis = timeoutMillis;
        latch = new CountDownLatch(1);
        released = false;
        // The thread is started last so all fields are set before run() reads them.
        start();
    }

    private final void releaseOwner()
    {
        AdServiceClient owner = (AdServiceClient)ownerRef.get();
        if (owner != null)
        {
            owner.release();
            released = true;
        }
    }

    public final void run()
    {
        try
        {
            // release() runs if the latch is not counted down within timeoutMillis milliseconds,
            // or if the wait is interrupted.
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS))
            {
                releaseOwner();
            }
        }
        catch(InterruptedException _ex)
        {
            releaseOwner();
        }
    }
}

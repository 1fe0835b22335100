/*
 * Runs a background thread that fires expired timeouts one at a time. Under ScheduledTimeout's
 * shared lock, it asks TimeoutQueue for the next timed-out entry. If the head itself comes back,
 * it clears the head and ends the thread. Otherwise it releases the lock and then calls
 * `timedOut()` on the entry. Interrupts are swallowed and the loop waits again.
 */
package net.ixvelor;

import java.util.concurrent.locks.Lock;

public final class TimeoutWatchdog extends Thread {
    public TimeoutWatchdog(String name) {
        super(name);
    }

    @Override
    public final void run() {
        for (;;) {
            try {
                ScheduledTimeout timedOut;
                Lock lock = ScheduledTimeout.lock;
                // Waiting and the head check happen under the same lock the queue uses, so the
                // head cannot change between the two steps.
                lock.lock();
                try {
                    timedOut = TimeoutQueue.awaitTimeout();
                    // The head itself was returned: clear it and stop this thread.
                    if (timedOut == ScheduledTimeout.head) {
                        ScheduledTimeout.head = null;
                        return;
                    }
                } finally {
                    lock.unlock();
                }
                // The callback runs after the lock is released, so it never holds the shared lock.
                // A null result simply starts another wait.
                if (timedOut != null) {
                    timedOut.timedOut();
                }
            } catch (InterruptedException ignored) {
                // Keep going.
            }
        }
    }
}

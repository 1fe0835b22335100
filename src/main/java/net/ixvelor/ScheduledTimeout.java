package net.ixvelor;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A timeout that enter() puts in a queue sorted by deadline; TimeoutWatchdog calls timedOut() once
 * the deadline passes unless exit() took it out first.
 */
public class ScheduledTimeout implements Timeout {
    static final Lock lock = new ReentrantLock();
    static final Condition condition = lock.newCondition();
    /** Sentinel before the first queued timeout; null while no watchdog runs. */
    static ScheduledTimeout head;

    ScheduledTimeout next;
    long timeoutAt;

    public final void enter(long timeoutNanos) {
        lock.lock();
        try {
            if (head == null) {
                head = new ScheduledTimeout();
                Thread watchdog = new TimeoutWatchdog("Watchdog");
                watchdog.setDaemon(true);
                watchdog.start();
            }
            timeoutAt = System.nanoTime() + timeoutNanos;
            ScheduledTimeout prev = head;
            while (prev.next != null && prev.next.timeoutAt - timeoutAt <= 0) prev = prev.next;
            next = prev.next;
            prev.next = this;
            if (prev == head) condition.signal();
        } finally {
            lock.unlock();
        }
    }

    /** Returns true if the timeout had already fired, false if it was taken out in time. */
    public final boolean exit() {
        lock.lock();
        try {
            for (ScheduledTimeout prev = head; prev != null; prev = prev.next) {
                if (prev.next == this) {
                    prev.next = next;
                    next = null;
                    return false;
                }
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    protected void timedOut() {
    }
}

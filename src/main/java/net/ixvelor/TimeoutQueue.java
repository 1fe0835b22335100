package net.ixvelor;

import java.util.concurrent.TimeUnit;

public final class TimeoutQueue {
    /** How long the queue stays empty before the watchdog thread ends. */
    static long idleNanos = TimeUnit.SECONDS.toNanos(60);

    /**
     * Called with the lock held. Returns the first timeout once its deadline passed (taken out of
     * the queue), the head when the queue stayed empty for idleNanos, else null after a wait.
     */
    public static ScheduledTimeout awaitTimeout() throws InterruptedException {
        ScheduledTimeout head = ScheduledTimeout.head, node = head.next;
        if (node == null) {
            return ScheduledTimeout.condition.awaitNanos(idleNanos) <= 0 && head.next == null ? head : null;
        }
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            ScheduledTimeout.condition.awaitNanos(waitNanos);
            return null;
        }
        head.next = node.next;
        node.next = null;
        return node;
    }
}

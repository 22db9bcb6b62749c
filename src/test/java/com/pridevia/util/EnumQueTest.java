/*
 * Checks that a thread blocked in getItem keeps waiting when another caller takes the pushed item
 * first, and that it then receives the next push. Thread wait counts from ThreadMXBean tell the
 * test when the waiter has blocked.
 */
package com.pridevia.util;

import static org.junit.Assert.assertSame;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class EnumQueTest {

    /**
     * Polls every 5 ms until the thread has entered a wait at least count times; a count of 2
     * means it woke and went back to waiting.
     */
    private static void awaitWaits(Thread thread, long count) throws InterruptedException {
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        while (threads.getThreadInfo(thread.getId()).getWaitedCount() < count) {
            Thread.sleep(5);
        }
    }

    @Test
    public void aWaiterWhoseItemAnotherCallerTookGetsTheNextPush() throws Exception {
        EnumQue queue = new EnumQue(4);
        AtomicReference<StringEnum> got = new AtomicReference<>();
        Thread waiter = new Thread(() -> {
            try {
                got.set(queue.getItem(5000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        waiter.start();
        awaitWaits(waiter, 1);
        // another caller takes the pushed item before the woken waiter runs
        synchronized (queue) {
            queue.push(new StringParser("first").getEnum());
            queue.pop();
        }
        awaitWaits(waiter, 2);
        StringEnum second = new StringParser("second").getEnum();
        queue.push(second);
        waiter.join();
        assertSame(second, got.get());
    }
}

/*
 * Waits on its own thread until the shared latch reaches zero, then posts a callback to the
 * listener's Handler. The callback hands the listener the FetchResult left in the shared
 * reference, so onResult runs on that handler's thread rather than the waiting thread.
 */
package com.sydalio.android;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

class LatchNotifier implements Runnable {
    private final CountDownLatch latch;
    private final LocalStringFiller.ResultListener listener;
    private final AtomicReference reference;
    private final LocalStringFiller owner;

    public LatchNotifier(LocalStringFiller owner, CountDownLatch latch, LocalStringFiller.ResultListener listener, AtomicReference reference) {
        super();
        this.owner = owner;
        this.latch = latch;
        this.listener = listener;
        this.reference = reference;
    }

    @Override
    public void run() {
        try {
            latch.await();
        } catch (InterruptedException e) {

        }

        listener.getHandler().post(new CallbackPoster(this));
    }

    private class CallbackPoster implements Runnable {
        private final LatchNotifier notifier;

        private CallbackPoster(LatchNotifier notifier) {
            this.notifier = notifier;
        }

        public void run() {
            // The reference is read only after the latch opened, so it holds what every task
            // callback settled on. With no tasks it is still null and null is passed.
            notifier.listener.onResult((FetchResult) notifier.reference.get());
        }
    }
}

package com.pridevia.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls a client back once the time it asked for has passed. A new request from the same client
 * replaces its pending one.
 */
class ScreenUpdater {
    static final ScreenUpdater updater = new ScreenUpdater();

    private final Timer timer = new Timer("ScreenUpdater", true);
    private final Map<UpdateClient, TimerTask> pending = new HashMap<UpdateClient, TimerTask>();

    synchronized void notify(final UpdateClient client, long delay) {
        removeClient(client);
        TimerTask task = new TimerTask() {
            public void run() {
                synchronized (ScreenUpdater.this) {
                    if (pending.get(client) == this) {
                        pending.remove(client);
                    }
                }
                client.updateClient(null);
            }
        };
        pending.put(client, task);
        timer.schedule(task, delay);
    }

    synchronized void removeClient(UpdateClient client) {
        TimerTask task = pending.remove(client);
        if (task != null) {
            task.cancel();
        }
    }
}

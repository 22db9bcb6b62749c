/*
 * Runs a low-priority daemon thread that sends a "ping" request through the owner whenever nothing
 * has been sent for the ping delay. The last activity time is the later of this keeper's last ping
 * and the owner's last send, so normal traffic postpones pings. The loop ends when stopped or
 * interrupted, when a ping fails, or when an exception is thrown. start may be called once, and
 * onStop wakes the thread and waits for it briefly.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.androidlog.Logger;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class SessionKeeper implements Runnable {
	/**
	 * Default delay of 480 s (8 minutes), used while no positive delay is set.
	 */
	private static final long MINS_8 = TimeUnit.SECONDS.toMillis(480);
	private final String name;
	private long pingedTime;
	private final HttpRFPConnection owner;
	private volatile long pingDelay = -1;
	private volatile boolean stopped;
	private Thread thread;

	SessionKeeper(HttpRFPConnection owner, String name) {
		this.name = name;
		this.owner = owner;
	}

	public void onStop() {
		stopped = true;
		Thread t = thread;
		if (t != null && t.isAlive())
			if (Thread.currentThread() != thread) {
				try {
					interrupt();
					ParkSupport.unpark(thread);
					thread.join(200);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
				}
			}
	}

	public void start() {
		// A second start throws. A start after stop creates no thread.
		if (thread != null) throw new IllegalStateException();
		if (stopped) return;
		thread = new Thread(this, name);
		thread.setDaemon(true);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public void interrupt() {
		stopped = true;
		Thread t = thread;
		if (t != null) t.interrupt();
	}

	public void run() {
		while (!stopped) {
			long now = System.currentTimeMillis();
			// Example: with delay 480000 and the last send at 1000, a ping goes out once now
			// passes 481000.
			if (lastSendTime() + getPingDelay() < now) {
				long error;
				try {
					error = execPingCommand();
				} catch (Exception t) {
					if (t instanceof InterruptedException) return;
					// Runtime exceptions end the thread by propagating. Other exceptions are
					// logged and end the loop quietly.
					if (t instanceof RuntimeException) throw (RuntimeException) t;
					Logger.write(t);
					return;
				}
				if (error == -1) {
					Logger.write(Logger.Condition.ERROR, "SessionKeeper", "Connection problem, exiting SessionKeeper...");
					stopped = true;
					return;
				}

				pingedTime = now;
			}
			// Sleeps until the next ping is due, but at least 50 ms. Example: last send at 1000
			// and now 2000 park for about 479000 ms, unless onStop unparks it first.
			long parkNanos = lastSendTime() + getPingDelay() - System.currentTimeMillis();
			ParkSupport.parkNanos(this, TimeUnit.MILLISECONDS.toNanos(Math.max(parkNanos, 50)));
		}
	}

	private long lastSendTime() {
		return Math.max(pingedTime, owner.getLastSendTime());
	}

	/**
	 * A value of zero or less brings back the 8-minute default.
	 */
	void setPingDelay(long dr) {
		this.pingDelay = dr;
	}

	private long getPingDelay() {
		long delay = this.pingDelay;
		return delay > 0 ? delay : MINS_8;
	}

	private long execPingCommand() {
		// The reqID is the owner's current getNanos value. A successful ping returns the last send
		// time and a failed one returns -1.
		Map<String, String> map = Collections.singletonMap("reqID", String.valueOf(owner.getNanos()));
		long out = owner.makeRequest("ping", map).isOK() ? lastSendTime() : -1;
		return out;
	}
}

/*
 * When notified while idle, it copies and empties the shared `Debug.buf`, then hands the bytes to
 * a low-priority daemon thread running `run`. Each notification also re-registers with
 * `ScreenUpdater.updater`, passing 60000.
 */
package com.pridevia.util;

class ServerSender implements UpdateClient, Runnable {
	private byte[] buf = null;
	private volatile boolean stopped = true;
	
	public void updateClient(Object data) {
		if (stopped) {
			// Copy and reset happen under the buffer's lock so no bytes written in between are
			// lost.
			synchronized (Debug.buf) {
				buf = Debug.buf.toByteArray();
				Debug.buf.reset();
				Thread thread = new Thread(this);
				thread.setName("Log Uploader");
				thread.setDaemon(true);
				thread.setPriority(Thread.NORM_PRIORITY - 2);
				thread.start();
				Thread.yield();
			}
		}
		ScreenUpdater.updater.notify(this, 60000);
	}

	public void run() {
		stopped = false;
		try {
			if (buf != null && Debug.saveTarget != null)
				try {
					new Uploader();
				} catch (Exception e) {
					e.printStackTrace();
				}
		} finally {
			// Cleared in `finally` so a failure still lets the next notification start a thread.
			buf = null;
			stopped = true;
		}
	}
	
	class Uploader {
	}
}

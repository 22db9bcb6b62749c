package com.pridevia.util;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * A mean of watching for file changes. Internal {@link Timer} performs tracking
 * and notifies {@link ResourceListener listener} about changes. It compares
 * resource's timestamp and byte size to find out, if resource has changed.
 */
public class ResourceMonitor {
	/**
	 * A listener is notified only when a change is seen, never on the first successful read.
	 */
	public interface ResourceListener {
		/**
		 * Called if resource <code>stamp</code> has been changes (time update or
		 * size update have been triggered).
		 */
		public void resourceChanged(URL res);
	}

	private Timer timer = new Timer(true);
	/** contains ResourceTask's */
	private final Map tasks = new HashMap();

	protected ResourceMonitor() {
	}

	public void addResourceListener(URL res, ResourceListener c, long checkInterval) {
		ResourceTask task = new ResourceTask(res, c, checkInterval);
		// registerTask returns false if this URL already has this same listener object, and then
		// nothing new is scheduled.
		if (registerTask(task)) {
			Timer t = timer;
			try {
				// The first run starts after 1 ms and only records the baseline stamp.
				t.scheduleAtFixedRate(task, 1, checkInterval);
			} catch (IllegalStateException e) {
				// can happen, when timer has just been cancelled
				// yes, from outside. synchronizing timer works, but is nasty.
				synchronized (tasks) {
					// if timer is still the same - need to recreate internal timer.
					if (timer == t)
						reinitTimer();
				}
			}
		}
	}

	/**
	 * A TimerTask can't be scheduled again once it has been used, so every registered task,
	 * including the one just registered, is rebuilt. Each copy keeps its stamp, so change
	 * detection goes on.
	 */
	private void reinitTimer() {
		timer.cancel();

		// shallow clone
		Map m = new LinkedHashMap();
		Iterator it = (tasks.values()).iterator();
		while (it.hasNext()) {
			ResourceTask task = (ResourceTask) it.next();
			ResourceTask newTask = new ResourceTask(task.res, task.listener, task.checkInterval);
			newTask.stamp = task.stamp;
			m.put(task.getKey(), newTask);
		}

		tasks.clear();
		tasks.putAll(m);

		Timer timer = new Timer(true);
		it = (tasks.values()).iterator();
		while (it.hasNext()) {
			ResourceTask task = (ResourceTask) it.next();
			// After a rebuild, the first run waits a full interval, not 1 ms.
			timer.scheduleAtFixedRate(task, task.checkInterval, task.checkInterval);
		}
		this.timer = timer;
	}

	protected boolean registerTask(ResourceTask task) {
		Object key = task.getKey();
		synchronized (tasks) {
			if (tasks.containsKey(key))
				return false;

			tasks.put(key, task);
		}
		return true;
	}

	public void removeResourceListener(URL res, ResourceListener listener) {
		// Throwaway task used only to build the lookup key; the interval 0 plays no part.
		ResourceTask task = new ResourceTask(res, listener, 0);
		synchronized (tasks) {
			task = (ResourceTask) tasks.remove(task.getKey());
		}
		if (task != null)
			task.cancel();
	}

	/**
	 * Stamp is (lastModified, contentLength). URLConnection gives 0 and -1 when these are unknown,
	 * so a resource with no metadata always yields an equal stamp.
	 */
	protected Object getStamp(URL res) throws IOException {
		URLConnection con = (URLConnection) FirebasePerfUrlConnection.instrument(res.openConnection());
		con.setUseCaches(false);
		long time = con.getLastModified();
		int size = con.getContentLength();
		String p = res.getProtocol();
		if (!"file".equals(p))
			con.getInputStream().close();
		else {
			try {
				con.getInputStream().close();
			} catch (IOException e) {
				// missing file: the stamp below still reports it
			}
		}
		return new Pair(new Long(time), IntegerProvider.get(size));
	}

	private static final Map instances = new WeakHashMap();

	public static ResourceMonitor getInstance() {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null)
			cl = ClassLoader.getSystemClassLoader();
		synchronized (instances) {
			ResourceMonitor tm = (ResourceMonitor) instances.get(cl);
			if (tm == null) {
				tm = new ResourceMonitor();
				instances.put(cl, tm);
			}
			return tm;
		}
	}

	protected class ResourceTask extends TimerTask {
		protected ResourceTask(final URL res, final ResourceListener c, final long checkInterval) {
			this.res = res;
			this.listener = c;
			this.checkInterval = checkInterval;
		}

		Object stamp;
		final URL res;
		final ResourceListener listener;
		final long checkInterval;

		public void run() {
			try {
				Object current = getStamp(res);
				if (stamp == null)
					stamp = current;
				else if (!stamp.equals(current)) {
					stamp = current;
					listener.resourceChanged(res);
				}
			} catch (IOException e) {
				if (stamp != null) {
					stamp = null;
				}
			}
		}

		/**
		 * Key is the URL plus the listener's identity, so equal but distinct listener objects
		 * count as separate registrations.
		 */
		public Object getKey() {
			return new Pair(res, new IdentityWrapper(listener));
		}
	}
}

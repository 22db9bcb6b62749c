/*
 * Measures throughput. Bytes build up until more than 500 ms has passed since the last sample, and
 * then one bytes-per-second entry is stored in a bounded circular list. getAvg averages the
 * entries that fall inside a recent window. All times are milliseconds since construction, so
 * entries are added in rising time order.
 */
package com.pridevia.rfp.connection.http;

import java.util.Collections;
import java.util.List;

class SpeedMeter {
	private static final int MAX_ENTRIES = 256;
	private final long started = now();

	private static class Entry implements Comparable<Entry> {
		long time;
		int bytesPerSec;

		public Entry(long time, int bytesInSec) {
			this.time = time;
			this.bytesPerSec = bytesInSec;
		}

		@Override
		public int compareTo(Entry o) {
			// Entries sort by time only, which the binary search in getAvg depends on.
			return Long.signum(this.time - o.time);
		}

	}

	private int unrealizedBytes;
	private long time = now();

	private long totalBytes = 0;
	private final List<Entry> list = new CircularList<Entry>(MAX_ENTRIES);

	public SpeedMeter() {
	}

	private long now() {
		return System.currentTimeMillis() - started;
	}

	void addBytes(int bytesIn) {
		totalBytes += bytesIn;
		long timeNow = now();
		long deltaTime = timeNow - time;
		if (deltaTime > 500) {
			int actualBytes = bytesIn + unrealizedBytes;
			unrealizedBytes = 0;
			// Example: 1000 bytes gathered over 800 ms give round(1000 / 0.8) = 1250 bytes per
			// second.
			int clipped = (int) Math.round(actualBytes / toSeconds(deltaTime));
			time = timeNow;
			addEntry(clipped);
		} else {
			unrealizedBytes += bytesIn;
		}
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	private void addEntry(int clipped) {
		Entry e = new Entry(time, clipped);
		if (list.size() > MAX_ENTRIES) list.remove(0);
		list.add(e);
	}

	int getAvg(long time) {
		// Finds the first entry at or after now minus the window. A negative search result is
		// turned into the insertion point. Example: getAvg(5000) averages the samples from the
		// last 5 s, and with none it returns 0.
		int ix = Collections.binarySearch(list, new Entry(now() - time, 0));
		if (ix < 0) ix = -ix - 1;

		final int size = list.size() - ix;
		if (size == 0) return 0;
		long sum = 0;
		for (int i = 0; i < size; i++)
			sum += list.get(ix + i).bytesPerSec;
		return (int) (sum / size);
	}

	private static double toSeconds(long deltaTime) {
		return (double) deltaTime / 1000;
	}
}

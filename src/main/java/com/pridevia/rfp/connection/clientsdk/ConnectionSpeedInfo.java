/*
 * Holds connection throughput figures as a diagnostics data object. Each setter fails once
 * finishConfig has been called on the object.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.localization.Localizer;

/**
 * Connection throughput diagnostics.
 */
public class ConnectionSpeedInfo extends DataObject {

	 /** Total processed bytes */
	long totalBytes;
	 /** Average bytes per second */
	int minuteBytesPerSecond;
	 /** Recent bytes per second */
	int recentBytesPerSecond;

	long time;

	public ConnectionSpeedInfo() {
		super(DataObjectType.DIAGNOSTICS);
	}

    public long getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(final long totalBytes) {
		// Throws IllegalStateException once finishConfig has run; the same check guards every
		// setter here.
		assertConfigurable();
		this.totalBytes = totalBytes;
	}

	public int getMinuteBytesPerSecond() {
		return minuteBytesPerSecond;
	}

	public void setMinuteBytesPerSecond(final int minuteBytesPerSecond) {
		assertConfigurable();
		this.minuteBytesPerSecond = minuteBytesPerSecond;
	}

	public int getRecentBytesPerSecond() {
		return recentBytesPerSecond;
	}

	public void setRecentBytesPerSecond(final int recentBytesPerSecond) {
		assertConfigurable();
		this.recentBytesPerSecond = recentBytesPerSecond;
	}

	public long getTime() {
		return time;
	}

	public void setTime(final long time) {
		assertConfigurable();
		this.time = time;
	}

	@Override
	public String toString() {
		// The recent rate comes first, followed by the per-minute average and the total.
		return Localizer.formatInvariant("ConnectionSpeedInfo %s bytes/s, avg [%s bytes/s], total [%s]",
				getRecentBytesPerSecond(),
				getMinuteBytesPerSecond(),
				getTotalBytes());
	}
}

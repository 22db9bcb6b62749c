/*
 * Keeps a process-wide registry of feed ids and their display names, seeded from
 * RfpFeedIdentifiers when the class loads. Ids sit in a copy-on-write list that callers see only
 * through a read-only view. Names sit in a map held by an AtomicReference: registerFeed never
 * edits the current map but swaps in an updated copy by compare-and-set. getFeedName reads that
 * map without locking and falls back to the id itself.
 */
package com.pridevia.rfp.message;

import com.pridevia.util.Equals;
import com.pridevia.util.InternHelper;
import com.pridevia.util.cls.ObjectCopy;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class FeedRegister {

	private static final CopyOnWriteArrayList<String>		feedIds;
	private static final List<String>	publicFeeds;
	private static AtomicReference<Map<String,String>>		feedNames;
	static {
		final String[]	f	= RfpFeedIdentifiers.RFP_FEEDS;
		feedIds		= new CopyOnWriteArrayList<String>(f);
		publicFeeds	= Collections.unmodifiableList(feedIds);
		feedNames	= new AtomicReference<Map<String,String>>(initFeedNames(null));
	}

	public static List<String> getFeeds() {
		return	publicFeeds;
	}

	private static Map<String,String> initFeedNames(Map<String,String> old) {
		final String[] feeds	= RfpFeedIdentifiers.RFP_FEEDS;

		if (old == null) {
			final Map<String,String> map	= new LinkedHashMap<String,String>(ObjectCopy.getFittingHashMapSize(feeds.length));

			// Ids and names are paired by position, so RFP_FEED_NAMES needs at least as many
			// entries as RFP_FEEDS.
			for (int i = 0; i < feeds.length; ++i) {
				map.put(feeds[i], RfpFeedIdentifiers.RFP_FEED_NAMES[i]);
			}
			return	map;
		}
		else {
			return	new LinkedHashMap<String,String>(old);
		}
	}

	public static void registerFeed(String feedId, String feed) {
		if (feed	== null)	throw new NullPointerException();
		if (feedId	== null)	throw new NullPointerException();

		feedId	= InternHelper.addIntern(feedId);
		// The id is listed before its name is published, so a reader can briefly see an id with no
		// name; getFeedName waits out that gap.
		feedIds.addIfAbsent(feedId);

		for (;;) {
			final Map<String,String>	oldVal	= feedNames.get();

			if (Equals.equals(oldVal.get(feedId), feed))	return;

			final Map<String,String>	newVal	= initFeedNames(oldVal);

			newVal.put(feedId, feed);

			// If another thread swapped the map in the meantime, the loop retries on the newer map
			// so neither update is lost.
			if (feedNames.compareAndSet(oldVal, newVal))	return;
		}
	}

	public static String getFeedName(String feedId) {
		String retval	= feedNames.get().get(feedId);
		if (retval == null) {

			if (feedIds.contains(feedId)) {
				// Yields up to ten times for a concurrent registerFeed to publish the name.
				for (int i = 0;retval == null && i < 10;++i) {
					retval	= feedNames.get().get(feedId);
					if (retval == null)	Thread.yield();
				}
			}
			if (retval == null)	retval	= feedId;
		}
		return	retval;
	}
}

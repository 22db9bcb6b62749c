/*
 * Holds the item list of one history subscription: it is both the consumer ChartHistoryDownloader
 * feeds for its request id and the factory for decoded items. Incoming tick lists are posted to
 * the UI thread, merged into list by continuation flag, and SerieManagerImpl is then asked to
 * notify listeners, which it does only once the serie is ready.
 */
package com.pridevia.rfp.connection.clientsdk.historymanager;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.Request;
import com.pridevia.quotepump.compress.HistoryItem;
import com.pridevia.quotepump.compress.ItemFactory;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.Equals;
import com.pridevia.util.WeakListenerList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

class SerieCollection implements ChartHistoryConsumer, ItemFactory {

	final SerieManagerImpl manager;
	final String requestId;
	final Set<SerieListener> listeners;
	final Request request;

	/**
	 * The shared empty list marks a serie with no data yet; isReady depends on it being replaced.
	 */
	List<Item> list = Collections.emptyList();

	private static final int bulkSize = 512;
	private List<HistoryTickItem> bulkTicks;
	private boolean isReady;

	SerieCollection(SerieManagerImpl manager,
			String requestId,
			Request request) {
		this.manager = manager;
		this.requestId = requestId;
		this.listeners = new WeakListenerList();
		this.request = request;
	}

	int getRefCount() {
		return listeners.size();
	}

	boolean isReady() {
		// Ready once a final or atomic tick has been merged and the empty sentinel was replaced.
		return isReady && list != Collections.<Item>emptyList();
	}

	void setData(List<Item> items) {
		this.list = items;
	}

	@Override
	public void addHistoryTicks(final List<? extends HistoryTickItem> historyTicks) {
		ApplicationHost.currentHost.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				addHistoryTicksImpl(historyTicks);
			}
		});
	}

	/**
	 * Runs on the caller's thread, unlike addHistoryTicks. Example: 511 continuation ticks return
	 * null each and the 512th returns all 512; an atomic tick with nothing pending comes back as a
	 * one-element list, otherwise it is appended and the whole buffer returned.
	 */
	@Override
	public List<HistoryTickItem> addTickToBulk(HistoryTickItem tick, boolean atomic) {
		List<HistoryTickItem> ticks = this.bulkTicks;
		if (ticks == null) {
			if (atomic) {
				return Collections.singletonList(tick);
			}	else {
				ticks = new ArrayList<HistoryTickItem>(bulkSize);
				this.bulkTicks = ticks;
			}
		}
		ticks.add(tick);
		boolean flush = ticks.size() >= bulkSize || atomic;
		if (flush) {
			this.bulkTicks = null;
			return ticks;
		} else {
			return null;
		}
	}

	void addHistoryTicksImpl(List<? extends HistoryTickItem> _ticks) {
		final String reqId = this.requestId;
		// An empty list, including the immutable sentinel, is replaced by a new one sized for the
		// incoming ticks plus 8.
		final List<Item> ticks = this.list.isEmpty() ? new ArrayList<Item>(8+_ticks.size()) : this.list;
		this.list = ticks;
		for (HistoryTickItem tick : _ticks) {
			if (!Equals.equals(reqId, tick.getReqID()))
				continue;
			// 0: atomic item, 1: stream continuation, 2: last item of a stream
			switch (tick.getContinousFlag()) {
			case 0:
				int lastIndex = ticks.size()-1;
				// A final or atomic tick equal to the last stored item replaces it instead of
				// being appended.
				if (lastIndex > -1 && ticks.get(lastIndex).equals(tick)) {
					ticks.set(lastIndex, tick);
				} else {
					ticks.add(tick);
				}
				isReady = true;
				break;
			case 2:
				lastIndex = ticks.size()-1;
				if (lastIndex > -1 && ticks.get(lastIndex).equals(tick)) {
					ticks.set(lastIndex, tick);
				} else {
					ticks.add(tick);
				}
				isReady = true;
				break;
			case 1:
				ticks.add(tick);
				// A continuation leaves the serie not ready until a final or atomic tick arrives.
				isReady = false;
				break;
			}
		}
		manager.notifyListeners(this);
	}

	@Override
	public String getRequestID() {
		return requestId;
	}

	@Override
	public HistoryItem createHistoryItem(long time, double o, double h, double l, double c, long volume) {
		HistoryTickItem item = new HistoryTickItem();
		item.setReqID(getRequestID());
		item.setClose(c);
		item.setTime(new Date(time));
		item.setOpen(o);
		item.setHigh(h);
		item.setLow(l);
		item.setVolume(volume);
		// Flag 1 for every decoded item; the downloader sets 2 on the last one.
		item.setContinousFlag(1);
		return item;
	}

	@Override
	public ItemFactory getItemFactory() {
		return this;
	}

	@Override
	public int getHistoryTimeInterval() {
		return 0;
	}

	@Override
	public void onNoData() {
	}
}

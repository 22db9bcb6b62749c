/*
 * Shares one SerieCollection among all listeners of equal history requests: the first subscriber
 * creates it, registers it with ChartHistoryDownloader and opens the data subscription, and losing
 * the last listener tears all three down. Late subscribers get the current data posted through an
 * Android Handler, and removal is deferred the same way.
 */
package com.pridevia.rfp.connection.clientsdk.historymanager;

import android.os.Handler;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.Request;
import com.pridevia.util.ApplicationHost;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serie subscription manager.
 *
 */
public class SerieManagerImpl implements SerieManager {
	/**
	 * Time serie
	 */
	private final Map<HistoryRequest, SerieCollection> series = new LinkedHashMap<HistoryRequest, SerieCollection>();

	/**
	 * Static, so ids are unique across instances; printed in hex, e.g. 10 becomes "a".
	 */
	private static int reqId;

	private static String getNextId() {
		return Integer.toString(reqId++, 16);
	}

	public SerieManagerImpl() {
	}

	@Override
	public String subscribeHistory(HistoryRequest request, SerieListener listener) {
		// Throws IllegalArgumentException for an incomplete request; the variant must also be set,
		// as its toString is sent with the subscription.
		request.validate();
		Objects.requireNonNull(listener);
		SerieCollection c = series.get(request);
		if (c == null) {
			c = new SerieCollection(this, getNextId(), request);
			c.listeners.add(listener);
			series.put(request, c);
			// Registered before the subscription is opened, so data for the new request id can
			// already be routed.
			getDownloader().addConsumer(c);
			int historySubscriptionCount = ApplicationHost.dataSubscriber.getHistorySubscriptionCount();
			ApplicationHost.dataSubscriber.subscribeHistory(
					request.getQuoteCode(),
					request.getFeedId(),
					request.getTimescale(),
					c.requestId,
					historySubscriptionCount,
					request.getRequestParameters().getVariant().toString(),
					request.getPriceType());
		} else if (c.listeners.add(listener) && c.isReady()) {
			final SerieCollection xc = c;
			invokeLater(new Runnable() {
				@Override
				public void run() {
					// Rechecked because the serie or its listeners may change before the posted
					// task runs.
					if (xc.isReady()) {
						if (xc.listeners.contains(listener)) {
							notifyListener(xc, listener);
						}
					}
				}
			});
		}
		return c.requestId;
	}

	void notifyListeners(SerieCollection c) {
		if (c.isReady()) {
			for (SerieListener listener : c.listeners) {
				notifyListener(c, listener);
			}
		}
	}

	static void notifyListener(SerieCollection c, SerieListener listener) {
		listener.serieUpdate(c.requestId, c.request, c.list);
	}

	@Override
	public List<Item> getItems(Request request) {
		SerieCollection c = series.get(request);
		if (c != null) {
			return c.list;
		} else {
			return null;
		}
	}

	@Override
	public void unsubscribeHistory(HistoryRequest request, SerieListener listener) {
		final SerieCollection c = series.get(request);
		if (c != null) {
			if (c.listeners.remove(listener)) {
				if (c.getRefCount() == 0) {
					invokeLater(new Runnable() {
						@Override
						public void run() {
							doRemove(c);
						}
					});
				}
			}
		}
	}

	private static void invokeLater(Runnable runnable) {
		// new Handler() binds to the calling thread's Looper, so callers need a thread that has
		// one.
		if (!new Handler().post(runnable)) {
			throw new IllegalStateException("Can't post in handler");
		}
	}

	private void doRemove(SerieCollection c) {
		// Skips removal if a listener subscribed again before this ran, or if the map now holds a
		// different collection for this request.
		if (c.getRefCount() > 0 || series.get(c.request) != c) {
			return;
		}
		series.remove(c.request);
		getDownloader().removeConsumer(c);
		ApplicationHost.dataSubscriber.unsubscribeHistory(
				c.request.getQuoteCode(),
				c.request.getFeedID(),
				c.requestId,
				c.request.getTimescale(),
				c.request.getRequestParameters().getVariant().toString());
	}

	private ChartHistoryDownloader getDownloader() {
		return ChartHistoryDownloader.Instance;
	}

	@Override
	public boolean isDataReady(Request request) {
		SerieCollection c = series.get(request);
		return c != null && c.isReady();
	}
}

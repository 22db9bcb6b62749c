/*
 * Routes incoming history data objects to the consumer whose request id they carry, turning each
 * payload into HistoryTickItem lists for that consumer. Consumers are held only by weak
 * references, so one dropped elsewhere disappears from the list and is purged by expunge or during
 * lookup. getConsumer keeps the last match in a one-entry cache to skip the scan when messages
 * share a request id. Continuation flags are set here: 1 within a stream, 2 on its last item.
 */
package com.pridevia.rfp.connection.clientsdk.historymanager;

import com.pridevia.androidlog.Logger;
import com.pridevia.quotepump.compress.CodecException;
import com.pridevia.quotepump.compress.Decoder;
import com.pridevia.quotepump.compress.ItemFactory;
import com.pridevia.quotepump.compress.MainHistoryDecoder;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.HistoryCompressedBulk;
import com.pridevia.rfp.connection.clientsdk.HistoryDataSA;
import com.pridevia.rfp.connection.clientsdk.HistorySizeInfo;
import com.pridevia.rfp.connection.clientsdk.HistoryTick;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A history data digester. This digester dispatches the HS_DATA_SA,
 * HS_DATA, HS_DATA_BULK and HS_SIZE_INFO messages to the consumers
 * registered for their request ids.
 *
 */
public class ChartHistoryDownloader implements DataObjectListener {
	public static final ChartHistoryDownloader Instance = new ChartHistoryDownloader();

	/**
	 * Last consumer found by getConsumer; a reference to null means nothing is cached.
	 */
	private ConsumerRef onelineCache = new ConsumerRef(null);
	private final CopyOnWriteArrayList<ConsumerRef> consumers = new CopyOnWriteArrayList<ConsumerRef>();

	private ChartHistoryDownloader() {
	}

	public void addConsumer(ChartHistoryConsumer consumer) {
		expunge();
		consumers.add(new ConsumerRef(consumer));
	}

	public void removeConsumer(ChartHistoryConsumer consumer) {
		expunge();
		// ConsumerRef equality compares referents, so a fresh wrapper removes the stored one for
		// the same consumer.
		consumers.remove(new ConsumerRef(consumer));
		// The cache is cleared too, otherwise getConsumer could still return the removed consumer
		// for its request id.
		if (onelineCache.get() == consumer)
			onelineCache = new ConsumerRef(null);
	}

	private void expunge() {
		List<ConsumerRef> refs = new ArrayList<ConsumerRef>();
		for (ConsumerRef ref : consumers) {
			if (ref.get() == null)
				refs.add(ref);
		}
		if (refs.size() > 0)
			consumers.removeAll(refs);
	}

	@Override
	public void onDataObject(DataObject dObj) {
		switch (dObj.getDoType()) {
		case HS_DATA_SA: {
			HistoryDataSA hist_sa = (HistoryDataSA) dObj;
			String reqId = hist_sa.getReqId();
			ChartHistoryConsumer consumer = getConsumer(reqId);
			if (consumer != null) {
				if (hist_sa.getResults().size() == 0) {
					consumer.onNoData();
				} else {
					List<HistoryTickItem> list = new ArrayList<HistoryTickItem>(hist_sa.getResults().size());
					for (HistoryDataSA.Info res : hist_sa.getResults()) {
						final HistoryTickItem item = new HistoryTickItem();
						item.setReqID(reqId);
						item.setClose(res.getLast());
						item.setTime(new Date(res.getTime()));
						item.setOpenTime(new Date(res.getTime()));
						item.setOpen(res.getOpen());
						item.setHigh(res.getHigh());
						item.setLow(res.getLow());
						item.setVolume(res.getVolume());
						// 2 marks the last item of a stream, 1 a continued stream
						if (res == hist_sa.getResults().get(hist_sa.getResults().size()-1)) {
							item.setContinousFlag(2);
						} else {
							item.setContinousFlag(1);
						}
						list.add(item);
					}
					consumer.addHistoryTicks(list);
				}
				dObj.consume();
			}
			break;
		}
		case HS_DATA: {
			final HistoryTickItem tick = new HistoryTickItem((HistoryTick) dObj);
			ChartHistoryConsumer consumer = getConsumer(tick.getReqID());
			if (consumer != null) {
				dObj.consume();
				final int flag = tick.getContinousFlag();
				// Equivalent to flag != 1: a continuation tick (1) is buffered by the consumer,
				// while flags 0 and 2 flush whatever is pending together with this tick.
				boolean atomic = flag == 0 || flag != 1;
				List<HistoryTickItem> ticks = consumer.addTickToBulk(
						tick, atomic);
				// Null means the consumer is still filling its bulk.
				if (ticks != null) {
					consumer.addHistoryTicks(ticks);
				}
			}
			break;
		}
		case HS_DATA_BULK: {
			HistoryCompressedBulk bulk = (HistoryCompressedBulk) dObj;
			ChartHistoryConsumer consumer = getConsumer(bulk.getReqID());
			if (consumer != null) {
				ItemFactory itemFactory = consumer.getItemFactory();
				ByteBuffer buffer = ByteBuffer.wrap(bulk.getBulk());
				Decoder decoder;
				try {
					decoder = MainHistoryDecoder.getDecoder(buffer);
					decoder.setBuffer(buffer);
					decoder.setItemFactory(itemFactory);
					// Capacity is the decoder's expected tick count but at least 8; the items are
					// built by the consumer's own factory.
					ArrayList<HistoryTickItem> list = decoder
							.readAll(new ArrayList<HistoryTickItem>(Math.max(8, decoder.getExpectedTicks())));
					final int size = list.size();
					// Marks the final decoded item as the end of the stream; an empty decode is
					// still passed on as an empty list.
					if (size > 0) {
						HistoryTickItem tick = list.get(size-1);
						tick.setContinousFlag(2);
					}
					consumer.addHistoryTicks(list);
				} catch (CodecException e) {
					// On a decoding failure the error is only logged and the consumer receives
					// nothing for this bulk.
					Logger.write(e);
				}
			}
			break;
		}
		case HS_SIZE_INFO: {
			HistorySizeInfo info = (HistorySizeInfo) dObj;
			ChartHistoryConsumer consumer = getConsumer(info.getReqID());
			if (consumer != null) {
				// A nonzero size is consumed with no further action.
				if (info.getSize() == 0) {
					consumer.onNoData();
				}
				info.consume();
			}
			break;
		}
		}
	}

	/**
	 * reqId must not be null. Checks the cache first, then scans the list, removing cleared
	 * references on the way; the copy-on-write list lets removal happen while the iterator walks
	 * its snapshot. Returns null when no live consumer has the id.
	 */
	public ChartHistoryConsumer getConsumer(String reqId) {
		ChartHistoryConsumer lastConsumer = onelineCache.get();
		if (lastConsumer != null && reqId.equals(lastConsumer.getRequestID()))
			return lastConsumer;

		Iterator<ConsumerRef> iterator = consumers.iterator();

		ConsumerRef cur = null;
		ChartHistoryConsumer consumer = null;
		boolean found = false;

		while (!found && iterator.hasNext()) {
			cur = iterator.next();
			if ((consumer = cur.get()) != null) {
				found = reqId.equals(consumer.getRequestID());
			} else
				consumers.remove(cur);
		}

		if (!found)
			return null;
		// Only a hit updates the cache; a miss leaves the previous entry.
		onelineCache = cur;
		return consumer;
	}

	/**
	 * Weak handle whose equality is identity of the referents, so two refs to the same consumer
	 * are equal, and so are two cleared refs.
	 */
	private static final class ConsumerRef extends WeakReference<ChartHistoryConsumer> {
		public ConsumerRef(ChartHistoryConsumer referent) {
			super(referent);
		}

		@Override
		public boolean equals(Object o) {
			return o == this ||
					(o instanceof Reference<?> && get() == ((Reference<?>) o).get());
		}
	}
}

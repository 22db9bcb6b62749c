/*
 * Routes incoming history data objects to registered chart consumers by request ID. Consumers are
 * held through weak references in a copy-on-write set, so a collected consumer is pruned on a
 * later scan. The last matched reference serves as a one-entry cache. Single ticks are batched
 * through the consumer's addTickToBulk, while compressed bulks are decoded whole and delivered at
 * once.
 */
package com.pridevia.tradeinterceptormobile.chart;

import com.pridevia.androidlog.Logger;
import com.pridevia.quotepump.compress.CodecException;
import com.pridevia.quotepump.compress.Decoder;
import com.pridevia.quotepump.compress.MainHistoryDecoder;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.HistoryCompressedBulk;
import com.pridevia.rfp.connection.clientsdk.HistoryTick;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * We cache a single consumer, and select the actual consumer per each incoming tick item. 
 */
public class ChartHistoryDownloader implements DataObjectListener
{
	public static final ChartHistoryDownloader Instance = new ChartHistoryDownloader();

	/**
	 * Starts as an empty reference rather than null, so get() can always be called on it;
	 * removeConsumer resets it the same way.
	 */
	private ConsumerRef onelineCache = new ConsumerRef(null);
	private final CopyOnWriteArraySet<ConsumerRef> consumers = new CopyOnWriteArraySet<ConsumerRef>();
	
	private ChartHistoryDownloader()
	{
	}
	
	public void addConsumer(ChartHistoryConsumer c)
	{
		// ConsumerRef equality compares referents, so registering the same consumer twice keeps a
		// single entry.
		expunge();
		consumers.add(new ConsumerRef(c));
	}
	
	public void removeConsumer(ChartHistoryConsumer c)
	{
		expunge();
		// A fresh wrapper matches the stored one through ConsumerRef.equals. The cache is cleared
		// too, or getConsumer would keep returning c.
		consumers.remove(new ConsumerRef(c));
		if (onelineCache.get() == c)
			onelineCache = new ConsumerRef(null);
	}
	
	/**
	 * Removes any abandoned references.
	 */
	private void expunge()
	{
		Iterator<ConsumerRef> i = consumers.iterator();
		while (i.hasNext())
		{
			ConsumerRef r = i.next();
			if (r.get() == null)
				consumers.remove(r);
		}
	}
	
	@Override
	public void onDataObject(DataObject obj) {
		DataObjectType type = obj.getType();
		switch (type)
		{
		case HS_DATA:
			HistoryTick htick = (HistoryTick)obj;
			HistoryTickItem tickItem = new HistoryTickItem(htick);
			ChartHistoryConsumer consumer = getConsumer(tickItem.getReqID());
			if (consumer != null)
			{
				obj.consume();
				boolean send = false;
				// Flag 1 keeps accumulating; 0 and any other value, such as 2, ask the consumer to
				// flush.
				switch (tickItem.getContinousFlag())
				{
				case 1:	break;
				case 0:
					send = true;
					break;
				default:
					// any other flag: send the bulk
					send = true;
					break;
				}
				// The consumer returns the batch to deliver, or null while still collecting.
				List<HistoryTickItem> c = consumer.addTickToBulk(tickItem, send);
				if (c != null)
					consumer.addHistoryTicks(c);
			}
			break;
		case HS_DATA_BULK:
			HistoryCompressedBulk bulk = (HistoryCompressedBulk)obj;
			consumer = getConsumer(bulk.getReqID());
			if (consumer != null)
			{
				ByteBuffer buf = ByteBuffer.wrap(bulk.getBulk());
				try
				{
					Decoder dec = MainHistoryDecoder.getDecoder(buf);
					dec.setBuffer(buf);
					dec.setItemFactory(consumer.getItemFactory());
					// Capacity has a floor of 8: an estimate of 3 gives 8, one of 500 gives 500.
					ArrayList<HistoryTickItem> items = dec.readAll(new ArrayList<HistoryTickItem>(Math.max(8,dec.getExpectedTicks())));
					// Tag the last item of the bulk with flag 2:
					int size = items.size();
					if (size > 0)
						items.get(size - 1).setContinousFlag(2);
					consumer.addHistoryTicks(items);
				} catch (CodecException e) {
					// On a decode failure the whole bulk is logged and dropped; the consumer
					// receives none of its ticks.
					if (Logger.isActive())
						Logger.write(Logger.Condition.ERROR, "GraphView - onDataObject", e.getMessage(), e);
				}
			}
			break;
		}
	}
	
	private ChartHistoryConsumer getConsumer(String reqID)
	{
		// Fast path for the last match; reqID must be non-null, since equals is called on it.
		ChartHistoryConsumer consumer = onelineCache.get();
		if (consumer != null && reqID.equals(consumer.getRequestID()))
			return consumer;
		
		// Perform the expensive search:
		ConsumerRef ref = null; 
		boolean found = false;
		Iterator<ConsumerRef> i = consumers.iterator();
		// Stops at the first matching consumer and removes any cleared reference it passes.
		while (!found && i.hasNext())
		{
			ref = i.next();
			consumer = ref.get();
			if (consumer != null)
				found = reqID.equals(consumer.getRequestID());
			else
				consumers.remove(ref);
		}
		
		if (!found)
			consumer = null;
		else
			onelineCache = ref;
		return consumer;
	}
	
	private static final class ConsumerRef extends WeakReference<ChartHistoryConsumer>
	{
		public ConsumerRef(ChartHistoryConsumer r)
		{
			super(r);
		}
		
		/**
		 * Allows us to crawl the CopyOnWriteArraySet. 
		 */
		@Override
		public boolean equals(Object o)
		{
			// Equal when both point at the same consumer, so two cleared references also compare
			// equal.
			return (o == this || (o instanceof Reference && get() == ((Reference<?>)o).get()));
		}
	}
}

// Part of the quote and trading server replacement (stubs/servers/quotes): one logged in client,
// its data channel and what it has subscribed.
package servers.quotes;

import com.pridevia.rfp.connection.clientsdk.HistoryCompressedBulk;
import com.pridevia.rfp.connection.clientsdk.HistoryTick;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.message.DictionaryFactory;
import com.pridevia.rfp.message.RFPMessageFactory;
import com.pridevia.rfp.message.RFPMessageUtils;
import com.pridevia.rfp.message.field.MDReqID;
import com.pridevia.rfp.message.field.MDReqRejReason;
import com.pridevia.rfp.message.field.Text;
import com.pridevia.rfp.message.field.custom.RFPFeedID;
import com.pridevia.rfp.message.field.custom.RFPMDEntryTypeSet;
import com.pridevia.rfp.message.rfp11.MarketDataRequest;
import com.pridevia.rfp.message.rfp11.MarketDataRequestReject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Session {
	final QuoteServer server;
	final String id;
	final QuoteServer.User user;
	/** LIVE or DEMO, as the client logged in */
	final String mode;
	final Map<String, String> options = new ConcurrentHashMap<String, String>();
	private final BlockingQueue<byte[]> outbound = new LinkedBlockingQueue<byte[]>();
	/** real-time subscriptions: code to the last bid and ask sent */
	private final Map<String, double[]> realTime = new ConcurrentHashMap<String, double[]>();
	/** history subscriptions: request id to what it asks */
	private final Map<String, HistorySubscription> history = new ConcurrentHashMap<String, HistorySubscription>();
	private volatile OutputStream channel;
	private volatile boolean closed;
	private volatile long lastSent;

	private static class HistorySubscription {
		final Market.Instrument instrument;
		final int timingInterval;
		final long barMillis;
		/** the price the bars are of (RFPMDEntryTypeSet: bid, ask or average) */
		final int entryTypes;

		HistorySubscription(Market.Instrument instrument, int timingInterval, long barMillis, int entryTypes) {
			this.instrument = instrument;
			this.timingInterval = timingInterval;
			this.barMillis = barMillis;
			this.entryTypes = entryTypes;
		}
	}

	Session(QuoteServer server, String id, QuoteServer.User user, String mode) {
		this.server = server;
		this.id = id;
		this.user = user;
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	boolean isClosed() {
		return closed;
	}

	void close() {
		closed = true;
		OutputStream c = channel;
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignore) {
			}
		}
	}

	void send(String command, Object message, Object... groupItems) {
		sendRaw(server.getMessages().encode(command, message, groupItems));
	}

	void send(String command, Object message, Collection<?> groupItems) {
		sendRaw(server.getMessages().encode(command, message, groupItems));
	}

	void sendRaw(byte[] line) {
		outbound.offer(line);
	}

	/**
	 * Writes the data channel until the session or the connection ends: the open message first,
	 * then what is sent to the session; a ping when nothing else went out for the ping delay.
	 */
	void stream(OutputStream out) throws IOException {
		OutputStream previous = channel;
		channel = out;
		if (previous != null) {
			previous.close();
		}
		out.write(server.getMessages().encode("open", server.openMessage()));
		out.flush();
		lastSent = System.currentTimeMillis();
		while (!closed && channel == out) {
			byte[] line;
			try {
				line = outbound.poll(200, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				return;
			}
			long now = System.currentTimeMillis();
			if (line == null) {
				if (now - lastSent < server.pingMillis()) {
					continue;
				}
				line = server.getMessages().encode("ping", server.ping(now));
			}
			out.write(line);
			out.flush();
			lastSent = now;
		}
	}

	// ---------------------------------------------------------------------------------------
	// market data

	PriceQuote quote(Market.Instrument i, long now, double[] last) {
		double bid = i.bid(now), ask = i.ask(now);
		long dayStart = now - now % 86400000L;
		double[] day = i.bar(dayStart, now + 1);
		PriceQuote q = new PriceQuote(QuoteServer.feedOf(i), i.code, bid, ask, Math.max(day[1], bid), Math.min(day[2], bid), now,
				direction(bid, last == null ? bid : last[0]), direction(ask, last == null ? ask : last[1]));
		q.setOpen(day[0]);
		q.setClose(i.bid(dayStart - 1));
		q.setPrice(i.round((bid + ask) / 2));
		q.setPointsChange(i.round(bid - q.getClose()));
		q.setPercentChange((bid - q.getClose()) / q.getClose() * 100);
		q.setVolume(i.volume(dayStart, now));
		return q;
	}

	private static PriceDirectionType direction(double now, double before) {
		return now >= before ? PriceDirectionType.UP : PriceDirectionType.DOWN;
	}

	/** a bar of the bid, or of the ask or the average (the bid moved by the spread or half of it) as the entry types ask */
	private static HistoryTick bar(String reqId, Market.Instrument i, int timingInterval, int entryTypes, long from, long to, long now,
			int flag) {
		double[] b = i.bar(from, Math.min(to, now + 1));
		double shift = entryTypes == RFPMDEntryTypeSet.MDENTRYTYPESET_ASK ? i.spread
				: entryTypes == RFPMDEntryTypeSet.MDENTRYTYPESET_AVG ? i.spread / 2 : 0;
		for (int n = 0; n < b.length; n++) {
			b[n] = i.round(b[n] + shift);
		}
		HistoryTick t = new HistoryTick();
		t.setReqID(reqId);
		t.setFeedID(QuoteServer.feedOf(i));
		t.setCode(i.code);
		t.setTimingInterval(timingInterval);
		t.setTime(new Date(to));
		t.setOpen(b[0]);
		t.setHigh(b[1]);
		t.setLow(b[2]);
		t.setClose(b[3]);
		t.setVolume(i.volume(from, to));
		t.setContinousFlag(flag);
		return t;
	}

	void tick(long now) {
		for (Map.Entry<String, double[]> e : realTime.entrySet()) {
			Market.Instrument i = server.instrument(e.getKey());
			double[] last = e.getValue();
			double bid = i.bid(now), ask = i.ask(now);
			if (bid != last[0] || ask != last[1]) {
				send("rt", quote(i, now, last));
				e.setValue(new double[] {bid, ask});
			}
		}
		for (Map.Entry<String, HistorySubscription> e : history.entrySet()) {
			HistorySubscription h = e.getValue();
			long from = now - now % h.barMillis;
			send("hs", bar(e.getKey(), h.instrument, h.timingInterval, h.entryTypes, from, from + h.barMillis, now, 0));
		}
	}

	/**
	 * An RFP.1.1 market data request: real-time prices (timing interval 0) or history bars of the
	 * interval asked, as a snapshot or with updates; an unknown instrument is rejected with a
	 * MarketDataRequestReject.
	 */
	String marketDataRequest(String fix) throws Exception {
		MarketDataRequest req = (MarketDataRequest) RFPMessageUtils.parse(RFPMessageFactory.getFactory("RFP.1.1"),
				DictionaryFactory.getDataDictionary("RFP11"), fix);
		String reqId = req.getMDReqID().getValue();
		char mode = req.getSubscriptionRequestType().getValue();
		int timingInterval = req.isSetRFPTimingInterval() ? req.getRFPTimingInterval().getValue() : 0;
		List<String> codes = new ArrayList<String>();
		for (int n = 1; n <= req.getGroupCount(146); n++) {
			codes.add(req.getGroup(n, new MarketDataRequest.NoRelatedSym()).getString(55));
		}
		long now = System.currentTimeMillis();
		for (String code : codes) {
			Market.Instrument i = server.instrument(code);
			if (i == null) {
				reject(reqId, "Unknown symbol " + code);
				continue;
			}
			if (timingInterval == 0) {
				if (mode == '2') {
					realTime.remove(code);
				} else {
					send("rt", quote(i, now, null));
					if (mode == '1') {
						realTime.put(code, new double[] {i.bid(now), i.ask(now)});
					}
				}
			} else if (mode == '2') {
				history.remove(reqId);
			} else {
				int entryTypes = req.isSetRFPMDEntryTypeSet() ? req.getRFPMDEntryTypeSet().getValue() : RFPMDEntryTypeSet.MDENTRYTYPESET_BID;
				sendHistory(req, reqId, i, timingInterval, entryTypes, now);
				if (mode == '1') {
					history.put(reqId, new HistorySubscription(i, timingInterval, barMillis(timingInterval), entryTypes));
				}
			}
		}
		return QuoteServer.ok();
	}

	private static long barMillis(int timingInterval) {
		return TimeUnit.MINUTES.toMillis(RFPMessageUtils.toTrendRiskTimescale(timingInterval));
	}

	private void sendHistory(MarketDataRequest req, String reqId, Market.Instrument i, int timingInterval, int entryTypes, long now)
			throws Exception {
		long barMillis = barMillis(timingInterval);
		long current = now - now % barMillis;
		long first, last = current;
		if (req.isSetRFPStartDate()) {
			long start = req.getRFPStartDate().getValue().getTime()
					+ (req.isSetRFPStartTime() ? req.getRFPStartTime().getValue().getTime() % 86400000L : 0);
			first = start - start % barMillis;
			if (req.isSetRFPEndDate()) {
				long end = req.getRFPEndDate().getValue().getTime()
						+ (req.isSetRFPEndTime() ? req.getRFPEndTime().getValue().getTime() % 86400000L : 0);
				last = Math.min(current, end - end % barMillis);
			}
		} else {
			int count = req.isSetRFPNoSnapshots() ? req.getRFPNoSnapshots().getValue() : 200;
			first = current - (long) (Math.max(1, count) - 1) * barMillis;
		}
		List<HistoryTick> bars = new ArrayList<HistoryTick>();
		for (long from = first; from <= last; from += barMillis) {
			bars.add(bar(reqId, i, timingInterval, entryTypes, from, from + barMillis, now, from == last ? 2 : 1));
		}
		if (req.isSetRFPStartDate()) {
			// the bars of a period come whole, as one compressed bulk: the client hands an "hs" series on in
			// pieces of 512 bars, and the gym's player takes what it is handed first as the whole period
			send("hsBulk", bulk(reqId, i, timingInterval, bars));
			return;
		}
		for (HistoryTick t : bars) {
			send("hs", t);
		}
	}

	/**
	 * Bars in the form the client's MainHistoryDecoder reads (format 1, no header): per bar its presence
	 * (the scale given, time as a delta of milliseconds, open given, close, high and low as deltas of the
	 * open, volume as a delta), then those numbers in the decoder's variable length form.
	 */
	private static HistoryCompressedBulk bulk(String reqId, Market.Instrument i, int timingInterval, List<HistoryTick> bars) {
		ByteBuffer b = ByteBuffer.allocate(3 + bars.size() * 72);
		b.put((byte) 1).putChar((char) 0);
		double pow = Math.pow(10, i.decimals);
		long time = 0, volume = 0;
		for (HistoryTick t : bars) {
			long open = Math.round(t.getOpen() * pow);
			b.putChar((char) (1 << 15 | 2 << 5 | 2 << 3));
			for (long v : new long[] {i.decimals, t.getTime().getTime() - time, open, Math.round(t.getClose() * pow) - open,
					Math.round(t.getHigh() * pow) - open, Math.round(t.getLow() * pow) - open, t.getVolume() - volume}) {
				long rest = Math.abs(v);
				for (; rest >= 64; rest >>= 7) {
					b.put((byte) (rest & 0x7f));
				}
				b.put((byte) (0x80 | (v < 0 ? 0x40 : 0) | rest));
			}
			time = t.getTime().getTime();
			volume = t.getVolume();
		}
		HistoryCompressedBulk bulk = new HistoryCompressedBulk();
		bulk.setReqID(reqId);
		bulk.setFeedID(QuoteServer.feedOf(i));
		bulk.setCode(i.code);
		bulk.setTimingInterval(timingInterval);
		bulk.setBulk(Arrays.copyOf(b.array(), b.position()));
		return bulk;
	}

	private void reject(String reqId, String text) {
		MarketDataRequestReject r = new MarketDataRequestReject(new MDReqID(reqId));
		r.set(new MDReqRejReason('0'));
		r.set(new Text(text));
		r.setField(new RFPFeedID(Market.FEED));
		String s = r.toString();
		// the begin string is the command, its SOH the separator; the rest is the one field
		sendRaw((s + "\n").getBytes(StandardCharsets.ISO_8859_1));
	}

	@Override
	public String toString() {
		return "Session " + id + " of " + user.name + " (" + mode + ")";
	}
}

// Part of the quote and trading server replacement (stubs/servers/quotes): market news made from
// the instruments' price moves, the news filter the user sets, and the trend/risk scanner's
// figures computed from the instruments' bars.
package servers.quotes;

import com.pridevia.rfp.connection.clientsdk.AggregatedBook;
import com.pridevia.rfp.connection.clientsdk.Article;
import com.pridevia.rfp.connection.clientsdk.ArticlesEnd;
import com.pridevia.rfp.connection.clientsdk.DefaultWatchlists;
import com.pridevia.rfp.connection.clientsdk.DinamicWatchlist;
import com.pridevia.rfp.connection.clientsdk.InstrumentAttributes;
import com.pridevia.rfp.connection.clientsdk.NewsFilterEntry;
import com.pridevia.rfp.connection.clientsdk.NewsFilterGroup;
import com.pridevia.rfp.connection.clientsdk.Snapshot;
import com.pridevia.rfp.connection.clientsdk.TradeHistory;
import com.pridevia.server.trading.msg.tt.TTSessionTimes;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * News: one article for each instrument and closed quarter hour, telling how its price moved
 * (the last {@link #NEWS_HOURS} hours at subscribeNews, then each quarter hour as it closes). The
 * news filter has one group, the markets: an entry for each instrument group, and the articles of
 * an instrument whose group the user switched off are not sent to that user.
 * <p>
 * Scanner (get_rire): for each instrument and scanner timescale, the straight line fitted to the
 * closes of the last {@link #SCANNER_BARS} bars gives the trend (its direction and value at the
 * last bar); the spread of the closes around it gives the stop (two deviations against the trend)
 * and the target (two deviations with it), and the risk/reward is the distance to the target over
 * the distance to the stop.
 * <p>
 * Symbol info (vt_listSessionTimes): the trading hours of an instrument's group, day by day.
 * <p>
 * Equities (fc_/sa_getSnapshot, fc_/sa_getAggregatedBook): the day's snapshot of an equity and its market depth around the
 * best bid and ask. For the SA broker's equities (sa_getInstrumentAttributes, sa_getTradeHistory): the figures of the
 * day and the year that the prices give, in cents, and the trades of the last {@link #TRADE_MINUTES} minutes, one a
 * minute at its last mid price for the minute's volume, in rand (the client reads a trade's price times its volume as
 * its value in the account's currency).
 * <p>
 * Watchlists (getDefaultWatchlists; pushed at login to a user of a country that has them): the default watchlists of
 * the user's country, one for each group of the feed's instruments, for the account type the country's lists are for;
 * the country's dynamic watchlists (none).
 */
public class MarketData {
	static final long NEWS_BAR = TimeUnit.MINUTES.toMillis(15);
	static final int NEWS_HOURS = 3;
	static final String MARKETS_GROUP = "markets";
	static final int[] SCANNER_TIMESCALES = {15, 60, 240};
	static final int SCANNER_BARS = 50;
	static final int TRADE_MINUTES = 20;
	/** countries whose users get default watchlists, to the account (market) type the lists are for: Japan's spread accounts */
	static final Map<String, Integer> DEFAULT_WATCHLISTS = Collections.singletonMap("JP", 5);

	private final QuoteServer server;
	/** user name to the names of the filter entries the user switched off */
	private final Map<String, Set<String>> switchedOff = new ConcurrentHashMap<String, Set<String>>();
	/** sessions subscribed to news, to the end of the last quarter hour sent */
	private final Map<Session, Long> subscribed = new ConcurrentHashMap<Session, Long>();

	public MarketData(QuoteServer server) {
		this.server = server;
	}

	void registerCommands() {
		server.register("get_news", (s, p) -> {
			NewsFilterGroup g = new NewsFilterGroup();
			g.setId(MARKETS_GROUP);
			g.setName("Markets");
			g.setLast(true);
			s.send("nfGroup", g);
			return QuoteServer.ok();
		});
		server.register("getNewsFilterEntries", (s, p) -> {
			String group = p.get("groupId");
			if (group != null && !MARKETS_GROUP.equals(group)) {
				return QuoteServer.fail("Unknown news filter group " + group);
			}
			List<String> groups = marketGroups();
			for (int n = 0; n < groups.size(); n++) {
				NewsFilterEntry e = new NewsFilterEntry();
				e.setGroupId(MARKETS_GROUP);
				e.setName(groups.get(n));
				e.setDescription("News of the " + groups.get(n) + " instruments");
				e.setEnabled(!switchedOff(s).contains(groups.get(n)));
				e.setLast(n == groups.size() - 1);
				s.send("nfEntry", e);
			}
			return QuoteServer.ok();
		});
		server.register("manageInappFilter", (s, p) -> {
			String name = p.get("name");
			if (!MARKETS_GROUP.equals(p.get("groupId")) || !marketGroups().contains(name)) {
				return QuoteServer.fail("Unknown news filter entry " + p.get("groupId") + "/" + name);
			}
			if (Boolean.parseBoolean(p.get("enabled"))) {
				switchedOff(s).remove(name);
			} else {
				switchedOff(s).add(name);
			}
			return QuoteServer.ok();
		});
		server.register("subscribeNews", (s, p) -> {
			long now = System.currentTimeMillis();
			long last = now - now % NEWS_BAR;
			boolean first = subscribed.put(s, last) == null;
			sendNews(s, last - TimeUnit.HOURS.toMillis(NEWS_HOURS), last);
			if (first) {
				Thread t = new Thread(() -> followNews(s), "QuoteServer news of " + s.user.name);
				t.setDaemon(true);
				t.start();
			}
			return QuoteServer.ok();
		});
		server.register("getDefaultWatchlists", (s, p) -> {
			sendWatchlists(s, p.get("feed"));
			return QuoteServer.ok();
		});
		server.register("vt_listSessionTimes", (s, p) -> {
			Market.Instrument i = server.getMarket().get(p.get("symbol"));
			if (i == null) {
				return QuoteServer.fail("Unknown symbol " + p.get("symbol"));
			}
			TTSessionTimes times = new TTSessionTimes();
			times.setTrading(String.join(",", sessions(i)));
			times.setServerTimeZone("UTC");
			s.send("ttSess", times);
			return QuoteServer.ok();
		});
		QuoteServer.Command snapshot = (s, p) -> {
			s.send("snap", snapshot(server.equity(p.get("code")), System.currentTimeMillis()));
			return QuoteServer.ok();
		};
		server.register("fc_getSnapshot", snapshot);
		server.register("sa_getSnapshot", snapshot);
		QuoteServer.Command book = (s, p) -> {
			Market.Instrument i = server.equity(p.get("code"));
			AggregatedBook b = new AggregatedBook();
			b.setInstrumentCodeId(i.code);
			s.send("aggBook", b, depth(i, System.currentTimeMillis()));
			return QuoteServer.ok();
		};
		server.register("fc_getAggregatedBook", book);
		server.register("sa_getAggregatedBook", book);
		server.register("sa_getInstrumentAttributes", (s, p) -> {
			s.send("saAttr", attributes(server.equity(p.get("code")), System.currentTimeMillis()));
			return QuoteServer.ok();
		});
		server.register("sa_getTradeHistory", (s, p) -> {
			TradeHistory h = tradeHistory(server.equity(p.get("code")), System.currentTimeMillis());
			s.send("trHist", h, h.getEntries());
			return QuoteServer.ok();
		});
		server.register("get_rire", (s, p) -> {
			s.sendRaw(rawLine("rire2", scanner(System.currentTimeMillis())));
			return QuoteServer.ok();
		});
	}

	/** the default watchlists of the user's country for the feed, then its dynamic ones */
	void sendWatchlists(Session s, String feed) {
		DefaultWatchlists lists = new DefaultWatchlists();
		lists.setMoreDataExpected(false);
		Integer accountType = s.user.country == null ? null : DEFAULT_WATCHLISTS.get(s.user.country);
		if (accountType != null) {
			Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
			for (Market.Instrument i : server.getMarket().all()) {
				if (QuoteServer.feedOf(i).equals(feed)) {
					List<String> codes = groups.get(i.group);
					if (codes == null) {
						codes = new ArrayList<String>();
						groups.put(i.group, codes);
					}
					codes.add(i.code);
				}
			}
			for (Map.Entry<String, List<String>> group : groups.entrySet()) {
				DefaultWatchlists.Entry e = new DefaultWatchlists.Entry();
				e.setFeedId(feed);
				e.setWlName(group.getKey());
				e.setAccountType(accountType);
				e.setCodesCSV(String.join(",", group.getValue()));
				lists.addEntries(e);
			}
		}
		s.send("dfltWl", lists, lists.getEntries());
		DinamicWatchlist dynamic = new DinamicWatchlist();
		dynamic.setIsoCode(s.user.country);
		s.send("dynWl", dynamic, dynamic.getItems());
	}

	/** the day so far of an instrument: the last trade at the mid price, the best bid and ask, open for trading */
	static Snapshot snapshot(Market.Instrument i, long now) {
		long dayStart = now - now % 86400000L;
		double[] day = i.bar(dayStart, now + 1);
		double close = i.bid(dayStart - 1);
		double last = i.round(i.mid(now));
		Snapshot snap = new Snapshot();
		snap.setCode(i.code);
		snap.setOpen(day[0]);
		snap.setHigh(day[1]);
		snap.setLow(day[2]);
		snap.setClose(close);
		snap.setLast(last);
		snap.setPointsChange(i.round(last - close));
		snap.setPercentChange((last - close) / close * 100);
		snap.setLastMovement(last >= close ? "UP" : "DOWN");
		snap.setVolume(i.volume(dayStart, now));
		snap.setTrades(i.volume(dayStart, now) / 10);
		snap.setValue(i.volume(dayStart, now) * last);
		snap.setLastTimestampMillis(now);
		snap.setBestBid(i.bid(now));
		snap.setBestAsk(i.ask(now));
		snap.setStatus("Open");
		snap.setInstrumentTrading(true);
		return snap;
	}

	/** an SA equity's figures: the day's move, high and low, the year's high and low (cents) */
	static InstrumentAttributes attributes(Market.Instrument i, long now) {
		Snapshot day = snapshot(i, now);
		double[] year = i.bar(now - 365 * 86400000L, now + 1);
		InstrumentAttributes a = new InstrumentAttributes();
		a.setSuccess(true);
		a.setCode(i.code);
		a.setCompanyName(i.fullName);
		a.setCountry("ZA");
		a.setNetChange(Math.round(day.getPointsChange()));
		a.setNetChangePercent(day.getPercentChange());
		a.setPrevClose(Math.round(day.getClose()));
		a.setLastPrice(Math.round(day.getLast()));
		a.setHighPrice(Math.round(day.getHigh()));
		a.setLowPrice(Math.round(day.getLow()));
		a.setWkHigh52(Math.round(year[1]));
		a.setWkLow52(Math.round(year[2]));
		return a;
	}

	/** the trades of the last minutes, one a minute: the minute's volume at the mid price of its end */
	static TradeHistory tradeHistory(Market.Instrument i, long now) {
		TradeHistory h = new TradeHistory();
		h.setSymbol(i.code);
		h.setSuccess(true);
		long minute = now - now % 60000;
		for (int n = 1; n <= TRADE_MINUTES; n++) {
			long end = minute - (n - 1) * 60000L;
			TradeHistory.Entry e = new TradeHistory.Entry();
			e.setTimeMillis(end - 1);
			e.setQuantity(i.volume(end - 60000, end));
			// the feed's cents of the SA broker's equities in rand
			e.setPrice(i.round(i.mid(end - 1)) * (QuoteServer.SA_GROUP.equals(i.group) ? 0.01 : 1));
			h.addEntry(e);
		}
		return h;
	}

	/**
	 * The book's five best levels on each side: the best bid and ask, then a spread further out each level, the
	 * volume and number of orders of a level steady for the minute.
	 */
	static List<AggregatedBook.Depth> depth(Market.Instrument i, long now) {
		List<AggregatedBook.Depth> levels = new ArrayList<AggregatedBook.Depth>();
		long minute = now - now % 60000;
		for (int side = AggregatedBook.Depth.BID; side <= AggregatedBook.Depth.ASK; side++) {
			for (int n = 0; n < 5; n++) {
				AggregatedBook.Depth d = new AggregatedBook.Depth();
				d.setOrdType(side);
				d.setPrice(side == AggregatedBook.Depth.BID ? i.round(i.bid(now) - n * i.spread) : i.round(i.ask(now) + n * i.spread));
				long orders = 1 + (i.volume(minute + n * 1000 + side, minute + 60000) % 7);
				d.setNumberOfOrders(orders);
				d.setVolume(orders * 100 * (n + 1));
				levels.add(d);
			}
		}
		return levels;
	}

	/**
	 * The trading hours (UTC) of an instrument on each day from Sunday, "0" for a closed day: the
	 * currencies from Sunday evening to Friday evening, metals with an hour's break each evening,
	 * the index in its exchange's hours.
	 */
	public static String[] sessions(Market.Instrument i) {
		switch (i.group) {
			case "Metals":
				return new String[] {"23:00-24:00", "00:00-22:00 23:00-24:00", "00:00-22:00 23:00-24:00", "00:00-22:00 23:00-24:00",
						"00:00-22:00 23:00-24:00", "00:00-22:00", "0"};
			case "Indices":
				return new String[] {"0", "13:30-20:00", "13:30-20:00", "13:30-20:00", "13:30-20:00", "13:30-20:00", "0"};
			default:
				return new String[] {"22:00-24:00", "00:00-24:00", "00:00-24:00", "00:00-24:00", "00:00-24:00", "00:00-22:00", "0"};
		}
	}

	/** the user's switched off filter entries */
	public Set<String> switchedOff(String user) {
		Set<String> off = switchedOff.get(user);
		return off == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(off);
	}

	private Set<String> switchedOff(Session s) {
		return switchedOff.computeIfAbsent(s.user.name, k -> ConcurrentHashMap.newKeySet());
	}

	private List<String> marketGroups() {
		Set<String> groups = new LinkedHashSet<String>();
		for (Market.Instrument i : server.getMarket().all()) {
			groups.add(i.group);
		}
		return new ArrayList<String>(groups);
	}

	/** sends each quarter hour's news as it closes, until the session ends */
	private void followNews(Session s) {
		while (!s.isClosed()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			long now = System.currentTimeMillis();
			long last = now - now % NEWS_BAR;
			Long sent = subscribed.get(s);
			if (sent != null && last > sent) {
				subscribed.put(s, last);
				sendNews(s, sent, last);
			}
		}
		subscribed.remove(s);
	}

	/** the articles of the quarter hours ending in (from, to], oldest first, then their end */
	private void sendNews(Session s, long from, long to) {
		Set<String> off = switchedOff(s.user.name);
		Article newest = null;
		for (long end = from + NEWS_BAR; end <= to; end += NEWS_BAR) {
			List<Market.Instrument> all = server.getMarket().all();
			for (int n = 0; n < all.size(); n++) {
				if (!off.contains(all.get(n).group)) {
					newest = article(all.get(n), n, end);
					s.send("article", newest);
				}
			}
		}
		if (newest != null) {
			ArticlesEnd end = new ArticlesEnd();
			end.setId(newest.getId());
			s.send("articlesEnd", end);
		}
	}

	/** the article of an instrument's quarter hour ending at the time */
	static Article article(Market.Instrument i, int index, long end) {
		double[] bar = i.bar(end - NEWS_BAR, end);
		double change = (bar[3] - bar[0]) / bar[0] * 100;
		String format = "%." + i.decimals + "f";
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ROOT);
		hm.setTimeZone(TimeZone.getTimeZone("UTC"));
		Article a = new Article();
		a.setId((int) (end / NEWS_BAR) * 16 + index);
		a.setRevision(1);
		a.setNewsTypeId("price");
		a.setNewsCategoryId(i.group);
		a.setCountry("");
		a.setTime(new Date(end));
		a.setSource(Market.FEED_NAME);
		a.setHeadline(String.format(Locale.ROOT, "%s %s %.2f%% to " + format, i.code, change >= 0 ? "rises" : "falls",
				Math.abs(change), bar[3]));
		a.setBody(String.format(Locale.ROOT, "<p>%s (%s) moved from " + format + " to " + format + " between %s and %s UTC,"
						+ " with a high of " + format + " and a low of " + format + ".</p>", i.code, i.fullName, bar[0], bar[3],
				hm.format(new Date(end - NEWS_BAR)), hm.format(new Date(end)), bar[1], bar[2]));
		return a;
	}

	/**
	 * The scanner's records, "\t" (backslash, t) between fields: timescale, feed, instrument,
	 * risk/reward, close, direction (1 up, 0 down), trend, stop, time.
	 */
	String scanner(long now) {
		StringBuilder b = new StringBuilder();
		for (Market.Instrument i : server.getMarket().all()) {
			for (int minutes : SCANNER_TIMESCALES) {
				long bar = TimeUnit.MINUTES.toMillis(minutes);
				long last = now - now % bar;
				double[] close = new double[SCANNER_BARS];
				for (int n = 0; n < SCANNER_BARS; n++) {
					close[n] = i.bid(last - (SCANNER_BARS - 1 - n) * bar - 1);
				}
				double[] r = trend(close);
				boolean up = r[0] >= 0;
				double trend = r[1];
				double stop = up ? trend - 2 * r[2] : trend + 2 * r[2];
				double target = up ? trend + 2 * r[2] : trend - 2 * r[2];
				double c = close[SCANNER_BARS - 1];
				double risk = Math.abs(c - stop);
				double riskReward = risk == 0 ? 0 : Math.abs(target - c) / risk;
				String format = "%." + i.decimals + "f";
				String[] fields = {String.valueOf(minutes), Market.FEED, i.code, String.format(Locale.ROOT, "%.2f", riskReward),
						String.format(Locale.ROOT, format, c), up ? "1" : "0", String.format(Locale.ROOT, format, trend),
						String.format(Locale.ROOT, format, stop), String.valueOf(last)};
				for (String f : fields) {
					b.append(f).append("\\t");
				}
			}
		}
		return b.toString();
	}

	/** slope, value at the last point and standard deviation around the least squares line */
	static double[] trend(double[] y) {
		int n = y.length;
		double sx = 0, sy = 0, sxx = 0, sxy = 0;
		for (int x = 0; x < n; x++) {
			sx += x;
			sy += y[x];
			sxx += (double) x * x;
			sxy += x * y[x];
		}
		double slope = (n * sxy - sx * sy) / (n * sxx - sx * sx);
		double intercept = (sy - slope * sx) / n;
		double ss = 0;
		for (int x = 0; x < n; x++) {
			double d = y[x] - (intercept + slope * x);
			ss += d * d;
		}
		return new double[] {slope, intercept + slope * (n - 1), Math.sqrt(ss / n)};
	}

	/**
	 * A message that has no definition in messages.xml: the command and one text field, its
	 * backslashes escaped as the client's LameDecoder reads them.
	 */
	static byte[] rawLine(String command, String text) {
		String escaped = text.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
		return (command + "\t" + escaped + "\n").getBytes(StandardCharsets.ISO_8859_1);
	}
}

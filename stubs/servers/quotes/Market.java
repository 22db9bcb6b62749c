// Part of the quote and trading server replacement (stubs/servers/quotes): its instruments and
// the rule their prices follow.
package servers.quotes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The instruments of the feed and their prices. A mid price is a fixed function of time: the
 * instrument's base price moved by a few sine waves of different lengths (minutes to days), so
 * any moment, past or present, has one price, and history bars and live quotes agree. Bid and ask
 * lie half the spread below and above the mid, on the instrument's price grid.
 */
public class Market {
	public static final String FEED = "VTFeed";
	public static final String FEED_NAME = "ThinkTrader";

	public static class Instrument {
		public final String code;
		public final String fullName;
		public final String group;
		public final String quoteCurrency;
		public final int decimals;
		public final double base;
		public final double spread;
		/** margin share of a position's value, e.g. 0.02 for 1:50 */
		public final double marginRate;
		private final double phase;

		Instrument(String code, String fullName, String group, String quoteCurrency, int decimals, double base, double spread,
				double marginRate, double phase) {
			this.code = code;
			this.fullName = fullName;
			this.group = group;
			this.quoteCurrency = quoteCurrency;
			this.decimals = decimals;
			this.base = base;
			this.spread = spread;
			this.marginRate = marginRate;
			this.phase = phase;
		}

		public double tickSize() {
			return Math.pow(10, -decimals);
		}

		/** the mid price at a time (milliseconds) */
		public double mid(long time) {
			double t = time / 1000.0;
			double x = 0.006 * Math.sin(2 * Math.PI * t / 86400.0 + phase)
					+ 0.003 * Math.sin(2 * Math.PI * t / 14400.0 + 2 * phase)
					+ 0.0012 * Math.sin(2 * Math.PI * t / 900.0 + 3 * phase)
					+ 0.0004 * Math.sin(2 * Math.PI * t / 37.0 + 5 * phase);
			return base * Math.exp(x);
		}

		public double bid(long time) {
			return round(mid(time) - spread / 2);
		}

		public double ask(long time) {
			return round(round(mid(time) - spread / 2) + spread);
		}

		public double round(double price) {
			double m = Math.pow(10, decimals);
			return Math.round(price * m) / m;
		}

		/**
		 * open, high, low and close of the bid over [from, to), sampled at most every second
		 */
		public double[] bar(long from, long to) {
			long step = Math.max(1000L, (to - from) / 120);
			double open = bid(from);
			double high = open, low = open, close = open;
			for (long t = from; t < to; t += step) {
				close = bid(t);
				high = Math.max(high, close);
				low = Math.min(low, close);
			}
			close = bid(to - 1);
			high = Math.max(high, close);
			low = Math.min(low, close);
			return new double[] {open, high, low, close};
		}

		/** a made-up traded volume of a bar, steady for the same bar */
		public long volume(long from, long to) {
			return 100 + Math.abs((from / 1000 * 31 + code.hashCode()) % 900) * Math.max(1, (to - from) / 60000);
		}
	}

	private final Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();

	public Market() {
		add(new Instrument("EUR/USD", "Euro vs US Dollar", "Forex", "USD", 5, 1.08500, 0.00012, 0.02, 0.1));
		add(new Instrument("GBP/USD", "British Pound vs US Dollar", "Forex", "USD", 5, 1.27000, 0.00018, 0.02, 0.7));
		add(new Instrument("AUD/USD", "Australian Dollar vs US Dollar", "Forex", "USD", 5, 0.65500, 0.00015, 0.02, 1.3));
		add(new Instrument("USD/JPY", "US Dollar vs Japanese Yen", "Forex", "JPY", 3, 149.500, 0.015, 0.02, 1.9));
		add(new Instrument("XAU/USD", "Gold vs US Dollar", "Metals", "USD", 2, 2030.00, 0.35, 0.05, 2.5));
		add(new Instrument("US500", "US 500 Index", "Indices", "USD", 1, 5000.0, 0.6, 0.05, 3.1));
	}

	private void add(Instrument i) {
		instruments.put(i.code, i);
	}

	public Instrument get(String code) {
		return instruments.get(code);
	}

	public List<Instrument> all() {
		return Collections.unmodifiableList(new ArrayList<Instrument>(instruments.values()));
	}

	/**
	 * How many units of the account currency one unit of the currency is worth now, through the
	 * instruments quoted against it; 1 for the same currency.
	 */
	public double rate(String currency, String accountCurrency, long time) {
		if (currency.equals(accountCurrency)) {
			return 1;
		}
		Instrument direct = instruments.get(currency + "/" + accountCurrency);
		if (direct != null) {
			return direct.mid(time);
		}
		Instrument inverse = instruments.get(accountCurrency + "/" + currency);
		if (inverse != null) {
			return 1 / inverse.mid(time);
		}
		return 1;
	}
}

// Part of the quote and trading server replacement (stubs/servers/quotes): the broker. Accounts
// with their money, market and pending orders that fill against the server's prices, positions
// closed by the user or by their stop loss and take profit. The accounts of a user that the client
// portal knows are the portal's accounts (its numbers, currencies and balances): a deposit,
// withdrawal or transfer there is money of the trading account, and closed trades book their
// profit at the portal. An equity broker's account (FC, SA) is cash: a buy pays the shares and the
// broker's costs when it fills, a sale brings the shares' value less the costs, and pending buys
// commit their value.
package servers.quotes;

import com.pridevia.rfp.connection.clientsdk.BrokerageEstimate;
import com.pridevia.rfp.connection.clientsdk.FCHoldings;
import com.pridevia.rfp.connection.clientsdk.SaBrokerageEstimate;
import com.pridevia.rfp.connection.clientsdk.TierInfo;
import com.pridevia.server.trading.msg.BrokerConnectionStatus;
import com.pridevia.server.trading.msg.BrokerConnectionStatusType;
import com.pridevia.server.trading.msg.DemoAccountParamsMessage;
import com.pridevia.server.trading.msg.TradeEventExt;
import com.pridevia.server.trading.msg.TradingAccountDeletedObj;
import com.pridevia.server.trading.msg.TradingAccountObj;
import com.pridevia.server.trading.msg.TradingProviderObj;
import com.pridevia.server.trading.msg.fc.FCTrades;
import com.pridevia.server.trading.msg.fc.LedgerTransactions;
import com.pridevia.server.trading.msg.fc.OrderBook;
import com.pridevia.server.trading.msg.fc.OrderStatus;
import com.pridevia.server.trading.msg.sa.SATrades;
import com.pridevia.server.trading.msg.tt.TTTrades;
import com.pridevia.server.trading.msg.tt.TTTradingInstruments;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;
import com.pridevia.trading.api.accounts.AccountType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class Trading {
	static final long PROVIDER_ID = 1;
	static final String PROVIDER_NAME = "VT";
	static final double START_BALANCE = 10000;
	/** the equity broker of the equities users' accounts */
	static final long EQ_PROVIDER_ID = 2;
	static final String EQ_PROVIDER_NAME = "FC";
	/** the SA broker of the SA users' accounts (their equities in cents of rand) */
	static final long SA_PROVIDER_ID = 3;
	static final String SA_PROVIDER_NAME = "SA";

	public class Account {
		public final long id;
		public final String providerAccountId;
		public final QuoteServer.User owner;
		public final AccountType type;
		public final String currency;
		/** the number of the client portal's account this one is, 0 for an account of the server's own */
		final long portalNumber;
		double balance = START_BALANCE;
		/** the balance the client was last told */
		double balanceSent = Double.NaN;
		boolean online;
		/** the trading plan (tier) of the account: Course 1 to 3, each with its monthly volume (TIER_UNITS) */
		int tier = 1;
		/** the broker: PROVIDER_ID, or EQ_PROVIDER_ID (SA_PROVIDER_ID) for an equities (SA) user's account */
		final long provider;
		final Map<String, Order> orders = new LinkedHashMap<String, Order>();
		/** the orders placed on the account, oldest first: its order book */
		final List<Placed> placed = new ArrayList<Placed>();

		Account(long id, QuoteServer.User owner, AccountType type) {
			this(id, owner, type, 0, owner.sa ? "ZAR" : "USD");
		}

		Account(long id, QuoteServer.User owner, AccountType type, long portalNumber, String currency) {
			this.id = id;
			this.owner = owner;
			this.type = type;
			this.portalNumber = portalNumber;
			this.currency = currency;
			this.provider = owner.sa ? SA_PROVIDER_ID : owner.equity ? EQ_PROVIDER_ID : PROVIDER_ID;
			this.providerAccountId = portalNumber != 0 ? String.valueOf(portalNumber) : (type == AccountType.LIVE ? "L" : "D") + id;
		}

		public synchronized double getBalance() {
			return portalNumber != 0 ? server.portalBook(owner.name, portalNumber, 0) : balance;
		}

		/** adds the amount (a profit or a loss) to the balance */
		synchronized void book(double amount) {
			if (portalNumber != 0) {
				server.portalBook(owner.name, portalNumber, amount);
			} else {
				balance += amount;
			}
		}

		public List<Order> orders(PositionState state) {
			return orders(o -> o.state == state);
		}

		/** the orders that pass the test, oldest first */
		synchronized List<Order> orders(Predicate<Order> test) {
			List<Order> res = new ArrayList<Order>();
			for (Order o : orders.values()) {
				if (test.test(o)) {
					res.add(o);
				}
			}
			return res;
		}

		/** the open positions of an instrument, oldest first */
		List<Order> holding(String code) {
			return orders(o -> o.state == PositionState.OPEN && o.instrument.code.equals(code));
		}

		synchronized double floating(long now) {
			double pl = 0;
			for (Order o : orders(PositionState.OPEN)) {
				pl += o.profit(o.closingPrice(now), now);
			}
			return pl;
		}

		synchronized double usedMargin(long now) {
			double m = 0;
			for (Order o : orders(PositionState.OPEN)) {
				m += o.margin(now);
			}
			return m;
		}

		/** an equity broker's account: cash that buys and sells shares, no margin */
		boolean equity() {
			return provider != PROVIDER_ID;
		}

		/** the money the pending buys of an equity account commit: their shares at their prices */
		synchronized double committed(long now) {
			double c = 0;
			for (Order o : orders(o -> o.state == PositionState.PENDING && o.buy())) {
				c += o.units * o.price * o.cents() * market().rate(o.instrument.quoteCurrency, currency, now);
			}
			return c;
		}

		/** the value of an equity account's holdings at the prices they sell at now */
		synchronized double holdings(long now) {
			double v = 0;
			for (Order o : orders(PositionState.OPEN)) {
				v += o.units * o.closingPrice(now) * o.cents() * market().rate(o.instrument.quoteCurrency, currency, now) * (o.buy() ? 1 : -1);
			}
			return v;
		}

		/** an order filled (at its price): an equity account pays a buy's shares and costs, gets a sale's value less them */
		void filled(Order o) {
			if (equity()) {
				book(cash(o, o.side, o.price));
			}
		}

		TradingAccountObj info(long now) {
			double equity = getBalance() + (equity() ? holdings(now) : floating(now));
			double used = equity() ? 0 : usedMargin(now);
			double committed = equity() ? committed(now) : 0;
			balanceSent = getBalance();
			TradingAccountObj a = new TradingAccountObj();
			a.setId(id);
			a.setProviderId(provider);
			a.setProviderAccountId(providerAccountId);
			a.setAccountType(type);
			a.setBaseCurrency(currency);
			a.setLeverage(50);
			a.setBalance(getBalance());
			a.setEquity(equity);
			a.setUsedMargin(used);
			a.setFreeMargin(equity() ? getBalance() - committed : equity - used);
			a.setCommittedFunds(committed);
			a.setLotMultiplier(1);
			a.setEnabled(1);
			return a;
		}
	}

	public class Order {
		public final String id;
		final Account account;
		public final Market.Instrument instrument;
		public final PositionSide side;
		final PositionType type;
		public final double units;
		/** the pending price, then the open price */
		double price;
		double stopLoss = Double.NaN, takeProfit = Double.NaN, trailingStop = Double.NaN;
		long time, expiration;
		double openBid = Double.NaN, openAsk = Double.NaN, closeBid = Double.NaN, closeAsk = Double.NaN;
		public PositionState state;
		double closePrice = Double.NaN, pl;
		long closeTime;
		/** a market order (filled at once at the server's price), else an order at its price */
		boolean market;

		Order(String id, Account account, Market.Instrument instrument, PositionSide side, PositionType type, double units) {
			this.id = id;
			this.account = account;
			this.instrument = instrument;
			this.side = side;
			this.type = type;
			this.units = units;
		}

		boolean buy() {
			return side == PositionSide.BUY;
		}

		/** a buy opens at the ask and closes at the bid */
		double openingPrice(long now) {
			return buy() ? instrument.ask(now) : instrument.bid(now);
		}

		double closingPrice(long now) {
			return buy() ? instrument.bid(now) : instrument.ask(now);
		}

		double profit(double close, long now) {
			double points = (close - price) * (buy() ? 1 : -1);
			return points * units * cents() * market().rate(instrument.quoteCurrency, account.currency, now);
		}

		double margin(long now) {
			return units * price * cents() * instrument.marginRate * market().rate(instrument.quoteCurrency, account.currency, now);
		}

		/** the money of a price unit: a cent of the SA broker's equities (priced in cents), else 1 */
		double cents() {
			return QuoteServer.SA_GROUP.equals(instrument.group) ? 0.01 : 1;
		}

		void open(long now) {
			price = openingPrice(now);
			openBid = instrument.bid(now);
			openAsk = instrument.ask(now);
			time = now;
			state = PositionState.OPEN;
		}

		void close(long now) {
			closePrice = closingPrice(now);
			closeBid = instrument.bid(now);
			closeAsk = instrument.ask(now);
			closeTime = now;
			pl = profit(closePrice, now);
			// an equity account gets the sale's value (it paid the shares when the buy filled); else the profit
			account.book(account.equity() ? cash(this, buy() ? PositionSide.SELL : PositionSide.BUY, closePrice) : pl);
			state = PositionState.CLOSED;
		}

		/** whether a pending order's price is reached */
		boolean reached(long now) {
			double p = openingPrice(now);
			boolean below = buy() == (type == PositionType.LIMIT);
			return below ? p <= price : p >= price;
		}

		/** whether the stop loss or the take profit of an open position is hit */
		boolean stopped(long now) {
			double p = closingPrice(now);
			int s = buy() ? 1 : -1;
			return (!Double.isNaN(stopLoss) && (p - stopLoss) * s <= 0) || (!Double.isNaN(takeProfit) && (p - takeProfit) * s >= 0);
		}

		FCTrades.Info fcInfo() {
			FCTrades.Info i = new FCTrades.Info();
			i.setOrderId(id);
			i.setPositionType(type);
			i.setPositionState(state);
			i.setPositionSide(side);
			i.setFeed(QuoteServer.feedOf(instrument));
			i.setCode(instrument.code);
			i.setTime(time);
			i.setPrice(price);
			i.setUnits(units);
			i.setStopLoss(stopLoss);
			i.setTakeProfit(takeProfit);
			i.setPl(pl);
			i.setCloseTime(closeTime);
			i.setClosePrice(closePrice);
			i.setExpiration(expiration);
			i.setExpirationTime(expiration);
			i.setOrderPrice(price);
			i.setOrderStatus(state == PositionState.PENDING ? OrderStatus.OPEN : state == PositionState.CANCELED ? OrderStatus.CANCELED
					: OrderStatus.FILLED);
			i.setUnitsFilled(state == PositionState.PENDING ? 0 : units);
			i.setUnitsTotal(units);
			return i;
		}

		/** the order as the SA broker reports it: as fcInfo, its prices in rand (the feed's cents / 100) */
		SATrades.Info saInfo() {
			SATrades.Info i = new SATrades.Info();
			i.setOrderId(id);
			i.setPositionType(type);
			i.setPositionState(state);
			i.setPositionSide(side);
			i.setFeed(QuoteServer.feedOf(instrument));
			i.setCode(instrument.code);
			i.setTime(time);
			i.setPrice(price * cents());
			i.setUnits(units);
			i.setStopLoss(stopLoss * cents());
			i.setTakeProfit(takeProfit * cents());
			i.setPl(pl);
			i.setCloseTime(closeTime);
			i.setClosePrice(closePrice * cents());
			i.setExpiration(expiration);
			i.setExpirationTime(expiration);
			i.setOrderPrice(price * cents());
			i.setOrderStatus(state == PositionState.PENDING ? com.pridevia.server.trading.msg.sa.OrderStatus.OPEN
					: state == PositionState.CANCELED ? com.pridevia.server.trading.msg.sa.OrderStatus.CANCELED
					: com.pridevia.server.trading.msg.sa.OrderStatus.FILLED);
			i.setUnitsFilled(state == PositionState.PENDING ? 0 : units);
			i.setUnitsTotal(units);
			return i;
		}

		TTTrades.Info info() {
			TTTrades.Info i = new TTTrades.Info();
			i.setOrderId(id);
			i.setPositionType(type);
			i.setPositionState(state);
			i.setPositionSide(side);
			i.setFeed(Market.FEED);
			i.setCode(instrument.code);
			i.setTime(time);
			i.setPrice(price);
			i.setUnits(units);
			i.setStopLoss(stopLoss);
			i.setTakeProfit(takeProfit);
			i.setTrailingStopOffset(trailingStop);
			i.setOpenBidPrice(openBid);
			i.setOpenAskPrice(openAsk);
			i.setCloseBidPrice(closeBid);
			i.setCloseAskPrice(closeAsk);
			i.setPl(pl);
			i.setCloseTime(closeTime);
			i.setClosePrice(closePrice);
			i.setExpiration(expiration);
			return i;
		}
	}

	/**
	 * An order as it was placed: an order the user gave (its state, price and fill are the order's), or the sale of a
	 * holding's units (filled at once).
	 */
	class Placed {
		final Order order;
		final String id;
		final PositionSide side;
		final double units;
		final double salePrice;
		final long time;

		Placed(Order order) {
			this(order, order.id, order.side, order.units, Double.NaN, order.time);
		}

		Placed(Order order, String id, PositionSide side, double units, double salePrice, long time) {
			this.order = order;
			this.id = id;
			this.side = side;
			this.units = units;
			this.salePrice = salePrice;
			this.time = time;
		}

		boolean sale() {
			return !Double.isNaN(salePrice);
		}

		boolean filled() {
			return sale() || order.state == PositionState.OPEN || order.state == PositionState.CLOSED;
		}

		OrderBook.Info info() {
			OrderBook.Info i = new OrderBook.Info();
			i.setOrderId(id);
			i.setCode(order.instrument.code);
			i.setSide(side.name());
			i.setOrderType(sale() || order.market ? "MARKET" : order.type.name());
			boolean canceled = !sale() && order.state == PositionState.CANCELED;
			i.setStatus(filled() ? "FILLED" : canceled ? "CANCELLED" : "WORKING");
			i.setStatusDescr(filled() ? "Filled" : canceled ? "Cancelled" : "Working");
			i.setQuantity(units);
			i.setFilled(filled() ? units : 0);
			// the SA broker's prices in rand, as its trades
			i.setPrice((sale() ? salePrice : order.price) * order.cents());
			i.setOrderDate(new Date(time));
			return i;
		}
	}

	/** the units a trading plan (tier) may trade in a month: Course 1, 2, and 3 (-1: no limit) */
	static final double[] TIER_UNITS = {0, 1000000, 5000000, -1};

	private final QuoteServer server;
	private final AtomicLong ids = new AtomicLong(1000);
	private final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();

	Trading(QuoteServer server) {
		this.server = server;
	}

	Market market() {
		return server.getMarket();
	}

	/**
	 * The user's accounts of a type: those the client portal holds for the user, and a demo account
	 * (a live user's live one too) made on first use when the portal holds no demo account.
	 */
	public synchronized List<Account> accounts(QuoteServer.User user, AccountType type) {
		for (String[] p : server.portalAccounts(user.name)) {
			long number = Long.parseLong(p[0]);
			boolean known = false;
			for (Account a : accounts.values()) {
				known |= a.owner == user && a.portalNumber == number;
			}
			if (!known) {
				Account a = new Account(ids.incrementAndGet(), user, AccountType.valueOf(p[1]), number, p[2]);
				accounts.put(a.id, a);
			}
		}
		List<Account> res = new ArrayList<Account>();
		boolean hasDemo = false;
		for (Account a : accounts.values()) {
			if (a.owner == user) {
				hasDemo |= a.type == AccountType.DEMO;
				if (a.type == type) {
					res.add(a);
				}
			}
		}
		if (!hasDemo) {
			Account demo = new Account(ids.incrementAndGet(), user, AccountType.DEMO);
			accounts.put(demo.id, demo);
			if (user.live) {
				Account live = new Account(ids.incrementAndGet(), user, AccountType.LIVE);
				accounts.put(live.id, live);
			}
			return accounts(user, type);
		}
		return res;
	}

	private synchronized Account account(Session s, String providerAccountId) {
		for (Account a : accounts.values()) {
			if (a.owner == s.user && (a.providerAccountId.equals(providerAccountId) || String.valueOf(a.id).equals(providerAccountId))) {
				return a;
			}
		}
		throw new IllegalArgumentException("Unknown account " + providerAccountId);
	}

	private static AccountType modeType(Session s) {
		return "LIVE".equals(s.mode) ? AccountType.LIVE : AccountType.DEMO;
	}

	void registerCommands() {
		server.register("list_tradingProviders", (s, p) -> {
			s.send("trProv", provider(PROVIDER_ID, PROVIDER_NAME, Market.FEED_NAME, Market.FEED));
			if (s.user.sa) {
				s.send("trProv", provider(SA_PROVIDER_ID, SA_PROVIDER_NAME, Market.FEED_NAME + " Equities", QuoteServer.SA_FEED));
			} else if (s.user.equity) {
				s.send("trProv", provider(EQ_PROVIDER_ID, EQ_PROVIDER_NAME, Market.FEED_NAME + " Equities", QuoteServer.EQ_FEED));
			}
			return QuoteServer.ok();
		});
		server.register("vt_listTradingAccounts", (s, p) -> listAccounts(s, PROVIDER_ID));
		server.register("fc_listTradingAccounts", (s, p) -> listAccounts(s, EQ_PROVIDER_ID));
		server.register("sa_listTradingAccounts", (s, p) -> listAccounts(s, SA_PROVIDER_ID));
		server.register("ti_listTradingAccounts", (s, p) -> QuoteServer.fail("empty"));
		server.register("tradingLogon", (s, p) -> {
			Account a = account(s, p.get("tradingAccountId"));
			if (a.type != modeType(s)) {
				return QuoteServer.fail("ACCOUNT_MISMATCH : Account " + a.id + " is not a " + s.mode + " account");
			}
			synchronized (a) {
				a.online = true;
			}
			s.send("brStat", status(a, BrokerConnectionStatusType.ONLINE));
			if (a.provider == PROVIDER_ID) {
				s.send("ttInstr", instruments(a), instrumentInfos());
			}
			List<Order> active = new ArrayList<Order>(a.orders(PositionState.OPEN));
			active.addAll(a.orders(PositionState.PENDING));
			sendTrades(a, "logon", active);
			s.send("trAcc", a.info(System.currentTimeMillis()));
			return QuoteServer.ok();
		});
		server.register("tradingLogoff", (s, p) -> {
			Account a = account(s, p.get("tradingAccountId"));
			synchronized (a) {
				a.online = false;
			}
			s.send("brStat", status(a, BrokerConnectionStatusType.OFFLINE));
			return QuoteServer.ok();
		});
		server.register("vt_listActiveTrades", (s, p) -> list(s, p, PositionState.OPEN));
		server.register("vt_listPendingOrders", (s, p) -> list(s, p, PositionState.PENDING));
		server.register("vt_listClosedTrades", (s, p) -> list(s, p, PositionState.CLOSED));
		server.register("vt_listClosedTradesRanged", this::closedInRange);
		server.register("vt_createOrder", this::createOrder);
		server.register("vt_modifyTrade", (s, p) -> modify(s, p, p.get("tradeId"), PositionState.OPEN));
		server.register("vt_modifyOrder", (s, p) -> modify(s, p, p.get("orderId"), PositionState.PENDING));
		server.register("vt_closeTrade", (s, p) -> close(s, p, p.get("tradeId"), PositionState.OPEN));
		server.register("vt_closeOrder", (s, p) -> close(s, p, p.get("orderId"), PositionState.PENDING));
		// a demo account's reset (the account hub): the terms of a new account, a new account, the old one deleted
		server.register("vt_regNewAccountParams", (s, p) -> {
			String[] defaults = {"USD", "50", String.valueOf((long) START_BALANCE)};
			for (int type = 1; type <= defaults.length; type++) {
				DemoAccountParamsMessage m = new DemoAccountParamsMessage();
				m.setMsgType(type);
				m.setDefaultCode(defaults[type - 1]);
				s.send("dmAccPrm", m);
			}
			return QuoteServer.ok();
		});
		server.register("vt_regNewAccount", (s, p) -> {
			Account a = new Account(ids.incrementAndGet(), s.user, AccountType.valueOf(p.get("type")), 0,
					p.containsKey("ccy") ? p.get("ccy") : "USD");
			if (p.containsKey("deposit")) {
				a.balance = Double.parseDouble(p.get("deposit"));
			}
			synchronized (this) {
				accounts.put(a.id, a);
			}
			sendAccount(a, System.currentTimeMillis());
			return QuoteServer.ok();
		});
		server.register("tradingDeleteAcount", (s, p) -> {
			Account a = account(s, p.get("tradingAccountId"));
			synchronized (this) {
				accounts.remove(a.id);
			}
			TradingAccountDeletedObj deleted = new TradingAccountDeletedObj();
			deleted.setId(a.id);
			for (Session other : server.sessionsOf(a.owner)) {
				other.send("trAccDel", deleted);
			}
			return QuoteServer.ok();
		});
		server.register("fc_createOrder", this::createOrder);
		server.register("fc_getBrokerageEstimate", (s, p) -> {
			s.send("brkEst", estimate(p.get("reqID"), server.equity(p.get("code")), PositionSide.valueOf(p.get("side")),
					Double.parseDouble(p.get("shares")), System.currentTimeMillis()));
			return QuoteServer.ok();
		});
		server.register("fc_getLedgerTransactions", (s, p) -> {
			Account a = account(s, p.get("accountId"));
			long from = Long.parseLong(p.get("from")), to = Long.parseLong(p.get("to"));
			List<LedgerTransactions.Info> ledger = new ArrayList<LedgerTransactions.Info>();
			synchronized (a) {
				for (Order o : a.orders(o -> o.state == PositionState.OPEN || o.state == PositionState.CLOSED)) {
					if (o.time >= from && o.time <= to) {
						ledger.add(ledgerEntry(o, o.side, o.price, o.time));
					}
					if (o.state == PositionState.CLOSED && o.closeTime >= from && o.closeTime <= to) {
						ledger.add(ledgerEntry(o, o.buy() ? PositionSide.SELL : PositionSide.BUY, o.closePrice, o.closeTime));
					}
				}
			}
			LedgerTransactions l = new LedgerTransactions();
			l.setRequestId(p.get("reqID"));
			l.setTotNumMsgs(1);
			l.setMsgNum(0);
			s.send("ledger", l, ledger);
			return QuoteServer.ok();
		});
		server.register("fc_getHoldings", (s, p) -> {
			Account a = account(s, p.get("accountId"));
			long units = 0;
			for (Order o : a.holding(p.get("code"))) {
				units += (long) (o.buy() ? o.units : -o.units);
			}
			FCHoldings h = new FCHoldings();
			h.setRequestId(p.get("reqID"));
			h.setInstrumentCodeId(p.get("code"));
			h.setAvailableUnits(units);
			h.setTotalUnits(units);
			s.send("fcHold", h);
			return QuoteServer.ok();
		});
		server.register("fc_modifyOrder", (s, p) -> modify(s, p, p.get("orderId"), PositionState.PENDING));
		server.register("fc_getOrderBook", this::orderBook);
		server.register("sa_getOrderBook", this::orderBook);
		server.register("vt_getTierInfo", this::tierInfo);
		server.register("fc_closeTrade", this::sellHolding);
		server.register("fc_closeOrder", (s, p) -> close(s, p, p.get("orderId"), PositionState.PENDING));
		// the SA broker's ticket (ServerTradingHelperSA): the equity broker's parameters, the price in cents (as the
		// feed), the stop loss and take profit in rand
		server.register("sa_createOrder", this::createOrder);
		server.register("sa_modifyOrder", (s, p) -> modify(s, p, p.get("orderId"), PositionState.PENDING));
		server.register("sa_closeTrade", this::sellHolding);
		server.register("sa_closeOrder", (s, p) -> close(s, p, p.get("orderId"), PositionState.PENDING));
		server.register("sa_getBrokerageEstimate", (s, p) -> {
			s.send("saBrkEst", saEstimate(p.get("reqID"), PositionSide.valueOf(p.get("side")), Double.parseDouble(p.get("amount"))));
			return QuoteServer.ok();
		});
	}

	/** the orders placed on the account between from and to (milliseconds): its order book */
	private String orderBook(Session s, Map<String, String> p) {
		Account a = account(s, p.get("accountId"));
		long from = Long.parseLong(p.get("from")), to = Long.parseLong(p.get("to"));
		List<OrderBook.Info> book = new ArrayList<OrderBook.Info>();
		synchronized (a) {
			for (Placed placed : a.placed) {
				if (placed.time >= from && placed.time <= to) {
					book.add(placed.info());
				}
			}
		}
		OrderBook b = new OrderBook();
		b.setRequestId(p.get("reqID"));
		b.setTotNumMsgs(1);
		b.setMsgNum(0);
		s.send("ordBook", b, book);
		return QuoteServer.ok();
	}

	/**
	 * The account's trading plan and its volume this month (UTC): the units of the orders filled since the month began,
	 * what the plan's limit leaves of it (-1: no limit).
	 */
	private String tierInfo(Session s, Map<String, String> p) {
		Account a = account(s, p.get("accountId"));
		Calendar month = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
		double used = 0;
		double max;
		TierInfo t = new TierInfo();
		synchronized (a) {
			for (Placed placed : a.placed) {
				if (!placed.sale() && placed.filled() && placed.time >= month.getTimeInMillis()) {
					used += placed.units;
				}
			}
			max = TIER_UNITS[a.tier];
			t.setTierValue(a.tier);
		}
		t.setAccountId(a.providerAccountId);
		t.setEnabled(true);
		t.setUsedUnits(used);
		t.setMaxUnits(max);
		t.setAvailableUnits(max < 0 ? -1 : Math.max(0, max - used));
		s.send("tier", t);
		return QuoteServer.ok();
	}

	private static TradingProviderObj provider(long id, String uniqueName, String name, String feed) {
		TradingProviderObj tp = new TradingProviderObj();
		tp.setId(id);
		tp.setUniqueName(uniqueName);
		tp.setDisplayName(name);
		tp.setDescription(name);
		tp.setFeedID(feed);
		return tp;
	}

	/** the user's accounts of the session's mode at the broker, "empty" when there is none */
	private String listAccounts(Session s, long provider) {
		long now = System.currentTimeMillis();
		boolean any = false;
		for (Account a : accounts(s.user, modeType(s))) {
			if (a.provider == provider) {
				s.send("trAcc", a.info(now));
				any = true;
			}
		}
		return any ? QuoteServer.ok() : QuoteServer.fail("empty");
	}

	/**
	 * The costs of an equity order: the shares at the ask (a buy) or the bid (a sale), a commission of 0.1% of that
	 * value (10 at least) and 10% tax on the commission (the commission given includes it); a buy costs the value and
	 * the commission, a sale brings the value less the commission.
	 */
	static BrokerageEstimate estimate(String requestId, Market.Instrument i, PositionSide side, double shares, long now) {
		double value = shares * (side == PositionSide.BUY ? i.ask(now) : i.bid(now));
		double commission = commission(value);
		double gst = gst(commission);
		BrokerageEstimate e = new BrokerageEstimate();
		e.setRequestId(requestId);
		e.setCommission(commission + gst);
		e.setGst(gst);
		e.setAdminFee(0);
		e.setStampDuty(0);
		e.setTradeValue(value);
		e.setConsideration(value);
		e.setTotalValue(side == PositionSide.BUY ? value + commission + gst : value - commission - gst);
		return e;
	}

	/** the equity broker's commission on a trade's value, without its tax: 0.1%, 10 at least */
	static double commission(double value) {
		return Math.round(Math.max(10, value * 0.001) * 100) / 100.0;
	}

	/** the tax on the equity broker's commission: 10% */
	static double gst(double commission) {
		return Math.round(commission * 10) / 100.0;
	}

	/**
	 * What an equity order's fill at the price moves in the account's cash: a buy pays the shares' value and the
	 * broker's costs (the FC broker's commission and its tax, the SA broker's estimate), a sale brings the value less
	 * them.
	 */
	double cash(Order o, PositionSide side, double price) {
		double value = o.units * price * o.cents() * market().rate(o.instrument.quoteCurrency, o.account.currency, System.currentTimeMillis());
		double costs;
		if (o.account.provider == SA_PROVIDER_ID) {
			double total = saEstimate(null, side, value).getTpTotal();
			costs = side == PositionSide.BUY ? total - value : value - total;
		} else {
			double commission = commission(value);
			costs = commission + gst(commission);
		}
		return side == PositionSide.BUY ? -(value + costs) : value - costs;
	}

	/**
	 * The SA broker's costs of an order of the amount (rand): brokerage of 0.1% (10 at least), 15% VAT on it, and on a
	 * buy 0.25% securities transfer tax; a buy costs the amount and the costs, a sale brings the amount less them.
	 */
	static SaBrokerageEstimate saEstimate(String requestId, PositionSide side, double amount) {
		double brokerage = Math.round(Math.max(10, amount * 0.001) * 100) / 100.0;
		double vat = Math.round(brokerage * 15) / 100.0;
		double stt = side == PositionSide.BUY ? Math.round(amount * 0.25) / 100.0 : 0;
		double costs = brokerage + vat + stt;
		SaBrokerageEstimate e = new SaBrokerageEstimate();
		e.setRequestId(requestId);
		e.setTmBrokerageFee(0);
		e.setTmVat(0);
		e.setTmTotal(0);
		e.setTpBrokerageFee(brokerage);
		e.setTpSsc(0);
		e.setTpIpl(0);
		e.setTpVat(vat);
		e.setTpStt(stt);
		e.setTpBuySellAmount(Math.round(amount));
		e.setTpTotal(side == PositionSide.BUY ? amount + costs : amount - costs);
		return e;
	}

	/** a trade of an order booked in the ledger: its value, the commission of an estimate, settled two days later */
	private static LedgerTransactions.Info ledgerEntry(Order o, PositionSide side, double price, long time) {
		double value = o.units * price;
		double commission = estimate(null, o.instrument, side, o.units, time).getCommission();
		LedgerTransactions.Info t = new LedgerTransactions.Info();
		t.setReferenceId(o.id);
		t.setContractNoteNumber("CN" + o.id + (side == o.side ? "" : "C"));
		t.setStatus("Confirmed");
		t.setSide(side.name());
		t.setSecurityCode(o.instrument.code);
		t.setUnits(o.units);
		t.setPrice(price);
		t.setConsideration(value);
		t.setBrokerage(commission);
		t.setNettValue(side == PositionSide.BUY ? value + commission : value - commission);
		t.setCreatedDate(time);
		t.setSettlementDate(time + 2 * 86400000L);
		return t;
	}

	private static BrokerConnectionStatus status(Account a, BrokerConnectionStatusType type) {
		BrokerConnectionStatus st = new BrokerConnectionStatus();
		st.setTradingProviderId(PROVIDER_ID);
		st.setAccountId(a.id);
		st.setStatus(type);
		return st;
	}

	private String list(Session s, Map<String, String> p, PositionState state) {
		Account a = account(s, p.get("providerAccountId"));
		List<Order> list = a.orders(state);
		if (list.isEmpty()) {
			return QuoteServer.fail("empty");
		}
		sendTrades(a, p.get("requestId"), list);
		return QuoteServer.ok();
	}

	/** the trades closed between from and to (milliseconds), for the account's report: none is an empty report */
	private String closedInRange(Session s, Map<String, String> p) {
		Account a = account(s, p.get("providerAccountId"));
		long from = Long.parseLong(p.get("from")), to = Long.parseLong(p.get("to"));
		sendTrades(a, p.get("requestId"), a.orders(o -> o.state == PositionState.CLOSED && o.closeTime >= from && o.closeTime <= to));
		return QuoteServer.ok();
	}

	private static TTTradingInstruments instruments(Account a) {
		TTTradingInstruments ti = new TTTradingInstruments();
		ti.setAccount(a.id);
		return ti;
	}

	/** the lot terms of every instrument: a lot of 100000 currency units, 100 ounces or 1 index, 0.01 to 100 lots */
	private List<TTTradingInstruments.Info> instrumentInfos() {
		List<TTTradingInstruments.Info> infos = new ArrayList<TTTradingInstruments.Info>();
		for (Market.Instrument i : market().all()) {
			TTTradingInstruments.Info info = new TTTradingInstruments.Info();
			info.setCode(i.code);
			info.setCcy(i.quoteCurrency);
			info.setGroup(i.group);
			info.setRoundLot("Forex".equals(i.group) ? 100000 : "Metals".equals(i.group) ? 100 : 1);
			info.setSymbolDigits(i.decimals);
			info.setPipPos(Math.max(0, i.decimals - 1));
			info.setMinLotSize(0.01);
			info.setMaxLotSize(100);
			info.setStepLotSize(0.01);
			// the client reads the requirement as a percent of the position's value (2 for 1:50)
			info.setMarginRequirement(i.marginRate * 100);
			infos.add(info);
		}
		return infos;
	}

	private static double number(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.isEmpty()) {
			return Double.NaN;
		}
		double d = Double.parseDouble(v);
		// 0 removes a stop loss, take profit or trailing stop
		return d == 0 ? Double.NaN : d;
	}

	private String createOrder(Session s, Map<String, String> p) {
		Account a = account(s, p.get("providerAccountId"));
		synchronized (a) {
			if (!a.online) {
				return QuoteServer.fail("NO_SESSION : Account " + a.id + " is not logged on");
			}
		}
		Market.Instrument i = server.instrument(p.get("instrument"));
		if (i == null) {
			return QuoteServer.fail("BAD_REQUEST : Unknown instrument " + p.get("instrument"));
		}
		PositionSide side = PositionSide.valueOf(p.get("side"));
		PositionType type = PositionType.valueOf(p.get("type"));
		double units = Double.parseDouble(p.get("units"));
		if (!(units > 0)) {
			return QuoteServer.fail("INVALID_QUANTITY : Invalid quantity " + p.get("units"));
		}
		long now = System.currentTimeMillis();
		Order o = new Order("T" + ids.incrementAndGet(), a, i, side, type, units);
		o.stopLoss = number(p, "stopLoss") / o.cents();
		o.takeProfit = number(p, "takeProfit") / o.cents();
		o.trailingStop = number(p, "trailingStop");
		synchronized (a) {
			if (p.containsKey("price")) {
				o.price = Double.parseDouble(p.get("price"));
				o.time = now;
				String expiry = p.get("expiry");
				o.expiration = expiry == null ? 0 : Long.parseLong(expiry);
				o.state = PositionState.PENDING;
			} else {
				o.open(now);
				o.market = true;
				if (a.equity() ? o.buy() && -cash(o, side, o.price) > a.getBalance() - a.committed(now)
						: a.usedMargin(now) + o.margin(now) > a.getBalance() + a.floating(now)) {
					sendEvent(a, p.get("reqId"), o.id, 1, "Not enough " + (a.equity() ? "funds" : "margin") + " to open " + units + " " + i.code);
					return QuoteServer.ok();
				}
				a.filled(o);
			}
			a.orders.put(o.id, o);
			a.placed.add(new Placed(o));
		}
		sendEvent(a, p.get("reqId"), o.id, 0, o.state == PositionState.OPEN ? String.format("%s %s %s opened at %s", side, fmt(units),
				i.code, o.price) : String.format("%s %s %s order placed at %s", type, side, i.code, o.price));
		changed(a, Collections.singletonList(o));
		return QuoteServer.ok();
	}

	/**
	 * Opens a market position for the user's first account of the type, as a trade made elsewhere (another device, the
	 * broker's desk) does; the user's sessions are told.
	 */
	public Order open(String userName, AccountType type, String code, PositionSide side, double units) {
		Account a = accounts(server.user(userName), type).get(0);
		Order o = new Order("T" + ids.incrementAndGet(), a, server.instrument(code), side, PositionType.LIMIT, units);
		synchronized (a) {
			o.open(System.currentTimeMillis());
			o.market = true;
			a.filled(o);
			a.orders.put(o.id, o);
			a.placed.add(new Placed(o));
		}
		changed(a, Collections.singletonList(o));
		return o;
	}

	/**
	 * An equity sale (fc_closeTrade): the units asked (pcUnits, else all) of the account's holding of the code, the oldest
	 * positions first; of a position sold in part the rest stays open under its id, the part sold closes under a new one.
	 */
	private String sellHolding(Session s, Map<String, String> p) {
		Account a = account(s, p.get("providerAccountId"));
		String code = p.get("code");
		long now = System.currentTimeMillis();
		List<Order> changed = new ArrayList<Order>();
		synchronized (a) {
			double left = p.containsKey("pcUnits") ? Double.parseDouble(p.get("pcUnits")) : Double.MAX_VALUE;
			for (Order o : a.holding(code)) {
				if (left <= 0) {
					break;
				}
				Order sold = o.units > left ? split(o, left, changed) : o;
				sold.close(now);
				changed.add(sold);
				left -= sold.units;
			}
		}
		if (changed.isEmpty()) {
			return QuoteServer.fail("MISSING_POSITION : No holding of " + code);
		}
		Order last = changed.get(changed.size() - 1);
		double sold = 0;
		for (Order o : changed) {
			sold += o.state == PositionState.CLOSED ? o.units : 0;
		}
		synchronized (a) {
			a.placed.add(new Placed(last, last.id, last.buy() ? PositionSide.SELL : PositionSide.BUY, sold, last.closePrice, now));
		}
		sendEvent(a, p.get("reqId"), last.id, 0, String.format("%s %s sold at %s", fmt(last.units), code, last.closePrice));
		changed(a, changed);
		return QuoteServer.ok();
	}

	/**
	 * Splits the units off an open position (its account held): the rest stays open under the position's id, the part
	 * split off (returned) gets a new id; the rest is added to the changed orders.
	 */
	private Order split(Order o, double units, List<Order> changed) {
		Order rest = part(o, o.id, o.units - units);
		Order split = part(o, "T" + ids.incrementAndGet(), units);
		o.account.orders.put(rest.id, rest);
		o.account.orders.put(split.id, split);
		changed.add(rest);
		return split;
	}

	/** units of an open position, opened as it was */
	private Order part(Order o, String id, double units) {
		Order part = new Order(id, o.account, o.instrument, o.side, o.type, units);
		part.price = o.price;
		part.time = o.time;
		part.openBid = o.openBid;
		part.openAsk = o.openAsk;
		part.stopLoss = o.stopLoss;
		part.takeProfit = o.takeProfit;
		part.trailingStop = o.trailingStop;
		part.market = o.market;
		part.state = o.state;
		return part;
	}

	/** Closes an open position as a trade closed elsewhere does; the user's sessions are told. */
	public void close(Order o) {
		synchronized (o.account) {
			o.close(System.currentTimeMillis());
		}
		changed(o.account, Collections.singletonList(o));
	}

	/** the account's order of the id in the state (the caller holds the account); an error answer when there is none */
	private static Order order(Account a, String id, PositionState state) {
		Order o = a.orders.get(id);
		if (o == null || o.state != state) {
			throw new IllegalArgumentException("MISSING_POSITION : No " + state + " position " + id);
		}
		return o;
	}

	private String modify(Session s, Map<String, String> p, String id, PositionState state) {
		Account a = account(s, p.get("providerAccountId"));
		Order o;
		synchronized (a) {
			o = order(a, id, state);
			o.stopLoss = number(p, "stopLoss") / o.cents();
			o.takeProfit = number(p, "takeProfit") / o.cents();
			o.trailingStop = number(p, "trailingStop");
			if (state == PositionState.PENDING && p.containsKey("price")) {
				o.price = Double.parseDouble(p.get("price"));
			}
		}
		changed(a, Collections.singletonList(o));
		return QuoteServer.ok();
	}

	/**
	 * Closes an open position (the units pcUnits asks, else all: of a position closed in part the rest stays open
	 * under its id, the part closed closes under a new one) or cancels a pending order.
	 */
	private String close(Session s, Map<String, String> p, String id, PositionState state) {
		Account a = account(s, p.get("providerAccountId"));
		Order o;
		List<Order> changed = new ArrayList<Order>();
		long now = System.currentTimeMillis();
		synchronized (a) {
			o = order(a, id, state);
			if (state == PositionState.OPEN) {
				double units = p.containsKey("pcUnits") ? Double.parseDouble(p.get("pcUnits")) : o.units;
				if (!(units > 0)) {
					return QuoteServer.fail("INVALID_QUANTITY : Invalid quantity " + p.get("pcUnits"));
				}
				if (units < o.units) {
					o = split(o, units, changed);
				}
				o.close(now);
			} else {
				o.state = PositionState.CANCELED;
				o.closeTime = now;
			}
			changed.add(o);
		}
		sendEvent(a, null, o.id, 0, o.state == PositionState.CLOSED ? String.format("%s %s %s closed at %s", fmt(o.units),
				o.instrument.code, id, o.closePrice) : String.format("Order %s canceled", o.id));
		changed(a, changed);
		return QuoteServer.ok();
	}

	/**
	 * Fills pending orders whose price is reached, cancels expired ones and closes positions at
	 * their stop loss or take profit.
	 */
	void tick(long now) {
		List<Account> list;
		synchronized (this) {
			list = new ArrayList<Account>(accounts.values());
		}
		for (Account a : list) {
			List<Order> changed = new ArrayList<Order>();
			synchronized (a) {
				for (Order o : a.orders.values()) {
					if (o.state == PositionState.PENDING) {
						if (o.expiration > 0 && now >= o.expiration) {
							o.state = PositionState.CANCELED;
							o.closeTime = now;
							changed.add(o);
						} else if (o.reached(now)) {
							double limit = o.price;
							o.open(now);
							// a limit order never fills worse than its price
							if (o.type == PositionType.LIMIT) {
								o.price = limit;
							}
							a.filled(o);
							changed.add(o);
						}
					} else if (o.state == PositionState.OPEN && o.stopped(now)) {
						o.close(now);
						changed.add(o);
					}
				}
			}
			if (!changed.isEmpty()) {
				changed(a, changed);
			} else if (a.portalNumber != 0 && !Double.isNaN(a.balanceSent) && a.getBalance() != a.balanceSent) {
				// money moved at the portal (a deposit, withdrawal or transfer)
				sendAccount(a, now);
			}
		}
	}

	private void sendAccount(Account a, long now) {
		for (Session s : server.sessionsOf(a.owner)) {
			if (modeType(s) == a.type) {
				s.send("trAcc", a.info(now));
			}
		}
	}

	private void changed(Account a, List<Order> orders) {
		sendTrades(a, "update", orders);
		sendAccount(a, System.currentTimeMillis());
	}

	/** the orders to the owner's sessions, as the SA broker's (saTrades), the equity broker's (fcTrades) or the broker's (ttTrades) */
	private void sendTrades(Account a, String requestId, Collection<Order> orders) {
		boolean sa = a.provider == SA_PROVIDER_ID;
		boolean eq = a.provider == EQ_PROVIDER_ID;
		Object head;
		if (sa) {
			SATrades t = new SATrades();
			t.setAccount(a.id);
			t.setRequestId(requestId);
			t.setMsgNum(0);
			t.setTotNumMsgs(1);
			head = t;
		} else if (eq) {
			FCTrades f = new FCTrades();
			f.setAccount(a.id);
			f.setRequestId(requestId);
			f.setMsgNum(0);
			f.setTotNumMsgs(1);
			head = f;
		} else {
			TTTrades t = new TTTrades();
			t.setAccount(a.id);
			t.setRequestId(requestId);
			t.setMsgNum(0);
			t.setTotNumMsgs(1);
			head = t;
		}
		List<Object> infos = new ArrayList<Object>();
		synchronized (a) {
			for (Order o : orders) {
				infos.add(sa ? o.saInfo() : eq ? o.fcInfo() : o.info());
			}
		}
		for (Session s : server.sessionsOf(a.owner)) {
			s.send(sa ? "saTrades" : eq ? "fcTrades" : "ttTrades", head, infos);
		}
	}

	/** a trade event of the order (type 0, or 1 for a refusal) to the account owner's sessions */
	private void sendEvent(Account a, String reqId, String orderId, int type, String message) {
		TradeEventExt head = new TradeEventExt();
		head.setRequestId(reqId);
		head.setOrderId(orderId);
		head.setAccountId(a.id);
		TradeEventExt.TradeEventEntry e = new TradeEventExt.TradeEventEntry();
		e.setEventType(type);
		e.setMessage(message);
		for (Session s : server.sessionsOf(a.owner)) {
			s.send("trEvExt", head, Collections.singletonList(e));
		}
	}

	private static String fmt(double units) {
		return units == Math.rint(units) ? String.valueOf((long) units) : String.valueOf(units);
	}
}

// Quote and trading server replacement (stubs/servers/quotes): a small working server on loopback
// that speaks the protocol of com.pridevia.rfp.connection's client. It logs in the users it holds,
// lists its feed and instruments, streams prices that follow the rule in Market, answers history
// requests in the bar sizes asked, fills market and pending orders against its prices (Trading)
// and keeps the users' alarms (Alarms). Start it with new QuoteServer().start() and point the
// client at getUrl() (the LiveServer system property, or the host given to
// ConnectionManager.establishConnection).
package servers.quotes;

import com.pridevia.rfp.connection.Cap;
import com.pridevia.rfp.connection.clientsdk.AddressLookup;
import com.pridevia.rfp.connection.clientsdk.AddressLookupComponents;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.TFBOEndpoint;
import com.pridevia.rfp.connection.clientsdk.Ping;
import com.pridevia.rfp.connection.clientsdk.Pong;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.rfp.connection.http.msg.MarketItemCollection;
import com.pridevia.rfp.connection.http.msg.OpenMsg;
import com.pridevia.rfp.connection.http.msg.ServiceCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.Function;

public class QuoteServer implements Closeable {

	/** a user the server knows, with the trading mode (LIVE, DEMO) accounts it may have */
	public static class User {
		public final String name;
		/** the password; a user of the client portal's: the one its last login gave (the portal checks it) */
		volatile String password;
		public final boolean live;
		/** a user registered at the client portal, known here from its first login: the portal checks its password */
		final boolean portal;
		/** an equities user: the account is the equity broker's (FC) and the equities feed is listed too */
		public final boolean equity;
		/** an equities user of the SA broker: its account is the SA broker's, trading the SA feed's equities */
		public final boolean sa;
		/** the user's country (an ISO code), which the login tells the client; null for none */
		volatile String country;
		/** the devices' push tokens the user's clients registered (registerAPNToken), token to type (FCM, C2DM) */
		final Map<String, String> pushTokens = new ConcurrentHashMap<String, String>();

		User(String name, String password, boolean live, boolean equity, boolean sa) {
			this(name, password, live, equity, sa, false);
		}

		User(String name, String password, boolean live, boolean equity, boolean sa, boolean portal) {
			this.name = name;
			this.password = password;
			this.live = live;
			this.equity = equity;
			this.sa = sa;
			this.portal = portal;
		}

		/** the equities feed the user trades (the FC or the SA broker's) */
		String equityFeed() {
			return sa ? SA_FEED : EQ_FEED;
		}
	}

	/** Moves the balance of a user's client-portal account; answers the new balance. */
	public interface PortalBooking {
		double book(String email, long accountNumber, double amount);
	}

	public interface Command {
		/** the "code : text" answer of the command */
		String run(Session session, Map<String, String> params) throws Exception;
	}

	private final Map<String, User> users = new ConcurrentHashMap<String, User>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final Map<String, Command> commands = new ConcurrentHashMap<String, Command>();
	private final Market market = new Market();
	/** the equities feed of the FC broker's accounts */
	public static final String EQ_FEED = "FCFeed";
	/** the equities feed of the SA broker's accounts: shares of the Johannesburg exchange, priced in cents */
	public static final String SA_FEED = "SAFeed";
	static final String SA_GROUP = "JSE";
	private final Map<String, Market.Instrument> equities = new LinkedHashMap<String, Market.Instrument>();
	private final Messages messages = new Messages();
	private final Trading trading;
	private final Alarms alarms;
	private final MarketData marketData = new MarketData(this);
	private final long tickMillis;
	private final int pingDelaySeconds;
	private ServerSocket socket;
	private volatile boolean closed;
	private volatile BiFunction<String, String, String[]> portalSignIn;
	private volatile Function<String, List<String[]>> portalAccounts;
	private volatile PortalBooking portalBooking;
	private volatile BiFunction<String, Integer, List<String[]>> addressSearch;
	private volatile String clientPortal;

	/**
	 * A server with the users demo/demo (demo accounts) and live/live (demo and live accounts).
	 */
	public QuoteServer() {
		this(500, 30);
		addUser("demo", "demo", false);
		addUser("live", "live", true);
	}

	/**
	 * @param tickMillis how often prices are sent and orders and alarms checked
	 * @param pingDelaySeconds how often the data channel gets a ping when idle
	 */
	public QuoteServer(long tickMillis, int pingDelaySeconds) {
		this.tickMillis = tickMillis;
		this.pingDelaySeconds = pingDelaySeconds;
		this.trading = new Trading(this);
		this.alarms = new Alarms(this);
		for (Market.Instrument i : new Market.Instrument[] {
				new Market.Instrument("AAPL", "Apple Inc", "Equities", "USD", 2, 190.00, 0.04, 1, 0.3),
				new Market.Instrument("MSFT", "Microsoft Corp", "Equities", "USD", 2, 410.00, 0.06, 1, 1.1),
				new Market.Instrument("KO", "Coca-Cola Co", "Equities", "USD", 2, 60.00, 0.02, 1, 2.2),
				new Market.Instrument("NPN", "Naspers Ltd", SA_GROUP, "ZAR", 0, 340000, 50, 1, 0.7),
				new Market.Instrument("SBK", "Standard Bank Group Ltd", SA_GROUP, "ZAR", 0, 19000, 5, 1, 1.6),
				new Market.Instrument("MTN", "MTN Group Ltd", SA_GROUP, "ZAR", 0, 11000, 5, 1, 2.8)}) {
			equities.put(i.code, i);
		}
		registerCommands();
	}

	/** The user's country (an ISO code such as JP), which the login tells the client (rfp.user.countryISO). */
	public void setCountry(String name, String iso) {
		users.get(name).country = iso;
	}

	/**
	 * The client portal's address (scheme and host) that the server tells each client with its capabilities (the
	 * TFBO endpoint: REST API, document uploads); unset, it tells none.
	 */
	public QuoteServer setClientPortal(String address) {
		this.clientPortal = address;
		return this;
	}

	public void addUser(String name, String password, boolean live) {
		users.put(name, new User(name, password, live, false, false));
	}

	/** A user whose (demo) trading account is an equity account of the FC broker, trading the equities feed. */
	public void addEquityUser(String name, String password) {
		addEquityUser(name, password, false);
	}

	/** An equities user that may trade LIVE too (its live account: the client portal's LIVE account, or one of its own). */
	public void addEquityUser(String name, String password, boolean live) {
		users.put(name, new User(name, password, live, true, false));
	}

	/** A user whose (demo) trading account is an equity account of the SA broker, trading the SA feed (NPN, SBK, MTN). */
	public void addSAUser(String name, String password) {
		users.put(name, new User(name, password, false, true, true));
	}

	public User user(String name) {
		return users.get(name);
	}

	/** the push tokens the user's clients registered, token to type (a copy; empty for none) */
	public Map<String, String> pushTokens(String userName) {
		return new LinkedHashMap<String, String>(users.get(userName).pushTokens);
	}

	/** the instrument of the code in the feed's instruments or the equities */
	public Market.Instrument instrument(String code) {
		Market.Instrument i = market.get(code);
		return i != null ? i : equities.get(code);
	}

	/** the instrument of the code, as instrument(code); an error answer ("Unknown instrument") when there is none */
	Market.Instrument equity(String code) {
		Market.Instrument i = instrument(code);
		if (i == null) {
			throw new IllegalArgumentException("Unknown instrument " + code);
		}
		return i;
	}

	/** the feed an instrument is quoted in */
	static String feedOf(Market.Instrument i) {
		return "Equities".equals(i.group) ? EQ_FEED : SA_GROUP.equals(i.group) ? SA_FEED : Market.FEED;
	}

	public Market getMarket() {
		return market;
	}

	Messages getMessages() {
		return messages;
	}

	public Trading getTrading() {
		return trading;
	}

	public Alarms getAlarms() {
		return alarms;
	}

	public MarketData getMarketData() {
		return marketData;
	}

	/**
	 * Where get_tfboAuth takes the client-portal session ({sessionId, token}, or null for a user the
	 * portal does not know) of a logged in user, from the user's name and password: for example
	 * the portal replacement's signIn (servers.portal.PortalServer) when both run in one process.
	 * Without it the client is told that there is no client portal.
	 */
	public QuoteServer setPortalSignIn(BiFunction<String, String, String[]> signIn) {
		this.portalSignIn = signIn;
		return this;
	}

	/**
	 * Where the trading accounts of a user that the client portal knows come from: the portal's accounts of the user
	 * ({number, LIVE or DEMO, currency} each) and their balances, which the accounts' trades move (for example
	 * servers.portal.Portal's accounts and book when both run in one process). Without it the server keeps accounts
	 * of its own.
	 */
	public QuoteServer setPortalAccounts(Function<String, List<String[]>> accounts, PortalBooking booking) {
		this.portalAccounts = accounts;
		this.portalBooking = booking;
		return this;
	}

	/**
	 * Where addressLookup finds the addresses of a country (the client portal's country id) whose text holds every word
	 * of a query, each {text, building, street, city, region, postcode, country code, 3-letter code, country name}: for
	 * example servers.portal.Portal's addresses when both run in one process. Without it addressLookup is refused.
	 */
	public QuoteServer setAddressSearch(BiFunction<String, Integer, List<String[]>> search) {
		this.addressSearch = search;
		return this;
	}

	List<String[]> portalAccounts(String user) {
		Function<String, List<String[]>> accounts = portalAccounts;
		return accounts == null ? Collections.<String[]>emptyList() : accounts.apply(user);
	}

	double portalBook(String user, long accountNumber, double amount) {
		return portalBooking.book(user, accountNumber, amount);
	}

	public void register(String name, Command command) {
		commands.put(name, command);
	}

	public QuoteServer start() throws IOException {
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		thread("QuoteServer accept", this::acceptLoop);
		thread("QuoteServer ticker", this::tickLoop);
		return this;
	}

	/** the address the client logs in at, e.g. http://127.0.0.1:45678/ */
	public String getUrl() {
		return "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	@Override
	public void close() {
		closed = true;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException ignore) {
		}
		for (Session s : sessions.values()) {
			s.close();
		}
	}

	private static void thread(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private void acceptLoop() {
		while (!closed) {
			try {
				final Socket s = socket.accept();
				thread("QuoteServer connection", () -> serve(s));
			} catch (IOException e) {
				return;
			}
		}
	}

	private void tickLoop() {
		while (!closed) {
			long now = System.currentTimeMillis();
			for (Session s : sessions.values()) {
				if (!s.isClosed()) {
					s.tick(now);
				}
			}
			trading.tick(now);
			alarms.tick(now);
			try {
				Thread.sleep(tickMillis);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	// ---------------------------------------------------------------------------------------
	// HTTP

	private static class Request {
		String method;
		String path;
		String sessionId;
		final Map<String, String> params = new LinkedHashMap<String, String>();
	}

	private void serve(Socket s) {
		try {
			s.setTcpNoDelay(true);
			InputStream in = s.getInputStream();
			Request req = read(in);
			if (req == null) {
				s.close();
				return;
			}
			OutputStream out = s.getOutputStream();
			if (req.path.equals("/rfp2/tunnelSender") || req.path.equals("/rfp2/channelReplace")) {
				Session session = req.sessionId == null ? null : sessions.get(req.sessionId);
				if (session == null || session.isClosed()) {
					respond(out, 403, "110 : No session");
				} else {
					out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n")
							.getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
					session.stream(out);
				}
			} else if (req.path.equals("/rfp2/user")) {
				respond(out, 200, login(req.params));
			} else if (req.path.equals("/rfp2/tunnelExecutor")) {
				respond(out, 200, execute(req));
			} else {
				respond(out, 404, "101 : Unknown method");
			}
			s.close();
		} catch (IOException e) {
			try {
				s.close();
			} catch (IOException ignore) {
			}
		}
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream(128);
		for (int c; (c = in.read()) >= 0; ) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				b.write(c);
			}
		}
		return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	private static Request read(InputStream in) throws IOException {
		String first = line(in);
		String[] parts = first.split(" ");
		if (parts.length < 2) {
			return null;
		}
		Request req = new Request();
		req.method = parts[0];
		String target = parts[1];
		int contentLength = 0;
		for (String h; (h = line(in)).length() > 0; ) {
			int colon = h.indexOf(':');
			if (colon > 0 && h.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
				contentLength = Integer.parseInt(h.substring(colon + 1).trim());
			}
		}
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		if (q >= 0) {
			form(target.substring(q + 1), req.params);
		}
		int semi = path.indexOf(';');
		if (semi >= 0) {
			String matrix = path.substring(semi + 1);
			path = path.substring(0, semi);
			if (matrix.startsWith("jsessionid=")) {
				req.sessionId = matrix.substring("jsessionid=".length());
			}
		}
		req.path = path;
		if (contentLength > 0) {
			byte[] body = new byte[contentLength];
			int off = 0;
			while (off < contentLength) {
				int n = in.read(body, off, contentLength - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			form(new String(body, 0, off, StandardCharsets.ISO_8859_1), req.params);
		}
		return req;
	}

	/** application/x-www-form-urlencoded, in ISO-8859-1 as the client's POST methods write it */
	private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, "ISO-8859-1"), URLDecoder.decode(v, "ISO-8859-1"));
		}
	}

	private static void respond(OutputStream out, int status, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: text/plain; charset=UTF-8\r\n"
				+ "Content-Length: " + b.length + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(b);
		out.flush();
	}

	// ---------------------------------------------------------------------------------------
	// login and commands

	/**
	 * The properties of a new session, or "code : text" when the user is refused.
	 */
	private String login(Map<String, String> p) {
		if (!"login".equals(p.get("_action"))) {
			return "101 : Invalid connection method.";
		}
		String name = p.get("userName");
		User user = name == null ? null : users.get(name);
		if (user == null || user.portal) {
			User registered = portalUser(name, p.get("pass"));
			if (registered == null) {
				return user == null ? "103 : Invalid or missing username." : "104 : Invalid or missing password.";
			}
			user = registered;
		} else if (!user.password.equals(p.get("pass"))) {
			return "104 : Invalid or missing password.";
		}
		String mode = p.containsKey("mode") ? p.get("mode").toUpperCase(Locale.ROOT) : "DEMO";
		if ("LIVE".equals(mode) && !user.live) {
			return "108 : Account not active.";
		}
		Session session = new Session(this, UUID.randomUUID().toString().replace("-", ""), user, mode);
		sessions.put(session.id, session);
		return "jsessionid=" + session.id + "\npollerEnabled=false\nrfp.user.assetClass=FX\n"
				+ (user.country != null ? "rfp.user.countryISO=" + user.country + "\n" : "");
	}

	/**
	 * The user of the client portal with this e-mail and password (one who registered there), known here from its
	 * first login; null when the portal signs no such user in. Its trading accounts are the portal's, and it may log in
	 * LIVE: its live accounts are those the portal opens for it.
	 */
	private User portalUser(String name, String password) {
		BiFunction<String, String, String[]> signIn = portalSignIn;
		if (name == null || password == null || signIn == null || signIn.apply(name, password) == null) {
			return null;
		}
		User user = users.computeIfAbsent(name, n -> new User(n, password, true, false, false, true));
		user.password = password;
		return user;
	}

	private String execute(Request req) {
		Session session = req.sessionId == null ? null : sessions.get(req.sessionId);
		if (session == null || session.isClosed()) {
			return "110 : No session";
		}
		String name = req.params.get("cmd");
		Command c = name == null ? null : commands.get(name);
		if (c == null) {
			return "3 : Unknown command " + name;
		}
		try {
			return c.run(session, req.params);
		} catch (Exception e) {
			return "3 : " + e.getMessage();
		}
	}

	static String ok() {
		return "2 : OK";
	}

	static String fail(String text) {
		return "3 : " + text;
	}

	private void registerCommands() {
		register("set_option", (s, p) -> {
			s.options.put(p.get("option"), p.get("value"));
			return ok();
		});
		register("get_serviceCapabilities", (s, p) -> {
			ServiceCapabilities caps = new ServiceCapabilities();
			caps.setMoreDataExpected(false);
			// AutoLogin.tt: the app logs the user's trading account on by itself after login
			s.send("caps", caps, new Cap("com.pridevia.rfp.alarms.Version", "1.0"), new Cap("com.pridevia.clientVersion", "0"),
					new Cap("com.pridevia.rfp.AutoLogin.tt", "true"), new Cap("com.pridevia.rfp.SessionTimes.tt", "true"),
					new Cap("com.pridevia.rfp.AutoLogin.fc", String.valueOf(s.user.equity && !s.user.sa)),
					new Cap("com.pridevia.rfp.AutoLogin.sa", String.valueOf(s.user.sa)),
					// addressLookup answers when the server has where to look addresses up
					new Cap("com.pridevia.rfp.AddressLookup.tt", String.valueOf(addressSearch != null)));
			String portal = clientPortal;
			if (portal != null) {
				TFBOEndpoint endpoint = new TFBOEndpoint();
				endpoint.setRestApiURL(portal + "/cportal/nsdata");
				endpoint.setUploadDocsURL(portal + "/cportal/upload");
				endpoint.setDiscoveryURL(portal);
				s.send("tfboEnd", endpoint);
			}
			return ok();
		});
		register("ping", (s, p) -> {
			Pong pong = new Pong();
			pong.setResponse(p.get("reqID"));
			s.send("pong", pong);
			return ok();
		});
		register("pong", (s, p) -> ok());
		// a device's push token: registered for the user, or removed (deregister, as a changed token's old one)
		register("registerAPNToken", (s, p) -> {
			if (Boolean.parseBoolean(p.get("deregister"))) {
				s.user.pushTokens.remove(p.get("token"));
			} else {
				s.user.pushTokens.put(p.get("token"), p.get("type"));
			}
			return ok();
		});
		register("list_feeds", (s, p) -> {
			s.send("feed", feed(Market.FEED, Market.FEED_NAME, "Forex", s.user.equity));
			if (s.user.equity) {
				s.send("feed", feed(s.user.equityFeed(), Market.FEED_NAME + " Equities", s.user.sa ? SA_GROUP : "Equities", false));
			}
			if (s.user.country != null && MarketData.DEFAULT_WATCHLISTS.containsKey(s.user.country)) {
				// with the feeds, the watchlists of the user's country, which the client takes for its first watchlists
				marketData.sendWatchlists(s, Market.FEED);
			}
			return ok();
		});
		register("list_mkts", (s, p) -> {
			String feedId = p.get("feedID");
			if (!Market.FEED.equals(feedId) && !(s.user.equityFeed().equals(feedId) && s.user.equity)) {
				return fail("Unknown feed " + feedId);
			}
			MarketItemCollection c = new MarketItemCollection();
			c.setFeedID(feedId);
			c.setGroupCode(p.get("groupID"));
			List<MarketItem> items = new ArrayList<MarketItem>();
			for (Market.Instrument i : Market.FEED.equals(feedId) ? market.all() : new ArrayList<Market.Instrument>(equities.values())) {
				if (!feedOf(i).equals(feedId)) {
					continue;
				}
				MarketItem m = new MarketItem();
				m.setFeedID(feedId);
				m.setName(i.code);
				m.setFullName(i.fullName);
				m.setDescription(i.fullName);
				m.setGroupCode(i.group);
				// the search screens list the instruments in categories by this field
				m.setIsin(i.group);
				m.setCurrency(i.quoteCurrency);
				m.setDecimalPrecision(i.decimals);
				m.setTickSize(i.tickSize());
				// the first instruments are the initial real-time ones
				m.setFlags(items.size() < 3 ? 2 : 0);
				items.add(m);
			}
			s.send("mkts", c, items);
			return ok();
		});
		register("get_tfboAuth", (s, p) -> {
			TfboAuth auth = new TfboAuth();
			BiFunction<String, String, String[]> signIn = portalSignIn;
			String[] session = signIn == null ? null : signIn.apply(s.user.name, s.user.password);
			long now = System.currentTimeMillis();
			auth.setSuccess(session != null);
			auth.setFailureMessage(session != null ? "" : signIn == null ? "No client portal" : "Unknown client portal user " + s.user.name);
			auth.setSessionId(session == null ? "" : session[0]);
			auth.setToken(session == null ? "" : session[1]);
			auth.setCreated(now);
			auth.setExpires(now + TimeUnit.MINUTES.toMillis(30));
			s.send("tfboAuth", auth);
			return ok();
		});
		register("RFP.1.1", (s, p) -> s.marketDataRequest(URLDecoder.decode(p.get("msg"), "UTF-8")));
		// an address search of the live-account form: the addresses found (their texts), then the parts of the one picked
		register("addressLookup", (s, p) -> {
			AddressLookup found = new AddressLookup();
			found.setRequest(p.get("query"));
			for (String[] a : addresses(p.get("query"), p.get("countryId"))) {
				AddressLookup.Entry e = new AddressLookup.Entry();
				e.setElement(a[0]);
				found.addEntry(e);
			}
			s.send("addrLk", found, found.getEntries());
			return ok();
		});
		register("addressLookupComponents", (s, p) -> {
			AddressLookupComponents c = new AddressLookupComponents();
			String[] a = null;
			for (String[] candidate : addresses(p.get("id"), p.get("countryId"))) {
				if (candidate[0].equals(p.get("id"))) {
					a = candidate;
				}
			}
			c.setSuccess(a != null);
			c.setResult(a != null ? "OK" : "NOT_FOUND");
			if (a != null) {
				c.setAddress1(a[1] + " " + a[2]);
				c.setAddress2("");
				c.setBuilding(a[1]);
				c.setStreet(a[2]);
				c.setCity(a[3]);
				c.setStateProvince(a[4]);
				c.setZipCode(a[5]);
				c.setCountryCode2(a[6]);
				c.setCountryCode3(a[7]);
				c.setCountry(a[8]);
			}
			s.send("addrCmp", c);
			return ok();
		});
		trading.registerCommands();
		alarms.registerCommands();
		marketData.registerCommands();
	}

	private List<String[]> addresses(String query, String countryId) {
		BiFunction<String, Integer, List<String[]>> search = addressSearch;
		if (search == null) {
			throw new IllegalStateException("No address search");
		}
		return search.apply(query == null ? "" : query, Integer.parseInt(countryId));
	}

	private static FeedInfo feed(String id, String name, String initialGroup, boolean more) {
		FeedInfo feed = new FeedInfo();
		feed.setFeedID(id);
		feed.setName(name);
		feed.setInitialGroup(initialGroup);
		feed.setMoreDataExpected(more);
		return feed;
	}

	// ---------------------------------------------------------------------------------------

	List<Session> sessionsOf(User user) {
		List<Session> res = new ArrayList<Session>();
		for (Session s : sessions.values()) {
			if (s.user == user && !s.isClosed()) {
				res.add(s);
			}
		}
		return res;
	}

	OpenMsg openMessage() {
		OpenMsg open = new OpenMsg();
		open.setPerms(0x7FFFFFFF);
		open.setPingDelay(pingDelaySeconds);
		return open;
	}

	Ping ping(long now) {
		Ping ping = new Ping();
		ping.setTime(now);
		return ping;
	}

	long pingMillis() {
		return TimeUnit.SECONDS.toMillis(pingDelaySeconds);
	}

	Map<String, Session> sessions() {
		return Collections.unmodifiableMap(sessions);
	}

	/**
	 * Runs the server on its own (the client's classes on the class path): prints the address to
	 * set as the LiveServer system property and serves until stopped. Users demo/demo and live/live.
	 */
	public static void main(String[] args) throws Exception {
		QuoteServer server = new QuoteServer().start();
		System.out.println("LiveServer=" + server.getUrl());
		Thread.currentThread().join();
	}
}

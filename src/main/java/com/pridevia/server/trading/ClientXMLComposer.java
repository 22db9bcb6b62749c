/*
 * Builds a trading request as XML text by appending to one StringBuilder, without building a DOM.
 * The constructor writes the XML declaration and createRoot opens the request element. Each
 * appendPosition writes one complete position element with expirationTerms, userState and reason
 * children, and toXML closes the root. Prices go through a static cache of MathContext objects,
 * one per precision, shared by all instances. Dates go through one UTC calendar per instance that
 * is reused for every date.
 */
package com.pridevia.server.trading;

import com.pridevia.io.ByteBufStream;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.TradingUserException;
import com.pridevia.trading.api.accounts.Account;
import com.pridevia.util.DatatypeConverterHelper;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes request XML straight into a string. Call order: constructor, createRoot, appendPosition
 * any number of times, then toXML once. Position text attribute values and reason text are XML-escaped.
 */
public class ClientXMLComposer {

	private static final String EMPTY_SPACE = " ";
	private static final String NaN = "NaN";
	private static final TimeZone utc = TimeZone.getTimeZone("UTC");
	/**
	 * Filled lazily and indexed by precision 0 to 15; getMathContext clamps larger precisions to
	 * the last slot.
	 */
	private static final MathContext[] priceRounding = new MathContext[16];

	/**
	 * Incremented only after a position element has been fully written.
	 */
	int appendedPositions;
	private Calendar calendar;
	/**
	 * Request id stored by createRoot and returned by getRequestId; null before createRoot runs.
	 */
	String clientId;

	final StringBuilder document = new StringBuilder();
	String clientApplication;

	public ClientXMLComposer(String clientApp) {
		document.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// A null client application falls back to a fixed default name.
		clientApplication = clientApp == null? "pridevia-android": clientApp;
	}

	public String getRequestId() {
		return clientId;
	}

	public String getClientApplication() {
		return clientApplication;
	}

	public ClientXMLComposer createRoot(String reqId, Account account) {
		clientId = reqId;
		document.append("<request");
		document.append(EMPTY_SPACE).append("xmlns=\"http://tradeinterceptor.com\"");
		document.append(EMPTY_SPACE).append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
		// The request id, account id and client application are written as given, without
		// escaping, so they must not contain quotes or markup characters.
		document.append(EMPTY_SPACE).append("clientId=\"").append(reqId).append("\"");
		document.append(EMPTY_SPACE).append("account=\"").append(account.getId()).append("\"");
		document.append(EMPTY_SPACE).append("clientApplication=\"").append(clientApplication).append("\"");
		document.append(">");
		return this;
	}

	public void appendPosition(CommitEntry entry) {
		// The cast requires a PositionEntity; any other Position throws ClassCastException here,
		// before any text is appended.
		PositionEntity position = (PositionEntity) entry.getPosition();
		document.append("<position");
		document.append(EMPTY_SPACE).append("positionId=\"").append(escapeXml(position.getId())).append("\"");
		document.append(EMPTY_SPACE).append("version=\"").append(position.getVersion()).append("\"");
		document.append(EMPTY_SPACE).append("feed=\"").append(escapeXml(position.getFeed())).append("\"");
		document.append(EMPTY_SPACE).append("code=\"").append(escapeXml(position.getCode())).append("\"");
		document.append(EMPTY_SPACE).append("side=\"").append(position.getSide().name()).append("\"");
		document.append(EMPTY_SPACE).append("quantity=\"").append(position.getQuantity()).append("\"");
		// Each written price ends with its own space, so this space plus those keeps the
		// attributes separated whether or not any price is present.
		document.append(EMPTY_SPACE);
		// All four prices use the position's decimal precision; values that are zero, negative or
		// NaN are left out.
		applyPrice("price", position.getPrice(), position.getDecimalPrecision());
		applyPrice("takeProfit", position.getTakeProfit(), position.getDecimalPrecision());
		applyPrice("stopLoss", position.getStopLoss(), position.getDecimalPrecision());
		applyPrice("slippage", position.getSlippage(), position.getDecimalPrecision());
		document.append("type=\"").append(position.getType().name()).append("\"");
		document.append(EMPTY_SPACE).append("state=\"").append(position.getState().name()).append("\"");
		document.append(EMPTY_SPACE).append("action=\"").append(entry.getAction().name()).append("\"");
		if (position.getClientAgent() != null)
			document.append(EMPTY_SPACE).append("clientAgent=\"").append(escapeXml(position.getClientAgent())).append("\"");
		document.append(">");
		// Child order is fixed: expirationTerms, then userState, then reason.
		createExpirationTerms(position);
		document.append("<userState");
		// A byte array is written directly and any other object is Java-serialized, then
		// Base64-encoded as element text. A failure throws TradingUserException tagged with the
		// position id, leaving an unclosed position element in the document.
		if (position.getUserState() != null) {
			byte[] bytes;
			try {
				bytes = serialize(position.getUserState());
			} catch (IOException ex) {
				throw new TradingUserException("Cannot serialize userState", ex).setObject(position.getId());
			}
			document.append(">");
			document.append(base64FromByteArray(bytes));
			document.append("</userState>");
		} else
			document.append("/>");
		document.append("<reason");
		if (entry.getReason() != null)
			document.append(">").append(escapeXml(entry.getReason())).append("</reason>");
		else
			document.append("/>");
		document.append("</position>");
		
		appendedPositions++;
	}

	/**
	 * String.valueOf turns null into the text null before escaping.
	 */
	private static String escapeXml(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Byte arrays pass through unchanged. Anything else must be Serializable, or writeObject
	 * throws an IOException that appendPosition wraps.
	 */
	private byte[] serialize(Object userState) throws IOException {
		byte[] bs;
		if (userState instanceof byte[])
			bs = (byte[]) userState;
		else {
			ByteBufStream buf = new ByteBufStream(2048);
			ObjectOutputStream out = new ObjectOutputStream(buf);
			out.writeObject(userState);
			out.close();
			bs = buf.toByteArray();
		}
		return bs;
	}

	protected String base64FromByteArray(byte[] b) {
		return DatatypeConverterHelper.printBase64Binary(b);
	}

	public int getAppendedPositions() {
		return appendedPositions;
	}

	public void createExpirationTerms(Position position) {
		// The trailing space comes before either /> or the attributes; applyDate adds its own
		// trailing space, so the expiration attribute can be absent.
		document.append("<expirationTerms").append(EMPTY_SPACE);
		ExpirationTerms terms = position.getExpirationTerms();
		if (terms == null)
			document.append("/>");
		else {
			applyDate("expiration", terms.getExpiration());
			document.append("pendingOnlyExpirationEnabled=\"").append(terms.isPendingOnlyExpirationEnabled() ? "true":"false").append("\"");
			document.append(EMPTY_SPACE).append("timeToLive=\"").append(terms.getTimeToLive()).append("\"");
			document.append(EMPTY_SPACE).append("fillOrKill=\"").append(terms.isFillOrKill() ? "true":"false").append("\"");
			document.append("/>");
		}
	}

	private String date(Date date) {
		return DatatypeConverterHelper.printDateTime(setupDate(date));
	}

	/**
	 * One calendar is reused per composer, so a single instance should not format dates from two
	 * threads at once.
	 */
	private Calendar setupDate(Date date) {
		if (calendar == null)
			calendar = Calendar.getInstance(utc);
		calendar.setTime(date);
		return calendar;
	}

	public void applyDate(String name, Date date) {
		if (date != null) {
			document.append(name).append("=\"").append(date(date)).append("\"");
			document.append(EMPTY_SPACE);
		}
	}
	
	/**
	 * Precision counts significant digits, not decimal places, and is capped at 15. A negative
	 * value other than -1 indexes out of range, and price catches that and writes NaN. A value of
	 * 0 gives an unlimited context, which does no rounding.
	 */
	private static MathContext getMathContext(int decimals) {
		int min = Math.min(decimals, priceRounding.length-1);
		MathContext mc = priceRounding[min];
		if (mc == null)
			priceRounding[min] = mc = new MathContext(min);
		return mc;
	}

	/**
	 * Example: 1.23456789 with decimals 4 gives integer 1 and fraction 0.23456789, which rounds to
	 * 4 significant digits, 0.2346, so the result is 1.2346. A fraction of 0.00123456 rounds to
	 * 0.001235, which has more than 4 decimal places. A precision of -1 means 6.
	 */
	private String price(double price, int decimals) {
		if (decimals == -1)
			decimals = 6;
		String s;
		if (price != price)
			s = NaN;
		else {
			s = NaN;
			try {
				BigDecimal full = new BigDecimal(price, getMathContext(15));
				BigDecimal integer = full.setScale(0, RoundingMode.FLOOR);
				BigDecimal points = full.subtract(integer);
				points = points.round(getMathContext(decimals));
				BigDecimal result = integer.add(points).stripTrailingZeros();
				s = result.toString();
			} catch (RuntimeException e) {
			}
		}
		return s;
	}

	/**
	 * Zero means unset, so prices of zero or below are never written.
	 */
	private boolean hasPrice(double price) {
		return price > 0.0;
	}

	public void applyPrice(String name, double price, int decimal) {
		if (hasPrice(price)) {
			document.append(name).append("=\"").append(price(price, decimal)).append("\"");
			document.append(EMPTY_SPACE);
		}
	}

	/**
	 * Each call appends another closing tag, so call it once.
	 */
	public String toXML() {
		document.append("</request>");
		return document.toString();
	}

}

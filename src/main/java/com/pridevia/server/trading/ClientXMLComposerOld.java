/*
 * Builds a trading request as a DOM tree inside a Document the caller supplies, then serializes
 * the tree with a JAXP Transformer. createRoot must run first, because appendPosition and
 * getRequestId work through the document element. Each appendPosition adds one position element
 * with its attributes and expirationTerms, userState and reason children. Escaping is left to the
 * serializer. When the transformer cannot be created or the transform fails, toXML logs the error
 * and returns null.
 */
package com.pridevia.server.trading;

import com.pridevia.androidlog.Logger;
import com.pridevia.io.ByteBufStream;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.TradingUserException;
import com.pridevia.trading.api.accounts.Account;
import com.pridevia.util.DatatypeConverterHelper;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ClientXMLComposerOld {

	private static final String NaN = "NaN";
	private static final TimeZone utc = TimeZone.getTimeZone("UTC");
	/**
	 * Fifteen significant digits, applied to every price whatever the instrument's precision.
	 */
	private static final MathContext priceRounding = new MathContext(15);
	
	private Calendar calendar;
	/**
	 * Supplied by the caller; the root and all position elements are added to it in place.
	 */
	final Document document;
	private final String clientApplication;
	int appendedPositions;

	public ClientXMLComposerOld(Document document, String clientApplication) {
		this.document = document;
		this.clientApplication = clientApplication == null? "pridevia-android": clientApplication;
	}

	public String getRequestId() {
		// Needs createRoot to have run, since before that there is no document element to read.
		return document.getDocumentElement().getAttribute("clientId");
	}

	public String getClientApplication() {
		return clientApplication;
	}

	public ClientXMLComposerOld createRoot(String reqId, Account account) {
		Element root = document.createElement("request");
		root.setAttribute("xmlns", "http://tradeinterceptor.com");
		root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.setAttribute("clientId", reqId);
		root.setAttribute("account", String.valueOf(account.getId()));
		root.setAttribute("clientApplication", clientApplication);

		// A DOM Document accepts only one root element, so call createRoot once per document.
		document.appendChild(root);
		return this;
	}

	/**
	 * The output's child order is expirationTerms, userState, then reason, because the helper
	 * appends the first two before reason is added here.
	 */
	public void appendPosition(CommitEntry entry) {
		Position position = entry.getPosition();

		Element e = document.createElement("position");
		appendPosition(position, e);
		e.setAttribute("action", enumToString(entry.getAction()));

		Node reason = document.createElement("reason");
		// An empty reason element is still added when there is no reason.
		if (entry.getReason() != null)
			reason.setTextContent(entry.getReason());
		e.appendChild(reason);

		document.getDocumentElement().appendChild(e);
		appendedPositions++;
	}

	public int getAppendedPositions() {
		return appendedPositions;
	}

	private void appendPosition(Position position, Element e) {
		e.setAttribute("positionId", String.valueOf(position.getId()));
		// The casts to PositionEntity for version, feed and code make any other Position type
		// throw ClassCastException.
		e.setAttribute("version", String.valueOf(((PositionEntity)position).getVersion()));
		e.setAttribute("feed", ((PositionEntity)position).getFeed());
		e.setAttribute("code", ((PositionEntity)position).getCode());
		e.setAttribute("side", enumToString(position.getSide()));
		e.setAttribute("quantity", String.valueOf(position.getQuantity()));
		applyPrice(e, "price", position.getPrice());
		applyPrice(e, "takeProfit", position.getTakeProfit());
		applyPrice(e, "stopLoss", position.getStopLoss());
		applyPrice(e, "slippage", position.getSlippage());
		// trailingStopOffset follows the same rule as the other prices and is written only when
		// positive.
		applyPrice(e, "trailingStopOffset", position.getTrailingStopOffset());
		e.setAttribute("type", enumToString(position.getType()));
		e.setAttribute("state", enumToString(position.getState()));
		if (position.getClientAgent() != null)
			e.setAttribute("clientAgent", position.getClientAgent());
		// An expirationTerms element is always added; it has no attributes when the position has
		// no terms.
		e.appendChild(createExpirationTerms(position));

		Node userState = document.createElement("userState");
		// The element stays empty without user state. Otherwise the state is serialized,
		// Base64-encoded and stored as text, and a failure throws TradingUserException tagged with
		// the position id.
		if (position.getUserState() != null) {
			byte[] bytes;
			try {
				bytes = serialize(position.getUserState());
			} catch (IOException ex) {
				throw new TradingUserException("Cannot serialize userState", ex).setObject(position.getId());
			}
			userState.setTextContent(base64FromByteArray(bytes));
		}
		e.appendChild(userState);
	}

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

	private Node createExpirationTerms(Position position) {
		Element e = document.createElement("expirationTerms");
		ExpirationTerms terms = position.getExpirationTerms();
		if (terms != null) {
			applyDate(e, "expiration", terms.getExpiration());
			e.setAttribute("pendingOnlyExpirationEnabled", String.valueOf(terms.isPendingOnlyExpirationEnabled()));
			e.setAttribute("timeToLive", String.valueOf(terms.getTimeToLive()));
			e.setAttribute("fillOrKill", String.valueOf(terms.isFillOrKill()));
		}
		return e;
	}

	private void applyDate(Element e, String name, Date date) {
		if (date != null)
			e.setAttribute(name, date(date));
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

	/**
	 * The exact binary value is rounded to 15 significant digits and trailing zeros are kept, so
	 * 0.1 prints as 0.100000000000000. Infinity passes hasPrice, but BigDecimal rejects it, and
	 * the catch writes NaN.
	 */
	private String price(double price) {
		String s = NaN;
		try {
			s = price != price? NaN: new BigDecimal(price, priceRounding).toString();
		} catch (RuntimeException e) {
		}
		return s;
	}

	private void applyPrice(Element element, String name, double price) {
		if (hasPrice(price))
			element.setAttribute(name, price(price));
	}

	private boolean hasPrice(double price) {
		return price > 0.0;
	}

	private static String enumToString(Enum e) {
		return e.name();
	}

	/**
	 * Uses the factory's default transformer with no output settings. When logging is active, the
	 * full XML is written at debug level before it is returned.
	 */
	public String toXML() {
		DOMSource domSource = new DOMSource(document);
		TransformerFactory factory = TransformerFactory.newInstance();
		String xml;
		try {
			Transformer transformer = factory.newTransformer();
			StringWriter sw = new StringWriter();
			StreamResult sr = new StreamResult(sw);
			transformer.transform(domSource, sr);
			xml = sw.toString();
		} catch (TransformerConfigurationException e) {
			if (Logger.isActive())
				Logger.write(Logger.Condition.DEBUG, "ClientXMLComposer", "Error TransformerConfigurationException", e);
			return null;
		} catch (TransformerException e) {
			if (Logger.isActive())
				Logger.write(Logger.Condition.DEBUG, "ClientXMLComposer", "Error TransformerException", e);
			return null;
		}
		if (Logger.isActive())
			Logger.write(Logger.Condition.DEBUG, "ClientXMLComposer", xml);
		return xml;
	}

	public String newtoXML() {
		return "";
	}

}

/*
 * Turns alarm commit entries into an XML request string. Construct it with an existing or a new
 * DOM document, call createRoot once, call appendAlarm for each entry, and then toXML serializes
 * the whole tree. appendAlarm walks each alarm's conditions down to their terms, requests and
 * parameters through term, request and parameter, all built on the one shared document. The
 * composer keeps state across calls: the appended count and a calendar that date reuses.
 */
package com.pridevia.rfp.alarms.xml.request;

import com.pridevia.charting.api.Request;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.IServerAlarm;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.EasyIndicatorDescriptor;
import com.pridevia.rfp.alarms.model.terms.ParameterDescriptor;
import com.pridevia.rfp.alarms.model.terms.PriceTerm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.util.DatatypeConverterHelper;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.URI;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the alarmRequest document of an alarm commit: one alarm element for each added or
 * modified alarm and one delete element for each deleted one. createRoot must run first, because
 * appendAlarm attaches to the document element. The element and attribute names are those that
 * the alarm XML read back into ServerAlarmEntity uses.
 */
public class AlarmXMLRequestComposer {
	private static final String NaN = "NaN";
	private static final TimeZone utc = TimeZone.getTimeZone("UTC");
	/**
	 * Rounds to 15 significant digits: 0.1 is held exactly as 0.1000000000000000055…, rounds to
	 * 0.100000000000000, and stripTrailingZeros leaves 0.1.
	 */
	private static final MathContext priceRounding = new MathContext(15);

	private final Document document;
	private final double protocolVersion;
	private int appendedAlarms;
	/**
	 * Created on first use in date and reused for each later expiration.
	 */
	private Calendar calendar;

	/**
	 * A null document makes the composer start a new one.
	 */
	public AlarmXMLRequestComposer(Document document, double protocolVersion) {
		// A DOM document takes only one root element, so a document passed in must not already
		// have one before createRoot runs.
		this.document = document != null ? document : newDocument();
		this.protocolVersion = protocolVersion;
	}

	private static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns this so the call can be chained on the constructor; version is the double's text,
	 * e.g. 2.0 becomes "2.0".
	 */
	public AlarmXMLRequestComposer createRoot(long reqId) {
		Element root = document.createElement("alarmRequest");
		root.setAttribute("requestId", String.valueOf(reqId));
		root.setAttribute("version", String.valueOf(protocolVersion));
		document.appendChild(root);
		return this;
	}

	public Long getRequestId() {
		// Reads back the attribute that createRoot wrote; before createRoot the document element
		// is null.
		return Long.parseLong(document.getDocumentElement().getAttribute("requestId"));
	}

	/**
	 * Counts entries of every action, deletes included, and only those that were fully appended.
	 */
	public int getAppendedAlarms() {
		return appendedAlarms;
	}

	public void appendAlarm(AlarmCommitEntry entry) {
		IServerAlarm alarm = entry.getServerAlarm();
		Element e;
		switch (entry.getAction()) {
			case ADD:
			case MODIFY:
				e = document.createElement("alarm");
				// attached only once it is filled, so a term that cannot be written leaves the
				// document as it was
				fillAlarm(alarm, e);
				break;
			case DELETE:
				e = document.createElement("delete");
				// A delete carries only the alarm id, with no text, targets or conditions.
				e.setAttribute("id", String.valueOf(alarm.getId()));
				break;
			default:
				throw new UnsupportedOperationException("Unsupported action: " + entry.getAction());
		}
		// Reached only when filling succeeded, so the count and the document stay in step.
		document.getDocumentElement().appendChild(e);
		++appendedAlarms;
	}

	private void fillAlarm(IServerAlarm alarm, Element e) {
		e.setAttribute("enabled", String.valueOf(alarm.isEnabled()));
		e.setAttribute("oneTimeFire", String.valueOf(alarm.isOneTimeFire()));
		// Expiration and id are optional attributes; the text element is always written, left
		// empty when there is no text.
		if (alarm.getExpiration() != null) {
			e.setAttribute("expiration", date(alarm.getExpiration()));
		}
		// a new alarm has no id yet
		if (alarm.getId() != null) {
			e.setAttribute("id", String.valueOf(alarm.getId()));
		}

		Element textEl = document.createElement("text");
		if (alarm.getText() != null) {
			textEl.appendChild(document.createTextNode(alarm.getText()));
		}
		e.appendChild(textEl);

		// One target element per URI, in list order.
		for (URI uri : alarm.getTargets()) {
			Element targetEl = document.createElement("target");
			targetEl.appendChild(document.createTextNode(uri.toString()));
			e.appendChild(targetEl);
		}

		for (AlarmCondition c : alarm.getConditions()) {
			Element conditionEl = document.createElement("alarmCondition");
			conditionEl.setAttribute("closedBar", String.valueOf(c.isClosedBar()));
			// The relation is written by its enum name, e.g. GREATER_THAN_EQ rather than its
			// notation ">=".
			conditionEl.setAttribute("relation", c.getRelation().name());
			if (c.getRelationParameter() != null) {
				conditionEl.setAttribute("relationParameter", c.getRelationParameter());
			}

			Element leftTermEl = document.createElement("leftTerm");
			// The side is cast to Term, so a DataAccess of another class fails here with
			// ClassCastException.
			leftTermEl.appendChild(term((Term) c.getLeftTerm()));
			conditionEl.appendChild(leftTermEl);

			Element rightTermEl = document.createElement("rightTerm");
			rightTermEl.appendChild(term((Term) c.getRightTerm()));
			conditionEl.appendChild(rightTermEl);

			e.appendChild(conditionEl);
		}
	}

	private Element term(Term term) {
		Element e;
		// PRICE, CONSTANT and EASY_INDICATOR have elements; any other type, RSI included, reaches
		// default and throws.
		switch (term.getType()) {
			case PRICE: {
				PriceTerm price = (PriceTerm) term;
				e = document.createElement("price");
				if (price.getCalculationSource() != null) {
					e.setAttribute("calculationSource", price.getCalculationSource().name());
				}
				e.appendChild(request(term.getRequest()));
				break;
			}
			case CONSTANT:
				e = document.createElement("constant");
				// A constant has no request child; its value goes through price, so an unset NaN
				// is written as NaN.
				e.setAttribute("value", price(((ConstantTerm) term).getValue()));
				break;
			case EASY_INDICATOR: {
				EasyIndicatorDescriptor d = (EasyIndicatorDescriptor) term;
				e = document.createElement("indicator");
				setIfPresent(e, "id", d.getId());
				setIfPresent(e, "indicatorName", d.getIndicatorName());
				setIfPresent(e, "clientIndicatorId", d.getClientIndicatorId());
				setIfPresent(e, "indicatorType", d.getIndicatorType());
				setIfPresent(e, "friendlyName", d.getFriendlyName());
				setIfPresent(e, "params", d.getParams());
				setIfPresent(e, "channel", d.getChannel());
				if (d.getCalculationSource() != null) {
					e.setAttribute("calculationSource", d.getCalculationSource().name());
				}
				e.appendChild(request(term.getRequest()));
				// Parameters follow the request child, in the order they were added.
				for (ParameterDescriptor p : d.getParameterDescriptors()) {
					e.appendChild(parameter(p));
				}
				break;
			}
			default:
				throw new UnsupportedOperationException("Unsupported term type: " + term.getType());
		}
		return e;
	}

	private Element request(Request request) {
		Element e = document.createElement("request");
		e.setAttribute("quoteCode", request.getQuoteCode());
		e.setAttribute("timescale", String.valueOf(request.getTimescale()));
		e.setAttribute("feedId", request.getFeedID());
		Request.RequestParameters params = request.getRequestParameters();
		e.setAttribute("priceType", params.getPriceType().name());
		// The variant is written only when it is set and not DEFAULT, so its absence stands for
		// both null and DEFAULT.
		if (params.getVariant() != null && params.getVariant() != Request.TimescaleVariant.DEFAULT) {
			e.setAttribute("timescaleVariant", params.getVariant().name());
		}
		return e;
	}

	private Element parameter(ParameterDescriptor p) {
		Element e = document.createElement("parameter");
		e.setAttribute("name", p.getName());
		setIfPresent(e, "displayName", p.getDisplayName());
		// An enum parameter is written as an enum child with type and value; any other parameter
		// gets one attribute named after the value's kind.
		if (p.getEnum() != null) {
			Element en = document.createElement("enum");
			en.setAttribute("type", p.getEnum().getType());
			en.setAttribute("value", p.getEnum().getValue());
			e.appendChild(en);
		} else {
			Object v = p.getValue();
			// Integer, Double and Boolean map to their own kinds; anything else, such as the Long
			// from setTime, becomes time, e.g. 60000L gives time="60000".
			String kind = v instanceof Integer ? "int" : v instanceof Double ? "double" : v instanceof Boolean ? "boolean" : "time";
			e.setAttribute(kind, String.valueOf(v));
		}
		return e;
	}

	private static void setIfPresent(Element e, String name, String value) {
		if (value != null) {
			e.setAttribute(name, value);
		}
	}

	private String date(Date date) {
		if (calendar == null) {
			calendar = Calendar.getInstance(utc);
		}
		calendar.setTime(date);
		// The date is set on a calendar in UTC before the helper formats it.
		return DatatypeConverterHelper.printDateTime(calendar);
	}

	/**
	 * 15 significant digits; NaN and infinities are written as NaN.
	 */
	private static String price(double price) {
		if (Double.isNaN(price) || Double.isInfinite(price)) {
			return NaN;
		}
		// toPlainString keeps exponents out: 1e20 rounds to 1E+20 after stripping and prints as
		// 100000000000000000000.
		return new BigDecimal(price, priceRounding).stripTrailingZeros().toPlainString();
	}

	public String toXML() {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The output starts at the alarmRequest element, with no XML declaration.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(out));
			return out.toString();
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Builds an alarm request as a DOM tree: createRoot adds an alarmRequest root carrying the request
 * id and client application, and each appendAlarm call adds an alarm element beneath it. An alarm
 * element holds its flags and optional expiration and id as attributes, then a text child, one
 * target per URI and one alarmCondition per condition, each with leftTerm and rightTerm children
 * filled by fillTerm. createRoot must come first, because appendAlarm and getRequestId both read
 * the document element.
 */
package com.pridevia.rfp.alarms.xml.request;

import com.pridevia.charting.api.Request;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.IServerAlarm;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.util.DatatypeConverterHelper;

import java.math.BigDecimal;
import java.math.MathContext;
import java.net.URI;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AlarmXMLRequestComposerOld
{
	private static final String NaN = "NaN";
	private static final TimeZone utc = TimeZone.getTimeZone("UTC");
	/**
	 * Prices keep 15 significant digits; 0.1 becomes "0.100000000000000", since the double's exact
	 * value is rounded and trailing zeros stay.
	 */
	private static final MathContext priceRounding = new MathContext(15);

	private final Document document;
	private int appendedAlarms;
	private final String clientApplication;

	public AlarmXMLRequestComposerOld(final Document document, final String clientApplication)
	{
		this.document = document;
		// A null name falls back to a fixed default, so the root attribute is never set to null.
		this.clientApplication = clientApplication == null ? "pridevia-charting" : clientApplication;
	}

	public Long getRequestId()
	{
		// Throws NullPointerException before createRoot, when there is no root, and
		// NumberFormatException if the attribute is empty or "null", as createRoot writes for a
		// null reqId.
		return Long.parseLong(document.getDocumentElement().getAttribute("requestId"));
	}

	public String getClientApplication()
	{
		return clientApplication;
	}

	public int getAppendedAlarms()
	{
		return appendedAlarms;
	}

	public AlarmXMLRequestComposerOld createRoot(final Long reqId)
	{
		Element root = document.createElement("alarmRequest");
		root.setAttribute("xmlns", "http://alarms.example");
		root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.setAttribute("requestId", String.valueOf(reqId));
		root.setAttribute("clientApplication", clientApplication);
		document.appendChild(root);
		return this;
	}

	public void appendAlarm(final AlarmCommitEntry entry)
	{
		// Only ADD and MODIFY are written; any other action throws, and the counter grows only
		// after the element is attached.
		switch (entry.getAction())
		{
			case ADD:
			case MODIFY:
			{
				Element e = document.createElement("alarm");
				appendAlarm(entry, e);
				document.getDocumentElement().appendChild(e);
				++appendedAlarms;
				break;
			}
			default:
				throw new UnsupportedOperationException("Unsupported action: " + entry.getAction());
		}
	}

	private void appendAlarm(final AlarmCommitEntry entry, Element e)
	{
		IServerAlarm alarm = entry.getServerAlarm();
		e.setAttribute("enabled", String.valueOf(alarm.isEnabled()));
		e.setAttribute("oneTimeFire", String.valueOf(alarm.isOneTimeFire()));
		applyDate(e, "expiration", alarm.getExpiration());
		if (alarm.getId() != null)
		{
			e.setAttribute("id", String.valueOf(alarm.getId()));
		}

		// The text element is added even when the alarm has no text, leaving it empty.
		Element textEl = document.createElement("text");
		if (alarm.getText() != null)
		{
			textEl.appendChild(document.createTextNode(alarm.getText()));
		}
		e.appendChild(textEl);

		for (URI uri : alarm.getTargets())
		{
			Element targetEl = document.createElement("target");
			targetEl.appendChild(document.createTextNode(uri.toString()));
			e.appendChild(targetEl);
		}

		for (AlarmCondition c : alarm.getConditions())
		{
			Element conditionEl = document.createElement("alarmCondition");
			conditionEl.setAttribute("closedBar", String.valueOf(c.isClosedBar()));
			conditionEl.setAttribute("relation", enumToString(c.getRelation()));
			conditionEl.setAttribute("relationParameter", c.getRelationParameter());

			Element leftTermEl = document.createElement("leftTerm");
			fillTerm(alarm, c, (Term) c.getLeftTerm(), leftTermEl);
			conditionEl.appendChild(leftTermEl);

			Element rightTermEl = document.createElement("rightTerm");
			fillTerm(alarm, c, (Term) c.getRightTerm(), rightTermEl);
			conditionEl.appendChild(rightTermEl);

			e.appendChild(conditionEl);
		}
	}

	private void applyDate(final Element e, final String name, final Date date)
	{
		if (date != null)
		{
			e.setAttribute(name, date(date));
		}
	}

	private String date(final Date date)
	{
		return DatatypeConverterHelper.printDateTime(setupDate(date));
	}

	private Calendar calendar;

	/**
	 * One UTC calendar is created lazily and reused; each call resets its time, so the returned
	 * calendar holds this date only until the next call.
	 */
	private Calendar setupDate(Date date)
	{
		if (calendar == null)
		{
			calendar = Calendar.getInstance(utc);
		}

		calendar.setTime(date);
		return calendar;
	}

	public String toXML()
	{
		return "";
	}

	private String price(final double price)
	{
		String s;
		// Infinities make the BigDecimal constructor throw NumberFormatException, which the catch
		// also turns into "NaN".
		if (Double.isNaN(price))
		{
			s = NaN;
		}
		else
			try
			{
				s = new BigDecimal(price, priceRounding).toString();
			}
			catch (RuntimeException e)
			{
				s = NaN;
			}
		return s;
	}

	private void applyPrice(final Element element, final String name, final double price)
	{
		if (hasPrice(price))
		{
			element.setAttribute(name, price(price));
		}
	}

	private boolean hasPrice(final double price)
	{
		// Zero, negative and NaN prices fail this test, so applyPrice leaves the attribute out.
		return price > 0.;
	}

	private static String enumToString(final Enum e)
	{
		return e.name();
	}

	private void fillTerm(final IServerAlarm alarm, final AlarmCondition c, final Term term, final Element termEl)
	{
		Element e;
		switch (term.getType())
		{
			case PRICE:
			{
				e = document.createElement("price");
				Request request = alarm.getRequest();
				Element reqEl = document.createElement("request");
				reqEl.setAttribute("quoteCode", request.getQuoteCode());
				// The timescale is always written as 1, whatever the request holds.
				reqEl.setAttribute("timescale", String.valueOf(1));
				reqEl.setAttribute("feedId", request.getFeedID());
				reqEl.setAttribute("priceType", String.valueOf(request.getRequestParameters().getPriceType()));
				e.appendChild(reqEl);
				break;
			}
			case CONSTANT:
				e = document.createElement("constant");
				applyPrice(e, "value", ((ConstantTerm) term).getValue());
				break;
			default:
				// Only PRICE and CONSTANT terms are supported; anything else throws before termEl
				// gets a child.
				throw new UnsupportedOperationException("Unsupported term type: " + term.getType());
		}
		termEl.appendChild(e);
	}
}

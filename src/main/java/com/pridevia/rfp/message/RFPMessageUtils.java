/*
 * Static helpers for raw RFP message text. They parse text through a factory, pull single tag
 * values by scanning from "tag=" to the next SOH (\001) delimiter, and join fields with tabs. They
 * also convert between RFP timing-interval codes and TrendRisk timescales through two mirrored
 * maps built once when the class loads.
 */
package com.pridevia.rfp.message;

import com.pridevia.rfp.message.field.custom.RFPFeedID;
import com.pridevia.rfp.message.field.MsgType;
import com.pridevia.util.IntegerProvider;
import com.pridevia.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RFPMessageUtils {


	private RFPMessageUtils()
	{
	}

	public static Message parse(IMessageFactory factory, DataDictionary dataDict, String msg) throws InvalidMessage, FieldNotFound
	{
		// The begin string is taken as characters 2 to 8, which assumes the text starts with "8="
		// followed by a seven-character value such as RFP.1.1.
		Message message = factory.create(msg.substring(2, 9), getMessageType(msg));
		// The third argument is true exactly when a dictionary is supplied.
		message.fromString(msg, dataDict, dataDict!=null);
		// A bad structure is only logged to stderr, and the message is still returned.
		if(!message.hasValidStructure())
		{
			System.err.println("MessageUtils -- NOT a valid message structure. Maybe we'd need to take into account this !");
		}
		return message;
	}


	public static String getMessageType(String msg) throws InvalidMessage, FieldNotFound
	{
		// This is a plain substring search for the first "35=", which also matches inside a longer
		// tag such as 135=.
		int startTag = msg.indexOf("35=");
		if(startTag==-1)
		{
			throw new FieldNotFound(MsgType.FIELD);
		}
		startTag+=3;
		int i = Math.min(msg.length(), startTag);
		// Scans to the next SOH, so "35=D\001" yields "D"; if no SOH follows the value,
		// InvalidMessage is thrown.
		while(msg.charAt(i)!='\001')
		{
			i++;
			if(i>=msg.length())
			{
				throw new InvalidMessage("Could not extract message type");
			}
		}

		return msg.substring(startTag, i);
	}

	public static String getMDReqID(String msg) throws InvalidMessage, FieldNotFound
	{

		// Uses the same scan as getMessageType, for tag 262.
		int startTag = msg.indexOf("262=");
		if(startTag==-1)
		{
			throw new FieldNotFound(35);
		}
		startTag+=4;
		int i = Math.min(msg.length(), startTag);
		while(msg.charAt(i)!='\001')
		{
			i++;
			if(i>=msg.length())
			{
				throw new InvalidMessage("Could not extract MDReqID");
			}
		}

		return msg.substring(startTag, i);
	}

	/**
	 * Returns an RFPFeedID only when the extracted value equals a registered feed id; an unknown
	 * id yields null rather than an exception.
	 */
	public static RFPFeedID getRFPFeedID(String msg) throws InvalidMessage, FieldNotFound
	{
		final String	match	= RFPFeedID.FIELD_STR + "=";

		final int startTag = msg.indexOf(match);
		if(startTag==-1)
		{
			throw new FieldNotFound(35);
		}
		final int i = Math.min(msg.length(), startTag + match.length());

		int k	= i;
		while(msg.charAt(k) != '\01') {
			++k;
			if(k >= msg.length())	throw new InvalidMessage("Could not extract RFP feed ID");
		}

		final String feedId	= msg.substring(i, k);

		for (String f : FeedRegister.getFeeds()) {
			// The result is built from the registered String instance, not the substring.
			if (f.equals(feedId))	return	new RFPFeedID(f);
		}
		return	null;
	}

	/**
	 * Replaces tabs with "\t".
	 */
	public static String encodePlainMessage(String msgText)
	{
		// The regex \t matches a tab, and the replacement produces a backslash followed by t, so
		// a, TAB, b becomes the four characters a\tb.
		String ret = msgText.replaceAll("\\t", "\\\\t");

		return ret;
	}

	/**
	 * Joins the fields with one tab between neighbours and none at the end, so an empty array
	 * gives "". Tabs inside fields are not escaped.
	 */
	public static String encodePlainMessage(String[] fields)
	{
		StringBuffer buf = new StringBuffer();
		for(int k=0; k<fields.length; ++k)
		{
			buf.append(fields[k]);
			if(k<fields.length - 1)
			{
				buf.append('\t');
			}
		}
		return buf.toString();
	}

	public static String[] fastSplit(String s, char c) {
		return StringUtils.fastSplit(s, c);
	}


	/**
	 * Maps RFP timing-interval code to TrendRisk timescale; the reverse map below mirrors it.
	 */
	private static final Map TIMING_INTERVALS_TO_TRENDRISK = new HashMap();
	private static final Map TRENDRISK_TO_TIMING_INTERVALS = new HashMap();
	static
	{
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(0), IntegerProvider.get(-1));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(1), IntegerProvider.get(1));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(14), IntegerProvider.get(2));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(15), IntegerProvider.get(3));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(2), IntegerProvider.get(5));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(16), IntegerProvider.get(10));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(3), IntegerProvider.get(15));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(4), IntegerProvider.get(30));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(5), IntegerProvider.get(60));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(6), IntegerProvider.get(120));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(7), IntegerProvider.get(180));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(8), IntegerProvider.get(240));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(12), IntegerProvider.get(480));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(9), IntegerProvider.get(1440));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(10), IntegerProvider.get(10080));
		TIMING_INTERVALS_TO_TRENDRISK.put(IntegerProvider.get(11), IntegerProvider.get(40320));
		// Inverts the map; all sixteen values are distinct, so no reverse entry overwrites
		// another.
		for (Iterator it = TIMING_INTERVALS_TO_TRENDRISK.entrySet().iterator(); it.hasNext(); ) {
			final Map.Entry entry = (Map.Entry)it.next();
			TRENDRISK_TO_TIMING_INTERVALS.put(entry.getValue(), entry.getKey());
		}
	}

	/**
	 * Reverse lookup: for example, 60 gives 5 and -1 gives 0, and any timescale not in the table
	 * throws IllegalArgumentException.
	 */
	public static int toRFPTimingInterval(int trendRiskTimeScale) throws IllegalArgumentException {
		final Integer timeScale = (Integer)TRENDRISK_TO_TIMING_INTERVALS.get(IntegerProvider.get(trendRiskTimeScale));
		if (timeScale == null)
			throw new IllegalArgumentException("Unsupported TrendRisk timescale: " + trendRiskTimeScale);
		return timeScale.intValue();
	}
	/**
	 * Forward lookup: for example, 16 gives 10, while 13 is not a key and throws.
	 */
	public static int toTrendRiskTimescale(int timingInterval) throws IllegalArgumentException {
		final Integer trendRiskTimescale = (Integer)TIMING_INTERVALS_TO_TRENDRISK.get(IntegerProvider.get(timingInterval));
		if (trendRiskTimescale == null)
			throw new IllegalArgumentException("Unsupported RFP timing interval: " + timingInterval);
		return trendRiskTimescale.intValue();
	}

}

/*
 * Turns incoming data into DataObject instances. One input is a split text line whose first
 * element is a command tag; the other is a reject Message. createDataObject(String[]) picks a
 * factory by the tag, and each factory reads its fields at fixed positions. An unknown tag or a
 * failed parse gives an empty collection or a null that the dispatcher drops. Time parsing shares
 * the formatters and scratch calendar built in afterInit. The quote and history paths call
 * afterInit again after a time-parse failure, so they continue with fresh formatters.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.clientsdk.spi.AbstractDataObjectBuilder;
import com.pridevia.rfp.message.FieldNotFound;
import com.pridevia.rfp.message.Message;
import com.pridevia.rfp.message.RFPMessageUtils;
import com.pridevia.rfp.message.rfp11.BusinessMessageReject;
import com.pridevia.rfp.message.rfp11.MarketDataRequestReject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DefaultDataObjectBuilder extends AbstractDataObjectBuilder {
	/**
	 * Index of the command tag in every incoming array.
	 */
	private static final int POS_CMD = 0;

	/**
	 * 12 * 60 * 1000 = 720000 ms, or 12 minutes. parseTime moves a parsed quote time by one day
	 * when it differs from the current time by more than this.
	 */
	private static final long maxDelta = 12 * 60 * 1000;
	/**
	 * Scratch calendar, reset to the current time on each parseTime call to read today's GMT date.
	 * It is separate from the formatter's calendar so that reading today's date does not overwrite
	 * the parsed time of day.
	 */
	private Calendar calendar;

	/**
	 * Parses HH:mm:ss quote times in GMT. parseTime reads its internal calendar after a parse, so
	 * that calendar carries state between calls.
	 */
	private SimpleDateFormat timeOnlyFormatter;
	/**
	 * Parses the concatenated yyyyMMddHHmmss history timestamp in GMT.
	 */
	private SimpleDateFormat hsSDF;

	private final TimeZone tzGMT = TimeZone.getTimeZone("GMT");

	/**
	 * Parses the trailing market date and time of a single history message.
	 */
	private SimpleDateFormat marketTimeFormatter;

	/**
	 * Rebuilds all three formatters and the scratch calendar in GMT. Only the time-only formatter
	 * takes the owner's locale. It also runs after parse failures, which discards any calendar
	 * state a failed parse left behind.
	 */
	@Override
	protected void afterInit() {
	    timeOnlyFormatter = new SimpleDateFormat("HH:mm:ss", getOwner().getLocale());
		timeOnlyFormatter.setTimeZone(tzGMT);
		// The clone starts as a GMT calendar, so parseTime reads the current date in GMT rather
		// than the device zone.
		this.calendar = (Calendar) timeOnlyFormatter.getCalendar().clone();
		this.hsSDF = new SimpleDateFormat("yyyyMMddHHmmss");
		hsSDF.setTimeZone(tzGMT);
		this.marketTimeFormatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		marketTimeFormatter.setTimeZone(tzGMT);
	}

	@Override
	public Collection<? extends DataObject> createDataObject(String data[]) {
		Collection<? extends DataObject> res;

		// "$local" parses nothing and hands back the object held by the owner's thread local. When
		// there is no thread local, the result is an empty list.
		if ("$local".equals(data[POS_CMD])) {
			ThreadLocal<DataObject> threadLocal = getLocal();
			if (threadLocal == null) {
				res = Collections.emptyList();
			} else {
				DataObject obj = threadLocal.get();
				res = Collections.singleton(obj);
			}
		}
		else
		{
		    // Any tag not matched below leaves this list empty, so an unknown command yields an
		    // empty collection.
		    Collection<DataObject> r = new ArrayList<DataObject>(2);
		
		    // createMarketItemsExt always adds a count entry, so the result is empty only when it
		    // was not called or threw. The fallback therefore runs when data[2] is below 1, is not
		    // a number (e.g. "abc"), or when a NumberFormatException escaped while parsing flags
		    // or tick size. Other exceptions, such as a short array, propagate to the caller.
		    if ("mi".equals(data[POS_CMD])) {
                try {
                    if (Integer.parseInt(data[2]) >= 1) {
                        r = createMarketItemsExt(data);
                    }
                }
		        catch (NumberFormatException ignore) {
		        }

		        if (r.isEmpty()) {
		            r = createMarketItems(data);
		        }
		    } else if ("rt".equals(data[POS_CMD])) {
		        // createPriceQuote returns null on any parse error, so a bad quote is simply
		        // dropped. A good one is finished before it is returned.
		        DataObject obj = createPriceQuote(data);
		        if (obj != null) {
		            obj.finishConfig();

		            r.add(obj);
		        }
		    } else if ("bk".equals(data[POS_CMD])) {
                DataObject obj = createBook(data);
                if (obj != null) {
                    r.add(obj);
                }
            } else if ("hs".equals(data[POS_CMD])) {
                // createHistoryTick parses the open, high, low, close and volume values without
                // its own catch. Those number errors are logged here with the whole array and the
                // tick is dropped.
                try {
                    DataObject obj = createHistoryTick(data);
                    if (obj != null) {
                        r.add(obj);
                    }
                } catch (Throwable e) {
                    if (Logger.isActive()) {
                        Logger.write(Logger.Condition.WARN, getClass().getName(), String.format("Error parsing history tick. Data %s", Arrays.toString(data)), e);
                    }
                }
		    } else if ("ns".equals(data[POS_CMD])) {
                DataObject news = createNewsMessage(data);
		        if (news != null) {
		            r.add(news);
		        }
            } else if ("supportedFeeds".equals(data[POS_CMD])) {
                // The feed list replaces r rather than adding to it.
                r = createFeeds(data);
            }

			res = r;
		}
		return res;
	}

	/**
     * supportedFeeds,feedId1,name1,initialGroup1,feedId2,name2,initialGroup2
     */
	protected Collection<DataObject> createFeeds(String[] data) {
	    // Reads triples of feed ID, name and initial group starting at index 1. data.length - 1
	    // must be a multiple of 3, or the last triple reads past the end and throws.
	    ArrayList<DataObject> res = new ArrayList<DataObject>();

	    for (int i = 1; i < data.length; i += 3) {
	        String feedID = data[i];
	        String name = data[i + 1];
	        String initialGroup = data[i + 2];

	        FeedInfo fi = new FeedInfo();
	        fi.setFeedID(feedID);
	        fi.setName(name);
            fi.setInitialGroup(initialGroup);
            // Every feed except the last is marked as having more to come. With 7 elements, i=1
            // gives 4 < 7, true; i=4 gives 7 < 7, false.
            fi.setMoreDataExpected(i + 3 < data.length);

	        fi.finishConfig();

	        res.add(fi);
	    }

	    return res;
    }

	/**
	 * Plain layout: tag, feed ID, an unused slot, the count, then one code per element. Each code
	 * serves as both code and name, with no group. The count entry takes its number from data[3],
	 * not from how many codes follow. The capacity data.length - 3 covers the count entry plus the
	 * data.length - 4 items.
	 */
	protected Collection<DataObject> createMarketItems(String[] data) {
		String feedID = data[1];
		int count = Integer.parseInt(data[3]);
		Collection<DataObject> res = new ArrayList<DataObject>(data.length - 3);
		res.add(new MarketItemCount(feedID, count));

		for (int i = 4; i < data.length; ++i) {
            MarketItem m = new MarketItem(feedID, data[i], data[i], null);
			// Only the item at the last index is marked as having no more data after it.
			m.setMoreDataExpected(i + 1 < data.length);
			
			m.finishConfig();

			res.add(m);
		}
		return res;
	}

    /**
     * Extended layout: after index 4, groups of six (code, name, description, ISIN, tick size,
     * flags). An empty string leaves the matching optional field unset. With 16 elements, count is
     * (16 - 4) / 6 = 2. Integer division ignores a trailing partial group in the count, but the
     * loop would still read it and throw.
     */
    protected Collection<DataObject> createMarketItemsExt(String[] data) {
        String feedID = data[1];
        int count = (data.length - 4) / 6;
        Collection<DataObject> res = new ArrayList<DataObject>(count);
        res.add(new MarketItemCount(feedID, count));
        for (int i = 4; i < data.length; i += 6) {
            String code = data[i];
            String name = data[i + 1];
            String descr = data[i + 2];
            String isin = data[i + 3];
            String tickSize = data[i + 4];
            String flags = data[i + 5];

            MarketItem m = new MarketItem(feedID, code, name == null ? code : name, null);
            if (flags.length() > 0) {
                m.setFlags(Integer.parseInt(flags));
            }
            if (tickSize.length() > 0) {
                m.setTickSize(Double.parseDouble(tickSize));
            }
            if (isin.length() > 0) {
                m.setIsin(isin);
            }
            if (descr.length() > 0) {
                m.setDescription(descr);
            }

            // The last group gets false: with 16 elements, i=10 gives 16 < 16, false.
            m.setMoreDataExpected(i + 6 < data.length);

            m.finishConfig();

            res.add(m);
        }
        return res;
    }

    /**
     * Reads a triple at i: request count, quantity, price. A request count of 0 returns null
     * without reading the other two fields, but the caller still steps past all three.
     */
    protected Price createPrice(String[] msg, int i) {
        Price price;
        int requests = Integer.parseInt(msg[i]);

        if (requests == 0) {
            price = null;
        } else {
            long quantity = Long.parseLong(msg[i + 1]);
            double price1 = Double.parseDouble(msg[i + 2]);
            price = new Price(quantity, price1, requests);
        }
        return price;
    }

    /**
     * Layout: two identifiers at 1 and 2, then levels of six elements, an ask triple followed by a
     * bid triple. Null prices for empty sides are passed to addAsk and addBid unchanged. If an
     * exception occurs after the constructor, the partly filled Book is returned without finish()
     * having been called.
     */
    protected DataObject createBook(String[] msg) {
        Book res = null;
        try {
            res = new Book(msg[1], msg[2]);

            for (int i = 3; i < msg.length; i += 6) {
                Price ask = createPrice(msg, i);
                Price bid = createPrice(msg, i + 3);

                res.addAsk(ask);
                res.addBid(bid);
            }

            res.finish();
            return res;
        } catch (Throwable e) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.WARN, getClass().getName(), "Error creating Book tick. Message: " + e.getMessage());
            }
        }

        return res;
    }

    /**
     * Validity at 1, time at 2 (parsed by NewsMessage.parseTime), and three strings at 3 to 5. Any
     * failure is logged and gives null.
     */
    protected DataObject createNewsMessage(String[] msg) {
        DataObject res = null;

        try {
            int validity = Integer.parseInt(msg[1]);
            Date d = NewsMessage.parseTime(msg[2]);

            res = new NewsMessage(validity, d, msg[3], msg[4], msg[5]);
        } catch (Throwable t) {
            reportParseError("Error creating NewsMessage", msg, t);
        }

        return res;
    }

    /**
     * Logs the message text with the whole input array and the cause, but only when logging is
     * active.
     */
    private void reportParseError(String text, String[] msg, Throwable t) {
        if (Logger.isActive()) {
            Logger.write(Logger.Condition.WARN, getClass().getName(), text + ". Data: " + Arrays.toString(msg), t);
        }
    }

	/**
	 * Layout: identifiers at 1 and 2, bid at 3 with its direction at 4, ask at 5 with its
	 * direction at 6, low at 7, high at 8, and time of day at 9.
	 */
	protected DataObject createPriceQuote(String[] msg) {
		PriceQuote res = null;
		try {
			{
				// parse sets the formatter's calendar fields. format then sets that calendar to d
				// (the string is discarded), so the calendar holds the parsed time of day when
				// parseTime reads it below.
				Date d = timeOnlyFormatter.parse(msg[9]);
				timeOnlyFormatter.format(d);
			}
			double bid = Double.parseDouble(msg[3]);
			double ask = Double.parseDouble(msg[5]);
			double high = Double.parseDouble(msg[8]);
			double low = Double.parseDouble(msg[7]);

			PriceDirectionType bidDir = PriceDirectionType.fromString(msg[4]);
			PriceDirectionType askDir = PriceDirectionType.fromString(msg[6]);

			// Combines the parsed time of day with today's GMT date, shifting by a day near
			// midnight.
			long date = parseTime(true);

			res = new PriceQuote(msg[1], msg[2], bid, ask, high,
					low, date, bidDir, askDir);
		} catch (Throwable t) {
			reportParseError("Error creating PriceQuote tick", msg, t);

	        // recreate the formatters
			afterInit();
		}
		return res;
	}

	/**
	 * Copies today's year, month and day from the scratch calendar into the formatter's calendar,
	 * which keeps the hour, minute and second from the last parse. With adjust set, a gap beyond
	 * maxDelta shifts the result by one day. Example: it is 23:59 and the quote says 00:01; today
	 * 00:01 is about 23h58m behind now, so it becomes tomorrow 00:01. At 00:05 a quote of 23:58 is
	 * about 23h53m ahead, so it becomes yesterday 23:58. The result is in epoch milliseconds.
	 */
	private long parseTime(boolean adjust) {
		SimpleDateFormat timeFormat = this.timeOnlyFormatter;
		Calendar cal = timeFormat.getCalendar();

		long now = System.currentTimeMillis();
		calendar.setTimeInMillis(now);

		cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		cal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

		int day = 0;

		long time = cal.getTimeInMillis();
		if (adjust) {
			long delta = now - time;
			if (delta > maxDelta) {
				day = 1;
			} else if (delta < -maxDelta) {
				day = -1;
			}
		}

		if (day != 0) {
			cal.add(Calendar.DATE, day);
			time = cal.getTimeInMillis();
		}
		return time;
	}

	protected DataObject createHistoryTick(String[] message) {
            // A value of 0 marks a single message whose last two elements carry the market date
            // and time.
            int rfpContinuousMsg = Integer.parseInt(message[5]);
            boolean continousSingleMsg = false;
            if (rfpContinuousMsg == 0) {
                continousSingleMsg = true;
            }
            int startPos = 9;
            // When message[6] is "15", the five OHLCV values start at index 17 instead of 9.
            if ("15".equals(message[6])) {
                startPos = 17;
            }

            double open = Double.parseDouble(message[startPos]);
            double high = Double.parseDouble(message[startPos + 1]);
            double low = Double.parseDouble(message[startPos + 2]);
            double close = Double.parseDouble(message[startPos + 3]);
            long volume = Long.parseLong(message[startPos + 4]);
    
            // Placeholder so the error log shows something if the split or concatenation fails
            // before s is built.
            String s = "<no inited>";
            Date time;

            try {
                // The time at index 8, e.g. "09:30:00", loses its colons and is appended to the
                // yyyyMMdd date at index 7 to match hsSDF.
                String[] timeArray = RFPMessageUtils.fastSplit(message[8], ':');

                s = message[7] + timeArray[0] + timeArray[1] + timeArray[2];
                time = hsSDF.parse(s);
            } catch (Exception e) {
                reportParseError("RFPDataProvider received message with invalid time for parsing [" + s + "]", message, e);

                // recreate the formatters
                afterInit();
                return null;
            }

            Date marketDate = null;

		if (continousSingleMsg) {
		    int last = message.length - 1;
			try {
				// The last two elements are joined with a space to match "yyyyMMdd HH:mm:ss".
				marketDate = marketTimeFormatter.parse(message[last - 1] + " " + message[last]);
			} catch (Exception e) {
                reportParseError("RFPDataProvider received message with invalid market date", message, e);

				// recreate the formatters
				afterInit();
				return null;
			}
		}

        int timingInterval;
        try {
            timingInterval = Integer.parseInt(message[2]);
        } catch (NumberFormatException e) {
            // No formatter was used for this step, so the formatters are not recreated here.
            reportParseError("RFPDataProvider received message with invalid timing interval", message, e);

            return null;
        }

            HistoryTick res = new HistoryTick(message[4], message[1], message[3], timingInterval, open, high, low, close,
                           volume, time, rfpContinuousMsg, marketDate);

		return res;
	}

	@Override
	public Collection<DataObject> createDataObject(Message param) {
		// Yields at most one object. An unrecognised message, or a reject without its reference
		// ID, becomes null and so an empty list.
		DataObject res = crack(param);
        List<DataObject> list;
        if (res == null) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.WARN, getClass().getName(), "Unhandled data object: " + param);
            }
            list = Collections.emptyList();
        } else {
            list = Collections.singletonList(res);
        }
		return list;
	}

	// Extracts an MDRequestReject or BusinessReject from the message
    private DataObject crack(Message m) {
        // A FieldNotFound while reading the ID or building the object leaves res null. Any other
        // Throwable is logged and also gives null.
        DataObject res = null;

        try {
            if (m instanceof MarketDataRequestReject) {
                MarketDataRequestReject msg = (MarketDataRequestReject) m;
                if (msg.isSetMDReqID()) {
                    try {
                        String reqID = msg.getMDReqID().getValue();
                        String text = getErrorMessage(msg);
                        res = new MDRequestReject(reqID, text);
                    } catch (FieldNotFound t) {

                    }
                }
            } else if (m instanceof BusinessMessageReject) {
                BusinessMessageReject msg = (BusinessMessageReject) m;
                if (msg.isSetBusinessRejectRefID()) {
                    try {
                        String reqID = msg.getBusinessRejectRefID().getValue();
                        String text = getErrorMessage(msg);
                        res = new BusinessReject(reqID, text);
                    } catch (FieldNotFound t) {

                    }
                }
            }

        } catch (Throwable t) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.WARN, getClass().getName(), "RFPDataProvider error while processing message. Error: " + t.getMessage(), t);
            }
        }
        return res;
    }

    /**
     * Maps the reject reason character ('0' to '9', 'A' to 'G') to text, then appends the
     * message's Text field after a newline. Reason '3' with Text "x" gives "Insufficient
     * permissions.\nx". An unlisted reason uses Text alone.
     */
    final String getErrorMessage(MarketDataRequestReject msg) {
        String text = null;
        try {
            char reason = msg.getMDReqRejReason().getValue();
            switch (reason) {
            case '0':
                text = "Unknown symbol";
                break;
            case '1':
                text = "Duplicate request ID. Please, try again.";
                break;
            case '2':
                text = "Insufficient bandwidth.";
                break;
            case '3':
                text = "Insufficient permissions.";
                break;
            case '4':
                text = "Unsupported subscription request type.";
                break;
            case '5':
                text = "Unsupported market depth.";
                break;
            case '6':
                text = "Unsupported market data update type.";
                break;
            case '7':
                text = "Unsupported aggregated book.";
                break;
            case '8':
                text = "Unsupported market data entry type.";
                break;
            case '9':
                text = "Unsupported trading session ID.";
                break;
            case 'A':
                text = "Unsupported scope.";
                break;
            case 'B':
                text = "Unsupported OPENCLOSESETTLEFLAG.";
                break;
            case 'C':
                text = "Unsupported MDIMPLICITDELETE.";
                break;
            case 'D':
                text = "Generic server error.";
                break;
            case 'E':
                text = "Unsupported feed ID.";
                break;
            case 'F':
                text = "Unsupported timing interval.";
                break;
            case 'G':
                text = "Invalid market data request ID.";
                break;
            default:
                break;
            }

            if (msg.isSetText()) {
                if (text == null) {
                    text = msg.getText().getValue();
                } else {
                    text = text + "\n" + msg.getText().getValue();
                }
            }
        } catch (FieldNotFound e) {
        }

        if (text == null) {
            text = "Unknown error.";
        }
        return text;
    }

    /**
     * Same scheme with integer reasons 1 to 7. For example, reason 6 with no Text gives "Not
     * authorized.", and a missing reason gives "Unknown error.".
     */
    final String getErrorMessage(BusinessMessageReject msg) {
        String text = null;
        try {
            int reason = msg.getBusinessRejectReason().getValue();
            switch (reason) {
            case 1:
                text = "Unknown ID.";
                break;
            case 2:
                text = "Unknown security.";
                break;
            case 3:
                text = "Unsupported message type.";
                break;
            case 4:
                text = "Data feed is not available at this time.";
                break;
            case 5:
                text = "Conditionally required field is missing.";
                break;
            case 6:
                text = "Not authorized.";
                break;
            case 7:
                text = "Deliver to firm not avaiable at this time.";
                break;
            default:
                break;
            }
            if (msg.isSetText()) {
                if (text == null) {
                    text = msg.getText().getValue();
                } else {
                    text = text + "\n" + msg.getText().getValue();
                }
            }
        } catch (FieldNotFound e) {
        }
        if (text == null) {
            text = "Unknown error.";
        }
        return text;
    }
}

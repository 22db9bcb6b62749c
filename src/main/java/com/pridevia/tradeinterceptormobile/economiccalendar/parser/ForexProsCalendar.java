/*
 * Loads one day of economic calendar events as an HTML page through CalendarViewModel, turns the
 * table rows into EconomicCalendarItem objects with HtmlCleaner, and delivers them through
 * EconomicCalendarCallback. getEconomicCalendarData builds the request URL with
 * generateRequestUrl, which relies on findTimeZone and the static zoneMap. getResponseString then
 * observes the view model's response on the main thread and passes the body to an inner callback
 * that does the parsing. Results and parse failures reach the caller asynchronously through
 * onDataLoaded or onFailure, while only errors thrown while starting the request become
 * EconomicCalendarFailureException. CustomSF is a separate ProtocolSocketFactory that opens
 * TLSv1.2 sockets.
 */
package com.pridevia.tradeinterceptormobile.economiccalendar.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.retrofit.ApiResponse;
import com.pridevia.veldevio.retrofit.ApiResponseCallback;
import com.pridevia.veldevio.retrofit.EconomicCalendarCallback;
import com.pridevia.veldevio.retrofit.viewmodel.CalendarViewModel;
import com.pridevia.util.StringUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClientError;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class ForexProsCalendar implements EconomicCalendarParser {
    /**
     * Substrings of a cell's class attribute that identify which column the cell holds; they are
     * matched with contains, so a class list that includes ec_td_time among other classes still
     * matches TIME.
     */
    private enum CellName {
        TIME("ec_td_time"),
        CURRENCY("ec_td_currency"),
        IMPORTANCE("ec_td_importance"),
        NAME("ec_td_event"),
        ACTUAL("ec_td_actual"),
        FORECAST("ec_td_forecast"),
        PREVIOUS("ec_td_previous");

        private String name;

        CellName(String name) {
            this.name = name;
        }

        public CharSequence getName() {
            return name;
        }
    }

    /**
     * Query template filled in order with the base url, zone id, dst flag "on" or "off", day,
     * one-based month and year; it asks for up to 200 daily rows with importance shown.
     */
    private static final String CALENDAR_URL_FORMAT = "%s?max_rows=200&time=daily&timezone_ID=%s&dst=%s&day=%s&month=%s&year=%s&print_importance=Yes";
    /**
     * Maps a standard UTC offset in whole minutes, as a decimal string, to the id placed in
     * timezone_ID; filled once by the static block and only read afterwards.
     */
    private static Map<String, String> zoneMap = new HashMap<String, String>();

    private String name;
    private String url;
    /**
     * Body of the last successful response, set in getResponseString just before the parsing
     * callback runs.
     */
    String response;

    /**
     * url is the base address the query string is appended to; name is returned unchanged by
     * getName.
     */
    public ForexProsCalendar(final String url, final String name) {
        this.url = url;
        this.name = name;
    }

    /**
     * The returned list is the same instance the response callback fills later, so when this
     * method returns it may still be empty; callers get the complete list through
     * economicCallback.onDataLoaded. Only exceptions raised while issuing the request reach the
     * catch clauses below, and errors during parsing go to economicCallback.onFailure with the
     * exception's message.
     */
    @Override
    public List<EconomicCalendarItem> getEconomicCalendarData(final Calendar forTime, final Context context, EconomicCalendarCallback economicCallback) throws EconomicCalendarFailureException {
        final List<EconomicCalendarItem> calendarData = new ArrayList<EconomicCalendarItem>();

        // Comments are omitted so they never appear among a cell's children, which the cell
        // readers below index by position.
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties properties = cleaner.getProperties();
        properties.setAllowHtmlInsideAttributes(true);
        properties.setAllowMultiWordAttributes(true);
        properties.setRecognizeUnicodeChars(true);
        properties.setOmitComments(true);

        try {
            // Request the calendar page; the rows are parsed once the response arrives

            getResponseString(generateRequestUrl(forTime), context, new ApiResponseCallback() {
                @Override
                public void onResponseReceived(String result) {
                    Object[] rows;
                    TagNode rootNode;
                    try {
                        rootNode = cleaner.clean(result);
                        // Rows are taken only from the tbody of the table with class
                        // ec_main_table; a page without it yields no rows, and an empty list is
                        // still delivered through onDataLoaded.
                        rows = rootNode.evaluateXPath("//table[@class='ec_main_table']/tbody/tr");

                        for (int i = 0; i < rows.length; i++) {
                            TagNode row = (TagNode) rows[i];

                            // Only rows whose id contains "event_row" become items; rows with no
                            // id or another id are skipped.
                            String id = row.getAttributeByName("id");
                            if ((id == null) || (!id.contains("event_row"))) {
                                continue;
                            }
                            EconomicCalendarItem newItem = new EconomicCalendarItem();
                            // A row with an event id but no class attribute makes contains throw
                            // here, and the outer catch reports the whole load as failed. Holiday
                            // rows have a fixed layout: time from the first cell, type from the
                            // third cell and name from the fourth; any missing child or failed
                            // cast is logged and only that row is dropped.
                            if (row.getAttributeByName("class").contains("economicCalendar_holiday")) {
                                try {
                                    newItem.setSpecial(true);
                                    newItem.setTime(clearSpaces(((TagNode) row.getChildren().get(0)).getChildren().get(0).toString().trim()));
                                    newItem.setType(clearSpaces(((TagNode) ((TagNode) row.getChildren().get(2)).getChildren().get(0)).getChildren().get(0).toString().trim()));
                                    newItem.setName(clearSpaces(((TagNode) ((TagNode) row.getChildren().get(3)).getChildren().get(0)).getChildren().get(0).toString().trim()));
                                    calendarData.add(newItem);
                                } catch (Throwable throwable) {
                                    Logger.write(Logger.Condition.ERROR, "ForexFros Parser", "unrecognized special item", throwable);
                                }
                                continue;
                            }
                            // Cells without children or without a class are skipped, so an empty
                            // cell leaves its field unset here.
                            final Object[] cols = row.evaluateXPath("//td");

                            for (int j = 0; j < cols.length; j++) {
                                TagNode col = (TagNode) cols[j];
                                String cellName = col.getAttributeByName("class");
                                if ((col.getChildren().size() != 0) && (cellName != null)) {
                                    // The checks run in this order and the first matching class
                                    // wins, so each cell is written to at most one field.
                                    if (cellName.contains(CellName.TIME.getName())) {
                                        // Time and currency take the first child's text trimmed
                                        // but are not passed through clearSpaces.
                                        newItem.setTime(col.getChildren().get(0).toString().trim());
                                    } else if (cellName.contains(CellName.CURRENCY.getName())) {
                                        newItem.setCurrency(col.getChildren().get(0).toString().trim());
                                    } else if (cellName.contains(CellName.IMPORTANCE.getName())) {
                                        // The first child is cast to TagNode; if it is a text node
                                        // this throws ClassCastException, which the outer catch
                                        // reports through onFailure.
                                        String importanceId = ((TagNode) col.getChildren().get(0)).getAttributeByName("id");
                                        if (importanceId != null && importanceId.length() > 0) {
                                            int importance;
                                            // Two steps: the id is mapped to a level number, for
                                            // example "ec_importance3" to 2, and that number to
                                            // HIGH; an unknown id gives -1, which matches no case
                                            // and leaves importance unset.
                                            switch (importanceId) {
                                                case "ec_importance1":
                                                    importance = 0;
                                                    break;
                                                case "ec_importance2":
                                                    importance = 1;
                                                    break;
                                                case "ec_importance3":
                                                    importance = 2;
                                                    break;
                                                default:
                                                    importance = -1;
                                                    break;
                                            }
                                            switch (importance) {
                                                case 0:
                                                    newItem.setImportance(EconomicCalendarItem.Importance.LOW);
                                                    break;
                                                case 1:
                                                    newItem.setImportance(EconomicCalendarItem.Importance.MEDIUM);
                                                    break;
                                                case 2:
                                                    newItem.setImportance(EconomicCalendarItem.Importance.HIGH);
                                                    break;
                                            }
                                        }
                                    } else if (cellName.contains(CellName.NAME.getName())) {
                                        try {
                                            // The name sits three levels deep, in the first child
                                            // of the first child of the cell; when any level has
                                            // no children the name becomes "N/A".
                                            newItem.setName(clearSpaces(((TagNode) ((TagNode) col.getChildren().get(0)).getChildren().get(0)).getChildren().get(0).toString().trim()));
                                        } catch (IndexOutOfBoundsException e) {
                                            newItem.setName("N/A");
                                        }
                                    } else if (cellName.contains(CellName.ACTUAL.getName())) {
                                        // The actual value may be bare text or wrapped in an
                                        // element whose style carries the colour.
                                        Object ch = col.getChildren().get(0);
                                        if (ch instanceof TagNode) {
                                            // A style containing ":red" gives RED, ":green" gives
                                            // GREEN and any other style DEFAULT; without a style
                                            // attribute setColor is not called at all.
                                            EconomicCalendarItem.EventColor color = EconomicCalendarItem.EventColor.DEFAULT;
                                            String style = ((TagNode) ch).getAttributeByName("style");
                                            if (style != null) {
                                                if (style.contains(":red")) {
                                                    color = EconomicCalendarItem.EventColor.RED;
                                                } else if (style.contains(":green")) {
                                                    color = EconomicCalendarItem.EventColor.GREEN;
                                                }
                                                newItem.setColor(color);
                                            }
                                            newItem.setActual(clearSpaces(((TagNode) ch).getChildren().get(0).toString().trim()));
                                        } else {
                                            newItem.setActual(clearSpaces(ch.toString().trim()));
                                        }
                                    } else if (cellName.contains(CellName.FORECAST.getName())) {
                                        // Forecast and previous read text the same way as actual,
                                        // from the wrapping element's first child or from the bare
                                        // text child, but ignore any styling.
                                        Object ch = col.getChildren().get(0);
                                        if (ch instanceof TagNode) {
                                            newItem.setForecast(clearSpaces(((TagNode) ch).getChildren().get(0).toString().trim()));
                                        } else {
                                            newItem.setForecast(clearSpaces(ch.toString().trim()));
                                        }
                                    } else if (cellName.contains(CellName.PREVIOUS.getName())) {
                                        Object ch = col.getChildren().get(0);
                                        if (ch instanceof TagNode) {
                                            newItem.setPrevious(clearSpaces(((TagNode) ch).getChildren().get(0).toString().trim()));
                                        } else {
                                            newItem.setPrevious(clearSpaces(ch.toString().trim()));
                                        }
                                    }
                                }
                            }
                            // Regular rows are added even when no cell matched, so an item can
                            // have every field unset.
                            calendarData.add(newItem);
                        }
                        // economic calendar callback
                        economicCallback.onDataLoaded(calendarData);
                    } catch (Exception e) {
                        // economic calendar callback
                        economicCallback.onFailure(e.getMessage());
                    }
                }

                // A failure reported by the view model is passed on with its message unchanged.
                @Override
                public void onFailure(String reason) {
                    // economic calendar callback
                    economicCallback.onFailure(reason);
                }
            });
        } catch (final MalformedURLException e) {
            // MalformedURLException must be caught before IOException because it is a subclass,
            // which gives invalid URLs their own message.
            throw new EconomicCalendarFailureException("Unable to load calendar data - invalid url", e);
        } catch (final IOException e) {
            throw new EconomicCalendarFailureException("Unable to load calendar data - io error", e);
        } catch (final ClassCastException e) {
            // A ClassCastException here comes from casting context to ViewModelStoreOwner in
            // getResponseString, since the casts inside the callbacks run later on other calls.
            throw new EconomicCalendarFailureException("Unable to load calendar data - parser error", e);
        } catch (final NoSuchFieldError e) {
            throw new EconomicCalendarFailureException("Unable to load calendar data - missing MINUTES", e);
        }
        return calendarData;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * context must be both a ViewModelStoreOwner and a LifecycleOwner; the view model is scoped to
     * it, so calls with the same owner share one CalendarViewModel and its response LiveData.
     */
    private void getResponseString(String requestUrl, Context context, ApiResponseCallback callback) throws IOException {
        CalendarViewModel viewModel = new ViewModelProvider(((ViewModelStoreOwner) context)).get(CalendarViewModel.class);

        // LiveData observers must be added on the main thread, so the observe call is posted to
        // the main looper; the request below starts right away and does not wait for the observer
        // to be attached.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            viewModel.getCalendarResponse().observe(((LifecycleOwner) context), result -> {
                // The observer handles one Success or Failure: it hands the result on, resets the
                // view model and removes every observer for this owner, so later responses do not
                // reach this callback. Any other result type is ignored and the observer stays
                // attached.
                if (result instanceof ApiResponse.Success) {
                    response = (String) ((ApiResponse.Success) result).getData();
                    callback.onResponseReceived(response);
                    viewModel.reset();
                    viewModel.getCalendarResponse().removeObservers(((LifecycleOwner) context));
                } else if (result instanceof ApiResponse.Failure) {
                    callback.onFailure(((ApiResponse.Failure) result).getErrorMessage());
                    viewModel.reset();
                    viewModel.getCalendarResponse().removeObservers(((LifecycleOwner) context));
                }
            });
        });

        viewModel.getCalendarResponse(requestUrl);
    }

    /**
     * offset is in minutes; an offset missing from zoneMap, for example 200, falls back to the
     * entry for 0, which is "15".
     */
    private String findTimeZone(final long offset) {
        String timeZone = zoneMap.get(String.valueOf(offset));
        if (timeZone == null) {
            timeZone = zoneMap.get("0");
        }
        return timeZone;
    }

    private String generateRequestUrl(Calendar forTime) {
        int mday = forTime.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so it is shifted by one for the query: MONTH 2 becomes
        // month=3.
        int month = forTime.get(Calendar.MONTH) + 1;
        int year = forTime.get(Calendar.YEAR);
        // Daylight saving is sent as a separate flag because ZONE_OFFSET, used below, is the raw
        // offset without it.
        String dstOption = forTime.getTimeZone().inDaylightTime(forTime.getTime()) ? "on" : "off";
        // ZONE_OFFSET is in milliseconds; converting to seconds and dividing by 60 gives minutes,
        // so 3600000 ms becomes 3600 s, then 60, which zoneMap turns into "16". Half-hour zones
        // work the same way: 19800000 ms gives 330 and "23".
        String timeZone = findTimeZone(TimeUnit.SECONDS.convert(forTime.get(Calendar.ZONE_OFFSET), TimeUnit.MILLISECONDS) / 60);
        return Localizer.formatInvariant(CALENDAR_URL_FORMAT, url, timeZone, dstOption, mday, month, year);

    }

    /**
     * A lone "&nbsp;" becomes "-", and embedded ones are removed, so "1.5&nbsp;%" becomes "1.5%".
     * A null val throws.
     */
    private String clearSpaces(String val) {
        if (val.equals("&nbsp;")) {
            return "-";
        } else if (val.contains("&nbsp;")) {
            return StringUtils.replace(val, "&nbsp;", "");
        } else {
            return val;
        }
    }

    /**
     * Socket factory for commons-httpclient connections over TLSv1.2; one SSLContext is created on
     * first use and reused for every socket from this instance.
     */
    public static class CustomSF implements ProtocolSocketFactory {
        private SSLContext sslcontext = null;

        /**
         * Failures from getInstance or init, such as a platform without TLSv1.2, are rethrown
         * unchecked as HttpClientError carrying the cause's text.
         */
        private static SSLContext createSSLContext() {
            try {
                SSLContext context = SSLContext.getInstance("TLSv1.2");
                // Default trust managers: server certificates are validated by the platform
                context.init(null, null, new SecureRandom());
                return context;
            } catch (Exception e) {
                throw new HttpClientError(e.toString());
            }
        }

        private SSLContext getSSLContext() {
            if (this.sslcontext == null) {
                this.sslcontext = createSSLContext();
            }
            return this.sslcontext;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException, UnknownHostException {
            return getSSLContext().getSocketFactory().createSocket(host, port, clientHost, clientPort);
        }

        /**
         * Null params throw IllegalArgumentException before any socket is made. A connection
         * timeout of 0 means no limit, so the factory connects directly; otherwise an unconnected
         * socket is bound to the local address and then connected with the timeout in
         * milliseconds, throwing SocketTimeoutException when it runs out.
         */
        @Override
        public Socket createSocket(final String host, final int port, final InetAddress localAddress, final int localPort, final HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
            if (params == null) {
                throw new IllegalArgumentException("Parameters may not be null");
            }
            int timeout = params.getConnectionTimeout();
            SocketFactory socketFactory = getSSLContext().getSocketFactory();
            if (timeout == 0) {
                return socketFactory.createSocket(host, port, localAddress, localPort);
            } else {
                Socket socket = socketFactory.createSocket();
                SocketAddress localaddr = new InetSocketAddress(localAddress, localPort);
                SocketAddress remoteaddr = new InetSocketAddress(host, port);
                socket.bind(localaddr);
                socket.connect(remoteaddr, timeout);
                return socket;
            }
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            return getSSLContext().getSocketFactory().createSocket(host, port);
        }
    }

    static {
        // Keys must be the decimal form of the minute count, including half- and quarter-hour
        // offsets such as -270 and 345, because findTimeZone looks them up with String.valueOf.
        zoneMap.put("-720", "1");
        zoneMap.put("-660", "2");
        zoneMap.put("-600", "3");
        zoneMap.put("-540", "4");
        zoneMap.put("-480", "5");
        zoneMap.put("-420", "6");
        zoneMap.put("-360", "7");
        zoneMap.put("-300", "8");
        zoneMap.put("-270", "9");
        zoneMap.put("-240", "10");
        zoneMap.put("-210", "11");
        zoneMap.put("-180", "12");
        zoneMap.put("-120", "13");
        zoneMap.put("-60", "14");
        zoneMap.put("0", "15");
        zoneMap.put("60", "16");
        zoneMap.put("120", "17");
        zoneMap.put("180", "71");
        zoneMap.put("210", "19");
        zoneMap.put("240", "20");
        zoneMap.put("270", "21");
        zoneMap.put("300", "77");
        zoneMap.put("330", "23");
        zoneMap.put("345", "24");
        zoneMap.put("360", "80");
        zoneMap.put("390", "26");
        zoneMap.put("420", "27");
        zoneMap.put("480", "28");
        zoneMap.put("540", "29");
        zoneMap.put("570", "30");
        zoneMap.put("600", "31");
        zoneMap.put("660", "32");
        zoneMap.put("720", "33");
        zoneMap.put("780", "97");
    }
}

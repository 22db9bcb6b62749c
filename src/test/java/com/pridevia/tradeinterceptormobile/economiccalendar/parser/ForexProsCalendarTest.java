/*
 * Runs the economic calendar's download and parse against a local HTTP server that serves one
 * fixed day page, with the app's endpoint pointed at that server before each test. startServer
 * binds a free loopback port, records the query string of each calendar request and sets the
 * endpoint. load builds a Host activity whose factory wires a CalendarViewModel from
 * NetworkModule, starts ForexProsCalendar with an absolute address on the server, and pumps the
 * main looper until a callback fires or ten seconds pass. The tests then check the request that
 * was sent and the parsed events, or that an unknown path is reported as a failure.
 */
package com.pridevia.tradeinterceptormobile.economiccalendar.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridevia.rfp.connection.clientsdk.TFBOEndpoint;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.di.NetworkModule;
import com.pridevia.veldevio.retrofit.EconomicCalendarCallback;
import com.pridevia.veldevio.retrofit.repository.CalendarRepository;
import com.pridevia.veldevio.retrofit.viewmodel.CalendarViewModel;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForexProsCalendarTest {

    /** The activity the calendar reads its view model from, as the app's host does. */
    public static class Host extends ComponentActivity {
        /**
         * create ignores modelClass and always returns a CalendarViewModel, so the unchecked cast
         * holds only while that is the type asked for from this activity.
         */
        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return new ViewModelProvider.Factory() {
                @SuppressWarnings("unchecked")
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return (T) new CalendarViewModel(new CalendarRepository(
                            NetworkModule.INSTANCE.provideApiClient(NetworkModule.INSTANCE.provideRetrofit(NetworkModule.INSTANCE.provideOkHttp()))));
                }
            };
        }
    }

    /**
     * The page has a header row, two event rows with time, currency, importance span id, event
     * link, coloured actual, forecast and previous cells, and a holiday-class row with only time,
     * type and name. The test expects three items, so the header row must give none.
     */
    private static final String DAY = "<html><body><table class=\"ec_main_table\"><tbody>"
            + "<tr><th>header</th></tr>"
            + "<tr id=\"event_row_1\" class=\"ec_event\"><td class=\"ec_td_time\">08:30</td><td class=\"ec_td_currency\">GBP</td>"
            + "<td class=\"ec_td_importance\"><span id=\"ec_importance2\"></span></td>"
            + "<td class=\"left ec_td_event\"><a href=\"#\"><span>Manufacturing PMI</span></a></td>"
            + "<td class=\"ec_td_actual\"><span style=\"color:red\">49.1</span></td><td class=\"ec_td_forecast\">50.2</td><td class=\"ec_td_previous\">50.0</td></tr>"
            + "<tr id=\"event_row_2\" class=\"ec_event\"><td class=\"ec_td_time\">13:30</td><td class=\"ec_td_currency\">USD</td>"
            + "<td class=\"ec_td_importance\"><span id=\"ec_importance3\"></span></td>"
            + "<td class=\"ec_td_event\"><a href=\"#\"><span>Non-Farm Payrolls</span></a></td>"
            + "<td class=\"ec_td_actual\"><span style=\"color:green\">275K</span></td><td class=\"ec_td_forecast\">200K</td><td class=\"ec_td_previous\">229K</td></tr>"
            + "<tr id=\"event_row_3\" class=\"ec_event economicCalendar_holiday\"><td>All Day</td><td></td>"
            + "<td><span>Holiday</span></td><td><span>Japan - Bank Holiday</span></td></tr>"
            + "</tbody></table></body></html>";

    private HttpServer server;
    private String base;
    /**
     * This is set on the server's handler thread and read on the test thread, hence the atomic
     * reference.
     */
    private final AtomicReference<String> query = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path gets a context, so any other path, such as /nothing.php, is answered by
        // HttpServer with a 404.
        server.createContext("/gen_eco_cal.php", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] bytes = DAY.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
            // The exact byte length must be sent in the headers before the body is written.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            // Closing the exchange ends the response; until then the client keeps waiting for the
            // body.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // the client's base address; the calendar's own address is absolute
        TFBOEndpoint endpoint = new TFBOEndpoint();
        endpoint.setRestApiURL(base + "/cportal/nsdata");
        // The endpoint is set before any Host is built, so the view model created in load is wired
        // while the endpoint already names the local server.
        EndPoint.changeEndpoint(endpoint);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Whichever callback fires sets its field, and load's loop stops once either field is
     * non-null.
     */
    private static class Result implements EconomicCalendarCallback {
        List<? extends EconomicCalendarItem> items;
        String failure;

        @Override
        public void onDataLoaded(List<? extends EconomicCalendarItem> newDataSet) {
            items = newDataSet;
        }

        @Override
        public void onFailure(String errorMessage) {
            failure = errorMessage;
        }
    }

    private Result load(String path, Calendar day) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Result result = new Result();
        new ForexProsCalendar(base + path, "test").getEconomicCalendarData(day, host, result);
        // Work posted to Robolectric's main looper runs only when it is idled. The loop therefore
        // alternates idling with a 10 ms sleep, and after ten seconds it returns with both fields
        // still null.
        long end = System.currentTimeMillis() + 10000;
        while (result.items == null && result.failure == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void theDaysEventsAreReadFromTheCalendarPage() throws Exception {
        // The month is given zero-based as MARCH, yet the request must carry month=3.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        day.set(2024, Calendar.MARCH, 8, 12, 0);
        Result result = load("/gen_eco_cal.php", day);

        assertNull(result.failure);
        // the request asks for that day (one-based month) in the zone's id
        assertTrue(query.get(), query.get().contains("day=8&month=3&year=2024"));
        assertTrue(query.get(), query.get().contains("timezone_ID=15&dst=off"));

        List<? extends EconomicCalendarItem> items = result.items;
        // Three items from four rows: the header row gives none, and the holiday row is kept.
        assertEquals(3, items.size());
        EconomicCalendarItem pmi = items.get(0);
        assertEquals("08:30", pmi.getTime());
        assertEquals("GBP", pmi.getCurrency());
        // The span id ec_importance2 maps to MEDIUM and ec_importance3 to HIGH; the span's red or
        // green style maps to RED or GREEN.
        assertEquals(EconomicCalendarItem.Importance.MEDIUM, pmi.getImportance());
        assertEquals("Manufacturing PMI", pmi.getName());
        assertEquals("49.1", pmi.getActual());
        assertEquals(EconomicCalendarItem.EventColor.RED, pmi.getColor());
        assertEquals("50.2", pmi.getForecast());
        assertEquals("50.0", pmi.getPrevious());
        assertFalse(pmi.isSpecial());

        EconomicCalendarItem nfp = items.get(1);
        assertEquals("Non-Farm Payrolls", nfp.getName());
        assertEquals(EconomicCalendarItem.Importance.HIGH, nfp.getImportance());
        assertEquals(EconomicCalendarItem.EventColor.GREEN, nfp.getColor());

        EconomicCalendarItem holiday = items.get(2);
        // The economicCalendar_holiday class on the row marks the item special, and its cells are
        // read as time, type and name.
        assertTrue(holiday.isSpecial());
        assertEquals("All Day", holiday.getTime());
        assertEquals("Holiday", holiday.getType());
        assertEquals("Japan - Bank Holiday", holiday.getName());
    }

    @Test
    public void aMissingPageIsReportedAsAFailure() throws Exception {
        // The server has no context for this path and answers 404, so the callback's onFailure
        // runs and items stays null.
        Result result = load("/nothing.php", Calendar.getInstance());
        assertNull(result.items);
        assertNotNull(result.failure);
    }
}

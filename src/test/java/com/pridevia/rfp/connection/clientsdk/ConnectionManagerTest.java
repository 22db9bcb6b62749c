/*
 * Runs a ConnectionManager against a local QuoteServer with one user, with every listener pushing
 * into one queue. Tests log in with establishConnection, then send requests whose isOK only
 * reports that the request went out. The answers arrive later on the queue and are picked by type
 * with next. Covered are feeds, markets, real-time prices checked against the server's price rule,
 * history bars, a rejected instrument and a refused password; teardown kills the connection before
 * closing the server.
 */
package com.pridevia.rfp.connection.clientsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridevia.rfp.connection.ExceptionListener;
import com.pridevia.rfp.connection.RFPConnectionException;
import com.pridevia.rfp.connection.MessageListener;
import com.pridevia.rfp.connection.http.RequestParams;
import com.pridevia.rfp.connection.http.msg.MarketItemCollection;
import com.pridevia.rfp.message.Message;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.rfp.message.rfp11.MarketDataRequestReject;
import com.pridevia.util.LoopbackHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.quotes.Market;
import servers.quotes.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {
    private QuoteServer server;
    private ConnectionManager manager;
    /**
     * Shared by the data, raw-message and exception listeners, so objects of different kinds
     * arrive interleaved in one queue.
     */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
    // the manager holds its listeners weakly: the test keeps them
    private final DataObjectListener dataListener = received::add;
    private final ExceptionListener exceptionListener = received::add;
    /**
     * Only Message objects are queued; the String[] form is ignored.
     */
    private final MessageListener rawListener = new MessageListener() {
        @Override
        public void onMessage(String[] message) {
        }

        @Override
        public void onMessage(Message message) {
            received.add(message);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new QuoteServer(100, 30).start();
        server.addUser("ann", "secret", false);
        LoopbackHost.identifyApp();
        manager = new ConnectionManager();
        manager.addDataObjectListener(dataListener);
        manager.addRawDataListener(rawListener);
        manager.addExceptionListener(exceptionListener);
    }

    @After
    public void stop() {
        manager.killConection(manager.connection, false);
        server.close();
    }

    /**
     * Login state goes to a Robolectric application preference file with a test-only name.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("RFPLogin_test", Context.MODE_PRIVATE);
    }

    /**
     * Waits up to 15 seconds in all: the deadline is fixed once, and each poll gets only the time
     * left. Objects of other types are taken off and dropped, so asking for a later type loses
     * whatever came before it. When a poll times out, the AssertionError names the missing type.
     */
    private <T> T next(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        for (Object o; (o = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " received");
    }

    @Test
    public void logsInListsTheMarketsAndReceivesPrices() throws Exception {
        assertTrue(manager.establishConnection(server.getUrl(), "ann", "secret", prefs(), 20000));

        assertTrue(manager.requestFeeds().isOK());
        // The answer is a FeedInfo whose id is the server's Market.FEED.
        assertEquals(Market.FEED, next(FeedInfo.class).getFeedID());
        assertTrue(manager.requestMarkets(Market.FEED).isOK());
        MarketItemCollection markets = next(MarketItemCollection.class);
        // Every market the server knows appears in the collection.
        assertEquals(server.getMarket().all().size(), markets.getMarketItems().size());

        assertTrue(manager.subscribeRealTime(new String[] {"EUR/USD"}, Market.FEED, "rt-1", 0).isOK());
        List<PriceQuote> quotes = new ArrayList<PriceQuote>();
        // Three quotes are taken. Each bid must equal the server's price rule at the quote's own
        // time exactly, and the ask must lie above it.
        while (quotes.size() < 3) {
            PriceQuote q = next(PriceQuote.class);
            assertEquals("EUR/USD", q.getCode());
            // the price is the server's rule at the quote's time
            assertEquals(server.getMarket().get("EUR/USD").bid(q.getDate()), q.getBid(), 0);
            assertTrue(q.getAsk() > q.getBid());
            quotes.add(q);
        }
        assertTrue(quotes.get(2).getDate() > quotes.get(0).getDate());
    }

    @Test
    public void historyComesInTheBarSizeAskedAndUnknownInstrumentsAreRejected() throws Exception {
        assertTrue(manager.establishConnection(server.getUrl(), "ann", "secret", prefs(), 20000));

        // Asks for four records; the loop below waits for exactly four HistoryTick objects.
        RequestParams params = RequestParams.createForRecordCount(4, 1, null);
        assertTrue(manager.subscribeHistory("hs-1", "GBP/USD", Market.FEED, RFPTimingInterval.RFP_TIMING_INTERVAL_FIVE_MIN, params).isOK());
        List<HistoryTick> bars = new ArrayList<HistoryTick>();
        while (bars.size() < 4) {
            bars.add(next(HistoryTick.class));
        }
        // Neighbouring bars are 5 * 60000 = 300000 ms apart and carry the request id hs-1, checked
        // from the second bar on.
        for (int i = 1; i < bars.size(); i++) {
            assertEquals(5 * 60000L, bars.get(i).getTime().getTime() - bars.get(i - 1).getTime().getTime());
            assertEquals("hs-1", bars.get(i).getReqID());
        }
        assertEquals(1, bars.get(0).getContinousFlag());
        assertEquals(2, bars.get(3).getContinousFlag());

        // An unknown code is still sent without a local error. The refusal arrives later as a
        // MarketDataRequestReject with the same request id and reason '0'.
        assertTrue(manager.subscribeRealTime(new String[] {"NOPE"}, Market.FEED, "rt-2", 0).isOK());
        MarketDataRequestReject reject = next(MarketDataRequestReject.class);
        assertEquals("rt-2", reject.getMDReqID().getValue());
        assertEquals('0', reject.getMDReqRejReason().getValue());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // A refused login returns false, and the exception listener receives an
        // RFPConnectionException whose message mentions the password.
        assertFalse(manager.establishConnection(server.getUrl(), "ann", "wrong", prefs(), 20000));
        RFPConnectionException e = next(RFPConnectionException.class);
        assertNotNull(e.getMessage());
        assertTrue(e.getMessage(), e.getMessage().contains("password"));
    }
}

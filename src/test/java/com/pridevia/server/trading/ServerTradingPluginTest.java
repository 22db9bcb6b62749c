/*
 * Exercises ServerTradingPlugin against a local QuoteServer over a real ConnectionManager
 * connection. Setup starts the server with one user, wires the plugin and SubscriptionManager
 * singletons to a LoopbackHost, and registers both as data-object listeners. It then logs on and
 * waits for the EUR/USD market item. Each test starts the plugin through loggedOnAccount(),
 * commits PositionEntity orders built by order() or closeRequest(), and polls account state with
 * LoopbackHost.await, because replies arrive on the connection's thread. Teardown removes the
 * listeners before it kills the connection and closes the server.
 */
package com.pridevia.server.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pridevia.rfp.connection.clientsdk.ConnectionManager;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.BrokerConnectionStatus;
import com.pridevia.server.trading.msg.BrokerConnectionStatusType;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;
import com.pridevia.util.LoopbackHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.quotes.Market;
import servers.quotes.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTradingPluginTest {
    /**
     * Rebuilt before each test by logOn and released by stop, so no test sees another's server or
     * connection.
     */
    private QuoteServer server;
    private ConnectionManager manager;
    private LoopbackHost host;
    private ServerTradingPlugin plugin;

    @Before
    public void logOn() throws Exception {
        server = new QuoteServer(100, 30).start();
        server.addUser("ann", "secret", false);
        manager = ConnectionManager.getInstance();
        host = new LoopbackHost().install();
        // The plugin is a singleton: it is created here and then read back from Instance, so the
        // test drives the same object the rest of the program reaches.
        ServerTradingPlugin.CreateServerTradingPlugin();
        plugin = ServerTradingPlugin.Instance;
        plugin.setHost(host);
        // as MainHost registers it: the account's trading instruments go to the trading manager
        plugin.setTradingInstrumentsListener(GymTradingManager.INSTANCE::setTtTradingInstruments);
        SubscriptionManager.CreateSubscriptionManager();
        SubscriptionManager.Instance.setHost(host);
        // Both listeners are added before the connection is made, so they receive the data objects
        // sent from the logon onward.
        manager.addDataObjectListener(plugin);
        manager.addDataObjectListener(SubscriptionManager.Instance);
        assertTrue(manager.establishConnection(server.getUrl(), "ann", "secret",
                RuntimeEnvironment.getApplication().getSharedPreferences("RFPLogin_test", Context.MODE_PRIVATE), 20000));
        assertTrue(manager.requestMarkets(Market.FEED).isOK());
        // requestMarkets only sends the request; the items reach the host later, so the tests wait
        // for EUR/USD, the instrument they all trade.
        LoopbackHost.await("market items", () -> host.getMarketItem(Market.FEED, "EUR/USD") != null);
    }

    @After
    public void stop() {
        // Listeners come off before the connection is killed.
        manager.removeDataObjectListener(plugin);
        manager.removeDataObjectListener(SubscriptionManager.Instance);
        manager.removeDataObjectListener(host);
        manager.killConection(manager.connection, false);
        server.close();
    }

    /**
     * Requires logOn to have run; takes the first account the plugin lists. Logon completes
     * asynchronously, so it waits for isOnline.
     */
    private AccountImpl loggedOnAccount() throws InterruptedException {
        plugin.start();
        LoopbackHost.await("the demo account", () -> !plugin.getAccounts().isEmpty());
        AccountImpl account = plugin.getAccounts().iterator().next();
        plugin.tradingLogon(account);
        LoopbackHost.await("the logon", account::isOnline);
        return account;
    }

    /**
     * No type is set and the price is NaN; the first test shows such an order opening at the
     * server's price. Each order takes a fresh id from the plugin.
     */
    private PositionEntity order(AccountImpl account, PositionSide side, double units) {
        PositionEntity p = new PositionEntity();
        p.setPrice(Double.NaN);
        p.setState(PositionState.SENT);
        p.setCode("EUR/USD");
        p.setFeed(Market.FEED);
        p.setPositionId(plugin.generateId());
        p.setAccount(account.getId());
        p.setSide(side);
        p.setQuantity(units);
        return p;
    }

    @Test
    public void aMarketOrderOpensAPositionAtTheServersPrice() throws Exception {
        AccountImpl account = loggedOnAccount();
        assertTrue(plugin.commit(order(account, PositionSide.BUY, 1000)));

        LoopbackHost.await("the open position", () -> !account.getActivePositions().isEmpty());
        PositionEntity position = account.getActivePositions().get(0);
        assertEquals(PositionState.OPEN, position.getState());
        assertEquals(PositionSide.BUY, position.getSide());
        assertEquals(1000, position.getQuantity(), 0);
        // a buy opens at the ask of the moment it filled
        assertEquals(server.getMarket().get("EUR/USD").ask(position.getHistory().getOpenDate().getTime()),
                position.getHistory().getOpenPrice(), 0);
    }

    /** what the positions view does to close a position or cancel an order */
    private static PositionEntity closeRequest(PositionEntity position) {
        // The clone leaves the account's own entity untouched, and PREV_STATE records whether an
        // open position or a pending order is being cancelled.
        PositionEntity p = position.clone();
        p.setNonTransactionalProperty(PositionEntity.PREV_STATE, p.getState().name());
        p.setState(PositionState.CANCEL_REQUEST);
        return p;
    }

    @Test
    public void closingAPositionBooksItsProfitIntoTheBalance() throws Exception {
        AccountImpl account = loggedOnAccount();
        // Read before the order, so the later check sees only this trade's profit.
        double before = account.getBalance();
        assertTrue(plugin.commit(order(account, PositionSide.SELL, 2000)));
        LoopbackHost.await("the open position", () -> !account.getActivePositions().isEmpty());

        assertTrue(plugin.commit(closeRequest(account.getActivePositions().get(0))));
        LoopbackHost.await("the closed position",
                () -> account.getActivePositions().isEmpty() && !account.getClosedPositions().isEmpty());
        PositionEntity closed = account.getClosedPositions().get(0);
        assertEquals(PositionState.CLOSED, closed.getState());
        // a sell closes at the ask: its profit is what the price fell, times the units
        double profit = (closed.getHistory().getOpenPrice() - closed.getHistory().getClosePrice()) * 2000;
        LoopbackHost.await("the new balance", () -> Math.abs(account.getBalance() - (before + profit)) < 0.01);
    }

    @Test
    public void aLimitOrderWaitsUntilTheMarketReachesItsPrice() throws Exception {
        AccountImpl account = loggedOnAccount();
        double ask = server.getMarket().get("EUR/USD").ask(System.currentTimeMillis());
        PositionEntity limit = order(account, PositionSide.BUY, 1000);
        limit.setType(PositionType.LIMIT);
        // 10% under the ask, rounded to four decimals: ask 1.08537 × 0.9 = 0.976833, × 10000 =
        // 9768.33, rounded to 9768, giving 0.9768.
        limit.setPrice(Math.round(ask * 0.9 * 10000) / 10000.0);
        assertTrue(plugin.commit(limit));
        LoopbackHost.await("the pending order", () -> !account.getActivePositions().isEmpty());
        assertEquals(PositionState.PENDING, account.getActivePositions().get(0).getState());

        // far below the market it stays pending while prices move
        Thread.sleep(500);
        LoopbackHost.await("nothing", () -> true);
        PositionEntity pending = account.getActivePositions().get(0);
        assertEquals(PositionState.PENDING, pending.getState());

        // moved above the market it fills, at no worse than its price
        PositionEntity moved = pending.clone();
        // 10% above the ask: 1.08537 × 1.1 = 1.193907, stored as 1.1939, above the market, so it
        // fills.
        double price = Math.round(ask * 1.1 * 10000) / 10000.0;
        moved.setPrice(price);
        assertTrue(plugin.commit(moved));
        LoopbackHost.await("the fill", () -> !account.getActivePositions().isEmpty()
                && account.getActivePositions().get(0).getState() == PositionState.OPEN);
        assertEquals(price, account.getActivePositions().get(0).getHistory().getOpenPrice(), 1e-9);
    }

    @Test
    public void refusedOrdersAreReportedAndOpenNothing() throws Exception {
        AccountImpl account = loggedOnAccount();
        // a quantity of 0 is refused before anything is sent
        assertFalse(plugin.commit(order(account, PositionSide.BUY, 0)));
        assertEquals(1, host.dialogs.size());
        assertTrue(host.dialogs.get(0), host.dialogs.get(0).contains("Invalid quantity"));

        // an instrument the server does not have is refused by the server
        PositionEntity unknown = order(account, PositionSide.BUY, 1000);
        unknown.setCode("NOPE");
        // Accepted for sending, so commit returns true; the refusal arrives later as a second
        // dialog.
        assertTrue(plugin.commit(unknown));
        LoopbackHost.await("the server's refusal", () -> host.dialogs.size() > 1);
        assertTrue(host.dialogs.get(1), host.dialogs.get(1).contains("Unknown instrument NOPE"));
        assertTrue(account.getActivePositions().isEmpty());
    }

    @Test
    public void theBrokerDroppingAnAccountLogsItOff() throws Exception {
        AccountImpl account = loggedOnAccount();
        List<AccountImpl> loggedOff = new ArrayList<AccountImpl>();
        // Collects each account the plugin reports as logged off.
        plugin.addAccountLoggedOffListener(loggedOff::add);

        // the broker reports the account's connection lost
        BrokerConnectionStatus status = new BrokerConnectionStatus();
        status.setAccountId(account.getId());
        status.setStatus(BrokerConnectionStatusType.OFFLINE);
        // Delivered directly, as the connection would deliver a received status object.
        plugin.onDataObject(status);

        LoopbackHost.await("the logoff", () -> !account.isOnline());
        LoopbackHost.await("the logged-off listeners", () -> !loggedOff.isEmpty());
        assertEquals(account, loggedOff.get(0));
    }
}

package com.veldevio.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.MarketDataView;
import com.veldevio.components.TradeHistoryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * An SA broker's user: its account trades the SA feed, and an equity's info from its watchlist row opens the invest
 * view with the equity's market data (its profile) and its latest trades from the quote server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InvestViewEQTest {

    @Test
    public void anEquitysInfoShowsItsMarketDataAndTrades() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/sa-invest"));
             StartApp.Screens screens = new StartApp.Screens()) {
            servers.quotes.addSAUser("sa", "sa");
            MainHost host = Steps.logIn(screens, "sa", "sa", false);
            // the SA account logs on by itself and the program logs in again on its feed
            ListView quotes = Steps.waitFor(() -> ApplicationHost.isSAFeed() && host.getCurrentView() instanceof QuotesView
                    && ServerTradingPlugin.Instance.getDefaultAccount() != null && ServerTradingPlugin.Instance.getDefaultAccount().isOnline()
                    ? QuotesViewTest.quotesList(ApplicationDataStorage.getQuotesViewInstance()) : null);
            int row = Steps.waitFor(() -> {
                for (int n = 0; n < quotes.getCount(); n++) {
                    if (quotes.getItemAtPosition(n) instanceof PriceQuote && "NPN".equals(((PriceQuote) quotes.getItemAtPosition(n)).getCode())) {
                        return n;
                    }
                }
                return null;
            });
            quotes.getAdapter().getView(row, null, quotes).findViewById(R.id.infowrap).performClick();
            InvestViewEQ invest = (InvestViewEQ) Steps.waitFor(() -> host.getCurrentView() instanceof InvestViewEQ ? host.getCurrentView() : null);
            // the profile page: the company of the equity's figures
            MarketDataView profile = Steps.waitFor(() -> Steps.find(invest, MarketDataView.class));
            Steps.until(() -> Steps.texts(profile).contains("Naspers Ltd"));
            StartApp.assertOnScreen(invest.findViewById(R.id.pricepanel), invest.findViewById(R.id.graphviewhost),
                    invest.findViewById(R.id.eqTabs));
            // the trade history page: the last 20 minutes' trades, one a minute
            ((androidx.viewpager.widget.ViewPager) invest.findViewById(R.id.eqPager)).setCurrentItem(5);
            TradeHistoryView history = Steps.waitFor(() -> Steps.find(invest, TradeHistoryView.class));
            Steps.until(() -> ((ViewGroup) history.findViewById(R.id.content)).getChildCount() > 0);
            assertEquals(20, ((ViewGroup) history.findViewById(R.id.content)).getChildCount());
            // the pager's scroll to the page, as its frames would run it
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            invest.findViewById(R.id.eqPager).computeScroll();
            StartApp.assertOnScreen(history.findViewById(R.id.header), ((ViewGroup) history.findViewById(R.id.content)).getChildAt(0));
            // a trade's price in rand, as its value (price times volume) in the account's currency reads it: the feed's
            // cents / 100
            View newest = ((ViewGroup) history.findViewById(R.id.content)).getChildAt(0);
            double price = Double.parseDouble(((TextView) newest.findViewById(R.id.price)).getText().toString().replaceAll("[^0-9.]", ""));
            double rand = servers.quotes.instrument("NPN").mid(System.currentTimeMillis()) / 100;
            assertEquals(rand, price, rand * 0.01);
            // the price panel's alarm: the SA feed's price alarm with its instrument, price type, above/below, price, Create
            invest.findViewById(R.id.ppAddAlarm).performClick();
            View alarm = Steps.waitFor(() -> host.getCurrentView() instanceof PriceAlarmView ? host.getCurrentView() : null);
            StartApp.assertOnScreen(alarm.findViewById(R.id.symbolSelect), alarm.findViewById(R.id.priceTypeSelect),
                    alarm.findViewById(R.id.relationSelect), alarm.findViewById(R.id.down), alarm.findViewById(R.id.etPrice),
                    alarm.findViewById(R.id.up), alarm.findViewById(R.id.ok));
            // its price held up (it steps every 250 ms) and back pressed meanwhile: the invest view again
            alarm.findViewById(R.id.up).performLongClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            host.onBackPressed();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(invest, host.getCurrentView());
        }
    }
}

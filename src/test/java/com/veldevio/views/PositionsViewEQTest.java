package com.veldevio.views;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.OrderBookAdapterEQ;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

import servers.quotes.Trading;

/** The equity portfolio from the navigation bar of an equity account: the holdings the broker keeps, their transactions. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PositionsViewEQTest {

    @Test
    public void portfolioListsTheHoldingsAndTheirTransactions() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/eq-portfolio"));
             StartApp.Screens screens = new StartApp.Screens()) {
            MainHost host = equityAccount(servers, screens);
            Trading.Account account = servers.quotes.getTrading().accounts(servers.quotes.user("eq"), AccountType.DEMO).get(0);
            servers.quotes.getTrading().open("eq", AccountType.DEMO, "AAPL", PositionSide.BUY, 12);
            // the buy paid the shares and the broker's costs from the account's cash, which the program shows available
            assertTrue(account.getBalance() + " left", account.getBalance() < 10000 - 12 * servers.quotes.instrument("AAPL").bid(System.currentTimeMillis()) * 0.99);
            Steps.until(() -> CurrencyFormatter.format(account.getBalance(), "USD").equals(
                    CurrencyFormatter.format(ServerTradingPlugin.Instance.getDefaultAccount().getAvailableFunds(), "USD")));

            NavigationBar.navigate(NavigationBar.Action.EQ_PORTFOLIO);
            PositionsViewEQ portfolio = (PositionsViewEQ) Steps.waitFor(
                    () -> host.getCurrentView() instanceof PositionsViewEQ ? host.getCurrentView() : null);
            ListView holdings = portfolio.findViewById(R.id.listpositions);
            List<String> texts = Steps.waitFor(() -> {
                List<String> t = Program.allTexts(portfolio);
                return holdings.getCount() > 0 && t.contains("AAPL") ? t : null;
            });
            assertTrue(texts.toString(), texts.contains("12 shares"));
            Steps.until(() -> holdings.getChildCount() > 0);
            StartApp.assertOnScreen(portfolio.findViewById(R.id.header_button_right), holdings, holdings.getChildAt(0));

            // its transactions: the buy booked in the broker's ledger
            portfolio.findViewById(R.id.header_button_right).performClick();
            TransactionsViewEQ transactions = (TransactionsViewEQ) Steps.waitFor(
                    () -> host.getCurrentView() instanceof TransactionsViewEQ ? host.getCurrentView() : null);
            ListView ledger = transactions.findViewById(R.id.listtransactions);
            Steps.until(() -> ledger.getAdapter() != null && ledger.getAdapter().getCount() == 1);
            List<String> booked = Program.allTexts(ledger.getAdapter().getView(0, null, ledger));
            assertTrue(booked.toString(), booked.contains("BUY AAPL") && booked.contains("Confirmed"));
            // its orders: the buy the broker filled (the order book)
            View tabs = transactions.findViewById(R.id.switchPanel);
            screens.tap(tabs, tabs.getWidth() * 1.5f / 3, tabs.getHeight() / 2f);
            Steps.until(() -> ledger.getAdapter() instanceof OrderBookAdapterEQ && ledger.getAdapter().getCount() == 1);
            List<String> order = Program.allTexts(ledger.getAdapter().getView(0, null, ledger));
            assertTrue(order.toString(), order.contains("BUY 12 Shares") && order.contains("Filled"));
        }
    }

    /** Logs an equities user (eq/eq) in; the program logs the equity account on and then trades the equities feed. */
    static MainHost equityAccount(StartApp.Servers servers, StartApp.Screens screens) throws Exception {
        servers.quotes.addEquityUser("eq", "eq");
        MainHost host = Steps.logIn(screens, "eq", "eq", false);
        // the account logs on by itself (the broker's auto-login); it trades the equities feed, so the program logs in
        // again on that feed (its watchlist lists the equities), and the account on again
        Steps.until(() -> ApplicationHost.isFCFeed() && host.getCurrentView() instanceof QuotesView
                && ServerTradingPlugin.Instance.getDefaultAccount() != null && ServerTradingPlugin.Instance.getDefaultAccount().isOnline()
                && equities(ApplicationDataStorage.getQuotesViewInstance()));
        return host;
    }

    private static boolean equities(QuotesView view) {
        ListView quotes = QuotesViewTest.quotesList(view);
        for (int n = 0; n < quotes.getCount(); n++) {
            if (quotes.getItemAtPosition(n) instanceof PriceQuote
                    && ApplicationHost.FC_FEED.equals(((PriceQuote) quotes.getItemAtPosition(n)).getFeedID())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the ticket of the instrument from its row of the watchlist, as a tap on its trade panel does. */
    static TradingViewEQ ticket(MainHost host, String code) throws InterruptedException {
        ListView quotes = Steps.waitFor(() -> {
            ApplicationDataStorage.getQuotesViewInstance().show(false);
            return QuotesViewTest.quotesList(ApplicationDataStorage.getQuotesViewInstance());
        });
        int row = Steps.waitFor(() -> {
            for (int n = 0; n < quotes.getCount(); n++) {
                if (quotes.getItemAtPosition(n) instanceof PriceQuote
                        && code.equals(((PriceQuote) quotes.getItemAtPosition(n)).getCode())) {
                    return n;
                }
            }
            return null;
        });
        View panel = quotes.getAdapter().getView(row, null, quotes).findViewById(R.id.eqPanel);
        panel.performClick();
        return (TradingViewEQ) Steps.waitFor(() -> host.getCurrentView() instanceof TradingViewEQ ? host.getCurrentView() : null);
    }
}

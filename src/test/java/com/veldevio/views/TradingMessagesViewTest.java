/*
 * Checks that an order placed from the app reaches the message log. After logging on, the test
 * opens a GBP/USD sell ticket from the quotes view and confirms it. It then opens the log from the
 * account menu, and the log's first entry must be the server's info message for that sell. Each
 * wait polls until the state it needs has come from the server.
 */
package com.veldevio.views;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.pridevia.server.trading.MessageStore;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.views.TradingMessagesView;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The account hub's message log: it lists the trading server's message of the order just placed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradingMessagesViewTest {

    @Test
    public void messageLogListsTheOrderJustPlaced() throws Exception {
        try (Program p = new Program()) {
            p.logOnAccount();
            // the ticket once the account's trading instruments have come
            Steps.until(() -> ((TradingAccount) ServerTradingPlugin.Instance.getDefaultAccount()).getInstrumentInfo("GBP/USD") != null);
            ApplicationDataStorage.getQuotesViewInstance().openTrading(DataRepository.getFeeds().get(0).getFeedID(),
                    "GBP/USD", TradingView.Mode.SELL);
            // Confirm is clicked once the opened ticket is the current view; a dialog follows,
            // which confirmDialog accepts.
            p.click(Steps.waitFor(() -> p.current() instanceof TradingView ? p.current().findViewById(R.id.confirm) : null));
            Steps.until(() -> !p.dialogs().isEmpty());
            p.confirmDialog();

            Steps.more(MainHost.getInstance(), NavigationBar.Action.ACCOUNT);
            View log = Steps.pick(MainHost.getInstance(), NavigationBar.Action.MESSAGE_LOG);
            assertTrue(log instanceof TradingMessagesView);
            // the trading server's message of the order, once it has come
            ListView list = log.findViewById(R.id.list);
            // The adapter is checked for null first, so the wait goes on until the list has both
            // an adapter and a row.
            MessageStore.MessageEntry entry = Steps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                    ? (MessageStore.MessageEntry) list.getAdapter().getItem(0) : null);
            // The test types no amount, so 1000 is the amount the ticket starts with; the price
            // may be any run of digits and dots.
            assertTrue(entry.getMessage(), entry.getMessage().matches("SELL 1000 GBP/USD opened at [0-9.]+"));
            assertTrue(entry.isInfo());
            StartApp.assertOnScreen(log.findViewById(R.id.header_title), list.getChildAt(0));
        }
    }
}

/*
 * Logs a demo account on, sells GBP/USD through the app's ticket and confirms, then registers two
 * more demo accounts through the host so that three exist. It then picks Reset from the account
 * hub and confirms. The new default account must be online, be a different object from the used
 * one and hold 10000. At the server only one demo account may remain: it must have a new id and no
 * open orders. The hub's title must name the new account.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;

import servers.quotes.QuoteServer;
import servers.quotes.Trading;

/** The account hub's reset of a demo account: a new demo account with the opening deposit and no trades replaces the used one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountViewTest {

    @Test
    public void resetReplacesTheDemoAccountWithAFreshOne() throws Exception {
        // Program is closed by try-with-resources, so servers and screens stop even when an
        // assertion fails.
        try (Program p = new Program()) {
            p.logOnAccount();
            AccountImpl used = ServerTradingPlugin.Instance.getDefaultAccount();
            // the ticket once the account's trading instruments have come
            Steps.until(() -> ((TradingAccount) ServerTradingPlugin.Instance.getDefaultAccount()).getInstrumentInfo("GBP/USD") != null);
            // The ticket opens on the first feed in sell mode; it needs the instrument info
            // awaited above.
            ApplicationDataStorage.getQuotesViewInstance().openTrading(DataRepository.getFeeds().get(0).getFeedID(),
                    "GBP/USD", TradingView.Mode.SELL);
            // Clicks the ticket's confirm button once TradingView is current, then confirms the
            // dialog that follows.
            p.click(Steps.waitFor(() -> p.current() instanceof TradingView ? p.current().findViewById(R.id.confirm) : null));
            Steps.until(() -> !p.dialogs().isEmpty());
            p.confirmDialog();
            Trading trading = p.servers.quotes.getTrading();
            QuoteServer.User user = p.user("demo");
            Trading.Account account = trading.accounts(user, AccountType.DEMO).get(0);
            // The sell must have reached the server as one open order, so the reset has a used
            // account to discard.
            Steps.until(() -> account.orders(PositionState.OPEN).size() == 1);

            MainHost host = MainHost.getInstance();
            // two more demo accounts, which the reset deletes before it registers the new one
            for (int i = 0; i < 2; i++) {
                // Each request registers one demo account; its success and error callbacks are
                // ignored, and the wait below checks the outcome instead.
                host.requestTradingAccount(Map.of("requestId", "vt_regNewAccount", "type", "DEMO"), () -> {}, error -> {});
            }
            // Three accounts: the used one plus the two new ones.
            Steps.until(() -> ServerTradingPlugin.Instance.getAccounts().size() == 3);
            AccountView hub = (AccountView) Steps.more(host, NavigationBar.Action.ACCOUNT);
            // the hub's title and its rows, on the phone's screen
            StartApp.assertOnScreen(hub.findViewById(com.pridevia.core.R.id.header_title), Steps.find(hub, ListView.class).getChildAt(1));
            // Reset is reached from the hub's rows and asks for confirmation before anything is
            // deleted.
            Steps.pickRow(host, NavigationBar.Action.RESET_ACCOUNT);
            Steps.until(() -> p.dialogs().contains("Do you really want to reset your account"));
            p.confirmDialog();
            // The new default account is told apart from the old one by reference, and it must be
            // online before its balance is read.
            AccountImpl fresh = Steps.waitFor(() -> {
                AccountImpl a = ServerTradingPlugin.Instance.getDefaultAccount();
                return a != null && a != used && a.isOnline() ? a : null;
            });
            // The balance is compared with a tolerance of 0.001, because it is a floating-point
            // value.
            assertEquals(10000, fresh.getBalance(), 0.001);
            // the used account deleted at the server
            List<Trading.Account> demo = Steps.waitFor(() -> {
                // Waits until the server lists one demo account; with the three there before, all
                // but the new one must be gone.
                List<Trading.Account> left = trading.accounts(user, AccountType.DEMO);
                return left.size() == 1 ? left : null;
            });
            // A different id shows that the used account was replaced rather than emptied.
            assertNotEquals(account.id, demo.get(0).id);
            assertEquals(0, demo.get(0).orders(PositionState.OPEN).size());
            // The hub's header is read again after the reset; it must now show the new account's
            // name.
            String title = ((TextView) hub.findViewById(com.pridevia.core.R.id.header_title)).getText().toString();
            assertTrue(title, title.contains(fresh.getName()));
        }
    }
}

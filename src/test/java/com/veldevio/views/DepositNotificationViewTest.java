/*
 * Drives the app end to end against local test servers. A user with one live, unfunded account
 * logs in, opens the symbol search from the quotes list and picks the first market result. Each
 * screen change is awaited by polling `host.getCurrentView()` through `Steps.waitFor`, whose
 * suppliers return null until the wanted view is current. The chosen trade must land on the
 * deposit notice rather than an order screen, and that notice's Deposit Funds button must lead on
 * to the deposit form.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

/** A trade asked for on a live account with no money: the deposit notice, and its button leads to the deposit form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class DepositNotificationViewTest {

    @Test
    public void tradeOnAnEmptyAccountOffersADeposit() throws Exception {
        // Both resources close in reverse order, screens before servers, even when an assertion
        // fails.
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/deposit-notice"));
             StartApp.Screens screens = new StartApp.Screens()) {
            // The final 1 asks for a single live account, and its portal record is what the
            // account-number check below compares against.
            List<JSONObject> live = Steps.user(servers, "eve@example.com", "Secret#2024", 1);
            MainHost host = Steps.logIn(screens, "eve@example.com", "Secret#2024", true);
            // The portal account reaches the trading plugin asynchronously, so the supplier
            // returns null until a default account exists and reports online; an account that
            // exists but is offline counts as not yet there.
            AccountImpl account = Steps.waitFor(() -> {
                AccountImpl a = ServerTradingPlugin.Instance.getDefaultAccount();
                return a != null && a.isOnline() ? a : null;
            });
            assertEquals(live.get(0).getString("accountNumber"), account.getProviderAccountId());

            // the quotes list's "add" footer opens the search; the gold row asks to trade it
            ((View) QuotesViewTest.quotesList(ApplicationDataStorage.getQuotesViewInstance()).getTag(R.id.footer)).performClick();
            SearchView search = (SearchView) Steps.waitFor(() -> host.getCurrentView() instanceof SearchView ? host.getCurrentView() : null);
            ((EditText) search.findViewById(R.id.searchvalue)).setText("gold");
            ListView results = search.findViewById(R.id.list);
            // Results fill in only after the typed query is processed, so this returns the index
            // of the first row holding a MarketItem, or null to keep waiting; rows of other types
            // are skipped.
            int row = Steps.waitFor(() -> {
                for (int i = 0; i < results.getCount(); i++) {
                    if (results.getItemAtPosition(i) instanceof MarketItem) {
                        return i;
                    }
                }
                return null;
            });
            results.performItemClick(null, row, results.getItemIdAtPosition(row));

            DepositNotificationView notice = (DepositNotificationView) Steps.waitFor(
                    () -> host.getCurrentView() instanceof DepositNotificationView ? host.getCurrentView() : null);
            // All the notice's texts are joined with spaces, so a phrase spread over several views
            // can still match.
            assertTrue(String.join(" ", Program.allTexts(notice)).contains("Your account balance is $0"));
            StartApp.assertOnScreen(notice.findViewById(R.id.title), notice.findViewById(R.id.depositFunds), notice.findViewById(R.id.notNow));
            Steps.withText(notice, "Deposit Funds").performClick();
            DepositView deposit = (DepositView) Steps.waitFor(() -> host.getCurrentView() instanceof DepositView ? host.getCurrentView() : null);
            assertTrue(deposit.isShown());
        }
    }
}

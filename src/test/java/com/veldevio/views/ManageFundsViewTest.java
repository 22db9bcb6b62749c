/*
 * Sets up a user with two live portal accounts, deposits 800 into the first, and moves 300 to the
 * second through the transfer screen. It checks the portal balances, 500 and 300, and that the
 * logged-in trading account's balance follows to 500. It then makes nine more transfers of 1
 * directly at the portal, bringing the day's count to ten, and checks that manage funds still
 * loads and opens a withdrawal. Each screen step waits on a visible state (loading hidden, row
 * present, panel shown) before acting, since the portal answers asynchronously.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

/** Manage funds from the account hub: a transfer between the user's two live accounts, as the client portal holds them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ManageFundsViewTest {

    @Test
    public void transferMovesMoneyBetweenTwoLiveAccounts() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/funds-transfer"));
             StartApp.Screens screens = new StartApp.Screens()) {
            List<JSONObject> live = Steps.user(servers, "tom@example.com", "Secret#2024", 2);
            // from and to are the portal's account numbers, in the order Steps.user returns the
            // accounts.
            long from = live.get(0).getLong("accountNumber"), to = live.get(1).getLong("accountNumber");
            // Funds the source before login, so the logged-in account already holds 800 when the
            // screens open.
            FundsSteps.deposit(servers, "tom@example.com", "Secret#2024", from, 800);
            MainHost host = Steps.logIn(screens, "tom@example.com", "Secret#2024", true);

            Steps.more(host, NavigationBar.Action.ACCOUNT);
            ManageFundsView funds = (ManageFundsView) Steps.pick(host, NavigationBar.Action.MANAGE_FUNDS);
            // the transfer row comes once the portal's accounts show the logged-in account with money to move
            Steps.until(() -> FundsSteps.hasRow(funds, NavigationBar.Action.TRANSFER));
            // the account's figures above the funds menu, its rows on the phone's screen
            ListView menu = funds.findViewById(R.id.list);
            // Using the menu's last visible row checks that the whole visible menu fits on the
            // phone's screen.
            StartApp.assertOnScreen(funds.findViewById(R.id.header_title), funds.findViewById(R.id.accInfoPanel), menu.getChildAt(menu.getChildCount() - 1));
            InterAccountTransferView transfer = (InterAccountTransferView) Steps.pick(host, NavigationBar.Action.TRANSFER);
            Steps.until(() -> transfer.findViewById(R.id.loading).getVisibility() != android.view.View.VISIBLE);
            StartApp.assertOnScreen(transfer.findViewById(R.id.from), transfer.findViewById(R.id.to), transfer.findViewById(R.id.amount), transfer.findViewById(R.id.confirm));
            transfer.findViewById(R.id.to).performClick();
            // The account picker opens in the transfer screen's drawer. Its ListView is polled for
            // first, then its rows.
            ListView accounts = Steps.waitFor(() -> Steps.find(transfer.findViewById(R.id.drawer), ListView.class));
            Steps.until(() -> accounts.getChildCount() > 0);
            StartApp.assertOnScreen(accounts.getChildAt(0));
            // The first account offered becomes the destination. The balance checks below expect
            // it to be the account numbered `to`.
            accounts.performItemClick(accounts.getChildAt(0), 0, accounts.getItemIdAtPosition(0));
            ((EditText) transfer.findViewById(R.id.amount)).setText("300");
            transfer.findViewById(R.id.confirm).performClick();
            // the portal's quote of the transfer, to confirm
            Steps.until(() -> transfer.findViewById(R.id.confirmPanel).isShown());
            StartApp.assertOnScreen(transfer.findViewById(R.id.amountSentValue), transfer.findViewById(R.id.toEstimatedValue), transfer.findViewById(R.id.confirm), transfer.findViewById(R.id.cancel));
            // A second press of the same confirm button, now accepting the quote shown in the
            // confirm panel.
            transfer.findViewById(R.id.confirm).performClick();
            Steps.until(() -> Steps.texts(transfer).contains("The transfer was successfully processed."));
            // 800 deposited minus 300 moved leaves 500 on the source. The 0.001 delta absorbs
            // double rounding.
            assertEquals(300, servers.portal.portal().balance("tom@example.com", to), 0.001);
            assertEquals(500, servers.portal.portal().balance("tom@example.com", from), 0.001);
            // the logged-in trading account is the portal's: its balance follows
            Steps.until(() -> ServerTradingPlugin.Instance.getDefaultAccount().getBalance() == 500);

            // the day's nine other transfers asked at the portal: none left, and manage funds still opens a withdrawal
            String[] session = servers.portal.signIn("tom@example.com", "Secret#2024");
            JSONObject auth = new JSONObject().put("session_id", session[0]).put("token", session[1]);
            JSONArray portalAccounts = servers.portal.portal().nsdata(Steps.request(auth, "account", "getUserAccounts", new JSONObject()))
                    .getJSONArray("payload").getJSONObject(0).getJSONArray("result");
            // The portal's transfer call takes internal ids, not account numbers, so each number
            // is mapped to its id. An unmatched number leaves its id at 0.
            long fromId = 0, toId = 0;
            for (int i = 0; i < portalAccounts.length(); i++) {
                long number = portalAccounts.getJSONObject(i).getLong("accountNumber");
                fromId = number == from ? portalAccounts.getJSONObject(i).getLong("id") : fromId;
                toId = number == to ? portalAccounts.getJSONObject(i).getLong("id") : toId;
            }
            // One transfer from the screen plus these nine makes ten for the day. Their replies
            // are not checked.
            for (int i = 0; i < 9; i++) {
                servers.portal.portal().nsdata(Steps.request(auth, "account", "transfer",
                        new JSONObject().put("from_account", fromId).put("to_account", toId).put("amount", 1)));
            }
            Steps.more(host, NavigationBar.Action.ACCOUNT);
            ManageFundsView again = (ManageFundsView) Steps.pick(host, NavigationBar.Action.MANAGE_FUNDS);
            Steps.until(() -> again.findViewById(R.id.loading).getVisibility() != android.view.View.VISIBLE);
            // Even with ten transfers made that day, the withdraw row must still open a
            // WithdrawalView.
            assertTrue(Steps.pick(host, NavigationBar.Action.WITHDRAW) instanceof WithdrawalView);
        }
    }
}

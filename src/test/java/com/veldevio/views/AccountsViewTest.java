/*
 * Starts the server replacements and the app screens, creates a user, logs on and waits for the
 * default account to come online. It then opens the account hub and its Switch accounts list,
 * clicks a listed account other than that first one, and waits until the picked account is the
 * default and online. Going back must show the same hub instance, titled with the picked account's
 * name. Try-with-resources closes the screens first and the servers last.
 */
package com.veldevio.views;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/** The account hub's LIVE accounts: the user's other account picked in the list becomes the account the hub shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountsViewTest {

    @Test
    public void pickedAccountIsLoggedOnAndShown() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/accounts-switch"));
             StartApp.Screens screens = new StartApp.Screens()) {
            Steps.user(servers, "ann@example.com", "Secret#2024", 2);
            MainHost host = Steps.logIn(screens, "ann@example.com", "Secret#2024", true);
            // The lambda returns null until a default account exists and is online, so first is
            // the account the app actually logged on to.
            AccountImpl first = Steps.waitFor(() -> {
                AccountImpl a = ServerTradingPlugin.Instance.getDefaultAccount();
                return a != null && a.isOnline() ? a : null;
            });

            // The hub is kept so that the return from the accounts list can be checked against
            // this very view instance.
            AccountView hub = (AccountView) Steps.more(host, NavigationBar.Action.ACCOUNT);
            AccountsView accounts = (AccountsView) Steps.pick(host, NavigationBar.Action.SWITCH_ACCOUNTS);
            ListView list = accounts.findViewById(R.id.listAccounts);
            // Both accounts must be in the adapter before rows 0 and 1 are checked, since
            // getChildAt returns null for a child not yet laid out.
            Steps.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
            StartApp.assertOnScreen(accounts.findViewById(R.id.header_title), list.getChildAt(0), list.getChildAt(1));
            int other = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Items are compared by identity, so the adapter must hold the same AccountImpl
                // objects the plugin returns; the loop keeps the last match, e.g. items [first,
                // second] leave other at 1.
                if (list.getAdapter().getItem(i) instanceof AccountImpl && list.getAdapter().getItem(i) != first) {
                    other = i;
                }
            }
            AccountImpl picked = (AccountImpl) list.getAdapter().getItem(other);
            // No row view is passed; the list's listener gets only the position and its item id.
            list.performItemClick(null, other, list.getItemIdAtPosition(other));
            Steps.until(() -> ServerTradingPlugin.Instance.getDefaultAccount() == picked && picked.isOnline());
            // Switching takes the earlier account offline as well as bringing the picked one
            // online.
            assertTrue(!first.isOnline());

            accounts.backButtonAction();
            Steps.until(() -> host.getCurrentView() == hub);
            // The header id comes from the core library's R, not the app's.
            String title = ((TextView) hub.findViewById(com.pridevia.core.R.id.header_title)).getText().toString();
            assertTrue(title, title.contains(picked.getName()));
        }
    }
}

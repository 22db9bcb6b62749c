/*
 * Creates a user with one live account, also registers it with the quote server as an equity user,
 * deposits 500 at the portal and logs on. It waits for the default account to come online, then
 * finds the Settings toggle whose label starts with the real-time data text and clicks it. The
 * subscription screen opens, and its Subscribe is clicked. Once the toggle shows checked, the
 * portal balance must be 470.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;

import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * Premium data of a live equities account: Settings shows the row with the portal's price once the portal holds the
 * account; switched on, the subscription screen's Subscribe buys it at the portal, which books the cost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class DataSubscriptionViewTest {

    /**
     * A fresh folder for each test holds the servers' files, and JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void subscribeBuysPremiumDataAtThePortal() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            String email = "olivia@example.com";
            // The first live account's JSON gives the account number used for the deposit and
            // later for the balance check.
            List<JSONObject> live = Steps.user(servers, email, "Secret#2024", 1);
            servers.quotes.addEquityUser(email, "Secret#2024", true);
            long number = live.get(0).getLong("accountNumber");
            // 500 is deposited; the later check expects 470, so the subscription books a cost of
            // 30.
            FundsSteps.deposit(servers, email, "Secret#2024", number, 500);
            MainHost host = Steps.logIn(screens, email, "Secret#2024", true);
            Steps.waitFor(() -> {
                AccountImpl a = ServerTradingPlugin.Instance.getDefaultAccount();
                return a != null && a.isOnline() ? a : null;
            });

            SettingsView settings = (SettingsView) Steps.more(host, NavigationBar.Action.SETTINGS);
            // The label ends with the portal's price, so the row is found by its prefix and the
            // whole label is passed to toggle.
            String label = Steps.waitFor(() -> Steps.texts(settings).stream()
                    .filter(t -> t.startsWith("Subscribe for Real time data")).findFirst().orElse(null));
            CompoundButton premium = SettingsViewTest.toggle(settings, label);
            premium.performClick();
            DataSubscriptionView offer = (DataSubscriptionView) Steps.waitFor(
                    () -> host.getCurrentView() instanceof DataSubscriptionView ? host.getCurrentView() : null);
            StartApp.assertOnScreen(offer.findViewById(R.id.title), offer.findViewById(R.id.subscribe), offer.findViewById(R.id.notNow));
            offer.findViewById(R.id.subscribe).performClick();
            // The wait ends once the toggle reads checked; only then is the balance read from the
            // portal.
            Steps.until(premium::isChecked);
            // The balance is compared with a tolerance of 0.001, since it is a double.
            assertEquals(470, servers.portal.portal().balance(email, number), 0.001);
        }
    }
}

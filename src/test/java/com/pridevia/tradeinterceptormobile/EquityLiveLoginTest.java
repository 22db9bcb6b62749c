/*
 * Logs an equity-broker user in to LIVE mode through the real screens. It waits until the FC feed
 * is active, the quotes view is current, and the plugin's default account is online. It then lets
 * the program run on and checks that the live-account form was not opened.
 */
package com.pridevia.tradeinterceptormobile;

import static org.junit.Assert.assertFalse;

import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.util.ApplicationHost;
import com.veldevio.views.QuotesView;
import com.veldevio.views.Steps;
import com.veldevio.views.liveAccountViews.LiveAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/** A user of the equity broker logs in to LIVE: the accounts are the broker's, and no live-account form is asked. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EquityLiveLoginTest {

    @Test
    public void anEquityUsersLiveLoginEndsOnItsAccountWithoutTheLiveAccountForm() throws Exception {
        // Resources close in reverse order: the screens' activities end before the servers stop.
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/eq-live"));
             StartApp.Screens screens = new StartApp.Screens()) {
            servers.quotes.addEquityUser("eqlive", "eqlive", true);
            MainHost host = Steps.logIn(screens, "eqlive", "eqlive", true);
            // Login finishes asynchronously across several objects, so each condition is polled
            // together.
            Steps.until(() -> ApplicationHost.isFCFeed() && host.getCurrentView() instanceof QuotesView
                    && ServerTradingPlugin.Instance.getDefaultAccount() != null
                    && ServerTradingPlugin.Instance.getDefaultAccount().isOnline());
            // Runs two more seconds, so a LiveAccountActivity opened late would be on screen when
            // checked.
            screens.run(2000);
            assertFalse(String.valueOf(screens.shown()), screens.shown() instanceof LiveAccountActivity);
        }
    }
}

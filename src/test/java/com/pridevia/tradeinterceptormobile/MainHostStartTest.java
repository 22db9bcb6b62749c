package com.pridevia.tradeinterceptormobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.veldevio.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * The program's start as the host runs it (StartApp): the launcher activity MainHost, the welcome and login screens it
 * opens, the login at the quote server's replacement and the quotes screen it ends on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainHostStartTest {

    @Test
    public void firstStartShowsWelcomeAndLoginReachesTheQuotesScreen() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/start-test"))) {
            StartApp.Screens screens = new StartApp.Screens();
            screens.run(300);
            assertTrue(screens.shown() instanceof WelcomeActivity);
            // the strings plug-in had its server's address when the application was created, and asked it
            com.veldevio.views.Steps.until(() -> !servers.strings.getLanguagesAsked().isEmpty());

            screens.logIn("demo", "demo", "DEMO");
            screens.run(3000);
            assertTrue(screens.shown() instanceof MainHost);
            MainHost host = MainHost.getInstance();
            assertEquals(servers.quotes.getMarket().all().isEmpty(), host.getSuportedFeeds().isEmpty());
            assertFalse(host.getSuportedFeeds().isEmpty());
            assertTrue(ApplicationDataStorage.getQuotesViewInstance().isShown());

        }
    }
}

/*
 * Under Robolectric with a paused main looper, this starts the test servers and screens and
 * creates a user. It stores preferences for that email at the portal before any login. It then
 * logs in and checks that the first login applied them.
 */
package com.pridevia.core;

import static org.junit.Assert.assertEquals;

import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.util.QuantityType;
import com.veldevio.views.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * A user's preferences kept at the portal, on a device that has none: the first login fetches them and applies them
 * when they arrive (theme, the CFD account's trading mode and quantity type), not only at the next login.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PortalPreferencesAtFirstLoginTest {

    private static final String EMAIL = "kept@example.com";

    @Test
    public void preferencesKeptAtThePortalApplyAtTheFirstLogin() throws Exception {
        // Both resources are closed when the test ends; the servers keep their files under the
        // given directory.
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/preferences-first-login"));
             StartApp.Screens screens = new StartApp.Screens()) {
            Steps.user(servers, EMAIL, "secret1", 0);
            // The assertions expect theme Dark to come out as BLACK and quantity type Amount as
            // AMOUNT. The wait below expects the cfd mode 1-Click to turn single-tap trading on.
            servers.portal.portal().storePreferences(EMAIL, "{\"user_prefs\":{\"meta\":{\"id\":\"tt_android\","
                    + "\"app_version\":\"1\",\"lastModified\":\"1\"},\"platform\":{\"lang\":{},\"theme\":{\"_type\":\"Dark\"},"
                    + "\"os\":{\"name\":\"Android\",\"version\":\"1.0\"},\"accountTypes\":{}},\"trading\":{\"settings\":"
                    + "{\"cfd\":{\"_mode\":\"1-Click\",\"_quantityType\":\"Amount\"}}},\"watchlists\":{\"account\":[]}}}");
            Steps.logIn(screens, EMAIL, "secret1", false);
            // Waiting on single-tap trading as well as on the online account means the fetched
            // preferences have been applied before the checks run.
            Steps.until(() -> ServerTradingPlugin.Instance.getDefaultAccount() != null
                    && ServerTradingPlugin.Instance.getDefaultAccount().isOnline()
                    && DataRepository.isSingleTapTrading);
            // With the looper paused, queued work runs only when driven, so the screens are run
            // once more before the assertions.
            screens.run(500);
            assertEquals(QuantityType.AMOUNT, DataRepository.getQuantityType());
            assertEquals(ApplicationTemplateType.BLACK, StyleRepository.getApplicationTemplateType());
        }
    }
}

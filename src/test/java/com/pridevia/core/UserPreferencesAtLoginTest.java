/*
 * Drives a first login end to end: a quote server and a client portal start with one user
 * registered on both, the app's screens log in, and the test polls the portal until it stores
 * preferences for that user, then reads the theme type from them. The screens and servers close in
 * reverse order when the try block ends, even after a failed assertion.
 */
package com.pridevia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pridevia.tradeinterceptormobile.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/** The login screen hands the user's preferences to UserPreferencesService, which keeps them on the portal. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserPreferencesAtLoginTest {

    private static final String EMAIL = "ann@example.com";

    @Test
    public void aFirstLoginLeavesTheInitialPreferencesOnThePortal() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/preferences-at-login"));
             StartApp.Screens screens = new StartApp.Screens()) {
            // A user of the trading server with a client-portal account (the session comes from there).
            servers.quotes.addUser(EMAIL, "secret1", false);
            servers.portal.portal().nsdata("{\"payload\":[{\"module\":\"authentication\",\"action\":\"registerUser\","
                    + "\"parameters\":{\"email_id\":\"" + EMAIL + "\",\"password\":\"secret1\",\"country\":7}}]}");
            screens.run(300);
            screens.logIn(EMAIL, "secret1", "DEMO");
            String stored = null;
            // Runs the screens for up to 100 rounds and stops at the first non-null read; if the
            // portal never stores anything, stored stays null and assertNotNull fails.
            for (int i = 0; i < 100 && stored == null; i++) {
                screens.run(100);
                stored = servers.portal.portal().preferences(EMAIL);
            }
            assertNotNull(stored);
            // Each getJSONObject throws if its level is missing, so a wrong shape fails with a
            // JSONException rather than the assertion.
            assertEquals("Light", new JSONObject(stored).getJSONObject("user_prefs").getJSONObject("platform")
                    .getJSONObject("theme").getString("_type"));
        }
    }
}

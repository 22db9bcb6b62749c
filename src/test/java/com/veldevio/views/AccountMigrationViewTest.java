package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * An Australian client with a live account logs in to it: the client portal finds the account may migrate (AU to
 * TMSY) and the app offers the move; Migrate sends the client's acceptance to the portal.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountMigrationViewTest {

    private static final int AUSTRALIA = 1;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void anAustralianLiveClientIsOfferedTheMigration() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            String email = "jack@example.com";
            JSONObject session = servers.portal.portal().nsdata(Steps.request(null, "authentication", "registerUser",
                    new JSONObject().put("email_id", email).put("password", "Secret#2024").put("country", AUSTRALIA)));
            servers.portal.portal().nsdata(Steps.request(session, "account", "add",
                    new JSONObject().put("accountType", "LIVE").put("currency", "AUD")));
            servers.quotes.addUser(email, "Secret#2024", true);
            // the quote server tells the app its client portal, after which a live session asks about the migration
            servers.quotes.setClientPortal(System.getProperty("ClientPortal"));
            screens.logIn(email, "Secret#2024", "LIVE");
            MainHost host = MainHost.getInstance();

            AccountMigrationView offer = (AccountMigrationView) Steps.waitFor(
                    () -> host.getCurrentView() instanceof AccountMigrationView ? host.getCurrentView() : null);
            assertTrue(Steps.texts(offer).contains("Financial Services\nAuthority Seychelles (FSA)"));
            // the two organisations compared, the terms and both choices, on the phone's screen
            StartApp.assertOnScreen(offer.findViewById(R.id.header_title), offer.findViewById(R.id.fromLeverageValue),
                    offer.findViewById(R.id.footerText), offer.findViewById(R.id.remain), offer.findViewById(R.id.migrate));
            offer.findViewById(R.id.migrate).performClick();
            Steps.until(() -> !(host.getCurrentView() instanceof AccountMigrationView));
            Steps.until(() -> status(servers, email).optBoolean("isReview"));
            assertEquals("ACCEPT", status(servers, email).getString("userMigrationResponse"));
        }
    }

    private static JSONObject status(StartApp.Servers servers, String email) {
        try {
            String[] s = servers.portal.signIn(email, "Secret#2024");
            return servers.portal.portal().nsdata(Steps.request(new JSONObject().put("session_id", s[0]).put("token", s[1]),
                    "migration", "getMigrationStatus", new JSONObject())).getJSONArray("payload").getJSONObject(0).getJSONObject("result");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

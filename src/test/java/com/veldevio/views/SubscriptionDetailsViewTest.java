/*
 * Checks the account hub's subscription status for a live account of a user whose country the
 * quote server reports as JP, with the client portal taken from the ClientPortal system property.
 * Login is driven directly because a terms screen comes before the quotes. After agreeing and
 * waiting for the account to go online, the test opens More, then Account, then the subscription
 * status screen. It asks the portal for the same status itself, so the expected text always
 * follows the portal's answer rather than a fixed value. Last, it waits for the plan tier and the
 * formatted volume figure the screen shows.
 */
package com.veldevio.views;

import static org.junit.Assert.assertTrue;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TierInfo;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;
import java.util.Locale;

/** The account hub's subscription status of a Japanese user's live account, as the client portal holds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubscriptionDetailsViewTest {

    @Test
    public void showsThePortalsSubscriptionStatus() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/subscription-status"));
             StartApp.Screens screens = new StartApp.Screens()) {
            // One live account is added, and its account number is the one the status query below
            // asks about.
            List<JSONObject> live = Steps.user(servers, "ken@example.com", "Secret#2024", 1);
            servers.quotes.setCountry("ken@example.com", "JP");
            // the quote server tells the app its client portal (the Japanese users' subscriptions start there)
            servers.quotes.setClientPortal(System.getProperty("ClientPortal"));
            // Steps.logIn is not used here because it waits for the quotes screen, which the terms
            // screen comes before.
            screens.logIn("ken@example.com", "Secret#2024", "LIVE");
            MainHost host = MainHost.getInstance();
            // a Japanese user agrees to the portal's latest terms first
            InterceptorView terms = (InterceptorView) Steps.waitFor(() -> host.getCurrentView() instanceof InterceptorView ? host.getCurrentView() : null);
            Steps.withText(terms, "I Agree").performClick();
            Steps.until(() -> host.getCurrentView() instanceof QuotesView);
            // The returned account only ends the wait; the status screen needs the live account
            // connected first.
            Steps.waitFor(() -> {
                AccountImpl a = ServerTradingPlugin.Instance.getDefaultAccount();
                return a != null && a.isOnline() ? a : null;
            });

            Steps.more(host, NavigationBar.Action.ACCOUNT);
            // The status screen is picked from the Account screen's list, not from More's.
            SubscriptionDetailsView subs = (SubscriptionDetailsView) Steps.pick(host, NavigationBar.Action.SUBS_STATUS);
            String[] session = servers.portal.signIn("ken@example.com", "Secret#2024");
            String status = servers.portal.portal().nsdata(Steps.request(new JSONObject().put("session_id", session[0]).put("token", session[1]),
                    "Subscription", "getSubscriptionStatus", new JSONObject().put("provider", "BjpSub")
                            .put("accountNumber", live.get(0).getLong("accountNumber"))))
                    .getJSONArray("payload").getJSONObject(0).getJSONObject("result").getString("status");
            // The portal's status is upper-cased in the root locale and looked up as
            // JP_SUBS_STATUS_ plus that text, falling back to the raw status. For example, a
            // status of active looks up JP_SUBS_STATUS_ACTIVE.
            String shown = Localizer.getValue("JP_SUBS_STATUS_" + status.toUpperCase(Locale.ROOT), status);
            // The screen fills in its status after asking the servers, so the text is waited for
            // before the label and layout checks.
            Steps.until(() -> Steps.texts(subs).contains(shown));
            assertTrue(Steps.texts(subs).contains("Status"));
            StartApp.assertOnScreen(subs.findViewById(R.id.header_title), Steps.withText(subs, shown));
            // the current plan and its trading volume, which the quote server tells (vt_getTierInfo): Course 1, nothing
            // traded this month
            Steps.until(() -> Steps.texts(subs).contains(TierInfo.Tier.TIER_1.toStringLocalized())
                    && Steps.texts(subs).contains(Localizer.getDecimalFormat(0).format(1000000)));
        }
    }
}

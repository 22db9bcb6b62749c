/*
 * Runs the app against in-process servers and a screen driver, both closed when the try block
 * ends. The portal session returned by registerUser authorises the application submission that
 * follows it, and the quote server gets the same user so that the login can succeed. The test then
 * waits on the host's accountStatus field before touching the menu. After that, each screen is
 * found by polling host.getCurrentView() for the expected view class, because the looper is paused
 * and each click takes effect only while Steps waits.
 */
package com.veldevio.views;

import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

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
import org.robolectric.annotation.LooperMode;

/**
 * A Cypriot applicant whose appropriateness answers failed: the portal denies the application; Switch to Real Money
 * shows the denial, whose "contact us" opens Contact Us, whose live chat opens the support page (ZendeskView).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZendeskViewTest {

    /**
     * Sent as the country parameter of the portal registration.
     */
    private static final int CYPRUS = 2;

    /**
     * Gives each run an empty root folder for the servers, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void deniedApplicationsContactUsOpensTheLiveChat() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            String email = "eleni@example.com";
            // A request built with a null session carries no session_id or token; the JSON
            // returned is used as the session for the next call.
            JSONObject session = servers.portal.portal().nsdata(Steps.request(null, "authentication", "registerUser",
                    new JSONObject().put("email_id", email).put("password", "Secret#2024").put("country", CYPRUS)));
            servers.portal.portal().nsdata(Steps.request(session, "application", "application_submit",
                    new JSONObject().put("accountHolderEmail", email).put("accountCurrency", "EUR")
                            .put("appropriatenessLevel", "FAIL")));
            servers.quotes.addUser(email, "Secret#2024", false);

            MainHost host = Steps.logIn(screens, email, "Secret#2024", false);
            // Picking Switch to Real Money only after the host has read the denial means the tap
            // sees that status.
            Steps.until(() -> "denied".equals(host.accountStatus));
            NavigationBar.navigate(NavigationBar.Action.MORE);
            // Advances the paused screens so that the More menu exists before one of its rows is
            // picked.
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.SWITCH_TO_LIVE);
            ApplicationStatusView status = (ApplicationStatusView) Steps.waitFor(
                    () -> host.getCurrentView() instanceof ApplicationStatusView ? host.getCurrentView() : null);
            assertTrue(Steps.texts(status).contains("Application Denied"));

            TextView text = status.findViewById(R.id.text);
            ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
            ContactUsView contactUs = (ContactUsView) Steps.waitFor(
                    () -> host.getCurrentView() instanceof ContactUsView ? host.getCurrentView() : null);
            contactUs.findViewById(R.id.livechat).performClick();
            // waitFor keeps polling while the lambda returns null and hands back the first
            // non-null view.
            ZendeskView chat = (ZendeskView) Steps.waitFor(
                    () -> host.getCurrentView() instanceof ZendeskView ? host.getCurrentView() : null);
            assertTrue(Steps.texts(chat).contains("Contact Us"));
        }
    }
}

/*
 * Logs a new user in and opens three pages from the More menu: the privacy policy, the community
 * forum and the live chat. For each it checks what was handed to the page's WebView. The policy
 * and the chat are checked by their loaded URL, the forum by the HTML given to it inline. Each
 * value is awaited through Steps.waitFor, because the view hands its WebView the page only after
 * it opens.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * MoreView's web pages: privacy policy, community forum and live chat each hand their WebView the page (the shadowed
 * WebView fetches nothing): the privacy policy of the account's organization, the forum page made for the portal's
 * user, the support chat page of the app's language.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreWebPagesTest {

    /**
     * Each run gets a fresh directory for the servers' files, removed after the test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void privacyCommunityAndLiveChatPages() throws Exception {
        // The screens are closed before the servers, the reverse of the order they are opened in.
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            // The user is made on the servers first, with the credentials the login on the next
            // line submits.
            Steps.user(servers, "member@mail.example", "secret1", 0);
            MainHost host = Steps.logIn(screens, "member@mail.example", "secret1", false);

            View privacy = Steps.more(host, NavigationBar.Action.PRIVACY_POLICY);
            WebView policy = Steps.find(privacy, WebView.class);
            String url = Steps.waitFor(() -> shadowOf(policy).getLastLoadedUrl());
            // The pattern takes any one word as the first path segment and an optional -uk suffix,
            // so the check holds whichever organization the account has. The URL itself is the
            // failure message.
            assertTrue(url, url.matches("https://www\\.veldevio\\.com/\\w+/support/legal-and-regulation(-uk)?/privacy-policy/"));

            View community = Steps.more(host, NavigationBar.Action.COMMUNITY);
            WebView forum = ((CommunityView) community).getCommunityBinding().communityWebView;
            // the page's layout is on screen (the shadowed WebView measures nothing)
            screens.run(100);
            StartApp.assertOnScreen((View) forum.getParent(), ((CommunityView) community).getCommunityBinding().headerTitle);
            // Yields null until loadData has been called on the WebView, and then the HTML handed
            // to it.
            String html = Steps.waitFor(() -> shadowOf(forum).getLastLoadData() == null ? null
                    : shadowOf(forum).getLastLoadData().data);
            // The forum page is built for the logged-in user, so their email must be in it.
            assertTrue(html, html.contains("email: 'member@mail.example'"));

            // Goes back to the More list so its Live chat row can be picked.
            NavigationBar.navigate(NavigationBar.Action.MORE);
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.LIVE_CHAT);
            View chat = host.findViewById(R.id.nav_host);
            // The chat's WebView is searched for under the nav_host container until it exists.
            WebView support = Steps.waitFor(() -> Steps.find(chat, WebView.class));
            assertEquals("https://www.broker.example/en/support/", Steps.waitFor(() -> shadowOf(support).getLastLoadedUrl()));
            assertEquals("Contact Us", ((TextView) chat.findViewById(com.pridevia.core.R.id.header_title)).getText());
        }
    }
}

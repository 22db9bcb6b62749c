package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.viewmodel.MainViewModel;
import com.veldevio.components.NavigationBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import servers.quotes.Market;

/** The watchlists screen the login ends on, against the quote server's replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotesViewTest {

    @Test
    public void watchlistRowShowsTheServersPrice() throws Exception {
        try (Program p = new Program()) {
            p.run(1500);
            long now = System.currentTimeMillis();
            ListView list = quotesList(ApplicationDataStorage.getQuotesViewInstance());
            String row = null;
            View eurusdRow = null;
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof PriceQuote
                        && "EUR/USD".equals(((PriceQuote) list.getItemAtPosition(i)).getCode())) {
                    row = String.join("|", Program.allTexts(list.getAdapter().getView(i, null, list)));
                    eurusdRow = list.getChildAt(i - list.getFirstVisiblePosition());
                }
            }
            // on the phone: the header's buttons, the account panel (its pager as high as its page), the tabs and the row
            View quotes = ApplicationDataStorage.getQuotesViewInstance();
            StartApp.assertOnScreen(quotes.findViewById(R.id.header_button_left), quotes.findViewById(R.id.accBadge),
                    quotes.findViewById(R.id.header_button_right), quotes.findViewById(R.id.accPager),
                    quotes.findViewById(R.id.accountAction), quotes.findViewById(R.id.watchlistTabs), list, eurusdRow,
                    eurusdRow.findViewById(R.id.sellwrap), eurusdRow.findViewById(R.id.buywrap));
            assertTrue("EUR/USD row: " + row, row != null && row.contains("Euro vs US Dollar"));
            // The bid shows split in its big figure, pips and fraction: 1.09|30|5 for 1.09305.
            Market.Instrument eurusd = p.servers.quotes.getMarket().get("EUR/USD");
            boolean shown = false;
            for (long t = now - 5000; t <= now; t += 20) {
                String bid = String.format(java.util.Locale.ROOT, "%.5f", eurusd.bid(t));
                shown |= row.contains(bid.substring(0, 4) + "|" + bid.substring(4, 6) + "|" + bid.substring(6));
            }
            assertTrue("a bid the server sent in the last seconds: " + row, shown);
            // the account the app logged on by itself after login: its balance in the account panel
            assertTrue(p.screens.texts().toString(), p.screens.texts().contains("$ 10,000.00"));

            // logged out and in again: the watchlist stored at the first login shows again, and the screen's thread
            // (the test's) is not held waiting for default watchlists, which this user's country has none of
            NavigationBar.navigate(NavigationBar.Action.MORE);
            ShadowLooper.idleMainLooper();
            Steps.pickRow(MainHost.getInstance(), NavigationBar.Action.LOGOUT);
            long step = System.currentTimeMillis();
            p.screens.logIn("demo", "demo", "DEMO");
            long longest = System.currentTimeMillis() - step;
            for (long end = step + 30000; !(p.current() instanceof QuotesView) && System.currentTimeMillis() < end; ) {
                step = System.currentTimeMillis();
                p.run(100);
                longest = Math.max(longest, System.currentTimeMillis() - step);
            }
            assertTrue("the screen's thread was held " + longest + " ms", longest < 5000);
            list = quotesList(ApplicationDataStorage.getQuotesViewInstance());
            List<String> codes = new ArrayList<>();
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof PriceQuote) {
                    codes.add(((PriceQuote) list.getItemAtPosition(i)).getCode());
                }
            }
            assertTrue(codes.toString(), codes.contains("EUR/USD"));
        }
    }

    /**
     * A user with no application empties the watchlist; at the next login the quotes screen, finding no list, checks
     * the platform type. An application the user makes on the web after this login's portal session is then read, and
     * Switch to Real Money shows its denial rather than a new application.
     * (Another graphics mode, so another sandbox: the class's other test launches MainHost, which a sandbox runs once.)
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void applicationMadeAfterLoginIsReadWhenTheQuotesScreenChecksThePlatformType() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/views-platform-type"));
             StartApp.Screens screens = new StartApp.Screens()) {
            String email = "noor@example.com";
            Steps.user(servers, email, "Secret#2024", 0);
            MainHost host = Steps.logIn(screens, email, "Secret#2024", false);
            QuotesView quotes = ApplicationDataStorage.getQuotesViewInstance();
            Steps.until(() -> !quotes.getWatchlists().isEmpty());
            // in the watchlist editor: all the list's instruments selected and deleted
            quotes.findViewById(R.id.header_button_left).performClick();
            WatchlistsView editor = (WatchlistsView) Steps.waitFor(
                    () -> host.getCurrentView() instanceof WatchlistsView ? host.getCurrentView() : null);
            editor.findViewById(R.id.movetostate).performClick();
            editor.findViewById(R.id.header_button_right).performClick();
            editor.findViewById(R.id.header_button_left).performClick();

            NavigationBar.navigate(NavigationBar.Action.MORE);
            ShadowLooper.idleMainLooper();
            Steps.pickRow(host, NavigationBar.Action.LOGOUT);
            LiveData<?> apps = new ViewModelProvider(host).get(MainViewModel.class).getAppsResponse();
            Object before = apps.getValue();
            Steps.logIn(screens, email, "Secret#2024", false);
            // this login's portal session has read the applications: none
            Steps.until(() -> apps.getValue() != before);
            assertEquals("", host.platformAccountType);

            // the user applies on the web; the answers fail the appropriateness test
            servers.portal.portal().nsdata(Steps.request(null, "application", "application_submit",
                    new JSONObject().put("accountHolderEmail", email).put("appropriatenessLevel", "FAIL")));
            for (long end = System.currentTimeMillis() + 15000;
                 host.platformAccountType.isEmpty() && System.currentTimeMillis() < end; ) {
                screens.run(100);
            }
            assertEquals("ThinkTrader", host.platformAccountType);
            Steps.more(host, NavigationBar.Action.SWITCH_TO_LIVE);
            View status = Steps.waitFor(
                    () -> host.getCurrentView() instanceof ApplicationStatusView ? host.getCurrentView() : null);
            assertTrue(Steps.texts(status).toString(), Steps.texts(status).contains("Application Denied"));
        }
    }

    /** The list of the selected watchlist's page. */
    static ListView quotesList(View view) {
        List<ListView> found = new ArrayList<>();
        lists(view, found);
        for (ListView l : found) {
            if (l.getTag(R.id.footer) != null && l.isShown()) {
                return l;
            }
        }
        throw new AssertionError("no quotes list");
    }

    private static void lists(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}

/*
 * Checks watchlists made through the quotes screen's last tab. The form opened from there can be
 * left by its header button. A watchlist added there shows among the screen's names, and again
 * after restoreWatchlists, while adding the same name a second time only raises a dialog. The
 * header's edit button then opens the WatchlistsView. addWatchlist drives the form, and names
 * reads the screen's lists.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import servers.quotes.Market;

/** Watchlists made on the quotes screen (its "add watchlist" tab and the watchlist form). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchlistManageViewTest {

    @Test
    public void createdWatchlistIsStoredAndANameIsTakenOnce() throws Exception {
        try (Program p = new Program()) {
            QuotesView quotes = ApplicationDataStorage.getQuotesViewInstance();
            // backing out of the form leaves the add tab ready to open it again
            TabLayout tabs = quotes.findViewById(R.id.watchlistTabs);
            // The last tab is the add tab: selecting it opens the form, and its left header button
            // must lead back to the quotes screen.
            tabs.getTabAt(tabs.getTabCount() - 1).select();
            p.run(500);
            p.click(p.current().findViewById(R.id.header_button_left));
            assertTrue(String.valueOf(p.current()), p.current() instanceof QuotesView);
            addWatchlist(p, quotes, "Majors");
            assertTrue(names(quotes).contains("Majors"));
            // the next start restores the lists the screen stored
            quotes.restoreWatchlists();
            assertTrue(names(quotes).toString(), names(quotes).contains("Majors"));

            addWatchlist(p, quotes, "Majors");
            assertTrue(p.dialogs().toString(), String.join(" ", p.dialogs()).contains("Watchlist with name 'Majors' already exists"));
            // The second add of Majors must leave exactly one list with that name; names keeps
            // duplicates, so a second copy would make the count 2.
            assertEquals(1, names(quotes).stream().filter("Majors"::equals).count());

            // the header's edit opens the watchlists: their track (each with its rename) and the selected one's list
            p.closeDialogs();
            p.click(quotes.findViewById(R.id.header_button_left));
            View watchlists = p.current();
            assertTrue(String.valueOf(watchlists), watchlists instanceof WatchlistsView);
            ViewGroup track = watchlists.findViewById(R.id.track);
            // The track's last entry must show its rename button, along with the pager and the
            // move label.
            StartApp.assertOnScreen(watchlists.findViewById(R.id.header_title), track.getChildAt(track.getChildCount() - 1).findViewById(R.id.edit),
                    watchlists.findViewById(R.id.pager), watchlists.findViewById(R.id.movetolabel));
        }
    }

    /**
     * Needs QuotesView as the current view. Selecting the last tab opens the WatchlistManageView,
     * the name goes into the TextInputLayout's EditText, and action submits it. On a duplicate
     * name a dialog is left open.
     */
    private static void addWatchlist(Program p, QuotesView quotes, String name) throws InterruptedException {
        TabLayout tabs = quotes.findViewById(R.id.watchlistTabs);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        p.run(500);
        View manage = p.current();
        assertTrue(String.valueOf(manage), manage instanceof WatchlistManageView);
        StartApp.assertOnScreen(manage.findViewById(R.id.header_title), manage.findViewById(R.id.tilwatchlistTitle),
                manage.findViewById(R.id.action));
        ((EditText) ((com.google.android.material.textfield.TextInputLayout) manage.findViewById(R.id.tilwatchlistTitle))
                .getEditText()).setText(name);
        p.click(manage.findViewById(R.id.action));
        p.run(500);
    }

    /**
     * Names in the order getWatchlists gives them, duplicates included.
     */
    private static List<String> names(QuotesView quotes) {
        List<String> names = new ArrayList<>();
        for (QuotesView.Watchlist w : quotes.getWatchlists()) {
            names.add(w.getName());
        }
        return names;
    }

}

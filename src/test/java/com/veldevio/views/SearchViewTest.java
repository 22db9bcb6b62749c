/*
 * Exercises the quotes screen's instrument search end to end on a paused looper. A Program is held
 * in try-with-resources so it is closed when the test ends. The footer view, stored as a tag of
 * the quotes list, is clicked to open the search. Typed text must narrow the results to the single
 * instrument named XAU/USD. That instrument's add control must then bring up a
 * WatchlistContextMenu over the search. After each action, p.run is called before the current view
 * is read, so the action's effects are in place.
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

/** The instrument search the quotes screen opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchViewTest {

    @Test
    public void searchNarrowsTheInstrumentsToTheTypedText() throws Exception {
        try (Program p = new Program()) {
            ListView quotesList = QuotesViewTest.quotesList(ApplicationDataStorage.getQuotesViewInstance());
            // the list's "add" footer opens the search
            ((View) quotesList.getTag(R.id.footer)).performClick();
            p.run(500);
            assertTrue(String.valueOf(p.current()), p.current() instanceof SearchView);
            ((EditText) p.current().findViewById(R.id.searchvalue)).setText("gold");
            p.run(500);
            ListView results = p.current().findViewById(R.id.list);
            List<String> names = new ArrayList<>();
            // Only MarketItem entries are collected, so any other kind of list item is left out
            // and the assertion compares instrument names alone.
            for (int i = 0; i < results.getCount(); i++) {
                if (results.getItemAtPosition(i) instanceof MarketItem) {
                    names.add(((MarketItem) results.getItemAtPosition(i)).getName());
                }
            }
            assertEquals(List.of("XAU/USD"), names);
            // the instrument's row and its "add to watchlist", which opens the watchlists' menu over the search
            View row = null;
            // Child indexes count only laid-out rows, so child i shows adapter position
            // getFirstVisiblePosition() + i. For example, with first visible position 2, child 1
            // shows position 3. The last matching row wins, and row stays null if no instrument
            // row is laid out.
            for (int i = 0; i < results.getChildCount(); i++) {
                if (results.getItemAtPosition(results.getFirstVisiblePosition() + i) instanceof MarketItem) {
                    row = results.getChildAt(i);
                }
            }
            // Checks that the search field and the row's name and add control are actually
            // visible, not just present in the view tree.
            StartApp.assertOnScreen(p.current().findViewById(R.id.searchvalue), row.findViewById(R.id.name), row.findViewById(R.id.add));
            p.click(row.findViewById(R.id.add));
            // The menu is looked up in the current view's tree by type; Steps.find returns null if
            // no such view is there.
            WatchlistContextMenu menu = Steps.find(p.current(), WatchlistContextMenu.class);
            p.run(300);
            ListView watchlists = menu.findViewById(R.id.list);
            StartApp.assertOnScreen(menu.findViewById(R.id.title), watchlists.getChildAt(0), menu.findViewById(R.id.actionwrap));
        }
    }

}

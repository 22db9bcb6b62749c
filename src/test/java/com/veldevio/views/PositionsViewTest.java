/*
 * Opens a sell of GBP/USD through the trading ticket, then closes it from the menu of its row on
 * the positions screen. After the sell the server's demo account must hold one open order; after
 * the close it must hold none open and one closed. Program supplies the logged-in app. Between
 * steps, p.run lets the screens run for a while so server replies and layout can take effect, and
 * p.click does the same after each click.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import servers.quotes.Trading;

/** The positions screen the navigation bar opens and its position menu, against the trading server's replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PositionsViewTest {

    @Test
    public void positionClosedFromItsMenuIsClosedOnTheServer() throws Exception {
        try (Program p = new Program()) {
            // The account must be online before the ticket can send an order.
            p.logOnAccount();
            // The ticket opens on the first feed's GBP/USD in sell mode; its confirm button and
            // then its dialog send the order.
            ApplicationDataStorage.getQuotesViewInstance().openTrading(DataRepository.getFeeds().get(0).getFeedID(),
                    "GBP/USD", TradingView.Mode.SELL);
            p.run(1000);
            p.click(p.current().findViewById(R.id.confirm));
            p.confirmDialog();
            p.run(2000);
            // Program.user reads the server's user map by reflection. The account object is kept
            // and read again after the close.
            Trading.Account account = p.servers.quotes.getTrading().accounts(p.user("demo"), AccountType.DEMO).get(0);
            assertEquals(1, account.orders(PositionState.OPEN).size());

            NavigationBar.navigate(NavigationBar.Action.POSITIONS);
            p.run(1000);
            PositionsView positions = (PositionsView) p.current();
            assertTrue(String.join(" ", Program.allTexts(positions)), String.join(" ", Program.allTexts(positions)).contains("GBP/USD"));
            // the position's row: its group opened, the position tapped
            ExpandableListView list = positions.findViewById(R.id.listopen);
            // The group must be expanded for its child row to exist. The packed position of group
            // 0, child 0 is turned into the flat index the list's click and id calls use, which is
            // 1 when the group header sits at 0.
            list.expandGroup(0);
            int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
            p.run(300);
            // on the phone: the tabs, the list with the position's row, its total under it
            StartApp.assertOnScreen(positions.findViewById(R.id.switchPanel), list,
                    list.getChildAt(row - list.getFirstVisiblePosition()), positions.findViewById(R.id.totalfooter));
            // The flat index is offset by the first visible position just above to get the row's
            // child view.
            list.performItemClick(null, row, list.getItemIdAtPosition(row));
            p.run(300);
            // The position menu is a window of the shown activity, so its close button is looked
            // up in that window's decor view.
            p.click(p.screens.shown().getWindow().getDecorView().findViewById(R.id.tradeClose));
            // "Are you sure you want to close this position?"
            p.confirmDialog();
            p.run(2000);

            // The account is the server's own object, so it reflects the close without being
            // fetched again.
            assertEquals(0, account.orders(PositionState.OPEN).size());
            assertEquals(1, account.orders(PositionState.CLOSED).size());
        }
    }
}

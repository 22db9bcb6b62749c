/*
 * Logs a demo account on, then opens and closes one EUR/USD buy directly at the test trading
 * server so that the day holds one closed trade. It then opens Reports from More and checks the
 * list, the trade's id and code, and the day's net P/L. The P/L is checked against the server
 * account's balance less the opening deposit. The tabs, the trade row, the total and the share
 * button must all lie on screen.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.server.trading.model.PositionEntity;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import servers.quotes.Trading;

/** The reports screen from MoreView: the day's closed trades the trading server reports, and their P/L. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountDetailsViewTest {

    @Test
    public void todaysReportListsTheClosedTradeAndItsProfit() throws Exception {
        // Program is closed by try-with-resources, so its servers and screens stop even on
        // failure.
        try (Program p = new Program()) {
            p.logOnAccount();
            Trading trading = p.servers.quotes.getTrading();
            // The trade is made at the server, not through the app's ticket, so the report must
            // fetch it from the server.
            Trading.Order order = trading.open("demo", AccountType.DEMO, "EUR/USD", PositionSide.BUY, 10000);
            trading.close(order);
            // The user's first demo account is the one the report's P/L is checked against.
            Trading.Account account = trading.accounts(p.user("demo"), AccountType.DEMO).get(0);

            AccountDetailsView reports = (AccountDetailsView) Steps.more(MainHost.getInstance(), NavigationBar.Action.REPORTS);
            ExpandableListView list = reports.findViewById(R.id.listclosed);
            // Returning null keeps waitFor polling until the adapter is set and has a group, since
            // the list is filled only after the report loads.
            ExpandableListAdapter rows = Steps.waitFor(() -> list.getExpandableListAdapter() != null
                    && list.getExpandableListAdapter().getGroupCount() > 0 ? list.getExpandableListAdapter() : null);
            // One group with one child means the one closed trade is listed once, under a single
            // day.
            assertEquals(1, rows.getGroupCount());
            assertEquals(1, rows.getChildrenCount(0));
            PositionEntity trade = (PositionEntity) rows.getChild(0, 0);
            assertEquals(order.id, trade.getId());
            assertEquals("EUR/USD", trade.getCode());
            // the day's net P/L is what the trade booked to the account
            assertEquals(CurrencyFormatter.format(account.getBalance() - 10000, account.currency),
                    ((TextView) reports.findViewById(R.id.plvalue)).getText().toString());
            // the period tabs, the day's trade in the list, its total and the report's button, on the phone's screen
            LinearLayout tabs = reports.findViewById(R.id.track);
            // The first of the period tabs must read Daily.
            assertEquals("Daily", ((TextView) tabs.getChildAt(0)).getText().toString());
            // Child 1 of the list is taken as the trade's row under the day's header, and tab 3
            // must also be on screen, so the tab strip must fit the phone's width.
            StartApp.assertOnScreen(reports.findViewById(R.id.header_title), tabs.getChildAt(3), list.getChildAt(1),
                    reports.findViewById(R.id.plvalue), reports.findViewById(R.id.share));
        }
    }
}

/*
 * Checks a partial close of an equity holding from start to finish. A 12-share AAPL buy is opened
 * straight on the quote server's trading side. The test opens it from the portfolio list, closes 5
 * shares through the close ticket and reads the server's orders. It then goes back to the
 * portfolio and opens its transactions list. The MainHost's current view is polled after each
 * step, since each screen replaces the last.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import servers.quotes.Trading;

/** Selling part of an equity holding from the portfolio's menu: the broker keeps the rest. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradingCloseEQTest {

    @Test
    public void partOfAHoldingSoldLeavesTheRestHeld() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/eq-close"));
             StartApp.Screens screens = new StartApp.Screens()) {
            MainHost host = PositionsViewEQTest.equityAccount(servers, screens);
            Trading.Account account = servers.quotes.getTrading().accounts(servers.quotes.user("eq"), AccountType.DEMO).get(0);
            // Opened on the server, not through the app, so the portfolio starts with one 12-share
            // holding; closing 5 must leave 7.
            servers.quotes.getTrading().open("eq", AccountType.DEMO, "AAPL", PositionSide.BUY, 12);

            NavigationBar.navigate(NavigationBar.Action.EQ_PORTFOLIO);
            PositionsViewEQ portfolio = (PositionsViewEQ) Steps.waitFor(
                    () -> host.getCurrentView() instanceof PositionsViewEQ ? host.getCurrentView() : null);
            ListView holdings = portfolio.findViewById(R.id.listpositions);
            // Row 0 is clicked only once the portfolio has loaded at least one holding.
            Steps.until(() -> holdings.getCount() > 0);
            holdings.performItemClick(null, 0, holdings.getItemIdAtPosition(0));
            View menu = Steps.waitFor(() -> host.getCurrentView() instanceof TradeContextMenuEQ ? host.getCurrentView() : null);
            // A zero height means the menu has not been laid out yet, and the on-screen check
            // would not hold.
            Steps.until(() -> menu.findViewById(R.id.tradeDetails).getHeight() > 0);
            StartApp.assertOnScreen(menu.findViewById(R.id.tradeShowChart), menu.findViewById(R.id.tradeModify),
                    menu.findViewById(R.id.tradeDetails));
            menu.findViewById(R.id.tradeClose).performClick();
            TradingCloseEQ ticket = (TradingCloseEQ) Steps.waitFor(
                    () -> host.getCurrentView() instanceof TradingCloseEQ ? host.getCurrentView() : null);
            ((EditText) ticket.findViewById(R.id.etsharesoramount)).setText("5");
            StartApp.assertOnScreen(ticket.findViewById(R.id.pricepanel), ticket.findViewById(R.id.etsharesoramount),
                    ticket.findViewById(R.id.confirm));
            ticket.findViewById(R.id.confirm).performClick();

            // The closed order on the server carries the 5 units typed, and the open one keeps 12
            // − 5 = 7; a delta of 0 asks for exact equality.
            Steps.until(() -> account.orders(PositionState.CLOSED).size() == 1);
            assertEquals(5, account.orders(PositionState.CLOSED).get(0).units, 0);
            assertEquals(7, account.orders(PositionState.OPEN).get(0).units, 0);

            // the portfolio's transactions list the account's ledger
            portfolio.show();
            portfolio.findViewById(R.id.header_button_right).performClick();
            TransactionsViewEQ transactions = (TransactionsViewEQ) Steps.waitFor(
                    () -> host.getCurrentView() instanceof TransactionsViewEQ ? host.getCurrentView() : null);
            ListView ledger = transactions.findViewById(R.id.listtransactions);
            // Child count, unlike the adapter's count, counts laid-out rows, so getChildAt(0)
            // below is not null.
            Steps.until(() -> ledger.getChildCount() > 0);
            StartApp.assertOnScreen(transactions.findViewById(R.id.header_title), transactions.findViewById(R.id.switchPanel),
                    transactions.findViewById(R.id.sortwrap), ledger.getChildAt(0));
        }
    }
}

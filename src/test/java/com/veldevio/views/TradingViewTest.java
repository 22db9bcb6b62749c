/*
 * Drives one EUR/USD position through its life against the quote server's trading side. A 0.1 buy
 * from the ticket, with take profit and stop loss typed and then switched off, must become one
 * open BUY order whose margin matches the ticket's estimate. Modify Position must then set
 * take-profit and stop-loss prices on it, and Partial Close must leave part of it open. price
 * reads the server's order fields by reflection, and positionMenu reopens the position's menu from
 * the positions screen before each step.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;

import servers.quotes.Trading;

/** The order ticket the quotes screen opens, against the trading server's replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradingViewTest {

    @Test
    public void marketOrderFromTheTicketBecomesAPositionTheServerHolds() throws Exception {
        try (Program p = new Program()) {
            p.logOnAccount();
            ApplicationDataStorage.getQuotesViewInstance().openTrading(DataRepository.getFeeds().get(0).getFeedID(),
                    "EUR/USD", TradingView.Mode.BUY);
            p.run(1000);
            View ticket = p.current();
            assertTrue(String.valueOf(ticket), ticket instanceof TradingView);
            StartApp.assertOnScreen(ticket.findViewById(R.id.header_title), ticket.findViewById(R.id.sellwrap),
                    ticket.findViewById(R.id.buywrap), ticket.findViewById(R.id.ordertypes),
                    ticket.findViewById(R.id.amount), ticket.findViewById(R.id.confirm));
            ((TextView) ticket.findViewById(R.id.amount)).setText("0.1");
            // take profit and stop loss at prices the user types, 50 pips past the ones the switches seed
            ((CompoundButton) ticket.findViewById(R.id.tpSwitch)).setChecked(true);
            ((CompoundButton) ticket.findViewById(R.id.slSwitch)).setChecked(true);
            p.run(300);
            // The seeded prices are moved by 0.0050 in BigDecimal, so no binary rounding creeps
            // in; add keeps the larger scale, so 1.08420 becomes 1.08920, and toPlainString writes
            // it without an exponent.
            TextView tpPrice = ticket.findViewById(R.id.tpPriceValue), slPrice = ticket.findViewById(R.id.slPriceValue);
            String tp = new BigDecimal(tpPrice.getText().toString()).add(new BigDecimal("0.0050")).toPlainString();
            String sl = new BigDecimal(slPrice.getText().toString()).subtract(new BigDecimal("0.0050")).toPlainString();
            tpPrice.setText(tp);
            slPrice.setText(sl);
            // After the ticket runs again, both fields must still hold the typed strings exactly.
            p.run(300);
            assertEquals(tp, tpPrice.getText().toString());
            assertEquals(sl, slPrice.getText().toString());
            ((CompoundButton) ticket.findViewById(R.id.tpSwitch)).setChecked(false);
            ((CompoundButton) ticket.findViewById(R.id.slSwitch)).setChecked(false);
            p.run(300);
            // The estimate is read before confirm, while the ticket is still the current view.
            String estimate = ((TextView) ticket.findViewById(R.id.marginreq)).getText().toString();
            p.click(ticket.findViewById(R.id.confirm));
            // the order's confirmation
            p.confirmDialog();
            p.run(2000);

            Trading.Account account = p.servers.quotes.getTrading().accounts(p.user("demo"), AccountType.DEMO).get(0);
            List<Trading.Order> open = account.orders(PositionState.OPEN);
            // On failure the message lists any open dialogs.
            assertEquals(p.dialogs().toString(), 1, open.size());
            assertEquals("EUR/USD", open.get(0).instrument.code);
            assertEquals(PositionSide.BUY, open.get(0).side);
            Trading.Order order = open.get(0);
            // the ticket's margin estimate is what the server takes for the position: 2% of its value (1:50)
            double taken = order.units * price(order, "price") * order.instrument.marginRate;
            // The estimate text is stripped to digits and dots, so "$1,234.50" reads 1234.5, and
            // it must lie within 1% of what the server takes; a value of 22000 at a rate of 0.02
            // gives 440, with 4.4 of slack.
            assertEquals(estimate, taken, Double.parseDouble(estimate.replaceAll("[^0-9.]", "")), taken * 0.01);

            // the position's Modify Position: take profit and stop loss switched on (the switches seed them)
            View menu = positionMenu(p);
            StartApp.assertOnScreen(menu.findViewById(R.id.tradeInstrument), menu.findViewById(R.id.tradeModify),
                    menu.findViewById(R.id.tradePartialClose), menu.findViewById(R.id.tradeClose));
            p.click(menu.findViewById(R.id.tradeModify));
            View modify = p.current();
            assertTrue(String.valueOf(modify), modify instanceof TradingModifyView);
            ((CompoundButton) modify.findViewById(R.id.tpSwitch)).setChecked(true);
            ((CompoundButton) modify.findViewById(R.id.slSwitch)).setChecked(true);
            p.run(300);
            StartApp.assertOnScreen(modify.findViewById(R.id.header_title), modify.findViewById(R.id.tpvalue),
                    modify.findViewById(R.id.slvalue), modify.findViewById(R.id.confirm));
            p.click(modify.findViewById(R.id.confirm));
            p.run(2000);
            // After the modify, both prices on the server's order must be numbers, not NaN.
            assertFalse(Double.isNaN(price(order, "takeProfit")));
            assertFalse(Double.isNaN(price(order, "stopLoss")));

            // its Partial Close: the slider's first step
            p.click(positionMenu(p).findViewById(R.id.tradePartialClose));
            View partial = p.current();
            assertTrue(String.valueOf(partial), partial instanceof TradingPartialView);
            StartApp.assertOnScreen(partial.findViewById(R.id.header_title), partial.findViewById(R.id.amount),
                    partial.findViewById(R.id.amountseek), partial.findViewById(R.id.confirm));
            p.tap(partial.findViewById(R.id.amountseek), 0, 20);
            p.click(partial.findViewById(R.id.confirm));
            p.run(2000);
            open = account.orders(PositionState.OPEN);
            assertEquals(1, open.size());
            // The one open order must keep fewer units than before but more than none, so the
            // close was partial.
            assertTrue(open.get(0).units + " of " + order.units, open.get(0).units > 0 && open.get(0).units < order.units);
        }
    }

    /** The positions screen's first position's menu, as the user taps its row. */
    private static View positionMenu(Program p) throws InterruptedException {
        NavigationBar.navigate(NavigationBar.Action.POSITIONS);
        p.run(1000);
        ExpandableListView list = p.current().findViewById(R.id.listopen);
        // Group 0 is expanded first so its child row exists.
        list.expandGroup(0);
        // performItemClick takes a flat position, so the packed position of group 0, child 0 is
        // turned into one.
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
        p.run(300);
        return p.current();
    }

    /**
     * Reads a double field of the order by name; setAccessible turns off the language access
     * check, and a wrong name throws NoSuchFieldException.
     */
    private static double price(Trading.Order order, String name) throws ReflectiveOperationException {
        Field field = Trading.Order.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getDouble(order);
    }
}

/*
 * Checks a buy of AAPL on an equity account from start to finish. The ticket gets the buy side, a
 * limit a dollar above the server's ask and 5 shares. Its preview must show the broker's
 * commission, and OK must leave an open AAPL order in user eq's first DEMO account on the server.
 * Each screen change is found by polling the MainHost's current view.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;
import com.veldevio.components.MarketDepthView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.Locale;
import java.util.List;

import servers.quotes.Trading;

/** Buying an equity from its watchlist row: the ticket, the preview with the broker's costs, the order at the broker. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradingViewEQTest {

    @Test
    public void aBuyPreviewedWithItsCostsBecomesAHolding() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/eq-trading"));
             StartApp.Screens screens = new StartApp.Screens()) {
            // The account setup and the AAPL ticket come from helpers shared with
            // PositionsViewEQTest.
            MainHost host = PositionsViewEQTest.equityAccount(servers, screens);
            TradingViewEQ ticket = PositionsViewEQTest.ticket(host, "AAPL");
            ticket.findViewById(R.id.buywrap).performClick();
            // the ticket prices the shares from the broker's snapshot, which comes before the book
            Steps.until(() -> ((ViewGroup) Steps.find(ticket.findViewById(R.id.eqPager), MarketDepthView.class)
                    .findViewById(R.id.contentask)).getChildCount() > 0);
            // a limit order (the ticket's order type) a dollar above the ask: the broker fills it at once
            double limit = servers.quotes.instrument("AAPL").ask(System.currentTimeMillis()) + 1;
            ((EditText) ticket.findViewById(R.id.limitatvalue)).setText(String.format(Locale.ROOT, "%.2f", limit));
            ((EditText) ticket.findViewById(R.id.etsharesoramount)).setText("5");
            // The fields filled above hold 5 and the limit printed with two decimals in
            // Locale.ROOT, so the decimal mark is a dot whatever the default locale is.
            StartApp.assertOnScreen(ticket.findViewById(R.id.pricepanel), ticket.findViewById(R.id.buywrap),
                    ticket.findViewById(R.id.typewrap), ticket.findViewById(R.id.limitatvalue),
                    ticket.findViewById(R.id.etsharesoramount), ticket.findViewById(R.id.preview));
            ticket.findViewById(R.id.preview).performClick();
            TradePreviewView preview = (TradePreviewView) Steps.waitFor(
                    () -> host.getCurrentView() instanceof TradePreviewView ? host.getCurrentView() : null);
            // 0.1% of 5 shares at about 190 is under the least commission: 10 and its 10% tax
            Steps.until(() -> ((TextView) preview.findViewById(R.id.commission)).getText().toString().contains("11.00"));
            // At about 190 a share, 5 shares are worth about 950 and 0.1% of that is 0.95, so the
            // least commission of 10 applies.
            StartApp.assertOnScreen(preview.findViewById(R.id.side), preview.findViewById(R.id.commission),
                    preview.findViewById(R.id.total), preview.findViewById(R.id.tradePreviewOKButton));
            preview.findViewById(R.id.tradePreviewOKButton).performClick();
            // The lambda returns null while the account has no open order, so the wait lasts until
            // the broker has filled the limit.
            List<Trading.Order> held = Steps.waitFor(() -> {
                List<Trading.Order> o = servers.quotes.getTrading().accounts(servers.quotes.user("eq"), AccountType.DEMO).get(0).orders(PositionState.OPEN);
                return o.isEmpty() ? null : o;
            });
            assertEquals("AAPL", held.get(0).instrument.code);
        }
    }
}

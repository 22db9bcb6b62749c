package com.veldevio.views;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.MarketDepthView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/** The market depth of an equity's ticket: the broker's book, five levels a side a spread apart. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MarketDepthViewTest {

    @Test
    public void theTicketShowsTheBrokersBook() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/eq-depth"));
             StartApp.Screens screens = new StartApp.Screens()) {
            MainHost host = PositionsViewEQTest.equityAccount(servers, screens);
            TradingViewEQ ticket = PositionsViewEQTest.ticket(host, "MSFT");
            // the ticket's first page is the depth (the other depth view is the second feed's)
            MarketDepthView depth = Steps.waitFor(() -> {
                MarketDepthView d = Steps.find(ticket.findViewById(R.id.eqPager), MarketDepthView.class);
                return d != null && ((ViewGroup) d.findViewById(R.id.contentask)).getChildCount() == 5 ? d : null;
            });
            ViewGroup asks = depth.findViewById(R.id.contentask), bids = depth.findViewById(R.id.contentbid);
            Steps.until(() -> asks.getChildAt(0).getHeight() > 0);
            StartApp.assertOnScreen(depth.findViewById(R.id.header), bids.getChildAt(0), asks.getChildAt(0));
            assertEquals(5, bids.getChildCount());
            // lowest ask first, highest bid first, each level the instrument's spread (0.06) further out
            for (int n = 1; n < 5; n++) {
                assertEquals(0.06, price(asks, n) - price(asks, n - 1), 1e-6);
                assertEquals(0.06, price(bids, n - 1) - price(bids, n), 1e-6);
            }
        }
    }

    private static double price(ViewGroup side, int row) {
        return Double.parseDouble(((TextView) side.getChildAt(row).findViewById(R.id.price)).getText().toString().replace(",", ""));
    }
}

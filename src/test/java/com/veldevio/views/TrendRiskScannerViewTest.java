/*
 * Opens the TrendRisk scanner from the More menu and checks every row against the quote server's
 * market. The list must hold six instruments on three timescales, 18 rows. Each row's close must
 * match the server's bid just before the row's date. Each stop must lie on the far side of the tip
 * for its direction, and each risk-reward must be positive.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.utils.TrendRiskScannerItem;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import servers.quotes.Market;

/** The TrendRisk scanner from MoreView: the quote server's trend and risk figures of each instrument and timescale. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrendRiskScannerViewTest {

    @Test
    public void scannerListsEachInstrumentsTrendStopAndRiskReward() throws Exception {
        try (Program p = new Program()) {
            TrendRiskScannerView scanner = (TrendRiskScannerView) Steps.more(MainHost.getInstance(),
                    NavigationBar.Action.TRENDRISK_SCANNER);
            ListView list = scanner.findViewById(R.id.listItems);
            // each instrument on three timescales
            Steps.until(() -> list.getCount() == 6 * 3);
            p.run(300);
            StartApp.assertOnScreen(scanner.findViewById(R.id.header_title), scanner.findViewById(R.id.sortswitch),
                    list, list.getChildAt(0), scanner.findViewById(R.id.navigation));
            for (int n = 0; n < list.getCount(); n++) {
                TrendRiskScannerItem item = (TrendRiskScannerItem) list.getItemAtPosition(n);
                // The server's instrument is looked up by the row's symbol; the close check below
                // uses its bid one millisecond before the row's date, with half a tick of slack.
                Market.Instrument i = p.servers.quotes.getMarket().get(item.getSymbol());
                // the close of the last whole bar
                assertEquals(item.getTimescale(), i.bid(item.getDate().getTime() - 1), item.getClose(), i.tickSize() / 2);
                // the stop lies against the trend, below it for a rising one
                assertTrue(item.getDirection() == TrendRiskScannerItem.Direction.UP
                        ? item.getTarget() < item.getTip() : item.getTarget() > item.getTip());
                assertTrue(item.getRiskReward() > 0);
            }
        }
    }
}

/*
 * Opens the EUR/USD chart, waits for its graph, then opens the chart settings from the toolbar's
 * first action. It picks the Ask price type row and leaves through the back button. The chart must
 * then name Ask as its price type, and its last finished bar must close at the quote server's ask
 * price for that time.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import com.pridevia.charting.api.Request;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.veldevio.components.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import servers.quotes.Market;

/** The chart's settings, opened from the chart's toolbar, against the quote server's replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartSettingsViewTest {

    @Test
    public void askPickedInTheChartSettingsMakesTheChartsBarsAskBars() throws Exception {
        try (Program p = new Program()) {
            ChartView chart = ChartViewTest.openChart(p, "EUR/USD");
            GraphView graph = ChartViewTest.readyGraph(chart);
            // the toolbar's first action: the chart's settings
            ViewGroup track = Steps.find(chart, ToolBar.class).findViewById(R.id.tracks);
            // The settings screen may not be current at once, so waitFor polls p.current until it
            // is a ChartSettingsView.
            track.getChildAt(0).performClick();
            ChartSettingsView settings = Steps.waitFor(
                    () -> p.current() instanceof ChartSettingsView ? (ChartSettingsView) p.current() : null);
            ListView list = settings.findViewById(R.id.listData);
            int ask = -1;
            for (int i = 0; i < list.getCount(); i++) {
                // Keeps the index of the last row whose item is the ASK constant; ask stays -1 if
                // no row holds it.
                ask = list.getItemAtPosition(i) == Request.PriceType.ASK ? i : ask;
            }
            // the title, the back button and the Ask row on the phone's screen
            p.run(300);
            // The child index is relative to the first visible row: with ask at 5 and the list
            // scrolled to 2, child 3 is checked.
            StartApp.assertOnScreen(settings.findViewById(R.id.header_title),
                    settings.findViewById(R.id.header_button_left), list.getChildAt(ask - list.getFirstVisiblePosition()));
            list.performItemClick(null, ask, list.getItemIdAtPosition(ask));
            settings.findViewById(R.id.header_button_left).performClick();
            // Leaving through the header's left button must return to this same chart instance.
            Steps.until(() -> p.current() == chart);
            // the chart names the price type in its info line and asks the server for ask bars
            assertEquals("Ask", graph.getPriceTypeName());
            Market.Instrument eurusd = p.servers.quotes.getMarket().get("EUR/USD");
            Steps.until(() -> {
                List<HistoryTickItem> bars = graph.getHistoryData();
                if (bars == null || bars.size() < 2) {
                    return false;
                }
                // The second-to-last bar is finished, while the last is still forming and its
                // close keeps moving.
                HistoryTickItem done = bars.get(bars.size() - 2);
                // Bars are stamped with their end, so the ask is sampled one millisecond earlier,
                // inside the bar; the closes must agree to within 1e-9.
                return Math.abs(done.getClose() - eurusd.ask(done.getTime().getTime() - 1)) < 1e-9;
            });
        }
    }
}

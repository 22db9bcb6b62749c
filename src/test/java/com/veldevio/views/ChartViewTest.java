package com.veldevio.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.veldevio.components.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import servers.quotes.Market;

/** The chart screen opened from a watchlist row, against the quote server's replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartViewTest {

    /** The chart of an instrument, opened as the user opens it: the small chart of its watchlist row tapped. */
    static ChartView openChart(Program p, String code) throws InterruptedException {
        ListView list = QuotesViewTest.quotesList(ApplicationDataStorage.getQuotesViewInstance());
        int row = Steps.waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof PriceQuote
                        && code.equals(((PriceQuote) list.getItemAtPosition(i)).getCode())) {
                    return i;
                }
            }
            return null;
        });
        // the row's small chart, tapped as the user taps it
        list.getAdapter().getView(row, null, list).findViewById(R.id.chartWrap).performClick();
        return Steps.waitFor(() -> p.current() instanceof ChartView ? (ChartView) p.current() : null);
    }

    /** The chart's selected graph, its bars loaded and laid out. */
    static GraphView readyGraph(ChartView chart) throws InterruptedException {
        GraphView graph = chart.getSelectedGraphView();
        Steps.until(() -> graph.isReady && graph.getHeight() > 0);
        return graph;
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void chartFromWatchlistRowShowsTheServersBars() throws Exception {
        try (Program p = new Program()) {
            ChartView chart = openChart(p, "EUR/USD");
            GraphView graph = chart.getSelectedGraphView();
            assertEquals("EUR/USD", graph.getSymbolName());
            Steps.until(() -> graph.isReady);
            long now = System.currentTimeMillis();
            List<HistoryTickItem> bars = graph.getHistoryData();
            // the count of bars the chart asks for, each stamped with its end
            assertEquals(DataRepository.historyRecordsCount, bars.size());
            Market.Instrument eurusd = p.servers.quotes.getMarket().get("EUR/USD");
            HistoryTickItem done = bars.get(bars.size() - 2), last = bars.get(bars.size() - 1);
            long end = done.getTime().getTime(), barMillis = last.getTime().getTime() - end;
            assertArrayEquals(eurusd.bar(end - barMillis, end),
                    new double[] {done.getOpen(), done.getHigh(), done.getLow(), done.getClose()}, 1e-9);
            // the forming bar closes at a bid the server had in the last seconds
            boolean sent = false;
            for (long t = now - 5000; t <= now; t += 10) {
                sent |= Math.abs(eurusd.bid(t) - last.getClose()) < 1e-9;
            }
            assertTrue("last close " + last.getClose(), sent);
            // on the phone's screen: the header's search and back, the prices, the toolbar, the chart, the timeframe
            p.run(300);
            StartApp.assertOnScreen(chart.findViewById(R.id.header_button_left),
                    chart.findViewById(R.id.header_button_right), chart.findViewById(R.id.symbolname),
                    chart.findViewById(R.id.sellwrap), chart.findViewById(R.id.buywrap), chart.findViewById(R.id.spread),
                    chart.findViewById(R.id.toolbarcontainer),
                    ((ViewGroup) Steps.find(chart, ToolBar.class).findViewById(R.id.tracks)).getChildAt(0), graph,
                    chart.findViewById(R.id.wheelAction));
            // the timeframe button's sheet: H4 picked there, the chart loads four-hour bars
            p.click(chart.findViewById(R.id.wheelAction));
            View h4 = Steps.waitFor(() -> Steps.withText(chart.findViewById(R.id.drawer), "H4"));
            StartApp.assertOnScreen(h4);
            p.click((View) h4.getParent());
            Steps.until(() -> {
                List<HistoryTickItem> h = graph.getHistoryData();
                return graph.isReady && h.size() > 3 && h.get(h.size() - 2).getTime().getTime()
                        - h.get(h.size() - 3).getTime().getTime() == 4 * 3600_000L;
            });
        }
    }
}

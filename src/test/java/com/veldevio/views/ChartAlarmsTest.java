package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.veldevio.components.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import servers.quotes.Alarms;
import servers.quotes.QuoteServer;

/** A price alarm set on the chart, against the alarms of the quote server's replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartAlarmsTest {

    @Test
    public void priceAlarmSetOnTheChartIsHeldAndDrawnAsALine() throws Exception {
        try (Program p = new Program()) {
            ChartView chart = ChartViewTest.openChart(p, "EUR/USD");
            ChartViewTest.readyGraph(chart);
            // the toolbar's Alarms (the chart may lay its panes out again): its header and choices on the screen
            ViewGroup track = Steps.find(chart, ToolBar.class).findViewById(R.id.tracks);
            p.click(track.getChildAt(11));
            GraphView graph = ChartViewTest.readyGraph(chart);
            ChartViewTest.draw(graph);
            StartApp.assertOnScreen(chart.findViewById(R.id.header_title_alarm),
                    chart.findViewById(R.id.btnalarmtoolbarclose), chart.findViewById(R.id.btnaddpricealarm),
                    chart.findViewById(R.id.btnaddindicatoralarm));
            // "price alarm": its hint and Done, and a touch on the chart
            p.click(chart.findViewById(R.id.btnaddpricealarm));
            StartApp.assertOnScreen(chart.findViewById(R.id.pricealarmpanelcaption),
                    chart.findViewById(R.id.btnpricealarmdone));
            RectF pane = graph.getMainPane().getRect();
            float x = pane.centerX(), y = pane.top + pane.height() / 4;
            double touched = graph.getMainPane().getPriceAtYPosition(y);
            graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            graph.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
            QuoteServer.User demo = p.user("demo");
            // the trigger question (on a closed bar or in real time), answered
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            List<Alarms.Alarm> held = Steps.waitFor(() -> {
                List<Alarms.Alarm> of = p.servers.quotes.getAlarms().of(demo);
                return of.isEmpty() ? null : of;
            });
            assertEquals(1, held.size());
            assertTrue(held.get(0).xml, held.get(0).xml.contains("quoteCode=\"EUR/USD\""));
            // the alarm comes back from the server and the chart draws its line at the price touched
            int positive = StyleRepository.AppTemplate.getPositiveColor() | 0xFF000000;
            Steps.until(() -> {
                Bitmap drawn = ChartViewTest.draw(graph);
                int row = Math.round(graph.getMainPane().getYPositionAtPrice(touched)), n = 0;
                for (int i = (int) pane.left; i < (int) pane.right; i++) {
                    for (int r = row - 1; r <= row + 1; r++) {
                        n += (drawn.getPixel(i, r) | 0xFF000000) == positive ? 1 : 0;
                    }
                }
                return n > pane.width() / 2;
            });
        }
    }
}

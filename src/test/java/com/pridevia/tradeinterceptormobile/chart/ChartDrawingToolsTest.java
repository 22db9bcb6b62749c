/*
 * Tests the Fibonacci retracement drawing tool on the chart screen. The test picks the tool from
 * the chart toolbar's tools list and places it with a drag. It checks that the two stored prices
 * match the touch rows and that the 61.8% level is painted in its colour. It then drags the tool
 * by that level, checks that both prices shift, hides the level in its properties and checks that
 * its pixels are gone. The helper near counts pixels close to a colour on three rows of a drawn
 * bitmap.
 */
package com.pridevia.tradeinterceptormobile.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci.FibonacciRetracement;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** A drawing tool on the chart screen (its own class: the chart keeps its tools in static state, as one process does). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartDrawingToolsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void fibonacciRetracementPlacedByTouchDrawsItsLevels() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            GraphView gv = ChartScreensTest.chartWith(ChartScreensTest.rising(30));
            ChartScreensTest.draw(gv);
            // the chart toolbar's tools: the Fibonacci retracement's row on the screen, picked; the user then drags
            // from one point to another
            ViewGroup track = ((View) gv.getChartView()).findViewById(R.id.toolbar).findViewById(R.id.tracks);
            // Clicks the ninth child of the toolbar's tracks group. Idling the paused main looper
            // runs the queued work, so the tools list can be read from the host afterwards.
            track.getChildAt(8).performClick();
            ShadowLooper.idleMainLooper();
            ListView tools = MainHost.getInstance().findViewById(R.id.listTools);
            int row = 0;
            // Compares by reference with the entry ToolsHelper registers for the type, so row ends
            // at that entry's adapter position.
            while (tools.getItemAtPosition(row) != ToolsHelper.findByType(ToolType.FibonacciRetracement)) {
                row++;
            }
            // A ListView only holds views for its visible rows, so the child index is the adapter
            // row minus the first visible position.
            StartApp.assertOnScreen(tools.getChildAt(row - tools.getFirstVisiblePosition()));
            tools.performItemClick(null, row, row);
            ChartScreensTest.draw(gv);
            // On the 800x480 chart this gives x1 200, y1 120, x2 400, y2 288.
            float x1 = gv.getWidth() / 4f, y1 = gv.getHeight() / 4f, x2 = gv.getWidth() / 2f, y2 = gv.getHeight() * 0.6f;
            long t = SystemClock.uptimeMillis();
            // The drag runs down, move, move, up, 100 ms apart, all sharing the down time t.
            gv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
            gv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
            gv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x2, y2, 0));
            gv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x2, y2, 0));
            AbstractTool tool = null;
            // If several are present, the last FibonacciRetracement in the pane's object list is
            // kept.
            for (GraphObject object : gv.getMainPane().getGraphObjectList()) {
                if (object instanceof FibonacciRetracement) {
                    tool = (AbstractTool) object;
                }
            }
            assertTrue("no tool on the chart", tool != null);
            // placed; the user taps away from it
            gv.clearSelectedTool();
            List<Double> prices = tool.getPriceArray();
            assertEquals(2, prices.size());
            // the points hold the prices under the finger
            assertEquals(gv.getMainPane().getPriceAtYPosition(y1), Math.max(prices.get(0), prices.get(1)), 1e-6);
            assertEquals(gv.getMainPane().getPriceAtYPosition(y2), Math.min(prices.get(0), prices.get(1)), 1e-6);
            // the 61.8% level lies 61.8% of the way from the second point to the first
            int levelY = Math.round(gv.getMainPane().getYPositionAtPrice(prices.get(1) + (prices.get(0) - prices.get(1)) * 0.618));
            int green = Color.rgb(144, 238, 144);
            // The level counts as drawn when more than 10 pixels on rows levelY-1 to levelY+1 are
            // near its colour.
            assertTrue(near(ChartScreensTest.draw(gv), levelY, green) > 10);
            // the user drags the tool by its 61.8% level 40 px down (a later touch: one within 300 ms is a double tap)
            Thread.sleep(400);
            // xm is 300, the middle x of the first drag; the pointer moves straight down by dy.
            float xm = (x1 + x2) / 2, dy = 40;
            // The clock is read again after the sleep so the new events carry current times.
            t = SystemClock.uptimeMillis();
            gv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xm, levelY, 0));
            gv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, xm, levelY + dy / 2, 0));
            gv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, xm, levelY + dy, 0));
            gv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, xm, levelY + dy, 0));
            gv.clearSelectedTool();
            prices = tool.getPriceArray();
            // Both points move by the same 40 px, so each price is the one at its old row plus dy.
            assertEquals(gv.getMainPane().getPriceAtYPosition(y1 + dy), Math.max(prices.get(0), prices.get(1)), 1e-6);
            assertEquals(gv.getMainPane().getPriceAtYPosition(y2 + dy), Math.min(prices.get(0), prices.get(1)), 1e-6);
            levelY = Math.round(gv.getMainPane().getYPositionAtPrice(prices.get(1) + (prices.get(0) - prices.get(1)) * 0.618));
            // hiding the level in its properties takes it off the chart
            for (ToolProperty level : tool.findLevelsGroupProperty().getInnerProperties()) {
                // Key 1000 is compared with 0.618f widened to a double. That matches a stored
                // value equal to the float, not the exact decimal 0.618.
                if (Double.valueOf(0.618f).equals(level.findPropertyAtKey(1000).getValue())) {
                    level.findStyleProperty(ToolPropertyIndex.Visible.getCode()).setValue(false);
                }
            }
            // Once the level is hidden, no pixel on the moved level's rows is near its colour.
            assertEquals(0, near(ChartScreensTest.draw(gv), levelY, green));
        }
    }


    /** Pixels of the colour (within a small distance) on the rows around y. */
    private static int near(Bitmap bitmap, int y, int color) {
        int count = 0;
        // Rows are clamped to the bitmap, so y 0 scans rows 0 and 1 only.
        for (int row = Math.max(0, y - 1); row <= Math.min(bitmap.getHeight() - 1, y + 1); row++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, row);
                // Uses the sum of the absolute channel differences and ignores alpha. For example,
                // (150, 238, 140) against (144, 238, 144) gives 6 + 0 + 4 = 10, which counts.
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    count++;
                }
            }
        }
        return count;
    }
}

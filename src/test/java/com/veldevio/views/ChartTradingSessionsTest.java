/*
 * Opens the EUR/USD chart and adds Trading Sessions from the indicators screen's list. It draws
 * the graph to a bitmap and counts, for each standard session, the pixels that match that
 * session's colour blended over the chart background. At least two sessions must each cover more
 * than 100 pixels. It then opens the indicator's properties and adds a session, clears the
 * session's start and presses OK. An "Invalid value" dialog must appear while the session editor
 * stays current. The two helpers do the colour blending and the tolerant pixel comparison.
 */
package com.veldevio.views;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.specialindicators.TradingSessions;
import com.pridevia.tradeinterceptormobile.wrappers.IndicatorData;
import com.veldevio.components.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The trading-sessions overlay on the chart of the quote server's bars (hourly, around the clock). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTradingSessionsTest {

    @Test
    public void tradingSessionsAddedToTheChartShadeTheirHours() throws Exception {
        try (Program p = new Program()) {
            ChartView chart = ChartViewTest.openChart(p, "EUR/USD");
            GraphView graph = ChartViewTest.readyGraph(chart);
            // the toolbar's indicators: the screen of the chart's indicators (none yet), its "+": the list to pick from
            ViewGroup track = Steps.find(chart, ToolBar.class).findViewById(R.id.tracks);
            // Child 5 of the toolbar's tracks opens the chart's indicators screen.
            p.click(track.getChildAt(5));
            View indicators = p.current();
            StartApp.assertOnScreen(indicators.findViewById(R.id.header_title),
                    indicators.findViewById(R.id.header_button_right), indicators.findViewById(R.id.noindicators));
            p.click(indicators.findViewById(R.id.header_button_right));
            ListView list = p.current().findViewById(R.id.list);
            StartApp.assertOnScreen(p.current().findViewById(R.id.indicatortypeswitch), list.getChildAt(1));
            // Trading Sessions picked
            int row = 0;
            // Rows are compared by identity with the entry IndicatorHelper finds by the class
            // name.
            while (list.getItemAtPosition(row) != IndicatorHelper.findByClassName("TradingSessions")) {
                row++;
            }
            list.performItemClick(null, row, row);
            // Runs the app for 300 ms so the added indicator is in place before the graph is
            // drawn.
            p.run(300);
            Bitmap drawn = ChartViewTest.draw(graph);
            // the background under the hours of one session alone shaded with its colour: the chart's bars span
            // most of a day, so at least two sessions show
            int background = graph.getTheme().getCommonProps().getBackgroundColor();
            List<Integer> shaded = new ArrayList<>();
            // For each session, every pixel of the bitmap is tested, and the count of near matches
            // is stored in the sessions' order.
            for (TradingSessions.SessionInfo session : TradingSessions.SessionInfo.getstandardSessions()) {
                int n = 0;
                for (int i = 0; i < drawn.getWidth(); i++) {
                    for (int r = 0; r < drawn.getHeight(); r++) {
                        n += near(drawn.getPixel(i, r), over(background, session.getColor())) ? 1 : 0;
                    }
                }
                shaded.add(n);
            }
            // A count above 100 counts as shaded; on failure the message shows all the counts and
            // the number of visible bars.
            assertTrue(shaded + " over " + graph.getNumVisibleItems() + " bars", shaded.stream().filter(n -> n > 100).count() >= 2);
            // back on the chart's indicators: Trading Sessions' properties, its sessions' Add: the session's editor
            ListView listed = p.current().findViewById(R.id.listIndicators);
            row = 0;
            // Skips rows that are not IndicatorData, or that hold another indicator, until it
            // reaches the Trading Sessions row.
            while (!(listed.getItemAtPosition(row) instanceof IndicatorData)
                    || !(((IndicatorData) listed.getItemAtPosition(row)).getIndicator() instanceof TradingSessions)) {
                row++;
            }
            listed.performItemClick(null, row, row);
            p.run(300);
            p.click(Steps.withText(p.current(), "Add"));
            View editor = p.current();
            StartApp.assertOnScreen(editor.findViewById(R.id.header_title), editor.findViewById(R.id.tvname),
                    editor.findViewById(R.id.etname), editor.findViewById(R.id.tvstart), editor.findViewById(R.id.etstart),
                    editor.findViewById(R.id.tvstop), editor.findViewById(R.id.etstop), editor.findViewById(R.id.cvColor),
                    editor.findViewById(R.id.onnoff), editor.findViewById(R.id.buttonok));
            // its start cleared, OK: the editor stays and says the value is invalid
            ((EditText) editor.findViewById(R.id.etstart)).setText("");
            // OK is pressed with the start field empty.
            p.click(editor.findViewById(R.id.buttonok));
            // The error shows as a fragment tagged TMDialog, so the fragment manager is polled
            // until it holds one.
            Fragment dialog = Steps.waitFor(() -> MainHost.getInstance().getSupportFragmentManager().findFragmentByTag("TMDialog"));
            // Idling the main looper lets the dialog build its view before its texts are read.
            ShadowLooper.idleMainLooper();
            assertTrue(Steps.texts(dialog.getView()).contains("Invalid value"));
            // The editor must still be the current view, the very same instance.
            assertSame(editor, p.current());
        }
    }

    /** a translucent colour laid over an opaque one */
    private static int over(int under, int top) {
        // Each channel becomes under·(1−a)+top·a, rounded, using the top colour's alpha as a
        // fraction. E.g. alpha 128 gives a ≈ 0.502, so red 255 under red 0 gives 127; the result
        // is opaque.
        float a = Color.alpha(top) / 255f;
        return Color.rgb(Math.round(Color.red(under) * (1 - a) + Color.red(top) * a),
                Math.round(Color.green(under) * (1 - a) + Color.green(top) * a),
                Math.round(Color.blue(under) * (1 - a) + Color.blue(top) * a));
    }

    /**
     * Alpha is ignored, and each of red, green and blue may differ by at most 2 to allow for the
     * rounding in over.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) <= 2 && Math.abs(Color.green(a) - Color.green(b)) <= 2
                && Math.abs(Color.blue(a) - Color.blue(b)) <= 2;
    }
}

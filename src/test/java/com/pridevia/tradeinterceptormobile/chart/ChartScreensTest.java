package com.pridevia.tradeinterceptormobile.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.BollingerBands;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.SimpleMovingAverage;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager;
import com.pridevia.tradeinterceptormobile.svg.PathView;
import com.pridevia.tradeinterceptormobile.views.IndicatorsLevelsView;
import com.pridevia.tradeinterceptormobile.views.IndicatorsView;
import com.pridevia.tradeinterceptormobile.views.TemplateItemView;
import com.pridevia.tradeinterceptormobile.views.TemplatesView;
import com.pridevia.tradeinterceptormobile.views.ThemeSelectorView;
import android.graphics.Canvas;
import android.view.View;

import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.BoxIndicatorData;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.veldevio.views.ChartView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The chart screen as the program joins it: MainHost started against the servers' replacements, its ChartView
 * (ChartView.createDefaultChart, as ApplicationDataStorage makes it) and the GraphView of its selected pane, fed bars the way the history
 * downloader hands them in (addHistoryTicks: bulk bars, then the bar that ends the load).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartScreensTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The selected chart of MainHost's chart screen holding bars of the given closes, each opening at the previous close, handed in as the
     * history downloader hands them: bulk bars, then the bar that ends the load. EUR/USD: 5 decimals, a pip of 0.0001.
     */
    static GraphView chartWith(double... closes) {
        MainHost host = Robolectric.buildActivity(MainHost.class).setup().get();
        // the chart screen as ApplicationDataStorage makes it for MainHost (made again here: the views it keeps are
        // static and outlive the MainHost of an earlier test)
        GraphView gv = ChartView.createDefaultChart(host).getSelectedGraphView();
        MarketItem item = new MarketItem("VTFeed", "EUR/USD", "Euro vs US Dollar", "Forex");
        item.setDecimalPrecision(5);
        item.setTickSize(0.00001);
        gv.setCurrentMarketItem(item);
        List<HistoryTickItem> bars = new ArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            // each bar opens at the previous close
            double open = closes[Math.max(0, i - 1)];
            HistoryTickItem bar = new HistoryTickItem();
            bar.setTime(new Date(1_700_000_000_000L + i * 60_000L));
            bar.setOpen(open);
            bar.setHigh(Math.max(open, closes[i]));
            bar.setLow(Math.min(open, closes[i]));
            bar.setClose(closes[i]);
            bar.setReqID(gv.getRequestID());
            bar.setContinousFlag(i == closes.length - 1 ? 2 : 1);
            bars.add(bar);
        }
        gv.addHistoryTicks(bars);
        gv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        gv.layout(0, 0, 800, 480);
        return gv;
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if ((bitmap.getPixel(x, y) | 0xFF000000) == (color | 0xFF000000)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static void assertBox(BoxIndicatorData box, BoxIndicatorData.BoxDataState state, double open, double close) {
        assertEquals(state, box.getState());
        assertEquals(open, box.getOpenPrice(), 1e-9);
        assertEquals(close, box.getClosePrice(), 1e-9);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachChartTypeComputesAndDrawsTheBars() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            // a rise of 35 pips, a fall of 50 pips; the last bar is still forming
            GraphView gv = chartWith(1.0850, 1.0865, 1.0885, 1.0855, 1.0835, 1.0835);
            GraphViewTheme theme = gv.getTheme();

            gv.setChartItemType(ChartType.CANDLE);
            assertEquals(ChartType.CANDLE, gv.getGraphIndicator().getIndicatorType());
            Bitmap candles = draw(gv);
            assertTrue(count(candles, theme.getCandleProps().getBullCandleColor()) > 0);
            assertTrue(count(candles, theme.getCandleProps().getBearCandleColor()) > 0);

            gv.setChartItemType(ChartType.BAR);
            Bitmap bars = draw(gv);
            assertTrue(count(bars, theme.getBarsProps().getBarUpColor()) > 0);
            assertTrue(count(bars, theme.getBarsProps().getBarDownColor()) > 0);

            gv.setChartItemType(ChartType.LINE);
            assertTrue(count(draw(gv), theme.getLinesProps().getLineColor()) > 0);

            // Heikin-Ashi: close = (O + H + L + C) / 4, open = the middle of the previous HA body;
            // bar 1 is O 1.0850, H 1.0865, L 1.0850, C 1.0865
            gv.setChartItemType(ChartType.HEIKINASHI);
            com.pridevia.indicators.queues.DoubleList[] ha = gv.getGraphIndicator().getResult();
            assertEquals(1.08575, ha[3].get(1), 1e-9);
            assertEquals(1.0850, ha[0].get(1), 1e-9);
            assertEquals((1.0850 + 1.08575) / 2, ha[0].get(2), 1e-9);

            // Renko, boxes of 20 pips (0.002) on closed bars, from 1.084 (the first close snapped to a box):
            // up to 1.086, up to 1.088, then a reversal needs a close below 1.084: a down box 1.086 -> 1.084
            gv.setChartItemType(ChartType.RENKO);
            List<Object> renko = gv.getGraphIndicator().getDataSource();
            assertEquals(3, renko.size());
            assertBox((BoxIndicatorData) renko.get(0), BoxIndicatorData.BoxDataState.UP, 1.084, 1.086);
            assertBox((BoxIndicatorData) renko.get(1), BoxIndicatorData.BoxDataState.UP, 1.086, 1.088);
            assertBox((BoxIndicatorData) renko.get(2), BoxIndicatorData.BoxDataState.DOWN, 1.086, 1.084);
            Bitmap bricks = draw(gv);
            assertTrue(count(bricks, theme.getRenkoProps().getColorUpTrend()) > 0);
            assertTrue(count(bricks, theme.getRenkoProps().getColorDownTrend()) > 0);

            // Kagi, reversal 0.3%: the line rises to 1.0885, a pullback to 1.0855 is less than 0.3%,
            // the fall to 1.0835 turns it
            gv.setChartItemType(ChartType.KAGI);
            List<Object> kagi = gv.getGraphIndicator().getDataSource();
            assertEquals(2, kagi.size());
            assertBox((BoxIndicatorData) kagi.get(0), BoxIndicatorData.BoxDataState.UP, 1.0850, 1.0885);
            assertBox((BoxIndicatorData) kagi.get(1), BoxIndicatorData.BoxDataState.DOWN, 1.0885, 1.0835);

            // point & figure, boxes of 0.002, one box reversal: a column of Xs over every whole box the rise
            // reached (1.084 to 1.088; the high of 1.0885 fills no box above), then an O from 1.086 down to 1.084
            gv.setChartItemType(ChartType.POINT_AND_FIGURE);
            List<Object> columns = gv.getGraphIndicator().getDataSource();
            assertEquals(2, columns.size());
            List<BoxIndicatorData> xs = (List<BoxIndicatorData>) columns.get(0);
            List<BoxIndicatorData> os = (List<BoxIndicatorData>) columns.get(1);
            assertEquals(2, xs.size());
            assertBox(xs.get(1), BoxIndicatorData.BoxDataState.UP, 1.086, 1.088);
            assertEquals(1, os.size());
            assertBox(os.get(0), BoxIndicatorData.BoxDataState.DOWN, 1.086, 1.084);
            Bitmap pf = draw(gv);
            assertTrue(count(pf, theme.getPfProps().getColorUpTrend()) > 0);
            assertTrue(count(pf, theme.getPfProps().getColorDownTrend()) > 0);
        }
    }

    @Test
    public void renkoLaysOneBrickForEachWholeBoxTheCloseMoved() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            // boxes of 0.002 from 1.084; each close lies a quarter box past its last whole brick, and the last bar is
            // still forming
            GraphView gv = chartWith(1.0850, 1.0895, 1.0925, 1.0855, 1.0815, 1.0885, 1.0885);
            gv.setChartItemType(ChartType.RENKO);
            List<Object> renko = gv.getGraphIndicator().getDataSource();
            double[][] bricks = {
                    // 2.75 boxes up from the seed: two bricks, to 1.088
                    {1, 1.084, 1.086}, {1, 1.086, 1.088},
                    // on up to 1.0925: 1.088 -> 1.090 and 1.090 -> 1.092
                    {1, 1.088, 1.090}, {1, 1.090, 1.092},
                    // reversal to 1.0855: 1.090 -> 1.088 and 1.088 -> 1.086
                    {-1, 1.090, 1.088}, {-1, 1.088, 1.086},
                    // on down to 1.0815: 1.086 -> 1.084 and 1.084 -> 1.082
                    {-1, 1.086, 1.084}, {-1, 1.084, 1.082},
                    // reversal to 1.0885: 1.084 -> 1.086 and 1.086 -> 1.088
                    {1, 1.084, 1.086}, {1, 1.086, 1.088}};
            assertEquals(bricks.length, renko.size());
            for (int i = 0; i < bricks.length; i++) {
                assertBox((BoxIndicatorData) renko.get(i), bricks[i][0] > 0 ? BoxIndicatorData.BoxDataState.UP
                        : BoxIndicatorData.BoxDataState.DOWN, bricks[i][1], bricks[i][2]);
            }
        }
    }

    static double[] rising(int count) {
        double[] closes = new double[count];
        for (int i = 0; i < count; i++) {
            closes[i] = 1.0850 + i * 0.0001;
        }
        return closes;
    }

    @Test
    public void indicatorAddedOnTheChartComputesOverItsBars() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            GraphView gv = chartWith(rising(16));
            // as the indicator selector adds the row picked in the indicators screen
            IndicatorsView indicators = new IndicatorsView(MainHost.getInstance(), null);
            indicators.show(gv, false);
            indicators.addIndicator(IndicatorHelper.findByClassName("SimpleMovingAverage"), null);
            draw(gv);
            List<AbstractIndicator> onChart = gv.getMainPane().getAllIndicators(true);
            AbstractIndicator added = onChart.get(onChart.size() - 1);
            assertTrue(added instanceof SimpleMovingAverage);
            DoubleList sma = added.getResult()[0];
            // period 14 over closes 1.0850, 1.0851, ...: no value for the first 13 bars, then the mean of the last 14
            assertEquals(16, sma.size());
            assertTrue(Double.isNaN(sma.get(12)));
            assertEquals(1.0850 + 6.5 * 0.0001, sma.get(13), 1e-9);
            assertEquals(1.0850 + 8.5 * 0.0001, sma.get(15), 1e-9);
        }
    }

    @Test
    public void levelTypedWithMoreDigitsThanThePaneShowsIsKeptWhenItsRowIsBoundAgain() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            GraphView gv = chartWith(rising(16));
            IndicatorsView indicators = new IndicatorsView(MainHost.getInstance(), null);
            indicators.show(gv, false);
            indicators.addIndicator(IndicatorHelper.findByClassName("RelativeStrengthIndex"), null);
            List<Pane> panes = gv.getPaneList();
            AbstractIndicator rsi = panes.get(panes.size() - 1).getAllIndicators(true).get(0);
            // the levels screen of the RSI (levels 30 and 70, two decimals): the 30 row set to 30.125
            IndicatorsLevelsView levels = new IndicatorsLevelsView(MainHost.getInstance(), null);
            levels.show(rsi.findLevelsGroupProperty());
            ShadowLooper.idleMainLooper();
            ListView list = levels.findViewById(R.id.list);
            View row = list.getChildAt(0);
            StartApp.assertOnScreen(row.findViewById(R.id.value), row.findViewById(R.id.visible));
            ((EditText) row.findViewById(R.id.value)).setText("30.125");
            // hiding the level redraws the rows, which show it rounded; the level keeps what was typed
            row.findViewById(R.id.visible).performClick();
            ShadowLooper.idleMainLooper();
            IndicatorPropertyX level = rsi.findLevelsGroupProperty().getInnerProperties().get(0);
            assertEquals(30.125, (Double) level.findPropertyAtKey(AbstractIndicator.kLevelFiledTypeValue).getValue(), 0);
        }
    }

    @Test
    public void pathLargerThanItsViewIsScaledIntoTheMiddleOfIt() {
        PathView view = new PathView(RuntimeEnvironment.getApplication(), null);
        view.setColor(Color.BLUE);
        // a 200x100 rectangle in a 100x50 view: scaled by 0.49 and drawn from x 1 to 99
        view.setData("M0,0 L200,0 200,100 0,100 z");
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 50);
        Bitmap drawn = draw(view);
        assertEquals(Color.BLUE, drawn.getPixel(5, 25));
        assertEquals(Color.BLUE, drawn.getPixel(95, 25));
    }

    @Test
    public void themeChosenInTheThemesScreenRecoloursTheChartAndStays() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            GraphView gv = chartWith(rising(10));
            List<GraphViewTheme> themes = GraphViewThemesManager.getInstance().getThemes();
            int index = 0;
            while (themes.get(index).getCommonProps().getBackgroundColor() == gv.getTheme().getCommonProps().getBackgroundColor()) {
                index++;
            }
            GraphViewTheme chosen = themes.get(index);
            ThemeSelectorView selector = new ThemeSelectorView(MainHost.getInstance(), null);
            selector.show(gv);
            ShadowLooper.idleMainLooper();
            // the saved themes, the preview and the footer's buttons on the phone's screen
            ListView list = selector.findViewById(R.id.list);
            StartApp.assertOnScreen(list.getChildAt(index), selector.findViewById(R.id.previewgraphview),
                    selector.findViewById(R.id.applytoall));
            list.performItemClick(null, index, index);
            assertEquals(chosen.getKey(), gv.getTheme().getKey());
            Bitmap screen = draw(gv);
            // the background is the chosen theme's
            assertTrue(count(screen, chosen.getCommonProps().getBackgroundColor()) > screen.getWidth() * screen.getHeight() / 2);
            // a chart of the same pane made again (the next start) shows the chosen theme
            GraphView again = new GraphView(gv.getChartView(), MainHost.getInstance(), null, gv.getGraphID());
            assertEquals(chosen.getKey(), again.getTheme().getKey());
        }
    }

    @Test
    public void themesDeletedDownToFourStillLeaveADefaultTheme() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            chartWith(rising(10));
            GraphViewThemesManager manager = GraphViewThemesManager.getInstance();
            // the user deletes themes in the themes screen until four are left
            List<GraphViewTheme> themes = manager.getThemes();
            for (int i = 4; i < themes.size(); i++) {
                manager.deleteTheme(themes.get(i));
            }
            // the app's colour template changed in the settings resets the charts' default theme: the last one left
            manager.resetDefaultThemeKey();
            assertEquals(themes.get(3).getKey(), manager.getDefaultTheme().getKey());
        }
    }

    @Test
    public void templateSavedFromOneChartIsAppliedToAnother() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            GraphView gv = chartWith(rising(20));
            MainHost host = MainHost.getInstance();
            IndicatorsView indicators = new IndicatorsView(host, null);
            indicators.show(gv, false);
            indicators.addIndicator(IndicatorHelper.findByClassName("BollingerBands"), null);

            // templates screen, "+", a name, save
            TemplatesView templates = new TemplatesView(host, null);
            templates.show(gv, false);
            templates.findViewById(R.id.header_button_right).performClick();
            TemplateItemView item = (TemplateItemView) host.getCurrentView();
            ShadowLooper.idleMainLooper();
            StartApp.assertOnScreen(item.findViewById(R.id.name), item.findViewById(R.id.header_button_right));
            ((EditText) item.findViewById(R.id.name)).setText("Bands");
            item.findViewById(R.id.header_button_right).performClick();
            ShadowLooper.idleMainLooper();

            // the indicators go; the template is picked in the templates screen and confirmed
            gv.applyChartTemplate(new TemplateInfo());
            assertEquals(0, gv.getMainPane().getAllIndicators(true).size());
            TemplatesView again = new TemplatesView(host, null);
            again.show(gv, false);
            ShadowLooper.idleMainLooper();
            ListView list = again.findViewById(R.id.listTemplates);
            StartApp.assertOnScreen(again.findViewById(R.id.switchPanel), list.getChildAt(0));
            int row = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object entry = list.getAdapter().getItem(i);
                if (entry instanceof TemplateInfo && "Bands".equals(((TemplateInfo) entry).getName())) {
                    row = i;
                }
            }
            assertTrue("template not listed", row >= 0);
            list.performItemClick(null, row, row);
            ShadowLooper.idleMainLooper();
            Fragment dialog = host.getSupportFragmentManager().findFragmentByTag("TMDialog");
            dialog.getView().findViewById(R.id.tm_dialog_button_positive).performClick();
            ShadowLooper.idleMainLooper();
            draw(gv);
            List<AbstractIndicator> onChart = gv.getMainPane().getAllIndicators(true);
            assertEquals(1, onChart.size());
            assertTrue(onChart.get(0) instanceof BollingerBands);
            assertEquals(20, onChart.get(0).getResult()[0].size());
        }
    }
}

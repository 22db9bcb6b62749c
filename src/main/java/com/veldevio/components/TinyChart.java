/*
 * Draws a small non-interactive line chart of watchlist history values inside a FrameLayout that
 * wraps a LineChart. The constructor adds the chart and calls setupChart, which strips padding,
 * touch, legend and axes and then shows a flat placeholder line through setEmptyData. setData
 * later replaces that with one filled series whose colour comes from setLineColor, from the
 * first-to-last trend or from the invariant colour. When the data carries a previous-day value,
 * setData also adds a thin dashed horizontal line at that value.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pridevia.core.R;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.utils.WatchlistHistoryManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class TinyChart extends FrameLayout {
    /**
     * setData reads this only after setLineColor has set useLineColor, and setLineColor also
     * replaces this value.
     */
    private int lineColor = MainHost.getInstance().getResources().getColor(R.color.gray);
    private boolean useLineColor;

    /**
     * invalidate only redraws the data already set, so the new colour shows from the next setData
     * call. Once set, the override stays in force for every later call, because nothing shown
     * clears useLineColor.
     */
    public void setLineColor(int lineColor){
        this.useLineColor = true;
        this.lineColor = lineColor;
        chart.invalidate();
    }

    private LineChart chart;

    public TinyChart(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);

        chart = new LineChart(context);
        chart.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(chart);

        setupChart();
    }

    private void setupChart() {
        // A zero minimum offset lets the plotted line reach the view's edges.
        chart.setMinOffset(0);
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setNoDataText("");

        chart.getDescription().setEnabled(false);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.getLegend().setEnabled(false);

        YAxis left = chart.getAxisLeft();
        left.setEnabled(false);

        YAxis right = chart.getAxisRight();
        right.setDrawAxisLine(false);
        right.setDrawGridLines(true);
        right.enableGridDashedLine(3, 4, 4);
        right.setDrawZeroLine(true);
        right.setLabelCount(5);

        right.setEnabled(false);
        chart.getXAxis().setEnabled(false);
        chart.setDrawBorders(false);

        setEmptyData();
    }

    /**
     * Plots a flat two-point line at y = 0 from x = 0 to x = 1 in the invariant colour. It is used
     * at setup and whenever setData gets no items, so the view always holds data.
     */
    private void setEmptyData() {
        List<Entry> yVals = new ArrayList<>(2);
        List<Integer> colors = new ArrayList<>();

        yVals.add(new Entry(0, 0));
        colors.add(StyleRepository.AppTemplate.getInvariantColor());
        yVals.add(new Entry(1, 0));
        colors.add(StyleRepository.AppTemplate.getInvariantColor());

        //create a dataset
        LineDataSet lineDataSet = new LineDataSet(yVals, "");
        lineDataSet.setFillColor(StyleRepository.AppTemplate.getInvariantColor());
        // A fill alpha of 40 out of 255 leaves only a faint tint under the line.
        lineDataSet.setFillAlpha(40);

        lineDataSet.setColors(colors);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(true);

        LineData data = new LineData(lineDataSet);
        chart.setData(data);
        chart.invalidate();
    }


    /**
     * Rebuilds the chart from chartData on each call. Each item becomes an entry whose x is its
     * position in the list, so points are evenly spaced whatever their timestamps.
     */
    public void setData(WatchlistHistoryManager.Data chartData) {
        LinkedList<WatchlistHistoryManager.Item> items = chartData.getItems();
        // A null or empty item list falls back to the flat placeholder, not an empty chart.
        if (items == null || items.size() == 0){
            setEmptyData();
            return;
        }

        List<Entry> yVals = new ArrayList<>(2);
        List<Integer> colors = new ArrayList<>();

        int i = 0;
        for (WatchlistHistoryManager.Item item: items)
            yVals.add(new Entry(i++, (float) item.getValue()));

        // Colour precedence is explicit colour, then trend, then invariant. With values 10, 12, 11
        // the first (10) is at most the last (11), so the positive colour is used. With values 5,
        // 4, 3 the negative colour is used. With two or fewer items the invariant colour is kept.
        int color = StyleRepository.AppTemplate.getInvariantColor();
        if (useLineColor){
            color = lineColor;
        }else if (items.size() > 2) {
            double firstV = items.getFirst().getValue();
            double lastV = items.getLast().getValue();
            color = firstV <= lastV? StyleRepository.AppTemplate.getPositiveColor() : StyleRepository.AppTemplate.getNegativeColor();
        }
        colors.add(color);

        //create a dataset
        LineDataSet lineDataSet = new LineDataSet(yVals, "");
        lineDataSet.setFillColor(color);
        lineDataSet.setFillAlpha(40);

        lineDataSet.setColors(colors);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(true);

        // A single value gets a duplicate at x + 1 so there are two points to join. For example,
        // one item of 7 gives points (0, 7) and (1, 7).
        if (yVals.size() == 1) {
            Entry last = yVals.get(0);
            Entry fake = new Entry(last.getX() + 1, last.getY());
            yVals.add(fake);
        }

        List<ILineDataSet> lineDataSets = new ArrayList<>();

        lineDataSets.add(lineDataSet);

        // The reference line runs from the first to the last entry's x at the previous-day value.
        // This uses the padded yVals, so a single value still gives a line spanning x 0 to 1.
        WatchlistHistoryManager.Item prevDayData = chartData.getPrevDayData();
        if(prevDayData != null) {
            // Copies are changed rather than the originals, so the main series keeps its own y
            // values.
            Entry startEntry = yVals.get(0).copy();
            startEntry.setY((float) prevDayData.getValue());
            Entry endEntry = yVals.get(yVals.size() - 1).copy();
            endEntry.setY((float) prevDayData.getValue());

            LineDataSet prevDataSet = new LineDataSet(Arrays.asList(startEntry, endEntry), "");
            prevDataSet.setMode(LineDataSet.Mode.LINEAR);
            // Same colour as the series at alpha 200 of 255, slightly see-through.
            prevDataSet.setColor(color, 200);
            prevDataSet.setLineWidth(0.5f);
            // Dashes and gaps are each 2 dp long.
            float seg = MainHost.getDIPSize(2);
            prevDataSet.enableDashedLine(seg, seg, 0);
            prevDataSet.setDrawValues(false);
            prevDataSet.setDrawCircles(false);
            prevDataSet.setDrawFilled(false);
            lineDataSets.add(prevDataSet);
        }

        LineData data = new LineData(lineDataSets);
        chart.setData(data);
        chart.invalidate();
    }
}

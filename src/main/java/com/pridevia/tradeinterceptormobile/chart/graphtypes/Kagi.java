/*
 * Builds and draws Kagi segments from one price per source item. The price is chosen by the
 * apply-to property. updateDataSource either extends the last segment in its direction, or starts
 * an opposite segment from that segment's close when the price moves back by more than reverse
 * percent. highPrice and lowPrice keep the close of the segment just reversed away from. When a
 * later segment crosses that level, its reversePrice records the level, and draw switches line
 * colour there. The dataSource list holds these segments, one per drawn column. getMinMax,
 * findIndexAtTime and snapPoint all index into segments, not source items.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewKagiProps;

import java.util.ArrayList;
import java.util.Date;

public class Kagi extends MainIndicator {
    /**
     * Reversal threshold as a percent of the last close. The default 0.3 means 0.3 percent, and
     * the property allows 0 to 3000 in steps of 0.1.
     */
    private double reverse;
    /**
     * Both paints are created lazily in draw, and their colour and stroke width are reapplied from
     * the theme on every draw.
     */
    private Paint pntUp;
    private Paint pntDown;

    public Kagi(String name, Integer color) {
        super(name, new String[]{name}, color);
        indicatorType = ChartType.KAGI;
        dataSource = new ArrayList<>();
        reverse = 0.3;
        // reverse is assigned before this call, so the Reverse property starts with 0.3.
        setDefaultProperties();
    }

    /**
     * Registers one Parameters group holding the Reverse field and the apply-to selector.
     */
    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX parametersProperty = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);


        IndicatorPropertyX reverseProperty = new IndicatorPropertyX(this, "Reverse", "reverse", reverse, IndicatorPropertyType.DoubleField, new IndicatorPropertyX.ValueHolder(0.0, 3000.0, 0.1));
        IndicatorPropertyX applyTo = PropertyHelper.getApplyToProperty(this);

        parametersProperty.addPropety(reverseProperty);
        parametersProperty.addPropety(applyTo);

        properties.add(parametersProperty);
    }

    /**
     * Example: reverse 0.3 gives val 0.003, so a point of 100 returns 100.3 going up and 99.7
     * going down.
     */
    private double getReversePoint(double point, boolean up) {
        double val = reverse / 100;
        if (up) {
            return point * (1 + val);
        } else {
            return point * (1 - val);
        }
    }

    /**
     * One Kagi segment. It holds open and close prices, a direction, the date of its last
     * extension, and reversePrice. reversePrice stays NaN until the segment crosses the previous
     * extreme level.
     */
    public static class KagiIndicatorData extends BoxIndicatorData {
        private double reversePrice;

        public KagiIndicatorData(double openPrice, double closePrice, BoxDataState state, Date endDate) {
            super(openPrice, closePrice, state, endDate);
            reversePrice = Double.NaN;
        }

        /**
         * Copies the base fields through the parent copy constructor, plus the reverse price.
         */
        public KagiIndicatorData(KagiIndicatorData clone) {
            super(clone);
            this.reversePrice = clone.reversePrice;
        }

        public double getReversePrice() {
            return reversePrice;
        }

        public void setReversePrice(double reversePrice) {
            this.reversePrice = reversePrice;
        }
    }

    /**
     * Close of the segment just reversed away from, set whenever a new segment starts. UP segments
     * crossing highPrice or DOWN segments crossing lowPrice get a reversePrice.
     */
    private double highPrice;
    private double lowPrice;

    @Override
    public void resetResult() {
        super.resetResult();
        // The segment list is cleared together with the inherited results, so the next calculation
        // rebuilds it from scratch.
        dataSource = new ArrayList<>();
    }

    /**
     * Resets the source counter to 0 and the segment list to empty, then replays every source item
     * through doCalcOnUpdate.
     */
    @Override
    protected void doCalcOnInit() {
        createResultLists();
        lastItemAddedOrUpdated = 0;
        dataSource = new ArrayList<>();
        if (hasData()) {
            doCalcOnUpdate();
        }
    }

    /**
     * Here lastItemAddedOrUpdated is the next source index to consume, and each consumed item is
     * fed to updateDataSource in order.
     */
    @Override
    protected void doCalcOnUpdate() {
        OHLCDataseries dataSource = getSourceDescriptor().source;
        while (lastItemAddedOrUpdated < dataSource.getItemCount()) {
            updateDataSource(dataSource.getOHLCDataItem(lastItemAddedOrUpdated));
            lastItemAddedOrUpdated++;
        }
    }

    /**
     * Callers must ensure the segment list is not empty.
     */
    private KagiIndicatorData getLastItemFromDatasource() {
        return (KagiIndicatorData) dataSource.get(dataSource.size() - 1);
    }

    private void updateDataSource(OHLCDataItem dataItem) {
        double price = calcSource.get(dataItem);

        // The first item seeds a NONE segment whose open is the price and whose close is NaN.
        if (dataSource.size() == 0) {
            dataSource.add(new KagiIndicatorData(price, Double.NaN, BoxIndicatorData.BoxDataState.NONE, dataItem.getDate()));
            return;
        }

        KagiIndicatorData lastDataItem = getLastItemFromDatasource();

        switch (lastDataItem.getState()) {
            case NONE:
                // Both levels start at the seed price. The first higher price turns the seed UP
                // and the first lower price turns it DOWN; an equal price leaves it NONE and only
                // moves its date.
                lowPrice = highPrice = lastDataItem.getOpenPrice();
                lastDataItem.setEndDate(dataItem.getDate());
                if (price > lowPrice) {
                    lastDataItem.setState(BoxIndicatorData.BoxDataState.UP);
                    lastDataItem.setClosePrice(price);
                } else if (price < highPrice) {
                    lastDataItem.setState(BoxIndicatorData.BoxDataState.DOWN);
                    lastDataItem.setClosePrice(price);
                }
                break;
            case UP:
                // A price beyond the close extends the segment. The return skips the reversal
                // test.
                if (price > lastDataItem.getClosePrice()) {
                    lastDataItem.setClosePrice(price);
                    lastDataItem.setEndDate(dataItem.getDate());

                    // The reverse price is recorded only at the first crossing of the level.
                    if (Double.isNaN(lastDataItem.reversePrice)) {
                        if (price >= highPrice) {
                            lastDataItem.reversePrice = highPrice;
                        }
                    }

                    return;
                }

                // Example: an UP segment closed at 100 with reverse 0.3 starts a DOWN segment from
                // 100 only below 99.7, so 99.8 is ignored. The old segment keeps its close, and
                // highPrice becomes 100.
                if (price < getReversePoint(lastDataItem.getClosePrice(), false)) {
                    KagiIndicatorData kagiIndicatorData = new KagiIndicatorData(lastDataItem.getClosePrice(), price, BoxIndicatorData.BoxDataState.DOWN, dataItem.getDate());
                    dataSource.add(kagiIndicatorData);
                    highPrice = lastDataItem.getClosePrice();
                    // A new segment that already reaches lowPrice crosses it at once, so its
                    // reverse price is set on creation.
                    if (price <= lowPrice) {
                        kagiIndicatorData.reversePrice = lowPrice;
                    }
                }
                break;
            case DOWN:
                if (price < lastDataItem.getClosePrice()) {
                    lastDataItem.setClosePrice(price);
                    lastDataItem.setEndDate(dataItem.getDate());

                    if (Double.isNaN(lastDataItem.reversePrice)) {
                        if (price <= lowPrice) {
                            lastDataItem.reversePrice = lowPrice;
                        }
                    }

                    return;
                }

                // Mirror of the UP case: the price must exceed the close plus reverse percent, and
                // lowPrice becomes the old close.
                if (price > getReversePoint(lastDataItem.getClosePrice(), true)) {
                    KagiIndicatorData kagiIndicatorData = new KagiIndicatorData(lastDataItem.getClosePrice(), price, BoxIndicatorData.BoxDataState.UP, dataItem.getDate());
                    dataSource.add(kagiIndicatorData);
                    lowPrice = lastDataItem.getClosePrice();
                    if (price >= highPrice) {
                        kagiIndicatorData.reversePrice = highPrice;
                    }
                }
                break;
        }
    }

    @Override
    public AbstractIndicator.MinMax getMinMax(int start, int end) {
        // start and end are segment indices. NONE segments add nothing, so a range without UP or
        // DOWN segments returns the starting bounds unchanged.
        if (end > dataSource.size()) {
            end = dataSource.size();
        }

        // Initiating max and min
        double maximum = Double.MIN_VALUE;
        double minimum = Double.MAX_VALUE;

        for (int i = start; i < end; i++) {
            KagiIndicatorData indicatorData = (KagiIndicatorData) dataSource.get(i);

            switch (indicatorData.getState()) {
                case DOWN:
                    maximum = Math.max(maximum, indicatorData.getOpenPrice());
                    minimum = Math.min(minimum, indicatorData.getClosePrice());
                    break;
                case UP:
                    maximum = Math.max(maximum, indicatorData.getClosePrice());
                    minimum = Math.min(minimum, indicatorData.getOpenPrice());
                    break;
            }
        }
        return new AbstractIndicator.MinMax(minimum, maximum);
    }

    /**
     * Binary search over segment end dates, which rise because segments are appended in time
     * order. A miss returns minus the insertion point minus one. Example: end times 10, 20, 30 and
     * time 25 end with first at 2, so the result is -3.
     */
    @Override
    public int findIndexAtTime(long time) throws Exception {
        int first = 0;
        int last = dataSource.size() - 1;
        int pivot = 0;
        boolean found = false;
        long delta;

        while (!found && first <= last) {
            pivot = (first + last) / 2;
            delta = ((KagiIndicatorData) dataSource.get(pivot)).getEndDate().getTime() - time;
            if (delta < 0) {
                first = pivot + 1;
            } else if (delta > 0) {
                last = pivot - 1;
            } else {
                found = true;
            }
        }

        if (!found) {
            pivot = -(first + 1);
        }
        return pivot;
    }

    /**
     * Moves only the y coordinate to the nearer of the segment's open or close; x is unchanged.
     * Example: open 100, close 105, price 103 snaps to 105. A tie keeps the open, because the
     * comparison is strict.
     */
    @Override
    public PointF snapPoint(PointF point) {
        Pane pane = getPane();
        int idx = GraphUtil.findIndex(point, pane);
        if (idx > -1 && dataSource.size() > idx) {
            double price = pane.getPriceAtYPosition(point.y);
            double yPos = price;
            KagiIndicatorData kagiIndicatorData = (KagiIndicatorData) dataSource.get(idx);
            double diff = Double.MAX_VALUE;
            double openDiff = Math.abs(price - kagiIndicatorData.getOpenPrice());

            if (diff > openDiff) {
                diff = openDiff;
                yPos = kagiIndicatorData.getOpenPrice();
            }

            double closeDiff = Math.abs(price - kagiIndicatorData.getClosePrice());

            if (diff > closeDiff) {
                yPos = kagiIndicatorData.getClosePrice();
            }
            point.y = pane.getYPositionAtPrice(yPos);
        }
        return point;
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        if (!isVisible()) {
            return;
        }

        int start = pane.getGraphView().getScroller().getStart();
        int end = pane.getGraphView().getScroller().getEnd();
        double distance = pane.getGraphView().distanceItem;
        parameters = "";
        StringBuilder sb = new StringBuilder();
        sb.append(getParamString());

        GraphViewTheme theme = pane.getGraphView().getTheme();
        GraphViewKagiProps kagiPROPS = theme.getKagiProps();

        // Scroller indices are applied to the segment list, so both ends are clamped to its size.
        if (start > dataSource.size()) {
            start = dataSource.size();
        }
        if (end > dataSource.size()) {
            end = dataSource.size();
        }

        if (pntUp == null) {
            pntUp = new Paint();
            pntUp.setAntiAlias(true);
        }
        pntUp.setColor(kagiPROPS.getColorUpTrend());
        pntUp.setStrokeWidth((float) kagiPROPS.getSize());

        if (pntDown == null) {
            pntDown = new Paint();
            pntDown.setAntiAlias(true);
        }
        pntDown.setColor(kagiPROPS.getColorDownTrend());
        pntDown.setStrokeWidth((float) kagiPROPS.getSize());

        // Every segment, NONE included, takes one distanceItem column. It is drawn as a vertical
        // line at xPos plus a horizontal line reaching the next column.
        double x = 0;
        Paint paint = null;
        boolean hasData = false;

        for (int i = start; i < end; i++) {
            KagiIndicatorData indicatorData = (KagiIndicatorData) dataSource.get(i);
            float open = pane.getYPositionAtPrice(indicatorData.getOpenPrice());
            float close = pane.getYPositionAtPrice(indicatorData.getClosePrice());
            float xPos = (float) (pane.getRect().left + x);
            switch (indicatorData.getState()) {
                case UP:
                    hasData = true;
                    // paint carries over from the previous segment and changes only at a reverse
                    // price. Only the first drawn segment takes its own direction's colour
                    // directly.
                    if (paint == null) {
                        paint = pntUp;
                    }
                    PointF start1 = new PointF(xPos, open);
                    PointF end1 = new PointF(xPos, close);
                    // The vertical is split at the crossing level. The part before it uses the
                    // carried paint, and the rest and the connector use this direction's paint,
                    // which then carries forward.
                    if (!Double.isNaN(indicatorData.getReversePrice())) {
                        float yPositionAtPrice = pane.getYPositionAtPrice(indicatorData.getReversePrice());
                        PointF midle = new PointF(xPos, yPositionAtPrice);
                        canvas.drawLine(start1.x, start1.y, midle.x, midle.y, paint);
                        paint = pntUp;
                        canvas.drawLine(midle.x, midle.y, end1.x, end1.y, paint);
                        canvas.drawLine(end1.x, end1.y, (float) (xPos + distance), end1.y, paint);
                    } else {
                        canvas.drawLine(start1.x, start1.y, end1.x, end1.y, paint);
                        canvas.drawLine(end1.x, end1.y, (float) (xPos + distance), end1.y, paint);
                    }
                    break;
                case DOWN:
                    hasData = true;
                    if (paint == null) {
                        paint = pntDown;
                    }
                    start1 = new PointF(xPos, open);
                    end1 = new PointF(xPos, close);
                    if (!Double.isNaN(indicatorData.getReversePrice())) {
                        float yPositionAtPrice = pane.getYPositionAtPrice(indicatorData.getReversePrice());
                        PointF midle = new PointF(xPos, yPositionAtPrice);
                        canvas.drawLine(start1.x, start1.y, midle.x, midle.y, paint);
                        paint = pntDown;
                        canvas.drawLine(midle.x, midle.y, end1.x, end1.y, paint);
                        canvas.drawLine(end1.x, end1.y, (float) (xPos + distance), end1.y, paint);
                    } else {
                        canvas.drawLine(start1.x, start1.y, end1.x, end1.y, paint);
                        canvas.drawLine(end1.x, end1.y, (float) (xPos + distance), end1.y, paint);
                    }
                    break;
            }
            x += distance;
        }


        // hasData stays false when no visible segment is UP or DOWN, for example when only the
        // seed segment exists.
        if (!hasData) {
            Rect textBounds = pane.getGraphView().getTextSizeF("Not enough data");
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();
            // The label is centred by subtracting half the text size from the pane centre.
            float viewWidth = pane.getRect().centerX();
            float viewHeight = pane.getRect().centerY();
            canvas.drawText("Not enough data", viewWidth - (textWidth / 2), viewHeight - (textHeight / 2), theme.getCommonProps().getTextPaint());
        }
        parameters = sb.toString();
    }
}

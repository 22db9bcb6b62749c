/*
 * Draws a straight line through two (time, value) points and extends it past the end time by
 * counting bars. doUpdate sets flags on an AdvanceableCounter, and that counter's advance reads
 * the flags. Bars between the start and end times are added to counter. Bars after the end time
 * that produced a drawn value are added to distance. Past the end time, the value is startValue
 * plus the slope per counted bar times (counter + distance).
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.Advanceable;

public class TrendLineCell extends AbstractIndicatorItemCell {

    private long startDate;
    private double startValue;
    private long endDate;
    private double endValue;
    private AdvanceableCounter advanceable;

    public TrendLineCell(long startDate, double startValue, long endDate, double endValue) {
        this.startDate = startDate;
        this.startValue = startValue;
        this.endDate = endDate;
        this.endValue = endValue;
    }

    @Override
    protected double doUpdate(Item item) {
        // With equal start and end times no slope exists, so every bar gives NaN.
        if (startDate == endDate)
            return Double.NaN;
        long time = item.getTime().getTime();
        // drawing is cleared on each bar, so advance grows distance only after a bar that returned
        // a drawn value.
        advanceable.drawing = false;
        if (time < startDate) {
            return Double.NaN;
        }
        // Bars in the range [startDate, endDate) set inLine, so advance counts them as part of the
        // segment.
        if (time < endDate) {
            advanceable.inLine = true;
            return Double.NaN;
        }
        // A flat line returns endValue at once and needs no bar count.
        if (startValue == endValue) {
            return endValue;
        }
        advanceable.inLine = false;
        // Without a counted bar inside the segment the slope is undefined.
        if (advanceable.counter == 0) {
            return Double.NaN;
        }
        advanceable.drawing = true;
        // Example: startValue 10, endValue 20, counter 5, distance 2 gives 10 + 7 × 10 / 5 = 24,
        // which extends the line by 2 per bar.
        return startValue + (advanceable.counter + advanceable.distance) * (endValue - startValue)
                / advanceable.counter;
    }

    @Override
    protected void doInitInstance() {
        advanceable = registerAdvanceable(new AdvanceableCounter());
    }

    private static class AdvanceableCounter implements Advanceable {
        private int counter;
        private int distance;
        private boolean drawing;
        private boolean inLine;

        @Override
        public void advance() {
            if (inLine) {
                counter++;
            } else {
                if (drawing)
                    distance++;
            }
        }
    }

}

/*
 * Tracks which range of data indices the chart shows. start and end bound a window of visible
 * items inside min and max. The window may run past max by a shift given as a percentage of the
 * visible count. The slider reports that percentage through valueChanged, setVisible resizes the
 * window, moveWithStep scrolls it, and moveToLast pins it to the right edge and tells listeners to
 * redraw.
 */
package com.pridevia.tradeinterceptormobile.chart;

import com.pridevia.localization.Localizer;

import java.util.ArrayList;
import java.util.List;

public class ChartScroller implements GraphViewSlider.SliderValueChangedListener {
    private int min = 0;

    private int max = 100;

    private int end = 0;

    private int start = 0;

    private int count;

    private int visible;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void moveToLast() {
        // Example: max 200, visible 50 and shift 20 give getShift 10, end 210 and start 160; start
        // is raised to 0 when the window is wider than the data.
        this.end = (int) (this.max + this.getShift());
        this.setStart(this.end - this.visible);

        this.fireInvalidate();
    }

    public boolean isAtEnd() {
        return this.end == this.max + this.getShift();
    }

    public int getCount() {
        // Recomputed on each call from the current min and max.
        count = max - min;
        return count;
    }

    private float shift;

    public float getShift() {
        // shift is a percentage of the visible count, rounded to whole items: shift 15 with 30
        // visible gives 4.5, which rounds to 5.
        float ratio = ((float) visible)/100;
        return Math.round(shift * ratio);
    }

    public void setShift(float shift) {
        this.shift = shift;
    }

    public void setStart(int value) {
        this.start = value < 0 ? 0 : value;
    }

    public void setVisible(int value) {
        this.visible = value;
        if (this.start != -1 && this.end != -1) {
            // A window that would run past the shifted end is pinned to the last items. Otherwise
            // only end moves, so that end minus start equals the new count.
            if (this.start + value > this.max + this.getShift()) {
                this.moveToLast();
            } else if (this.end - this.start != value) {
                this.end = this.start + value;
            }
        } else {
            this.moveToLast();
        }
    }

    /**
     * Positive steps scroll toward the shifted end and negative steps toward min, and reaching
     * either bound snaps the window to that edge. Only the moveToLast path fires listeners, so
     * other scrolls leave the redraw to the caller.
     */
    public void moveWithStep(int step) {
        if (this.start != -1 && this.end != -1) {
            if (step > 0) {
                if (this.end + step <= this.max + this.getShift()) {
                    this.setStart(this.start + step);
                    this.end += step;
                } else {
                    this.moveToLast();
                }
            } else {
                if (this.start + step >= this.min) {
                    this.setStart(this.start + step);
                    this.end += step;
                } else {
                    // Example: min 0, start 3 and step -5 give start 0, with end equal to the
                    // visible count.
                    this.setStart(this.min);
                    this.end = this.start + this.visible;
                }
            }
        }
    }

    // list of listener
    private List<InvalidateListener> listeners = new ArrayList<InvalidateListener>();

    // event listener
    public void addValueChangedListener(InvalidateListener listener)
    {
        listeners.add(listener);
    }

    private void fireInvalidate()
    {
        for(InvalidateListener listener: this.listeners)
            listener.doInvalidate();
    }

    public interface InvalidateListener
    {
        public abstract void doInvalidate();
    }

   /**
    * The slider value is stored as the raw shift percentage; start and end keep their values and
    * no listener is told until the next move.
    */
   @Override
    public void valueChanged(float value) {
        this.setShift(value);
    }

    @Override
    public String toString() {
        return Localizer.formatInvariant("Start=%d, End=%d, Max=%d, Min=%d, viasible=%d, Shift=%f, Count=%d", getStart(), getEnd(), getMax(), getMin(), visible, getShift(), getCount());
    }


}

/*
 * Wraps a simple moving average and returns two bands: the average shifted up and down by the
 * fraction shift. Both initToday and updateToday delegate to the inner cell and build the bands
 * the same way.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.IndicatorCell;
import com.pridevia.indicators.Initializable;

public class MovingAverageEnvelopeCell implements Initializable {

    private int period;
    private double shift;
    private IndicatorCell indiCell;

    public MovingAverageEnvelopeCell(int period, double shift) {
        this.period = period;
        this.shift = shift;
        initInstance();
    }

    @Override
    public void initInstance() {
        indiCell = new SimpleMovingAverageCell(period);
    }

    public double[] initToday(double val) {
        double avg = indiCell.initToday(val);
        // Element 0 is the upper band and element 1 is the lower band. An average of 200 with a
        // shift of 0.05 gives {210, 190}.
        return new double[]{avg + avg *shift, avg - shift *avg};
    }

    public double[] updateToday(double val) {
        double avg = indiCell.updateToday(val);
        return new double[]{avg + avg *shift, avg - shift *avg};
    }
}

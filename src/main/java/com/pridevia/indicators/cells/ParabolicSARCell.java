package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * Parabolic SAR: the stop moves toward the trend's extreme by AF each bar. AF rises by stepAF on
 * each new extreme while below maxAF. The trend flips when price crosses the stop.
 */
public class ParabolicSARCell extends AbstractItemMultiCell {
    private SimpleBoundedQueue HI;//current highest high
    private SimpleBoundedQueue LO;//current lowest low
    private SimpleBoundedQueue SAR;//parabolic oscillator
    private SimpleBoundedQueue AF;//acceleration factor
    private SimpleBoundedQueue position;//1 - uptrend, -1 - downtrend
    private SimpleBoundedQueue counterQueue; //counts the first bars
    private SimpleBoundedQueue incrementAF;//flag: AF should be incremented on the next bar

    private double minAF; // default 0.02
    private double maxAF;
    private double stepAF;

    public ParabolicSARCell() {
        // Defaults: AF starts at 0.02, rises by 0.02 and stops rising at 0.2.
        minAF = 0.02d;
        maxAF = 0.2d;
        stepAF = 0.02d;
    }

    public ParabolicSARCell(double minAF, double maxAF, double stepAF) {
        this.minAF = minAF;
        this.maxAF = maxAF;
        this.stepAF = stepAF;
    }

    @Override
    protected double doUpdate(Item item) {
        return doUpdateImpl(item);
    }

    protected double doUpdateImpl(Item item){
        double newSar;
        // size counts the bars seen, up to 3. 0 means the first bar, 1 the second, and 2 the
        // steady state.
        int size = counterQueue.size();
        counterQueue.setLast(1);
        if(size == 0){
            HI.setLast(item.getHigh());
            LO.setLast(item.getLow());
            return Double.NaN;
        }else if(size == 1){
            double tmpHi = HI.last(); HI.setLast(item.getHigh());
            double tmpLo = LO.last(); LO.setLast(item.getLow());
            // The trend starts short when the high rose less than the low did; the stop starts at
            // the previous extreme.
            if ((HI.last() - tmpHi) < (LO.last() - tmpLo)){
                SAR.setLast(tmpHi);
                position.setLast(-1);
            }else{
                SAR.setLast(tmpLo);
                position.setLast(1);
            }
            AF.setLast(minAF);

            incrementAF.setLast(Double.NaN); //Flag series for min -AF correction
        }else{
            // apply the AF increment requested on the previous bar
            if(!Double.isNaN(incrementAF.last())){
                AF.setLast(getQueueLast(AF) + stepAF);
                incrementAF.setLast(Double.NaN);
            }
        }

        // With two entries, getQueueLast returns the older one, so these hold the state before
        // this bar.
        double tmpHi = getQueueLast(HI);
        double tmpLo = getQueueLast(LO);
        double tmpSar = getQueueLast(SAR);
        double tmpPos = getQueueLast(position);
        double tmpAFNew = getQueueLast(AF);
        // Uptrend position:
        if (tmpPos == 1) {
            // check for new high - is a new AF required?
            if (item.getHigh() > tmpHi) {
                HI.setLast(item.getHigh());
                tmpHi = item.getHigh();
                // if AF < maxAF then AF-increment is appropriate
                if (tmpAFNew < maxAF) {
                    // Only a flag is set here; the AF increase is applied at the start of the next
                    // bar.
                    incrementAF.setLast(1);
                }
            }
            // Example: SAR 10, high 12 and AF 0.02 give 10 + 0.02 * 2 = 10.04.
            newSar = tmpSar + tmpAFNew * (tmpHi - tmpSar);
            SAR.setLast(newSar);

            // checking trend sustainability
            // case of reverse signal - switch to short position
            if (item.getLow() < SAR.last()) {
                position.setLast(-1);
                // undoing previous corrections
                AF.setLast(minAF);
                incrementAF.setLast(Double.NaN);
                // On reversal the stop jumps to the ended uptrend's high, and LO restarts from
                // this bar's low.
                SAR.setLast(tmpHi);
                HI.setLast(0);
                LO.setLast(item.getLow());
            }
        } else { // current-position is bearish
            // check for new low - is a new AF required?
            if (item.getLow() < tmpLo) {
                LO.setLast(item.getLow());
                tmpLo = item.getLow();
                if (tmpAFNew < maxAF) {
                    incrementAF.setLast(1);
                }
            }

            newSar = tmpSar + tmpAFNew * (tmpLo - tmpSar);
            SAR.setLast(newSar);
            // checking trend sustainability
            // case of reverse signal - switch to long position
            if (item.getHigh() > SAR.last()) {
                position.setLast(1);

                // undoing previous corrections
                AF.setLast(minAF);
                incrementAF.setLast(Double.NaN);
                SAR.setLast(tmpLo);
                LO.setLast(0);
                HI.setLast(item.getHigh());
            }
        }
        return SAR.last();
    }

    /**
     * Entry before the last when the queue holds two or more, else the last one.
     */
    private double getQueueLast(SimpleBoundedQueue queue){
        int size = queue.size();
        double result = size > 1? queue.get(size-2) : queue.last();
        return result;
    }

    @Override
    protected void doInitInstance() {
        SAR = registerQueue(new SimpleBoundedQueue(2));
        AF = registerQueue(new SimpleBoundedQueue(2));
        HI = registerQueue(new SimpleBoundedQueue(2));
        LO = registerQueue(new SimpleBoundedQueue(2));
        position = registerQueue(new SimpleBoundedQueue(2));
        incrementAF = registerQueue(new SimpleBoundedQueue(2));
        // Three slots let the size reach 2, which selects the steady-state branch.
        counterQueue = registerQueue(new SimpleBoundedQueue(3));
    }
}

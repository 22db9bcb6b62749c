/*
 * Builds an index that starts at 1 and changes only on bars where volume moved in the chosen
 * direction. On such bars it changes by the percentage change of the calculation source. The
 * source is the close unless setCalculationSource replaces it. On all other bars the previous
 * index value is carried forward.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;

/**
 * Positive ({@linkplain #POS}) or negative ({@linkplain #NEG}) volume index.
 * 
 */
public class VolumeIndexCell extends AbstractIndicatorItemCell implements CalculationSourceSupport {

    public static final int POS = 1;
    public static final int NEG = -1;
    private int sign;
    private CalculationSource calculationSource;

    public VolumeIndexCell(int sign) {
        this.sign = sign;
        this.calculationSource = CalculationSource.CLOSE;
    }

    @Override
    protected double doUpdate(Item item) {
        Item prevItem = previousItem();
        if (prevItem == null) {
            return Double.NaN;
        }
        double prevVi = previous();
        // The first bar with a previous item starts the index from 1.
        if (Double.isNaN(prevVi))
            prevVi = 1;
        // Long.signum gives −1, 0 or 1; unchanged volume gives 0, which matches neither POS nor
        // NEG, so the index is carried.
        final long signum = Long.signum(item.getVolume() - prevItem.getVolume());
        if (signum != sign) {
            return prevVi;
        } else {
            // Example: a previous index of 1 with the source moving from 100 to 110 gives 1 + 10 /
            // 100 × 1 = 1.1.
            return prevVi + (calculationSource.get(item) - calculationSource.get(prevItem))
                    / calculationSource.get(prevItem) * prevVi;
        }
    }

    @Override
    protected void doInitInstance() {}

    @Override
    public void setCalculationSource(CalculationSource calculationSource) {
        this.calculationSource = calculationSource;
    }
}

package com.pridevia.indicators.cells;

/**
 * The positive volume index seeks to measure increases in volume (vs. decreases in volume) over the previous day's volume.
 */
public class PositiveVolumeIndexCell extends VolumeIndexCell{
    public PositiveVolumeIndexCell() {
        // All behaviour lives in VolumeIndexCell; this only fixes its argument to 1.
        super(1);
    }
}

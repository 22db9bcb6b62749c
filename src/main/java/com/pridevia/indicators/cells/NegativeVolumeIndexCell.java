/*
 * Specialises VolumeIndexCell by passing -1 to its constructor.
 */
package com.pridevia.indicators.cells;

public class NegativeVolumeIndexCell extends VolumeIndexCell {

    public NegativeVolumeIndexCell() {
        super(-1);
    }
}

/*
 * Advanceable single-result cell whose update takes an Item and returns a double.
 */
package com.pridevia.indicators;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.Advanceable;

public interface AdvanceableItemIndicatorCell extends Advanceable, SingleResultCell {
    public double update(Item item);
}

/*
 * Item-fed counterpart of IndicatorCell, whose initToday and updateToday take an Item.
 */
package com.pridevia.indicators;

import com.pridevia.charting.api.Item;

public interface IndicatorItemCell extends  SingleResultCell {

    public double updateToday(Item item);

    public double initToday(Item item);
}

/*
 * Feeds a KaufmanAdaptiveMovingAverageCell one value per bar using three settings, period,
 * shortest and longest, and keeps one result series. The input is an external DoubleList when
 * hasExternalSource is set, and otherwise calcSource applied to each OHLC item. Items are appended
 * through initToday and the newest item is then refreshed through updateToday. The setters only
 * store values, and the cell is rebuilt with them only in doCalcOnInit. getServerFieldName and
 * getPropertyFieldName translate the names shortest and longest to fastest and slowest and back
 * again, and pass every other name through unchanged.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.KaufmanAdaptiveMovingAverageCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

/**
 * JavaBean for KaufmanAdaptiveMovingAverage indicator.
 */
public class KaufmanAdaptiveMovingAverage extends AbstractIndicator {

    /** Calculation cell. */
    private KaufmanAdaptiveMovingAverageCell indiCell;
    /**
     * Defaults are 2 and 30, and both properties limit them to the range 1 to 200.
     */
    private int shortest, longest;

    public KaufmanAdaptiveMovingAverage(final String name, final Integer suffix) {
        super(name, suffix);
        // All three values are set before setDefaultProperties, because the properties are built
        // from the current field values.
        period = 10;
        shortest = 2;
        longest = 30;
        // create default properties
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
    }

    @Override
    protected void setDefaultProperties() {
        final IndicatorPropertyX perperties = new IndicatorPropertyX(this, "Parameters", "", "",
                IndicatorPropertyType.Croup, null);
        final IndicatorPropertyX ppPeriod = new IndicatorPropertyX(this, "Period", "period", period,
                IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        final IndicatorPropertyX ppShortestPeriod = new IndicatorPropertyX(this, "Shortest Period", "shortest", Integer.valueOf(shortest),
                IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 200, 1));
        final IndicatorPropertyX ppLongestPeriod = new IndicatorPropertyX(this, "Longest Period", "longest", Integer.valueOf(longest),
                IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 200, 1));
        final IndicatorPropertyX ppDisplacement = new IndicatorPropertyX(this, "Displacement", "displacement",
                displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        final IndicatorPropertyX ppApplyTo = PropertyHelper.getApplyToProperty(this);
        perperties.addPropety(ppPeriod);
        perperties.addPropety(ppShortestPeriod);
        perperties.addPropety(ppLongestPeriod);
        perperties.addPropety(ppDisplacement);
        perperties.addPropety(ppApplyTo);
        this.properties.add(perperties);
    }


    @Override
    protected void setDefaultDrawingStyle() {
        final IndicatorPropertyX defaultPropertyStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, this.isStandAlone());
        this.properties.add(defaultPropertyStyleGroup);
    }

    @Override
    protected void doInitTransient() {
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();
        // The cell takes its settings only here, so later changes to period, shortest or longest
        // need another init to take effect.
        this.indiCell = new KaufmanAdaptiveMovingAverageCell(this.period, this.shortest, this.longest);
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        final int tmpLastItem = getSourceDescriptor().source.size();
        if (tmpLastItem == 0) {
            return;
        }
        double currValue;
        int currMax = tmpLastItem - 1;
        // Example: with lastItemAddedOrUpdated at 2 and 5 items, indexes 3 and 4 are appended;
        // index 4 is then recomputed and overwritten below.
        while (lastItemAddedOrUpdated < currMax) {
            if (hasExternalSource) {
            	DoubleList EXTsrc = this.getExternalSource();
            	if (EXTsrc != null) {
            		currValue = this.indiCell.initToday(EXTsrc.get(++lastItemAddedOrUpdated));
            	} else {
            		currValue = Double.NaN;
            		// The index is advanced by hand because no get call does it on this path,
            		// which keeps the result list as long as the source.
            		lastItemAddedOrUpdated++;
            	}
            } else {
                final OHLCDataItem olhcItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
                double src = calcSource.get(olhcItem);
                currValue = this.indiCell.initToday(src);
            }
            resultArray[0].add(currValue);
        }

        if (lastItemAddedOrUpdated == currMax) {
            if (hasExternalSource) {
            	DoubleList EXTsrc = this.getExternalSource();
            	if (EXTsrc != null) {
            		currValue = this.indiCell.updateToday(EXTsrc.get(lastItemAddedOrUpdated));
            	} else {
					// With no external list, the newest slot becomes NaN and the cell is not
					// updated.
					currValue = Double.NaN;
            	}
            } else {
                final OHLCDataItem olhcItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
                double src = calcSource.get(olhcItem);
                currValue = this.indiCell.updateToday(src);
            }
            // Here currMax equals lastItemAddedOrUpdated, so this overwrites the slot appended or
            // refreshed last.
            resultArray[0].set(currMax, currValue);
        }
    }


    public int getShortest() {
        return shortest;
    }

    /**
     * Only the field changes; the existing cell keeps the old value until doCalcOnInit builds a
     * new one.
     */
    public void setShortest(int shortest) {
        this.shortest = shortest;
    }

    public int getLongest() {
        return longest;
    }

    public void setLongest(int longest) {
        this.longest = longest;
    }
    
    @Override
    public boolean isStandAlone() {
        return (hasExternalSource ? true : false);
    }

    @Override
    public String getCellName() {
        return compactCellName(KaufmanAdaptiveMovingAverageCell.class.getSimpleName());
    }

	@Override
	public String getServerFieldName(String clientFieldName) {
    	// Example: "shortest" maps to "fastest", while "period" comes back unchanged; a null name
    	// throws NullPointerException from equals.
    	if (clientFieldName.equals("shortest"))
    		return "fastest";
    	if (clientFieldName.equals("longest"))
    		return "slowest";
    	return clientFieldName;
    }
    
    @Override
    public String getPropertyFieldName(String serverFieldName) {
    	// The inverse of getServerFieldName, so a round trip returns "shortest" and "longest"
    	// unchanged.
    	if (serverFieldName.equals("fastest"))
    		return "shortest";
    	if (serverFieldName.equals("slowest"))
    		return "longest";
    	return serverFieldName;
    }

	@Override
	public boolean supportExternalDataSource() {
        return true;
	}

}

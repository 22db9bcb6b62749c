/*
 * Computes a trend indicator for a price chart: an upper and a lower band plus a target for each
 * bar. It can also recolor the price bars by trend. Each new or updated bar goes from
 * doCalcOnUpdate into calculateAndUpdate, which takes both bands from a TrendRiskBandCell, keeps
 * Wilder-smoothed rises and falls per price source in a Tip object, and derives a target beyond
 * the band in the trend's direction that resets when it is hit or the trend breaks. The tips list
 * is indexed like the source bars and, with lastItemAddedOrUpdated, is the state every helper
 * reads through priceOffset and tipOffset. draw, getMinMax, getColorAtIndex and the series
 * descriptors read their values from those tips rather than from the result lists.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.SerieDescriptor;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TrendRiskBandCell;
import com.pridevia.indicators.cells.TrendRiskBandGenericCell;
import com.pridevia.indicators.cells.TrendRiskCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.util.ArrayList;
import java.util.List;

public class TrendRiskTrend extends AbstractIndicator {
    
    /**
     * Series indexes; they follow the order of the names passed to the super constructor, so
     * Target is 0, Tipup 1 and Tipdown 2.
     */
    private static int TARGET_KEY = 0;
    private static int TIPUP_KEY = 1;
    private static int TIPDOWN_KEY = 2;
    
    /**
     * Bars needed to confirm a trend break, 1 to 10 in the properties; the code uses it less
     * breaksCounterShift, so the default of 3 checks the current bar and the two before it.
     */
    private int breaksCounter = 3;
    /**
     * When set, a confirmed break only resets the target if the previous bar's stable tips at
     * levels 35 and 65 do not enclose the close.
     */
    private boolean useStableTip = true;
    /**
     * Switches bar recoloring on, through isBarColorRedefinerActive and getColorAtIndex.
     */
    private boolean colorBars = true;
    private boolean showCurrentTarget = true;
    private boolean showPreviousTarget = true;
    
	/**
	 * Bar paints built from the Target style's up and down colors; doCalcOnUpdate rebuilds both
	 * whenever either is null.
	 */
	protected Paint pntUpBar, pntDownBar;
    /**
     * Supplies the band values; recreated on each full recalculation with the current period and
     * up/down sources.
     */
    private TrendRiskBandCell indiCell;
    
    /**
     * One Tip per processed bar, at the same index as that bar in the source, so the list grows by
     * one for each bar appended by calculateAndUpdate.
     */
    private List<Tip> tips = new ArrayList<Tip>();
    
    /**
     * Look-back in bars over which targetByTrend compares the close-based reverse price; with
     * period 14 it takes effect only from bar 36 on.
     */
    int targetMomentumPeriod = 20;
    /**
     * Lower RSI level used by stableTip; the upper level mirrors it as 100 minus this value.
     */
    double downLevel = TrendRiskCell.TIP_DOWN_LEVEL;
    int breaksCounterShift = 1;
    
    /**
     * Price field for each smoothed series; each is stored at its ordinal in the Tip arrays.
     */
    private CalculationSource calcSourceUp = CalculationSource.HIGH;
    private CalculationSource calcSourceDown = CalculationSource.LOW;
    private CalculationSource calcSourceTarget = CalculationSource.CLOSE;
    
    /**
     * Constructor.
     */
    public TrendRiskTrend(final String pDesc, final Integer pSuffix) {
        super(
        		pDesc, 
        		new String[] {"Target", "Tipup", "Tipdown"}, 
        		pSuffix.intValue());
        // Default smoothing length, shared by the band cell and the Wilder smoothing in
        // calcExponencialUpAndDown.
        period = Integer.valueOf(14);
        
        // Properties are built before drawing styles, so the Parameters group is added to
        // properties ahead of the three style groups.
        setDefaultProperties();
        setDefaultDrawingStyle();
    }
    
    /* (non-Javadoc)
     * @see com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator#setDefaultProperties()
     */
    @Override
    protected void setDefaultProperties() {
    	// Group that holds every input parameter; only the group itself goes into properties.
    	IndicatorPropertyX ipx1 = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
    	IndicatorPropertyX ipx = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));
    	ipx1.addPropety(ipx);
    	// The ValueHolder gives minimum, maximum and step; a value of 1 here makes the shifted
    	// counter zero, so the counter test in calculateAndUpdate always passes.
    	IndicatorPropertyX ipx2 = new IndicatorPropertyX(this, "Bars for break", "breaksCounter", Integer.valueOf(breaksCounter), IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(10), Integer.valueOf(1)));
    	ipx1.addPropety(ipx2);
    	IndicatorPropertyX ipx3 = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));
    	ipx1.addPropety(ipx3);
    	IndicatorPropertyX ipx4 = new IndicatorPropertyX(this, "Color Bars", "colorBars", Boolean.valueOf(colorBars), IndicatorPropertyType.ToggleSwitch, null);
    	ipx1.addPropety(ipx4);
    	IndicatorPropertyX ipx5 = new IndicatorPropertyX(this, "Use stable tip", "useStableTip", Boolean.valueOf(useStableTip), IndicatorPropertyType.ToggleSwitch, null);
    	ipx1.addPropety(ipx5);
    	IndicatorPropertyX ipx6 = PropertyHelper.getApplyToProperty(this, "TipUp Source", "calcSourceUp", CalculationSource.HIGH);
    	ipx1.addPropety(ipx6);
    	IndicatorPropertyX ipx7 = PropertyHelper.getApplyToProperty(this, "TipDown Source", "calcSourceDown", CalculationSource.LOW);
    	ipx1.addPropety(ipx7);
    	IndicatorPropertyX ipx8 = PropertyHelper.getApplyToProperty(this, "Target Source", "calcSourceTarget", CalculationSource.CLOSE);
    	ipx1.addPropety(ipx8);
    	properties.add(ipx1);
    }
    
    /* (non-Javadoc)
     * @see com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator#setDefaultDrawingStyle()
     */
    @Override
    protected void setDefaultDrawingStyle() {
        // One style group per series, keyed by the series index.
        IndicatorPropertyX ipxLTarget = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(TARGET_KEY), TARGET_KEY, isStandAlone());
        IndicatorPropertyX ipxLUp = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(TIPUP_KEY), TIPUP_KEY, isStandAlone());
        IndicatorPropertyX ipxLDown = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(TIPDOWN_KEY), TIPDOWN_KEY, isStandAlone());

        // Target points switch color by trend: the up color while the target is above the upper
        // band, the down color otherwise, as chosen in draw.
        ipxLTarget.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.GREEN);
        ipxLTarget.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.RED);
        ipxLTarget.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.Points);
        
        ipxLUp.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.DashLine);
        ipxLDown.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.DashLine);
        
        properties.add(ipxLTarget);
        properties.add(ipxLUp);
        properties.add(ipxLDown);
    }

	public boolean isColorBars() {
		return colorBars;
	}

	public void setColorBars(boolean colorBars) {
		this.colorBars = colorBars;
	}

	public int getBreaksCounter() {
		return breaksCounter;
	}

	public void setBreaksCounter(int breaksCounter) {
		this.breaksCounter = breaksCounter;
	}

	public boolean isUseStableTip() {
		return useStableTip;
	}

	public void setUseStableTip(boolean useStableTip) {
		this.useStableTip = useStableTip;
	}

	/**
	 * Number of earlier bars checked for a break; with breaksCounter 3 and shift 1 it is 2.
	 */
	private int getShiftedBreaksCounter() {
		return breaksCounter - breaksCounterShift;
	}

	@Override
	public boolean isBarColorRedefinerActive() {
		// Recoloring can be turned off by the user, while isBarColorRedefiner below stays true.
		return isColorBars();
	}

	@Override
    protected void doInitTransient() {
    }

    @Override
    protected void doCalcOnInit() {
    	// Full recalculation: fresh result lists and an empty tips list, so tips is indexed again
    	// from the first bar.
    	createResultLists();
    	if (tips.size() > 0) {
    		tips.clear();
    	}
    	// Nulling the bar paints makes doCalcOnUpdate read the current Target colors and size
    	// again.
    	pntUpBar = null;
    	pntDownBar = null;
    	indiCell = new TrendRiskBandCell(period, calcSourceUp, calcSourceDown);
        // Processes every bar from the start through the same path as live updates.
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        /**
        * the idea is just to make the calculation only for the added item
         */
        int size = getSourceDescriptor().source.getItemCount();
        if (size != 0) {
            int count = size - 1;
            
            // Both bar paints fill with the Target up or down color and use its Size as stroke
            // width.
            if (pntUpBar == null  ||  pntDownBar == null) {
                IndicatorPropertyX ipx = PropertyHelper.findStyleGroup(getSeriesName(TARGET_KEY), properties);
                IndicatorPropertyX ipxPntUpBar = ipx.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                IndicatorPropertyX ipxPntDownBar = ipx.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                IndicatorPropertyX ipxPntWidth = ipx.findStyleProperty(IndicatorPropertyIndex.Size.getCode());

                pntUpBar = new Paint();
                pntUpBar.setStyle(Paint.Style.FILL);
                pntUpBar.setAntiAlias(true);
                int co = ((Integer) ipxPntUpBar.getValue()).intValue();
                pntUpBar.setColor(co);
                pntUpBar.setStrokeWidth(((Integer) ipxPntWidth.getValue()).intValue());

                pntDownBar = new Paint();
                pntDownBar.setStyle(Paint.Style.FILL);
                pntDownBar.setAntiAlias(true);
                co = ((Integer) ipxPntDownBar.getValue()).intValue();
                pntDownBar.setColor(co);
                pntDownBar.setStrokeWidth(((Integer) ipxPntWidth.getValue()).intValue());
            }

            // Appends each bar not yet processed; calculateAndUpdate(false) advances
            // lastItemAddedOrUpdated, so the loop ends with it equal to count.
            while (lastItemAddedOrUpdated < count) {
                calculateAndUpdate(false);
            }
            // The newest bar is then recalculated in place, so a bar still forming replaces its
            // values instead of adding another entry. Example: with 10 bars and 7 processed, bars
            // 8 and 9 are appended, then bar 9 is updated.
            if (lastItemAddedOrUpdated == count) {
                calculateAndUpdate(true);
            }
        }
    }

	@Override
	public Paint getColorAtIndex(int currentIndex) {
		// Out-of-range indexes return null. A NaN target fails the comparison, so bars without a
		// target get the down paint.
		if (tips == null || tips.size() <= currentIndex || currentIndex < 0) return null;
		Tip current = tips.get(currentIndex);
		if (current.getTarget() > current.tipUp)  {
			return pntUpBar;
		} else {
			return pntDownBar;
		}
	}

	/**
	 * Appends (isUpdate false) or rewrites (true) the values of bar lastItemAddedOrUpdated: first
	 * the bands from the cell, then the smoothed moves and RSI values in its Tip, then the target.
	 * Each step reads the previous Tip, so bars must be processed in order.
	 */
	private void calculateAndUpdate(boolean isUpdate) {
		double upValue;
		double downValue;
		if (isUpdate == false) {
            lastItemAddedOrUpdated++;
            OHLCDataItem cur = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            // initToday returns the lower band and leaves the upper band readable through the
            // TIP_UP channel; updateToday does the same for a bar already counted.
            downValue = indiCell.initToday(cur);
            upValue = indiCell.get(TrendRiskBandGenericCell.Channels.TIP_UP);
            resultArray[TIPUP_KEY].add(upValue);
            resultArray[TIPDOWN_KEY].add(downValue);
        } else {
            OHLCDataItem cur = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            downValue = indiCell.updateToday(cur);
            upValue = indiCell.get(TrendRiskBandGenericCell.Channels.TIP_UP);
            resultArray[TIPUP_KEY].set(lastItemAddedOrUpdated, upValue);
            resultArray[TIPDOWN_KEY].set(lastItemAddedOrUpdated, downValue);
        }
		
		if (lastItemAddedOrUpdated < 0) return;
		
		// In append mode no Tip exists yet at the new index, so one is added; in update mode the
		// existing Tip is reused, which keeps tips aligned with bars.
		Tip currentTip = tipOffset(0);
		if (currentTip == null) {
			currentTip = new Tip();
			tips.add(currentTip);
		}
		
		// The first three bars get a NaN target and keep NaN band fields in their Tip, so the
		// bands are drawn only from the fourth bar; their ups and downs stay 0 and seed the
		// smoothing.
		if (lastItemAddedOrUpdated < 3) {
			if (isUpdate == false) {
				resultArray[TARGET_KEY].add(Double.NaN);
			} else {
				resultArray[TARGET_KEY].set(lastItemAddedOrUpdated, Double.NaN);
			}
			return;
		}

		// Each source is smoothed from the previous Tip only, so recomputing a bar, or using one
		// source for more than one role, gives the same numbers.
		calcExponencialUpAndDown(calcSourceUp);
		currentTip.calcRSI(calcSourceUp);
		
		calcExponencialUpAndDown(calcSourceDown);
		currentTip.calcRSI(calcSourceDown);
		
		calcExponencialUpAndDown(calcSourceTarget);
		currentTip.calcRSI(calcSourceTarget);

		currentTip.tipUp = upValue;
		currentTip.tipDown = downValue;

		// Initial Values
		Tip prevTip = tipOffset(1);
		// The trend carries over unless the close leaves the band: a close above the upper band
		// sets an uptrend, a close below the lower band a downtrend.
		currentTip.upTrend = prevTip.upTrend;

		Item curBar = priceOffset(0);
		double cls = curBar.getClose();

		if (cls > currentTip.tipUp) {
			currentTip.upTrend = true;
		} else if (cls < currentTip.tipDown) {
			currentTip.upTrend = false;
		}

		// Initial Targets values:
		double t = targetByTrend();

		// On the first computed bar there is no earlier trend, so the trend is up only if the
		// lower band rose; at bar 3 the previous lower band is NaN, the comparison is false and
		// the trend starts down.
		if (currentTip.upTrend == null) {
			currentTip.upTrend = Boolean.valueOf(prevTip.tipDown < currentTip.tipDown);
		}

		double trendTarget;
		// Candidate target one step t beyond the close or the band edge, whichever lies further
		// out. Example: uptrend, close 105, upper band 104, t 2 gives 107; downtrend, close 99,
		// lower band 100 gives 97.
		if (currentTip.upTrend.booleanValue()) {
			trendTarget = Math.max(cls, currentTip.tipUp) + t;
		} else {
			trendTarget = Math.min(cls, currentTip.tipDown) - t;
		}

		// The adjustments apply only once the previous bar had both a trend and a target;
		// otherwise the target falls through to trendTarget below.
		if (prevTip.upTrend != null  &&  !Double.isNaN(prevTip.getTarget())) {
			currentTip.setTarget(prevTip.getTarget());
			// A target reached in its own direction is replaced: the close is beyond the band, and
			// the high (or low) touched a previous target that lay above (or below) the previous
			// band.
			if (((cls > currentTip.tipUp  &&  curBar.getHigh() >= prevTip.getTarget()  &&  prevTip.getTarget() > prevTip.tipUp) ||
					(cls < currentTip.tipDown  && curBar.getLow() <= prevTip.getTarget() && prevTip.getTarget() < prevTip.tipDown)) == true) {
				currentTip.setTarget(trendTarget);
			}

			// A target that has fallen inside the band is pushed out by half the band width toward
			// the side of the previous target. Example: band 100 to 104, centre 102, target 103
			// with the previous target above: 103 + 2 = 105.
			if (currentTip.getTarget() > currentTip.tipDown  &&  currentTip.getTarget() < currentTip.tipUp) {
				double centerTip = stableTip(0, getTargetLevel());

				if (prevTip.getTarget() > prevTip.tipUp) {
					currentTip.setTarget(currentTip.getTarget() + (currentTip.tipUp - centerTip));
				} else if (prevTip.getTarget() < prevTip.tipDown) {
					currentTip.setTarget(currentTip.getTarget() + (currentTip.tipDown - centerTip));
				}
			}

			// A previous target below the previous lower band marks a downtrend; any other
			// previous target counts as up here.
			boolean isDownTrend = prevTip.getTarget() < prevTip.tipDown;
			double curClose = priceOffset(0).getClose();
			int counter = 0;


			// A break starts when the close crosses the opposite edge of the previous band; bars
			// at offsets 1 up to the shifted counter, capped by the bar index, then count if they
			// also closed beyond their own band edge in that direction.
			if ((isDownTrend == true  &&  curClose > prevTip.tipUp)  ||
					(isDownTrend == false  &&  curClose < prevTip.tipDown)) {
				counter = 0;
				int offset = Math.min(lastItemAddedOrUpdated, getShiftedBreaksCounter());
				while (offset > 0) {
					Item offsetBar = priceOffset(offset);
					Tip offsetTip = tipOffset(offset);

					if ((isDownTrend == true  &&  offsetBar.getClose() > offsetTip.tipUp)  ||
							(isDownTrend == false  &&  offsetBar.getClose() < offsetTip.tipDown)) {
						counter++;
					}
					offset--;
				}
			}
			// With the defaults both previous bars must have closed beyond the band, and the
			// stable-tip test further requires the close to lie outside the previous bar's 35 to
			// 65 range. With a zero counter, as with breaksCounter 1, only the stable-tip test
			// remains.
			if (counter >= getShiftedBreaksCounter() 
					&& (!useStableTip || curClose < stableTip(1, 35) || curClose > stableTip(1, 65))) {
				currentTip.setTarget(trendTarget);
			} else if (currentTip.getTarget() > currentTip.tipDown  &&  currentTip.getTarget() < currentTip.tipUp) {
				currentTip.setTarget(trendTarget);
			}
		}

		// Covers the first computed bars, where no earlier target exists.
		if (Double.isNaN(currentTip.getTarget())) {
			currentTip.setTarget(trendTarget);
		}
		if (isUpdate == false) {
			resultArray[TARGET_KEY].add(currentTip.getTarget());
		} else {
			resultArray[TARGET_KEY].set(lastItemAddedOrUpdated, currentTip.getTarget());
		}
	}
	
	/**
	 * Wilder smoothing of one source's rises and falls, stored in the current Tip at the source's
	 * ordinal. diff is previous minus current, so a rise feeds up and a fall feeds down. Example:
	 * period 14, previous up average 1.0, rise 2.4: (1.0 * 13 + 2.4) / 14 = 1.1, while the down
	 * average decays by 13/14. Needs a previous Tip and bar, which holds because the caller starts
	 * at bar 3.
	 */
	private void calcExponencialUpAndDown(CalculationSource src) {
		int srcNumber = src.ordinal();
		double diff = priceOffset(1).getSource(src) - priceOffset(0).getSource(src); 
		double up = 0.0;
		double down = 0.0;
		if (diff < 0) {
			up = -diff;
		} else if (diff > 0) {
			down = diff;
		}
		Tip prevTip = tipOffset(1);
		double upRes = (prevTip.ups[srcNumber] * (period.intValue() - 1) + up) / period.intValue();
		double downRes = (prevTip.downs[srcNumber] * (period.intValue() - 1) + down) / period.intValue();
		Tip currentTip = tipOffset(0);
		currentTip.ups[srcNumber] = upRes;
		currentTip.downs[srcNumber] = downRes;
	}


	/**
	 * Distance the target is set beyond the band: half the band width, or, once enough bars exist,
	 * the larger of that and the change in the close-based level-50 reverse price over
	 * targetMomentumPeriod bars. Example: period 14 and momentum 20 give only the half width up to
	 * bar 35.
	 */
	private double targetByTrend() {
		int m = period;
		Tip last = tipOffset(0);
		double ret = (last.tipUp - last.tipDown) / 2.0; 
		
		if ((lastItemAddedOrUpdated < (m + targetMomentumPeriod + 2)) == true) {
			return ret;
		}

		// Reads the CLOSE slot of the Tip arrays, which calculateAndUpdate fills only when one of
		// the three chosen sources is CLOSE; the defaults include it.
		double curTip = tipWithSource(CalculationSource.CLOSE, getTargetLevel());
		double prevTip = tipWithOffset(targetMomentumPeriod, CalculationSource.CLOSE, getTargetLevel());
		ret = Math.max(Math.abs(prevTip - curTip), ret);
		return ret;
	}


	// == Calculation Support
	private double tipWithSource(CalculationSource src, double level) {
		return tipWithOffset(0, src, level);
	}

	/**
	 * Reverse RSI: the next value of the source at which the averages from
	 * calcExponencialUpAndDown and calcRSI would give exactly this level. At or below the level
	 * the price must rise by x, where x * (100 - level) = m * (level * (U + D) - 100 * U); above
	 * it the price must fall. Example: m 13, U 2, D 1, level 50: RSI is 66.7, the fall is (2600 -
	 * 1950) / 50 = 13, and both averages become 26/14.
	 */
	private double tipWithOffset(int offset, CalculationSource src, double level) {
		Tip tip = tipOffset(offset);
		int m = period.intValue() - 1;

		Item currentBar = priceOffset(offset);
		int srcNumber = src.ordinal();
		double ret;
		if (tip.tips[srcNumber] <= level) {
			ret = currentBar.getSource(src) + (m * level * (tip.ups[srcNumber] + tip.downs[srcNumber]) - m * 100.0 * tip.ups[srcNumber]) / (100.0 - level);
		} else {
			ret = currentBar.getSource(src) - (m * 100.0 * tip.ups[srcNumber] - m * level * (tip.ups[srcNumber] + tip.downs[srcNumber])) / level;
		}
		return ret;
	}

	private double tipWithOffset(int offset, double level) {
		CalculationSource src = getSourceByLevel( level);
		return tipWithOffset(offset, src, level);
	}
	
	/**
	 * Price field by level: LOW below 50, HIGH above 51, and CLOSE from 50 to 51 inclusive.
	 */
	private CalculationSource getSourceByLevel(double level) {
		CalculationSource ret;
		if (level < 50.0) {
			ret = CalculationSource.LOW;
		} else if (level > 51) {
			ret = CalculationSource.HIGH;
		} else {
			ret = CalculationSource.CLOSE;
		}
		return ret;
	}

	/**
	 * Midpoint level; stableTip returns the band centre for it.
	 */
	private double getTargetLevel() {
		return 50.0;
	}
	
	private double getUpLevel() {
		return 100.0 - getDownLevel();
	}
	
	private double getDownLevel() {
		return downLevel;
	}

	/**
	 * Price for a level, anchored to the band: at 50 the band midpoint; above 50 the upper band
	 * plus the reverse-price gap between the level and the up level; below 50 the lower band plus
	 * the gap to the down level. The level is compared exactly, so only 50 itself gives the
	 * midpoint.
	 */
	private double stableTip(int offset, double level) {
		Tip tip = tipOffset(offset);

		double ret;
		if (level == getTargetLevel()) {
			ret = (tip.tipUp + tip.tipDown) / 2.0;
		} else if (level > getTargetLevel()) {
			ret = tip.tipUp + tipWithOffset(offset, level) - tipWithOffset(offset, getUpLevel());
		} else {
			ret = tip.tipDown + tipWithOffset(offset, level) - tipWithOffset(offset, getDownLevel());
		}
		return ret;
	}
	
	/**
	 * Bar that lies offset bars before lastItemAddedOrUpdated, or null outside the source; offset
	 * 0 is the bar being calculated.
	 */
	private OHLCDataItem priceOffset(int offset) {
		int idx = lastItemAddedOrUpdated - offset;
		OHLCDataItem ret = null;
		if (idx >= 0  &&  idx < sourceDescriptor.source.size()) {
			ret = getSourceDescriptor().source.getOHLCDataItem(idx);
		}
		return ret;
	}
	
	/**
	 * Same lookup for tips; it is null past the end, which is how calculateAndUpdate knows to add
	 * a new Tip.
	 */
	private Tip tipOffset(int offset) {
		int idx = lastItemAddedOrUpdated - offset;
		Tip ret = null;
		if (idx >= 0  &&  idx < tips.size()) {
			ret = tips.get(idx);
		}
		return ret;
	}

	@Override
	public void draw(Canvas canvas, Pane pane) {
        int startIndex = pane.getGraphView().getScroller().getStart();
        int endIndex = pane.getGraphView().getScroller().getEnd();
        // Stays empty when there are no result lists.
        parameters = "";
        StringBuilder sb = new StringBuilder();
        sb.append(getParamString());

        //in case of an invalid indicator
        DoubleList[] resultArr = getResult();
        if (resultArr != null) {
            startIndex -= displacement.intValue(); endIndex -= displacement.intValue(); //take displacement into consideration
            for (int serieIndex = 0; serieIndex < resultArr.length; serieIndex++) {

                IndicatorPropertyX ipxGroup = PropertyHelper.findStyleGroup(getSeriesName(serieIndex), properties);
                IndicatorPropertyX ipxVisible = ipxGroup.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
                if (ipxVisible == null  ||  ((Boolean) ipxVisible.getValue()).booleanValue() == true) {
                    IndicatorPropertyX ipxStyleUp = ipxGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                    IndicatorPropertyX ipxStyleDown = ipxGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                    IndicatorPropertyX ipxLineWidth = ipxGroup.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
                    IndicatorPropertyX ipxTypeX = ipxGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
                    int width = 1;
                    if (ipxLineWidth != null) {
                        width = (Integer) ipxLineWidth.getValue();
                    }
                    int lastIte = tips.size();
                    // Clamped for the first visible series and kept for the rest.
                    if (endIndex > lastIte) endIndex = lastIte;
                    double d = getIndicatorValue(serieIndex, tips.size() - 1);
                    if (Double.isNaN(d) == false) {
                        String l = Localizer.getDecimalFormat(decimalPrecision).format(d);
                        sb.append(" ").append("(").append(l).append(")");
                    }

                    TypeUtility type = (TypeUtility) ipxTypeX.getValue();
                    // A selected series draws in yellow, at width 4 outside compact mode; the
                    // compact path otherwise uses the default color.
                    int sc = selectedSeriesIndex == serieIndex ? Color.YELLOW : defaultColor;
                    // Compact mode applies only to lines, where several bars may share one pixel.
                    if (pane.graphView.isCompactData() && type == TypeUtility.Line) {
                        drawCompactPathWithContext(canvas, pane, serieIndex, startIndex, endIndex, sc, width, false);
                    } else {
                    	if (pntUp == null) { 
                    		pntUp = new Paint();
                    		pntUp.setAntiAlias(true);
                    	}
                    	pntUp.setColor(selectedSeriesIndex == serieIndex ? Color.YELLOW : ((Integer) ipxStyleUp.getValue()).intValue()); 
                    	pntUp.setStrokeWidth(selectedSeriesIndex == serieIndex ? 4 : width);
                    	if (pntDown == null) {
                            pntDown = new Paint();
                            pntDown.setAntiAlias(true);
                        }
                        pntDown.setColor(selectedSeriesIndex == serieIndex ? Color.YELLOW : ((Integer) ipxStyleDown.getValue()).intValue());
                        pntDown.setStrokeWidth(selectedSeriesIndex == serieIndex ? 4 : width);

                        // Running left edge in pixels from the pane's left side, advanced by each
                        // bar's width, so points sit at bar centres.
                        double xPos = 0;
                        switch (type) {
                        case Line:
                        {
                        	// Joins consecutive non-NaN values; the first segment starts at the
                        	// centre of the previous bar.
                        	boolean startPoint = false;
                        	float xTmp = 0;
                        	float yTmp = 0;
                        	for (int i = startIndex + 1; i < endIndex; i++) { 
                        		if (i > 0) {
                        			double d0 = getIndicatorValue(serieIndex, i-1);
                        			double d1 = getIndicatorValue(serieIndex, i);
                        			if (Double.isNaN(d0) == true ||  Double.isNaN(d1) == true){
                        				xPos += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
                        			} else {
                        				if (startPoint == false) {
                        					xPos += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
                        					xTmp = (float) (pane.getRect().left + xPos - pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1) / 2f);
                        					yTmp = pane.getYPositionAtPrice(d0);
                        					startPoint = true;
                        				}

                        				float width0 = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
                        				xPos += width0;
                        				Paint pnt;
                        				// The Target series is colored by trend, up while the
                        				// target is above the upper band; other series by
                        				// direction, up when not falling.
                        				if (serieIndex == TARGET_KEY) {
                        					Tip tip = tips.get(i); 
                        					if (tip.getTarget() > tip.tipUp) {
                        						pnt = pntUp;
                        					} else {
                        						pnt = pntDown;
                        					}
                        				} else {
                        					pnt = d0 <= d1 ? pntUp : pntDown;
                        				}
                        				float xTmp2 = (float) (pane.getRect().left + xPos - width0 / 2f);
                        				float yTmp2 = pane.getYPositionAtPrice(d1);
                        				drawIndicatorLine(canvas, pnt, xTmp, yTmp, xTmp2, yTmp2);
                        				xTmp = xTmp2;
                        				yTmp = yTmp2;
                        			}
                        		} else {
                        			xPos += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
                        		}
                            }
                        }
                        break;
                        case Points:
                        {
                        	// xPos2 holds the last plotted value, not a position; it starts NaN,
                        	// so the first dot of a band series gets the down paint.
                        	double xPos2 = Double.NaN;

                        	for (int i = startIndex; i < endIndex; i++) {
                        		if (i >= 0) {
                                    double d1 = getIndicatorValue(serieIndex, i);
                                    if (Double.isNaN(d1) == true) {
                                        xPos += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
                                    } else {
                                        Paint pnt;
                        				if (serieIndex == TARGET_KEY) {
                        					Tip tip = tips.get(i); 
                        					if (tip.getTarget() > tip.tipUp) {
                        						pnt = pntUp;
                        					} else {
                        						pnt = pntDown;
                        					}
                        				} else {
                        					pnt = xPos2 <= d1 ? pntUp : pntDown;
                        				}
                                        float width1 = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
                                        xPos += width1;
                                        double x = pane.getRect().left + xPos;
                                        float width0 = width1 / 2f;
                                        float plotY = pane.getYPositionAtPrice(d1);
                                        // x minus width0 is the centre of the current bar.
                                        drawIndicatorDotsLine(canvas, pnt, (float) (x - width0), plotY, width0);
                                        xPos2 = d1;
                                    }
                        		} else {
                                    xPos += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
                                }
                            }
                        }
                        break;
                        case DashLine:
                        {
						// Same walk as the Line case, drawn dashed.
						boolean firstPoint = false;
						float xTmp = 0;
						float yTmp = 0;
						
						for (int i = startIndex + 1; i < endIndex; i++) { 
							if (i > 0) {
							  double d0 = getIndicatorValue(serieIndex, i-1);
							  double d1 = getIndicatorValue(serieIndex, i);
								if (Double.isNaN(d0) == true ||  Double.isNaN(d1) == true){
									xPos += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
								} else {
									if (firstPoint == false) {
										xPos += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
										xTmp = (float) (pane.getRect().left + xPos - pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1) / 2f);
										yTmp = pane.getYPositionAtPrice(d0);
										firstPoint = true;
									}

									float width0 = pane.getGraphView().getBarWidthAtIndex(i - startIndex); 
									xPos += width0;
									Paint pnt;
									if (serieIndex == TARGET_KEY) {
										Tip tip = tips.get(i); 
										if (tip.getTarget() > tip.tipUp) {
											pnt = pntUp;
										} else {
											pnt = pntDown;
										}
									} else {
										pnt = d0 <= d1 ? pntUp : pntDown;
									}
									float xTmp2 = (float) (pane.getRect().left + xPos - width0 / 2f);
									float yTmp2 = pane.getYPositionAtPrice(d1);
									drawIndicatorDashLine(canvas, pnt, xTmp, yTmp, xTmp2, yTmp2);
									xTmp = xTmp2;
									yTmp = yTmp2;
								}
							} else {
								xPos += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
							}
						}
                        }
                        break;
                        case Histogram:
                        {
                        	RectF rect = new RectF();
                        	// Bars grow from the y of price zero; a negative pixel height means
                        	// the bar lies above that line, so top and bottom swap.
                        	float yZero = pane.getYPositionAtPrice(0.0);
                        	for (int i = startIndex; i < endIndex; i++) {
                        		if (i >= 0) {
                        			double d1 = getIndicatorValue(serieIndex, i);
                        			if (Double.isNaN(d1) == true) {
                        				xPos += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
                        				continue;
                        			}
                        			Paint pnt;
                        			if (serieIndex == TARGET_KEY) {
                        				Tip tip = tips.get(i);
                        				if (tip.getTarget() > tip.tipUp) {
                        					pnt = pntUp;
                        				} else {
                        					pnt = pntDown;
                        				}
                        			} else {
                        				pnt = d1 >= 0.0 ? pntUp : pntDown;
                        			}
                        			float width0 = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
                        			rect.left = (float) (pane.getRect().left + xPos);
                        			rect.right = rect.left + width0;
                        			float height = pane.getYPositionAtPrice(d1) - yZero;
                        			if (height > 0) {
                        				rect.top = yZero;
                        				rect.bottom = rect.top + height;
                        			} else {
                        				rect.bottom = yZero;
                        				rect.top = rect.bottom + height;
                        			}
                        			drawIndicatorHistogram(canvas, pnt, rect);
                        			xPos += width0;
                        		} else {
                        			xPos += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
                        		}
                        	}
                        }
                        break;
                        default:
                            break;
                        }
                    }
                }
            }
            parameters = sb.toString();
        }
    }
	
	/**
	 * Returns the value of a series at the given position.
	 *
	 * @param seriesIndex index of the line in this indicator
	 * @param index is the index in the tips list
	 * @return value at index, or NaN if the index is out of range
	 */
	private double getIndicatorValue(final int seriesIndex, final int index) {
		// Reads tips rather than the result lists, so the first three bars give NaN bands here
		// even though the result lists hold values for them.
		if (index < 0 || index >= tips.size()) return Double.NaN;
		double ret;
		Tip tip = tips.get(index);
		if (seriesIndex == TARGET_KEY) {
			ret = tip.getTarget();
		} else if (seriesIndex == TIPUP_KEY) {
			ret = tip.tipUp;
		} else  {
			ret = tip.tipDown;
		}
		return ret;
	}
	
  /**
   * @return Returns the compacted cell name.
   */
  public String getCellName() {
	  // Name of the cell class that computes the bands, shortened through compactCellName.
	  String ret = TrendRiskBandCell.class.getSimpleName();
	  return compactCellName(ret);
  }
	
	protected void registerChannels() {
        // Publishes the two band channels the cell provides.
        channels.add(TrendRiskBandGenericCell.Channels.TIP_UP.name());
        channels.add(TrendRiskBandGenericCell.Channels.TIP_DOWN.name());
    }
  
	
	@Override
	public MinMax getMinMax(int startIndex, int endIndex) {
	    double min = Double.MAX_VALUE;
	    double max = Double.MIN_VALUE;

	    // Shifted by displacement as in draw, then clamped to 0 and to the number of tips. Only
	    // series with autoscale on, or without that property, count; if none has a value in range,
	    // the starting extremes come back unchanged.
	    startIndex -= displacement.intValue(); //take displacement into consideration
	    startIndex = Math.max(0, startIndex);
	    endIndex -= displacement.intValue(); //take displacement into consideration
	    int lastIte = tips.size();
	    if (endIndex > lastIte) endIndex = lastIte;

	    for (int seriesIndex = 0; seriesIndex < seriesNames.length; seriesIndex++) {
	    	IndicatorPropertyX ipxGroup = PropertyHelper.findStyleGroup(getSeriesName(seriesIndex), properties);
	    	IndicatorPropertyX ipxAutoscale = ipxGroup.findStyleProperty(IndicatorPropertyIndex.Autoscale.getCode());
	    	if (ipxAutoscale == null  ||  ((Boolean) ipxAutoscale.getValue()).booleanValue() == true) {
	    		for (int i = startIndex; i < endIndex; i++) {
	    			double d1;
	    			if (i < tips.size()) {
	    				Tip tip = tips.get(i);
	    				if (seriesIndex == TARGET_KEY) {
	    					d1 = tip.getTarget();
	    				} else if (seriesIndex == TIPUP_KEY) {
	    					d1 = tip.tipUp;
	    				} else {
	    					d1 = tip.tipDown;
	    				}
	    			} else {
	    				d1 = Double.NaN;
	    			}
	    			if (!Double.isNaN(d1)) {
	    				max = Math.max(max, d1);
	    				min = Math.min(min, d1);
	    			}
	    		}
	    	}
	    }

	    return new MinMax(min, max);
	}
	
	@Override
	public boolean updateVersion(int version) {
		boolean ret = true;
		switch (version) {
		case 6:
			IndicatorPropertyX ipx6 = PropertyHelper.getApplyToProperty(this, "TipUp Source", "calcSourceUp", CalculationSource.HIGH);
			IndicatorPropertyX ipx7 = PropertyHelper.getApplyToProperty(this, "TipDown Source", "calcSourceDown", CalculationSource.LOW);
			IndicatorPropertyX ipx8 = PropertyHelper.getApplyToProperty(this, "Target Source", "calcSourceTarget", CalculationSource.CLOSE);
			properties.get(0).addPropety(ipx6);
			properties.get(0).addPropety(ipx7);
			properties.get(0).addPropety(ipx8);
			break;
		default:
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean isBarColorRedefiner() {
		// The indicator can recolor bars; whether it does depends on isBarColorRedefinerActive.
		return true;
	}

	@Override
	public boolean checkPremium() {
		return false;
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}
	
	
	/**
	 * Compact line for dense charts: bars advance by distanceItem, and points landing in the same
	 * rounded pixel column (or, in DFork style, also the next one) collapse into a vertical
	 * min/max pair at that column. indexNew is the last written slot; boolC marks that the last
	 * column holds a pair, so the next point goes two slots further.
	 */
	public void drawCompactPathWithContext(Canvas canvas, final Pane pane, int serieIndex, int startIndex, int endIndex, int sc, float width, boolean isDForkStyle) {
        // Two slots per bar is the most this packing writes.
        PointF[] ptsTrend = new PointF[(endIndex - startIndex) * 2];
        float width0 = 1;
        double distance = pane.getGraphView().distanceItem;
        int indexNew = -1;
        float currentX = Float.NaN;
        float currentY0 = Float.NaN;
        float currentY1 = Float.NaN;
        boolean boolC = false;
        float xPos = 0f;
        for (int i = startIndex; i < endIndex; i++) {
            if (i >= 0) {
                xPos += distance;
                double d1 = getIndicatorValue(serieIndex, i);
                if (Double.isNaN(d1) == true) {
                    continue;
                }
                float x = (float) (pane.getRect().left + xPos - distance / 2.0);
                float plotY = pane.getYPositionAtPrice(d1);
                if (isDForkStyle) {
                    if (!Double.isNaN(currentX) && (Math.round(currentX) == Math.round(x) || Math.round(currentX + width0) == Math.round(x))) {
                        currentY0 = Math.min(currentY0, plotY);
                        currentY1 = Math.max(currentY1, plotY);
                        ptsTrend[indexNew] = new PointF(x, currentY0);
                        ptsTrend[indexNew + 1] = new PointF(x, currentY1);
                        // On the last bar the current value is also stored after the pair, so the
                        // line ends on it.
                        if (i == endIndex - 1) {
                            ptsTrend[indexNew + 2] = new PointF(x, plotY);
                            indexNew += 2;
                        }
                        boolC = true;
                        continue;
                    }
                } else if (!Double.isNaN(currentX) && Math.round(currentX) == Math.round(x)) {
                    currentY0 = Math.min(currentY0, plotY);
                    currentY1 = Math.max(currentY1, plotY);
                    ptsTrend[indexNew] = new PointF(x, currentY0);
                    ptsTrend[indexNew + 1] = new PointF(x, currentY1);
                    if (i == endIndex - 1) {
                        ptsTrend[indexNew + 2] = new PointF(x, plotY);
                        indexNew += 2;
                    }
                    boolC = true;
                    continue;
                }
                if (boolC) {
                    indexNew += 2;
                    boolC = false;
                } else {
                    indexNew++;
                }
                ptsTrend[indexNew] = new PointF(x, plotY);
                currentX = x;
                currentY0 = plotY;
                currentY1 = plotY;
            } else {
                xPos += distance;
            }
        }
        // Drawn only once at least two slots are filled.
        if (indexNew > 0) {
        	GraphicUtils.drawLines(canvas, ptsTrend, indexNew, width, sc);
        }
    }
	
	
	/* (non-Javadoc)
	 * @see com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator#getLastSeriesDescriptors()
	 */
	@Override
    public List<SerieDescriptor> getLastSeriesDescriptors() {
    	// Descriptors for Target, Tipup and Tipdown in that order, from the latest Tip; the list
    	// is empty before any bar is computed.
    	List<SerieDescriptor> ret = new ArrayList<SerieDescriptor>(resultArray.length);
    	
    	int idx = tips.size();
    	Tip currentTip = null;
    	if (idx > 0) {
    		currentTip = tips.get(idx - 1);
    	}
    	if (currentTip != null) {
	    	SerieDescriptor sd = getSerieDescriptorAtTipType(TARGET_KEY);
	    	if (sd != null) {
	    		ret.add(sd);
	    	}
	    	sd = getSerieDescriptorAtTipType(TIPUP_KEY);
	    	if (sd != null) {
	    		ret.add(sd);
	    	}
	    	sd = getSerieDescriptorAtTipType(TIPDOWN_KEY);
	    	if (sd != null) {
	    		ret.add(sd);
	    	}
    	}
    	
    	return ret;
    }

	/**
	 * Builds the latest-value display for one series from its style group: visibility defaults to
	 * false and colors to gray when a property is missing. The Target uses the up color only while
	 * the target is above the upper band; a band uses it when its value did not fall from the
	 * previous bar, so a NaN previous value gives the down color.
	 */
	private SerieDescriptor getSerieDescriptorAtTipType(int tipType) {
    	IndicatorPropertyX ipxLine = findPropertyByKey(tipType);
    	SerieDescriptor ret = null;
    	if (ipxLine != null) {
    		IndicatorPropertyX ipx =  ipxLine.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
    		IndicatorPropertyX ipxColorUp =  ipxLine.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX ipxColorDown =  ipxLine.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
			IndicatorPropertyX ipyAxisLine =  ipxLine.findStyleProperty(IndicatorPropertyIndex.YAxisPrice.getCode());
			boolean isVisible = false;
			if (ipx != null) {
				isVisible = ((Boolean) ipx.getValue()).booleanValue();
			}
    		
    		int color = Color.GRAY;
    		if (ipxColorUp != null) {
    			color = ((Integer) ipxColorUp.getValue()).intValue();
    		}
    		int colorDown = Color.GRAY;
    		if (ipxColorDown != null) {
    			colorDown = ((Integer) ipxColorDown.getValue()).intValue();
    		}

    		int idx = tips.size();
	    	Tip currentTip = null;
	    	if (idx > 0) {
	    		currentTip = tips.get(idx - 1);
	    	}
	    	
	    	double value;
	    	if (currentTip != null) {
	    		value = getIndicatorValue(tipType, tips.size() - 1);
	    		double prev = getIndicatorValue(tipType, tips.size() - 2);
	    		if (tipType == TARGET_KEY) {
	    			if ((currentTip.getTarget() > currentTip.tipUp) == false)  {
	    				color = colorDown;
	    			}
	    		} else {
	    			if ((prev <= value) == false) {
	    				color = colorDown;
	    			}
	    		}
	    	} else {
	    		// With no Tip the value is NaN and the color transparent.
	    		value = Double.NaN;
	    		color = Color.TRANSPARENT;
	    	}
	    	ret = new SerieDescriptor(value, color, isVisible, decimalPrecision);
	    	if (ipyAxisLine != null) {
	    		ret.setShowYAxisPrice(((Boolean) ipyAxisLine.getValue()).booleanValue());
	    	}
    	}
    	return ret;
    }
	
	/**
	 * Per-bar state: smoothed rises, falls and RSI values per price source, the band values, the
	 * target and the trend flag, which stays null until calculateAndUpdate sets it.
	 */
	static class Tip {
		/**
		 * One slot per CalculationSource, indexed by ordinal.
		 */
		private static final int LEN = CalculationSource.values().length;
		
		double ups[] = new double[LEN];
		double downs[] = new double[LEN];
		double tips[] = new double[LEN];
		
		private double target = Double.NaN;
		Boolean upTrend = null;
		  
		double tipUp = Double.NaN;
		double tipDown = Double.NaN;
		
		/**
		 * RSI from the smoothed averages, 100 - 100 / (1 + up / down). Example: up 2 and down 1
		 * give 66.7; down 0 with up above 0 gives 100, and both 0 give NaN.
		 */
		void calcRSI(CalculationSource src) {
			int srcNumber = src.ordinal();
			double rs = ups[srcNumber] / downs[srcNumber];
			tips[srcNumber] = 100.0 - 100.0 / (1.0 + rs);
		}
		
		void setTarget(double d) {
			target = d;
		}
		
		double getTarget() {
			return target;
		}
		
		/**
		 * Counts a target equal to the upper band as up, unlike the strict comparisons in
		 * calculateAndUpdate and draw.
		 */
		boolean isUpTrend() {
			return target >= tipUp;
		}
	}
	  

}

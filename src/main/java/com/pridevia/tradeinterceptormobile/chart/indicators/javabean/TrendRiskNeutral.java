/*
 * Computes and draws a three-series band indicator: for each bar it keeps an upper and lower tip
 * from a band cell, smoothed gains and losses per price source, and a target that depends on the
 * trend. doCalcOnUpdate passes each new source bar to calculateAndUpdate, which appends or
 * rewrites one Tip and one value per result list, then runs the Trend state machine on that Tip
 * until the state stops changing. The Trend constants call private helpers that all measure
 * offsets from lastItemAddedOrUpdated, so they only make sense during a calculation step. The tips
 * list is the shared state that drawing, scaling, bar coloring and the last-value descriptors all
 * read.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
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

public class TrendRiskNeutral extends AbstractIndicator {

    /**
     * Series indices shared by resultArray, the series names given to the super constructor and
     * the style groups: target is 0, tipUp is 1, tipDown is 2.
     */
    private static final int TIPDOWN_KEY = 2;
    private static final int TARGET_KEY = 0;
    private static final int TIPUP_KEY = 1;

    private boolean colorBars;
    /**
     * Consecutive closes beyond a tip, counting the current bar, needed to leave NEUTRAL; it is
     * always used after subtracting breaksCounterShift.
     */
    private int breaksCounter;
    private boolean showCurrentTarget;
    private boolean showPreviousTarget;
    /**
     * When true, NEUTRAL also refuses to start a trend while the previous close lies between the
     * level-35 and level-65 stable tips.
     */
    private boolean useStableTip;

    /**
     * Bar-coloring paints returned by getColorAtIndex; doCalcOnInit nulls them so that
     * doCalcOnUpdate rebuilds them from the current target style.
     */
    private Paint pntDownBar;
    private Paint pntUpBar;
    private Paint pntNeutralBar;
    /**
     * Paint for the neutral color in series drawing, created lazily in draw.
     */
    private Paint pntNeutral;

    /**
     * Number of bars back at which targetByTrend reads the level-50 price for its momentum
     * comparison.
     */
    private int targetMomentumPeriod;
    /**
     * RSI level used by stableTip below the center; the upper level mirrors it as 100 minus this
     * value.
     */
    private double downLevel;
    /**
     * Price sources whose smoothed gains and losses each Tip holds; the up and down sources also
     * configure the band cell.
     */
    private CalculationSource calcSourceUp;
    private CalculationSource calcSourceDown;

	/**
	 * One Tip per processed bar, added in bar order, so tips.get(i) belongs to source bar i.
	 */
	private List<Tip> tips;
    private TrendRiskBandCell indiCell;
    /**
     * Subtracted from breaksCounter, because the current bar's own break is checked separately
     * from the earlier bars counted in NEUTRAL.
     */
    private int breaksCounterShift;
	private CalculationSource calcSourceTarget;


	/**
	 * Per-bar trend state machine: update inspects the current bar and returns the next state.
	 * calculateAndUpdate calls it again until the returned state equals the current one, so a
	 * single bar can go from NEUTRAL into UP or DOWN, or from UP or DOWN back through NEUTRAL.
	 */
	private enum Trend {

        NEUTRAL {
            @Override
            Trend update(Tip self, TrendRiskNeutral m) {

                double close = m.getClose();

                // A close above tipUp proposes an up break and a close below tipDown a down break;
                // a close between them keeps the state neutral with a NaN target.
                boolean goingUp = close > self.tipUp;

                if (!goingUp && !(close < self.tipDown)) {
                    self.target = Double.NaN;
                    return NEUTRAL;
                }
                int extremePeriod = 0;
                // Capping at the bar index keeps the offsets from reaching before bar 0; on an
                // early bar the cap makes extremePeriod smaller than required, so the state stays
                // neutral.
                int minCounter = Math.min(m.lastItemAddedOrUpdated, m.getShiftedBreaksCounter());
                // The scan runs from the oldest offset toward yesterday and stops at the first bar
                // whose close did not break its own tip. With breaksCounter 3 and shift 1 it
                // checks offsets 2 and then 1, and reaches 2 only if both broke, which together
                // with today makes three breaks.
                for (int i = minCounter; i > 0; i--) {
                    OHLCDataItem today = m.priceOffset(i);
                    Tip pair = m.tipOffset(i);
                    if (goingUp && today.getClose() > pair.tipUp || !goingUp && today.getClose() < pair.tipDown) {
                        extremePeriod++;
                    } else {
                        break;
                    }
                }
                OHLCDataItem yesterday = m.priceOffset(1);
                double yesterdayClose = yesterday.getClose();
                // && binds tighter than ||: the state stays neutral if there were too few breaks,
                // or if the stable-tip filter is on and yesterday's close lies within the level-35
                // and level-65 stable tips, bounds included. A NaN stable tip also keeps the state
                // neutral, because both negated comparisons are then true.
                if (extremePeriod < m.getShiftedBreaksCounter()
                        || m.useStableTip && !(yesterdayClose < m.stableTip(1, 35d)) && !(yesterdayClose > m.stableTip(1, 65d))) {
                    self.target = Double.NaN;
                    return NEUTRAL;
                }
                Trend retVal = goingUp?UP:DOWN;
                // The target is set here. When the loop then runs UP or DOWN on the same bar, the
                // previous tip is neutral with a NaN target, so neither of their branches replaces
                // this value.
                double realTarget = m.realTarget(self, close, retVal);
                self.setTarget(realTarget);
                return retVal;
            }
        },

        UP {
            @Override
            Trend update(Tip self, TrendRiskNeutral m) {
                double close = m.getClose();
                // A close below the lower tip ends the up trend; the loop then runs NEUTRAL on the
                // same bar, which may start a down trend.
                if (close < self.tipDown)
                    return NEUTRAL;

                Tip y = m.tipOffset(1);
                // A new close above tipUp whose high reached the previous target raises the
                // target; otherwise an ongoing up trend carries yesterday's target. A NaN previous
                // target makes the high test false.
                if (close > self.tipUp && m.priceOffset(0).getHigh() >= y.getTarget()) {
                    double realTarget = m.realTarget(self, close, Trend.UP);
                    self.setTarget(realTarget);

                } else  if (y.trend == UP) {
                    self.setTarget(y.getTarget());
                }

                // A target below the upper tip is pushed up by the gap between tipUp and the band
                // midpoint: with tipUp 110 and tipDown 90 the midpoint is 100, so a target of 105
                // becomes 115. A NaN target fails the test and stays NaN.
                if (self.target < self.tipUp) {
                    double centerTip = m.stableTip(0, m.getTargetLevel());
                    double correction = self.tipUp - centerTip;
                    self.target += correction;
                }
                return UP;
            }
        },

        DOWN {
            @Override
            Trend update(Tip self, TrendRiskNeutral m) {
                double close = m.getClose();
                // Mirror of UP: a close above the upper tip ends the down trend and hands the bar
                // to NEUTRAL.
                if (close > self.tipUp)
                    return NEUTRAL;
                Tip y = m.tipOffset(1);
                // A new close below tipDown whose low reached the previous target lowers the
                // target; otherwise an ongoing down trend carries yesterday's target.
                if (close < self.tipDown && m.priceOffset(0).getLow() <= y.getTarget()) {
                    double realTarget = m.realTarget(self, close, Trend.DOWN);
                    self.setTarget(realTarget);
                } else if (y.trend == DOWN) {
                    self.setTarget(y.getTarget());
                }

                // A target above the lower tip is pulled down by tipDown minus the midpoint: with
                // tips 110 and 90 the correction is -10, so 95 becomes 85.
                if (self.target > self.tipDown) {
                    double centerTip = m.stableTip(0, m.getTargetLevel());
                    double correction = self.tipDown - centerTip;
                    self.target += correction;
                }
                return DOWN;
            }
        };

        abstract Trend update(Tip self, TrendRiskNeutral m);
    }

    @Override
    public List<SerieDescriptor> getLastSeriesDescriptors() {
        List<SerieDescriptor> serieDescriptors = new ArrayList<SerieDescriptor>(resultArray.length);
        Tip tip = tips.size() > 0 ? tips.get(tips.size() - 1) : null;
        if (tip != null) {
            SerieDescriptor d = getSerieDescriptorAtTipType(TARGET_KEY);
            if (d != null) serieDescriptors.add(d);
            d = getSerieDescriptorAtTipType(TIPUP_KEY);
            if (d != null) serieDescriptors.add(d);
            d = getSerieDescriptorAtTipType(TIPDOWN_KEY);
            if (d != null) serieDescriptors.add(d);
        }
        return serieDescriptors;
    }

    /**
     * Builds the last-bar descriptor for one series from its style group, or returns null if that
     * group does not exist. A missing property falls back to hidden, or to one fixed color for
     * each color role.
     */
    private SerieDescriptor getSerieDescriptorAtTipType(int position) {
        IndicatorPropertyX groupProps = findPropertyByKey(position);
        if (groupProps != null) {
            IndicatorPropertyX visibleProp = groupProps.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
            IndicatorPropertyX colorUpTrendProp = groupProps.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
            IndicatorPropertyX colorDownTrendProp = groupProps.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
            // The neutral color is looked up with findPropertyAtKey, matching how
            // setDefaultDrawingStyle inserts it into the target group.
            IndicatorPropertyX colorNeutralProp = groupProps.findPropertyAtKey(IndicatorPropertyIndex.Neutral.getCode());
            IndicatorPropertyX showYAxisPriceProperty = groupProps.findStyleProperty(IndicatorPropertyIndex.YAxisPrice.getCode());

            boolean visible = visibleProp != null ? (boolean) visibleProp.getValue() : false;
            int colorUp = colorUpTrendProp != null ? (int) colorUpTrendProp.getValue() : 0xFF888888;
            int colorDown = colorDownTrendProp != null ? (int) colorDownTrendProp.getValue() : 0xFF888888;
            int colorNeutral = colorNeutralProp != null ? (int) colorNeutralProp.getValue() : 0xFF888888;
            int size = tips.size();
            Tip tip = size > 0 ? tips.get(size - 1) : null;
            double value = Double.NaN;
            int color = 0;
            if (tip != null) {
                value = getIndicatorValue(position, tips.size() - 1);
                // nextValue is the bar before the last one. With only one tip it is NaN, so the
                // comparison below is false and the tip series gets the down color.
                double nextValue = getIndicatorValue(position, tips.size() - 2);
                // The target series takes its color from the last bar's trend; the tip series turn
                // the up color when they rose or stayed flat since the previous bar.
                if (position == TARGET_KEY) {
                    switch (tip.trend) {
                        case DOWN:
                            color = colorDown;
                            break;
                        case UP:
                            color = colorUp;
                            break;
                        default:
                            color = colorNeutral;
                            break;
                    }
                } else {

                    if (nextValue <= value) {
                        color = colorUp;
                    } else color = colorDown;
                }
            }
            SerieDescriptor sd = new SerieDescriptor(value, color, visible, decimalPrecision);
            if (showYAxisPriceProperty != null) {
                boolean showYAxisPrice = (boolean) showYAxisPriceProperty.getValue();
                sd.setShowYAxisPrice(showYAxisPrice);
            }
            return sd;
        }

        return null;
    }

    /**
     * Per-bar state. ups, downs and tips are indexed by CalculationSource ordinal and hold the
     * smoothed gain, the smoothed loss and the resulting RSI-style value for each source that was
     * calculated.
     */
    static class Tip {
        /**
         * One slot per CalculationSource value, so any source can be stored without resizing.
         */
        private static final int LEN = CalculationSource.values().length;
        double[] ups = new double[LEN];
        double[] downs = new double[LEN];
        double[] tips = new double[LEN];
        private double target = Double.NaN;
        Trend trend = Trend.NEUTRAL;
        double tipUp = Double.NaN;
        double tipDown = Double.NaN;

        /**
         * RSI from the smoothed averages: ups 2 and downs 1 give rs 2 and 100 - 100/3, about
         * 66.67. A zero downs with positive ups gives an infinite rs and 100; both zero give NaN.
         */
        void calcRSI(CalculationSource source) {
            int opt = source.ordinal();
            double rs = ups[opt] / downs[opt];
            double n = 1d + rs;
            tips[opt] = 100d - (100d / n);
        }

        void setTarget(double target) {

            this.target = target;
        }

        double getTarget() {
            return target;
        }

        /**
         * A NaN target or tipUp makes this false.
         */
        boolean isUpTrend() {
            return target >= tipUp;
        }
    }

    public TrendRiskNeutral(String name, Integer panelId) {
        // The fields are set before setDefaultProperties and setDefaultDrawingStyle because those
        // methods seed their properties from the current field values.
        super(name, new String[]{"Target", "Tipup", "Tipdown"}, panelId);
        super.period = 14;
        breaksCounter = 3;
        useStableTip = true;
        colorBars = true;
        showCurrentTarget = true;
        showPreviousTarget = true;
        tips = new ArrayList<Tip>();
        targetMomentumPeriod = 20;
        downLevel = TrendRiskCell.TIP_DOWN_LEVEL;
        breaksCounterShift = 1;
        calcSourceUp = CalculationSource.HIGH;
        calcSourceDown = CalculationSource.LOW;
        calcSourceTarget = CalculationSource.CLOSE;

        setDefaultProperties();
        setDefaultDrawingStyle();
    }

    @Override
    protected void setDefaultProperties() {
        // This group is the first entry added to properties, so it sits at index 0, where
        // updateVersion adds properties to it.
        IndicatorPropertyX paramsProp = new IndicatorPropertyX ( this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
        IndicatorPropertyX periodProp = new IndicatorPropertyX( this, "Period", "period", super.period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        // Allowed range 1 to 10. After the shift of 1 this gives 0 to 9 earlier bars; with 0 the
        // NEUTRAL scan does not run and a single close beyond a tip can start a trend.
        IndicatorPropertyX breaksCounterProp = new IndicatorPropertyX(this, "Bars for break", "breaksCounter", breaksCounter, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 10, 1));

        IndicatorPropertyX displacementProp = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0,  Integer.MAX_VALUE, 1));
        IndicatorPropertyX colorBarsProp = new IndicatorPropertyX(this, "Color Bars", "colorBars", colorBars, IndicatorPropertyType.ToggleSwitch, null);

        IndicatorPropertyX applyUpDef = PropertyHelper.getApplyToProperty(this, "TipUp Source", "calcSourceUp", CalculationSource.HIGH);
        IndicatorPropertyX applyDownDef = PropertyHelper.getApplyToProperty(this, "TipDown Source", "calcSourceDown", CalculationSource.LOW);
        IndicatorPropertyX applyTargetDef = PropertyHelper.getApplyToProperty(this, "Target Source", "calcSourceTarget", CalculationSource.CLOSE);

        paramsProp.addPropety(periodProp);
        paramsProp.addPropety(breaksCounterProp);
        paramsProp.addPropety(displacementProp);
        paramsProp.addPropety(colorBarsProp);
        paramsProp.addPropety(applyUpDef);
        paramsProp.addPropety(applyDownDef);
        paramsProp.addPropety(applyTargetDef);

        properties.add(paramsProp);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX targetStyleProp = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(TARGET_KEY), TARGET_KEY, isStandAlone());
        IndicatorPropertyX tipUpStyleProp = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(TIPUP_KEY), TIPUP_KEY, isStandAlone());
        IndicatorPropertyX tipDownStyleProp = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(TIPDOWN_KEY), TIPDOWN_KEY, isStandAlone());

        IndicatorPropertyX colorUpProp = targetStyleProp.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        colorUpProp.setValue(Color.GREEN);

        IndicatorPropertyX colorDownProp = targetStyleProp.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        colorDownProp.setValue(Color.RED);

        // The neutral color exists only in the target group; it is inserted at position 2 of that
        // group's properties.
        IndicatorPropertyX colorNeutralProp = PropertyHelper.getColorsProperty(this, "Color Neutral", IndicatorPropertyIndex.Neutral.getCode());
        colorNeutralProp.setValue(Color.YELLOW);

        targetStyleProp.addPropety(colorNeutralProp, 2);

        // The target is drawn as points and both tips as dashed lines by default.
        IndicatorPropertyX typeTarget = targetStyleProp.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        typeTarget.setValue(TypeUtility.Points);
        IndicatorPropertyX typeTipUp = tipUpStyleProp.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        typeTipUp.setValue(TypeUtility.DashLine);
        IndicatorPropertyX typeTipDown = tipDownStyleProp.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        typeTipDown.setValue(TypeUtility.DashLine);

        // Style groups follow the Parameters group in series-key order.
        properties.add(targetStyleProp);
        properties.add(tipUpStyleProp);
        properties.add(tipDownStyleProp);
    }

    @Override
    public boolean isBarColorRedefiner() {
        return true;
    }

    public boolean isColorBars() {
        return colorBars;
    }

    public void setColorBars(boolean b) {
        colorBars = b;
    }

    public int getBreaksCounter() {
        return breaksCounter;
    }

    public void setBreaksCounter(int breaksCounter) {
        this.breaksCounter = breaksCounter;
    }

    /**
     * With the defaults, 3 - 1 = 2 earlier bars must also have broken their tips.
     */
    private int getShiftedBreaksCounter() {
        return breaksCounter - breaksCounterShift;
    }

    @Override
    public boolean isBarColorRedefinerActive() {
        return isColorBars();
    }

    @Override
    protected void doCalcOnInit() {


		// Resets the results, tips and bar paints, then recalculates every bar from the start with
		// a fresh band cell, so cell state from a previous period or source setting is not carried
		// over.
		createResultLists();
		if (tips.size() > 0) {
			tips.clear();
		}
		pntUpBar = null;
		pntDownBar = null;
		pntNeutralBar = null;
        indiCell = new TrendRiskBandCell(period, calcSourceUp, calcSourceDown);
        doCalcOnUpdate();
	}

	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnUpdate() {
		// An empty source leaves all state untouched.
		int currentChartSize = getSourceDescriptor().source.getItemCount();
		if (currentChartSize == 0) return;
		int lastItemIndex = currentChartSize - 1;
		// Bar paints are built only when missing, from the target style group's up, down, neutral
		// and size properties.
		if (pntUpBar == null || pntDownBar == null || pntNeutralBar == null) {
			IndicatorPropertyX tryStylePropTarget= PropertyHelper.findStyleGroup(getSeriesName(TARGET_KEY), properties);
			IndicatorPropertyX tryColorUpTrendPropertyTarget = tryStylePropTarget.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX tryColorDownTrendPropertyTarget = tryStylePropTarget.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
			IndicatorPropertyX tryColorNeutralPropertyTarget = tryStylePropTarget.findStyleProperty(IndicatorPropertyIndex.Neutral.getCode());
			IndicatorPropertyX trySizePropertyTarget = tryStylePropTarget.findStyleProperty(IndicatorPropertyIndex.Size.getCode());

			pntUpBar = new Paint();
			pntUpBar.setStyle(Style.FILL);
			pntUpBar.setAntiAlias(true);
			int instaUpColor = (int)tryColorUpTrendPropertyTarget.getValue();
			pntUpBar.setColor(instaUpColor);
			pntUpBar.setStrokeWidth((int) trySizePropertyTarget.getValue());

			pntDownBar = new Paint();
			pntDownBar.setStyle(Style.FILL);
			pntDownBar.setAntiAlias(true);
			int instaDownColor = (int)tryColorDownTrendPropertyTarget.getValue();
			pntDownBar.setColor(instaDownColor);
			pntDownBar.setStrokeWidth((int) trySizePropertyTarget.getValue());

			pntNeutralBar = new Paint();
			pntNeutralBar.setStyle(Style.FILL);
			pntNeutralBar.setAntiAlias(true);
			int instaColorNeutral = (int)tryColorNeutralPropertyTarget.getValue();
			pntNeutralBar.setColor(instaColorNeutral);
			// The neutral bar paint keeps a stroke width of 1, while the up and down paints take
			// the Size property.
			pntNeutralBar.setStrokeWidth(1f);
		}
		// New bars are appended one at a time; the last bar is then always recalculated in place.
		// A bar that was just appended is therefore processed twice, which gives the same result
		// because the update path resets and rebuilds the Tip from the previous bar's data.
		while (lastItemAddedOrUpdated < lastItemIndex) {
			calculateAndUpdate(false);
		}
		if (lastItemAddedOrUpdated == lastItemIndex) {
			calculateAndUpdate(true);
		}
	}

	@Override
	public Paint getColorAtIndex(int index) {
		if (tips != null && tips.size() > index && index >= 0) {
			Tip tip = tips.get(index);
			switch (tip.trend) {
			case UP:
				return pntUpBar;
			case DOWN:
				return pntDownBar;
			case NEUTRAL:
			default:
				return pntNeutralBar;
			}
		}
		return null;
	}

	/**
	 * Tip {@code offset} bars back from the last processed item, or null when out of range.
	 */
	private Tip tipOffset(int offset){
		int ind = lastItemAddedOrUpdated - offset;
		if (ind >= 0 && ind < tips.size()) {
			return tips.get(ind);
		}
		return null;
	}

	/**
	 * Source bar offset bars back from the last processed item, or null when the index is out of
	 * range.
	 */
	private OHLCDataItem priceOffset(int offset){
		int ind = lastItemAddedOrUpdated - offset;
		if (ind >= 0 && ind <sourceDescriptor.source.size()) {
			return getSourceDescriptor().source.getOHLCDataItem(ind);
		}
		return null;
	}

	/**
	 * Target distance from the trend start. The default is half the band width; once enough bars
	 * exist it is the larger of that and the move of the level-50 close price over
	 * targetMomentumPeriod bars.
	 */
	private double targetByTrend() {
		int momentumPeriod = targetMomentumPeriod;
		int minPeriod = period;

		// Offset 0 is the current bar's Tip, despite the variable name.
		Tip yesterdayPair = tipOffset(0);
		double oldTarget = (yesterdayPair.tipUp - yesterdayPair.tipDown) / 2d;
		// With the defaults the bar index must reach 14 + 20 + 2 = 36 first. Example: tips 110 and
		// 90 give 10; a level-50 price of 105 now and 98 twenty bars ago gives 7, so 10 is
		// returned.
		if (this.lastItemAddedOrUpdated < minPeriod + momentumPeriod + 2)
			return oldTarget;
		// Both lookups use the CLOSE slot of the Tips, independent of the configured target
		// source.
		CalculationSource calcSource = CalculationSource.CLOSE;
		CalculationSource source = CalculationSource.CLOSE;
		
		double curTip;
		double prevTip;
		
		
		curTip = tipWithSource(calcSource, getTargetLevel());
		prevTip = tipWithOffset(momentumPeriod, source, getTargetLevel());
		double realTarget = Math.abs(prevTip - curTip);
		return Math.max(realTarget, oldTarget);
	}

    private double tipWithSource(CalculationSource source, double target) {
        return tipWithOffset(0, source, target);
    }

    /**
     * Inverts the smoothing of calcExponencialUpAndDown, where p = period - 1 is the weight of the
     * previous average, to get the price at which the bar's RSI would equal target. If the RSI is
     * at or below target a rise x is needed, solved from 100(x + pU) = target(x + pU + pD).
     * Otherwise a fall x comes from 100pU = target(pU + x + pD).
     */
    private double tipWithOffset(int offset, CalculationSource source, double target) {
		Tip pair = tipOffset(offset);
		int p = period - 1;
		Item bar = priceOffset(offset);
		int opt = source.ordinal();
        double avg = bar.getSource(source);
        // Example with period 14, so p is 13: U 1 and D 1 give RSI 50, and at target 50 the rise
        // is (650*2 - 1300)/50 = 0, returning the bar price itself. U 2 and D 1 give RSI about
        // 66.67, above 50, so the fall is (2600 - 1950)/50 = 13 and the bar price minus 13 is
        // returned.
        if (pair.tips[opt] <= target) {
			return avg + (target * p * (pair.ups[opt] + pair.downs[opt]) - p * 100d * pair.ups[opt]) / (100d - target);
		} else {
			return avg - (100d * p * pair.ups[opt] - p * target * (pair.ups[opt] + pair.downs[opt])) / target;
		}
	}

	private double tipWithOffset(int offset, double level) {
		return tipWithOffset(offset, getSourceByLevel(level), level);
	}

	/**
	 * Levels below 50 read the LOW slot, levels above 51 the HIGH slot, and 50 to 51 inclusive the
	 * CLOSE slot.
	 */
	private CalculationSource getSourceByLevel(double level) {
        return level < 50 ? CalculationSource.LOW : level > 51d ? CalculationSource.HIGH:CalculationSource.CLOSE;
    }

	/**
	 * Callers pass the current bar's Tip. Up example: close 112, tipUp 110 and targetByTrend 10
	 * give max(112, 110) + 10 = 122. Down subtracts from the lower of the close and tipDown.
	 * NEUTRAL yields NaN.
	 */
	private double realTarget(Tip yesterday, double today, Trend trend) {
		if (trend == Trend.UP) {
			double tt = targetByTrend();
			double max = Math.max(today, yesterday.tipUp);
			return max + tt;
		} else if (trend == Trend.DOWN) {
			double tt = targetByTrend();
			double min = Math.min(today, yesterday.tipDown);
			return min - tt;
		} else {
			return Double.NaN;
		}
	}

    private double getTargetLevel() {
        return 50;
    }

    private double getUpLevel() {
        return 100d - getDownLevel();
    }

	private double getDownLevel() {
		return downLevel;
	}

	/**
	 * At level 50 this is the band midpoint. Above 50 it is tipUp moved by the price gap between
	 * the requested level and the up level; below 50 it is tipDown moved by the gap to the down
	 * level. At exactly the up or down level it returns the tip itself.
	 */
	private double stableTip(int offset, double target) {
		Tip pair = tipOffset(offset);
		if (target == getTargetLevel()) {
			return (pair.tipUp + pair.tipDown) / 2;
		} else if (target > getTargetLevel()) {
			double a83 = pair.tipUp + tipWithOffset(offset, target);
			double a85 = tipWithOffset(offset, getUpLevel());
			return a83 - a85;
		} else {
			double a87 = pair.tipDown + tipWithOffset(offset, target);
			double a89 = tipWithOffset(offset, getDownLevel());
			return a87 - a89;
		}
	}

	private double getClose() {
		return priceOffset(0).getClose();
	}

	/**
	 * Processes one bar: isUpdate false appends the next bar, true rewrites the current last bar
	 * in place. Both paths feed the band cell first, store the tips in the result lists, then fill
	 * the bar's Tip and target.
	 */
	private void calculateAndUpdate(boolean isUpdate) {
        double tipUp;
        double tipDown;
        Tip pair;
		if (!isUpdate) { // Is it update or add new value
			OHLCDataItem barIn = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            tipDown = indiCell.initToday(barIn);
            tipUp = indiCell.get(TrendRiskBandGenericCell.Channels.TIP_UP);
			resultArray[TIPUP_KEY].add(tipUp);
			resultArray[TIPDOWN_KEY].add(tipDown);
		} else {
			OHLCDataItem barIn = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            tipDown = indiCell.updateToday(barIn);
            tipUp = indiCell.get(TrendRiskBandGenericCell.Channels.TIP_UP);
			resultArray[TIPUP_KEY].set(lastItemAddedOrUpdated, tipUp);
			resultArray[TIPDOWN_KEY].set(lastItemAddedOrUpdated, tipDown);
		}
        if (lastItemAddedOrUpdated < 0) return;

        // On the append path no Tip exists yet at this index, so one is added, keeping tips
        // index-aligned with bars; on the update path the existing Tip is reused.
        pair = tipOffset(0);
        if (pair == null) {
            pair = new Tip();
            tips.add(pair);
        }
        // Bars 0 to 2 get only a NaN target. Their Tips keep zero averages and NaN tips, so
        // smoothing at bar 3 starts from zero and the NEUTRAL break scan never counts them.
        if (lastItemAddedOrUpdated < 3) {
            if (!isUpdate){
                resultArray[TARGET_KEY].add(Double.NaN);
            } else {
                resultArray[TARGET_KEY].set(lastItemAddedOrUpdated, Double.NaN);
            }
            return;
        }

        // Each source's averages must be written into the current Tip before calcRSI reads them.
        // From bar 3 on, the previous bar's Tip and price always exist, so the offset-1 lookups
        // are not null.
        calcExponencialUpAndDown(calcSourceUp);
        Tip bufPair = pair;
        bufPair.calcRSI(calcSourceUp);

        calcExponencialUpAndDown(calcSourceDown);
        bufPair.calcRSI(calcSourceDown);

        calcExponencialUpAndDown(calcSourceTarget);
        bufPair.calcRSI(calcSourceTarget);
        bufPair.tipUp = tipUp;
        bufPair.tipDown = tipDown;
        // Resetting the target and starting from the previous bar's trend makes a recalculation of
        // the same bar independent of its earlier result.
        bufPair.setTarget(Double.NaN);
        bufPair.trend = tipOffset(1).trend;
        // Runs the state machine until it returns the state it was entered with; only then is the
        // target stored in the result list.
        while (true) {
            Trend currTrend = bufPair.trend;
            Trend trend = currTrend.update(bufPair, this);
            if (trend == currTrend) {
                double target = bufPair.getTarget();
                if (!isUpdate) {
                    resultArray[TARGET_KEY].add(target);
                } else {
                    resultArray[TARGET_KEY].set(lastItemAddedOrUpdated, target);
                }
                return;
            }
            bufPair.trend = trend;
        }
	}
	
	/**
	 * Wilder-style smoothing for one source: today's gain or loss against yesterday's price is
	 * blended with the previous bar's averages as (x + (period - 1) * previous) / period. Example
	 * with period 14: previous up 1 and a gain of 2 give (2 + 13)/14, about 1.071, while down
	 * decays to 13/14 of its previous value.
	 */
	private void calcExponencialUpAndDown(CalculationSource calcSource) {
		final int opt = calcSource.ordinal();
		double y1 = priceOffset(1).getSource(calcSource);
		double y2 = priceOffset(0).getSource(calcSource);
		double up = 0.0;
		double down = 0.0;
		if (y1 < y2) {
			up = y2 - y1;
		} else if (y1 > y2){
			down = - y2 + y1;
		}
		Tip afterUpd = tipOffset(1);
		up = (up + (period - 1) * afterUpd.ups[opt]) / period;
		down = (down + (period - 1) * afterUpd.downs[opt]) / period;
		Tip currTip = tipOffset(0);
		currTip.ups[opt] = up;
		currTip.downs[opt] = down;
	}

	@Override
	public String getCellName() {
		return compactCellName(TrendRiskBandCell.class.getSimpleName());
	}
	
	/**
	 * Exposes the band cell's TIP_UP and TIP_DOWN channels by name.
	 */
	@Override
	protected void registerChannels() {
		channels.add(TrendRiskBandGenericCell.Channels.TIP_UP.name());
		channels.add(TrendRiskBandGenericCell.Channels.TIP_DOWN.name());
	}
	
	@Override
	public boolean checkPremium() {
		return false;
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}

	@Override
	public void draw(Canvas canvas, Pane pane) {
		int start = pane.getGraphView().getScroller().getStart();
		int end = pane.getGraphView().getScroller().getEnd();
		parameters = "";
		StringBuilder paramsBuilder = new StringBuilder();
		paramsBuilder.append(getParamString());
		DoubleList lines[] = getResult();
		if (lines == null) {
			return;
		}
		final int _start = start - displacement;
		final int _end = end - displacement;
		for (int line = 0; line < lines.length; line++) {
			final String seriesName = this.getSeriesName(line);

			IndicatorPropertyX stylePropsSeries = PropertyHelper.findStyleGroup(seriesName, properties);
			IndicatorPropertyX visibleProperty = stylePropsSeries.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());

			if (visibleProperty != null && !(boolean) visibleProperty.getValue()) {
				continue;
			}

			IndicatorPropertyX colorUpTrendPropertyTarget = stylePropsSeries.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX colorDownTrendPropertyTarget = stylePropsSeries.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
			IndicatorPropertyX colorNeutralPropertyTarget = stylePropsSeries.findStyleProperty(IndicatorPropertyIndex.Neutral.getCode());
			IndicatorPropertyX sizeProperty = stylePropsSeries.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
			IndicatorPropertyX styleProperty = stylePropsSeries.findStyleProperty(IndicatorPropertyIndex.Type.getCode());

			int size = sizeProperty != null ? (int)sizeProperty.getValue() : 1;

			// Bars beyond the last Tip have no values, so drawing stops at tips.size().
			int _endChart = _end;
			if (_endChart > tips.size()) {
				_endChart = tips.size();
			}

			double lastValue = getIndicatorValue(line, tips.size() - 1);

			if (!Double.isNaN(lastValue)) {
				String sVal = Localizer.getDecimalFormat(decimalPrecision).format(lastValue);
				paramsBuilder.append(" (").append(sVal).append(")");
			}
			TypeUtility type = (TypeUtility) styleProperty.getValue();
			// This color is used only for the compact path; a selected series is drawn in yellow
			// with a stroke of 4 in all modes.
			int color = selectedSeriesIndex == line ? Color.YELLOW : defaultColor;
			// In compact-data mode a Line series is drawn as a merged path; all other types use
			// the paints below.
			if (pane.graphView.isCompactData() && type == TypeUtility.Line) {
				drawCompactPathWithContext(canvas, pane, line, _start, _endChart, color, size, false);
			} else {
				if (pntUp == null) {

					pntUp = new Paint();
					pntUp.setAntiAlias(true);
				}
				pntUp.setColor(selectedSeriesIndex == line ?Color.YELLOW : (int)colorUpTrendPropertyTarget.getValue());
				pntUp.setStrokeWidth(selectedSeriesIndex == line ? 4f : size);

				if (pntDown == null) {
					pntDown = new Paint();
					pntDown.setAntiAlias(true);
				}
				pntDown.setColor(selectedSeriesIndex == line ? Color.YELLOW : (int)colorDownTrendPropertyTarget.getValue());
				pntDown.setStrokeWidth(selectedSeriesIndex == line ? 4f : size );

				if (pntNeutral == null) {
					pntNeutral = new Paint();
					pntNeutral.setStyle(Style.FILL);
					pntNeutral.setAntiAlias(true);
				}

				if (colorNeutralPropertyTarget != null) {
					pntNeutral.setColor(selectedSeriesIndex == line ? Color.YELLOW : (int)colorNeutralPropertyTarget.getValue());
				}
				pntNeutral.setStrokeWidth(selectedSeriesIndex == line ? 4f : size);

				switch (type) {
				case Histogram:
					// Bars grow from the pixel row of price 0. Skipped negative-index or NaN bars
					// still advance the x offset so later bars keep their slots.
					float yZero = pane.getYPositionAtPrice(0);
					double horizontalPixelsCount = 0d;
					RectF barInRect = new RectF();
					for (int i = _start;i < _endChart;i++) {
						if (i < 0) {
							horizontalPixelsCount += pane.getGraphView().getBarWidthAtIndex(i - _start);
							continue;
						}
						double value = getIndicatorValue(line, i);
						if (Double.isNaN(value)) {
							horizontalPixelsCount += pane.getGraphView().getBarWidthAtIndex(i - _start);
							continue;
						}
						Paint pnt;
						// Target bars take their trend color and neutral bars draw nothing; tip
						// bars are up-colored when the value is 0 or more.
						if (line == TARGET_KEY) {
							Trend trend = tips.get(i).trend;
							switch (trend) {
								case NEUTRAL:
									continue;
								case UP:
									pnt = pntUp;
									break;
								default:
									pnt = pntDown;
							}
						} else {
							pnt = value >= 0 ? pntUp : pntDown;
						}
						float bw = pane.getGraphView().getBarWidthAtIndex(i - _start);
						barInRect.left = (float)(pane.getRect().left + horizontalPixelsCount);
						barInRect.right = barInRect.left + bw;
						// Canvas y grows downward, so a positive difference means the value is
						// below zero and the rectangle extends down from yZero; otherwise it
						// extends up.
						float y = pane.getYPositionAtPrice(value) - yZero;
						if (y > 0) {
							barInRect.top = yZero;
							barInRect.bottom = barInRect.top + y;
						} else {
							barInRect.bottom = yZero;
							barInRect.top = barInRect.bottom + y;
						}
						drawIndicatorHistogram(canvas,pnt,barInRect);
						horizontalPixelsCount += bw;
					}
					break;
				case Points:
					// prevDot is the last drawn tip value. The first dot compares against NaN, so
					// it gets the down paint.
					double prevDot = Double.NaN;
					horizontalPixelsCount = 0d;
					for (int i = _start;i < _endChart;i++) {
						if (i < 0) {
							horizontalPixelsCount += pane.getGraphView().getBarWidthAtIndex(i - _start);
							continue;
						}
						double value = getIndicatorValue(line, i);
						if (Double.isNaN(value)) {
							horizontalPixelsCount += pane.getGraphView().getBarWidthAtIndex(i - _start);
							continue;
						}
						Paint pnt = null;
						if (line == TARGET_KEY) {
							Trend trend = tips.get(i).trend;
							switch (trend) {
								case NEUTRAL:
									continue;
								case UP:
									pnt = pntUp;
									break;
								default:
									pnt = pntDown;
									break;
							}
						} else {
							pnt = prevDot <= value ? pntUp : pntDown;
							prevDot = value;
						}
						
						float bw = pane.getGraphView().getBarWidthAtIndex(i - _start);
						horizontalPixelsCount += bw;
						// The dot is centered in its bar slot with a radius of half the bar width.
						drawIndicatorDotsLine(canvas, pnt, (float)(pane.getRect().left + horizontalPixelsCount - bw / 2),
								pane.getYPositionAtPrice(value), bw / 2);
					}
					break;
				case DashLine:
					float prevY = 0f;
					float prevX = 0f;
					double x2 = 0d;
					boolean first = true;
					// Segments join bar i-1 to bar i. The first segment where both values are
					// valid fixes the start point at the center of bar i-1; later segments start
					// from the last drawn point.
					for (int i = _start + 1;i < _endChart;i++) {
						float bw;
						if (i > 0) {
							double yVal = getIndicatorValue(line, i - 1);
							double y = getIndicatorValue(line, i);
							if (Double.isNaN(yVal) || Double.isNaN(y)) {
								bw = pane.getGraphView().getBarWidthAtIndex(i - _start - 1);
								x2 += bw;
								continue;
							}
							if (first) {
								bw = pane.getGraphView().getBarWidthAtIndex(i - _start - 1);
								x2 += bw;
								prevX = (float)(pane.getRect().left + x2 - bw / 2);
								prevY = pane.getYPositionAtPrice(yVal);
								first = false;
							}
							bw = pane.getGraphView().getBarWidthAtIndex(i - _start);
							x2 += bw;
							Paint pnt;
							if (line == TARGET_KEY) {
								Trend trend = tips.get(i).trend;
								switch (trend) {
									case NEUTRAL:
										// Neutral target bars draw nothing but have already added
										// their width, so the next segment starts from the last
										// drawn point.
										continue;
									case UP:
										pnt = pntUp;
										break;
									default:
										pnt = pntDown;
										break;
								}
							} else {
								pnt = yVal <= y ? pntUp : pntDown;
							}
							float y2 = pane.getYPositionAtPrice(y);
							float x2c = (float)(pane.getRect().left + x2 - bw / 2);
							
							drawIndicatorDashLine(canvas, pnt, prevX, prevY, x2c, y2);
							
							prevY = y2;
							prevX = x2c;
						} else {
							x2 += pane.getGraphView().getBarWidthAtIndex(i - _start - 1);
							continue;
						}
					}
					break;
				case Line:
					prevX = 0f;
					prevY = 0f;
					x2 = 0d;
					double yVal = Double.NaN;
					double y = Double.NaN;
					first = true;
					// Same walk as DashLine, drawn with solid lines.
					for (int i = _start + 1;i < _endChart;i++) {
						float bw;
						if (i > 0) {
							yVal = getIndicatorValue(line, i - 1);
							y = getIndicatorValue(line, i);
							if (Double.isNaN(yVal) || Double.isNaN(y)) {
								bw = pane.getGraphView().getBarWidthAtIndex(i - _start - 1);
								x2 += bw;
								continue;
							}
							
							if (first) {
								bw = pane.getGraphView().getBarWidthAtIndex(i - _start - 1);
								x2 += bw;
								prevX = (float)(pane.getRect().left + x2 - bw / 2);
								prevY = pane.getYPositionAtPrice(yVal);
								first = false;
							}
							
							bw = pane.getGraphView().getBarWidthAtIndex(i - _start);
							x2 += bw;
							Paint pnt;
							if (line == TARGET_KEY) {
								Trend trend = tips.get(i).trend;
								switch (trend) {
									case NEUTRAL:
										continue;
									case UP:
										pnt = pntUp;
										break;
									case DOWN:
										pnt = pntDown;
										break;
									default:
										pnt = null;
										break;
								}
							} else {
								pnt = yVal <= y ? pntUp : pntDown;
							}
							
							float x2c = (float)(pane.getRect().left + x2 - bw / 2);
							float y2c = pane.getYPositionAtPrice(y);
							drawIndicatorLine(canvas, pnt, prevX, prevY, x2c, y2c);
							
							prevY = y2c;
							prevX = x2c;
						} else {
							x2 += pane.getGraphView().getBarWidthAtIndex(i - _start - 1);
						}
					}
					break;
				default:
					break;
				}
			}
		}
		parameters = paramsBuilder.toString();
	}


	/**
	 * Maps a series key to that bar's Tip field; any key other than 0 or 1 reads tipDown.
	 * Out-of-range indices give NaN.
	 */
	private double getIndicatorValue(int key, int index) {
		if (index < 0 || index >= tips.size()) {
			return Double.NaN;
		}
		Tip tip = tips.get(index);
		if (key == TARGET_KEY) {
			return tip.getTarget();
		} else if (key == TIPUP_KEY){
			return tip.tipUp;
		} else {
			return tip.tipDown;
		}
	}

	@Override
	public MinMax getMinMax(int startUnscaled, int end) {
		int start = startUnscaled - displacement;
		start = Math.max(0, start);
		end = end - displacement;
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;
		
		if (end > tips.size()){
			end = tips.size();
		}		
		
		for (int i = 0;i < seriesNames.length;i++) {
			IndicatorPropertyX sProps = PropertyHelper.findStyleGroup(getSeriesName(i), properties);
			IndicatorPropertyX baseColorProperty = sProps.findStyleProperty(IndicatorPropertyIndex.Autoscale.getCode());
			if (baseColorProperty != null && !(boolean) baseColorProperty.getValue()) {
				continue;
			}
			for (int j = start;j < end;j++) {
				double v;
				if (j < tips.size()) {
					Tip tip = tips.get(j);
					if (i == TARGET_KEY) {
						v = tip.target;
					} else if (i == TIPUP_KEY){
						v = tip.tipUp;
					} else {
						v = tip.tipDown;
					}
				} else {
					v = Double.NaN;
				}
				if (!Double.isNaN(v)) {
					max = Math.max(max, v);
					min = Math.min(min, v);
				}
			}
		}
		return new MinMax(min, max);
	}


	@Override
	public boolean updateVersion(int version) {
		if (version != 6) {
			return false;
		}
		IndicatorPropertyX applyUpDef = PropertyHelper.getApplyToProperty(this, "TipUp Source", "calcSourceUp", CalculationSource.HIGH);
		IndicatorPropertyX applyDownDef = PropertyHelper.getApplyToProperty(this, "TipDown Source", "calcSourceDown", CalculationSource.LOW);
		IndicatorPropertyX applyTargetDef = PropertyHelper.getApplyToProperty(this, "Target Source", "calcSourceTarget", CalculationSource.CLOSE);
		
		properties.get(0).addPropety(applyUpDef);
		properties.get(0).addPropety(applyDownDef);
		properties.get(0).addPropety(applyTargetDef);
		return true;
	}
	
	/**
	 * Builds a polyline with a uniform bar width, collapsing points that land in the same rounded
	 * pixel column into a pair of points at that column's smallest and largest pixel y. The array
	 * is sized for two slots per bar, enough for every point or pair.
	 */
	public void drawCompactPathWithContext(Canvas canvas, Pane pane, int line,
			int start, int end, int color, float size, boolean compressTwo) {
		PointF pointsImp[] = new PointF[(end - start) * 2];
		double barw = pane.getGraphView().distanceItem;

		float x2 = 0f;
		float prevX = Float.NaN;
		float yLow = Float.NaN;
		float yHigh = Float.NaN;
		boolean savePrev = false;
		int imPointIndex = -1;
		for (int i = start;i < end;i++) {
			if (i < 0) {
				x2 += barw;
				continue;
			}
			x2 += barw;
			double y = getIndicatorValue(line, i);
			
			if (Double.isNaN(y)) continue;
			
			float x = (float)(pane.getRect().left + x2 - barw / 2d);
			float yLoc = pane.getYPositionAtPrice(y);
			
			// compressTwo also merges a point one pixel right of the column start: x 10.2 and 10.6
			// round to 10 and 11, which merge only in this mode. prevX stays at the column's first
			// x, so merging is always measured from there.
			if (compressTwo && !Double.isNaN(prevX) && (Math.round(prevX) == Math.round(x) || Math.round(prevX + 1) == Math.round(x))) {
				yLow = Math.min(yLow, yLoc);
				yHigh = Math.max(yHigh, yLoc);
				pointsImp[imPointIndex] = new PointF(x, yLow);
				pointsImp[imPointIndex + 1] = new PointF(x, yHigh);
				// On the final bar of a merged column the real point is added after the pair, so
				// the path ends at the last value.
				if (i == end - 1) {
					imPointIndex+=2;
					pointsImp[imPointIndex] = new PointF(x, yLoc);
				}
				savePrev = true;
			} else if (!compressTwo && !Double.isNaN(prevX) && Math.round(prevX) == Math.round(x)) {
				yLow = Math.min(yLow, yLoc);
				yHigh = Math.max(yHigh, yLoc);
				pointsImp[imPointIndex] = new PointF(x, yLow);
				pointsImp[imPointIndex + 1] = new PointF(x, yHigh);
				if (i == end - 1) {
					imPointIndex+=2;
					pointsImp[imPointIndex] = new PointF(x, yLoc);
				}
				savePrev = true;
			} else {
				// savePrev means the previous column used two slots, so a new column skips past
				// both.
				if (savePrev) {
					imPointIndex += 2;
					savePrev = false;
				} else {
					imPointIndex++;
				}
				pointsImp[imPointIndex] = new PointF(x, yLoc);
				yLow = yLoc;
				yHigh = yLoc;
				prevX = x;
			}
		}
		// Drawing needs the last written slot index to be above 0, so a single point draws
		// nothing.
		if (imPointIndex > 0) {
			GraphicUtils.drawLines(canvas, pointsImp, imPointIndex, size, color);
		}
	}
}

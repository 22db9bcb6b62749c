/*
 * Computes and draws a three-line overlay (jaw, teeth, lips) from a chart's price source, each
 * line a smoothed series shifted forward by its own delay. doCalcOnInit builds an AlligatorCell
 * from the three periods and then runs doCalcOnUpdate, which feeds each new bar to the cell and
 * stores the three channel values in resultArray slots 0, 1 and 2. The delays are not given to the
 * cell; they take effect only through getDisplacement, which shifts each series when draw and
 * getMinMax read it. The six integer settings are exposed as editable properties and as bean
 * getters and setters, and draw reads per-series style properties on every call.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.AlligatorCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

/**
 * Indicator drawn over the price pane, since isStandAlone returns false; series index 0 is the
 * jaw, 1 the teeth and 2 the lips, in every array and loop below.
 */
public class Alligator extends AbstractIndicator
{

    /**
     * Defaults give the parameter string (13 8 8 5 5 3): periods 13, 8 and 5 with delays 8, 5 and
     * 3 for jaw, teeth and lips.
     */
    private Integer jawPeriod = Integer.valueOf(13);
    private Integer jawDelay = Integer.valueOf(8);
    private Integer teethPeriod = Integer.valueOf(8);
    private Integer teethDelay = Integer.valueOf(5);
    private Integer lipsPeriod = Integer.valueOf(5);
    private Integer lipsDelay = Integer.valueOf(3);
    /**
     * Created in doCalcOnInit and holds the running calculation state, so doCalcOnUpdate depends
     * on doCalcOnInit having run first.
     */
    private AlligatorCell indiCell;

    public Alligator(String name, Integer suffix)
    {
        // The three display names passed here line up with the series indices 0 to 2 used by the
        // style groups and resultArray.
        super(name, new String[] {"Alligator Jaw", "Alligator Teeth", "Alligator Lips"}, suffix.intValue());
        // Properties are registered before the style groups, so the parameter group comes first in
        // the properties list.
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
    }

    protected void registerChannels()
    {
        // Channels are added in jaw, teeth, lips order, matching resultArray[0], [1] and [2] in
        // doCalcOnUpdate.
        channels.add(AlligatorCell.Channels.JAW.name());
        channels.add(AlligatorCell.Channels.TEETH.name());
        channels.add(AlligatorCell.Channels.LIPS.name());
    }

    protected void setDefaultProperties()
    {
        // One parent group collects every calculation setting. The property keys are the same
        // strings as the getter and setter names below, and each field is limited by a ValueHolder
        // built from 1, 300 and 1.
        IndicatorPropertyX indicatorShowingParameters = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
        IndicatorPropertyX propertyJawPeriod = new IndicatorPropertyX(this, "Jaw Period", "jawPeriod", jawPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(300), Integer.valueOf(1)));
        IndicatorPropertyX propertyJawDelay = new IndicatorPropertyX(this, "Jaw Delay", "jawDelay", jawDelay, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(300), Integer.valueOf(1)));
        IndicatorPropertyX propertyTeethPeriod = new IndicatorPropertyX(this, "Teeth Period", "teethPeriod", teethPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(300), Integer.valueOf(1)));
        IndicatorPropertyX propertyTeethDelay = new IndicatorPropertyX(this, "Teeth Delay", "teethDelay", teethDelay, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(300), Integer.valueOf(1)));
        IndicatorPropertyX propertyLipsPeriod = new IndicatorPropertyX(this, "Lips Period", "lipsPeriod", lipsPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(300), Integer.valueOf(1)));
        IndicatorPropertyX propertyLipsDelay = new IndicatorPropertyX(this, "Lips Delay", "lipsDelay", lipsDelay, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(300), Integer.valueOf(1)));
        // The apply-to setting comes from the shared helper and picks the price value that
        // calcSource reads from each bar in doCalcOnUpdate.
        IndicatorPropertyX propertyApplyTo = PropertyHelper.getApplyToProperty(this);
        indicatorShowingParameters.addPropety(propertyJawPeriod);
        indicatorShowingParameters.addPropety(propertyJawDelay);
        indicatorShowingParameters.addPropety(propertyTeethPeriod);
        indicatorShowingParameters.addPropety(propertyTeethDelay);
        indicatorShowingParameters.addPropety(propertyLipsPeriod);
        indicatorShowingParameters.addPropety(propertyLipsDelay);
        indicatorShowingParameters.addPropety(propertyApplyTo);
        properties.add(indicatorShowingParameters);
    }

    protected void setDefaultDrawingStyle()
    {
        // One style group per series, found again in draw and getMinMax by series name. The jaw
        // keeps the helper's default colours.
        IndicatorPropertyX dsJAW = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        IndicatorPropertyX dsTEETH = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
        IndicatorPropertyX dsLIPS = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());
        // The up-trend and down-trend colours are set to the same value, so the teeth and lips
        // keep a single colour whichever way the line moves.
        dsTEETH.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Integer.valueOf(Color.RED));
        dsTEETH.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Integer.valueOf(Color.RED));
        dsLIPS.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Integer.valueOf(Color.GREEN));
        dsLIPS.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Integer.valueOf(Color.GREEN));
        properties.add(dsJAW);
        properties.add(dsTEETH);
        properties.add(dsLIPS);
    }

    @Override
    protected void doInitTransient()
    {
        // Short names in the same jaw, teeth, lips order as the long series names.
        seriesInfo.initShortSeriesNames(new String[] {"Jaw", "Teeth", "Lips"});
    }

    /**
     * Setters take any value, null included. A null only fails later, in the matching getter, or
     * it makes getParamString return an empty string.
     */
    public void setJawPeriod(Integer newjawPeriod)
    {
        jawPeriod = newjawPeriod;
    }

    /**
     * Each getter throws NullPointerException with a message naming the class when its field is
     * null, and otherwise returns the boxed value.
     */
    public Integer getJawPeriod()
    {
        if (jawPeriod == null)
        {
            throw new NullPointerException("Alligator(jawPeriod is null)");
        }
        return jawPeriod;
    }

    public void setJawDelay(Integer newjawDelay)
    {
        jawDelay = newjawDelay;
    }

    public Integer getJawDelay()
    {
        if (jawDelay == null)
        {
            throw new NullPointerException("Alligator(jawDelay is null)");
        }
        return jawDelay;
    }

    public void setTeethPeriod(Integer newteethPeriod)
    {
        teethPeriod = newteethPeriod;
    }

    public Integer getTeethPeriod()
    {
        if (teethPeriod == null)
        {
            throw new NullPointerException("Alligator(teethPeriod is null)");
        }
        return teethPeriod;
    }

    public void setTeethDelay(Integer newteethDelay)
    {
        teethDelay = newteethDelay;
    }

    public Integer getTeethDelay()
    {
        if (teethDelay == null)
        {
            throw new NullPointerException("Alligator(bandPct is null)");
        }
        return teethDelay;
    }

    public void setLipsPeriod(Integer newlipsPeriod)
    {
        lipsPeriod = newlipsPeriod;
    }

    public Integer getLipsPeriod()
    {
        if (lipsPeriod == null)
        {
            throw new NullPointerException("Alligator(lipsPeriod is null)");
        }
        return lipsPeriod;
    }

    public void setLipsDelay(Integer newlipsDelay)
    {
        lipsDelay = newlipsDelay;
    }

    public Integer getLipsDelay()
    {
        if (lipsDelay == null)
        {
            throw new NullPointerException("Alligator(lipsDelay is null)");
        }
        return lipsDelay;
    }

    /**
     * Any earlier results are replaced by new lists and a new cell. The whole source is then
     * replayed through doCalcOnUpdate, so changed periods take effect only when this runs again.
     */
    @Override
    protected void doCalcOnInit()
    {
        createResultLists();
        // Only the three periods reach the cell; the delays are applied later as drawing shifts.
        indiCell = new AlligatorCell(jawPeriod, teethPeriod, lipsPeriod);
        doCalcOnUpdate();
    }

    /**
     * Works incrementally on the inherited cursor lastItemAddedOrUpdated. Bars after the cursor
     * are appended, then the bar at the cursor is recomputed in place. For example, with 5 items
     * and the cursor at 2, the loop appends bars 3 and 4, and bar 4 is then refreshed through
     * updateToday.
     */
    @Override
    protected void doCalcOnUpdate()
    {
        int itemCount = getSourceDescriptor().source.getItemCount();
        // An empty source leaves the results and the cursor unchanged.
        if (itemCount == 0)
        {
            return;
        }
        int lastIndex = itemCount - 1;
        while (lastItemAddedOrUpdated < lastIndex)
        {
            // The cursor is pre-incremented, so it always points at the last bar written to
            // resultArray.
            OHLCDataItem ohlcItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double curSource = calcSource.get(ohlcItem);
            // initToday advances the cell by one bar and returns the lips value. Jaw and teeth are
            // read from the cell after that call so all three come from the same step.
            double curLips = indiCell.initToday(curSource);
            double curJaw = indiCell.get(AlligatorCell.Channels.JAW);
            double curTeeth = indiCell.get(AlligatorCell.Channels.TEETH);
            resultArray[0].add(curJaw);
            resultArray[1].add(curTeeth);
            resultArray[2].add(curLips);
        }
        // Runs on every call with data, including calls where no new bar arrived, so a
        // still-forming last bar is recalculated with updateToday instead of being appended again.
        if (lastItemAddedOrUpdated == lastIndex)
        {
            OHLCDataItem ohlcItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            double curSource = calcSource.get(ohlcItem);
            double curLips = indiCell.updateToday(curSource);
            double curJaw = indiCell.get(AlligatorCell.Channels.JAW);
            double curTeeth = indiCell.get(AlligatorCell.Channels.TEETH);
            // set overwrites the slot at the cursor, which the loop above or an earlier call has
            // already filled.
            resultArray[0].set(lastItemAddedOrUpdated, curJaw);
            resultArray[1].set(lastItemAddedOrUpdated, curTeeth);
            resultArray[2].set(lastItemAddedOrUpdated, curLips);
        }
    }

    @Override
    public String getParamString()
    {
        // Gives the six values in the order jaw period, jaw delay, teeth period, teeth delay, lips
        // period, lips delay, for example (13 8 8 5 5 3). If any of them is null the result is an
        // empty string.
        if (jawPeriod != null && jawDelay != null && teethPeriod != null && teethDelay != null
                && lipsPeriod != null && lipsDelay != null)
        {
            return new StringBuilder().append("(").append(jawPeriod.toString()).append(" ").append(jawDelay.toString()).append(" ").append(teethPeriod.toString()).append(" ").append(teethDelay.toString()).append(" ").append(lipsPeriod.toString()).append(" ").append(lipsDelay.toString()).append(")").toString();
        }
        else
        {
            return "";
        }
    }

    @Override
    public String getCellName()
    {
        // Derived from the cell class's simple name through the inherited compactCellName.
        return compactCellName(AlligatorCell.class.getSimpleName());
    }

    @Override
    public void draw(Canvas canvas, Pane pane)
    {
        // The canvas is clipped to the pane. Every exit path calls restore to balance this save.
        canvas.save();
        canvas.clipRect(pane.getRect());
        int leftIndex = pane.getGraphView().getScroller().getStart();
        int rightIndex = pane.getGraphView().getScroller().getEnd();
        // parameters is cleared first and filled again at the end with the parameter string
        // followed by each visible series' last value.
        parameters = "";
        StringBuilder parametersBuilder = new StringBuilder();
        parametersBuilder.append(getParamString());
        DoubleList[] d = getResult();
        if (d == null)
        {
            canvas.restore();
            return;
        }

        for (int seriesIndex = 0; seriesIndex < d.length; seriesIndex++)
        {
            // Shifts the series forward by its delay. With leftIndex 100 and a jaw delay of 8,
            // start is 92, so the jaw value computed at bar 92 is drawn in the column of bar 100.
            // end is kept at zero or above and below is clamped to the list size.
            int displacement = getDisplacement(seriesIndex);
            int start = leftIndex - displacement;
            int end = Math.max(0, rightIndex - displacement);
            IndicatorPropertyX seriesPropertySet = PropertyHelper.findStyleGroup(getSeriesName(seriesIndex), properties);
            IndicatorPropertyX seriesUpPropertySet = seriesPropertySet.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
            IndicatorPropertyX seriesDownPropertySet = seriesPropertySet.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
            IndicatorPropertyX propertyVisible = seriesPropertySet.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
            IndicatorPropertyX propertyThickness = seriesPropertySet.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
            IndicatorPropertyX propertyAutoscale = seriesPropertySet.findStyleProperty(IndicatorPropertyIndex.Autoscale.getCode());
            IndicatorPropertyX propertyType = seriesPropertySet.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
            // Hidden series are skipped before their last value is added to the parameter text, so
            // they do not appear in it.
            if (propertyVisible != null && !((Boolean) propertyVisible.getValue() ).booleanValue())
            {
                continue;
            }
            int seriesThickness = propertyThickness != null ? ((Integer) propertyThickness.getValue() ).intValue() : 1;
            DoubleList d1 = d[seriesIndex];
            if (end > d1.size())
            {
                end = d1.size();
            }
            // Line types begin one index after start because each segment needs the value at i -
            // 1.
            int nsi = start + 1;
            double item = d1.last();
            String str = Localizer.getDecimalFormat(decimalPrecision).format(item);
            parametersBuilder.append(" (").append(str).append(")");
            // The selected series is drawn in the fixed colour -256 in compact mode, and in both
            // colours with stroke width 4 otherwise.
            int defPaintColor = seriesIndex == selectedSeriesIndex ? -256 : defaultColor;
            if (pane.graphView.isCompactData())
            {
                // Compact mode draws one path in a single colour and ignores the series type and
                // the up and down colours.
                drawCompactPathWithContext(canvas, pane, d1, start, end, defPaintColor, seriesThickness, false);
            }
            else 
            {
                // The two paints are shared fields created once and reused by every series and
                // every call. Their colour and width are therefore reset for each series so one
                // series' settings do not carry over to the next.
                if (pntUp == null)
                {
                    pntUp = new Paint();
                    pntUp.setAntiAlias(true);
                }
                int newColorUp = seriesIndex == selectedSeriesIndex ? -256 : ((Integer) seriesUpPropertySet.getValue() ).intValue();
                pntUp.setColor(newColorUp);
                pntUp.setStrokeWidth(seriesIndex == selectedSeriesIndex ? 4 : seriesThickness);
                if (pntDown == null)
                {
                    pntDown = new Paint();
                    pntDown.setAntiAlias(true);
                }
                int newColorDown = seriesIndex == selectedSeriesIndex ? -256 : ((Integer) seriesDownPropertySet.getValue() ).intValue();
                pntDown.setColor(newColorDown);
                pntDown.setStrokeWidth(seriesIndex == selectedSeriesIndex ? 4 : seriesThickness);
                TypeUtility type = (TypeUtility) propertyType.getValue();
                Paint paint = null;
                switch (type)
                {
                    // xiDouble sums bar widths from the pane's left edge, and points sit at the
                    // centre of their column (xiDouble minus half the bar width). Indices at or
                    // below zero, which the delay shift can produce, only move xiDouble forward.
                    case Line:
                        float prevx = 0.0F;
                        float prevy = 0.0F;
                        boolean first = false;
                        double xiDouble = 0.0D;
                        for (int i = nsi; i < end; i++)
                        {
                            if (i > 0)
                            {
                                double prev = d1.get(i - 1 );
                                double cur = d1.get(i);
                                // A NaN at either end skips the segment. Once a first segment has
                                // been drawn, prevx and prevy keep the last plotted point, so the
                                // next drawable segment starts there and crosses the gap.
                                if (Double.isNaN(prev) || Double.isNaN(cur))
                                {
                                    xiDouble += pane.getGraphView().getBarWidthAtIndex(i - start - 1);
                                    continue;
                                }
                                // For the first drawable segment xiDouble has not yet passed the
                                // previous bar's column. That width is added here so the starting
                                // point lands at the centre of that column.
                                if (!first)
                                {
                                    first = true;
                                    float barwidth = pane.getGraphView().getBarWidthAtIndex(i - start - 1);
                                    xiDouble += barwidth;
                                    prevx = (float) ((pane.getRect().left + xiDouble) - barwidth / 2.0F);
                                    prevy = pane.getYPositionAtPrice(prev);
                                }
                                float barwidth = pane.getGraphView().getBarWidthAtIndex(i - start);
                                xiDouble += barwidth;
                                // A segment uses the up paint when the value does not fall (prev
                                // <= cur) and the down paint otherwise.
                                paint = prev <= cur ? pntUp : pntDown;
                                float curx = (float) ((pane.getRect().left + xiDouble) - barwidth / 2.0F);
                                float cury = pane.getYPositionAtPrice(cur);
                                drawIndicatorLine(canvas, paint, prevx, prevy, curx, cury);
                                prevx = curx;
                                prevy = cury;
                                continue;
                            }
                            float barwidth = pane.getGraphView().getBarWidthAtIndex(i - start - 1);
                            xiDouble += barwidth;
                        }
                        break;
    
                    // Starts at start rather than start + 1 because each dot needs only its own
                    // value. prev starts as NaN, so the first dot fails cur > prev and uses the
                    // down paint.
                    case Points:
                        double prev = Double.NaN;
                        xiDouble = 0.0D;
                        for (int i = start; i < end; i++)
                        {
                            if (i >= 0)
                            {
                                double cur = d1.get(i);
                                if (Double.isNaN(cur))
                                {
                                    xiDouble += pane.getGraphView().getBarWidthAtIndex(i - start);
                                    continue;
                                }
                                else
                                {
                                    // Unlike the line types, a dot is up only when it is strictly
                                    // above the previous plotted dot. NaN values are skipped and
                                    // do not replace prev.
                                    paint = cur > prev ? pntUp : pntDown;
                                    float barwidth = pane.getGraphView().getBarWidthAtIndex(i - start);
                                    xiDouble += barwidth;
                                    // Each dot is centred in its column, and half the bar width is
                                    // passed as the last argument.
                                    drawIndicatorDotsLine(canvas, paint, (float) ((pane.getRect().left + xiDouble) - barwidth / 2.0F), pane.getYPositionAtPrice(cur), barwidth / 2.0F);
                                    prev = cur;
                                    continue;
                                }
                            }
                            float barwidth = pane.getGraphView().getBarWidthAtIndex(i - start);
                            xiDouble += barwidth;
                        }
    
                        break;
    
                    // These variables were declared in earlier cases and share the switch block's
                    // scope. Jumping straight to this case skips those initialisers, so they must
                    // be assigned here before use.
                    case DashLine:
                        prevx = 0.0F;
                        prevy = 0.0F;
                        first = false;
                        xiDouble = 0.0D;
                        for (int i = nsi; i < end; i++)
                        {
                            if (i > 0)
                            {
                                prev = d1.get(i - 1);
                                double cur = d1.get(i);
                                if (Double.isNaN(prev) || Double.isNaN(cur))
                                {
                                    xiDouble += pane.getGraphView().getBarWidthAtIndex(i - start - 1);
                                    continue;
                                }
                                if (!first)
                                {
                                    first = true;
                                    float barwidth = pane.getGraphView().getBarWidthAtIndex(i - start - 1);
                                    xiDouble += barwidth;
                                    prevx = (float) ((pane.getRect().left + xiDouble) - barwidth / 2.0F);
                                    prevy = pane.getYPositionAtPrice(prev);
                                }
                                float barwidth = pane.getGraphView().getBarWidthAtIndex(i - start);
                                xiDouble += barwidth;
                                // Follows the same gap and colour rules as the Line case; only the
                                // draw call differs.
                                paint = prev <= cur ? pntUp : pntDown;
                                float curx = (float) ((pane.getRect().left + xiDouble) - barwidth / 2.0F);
                                float cury = pane.getYPositionAtPrice(cur);
                                drawIndicatorDashLine(canvas, paint, prevx, prevy, curx, cury);
                                prevy = cury;
                                prevx = curx;
                                continue;
                            }
                            float barwidth = pane.getGraphView().getBarWidthAtIndex(i - start - 1);
                            xiDouble += barwidth;
                        }
                        break;
    
                    case Histogram:
                        // Bars start at zero unless the overlaid series is drawn without autoscale
                        double dbase;
                        if (isStandAlone() || ((Boolean) propertyAutoscale.getValue() ).booleanValue())
                        {
                            dbase = 0.0D;
                        }
                        else
                        {
                            dbase = pane.getMinLow();
                        }
                        xiDouble = 0.0D;
                        RectF rect = new RectF();
                        // y0 is the pixel row of the baseline price, and every bar spans from y0
                        // to the row of its value.
                        float y0 = pane.getYPositionAtPrice(dbase);
                        for (int i = start; i < end; i++)
                        {
                            if (i >= 0)
                            {
                                double cur = d1.get(i);
                                if (Double.isNaN(cur))
                                {
                                    xiDouble += pane.getGraphView().getBarWidthAtIndex(i - start);
                                    continue;
                                }
                                else
                                {
                                    // Bar colour compares the value with zero, not with dbase, so
                                    // an overlaid bar above a non-zero base can still use the down
                                    // paint.
                                    paint = cur > 0 ? pntUp : pntDown;
                                    float barwidth = pane.getGraphView().getBarWidthAtIndex(i - start);
                                    // Bars fill their whole column from its left edge. xiDouble is
                                    // advanced only after drawing, whereas the line types advance
                                    // it before computing a point.
                                    rect.left = (float) (pane.getRect().left + xiDouble);
                                    rect.right = rect.left + barwidth;
                                    float hist = pane.getYPositionAtPrice(cur) - y0;
                                    // hist is positive or negative depending on which side of the
                                    // baseline the value's row lies. The two branches keep
                                    // rect.top at or above rect.bottom either way.
                                    if (hist > 0)
                                    {
                                        rect.top = y0;
                                        rect.bottom = rect.top + hist;
                                    }
                                    else
                                    {
                                        rect.bottom = y0;
                                        rect.top = rect.bottom + hist;
                                    }
                                    drawIndicatorHistogram(canvas, paint, rect);
                                    xiDouble += barwidth;
                                    continue;
                                }
                            }
                            float barwidth = pane.getGraphView().getBarWidthAtIndex(i - start);
                            xiDouble += barwidth;
                        }
                }
            }
        }
        // Published only after every series is processed, so the text lists the parameters and
        // then the visible series' last values in index order.
        parameters = parametersBuilder.toString();
        canvas.restore();
    }

    // Each line is shifted forward by its own delay
    public int getDisplacement(int seriesIndex)
    {
        // Unboxes the delay fields. Any index other than 0, 1 or 2 gets no shift.
        switch (seriesIndex)
        {
            case 0:
                return jawDelay;

            case 1:
                return teethDelay;

            case 2:
                return lipsDelay;

            default:
                return 0;
        }
    }

    @Override
    public MinMax getMinMax(int start, int end)
    {
        DoubleList[] d = resultArray;
        double min = Double.MAX_VALUE;
        double max = Double.MIN_VALUE;
        if (d != null)
        {
            for (int j = 0; j < resultArray.length; j++)
            {
                IndicatorPropertyX propertyAutoscale = PropertyHelper.findStyleGroup(getSeriesName(j), properties).findStyleProperty(IndicatorPropertyIndex.Autoscale.getCode());
                // Series with autoscale switched off do not affect the range. With no style
                // property the series is included.
                if (propertyAutoscale != null && !((Boolean) propertyAutoscale.getValue() ).booleanValue())
                {
                    continue;
                }
                int displacement = getDisplacement(j);
                DoubleList d1 = resultArray[j];
                // end stays clamped for the rest of the outer loop, so a shorter list also limits
                // the series that follow it.
                if (end > d1.size())
                {
                    end = d1.size();
                }
                for (int i = start - displacement; i < end; i++)
                {
                    if (i >= 0)
                    {
                        double item = d1.get(i);
                        if (!Double.isNaN(item))
                        {
                            max = Math.max(max, item);
                            min = Math.min(min, item);
                        }
                    }
                }
            }
        }
        // If no value qualifies, min is still Double.MAX_VALUE and max is still Double.MIN_VALUE.
        return new MinMax(min, max);
    }

    @Override
    public boolean isStandAlone()
    {
        // Marks the indicator as an overlay. This affects the style groups created at construction
        // and the histogram baseline choice in draw.
        return false;
    }

    @Override
    protected boolean isDisplacementSupported()
    {
        // Reports to the base class that generic displacement is unsupported. The per-line shift
        // is handled here instead, through getDisplacement in draw and getMinMax.
        return false;
    }

}

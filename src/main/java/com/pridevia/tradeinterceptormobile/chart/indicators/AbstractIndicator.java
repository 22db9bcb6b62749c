/*
 * Provides the shared base for chart indicators. It holds the result series, the property tree
 * that configures styles, levels and parameters, and the source data the results are calculated
 * from, and it draws those results onto an Android Canvas. A GraphView drives the cycle: update()
 * refreshes the OHLC source and then either recalculates everything through the subclass's
 * doCalcOnInit or extends the results through doCalcOnUpdate. getMinMax feeds the pane's scale,
 * and draw and drawLevels paint the visible range in a compact pixel-collapsing mode or a per-bar
 * mode. Serialization writes only a small proxy, and reading it rebuilds the indicator through
 * IndicatorHelper and migrates its properties step by step up to VERSION, while a static map of
 * default properties per indicator name is kept in a private app file.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyStyle;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.SerieDescriptor;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.CellSupport;
import com.pridevia.indicators.SingleResultCell;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.GraphObject;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.LabelStyle;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.AverageRange;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.DisparityIndex;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.HiLoActivator;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.Ichimoku;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.MovingAverageEnvelope;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.PriceOscillator;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.TRIX;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.TrendAdjustedOscillator;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.TrendStrengthIndex;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.VolumeOscillator;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for a concrete indicator implementation
 **/
public abstract class AbstractIndicator extends GraphObject implements CellSupport
{
	private static final long serialVersionUID = 1L;

	// ==================================================================================
    // Fields
    // ==================================================================================
	/**
	 * Indicator Current version
	 */
	public static final int VERSION = 8;

    /**
     * Key of the Levels-typed property that findLevelsGroupProperty searches for in every
     * top-level property; setDefaultLevels gives that entry this key.
     */
    public final static int kIndicatorLevelsKey = 400;
    public final static int kIndicatorFixedMinimumKey = 401;
    public final static int kIndicatorFixedMaximumKey = 402;
    /***
     * Field type of Level Descriptior
     */
    public final static int kLevelFiledTypeValue = 1000;
    /**
     * Keys of the children inside each level group built by addLavelGroupProp. drawLevels,
     * getMinMax and getSortedLevels look children up by these keys, so each key must stay unique
     * within a group.
     */
    public final static int kLevelFiledTypeDescription = 1001;
    public final static int kLevelFiledTypeColor = 1002;
    public final static int kLevelFiledTypeLineSize = 1003;
    public final static int kLevelFiledTypeLineStyle = 1004;
    protected static final int DISTANCE_ITEM = 2;
    /**
     * Static and shared by every indicator instance. Compact-mode drawing uses it for each series
     * that is not the selected one, so changing it recolours all indicators at once.
     */
    protected static int defaultColor = Color.GREEN;
    /**
     * Default property lists keyed by indicator name. Only restoreDefaultProperties assigns the
     * map, so it must run before any of the static get, add or remove methods dereference it.
     */
    private static Map<String, List<IndicatorPropertyX>> defaults;
    /**
     * Indicator properties file name
     */
    private static final String DEFAULT_PROPERTIES = "DefaultIndicatorProperties_v1.0";
    /**
     * Indicator name
     */
    protected String name;
    /**
     * Series names
     */
    protected String[] seriesNames;
    /**
     * Indicator suffix
     */
    protected final int suffix;
    /**
     * Calculation mode
     */
    protected CalculationSource calcSource;
    /**
     * Name of the source series
     */
    public String sdSeries;
    /**
     * Fixed Y-axis caps. The constructor sets both to NaN, and setDefaultLevels and version step 1
     * expose them as NaN-capable double fields bound by the field names fixMin and fixMax.
     */
    protected double fixMax;
    protected double fixMin;
    /**
     * Indicator properties
     */
    protected List<IndicatorPropertyX> properties;
    /**
     * Levels
     */
    @Deprecated
    protected List<Double> levels;

    /**
     * Indicator is of special type
     */
    protected boolean isSpecial;
    /**
     * Transient state is not part of what writeReplace writes. seriesInfo is rebuilt in the
     * constructor; the paints, label style and level points are created lazily on first draw and
     * then reused.
     */
    protected transient SeriesInfo seriesInfo;
    protected transient Paint pntUp;
    protected transient Paint pntDown;
    private transient LabelStyle labelStyle;
    private transient PointF levelLeftPoint;
    private transient PointF levelRightPoint;
    /**
     * Set through setPane by the owning pane. update returns early while it is null, and
     * getExternalSource dereferences it without a check.
     */
    private transient Pane pane;
    /**
     * Indicator helper to manage extensibility
     */
    protected IndicatorHelper indicatorHelper;

    /**
     * Indicates that the indicator takes its data from an external source
     */
    protected boolean hasExternalSource;

    /**
     * Indicator current data representation
     */
    protected OHLCDataseries currentSeries;
    // ==================================================================================
    // Instance members
    // ==================================================================================
    /**
     * Double arrays for storing results
     */
    protected transient DoubleList[] resultArray;
    /**
     * The number of unused values in every of series
     */
    protected transient int[] leadingNaNCount;

    /**
     * Last item calculated after manual scrolling
     */
    protected transient int lastItemAddedOrUpdated;

    /**
     * Value of the period to show.
     */
    protected Integer period;
    /**
     * Shows how many indicator values will be drawn left of scroller start.
     */
    protected Integer displacement = 0;
    /**
     * ability to view on chart
     */
    protected boolean visible = true;
    /**
     * indicates whether the indicator values are exclusive to a fit-in-view (windowed) range of the pane view, or
     * global regardless of zoom.
     * Default is windowed = true.
     */
    private boolean fitInWindow = true;

    /**
     * Source Descriptor of PriceTick data-cell
     */
    protected transient SourceDescriptor sourceDescriptor;

    /**
     * Price channels used to calculate this indicator
     * Channels are registered in {@link #registerChannels()} method
     */
    protected ArrayList<String> channels = new ArrayList<String>();

    /**
     * Index of the series which points as selected
     * This field is only transient state and can be used
     * for drawing points
     */
    protected int selectedSeriesIndex = -1;

    /**
     * Indicates how values an indicator will be rounded to the right
     */
    protected int decimalPrecision = -1;

    /**
     * Cached string of parameters. Updated when the data is drawn onto the canvas.
     */
    protected String parameters = "";

    /**
     * Create Indicator with Series Names
     *
     * @param pureName    Indicator name
     * @param seriesNames Series names
     * @param suffix      Indicator suffix
     */
    public AbstractIndicator(final String pureName, final String[] seriesNames, final int suffix)
    {
        // Also runs when readResolve recreates an indicator through
        // IndicatorHelper.createIndicator. With no series names given, the indicator exposes one
        // series named after its pure name.
        super(GraphObjectType.Indicator);
        this.name = pureName;
        if (seriesNames == null)
        {
            this.seriesNames = new String[]{getPureName()};
        } else
        {
            this.seriesNames = seriesNames;
        }
        this.suffix = suffix;
        this.calcSource = CalculationSource.CLOSE;
        this.sdSeries = CalculationSource.CLOSE.name();
        this.fixMax = Double.NaN;
        this.fixMin = Double.NaN;
        this.properties = new ArrayList<IndicatorPropertyX>();
        this.levels = new ArrayList<Double>(1);
        this.seriesInfo = new SeriesInfo(this);
        // doInitTransient and registerChannels are overridable and are called from this
        // constructor. Subclass overrides therefore run before the subclass's own field
        // initializers and constructor body, and must not rely on them.
        doInitTransient();
        registerChannels();
    }

    public boolean getHasExternalSource()
    {
        return hasExternalSource;
    }

    /**
     * Sets whether the indicator has an external data source.
     * Throws if the indicator does not support external sources.
     *
     * @param hasExternalSource
     */
    public void setHasExternalSource(boolean hasExternalSource)
    {
        // supportExternalDataSource defaults to false, so the flag can only change on subclasses
        // that override it. readResolve checks support before calling this, so restoring never
        // reaches the throw.
        if (!supportExternalDataSource())
        {
            throw new UnsupportedOperationException(Localizer.formatInvariant(
                    "Indicator [%s] does not support external sources", getName()));
        }
        this.hasExternalSource = hasExternalSource;
    }

    /**
     * Returns external source data
     *
     * @return Return external source data
     */
    protected DoubleList getExternalSource()
    {
        // Reads the first result series of the pane's base indicator. When that base indicator
        // itself takes external data, it returns null instead, so chained external sources are not
        // followed. The pane must be set first.
        AbstractIndicator baseIndicator = pane.GetBaseIndicator();
        if (baseIndicator.hasExternalSource)
        {
            return null;
        } else
        {
            return baseIndicator.getResult()[0];
        }
    }

    public Pane getPane()
    {
        return pane;
    }

    /**
     * Sets the pane containing this indicator
     *
     * @param pane The pane containing this indicator
     */
    public void setPane(final Pane pane)
    {
        this.pane = pane;
    }

    public int getDecimalPrecision()
    {
        return decimalPrecision;
    }

    public void setDecimalPrecision(int decimalPrecision)
    {
        this.decimalPrecision = decimalPrecision;
    }

    /**
     * Sets index of the series which points as selected
     * The selected series is drawn in yellow.
     * No call to update data is performed.
     *
     * @param index the index of selected series stating from 0
     */
    public void setSelectedSeriesIndex(final int index)
    {
        // -1 selects no series. draw compares this with each series index, and besides the yellow
        // colour it also widens the stroke of the selected series to 4.
        selectedSeriesIndex = index;
    }

    /**
     * returns true is this indicator object uses channels to calculate.
     */
    public boolean hasChannels()
    {
        return channels != null && channels.size() > 0;
    }

    /**
     * Returns unmodifiable list of channels
     *
     * @return Returns unmodifiable list of channels
     */
    public final List<String> getChannels()
    {
        return Collections.unmodifiableList(channels);
    }

    /**
     * Returns price channel as specified by index
     *
     * @param index Index of requested channel
     * @return Returns a String containing the channel
     */
    public final String getChannel(final int index)
    {
        // Out-of-range and negative indexes return null instead of throwing; for example, index 2
        // with two registered channels gives null.
        if (channels.size() == 0 || index >= channels.size() || index < 0)
        {
            return null;
        }
        return channels.get(index);
    }

    public CalculationSource getCalcSource()
    {
        return calcSource;
    }

    /**
     * Set calculation source for this indicator (open, high, low, close?)
     *
     * @param cs
     */
    public void setCalcSource(final CalculationSource cs)
    {
        this.calcSource = cs;
    }

    /**
     * Indicator windowing flag.
     */
    public boolean isFitInWindow()
    {
        return fitInWindow;
    }

    /**
     * Indicates whether the indicator values are exclusive to a fit-in-view range of the pane view, or
     * global regardless of zoom. Default is windowed = true.
     *
     * @param fitInWindow
     */
    public void setFitInWindow(boolean fitInWindow)
    {
        this.fitInWindow = fitInWindow;
    }

    /**
     * returns the indicator is marked as 'special' which is tags it is the one of a kind (such as drawing indi)
     */
    public boolean isSpecial()
    {
        return isSpecial;
    }

    /**
     * tags the indicator as 'special' which is tags it is the one of a kind (such as drawing indi)
     */
    public void setSpecial(final boolean isSpecial)
    {
        this.isSpecial = isSpecial;
    }

    /**
     * returns the indicator helper used to recreate this indicator
     */
    public IndicatorHelper getIndicatorHelper()
    {
        return indicatorHelper;
    }

    /**
     * sets the indicator helper used to recreate this indicator
     */
    public void setIndicatorHelper(final IndicatorHelper indicatorHelper)
    {
        this.indicatorHelper = indicatorHelper;
    }

    /**
     * Returns true if indicator supports external data source
     */
    public boolean supportExternalDataSource()
    {
        // The base answer is false, so setHasExternalSource throws unless a subclass overrides
        // this to return true.
        return false;
    }

    /**
     * Create Indicator without Series Names
     *
     * @param pureName Indicator name
     * @param suffix   Indicator suffix
     */
    public AbstractIndicator(final String pureName, final int suffix)
    {
        this(pureName, null, suffix);
    }

    /**
     * Create and registers new single result in this indicator
     *
     * @return Returns the created result
     */
    protected DoubleList createSingleResult()
    {
        // Only valid for single-series indicators. A two-series indicator gets
        // IllegalStateException here and must call createResultLists and index resultArray itself.
        if (seriesNames.length != 1)
        {
            throw new IllegalStateException("Series Names must be single->" + Arrays.toString(seriesNames));
        }
        createResultLists();
        return resultArray[0];
    }

    /**
     * Create Result for all series
     */
    protected void createResultLists()
    {
        // Setting -1 marks the results as not yet calculated, so update takes the
        // full-recalculation path until the subclass records a calculated item.
        lastItemAddedOrUpdated = -1;
        resultArray = new DoubleList[seriesNames.length];
        // Each list is created with the source item count, or 0 when no descriptor or source is
        // set yet, so the lists match the input length.
        int size = getSourceDescriptor() == null
                || getSourceDescriptor().source == null
                ? 0
                : getSourceDescriptor().source.getItemCount();
        for (int i = 0; i < resultArray.length; i++)
        {
            resultArray[i] = new DoubleList(size);
        }
    }

    /**
     * Package-private calculation cell and its channel enums. setCell assigns both together.
     */
    SingleResultCell cell;
    Enum[] activeChannels;

    /**
     * Registers given cell and channels if any as this indicator's source
     *
     * @param cell
     * @param channels
     */
    protected void setCell(SingleResultCell cell, Enum<?>... channels)
    {
        this.cell = cell;
        this.activeChannels = channels;
    }

    /**
     * Returns sries name at given index
     *
     * @param index
     * @return
     */
    protected String getSeriesNames(int index)
    {
        // Only the upper bound gets the formatted message; a negative index still fails, through
        // the array access itself.
        if (index >= seriesNames.length)
        {
            throw new IndexOutOfBoundsException(
                    Localizer.formatInvariant("Invalid series name index size[%d] index[%d]", seriesNames.length,
                            index));
        }
        return seriesNames[index];
    }

    public double getFixMax()
    {
        return fixMax;
    }

    /**
     * Sets cap for Y-axes max
     *
     * @param aFixMax Cap for Y-axes max
     */
    public void setFixMax(final double aFixMax)
    {
        fixMax = aFixMax;
    }

    public double getFixMin()
    {
        return fixMin;
    }

    /**
     * Sets Caps Y-axes min
     *
     * @param aFixMin
     */
    public void setFixMin(final double aFixMin)
    {
        fixMin = aFixMin;
    }

    /**
     * Gets Indicator suffix
     *
     * @return Returns indicator suffix
     */
    public int getSuffix()
    {
        return suffix;
    }

    /**
     * Gets the pure indicator name
     *
     * @return result
     */
    public String getPureName()
    {
        return name;
    }

    /**
     * Gets indicator result
     *
     * @return one of the original series values results (not displaced)
     */
    public DoubleList[] getResult()
    {
        return resultArray;
    }

    /**
     * Resets indicator result data, current data series.
     * Note: {@link #decimalPrecision} is reset if this is not a stand-alone indicator.
     */
    public void resetResult()
    {
        // Dropping currentSeries makes getIndicatorData build a fresh dataseries on the next
        // update. Setting decimalPrecision to -1 for non-standalone indicators lets update read it
        // again from the current market item.
        this.resultArray = null;
        this.currentSeries = null;
        if (!isStandAlone())
        {
            decimalPrecision = -1;
        }
    }

    /**
     * Gets maximum NaN length
     *
     * @return Returns
     */
    public int getMaxNaNCount()
    {
        // Returns -1 before calcOnInit has allocated the counts, and also for a zero-series array.
        // Otherwise it returns the largest leading count; for example, counts {14, 26} give 26.
        if (leadingNaNCount != null)
        {
            int max = -1;
            for (int i = 0; i < leadingNaNCount.length; i++)
            {
                max = Math.max(max, leadingNaNCount[i]);
            }
            return max;
        } else
        {
            return -1;
        }
    }

    /**
     * Gets length of indicator data series
     *
     * @return Indicator size
     */
    public int getIndiSize()
    {
        // Takes the first series' length as the size of the whole indicator, or 0 before any
        // results exist.
        return getResult() != null ? getResult()[0].size() : 0;
    }

    /**
     * Gets indicator properties
     *
     * @return Indicator properties as list
     */
    public List<IndicatorPropertyX> getProperties()
    {
        return properties;
    }

    /**
     * Sets indicator properties
     *
     * @param properties Indicator properties
     */
    public void setProperties(final List<IndicatorPropertyX> properties)
    {
        this.properties = properties;
    }

    /**
     * Gets stand alone state
     *
     * @return true if indicator is strand alone, false otherwise
     */
    public boolean isStandAlone()
    {
        // Defaults to false. The flag decides whether setDefaultLevels and version step 1 add
        // levels, whether resetResult clears decimalPrecision, and which baseline histograms use
        // in draw.
        return false;
    }

    /**
     * Update indicator on graph view update
     *
     * @param gv GraphView updated
     */
    public void update(final GraphView gv)
    {
        // An indicator not attached to a pane is not calculated at all.
        if (pane == null)
        {
            return;
        }
        // A full recalculation is chosen in four cases: results were never built,
        // createResultLists just reset the marker to -1, there are no series, or the source has no
        // items. In every other case only new ticks are processed, through calcOnUpdate.
        if (resultArray == null || lastItemAddedOrUpdated < 0 || resultArray.length == 0 || !hasData())
        {
            // The market item's precision is taken only when none is set. A value set through
            // setDecimalPrecision survives, as does the value a standalone indicator keeps across
            // resetResult.
            if (decimalPrecision < 0)
            {
                decimalPrecision = gv.getCurrentMarketItem().getDecimalPrecision();
            }
            // getIndicatorData first refreshes the cached OHLC series from the view's history.
            // setSourceDescriptor then adopts or merges it before the calculation reads it.
            setSourceDescriptor(new SourceDescriptor(getIndicatorData(gv), sdSeries));
            calcOnInit();
        } else
        {
            calcOnUpdate();
        }
    }

    /**
     * Resets the leading NaN counts and calculates the indi. from scratch
     */
    public void calcOnInit()
    {
        // Every series starts with period leading NaNs, or 0 when no period is set; for example,
        // period 14 with three series gives {14, 14, 14}. doCalcOnInit may adjust the counts, and
        // shiftLeft uses them later.
        leadingNaNCount = new int[seriesNames.length];
        if (period != null)
        {
            Arrays.fill(leadingNaNCount, period);
        }
        doCalcOnInit();
        // User names are refreshed after the calculation, so series labels reflect the current
        // parameters.
        seriesInfo.refreshUserNames();
    }

    /**
     * Sets the last input source value by given series index
     *
     * @param series Series index to set the last value for
     * @param value  The value to assign
     */
    protected void setResultLast(int series, double value)
    {
        // Overwrites the final element in place. An empty series is left untouched rather than
        // throwing.
        DoubleList res = resultArray[series];
        int lastIndex = res.size() - 1;
        if (lastIndex < 0)
        {
            return;
        }
        res.set(lastIndex, value);
    }

    /**
     * Subclass hook for a full calculation. calcOnInit calls it only after the leading NaN counts
     * have been reset.
     */
    protected abstract void doCalcOnInit();

    /**
     * Calculates the indi. if there was any update done on new incoming ticks
     */
    public void calcOnUpdate()
    {
        doCalcOnUpdate();
    }

    /**
     * Subclass hook for an incremental calculation on new ticks. update calls it only after full
     * results exist.
     */
    protected abstract void doCalcOnUpdate();

    void calcInit()
    {
    }

    /**
     * Get indicator Period
     *
     * @return Returns period integer of the indicator
     */
    public Integer getPeriod()
    {
        return period;
    }

    /**
     * Allows to set the period of the calculation; zero is ignored
     *
     * @param value
     */
    public void setPeriod(Integer value)
    {
        // Zero is ignored and the previous period is kept. Any other value, negative included,
        // replaces the period, since both branches below assign it. The new period takes effect at
        // the next calcOnInit.
        if (value == 0)
        {
            return;
        }
        if (period == null)
        {
            period = value;
        } else if (period != value.intValue())
        {
            period = value;
        }
    }

    public Integer getDisplacement()
    {
        return displacement;
    }

    public void setDisplacement(final Integer displacement)
    {
        this.displacement = displacement;
    }

    /**
     * Get visibility state of the indicator
     *
     * @return Returns true if indi. is visible on the screen
     * false - otherwise
     */
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Set visibility state of the indicator
     *
     * @param value visibility flag
     */
    public void setVisible(final boolean value)
    {
        visible = value;
    }

    /**
     * Destroys structure
     */
    public void delete()
    {

    }

    /**
     * Gets the names of the data series
     *
     * @return the names as string array
     */
    public String[] getSeriesNames()
    {
        return seriesNames;
    }

    /**
     * Returns SourceDescriptor of indicator data-cell.
     *
     * @return Returns source descriptor
     */
    public SourceDescriptor getSourceDescriptor()
    {
        return sourceDescriptor;
    }

    /**
     * Sets new source data cell holding PriceTicks to calculate this indicator
     *
     * @param srcDescr new source descriptor
     */
    public void setSourceDescriptor(SourceDescriptor srcDescr)
    {
        // The first non-null descriptor is adopted as it is. A later descriptor that differs is
        // merged into the existing object, copying only its non-null source and series, so the
        // same instance is kept. A null or equal descriptor returns before sdSeries is touched.
        if (sourceDescriptor == null && (srcDescr != null))
        {
            sourceDescriptor = srcDescr;

        } else if (srcDescr != null && !sourceDescriptor.equals(srcDescr))
        {
            if (srcDescr.source != null)
                sourceDescriptor.source = srcDescr.source;
            if (srcDescr.series != null)
                sourceDescriptor.series = srcDescr.series;
        } else
        {
            return;
        }
        // Keeps sdSeries, the serialisable series name, in step with the descriptor after an adopt
        // or a merge.
        this.sdSeries = sourceDescriptor.series;
    }

    /**
     * All internal data arrays will be left-shifted by shiftCnt Used if user do
     * scrolling and indicator result will be available only within HistoryCell
     * To avoid pure work we will shift indicators data array left by the number
     * of items removed and new value(s) will come
     *
     * @param shiftCnt Shift value
     */
    public void shiftLeft(final int shiftCnt)
    {
        // Requires results and leadingNaNCount to exist with one entry per series. Each series
        // shifts with its own leading NaN count.
        DoubleList[] result = getResult();
        for (int i = 0; i < result.length; i++)
        {
            result[i].shiftLeft(shiftCnt, leadingNaNCount[i]);
        }
        // The last-calculated marker moves with the data, so incremental updates resume at the
        // right index; for example, 499 with a shift of 10 becomes 489.
        lastItemAddedOrUpdated -= shiftCnt;
    }

    @Override
    public String toString()
    {
        return getUserName();
    }

    /**
     * Gets the parameter string
     *
     * @return indicator params
     */
    public String getParamString()
    {
        // The base version shows only the period, for example (14) for period 14, and an empty
        // string when there is no period. draw appends this when argument display is on.
        String str = "";
        if (period != null)
        {
            str = "(" + period.toString() + ")";
        }
        return str;
    }

    public String getName()
    {
        return seriesInfo.getName();
    }

    /**
     * returns user name of the indicators as manipulated on the client.
     */
    public String getUserName()
    {
        return seriesInfo.getUserName();
    }

    /**
     * returns the user name of one of more series exposed by the indicator
     */
    public String getUserSeriesName(int aSeries)
    {
        return seriesInfo.getUserSeriesName(aSeries);
    }

    public void refreshUserNames()
    {
        seriesInfo.refreshUserNames();
    }

    public String[] getShortSeriesNames()
    {
        return seriesInfo.getShortSeriesNames();
    }

    /**
     * returns internal series name
     */
    public String getSeriesName(int aSeries)
    {
        return seriesInfo.getSeriesName(aSeries);
    }

    /**
     * changes the name of the indicator
     */
    public void changeName(String newName)
    {
        this.name = newName;
    }

    /**
     * Gets Parameters of indi. plus formated values
     *
     * @return Indicator parameters
     */
    public String getParameters()
    {
        return parameters;
    }

    /**
     * Cleans structure from objects
     */
    public void clearState()
    {

    }

    /**
     * Kind of an update operation upon drawer error. For Implementation use
     * only
     */
    public void onDrawingError()
    {
        // The next draw clears this message, since draw resets parameters before rebuilding it.
        parameters = "- Drawing error";
    }

    /**
     * Check if an indicator has data
     *
     * @return Returns true if indicator has data
     */
    public boolean hasData()
    {
        return sourceDescriptor != null
                && sourceDescriptor.source != null
                && sourceDescriptor.source.getItemCount() > 0;
    }

    protected abstract void doInitTransient();

    public void drawLevels(final Canvas context, final Pane pane)
    {
        if (hasData())
        {
            // A levels property is expected to exist once data is present. Each of its children is
            // one level group built by addLavelGroupProp, and a group whose Visible toggle is off
            // is skipped.
            IndicatorPropertyX levelsProp = findLevelsGroupProperty();
            for (IndicatorPropertyX ip : levelsProp.getInnerProperties())
            {
                IndicatorPropertyX visible = ip.findPropertyAtKey(IndicatorPropertyIndex.Visible.getCode());
                if (visible != null && !((Boolean) visible.getValue()))
                {
                    continue;
                }
                IndicatorPropertyX valueProp = ip.findPropertyAtKey(kLevelFiledTypeValue);
                IndicatorPropertyX descProp = ip.findPropertyAtKey(kLevelFiledTypeDescription);
                IndicatorPropertyX colorProp = ip.findPropertyAtKey(kLevelFiledTypeColor);
                IndicatorPropertyX lineSizeProp = ip.findPropertyAtKey(kLevelFiledTypeLineSize);
                IndicatorPropertyX lineStyleProp = ip.findPropertyAtKey(kLevelFiledTypeLineStyle);
                // The casts expect the types addLavelGroupProp stores: a Double value, Integer
                // size, colour and dash style, and a String description.
                double value = (Double) valueProp.getValue();
                // The price label uses the pane's precision, not this indicator's
                // decimalPrecision.
                String price = Localizer.getDecimalFormat(pane.getDecimalPrecision()).format(value);
                int lineWidth = (Integer) lineSizeProp.getValue();
                int levelColor = (Integer) colorProp.getValue();
                String levelDescription = (String) descProp.getValue();
                float[] dashes = getLineDashPattern((Integer) lineStyleProp.getValue());

                // One LabelStyle and two PointF objects are reused for every level and every frame
                // instead of being allocated per draw.
                if (labelStyle == null)
                {
                    labelStyle = new LabelStyle();
                }
                labelStyle.setBackgroundColor(levelColor);
                labelStyle.setTextColor(GraphicUtils.getComplimentColor(levelColor));
                labelStyle.setHasShadow(false);
                float textsize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
                labelStyle.setTextSize(textsize);
                float padding = MainHost.getDIPSize(2.0F);
                labelStyle.setPaddingLeft(padding);
                labelStyle.setPaddingTop(padding);
                labelStyle.setPaddingRight(padding);
                labelStyle.setPaddingBottom(padding);

                // The y coordinate is truncated to a whole pixel plus 0.5, so 120.7 becomes 120.5,
                // which centres a one-pixel line on a pixel row.
                float yPixel = (int) pane.getYPositionAtPrice(value) + 0.5F;

                GraphicUtils.drawPriceLabel(context, pane.getRect(), yPixel, price, labelStyle);
                if (levelLeftPoint == null)
                {
                    levelLeftPoint = new PointF();
                }
                if (levelRightPoint == null)
                {
                    levelRightPoint = new PointF();
                }
                // The line runs from the left margin to the pane's right edge, and the left point
                // also anchors the description text.
                levelLeftPoint.x = pane.getRect().left + pane.getMargin().getLeft();
                levelLeftPoint.y = yPixel;
                levelRightPoint.x = pane.getRect().right;
                levelRightPoint.y = yPixel;

                GraphicUtils.drawLine(context, levelLeftPoint, levelRightPoint, lineWidth, levelColor, dashes);
                if (levelDescription != null && levelDescription.length() > 0)
                {
                    GraphicUtils.drawTextLabel(context, this.levelLeftPoint, levelDescription, labelStyle,
                            GraphicUtils.AlignmentY.CENTER);
                }
            }
        }
    }

    //=========================================================================
    // Base draw method.
    // ==========================================================================================
    public void draw(final Canvas g, final Pane pane)
    {
        // start and end come from the scroller. parameters is cleared first, so a stale text is
        // not kept when there are no results to draw.
        int start = pane.getGraphView().getScroller().getStart();
        int end = pane.getGraphView().getScroller().getEnd();
        parameters = "";

        StringBuilder sb = new StringBuilder();

        GraphViewTheme theme = pane.getGraphView().getTheme();

        if (theme.getCommonProps().isIndicatorArgumentsVisible())
        {
            sb.append(getParamString());
        }
        DoubleList[] result = getResult();
        if (result != null)
        {

            // Displacement shifts the drawn window left in the data: start 100, end 150 and
            // displacement 5 draw items 95 to 144. iStart may be negative; the loops below skip
            // those indexes but still advance x by their bar widths, keeping the series aligned
            // with the bars.
            int iStart = start - displacement.intValue();
            int end2 = end - displacement.intValue();

            for (int i = 0; i < result.length; i++)
            {
                // Each series has a style group found by its internal series name. The code
                // expects that group to exist and to carry a Type property.
                IndicatorPropertyX prop = PropertyHelper.findStyleGroup(getSeriesName(i), properties);

                IndicatorPropertyX upTrend = prop.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                IndicatorPropertyX downTrend = prop.findStyleProperty(
                        IndicatorPropertyIndex.ColorDownTrend.getCode());
                IndicatorPropertyX visible = prop.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
                IndicatorPropertyX size = prop.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
                IndicatorPropertyX autoscale = prop.findStyleProperty(IndicatorPropertyIndex.Autoscale.getCode());
                IndicatorPropertyX type = prop.findStyleProperty(IndicatorPropertyIndex.Type.getCode());

                if (visible != null && !((Boolean) visible.getValue()))
                {
                    continue;
                }

                int width = size != null ? ((Integer) size.getValue()) : 1;

                DoubleList list = result[i];
                // end2 is declared outside the loop, so once it is clamped to a shorter series it
                // stays clamped for every later series.
                if (end2 > list.size())
                {
                    end2 = list.size();
                }


                if (theme.getCommonProps().isIndicatorValuesVisible())
                {
                    // When values are shown, each visible series appends its last value formatted
                    // with decimalPrecision, for example (52.31). A NaN last value adds nothing.
                    double value = list.last();

                    if (!Double.isNaN(value))
                    {
                        String valueStr = Localizer.getDecimalFormat(decimalPrecision).format(value);
                        sb.append(" (").append(valueStr).append(")");
                    }
                }

                TypeUtility tu = (TypeUtility) type.getValue();
                // Compact mode collapses many bars into pixel columns and draws in one colour,
                // yellow for the selected series. Histograms rise from a zero-price baseline;
                // every other type is drawn as a path.
                if (pane.graphView.isCompactData())
                {
                    int color = this.selectedSeriesIndex == i ? Color.YELLOW : defaultColor;

                    switch (tu)
                    {
                        case Histogram:
                            float zero = pane.getYPositionAtPrice(0);

                            drawCompactHistogramWithContext(g, pane, new PointF(pane.getRect().left, zero), list,
                                    iStart, end2,
                                    color);
                            break;
                        default:
                            drawCompactPathWithContext(g, pane, list, iStart, end2, color, width, true);
                            break;
                    }
                } else
                {
                    double x2 = 0;
                    // The paints are shared across series and frames, so each series resets their
                    // colour and stroke before drawing. A missing up colour falls back to the down
                    // colour and the reverse; the selected series is yellow with stroke 4.
                    if (pntUp == null)
                    {
                        pntUp = new Paint();
                        pntUp.setAntiAlias(true);
                    }
                    int upclr = this.selectedSeriesIndex == i ? Color.YELLOW : ((Integer) (upTrend != null ? upTrend
                            .getValue() : downTrend.getValue()));
                    pntUp.setColor(upclr);
                    pntUp.setStrokeWidth(this.selectedSeriesIndex == i ? 4 : width);

                    if (pntDown == null)
                    {
                        pntDown = new Paint();
                        pntDown.setAntiAlias(true);
                    }
                    int downclr = this.selectedSeriesIndex == i ? Color.YELLOW : ((Integer) (downTrend != null ?
                            downTrend
                            .getValue() : upTrend.getValue()));
                    pntDown.setColor(downclr);
                    pntDown.setStrokeWidth(this.selectedSeriesIndex == i ? 4 : width);

                    switch (tu)
                    {
                        case Points:

                            // lastValue starts as NaN, so the first point compares false and uses
                            // pntDown. Later points use pntUp only when strictly above the
                            // previous drawn value. x2 is the running right edge of the current
                            // bar, so x2 minus half the width is the bar centre.
                            double lastValue = Double.NaN;
                            float widthAtIndex;
                            double halfWidth;
                            for (int n = iStart; n < end2; n++)
                            {
                                if (n >= 0)
                                {
                                    double val = list.get(n);
                                    if (Double.isNaN(val))
                                    {
                                        x2 += pane.getGraphView().getBarWidthAtIndex(n - iStart);
                                        continue;
                                    }
                                    Paint p = val > lastValue ? pntUp : pntDown;
                                    widthAtIndex = pane.getGraphView().getBarWidthAtIndex(n - iStart);
                                    x2 += widthAtIndex;
                                    halfWidth = widthAtIndex / 2f;
                                    float x = (float) (pane.getRect().left + x2 - halfWidth);
                                    drawIndicatorDotsLine(g, p, x, pane.getYPositionAtPrice(val), halfWidth);
                                    lastValue = val;
                                } else
                                {
                                    x2 += pane.getGraphView().getBarWidthAtIndex(n - iStart);
                                }
                            }

                            break;
                        case DashLine:
                            float x1 = 0;
                            float y1 = 0f;
                            boolean first = true;

                            // Each segment joins item n-1 to item n, starting at iStart+1. A
                            // skipped index, negative or with a NaN end, advances x2 by one bar.
                            // The first drawable segment also advances x2 for bar n-1 to place its
                            // start point, and later segments start at the previous end, so a NaN
                            // gap is bridged from the last drawn point.
                            for (int n = iStart + 1; n < end2; n++)
                            {
                                if (n <= 0)
                                {
                                    // advance past the previous bar
                                    x2 += pane.getGraphView().getBarWidthAtIndex(n - iStart - 1);
                                    continue;
                                }

                                double v1 = list.get(n - 1);
                                double v2 = list.get(n);

                                if (Double.isNaN(v1) || Double.isNaN(v2))
                                {
                                    // advance past the previous bar
                                    x2 += pane.getGraphView().getBarWidthAtIndex(n - iStart - 1);
                                    continue;
                                }

                                if (first)
                                {
                                    // drawn for first bar width offset
                                    widthAtIndex = pane.getGraphView().getBarWidthAtIndex(n - iStart - 1);
                                    x2 += widthAtIndex;
                                    halfWidth = widthAtIndex / 2f;

                                    x1 = (float) (pane.getRect().left + x2 - halfWidth);
                                    y1 = pane.getYPositionAtPrice(v1);
                                    first = false;
                                }

                                widthAtIndex = pane.getGraphView().getBarWidthAtIndex(n - iStart);
                                x2 += widthAtIndex;
                                halfWidth = widthAtIndex / 2f;
                                // A segment that does not fall (v1 <= v2) uses the up paint; a
                                // falling one uses the down paint.
                                Paint p = v1 <= v2 ? pntUp : pntDown;

                                float x4 = (float) (pane.getRect().left + x2 - halfWidth);
                                double y2 = pane.getYPositionAtPrice(v2);
                                drawIndicatorDashLine(g, p, x1, y1, x4, (float) y2);
                                x1 = x4;
                                y1 = (float) y2;
                            }
                            break;
                        case Line:

                            // Same traversal as the DashLine case, drawn solid. x1 and y1 reuse
                            // that case's declarations, which are still in scope inside the
                            // switch.
                            x1 = 0;
                            y1 = 0f;
                            double y2 = 0;
                            float x4 = 0f;
                            boolean first1 = true;

                            for (int n = iStart + 1; n < end2; n++)
                            {
                                if (n <= 0)
                                {
                                    // advance past the previous bar
                                    x2 += pane.getGraphView().getBarWidthAtIndex(n - iStart - 1);
                                    continue;
                                }

                                double v1 = list.get(n - 1);
                                double v2 = list.get(n);

                                if (Double.isNaN(v1) || Double.isNaN(v2))
                                {
                                    // advance past the previous bar
                                    x2 += pane.getGraphView().getBarWidthAtIndex(n - iStart - 1);
                                    continue;
                                }
                                if (first1)
                                {
                                    // drawn for first bar width offset
                                    widthAtIndex = pane.getGraphView().getBarWidthAtIndex(n - iStart - 1);
                                    x2 += widthAtIndex;
                                    halfWidth = widthAtIndex / 2f;

                                    x1 = (float) (pane.getRect().left + x2 - halfWidth);
                                    y1 = pane.getYPositionAtPrice(v1);
                                    first1 = false;
                                }

                                widthAtIndex = pane.getGraphView().getBarWidthAtIndex(n - iStart);
                                x2 += widthAtIndex;
                                halfWidth = widthAtIndex / 2f;
                                Paint p = v1 <= v2 ? pntUp : pntDown;
                                x4 = (float) (pane.getRect().left + x2 - halfWidth);
                                y2 = pane.getYPositionAtPrice(v2);
                                drawIndicatorLine(g, p, x1, y1, x4, (float) y2);
                                x1 = x4;
                                y1 = (float) y2;
                            }
                            break;
                        case Histogram:

                            // Bars rise from price 0, except for a non-standalone indicator whose
                            // autoscale is off, which uses the pane's lowest low. The autoscale
                            // property is expected to exist here.
                            double valueLevel = 0.0;
                            if (!isStandAlone() && !((Boolean) autoscale.getValue()))
                            {
                                valueLevel = pane.getMinLow();
                            }

                            RectF rect = new RectF();
                            float zero = pane.getYPositionAtPrice(valueLevel);
                            // previousX is the running left edge of the next bar. NaN and negative
                            // indexes still advance it, so each bar stays under its candle.
                            double previousX = 0;
                            for (int n = iStart; n < end2; n++)
                            {

                                if (n >= 0)
                                {
                                    double value = list.get(n);

                                    if (Double.isNaN(value))
                                    {
                                        previousX += pane.getGraphView().getBarWidthAtIndex(n - iStart);
                                        continue;
                                    }
                                    // Positive values use pntUp; zero and negative values use
                                    // pntDown.
                                    Paint p = value > 0.0 ? pntUp : pntDown;
                                    float fWidth = pane.getGraphView().getBarWidthAtIndex(n - iStart);

                                    rect.left = (float) (pane.getRect().left + previousX);
                                    rect.right = rect.left + fWidth;

                                    // The sign of yHeight decides which edge sits on the baseline,
                                    // so the rectangle always keeps top above bottom whichever
                                    // side of the baseline the value falls.
                                    float yHeight = pane.getYPositionAtPrice(value) - zero;
                                    if (yHeight > 0)
                                    {
                                        rect.top = zero;
                                        rect.bottom = rect.top + yHeight;
                                    } else
                                    {
                                        rect.bottom = zero;
                                        rect.top = rect.bottom + yHeight;
                                    }

                                    drawIndicatorHistogram(g, p, rect);

                                    previousX += fWidth;
                                } else
                                {
                                    previousX += pane.getGraphView().getBarWidthAtIndex(n - iStart);
                                }

                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // parameters is set only when results exist; without results draw leaves it empty.
            parameters = sb.toString();
        }
    }

    /**
     * Searches top-level properties only and returns null when no key matches.
     */
    protected IndicatorPropertyX findPropertyByKey(final int key)
    {
        for (IndicatorPropertyX prop : properties)
        {
            if (prop.getKey() == key)
            {
                return prop;
            }
        }
        return null;
    }

    public boolean toggleVisibleState()
    {
        // The new state is saved at once through storeObject, unlike setVisible.
        visible = !visible;
        storeObject();
        return visible;
    }

    public MinMax getMinMax(final int start, final int end)
    {
        // Starts from inverted sentinels. With no results, no counted series and no levels, the
        // returned min (MAX_VALUE) is above the returned max (-MAX_VALUE).
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;

        if (resultArray != null)
        {
            // Unlike draw, the start is clamped to 0 here; start 3 with displacement 5 scans from
            // index 0.
            int iStart = Math.max(0, start - displacement.intValue());

            end_loop:
            for (int j = 0; j < this.resultArray.length; j++)
            {
                IndicatorPropertyX prop = PropertyHelper.findStyleGroup(getSeriesName(j), properties);

                // A series with no style group is still scanned. With a group, invisible series
                // are skipped, and so are series whose autoscale is off.
                if (prop != null)
                {
                    IndicatorPropertyX visible = prop.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
                    if (visible != null && !((Boolean) visible.getValue()))
                    {
                        continue end_loop;
                    }
                    IndicatorPropertyX autoscale = prop.findStyleProperty(IndicatorPropertyIndex.Autoscale.getCode());
                    if (autoscale != null && (!((Boolean) autoscale.getValue()) && !hasExternalSource))
                    {
                        // series with autoscale off are skipped unless the source is external
                        continue end_loop;
                    }
                    IndicatorPropertyX type = prop.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
                    if (type != null)
                    {
                        // Histogram series pull the minimum down to at most 0, so bars drawn from
                        // a zero baseline fit in the range.
                        if (type.getValue().equals(TypeUtility.Histogram))
                        {
                            min = Math.min(0d, min);
                        }
                    }
                }

                DoubleList list = this.resultArray[j];
                int end2 = end - displacement.intValue();

                if (end2 > list.size())
                {
                    end2 = list.size();
                }

                for (int i = iStart; i < end2; i++)
                {
                    double v = list.get(i);
                    if (!Double.isNaN(v))
                    {
                        max = Math.max(max, v);
                        min = Math.min(min, v);
                    }
                }
            }
        }
        // Level values always widen the range, visible or not, so a level at 80 stays in view even
        // when the data peaks at 60.
        if (hasLevels())
        {
            IndicatorPropertyX levelsProp = findLevelsGroupProperty();
            for (IndicatorPropertyX ip : levelsProp.getInnerProperties())
            {
                IndicatorPropertyX valueProp = ip.findPropertyAtKey(kLevelFiledTypeValue);
                double value = (Double) valueProp.getValue();
                max = Math.max(max, value);
                min = Math.min(min, value);
            }
        }
        return new MinMax(min, max);
    }

    /**
     * Only standalone indicators get a Levels group. It holds the Levels-typed entry with key
     * kIndicatorLevelsKey, which addLavelGroupProp fills with level groups, plus fixMin and fixMax
     * fields bound by field name.
     */
    protected void setDefaultLevels()
    {
        if (isStandAlone())
        {
            IndicatorPropertyX levels = new IndicatorPropertyX(this, "Levels", "", "", IndicatorPropertyType.Croup,
                    null);
            IndicatorPropertyX list = new IndicatorPropertyX(this, "Levels", "", null, IndicatorPropertyType.Levels,
                    kIndicatorLevelsKey, null);
            levels.addPropety(list);
            IndicatorPropertyX fitMin = new IndicatorPropertyX(this, "Fixed Minimum", "fixMin", fixMin,
                    IndicatorPropertyType.NaNDoubleField, null);
            levels.addPropety(fitMin);
            IndicatorPropertyX fitMax = new IndicatorPropertyX(this, "Fixed Maximum", "fixMax", fixMax,
                    IndicatorPropertyType.NaNDoubleField, null);
            levels.addPropety(fitMax);
            properties.add(levels);
        }
    }

    public void addLevel(final double value)
    {
        // Adds a gray, size 1, dash style 5 level with no description and no value bounds, visible
        // from the start.
        addLavelGroupProp(value, Color.GRAY, 1, 5, "", null, true);
    }

    /**
     * Builds one level group whose children carry the keys drawLevels reads: the value, a
     * description, a colour, a size limited to 1..10 in steps of 1 and shown in pt, a dash style,
     * and a Visible toggle. If the indicator has no levels property, the group is built and then
     * discarded.
     */
    public void addLavelGroupProp(final double levelValue, final int color, final int lineSize, final int lineStyle,
                                  final String levelDesc,
                                  IndicatorPropertyX.ValueHolder<Double> value, boolean showValues)
    {
        IndicatorPropertyX group = new IndicatorPropertyX(this, "Level", "", "", IndicatorPropertyType.Croup, null);
        IndicatorPropertyX valueProp = new IndicatorPropertyX(this, "Level", "", levelValue,
                IndicatorPropertyType.DoubleField, kLevelFiledTypeValue, value);
        IndicatorPropertyX colorProp = new IndicatorPropertyX(this, "Level Color", "", color,
                IndicatorPropertyType.CustomMultiValue, kLevelFiledTypeColor, null);
        colorProp.setStyle(IndicatorPropertyStyle.Color);
        IndicatorPropertyX descProp = new IndicatorPropertyX(this, "Description", "", levelDesc,
                IndicatorPropertyType.StringField, kLevelFiledTypeDescription, null);
        IndicatorPropertyX lineSizeProp = new IndicatorPropertyX(this, "Size", "", lineSize, IndicatorPropertyType.UpDown,
                kLevelFiledTypeLineSize, new IndicatorPropertyX.ValueHolder<Integer>(1, 10, 1));
        lineSizeProp.setTag("pt");
        IndicatorPropertyX styleProp = new IndicatorPropertyX(this, "Dash Style", "", lineStyle, IndicatorPropertyType.Dash,
                kLevelFiledTypeLineStyle, null);
        IndicatorPropertyX visibleProp = new IndicatorPropertyX(this, "Visible", "", showValues,
                IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode(), null);
        group.addPropety(valueProp);
        group.addPropety(descProp);
        group.addPropety(colorProp);
        group.addPropety(lineSizeProp);
        group.addPropety(styleProp);
        group.addPropety(visibleProp);
        IndicatorPropertyX levels = findLevelsGroupProperty();
        if (levels != null)
        {
            levels.addPropety(group);
        }
    }

    /**
     * Applies one migration step. readResolve calls it for each version after the stored one up to
     * VERSION, so a version-2 stream gets steps 3 through 8, and steps without a case do nothing.
     * Only step 1 can return true, when it adds a levels group.
     */
    @SuppressWarnings("unchecked")
    public boolean updateVersion(final int ver)
    {
        boolean needStore = false;
        switch (ver)
        {
            case 1:
                if (isStandAlone())
                {
                    IndicatorPropertyX levels = new IndicatorPropertyX(this, "Levels", "", "", IndicatorPropertyType.Croup,
                            null);
                    IndicatorPropertyX list = new IndicatorPropertyX(this, "Levels", "levels", this.levels,
                            IndicatorPropertyType.Levels, null);
                    levels.addPropety(list);
                    IndicatorPropertyX fitMin = new IndicatorPropertyX(this, "Fixed Minimum", "fixMin", fixMin,
                            IndicatorPropertyType.NaNDoubleField, null);
                    levels.addPropety(fitMin);
                    IndicatorPropertyX fitMax = new IndicatorPropertyX(this, "Fixed Maximum", "fixMax", fixMax,
                            IndicatorPropertyType.NaNDoubleField, null);
                    levels.addPropety(fitMax);
                    // The levels group goes right after a leading Parameters group, otherwise to
                    // the front; [Parameters, Style] becomes [Parameters, Levels, Style]. A single
                    // existing property gets Levels placed before it.
                    if (properties.size() > 1)
                    {
                        int idx = properties.get(0).getDisplayName().equals("Parameters") ? 1 : 0;
                        properties.add(idx, levels);
                    } else if (properties.size() > 0)
                    {
                        properties.add(0, levels);
                    } else
                    {
                        properties.add(levels);
                    }
                    needStore = true;
                }
                break;
            case 2:
                // Adds a displacement field bounded to 0..Integer.MAX_VALUE to the leading
                // Parameters group, or to a new Parameters group appended at the end. properties
                // must not be empty here.
                if (isDisplacementSupported())
                {
                    IndicatorPropertyX disp = new IndicatorPropertyX(this, "Displacement", "displacement", displacement,
                            IndicatorPropertyType.IntField,
                            new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
                    if (properties.get(0).getDisplayName().equals("Parameters"))
                    {
                        properties.get(0).addPropety(disp);
                    } else
                    {
                        IndicatorPropertyX params = new IndicatorPropertyX(this, "Parameters", "", "",
                                IndicatorPropertyType.Croup,
                                null);
                        params.addPropety(disp);
                        properties.add(params);
                    }
                }
                break;
            case 3:
                // For these indicator types step 3 adds an average-type selector: simple for the
                // first four listed types, exponential for the oscillators. MovingAverageEnvelope
                // also gets a Minimum field limited to 0.02..60 in steps of 0.01, added to its
                // first property group.
                if (this instanceof AverageRange || this instanceof DisparityIndex
                        || this instanceof MovingAverageEnvelope || this instanceof HiLoActivator
                        || this instanceof TrendAdjustedOscillator || this instanceof TrendStrengthIndex
                        || this instanceof PriceOscillator || this instanceof VolumeOscillator)
                {

                    if (this instanceof MovingAverageEnvelope)
                    {
                        IndicatorPropertyX minimum = new IndicatorPropertyX(this, "Minimum", "minimum", 0.02,
                                IndicatorPropertyType.DoubleField,
                                new IndicatorPropertyX.ValueHolder(0.02, 60.0, 0.01));
                        properties.get(0).addPropety(minimum);
                    }

                    //Do we have some average type to show
                    IndicatorPropertyX average = null;
                    if (this instanceof AverageRange || this instanceof DisparityIndex
                            || this instanceof HiLoActivator || this instanceof MovingAverageEnvelope)
                    {
                        average = PropertyHelper.getAverageToProperty(this, AverageFactory.SIMPLE);
                    } else if (this instanceof TrendAdjustedOscillator || this instanceof TrendStrengthIndex
                            || this instanceof PriceOscillator || this instanceof VolumeOscillator)
                    {
                        average = PropertyHelper.getAverageToProperty(this, AverageFactory.EXPONENTIAL);
                    }

                    if (average != null)
                    {
                        if (properties.get(0).getDisplayName().equals("Parameters"))
                        {
                            properties.get(0).addPropety(average);
                        } else
                        {
                            IndicatorPropertyX params = new IndicatorPropertyX(this, "Parameters", "", "",
                                    IndicatorPropertyType.Croup,
                                    null);
                            params.addPropety(average);
                            properties.add(params);
                        }
                    }
                }
                break;

            case 4:
                // TRIX gets an exponential average selector inserted at position 1 of its
                // Parameters group. Nothing is added when the first group is not Parameters.
                if (this instanceof TRIX)
                {
                    IndicatorPropertyX average = PropertyHelper.getAverageToProperty(this, AverageFactory.EXPONENTIAL);
                    if (average != null)
                    {
                        if (properties.get(0).getDisplayName().equals("Parameters"))
                        {
                            properties.get(0).addPropety(average, 1);
                        }
                    }
                }
                break;
            case 7:
                // Each group whose display name starts with style, ignoring case, gets a Show
                // value on Y-axis toggle that defaults to true; getLastSeriesDescriptors reads it
                // through the YAxisPrice key.
                for (IndicatorPropertyX prop : properties)
                {
                    if (prop.getDisplayName().toLowerCase().startsWith("style"))
                    {
                        if (this instanceof Ichimoku && prop.getDisplayName().toLowerCase().startsWith("cloud"))
                        {
                            continue;
                        }
                        IndicatorPropertyX yPrice = new IndicatorPropertyX(this, "Show value on Y-axis", "",
                                true,
                                IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.YAxisPrice.getCode(),
                                null);
                        prop.addPropety(yPrice);

                    }
                }
                break;
        }
        return needStore;
    }

    public String getServerFieldName(String clientName)
    {
        // Both mappings are identity by default, so client and server field names match unless a
        // subclass overrides them.
        return clientName;
    }

    public String getPropertyFieldName(String serverName)
    {
        return serverName;
    }

    /**
     * Step 2 of updateVersion adds a displacement field only while this returns true.
     */
    protected boolean isDisplacementSupported()
    {
        return true;
    }

    protected void setDefaultDrawingStyle()
    {
    }

    protected void setDefaultProperties()
    {
    }

    /**
     * @return true if this is indicator that apply bar color for input series
     */
    public boolean isBarColorRedefiner()
    {
        return false;
    }

    /**
     * @return true if this indicator bar color redefiner is active
     */
    public boolean isBarColorRedefinerActive()
    {
        return false;
    }

    /**
     * The _Cell suffix is checked first, because the plain Cell test would also match it and leave
     * the underscore behind; Average_Cell and AverageCell both become Average. replace removes
     * every occurrence, not only the suffix.
     */
    protected String compactCellName(String cellName)
    {
        if (cellName.endsWith("_Cell"))
        {
            cellName = cellName.replace("_Cell", "");
        } else if (cellName.endsWith("Cell"))
        {
            cellName = cellName.replace("Cell", "");
        }
        return cellName;
    }

    /**
     * One OHLCDataseries is created lazily and refreshed from the view's history on every call, so
     * update always hands the same reused object to setSourceDescriptor.
     */
    private OHLCDataseries getIndicatorData(final GraphView gv)
    {
        if (currentSeries == null)
        {
            currentSeries = new OHLCDataseries("newDS");
        }
        currentSeries.updateArrays(gv.getHistoryData());
        return currentSeries;
    }

    /**
     * The base class does not support this; only subclasses that override it can supply colours
     * per index.
     */
    public Paint getColorAtIndex(int index)
    {
        throw new UnsupportedOperationException();
    }

    protected void registerChannels()
    {
    }

    /**
     * Get the default indicator properties if any
     *
     * @param indicatorName
     * @return
     */
    public static List<IndicatorPropertyX> getDefaultIndicatorProperties(String indicatorName)
    {
        // Returns null for names that have no saved defaults.
        return defaults.get(indicatorName);
    }

    /**
     * Save the default indicator properties mapped to the given indicator name
     *
     * @param indicatorName
     * @param properties
     */
    public static void addDefaultIndicatorProperties(String indicatorName, List<IndicatorPropertyX> properties)
    {
        // Each change writes the whole map to storage at once.
        defaults.put(indicatorName, properties);
        storeDefaultProperties();
    }

    /**
     * Remove previously added indicator properties from default properties list
     * if those are mapped to the given indicator name
     *
     * @param indicatorName
     */
    public static void removeDefaultIndicatorProperties(String indicatorName)
    {
        defaults.remove(indicatorName);
        storeDefaultProperties();
    }

    /**
     * Saves the default indicator properties to the app's private file storage
     */
    public static void storeDefaultProperties()
    {
        // Writes the whole defaults map with Java object serialization to the app-private file,
        // replacing its contents. A failure is only logged, and the in-memory map stays as it is.
        // Closing the object stream also closes the file stream beneath it.
        FileOutputStream output = null;
        ObjectOutputStream oos = null;
        try
        {
            output = MainHost.getInstance().openFileOutput(DEFAULT_PROPERTIES, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(output);
            oos.writeObject(defaults);
        } catch (FileNotFoundException e)
        {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", DEFAULT_PROPERTIES);
        } catch (IOException ioe)
        {
            Logger.write(ioe);
        } finally
        {
            if (oos != null)
            {
                try
                {
                    oos.close();
                } catch (IOException ioe)
                {
                    Logger.write(ioe);
                }
            }
        }
    }

    /**
     * Attempts to read the default indicator properties list
     */
    @SuppressWarnings("unchecked")
    public static void restoreDefaultProperties()
    {
        // Any read or class failure is logged and leaves defaults unchanged. The null check
        // afterwards ensures an empty map when nothing was ever loaded, for example when the file
        // does not exist yet.
        FileInputStream is = null;
        ObjectInputStream ois = null;
        try
        {
            is = MainHost.getInstance().openFileInput(DEFAULT_PROPERTIES);
            ois = new ObjectInputStream(is);
            defaults = (Map<String, List<IndicatorPropertyX>>) ois.readObject();
        } catch (FileNotFoundException e)
        {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", DEFAULT_PROPERTIES);
        } catch (IOException ioe)
        {
            Logger.write(ioe);
        } catch (ClassNotFoundException cnfe)
        {
            Logger.write(cnfe);
        } catch (Exception e)
        {
            Logger.write(e);
        } finally
        {
            if (ois != null)
            {
                try
                {
                    ois.close();
                } catch (IOException ioe)
                {
                    Logger.write(ioe);
                }
            }
        }
        if (defaults == null)
        {
            defaults = new HashMap<String, List<IndicatorPropertyX>>();
        }
    }

    /**
     * Applies properties from defprops list to props list
     *
     * @param props
     * @param defprops
     */
    @SuppressWarnings("unchecked")
    public static void applyProperties(List<IndicatorPropertyX> props, List<IndicatorPropertyX> defprops)
    {
        // Matches properties by display name, taking the first default with that name; properties
        // without a match keep their values. The recursion into inner lists copies nested groups
        // field by field.
        if (props != null && defprops != null)
        {
            for (IndicatorPropertyX prop : props)
            {
                String propertyName = prop.getDisplayName();
                IndicatorPropertyX defaultProp = null;
                for (IndicatorPropertyX tmp : defprops)
                {
                    if (tmp.getDisplayName().equals(propertyName))
                    {
                        defaultProp = tmp;
                        break;
                    }
                }
                if (defaultProp != null)
                {
                    // The levels list is replaced as a whole rather than merged, since the number
                    // of levels can differ. The default level groups themselves are added, then
                    // re-owned by this indicator through reapplyProperties.
                    if (propertyName.equals("Levels") && prop.getKey() == kIndicatorLevelsKey)
                    {
                        List<IndicatorPropertyX> list = prop.getInnerProperties();
                        list.clear();
                        list.addAll(defaultProp.getInnerProperties());
                        reapplyProperties(prop.getOwner(), list);
                        continue;
                    }
                    prop.setValue(defaultProp.getValue());
                    applyProperties(prop.getInnerProperties(), defaultProp.getInnerProperties());
                }
            }
        }
    }

    /**
     * Fixes some state of given properties objects. This includes restoring inner properties owner to
     * the given indicator.
     * This method is necessary in cases where the properties list was deserialized (i.e. inner list properties
     * and the owner is disposed during serialization) or copied
     *
     * @param obj
     * @param props
     */
    @SuppressWarnings("unchecked")
    public static void reapplyProperties(AbstractIndicator obj, List<IndicatorPropertyX> props)
    {
        // Walks the tree depth first, pointing each property at obj, writing its value back
        // through setValue now that the owner is set, and restoring the parent links of inner
        // properties. A property bound to calcSource also copies its value's text into sdSeries,
        // for example CLOSE.
        for (IndicatorPropertyX prop : props)
        {
            prop.setOwner(obj);
            prop.setValue(prop.getValue());
            if (prop.getFiledName().equals("calcSource"))
            {
                obj.sdSeries = prop.getValue().toString();
            }
            List<IndicatorPropertyX> inner = prop.getInnerProperties();
            if (inner != null)
            {
                if (inner.size() != 0)
                {
                    for (IndicatorPropertyX i : inner)
                    {
                        i.setParent(prop);
                    }
                    reapplyProperties(obj, inner);
                }
            }
        }
    }

    public boolean hasLevels()
    {
        // True only when the levels property exists and holds at least one level group.
        IndicatorPropertyX levelsProp = findLevelsGroupProperty();
        return levelsProp != null && levelsProp.getInnerProperties().size() > 0;
    }

    /**
     * Returns the inner Levels-typed entry found through findPropertyAtKey in any top-level
     * property, not the outer Levels group, or null when there is none.
     */
    public IndicatorPropertyX findLevelsGroupProperty()
    {
        for (int i = 0; i < properties.size(); i++)
        {
            IndicatorPropertyX prop;
            if ((prop = properties.get(i).findPropertyAtKey(kIndicatorLevelsKey)) != null)
            {
                return prop;
            }
        }
        return null;
    }

    public void drawYAxis(final Canvas g, final Pane pane, final int precision)
    {
        // The default Y scale is drawn only when there are no levels.
        if (!hasLevels())
        {
            pane.getYScale().draw(g, 2, precision);
        }
    }

    public boolean checkAlarmSupport()
    {
        return true;
    }

    public boolean checkPremium()
    {
        return false;
    }

    /**
     * Only the helper, the current VERSION, the properties, the id and the external-source and
     * visible flags are written. Everything else is rebuilt from the helper and the properties
     * when the object is read.
     */
    protected Object writeReplace() throws ObjectStreamException
    {
        return new AbstractIndicatorSerializer(this.indicatorHelper, VERSION, this.properties, getGraphObjectId(),
                hasExternalSource, visible);
    }

    private static class AbstractIndicatorSerializer implements Serializable
    {

        private static final long serialVersionUID = 1L;
        private IndicatorHelper indicatorHelper;
        private List<IndicatorPropertyX> properties;
        private int version;
        private String id;
        private boolean hasExternalSource;
        private boolean visible;
        /**
         * The constructor always sets this to 1, so readResolve can tell streams written by this
         * class from older ones.
         */
        private int visibilityVersionHack;

        public AbstractIndicatorSerializer(final IndicatorHelper indicatorHelper, final int version,
                                           final List<IndicatorPropertyX> properties, final String id, final boolean hasExternalSource, final boolean visible)
        {
            super();
            this.indicatorHelper = indicatorHelper;
            this.version = version;
            this.properties = properties;
            this.id = id;
            this.hasExternalSource = hasExternalSource;
            this.visible = visible;
            this.visibilityVersionHack = 1;
        }

        private Object readResolve()
        {
            if (visibilityVersionHack == 0)
            {
                // streams written before the visible field existed leave this at 0
                visible = true;
            }

            boolean isNew = false;
            // The indicator is recreated from its helper and then given the stored properties. The
            // external flag is set only when supported, because the setter throws otherwise.
            AbstractIndicator result = IndicatorHelper.createIndicator(indicatorHelper);
            result.setProperties(properties);
            if (result.supportExternalDataSource())
            {
                result.setHasExternalSource(hasExternalSource);
            }
            // A missing id gets a freshly generated one, and the indicator is then stored so the
            // new id is saved.
            if (id == null)
            {
                result.setGraphObjectId(generateUniqueObjectId());
                isNew = true;
            } else
            {
                result.setGraphObjectId(id);
            }

            // Owners and parent links are restored before migrating, because the migration steps
            // build properties owned by result and read the tree's display names.
            reapplyProperties(result, properties);

            // Migrates forward one version at a time; a stream already at VERSION runs no steps.
            for (int i = version + 1; i <= VERSION; i++)
            {
                result.updateVersion(i);
            }

            // visible is assigned directly, so restoring does not trigger the store that
            // toggleVisibleState performs.
            result.visible = visible;
            if (isNew)
            {
                result.storeObject();
            }

            return result;
        }
    }

    public static enum PriceDirection
    {
        UP,
        DOWN,
        NONE
    }


    // ==================================================================================
    // Static functions
    // ==================================================================================

    // ========================================================================================

    protected static void drawIndicatorLine(final Canvas g, final Paint aLinePen, float x1, float y1, float x2,
                                            float y2)
    {
        g.drawLine(x1, y1, x2, y2, aLinePen);
    }

    // -----------------------------------------------
    // Dots line
    // -----------------------------------------------
    protected void drawIndicatorDotsLine(final Canvas g, final Paint aLinePaint, final float aPositionX,
                                         final float aClose, final double barWidth)
    {
        // A zero half width falls back to 2. The resulting value is the drawCircle radius, and the
        // centre sits half that value below the price y.
        float diameter = barWidth == 0 ? 2 : (float) barWidth;
        g.drawCircle(aPositionX, aClose + diameter / 2, diameter, aLinePaint);
    }

    // ========================================================================================
    // -----------------------------------------------
    // Dash line
    // -----------------------------------------------
    protected void drawIndicatorDashLine(final Canvas g, final Paint aLinePaint, final float x1, final float y1,
                                         final float x2, final float y2)
    {
        // The {4, 4} dash effect is applied only for this line, and the original path effect is
        // put back, so the shared paint stays solid for later series.
        final PathEffect originEffect = aLinePaint.getPathEffect();
        aLinePaint.setPathEffect(new DashPathEffect(new float[]{
                4, 4}, 1));
        g.drawLine(x1, y1, x2, y2, aLinePaint);
        aLinePaint.setPathEffect(originEffect);
    }

    // ========================================================================================
    // -----------------------------------------------
    // Histogram
    // -----------------------------------------------
    protected void drawIndicatorHistogram(final Canvas g, final Paint aPaint, final RectF rect)
    {
        // Insets one pixel per side to leave a gap between bars, so a 6-pixel slot becomes 4. A
        // bar under 2 pixels high is drawn as a horizontal line at its top, and one under 2 pixels
        // wide as a vertical line at its left edge. Only larger bars are filled, and the paint
        // style is restored afterwards.
        rect.left += 1;
        rect.right -= 1;

        if (rect.height() < 2)
        {
            g.drawLine(rect.left, rect.top, rect.right, rect.top, aPaint);
            return;
        }
        if (rect.right <= rect.left || rect.width() < 2)
        {
            g.drawLine(rect.left, rect.top, rect.left, rect.bottom, aPaint);
            return;
        }

        Paint.Style style = aPaint.getStyle();
        aPaint.setStyle(Paint.Style.FILL);
        g.drawRect(rect, aPaint);
        aPaint.setStyle(style);
    }

    /**
     * Holds min and max values
     */
    public static class MinMax
    {
        /**
         * Minimum value
         */
        double min;
        /**
         * Max value
         */
        double max;

        /**
         * Construct for MinMax Values with initial values
         *
         * @param min initial min value
         * @param max initial max value
         */
        public MinMax(final double min, final double max)
        {
            this.min = min;
            this.max = max;
        }

        /**
         * Gets Min value
         *
         * @return Min value
         */
        public double getMin()
        {
            return min;
        }

        /**
         * Set Min value
         *
         * @param min the min to set
         */
        public void setMin(final double min)
        {
            this.min = min;
        }

        /**
         * Get Max value
         *
         * @return Returns max value
         */
        public double getMax()
        {
            return max;
        }

        /**
         * Set Max value
         *
         * @param max the max to set
         */
        public void setMax(final double max)
        {
            this.max = max;
        }

    }

    /**
     * Get LineDashPattern by index
     *
     * @param index index of dash
     * @return Return dash array given index
     */
    public static float[] getLineDashPattern(int index)
    {
        // Maps the dash-style index stored in a level to the dash lengths handed to
        // GraphicUtils.drawLine. Index 0, and any index outside 1 to 6, returns null.
        switch (index)
        {
            case 1:
                return new float[]
                        {
                                30, 10, 10, 10
                        };

            case 2:
                return new float[]
                        {
                                25, 10, 6, 10
                        };

            case 3:
                return new float[]
                        {
                                15, 12, 8, 12
                        };

            case 4:
                return new float[]
                        {
                                15, 10
                        };

            case 5:
                return new float[]
                        {
                                5, 5
                        };

            case 6:
                return new float[]
                        {
                                5, 8
                        };
            default:
                return null;
        }
    }

    public static List<IndicatorPropertyX> getSortedLevels(IndicatorPropertyX levelsProp)
    {
        // Sorts the level groups in place by value, but only once an out-of-order pair is found;
        // an ascending list is returned untouched. 30, 70, 50 fails at 70 > 50 and becomes 30, 50,
        // 70. The returned list is the property's own inner list.
        List<IndicatorPropertyX> levels = levelsProp.getInnerProperties();
        if (levels.size() > 0)
        {
            double level = (Double) levels.get(0).findPropertyAtKey(kLevelFiledTypeValue).getValue();
            for (int i = 1; i < levels.size(); i++)
            {
                double nextLevel = (Double) levels.get(i).findPropertyAtKey(kLevelFiledTypeValue).getValue();
                if (level > nextLevel)
                {
                    Collections.sort(levels, new Comparator<IndicatorPropertyX>()
                    {
                        @Override
                        public int compare(IndicatorPropertyX prop1, IndicatorPropertyX prop2)
                        {
                            return Double.compare((Double) prop1.findPropertyAtKey(kLevelFiledTypeValue).getValue(),
                                    (Double) prop2.findPropertyAtKey(kLevelFiledTypeValue).getValue());
                        }
                    });
                    break;
                }
                level = nextLevel;
            }
        }
        return levels;
    }

    // Draws a path, collapsing points that fall on the same pixel column into a vertical min/max segment
    public void drawCompactPathWithContext(final Canvas g, final Pane pane, final DoubleList indiDataSteadyArray,
                                           int iStart,
                                           int iStop, int lineColor, float lineWidth, boolean correction2)
    {
        // The buffer holds two points per item, room for a min and a max per column. cnt is the
        // index of the last written point and starts at -1, so the first value lands at index 0.
        PointF[] line = new PointF[(iStop - iStart) * 2];
        // Every item advances x by the same distanceItem rather than by per-bar widths.
        double sizeItem = pane.getGraphView().distanceItem;
        float lastX = Float.NaN;
        float minY = Float.NaN;
        float maxY = Float.NaN;
        boolean needLine = false;
        int cnt = -1;
        float previousX = 0;

        for (int n = iStart; n < iStop; n++)
        {
            if (n >= 0)
            {
                previousX += sizeItem;
                double value = indiDataSteadyArray.get(n);
                if (Double.isNaN(value))
                {
                    continue;
                }
                float x = (float) (pane.getRect().left + previousX - sizeItem / 2.0);
                float y = pane.getYPositionAtPrice(value);
                // A point whose rounded x matches the column's first point, or with correction2
                // also the next pixel, joins that column, and the last point plus the slot after
                // it become a vertical min-to-max segment. With distanceItem 0.5 and left 0, x
                // values 0.25 and 0.75 round to 0 and 1, and correction2 merges them.
                if (!Double.isNaN(lastX) && (!correction2 ? Math.round(lastX) == Math.round(x) :
                        (Math.round(lastX) == Math.round(x) || Math.round(lastX + 1) == Math.round(x))))
                {
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                    line[cnt] = new PointF(x, minY);
                    line[cnt + 1] = new PointF(x, maxY);
                    // When the range ends inside a collapsed column, the final point is appended,
                    // so the path ends at the actual last value.
                    if (n == iStop - 1)
                    {
                        line[cnt + 2] = new PointF(x, y);
                        cnt += 2;
                    }
                    needLine = true;
                    continue;
                } else
                {
                    // After a collapsed column, the next point goes after its max point; otherwise
                    // it follows the last point directly.
                    if (needLine)
                    {
                        line[cnt + 2] = new PointF(x, y);
                        cnt += 2;
                        needLine = false;
                    } else
                    {
                        line[cnt + 1] = new PointF(x, y);
                        cnt++;
                    }
                }
                // lastX changes only when a new column starts, so a run of points keeps comparing
                // against the column's first x.
                lastX = x;
                minY = maxY = y;
            } else
            {
                previousX += sizeItem;
            }
        }

        // Nothing is drawn until at least two points are stored.
        if (cnt > 0)
        {
            GraphicUtils.drawLines(g, line, cnt, lineWidth, lineColor);
        }
    }

    /**
     * Compact histogram drawing, collapsing points that fall on the same pixel column
     *
     * @param g
     * @param pane
     * @param zero
     * @param indiDataSteadyArray
     * @param iStart
     * @param iStop
     * @param lineColor
     */
    public void drawCompactHistogramWithContext(final Canvas g, final Pane pane, final PointF zero,
                                                final DoubleList indiDataSteadyArray, int iStart, int iStop, int lineColor)
    {
        // The outline starts at the baseline point zero and then holds one point per column; cnt
        // counts the points written after it.
        PointF[] line = new PointF[(iStop - iStart) * 2];
        line[0] = zero;
        double sizeItem = pane.graphView.distanceItem;
        float lastX = Float.NaN;
        float minY = Float.NaN;
        float maxY = Float.NaN;
        int cnt = 0;
        float previousX = 0;

        for (int n = iStart; n < iStop; n++)
        {
            if (n >= 0)
            {
                previousX += sizeItem;
                try
                {
                    double value = indiDataSteadyArray.get(n);
                    if (Double.isNaN(value))
                    {
                        continue;
                    }
                    cnt++;
                    float x = (float) (pane.getRect().left + previousX - sizeItem / 2.0);
                    float y = pane.getYPositionAtPrice(value);
                    // Within one pixel column, the pair at cnt-1 and cnt is rewritten as min and
                    // max. cnt is then stepped back, so the next point in the column rewrites the
                    // same pair, except on the range's last item, where the point is kept.
                    if (!Double.isNaN(lastX) && Math.round(lastX) == Math.round(x))
                    {
                        minY = Math.min(minY, y);
                        maxY = Math.max(maxY, y);
                        line[cnt - 1] = new PointF(x, minY);
                        line[cnt] = new PointF(x, maxY);
                        if (n == iStop - 1)
                        {
                            cnt++;
                            line[cnt] = new PointF(x, y);
                        } else
                        {
                            cnt--;
                        }
                    } else
                    {
                        lastX = x;
                        minY = maxY = y;
                        line[cnt] = new PointF(x, y);
                    }
                } catch (Exception e)
                {
                    Logger.write(e);
                }
            } else
            {
                previousX += sizeItem;
            }
        }

        // The outline closes by dropping from the last point to the baseline y and returning to
        // zero. With no values it reduces to the baseline alone.
        PointF point = line[cnt];
        line[cnt + 1] = new PointF(point.x, zero.y);
        cnt += 2;
        line[cnt] = zero;
        if (cnt > 0)
        {
            GraphicUtils.drawHistogram(g, line, cnt, lineColor);
        }
    }

    /**
     * Builds one descriptor for each series that has more than two values and a top-level property
     * whose key equals the series index.
     */
    public List<SerieDescriptor> getLastSeriesDescriptors()
    {
        List<SerieDescriptor> descriptors = new ArrayList<SerieDescriptor>();
        if (resultArray != null)
        {
            // Both fallbacks start at the same fixed colour. They are not reset per series, so
            // once a series supplies an up or down colour, a later series without one inherits it.
            int defaultUpColor = -7829368;
            int defaultDownColor = -7829368;
            for (int a = 0; a < resultArray.length; a++)
            {
                DoubleList list = resultArray[a];
                if (list.size() > 2)
                {
                    IndicatorPropertyX sProp = this.findPropertyByKey(a);
                    if (sProp != null)
                    {
                        IndicatorPropertyX visible = sProp.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
                        IndicatorPropertyX up = sProp.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                        IndicatorPropertyX down = sProp.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                        IndicatorPropertyX yPrice = sProp.findStyleProperty(IndicatorPropertyIndex.YAxisPrice.getCode());
                        // A series without a Visible property is reported as hidden.
                        boolean isVisibleSeries = visible != null ? ((Boolean) visible.getValue()) : false;
                        if (up != null)
                        {
                            defaultUpColor = (Integer) up.getValue();
                        }
                        if (down != null)
                        {
                            defaultDownColor = (Integer) down.getValue();
                        }
                        double lastvalue = list.last();
                        double lastvalue2 = list.get(list.size() - 2);
                        // The trend colour compares the last two values: a last step that does not
                        // fall, such as 10.2 then 10.5, takes the up colour.
                        int trendColor = lastvalue2 <= lastvalue ? defaultUpColor : defaultDownColor;
                        SerieDescriptor descr = new SerieDescriptor(lastvalue, trendColor, isVisibleSeries,
                                decimalPrecision);
                        if (yPrice != null)
                        {
                            descr.setShowYAxisPrice(((Boolean) yPrice.getValue()).booleanValue());
                        }
                        descriptors.add(descr);
                    }
                }
            }
        }
        return descriptors;
    }
}

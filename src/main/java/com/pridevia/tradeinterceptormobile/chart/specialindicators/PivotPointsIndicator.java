/*
 * Computes pivot-point support and resistance levels from the previous and current bars of a
 * longer period, and draws them as horizontal dashed lines with optional price boxes on a chart
 * pane. In live mode, subscribeHistoryData asks MainHost for the latest numberHistoryItems bars,
 * which arrive through addTickToBulk and addHistoryTicks into historyRecords. In paper mode, a
 * HistoryManager request fills paperData, and the chart's last bar picks the matching bar. Each
 * path ends in calcPivotPoints, which stores pivotPointRecord for draw and getMinMax to read.
 * update calls setParams on first use, and setParams subscribes only once until resetResult or
 * setPivotTimeFrame clears isInitPivotPoints.
 */
package com.pridevia.tradeinterceptormobile.chart.specialindicators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.core.utility.HistoryItemTimeType;
import com.pridevia.localization.Localizer;
import com.pridevia.quotepump.compress.HistoryItem;
import com.pridevia.quotepump.compress.ItemFactory;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.historymanager.ChartHistoryConsumer;
import com.pridevia.rfp.connection.clientsdk.historymanager.ChartHistoryDownloader;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.specialindicators.listeners.PivotPointsListener;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryManager;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.Equals;
import com.pridevia.util.TradingMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * As a ChartHistoryConsumer, it is registered with ChartHistoryDownloader by setParams and removed
 * by resetResult, and it receives bulk history through addTickToBulk, getItemFactory and
 * addHistoryTicks while registered.
 */
public class PivotPointsIndicator extends AbstractIndicator implements ChartHistoryConsumer {
    /**
     * The numeric order of these period codes matters: Math.max in subscribeHistoryData and
     * getParamString picks the longer of two periods, e.g. max(ONEDAY=9, ONEWEEK=10) gives
     * ONEWEEK.
     */
    public static final int ONEDAY = 9;
    public static final int ONEWEEK = 10;
    public static final int ONEMONTH = 11;
    /**
     * Group codes passed to getPivotPointsStyle, one for each style group: 999 for the centre,
     * 1000-1004 for R1-R5, 2000-2004 for S1-S5.
     */
    static final int PPCenterPivotKey = 999;
    static final int PPResistanceKeyR1 = 1000;
    static final int PPResistanceKeyR2 = 1001;
    static final int PPResistanceKeyR3 = 1002;
    static final int PPResistanceKeyR4 = 1003;
    static final int PPResistanceKeyR5 = 1004;
    static final int PPSupportKeyS1 = 2000;
    static final int PPSupportKeyS2 = 2001;
    static final int PPSupportKeyS3 = 2002;
    static final int PPSupportKeyS4 = 2003;
    static final int PPSupportKeyS5 = 2004;
    /**
     * Initial capacity of each list that addTickToBulk starts.
     */
    private final static int bulkSize = 512;
    /**
     * Shared by all instances, so the ids from getNextId keep counting across every pivot
     * indicator in the process.
     */
    private static int num = 0;
    IndicatorPropertyX timeScaleProp;
    private String symbol;
    private String feedName;
    private String feedId;
    /**
     * Read by the UI-thread task in addHistoryTicks and captured by each HistoryTickItemFactory;
     * ticks carrying any other id are dropped, and unsubscribeHistoryData sets it to "--" so late
     * ticks from the old request are skipped.
     */
    private volatile String requestId;
    /**
     * Only responses whose request id equals this request's id are accepted by paperListener, so
     * replies to older paper requests are ignored.
     */
    private HistoryRequest paperRequest;
    /**
     * search does a binary search on close time, so this list must be in ascending close-time
     * order.
     */
    private List<HistoryTickItem> paperData;
    /**
     * Created and registered once, on the first paper subscription, and reused afterwards; it
     * reads paperRequest when each callback fires.
     */
    private transient HistoryManager.HistoryManagerListener paperListener;
    /**
     * Number of bars asked for in live mode; only the last two are used by calcPivotPoints.
     */
    private int numberHistoryItems = 10;
    /**
     * pivotTimeFrame is the period the user chose; pivotTimeFrameBaseOnChart is derived from the
     * chart interval in setParams; the longer of the two is subscribed.
     */
    private int pivotTimeFrame = ONEDAY;
    private int pivotTimeFrameBaseOnChart = ONEDAY;
    private transient Paint linePaint;
    private transient Paint textPaint;
    /**
     * One-shot guard for setParams: while true, setParams returns at once; resetResult and
     * setPivotTimeFrame clear it so the next update subscribes again.
     */
    private boolean isInitPivotPoints;
    /**
     * Style groups for the eleven lines; setProperties expects them at positions 1 to 11 of the
     * property list, in the order R5..R1, P, S1..S5.
     */
    private transient IndicatorPropertyX styleR1, styleR2, styleR3, styleR4, styleR5, styleP, styleS1, styleS2, styleS3, styleS4, styleS5;
    private PivotPointsListener pivotListener;
    /**
     * Written by setCalcMethod, update, the paper listener and the addHistoryTicks task, and read
     * by draw and getMinMax; null means nothing is drawn.
     */
    private volatile PivotPointsRecord pivotPointRecord;
    /**
     * Live-mode bars in arrival order; calcPivotPoints uses the second-to-last as the previous bar
     * and the last as the current bar.
     */
    private volatile ArrayList<HistoryTickItem> historyRecords;
    /**
     * The interval that was actually subscribed; unsubscribeHistoryData passes it back to
     * MainHost, and getHistoryTimeInterval returns it for open-time calculation.
     */
    int cachedPivotTimeFrame = ONEDAY;
    private boolean showLabels = true;
    private boolean showMidPoints = false;
    /**
     * Reused by drawText to measure text, and replaced there when a label prefix is measured.
     */
    private transient Rect rect = new Rect();
    private TimeframeData tfd;
    private CalculationMethod calcMethod;
    private Formula formula;
    /**
     * Batch that addTickToBulk is filling; null when no batch is open.
     */
    private volatile ArrayList<HistoryTickItem> bulkTicks;
    /**
     * Set to a tenth of the market tick size in setParams; DEMARK treats a close-minus-open
     * smaller than this as zero.
     */
    private double epsilon;
    /**
     * setDefaultDrawingStyle must run before setCalcMethod, because setCalcMethod calls setBlock
     * on every style field. At this point formula is still unset, which works only because
     * calcPivotPoints returns null before reading it when no history exists yet.
     */
    public PivotPointsIndicator(String name, Integer id) {
        super(name, id);

        setDefaultProperties();
        setDefaultDrawingStyle();
        setCalcMethod(CalculationMethod.CLASSIC);
        this.formula = Formula.HLC;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    /**
     * Only one listener is kept, so adding another replaces the previous one.
     */
    public void addPivotPointListener(PivotPointsListener value) {
        pivotListener = value;
    }

    public void removePivotPointListener() {
        pivotListener = null;
    }

    /**
     * Reads the field into a local once, so a removePivotPointListener between the null check and
     * the call cannot make the call hit null.
     */
    private void fire() {
        PivotPointsListener listener = pivotListener;
        if (listener != null)
            listener.updatePivotPoints(this);
    }

    @Override
    public void resetResult() {
        super.resetResult();

        unsubscribeHistoryData();
        ChartHistoryDownloader.Instance.removeConsumer(this);
        isInitPivotPoints = false;
    }

    @Override
    public void setProperties(List<IndicatorPropertyX> value) {
        super.setProperties(value);

        // A list holding only the Parameters group gets eleven fresh default style groups.
        if (value.size() == 1) {
            setDefaultDrawingStyle();

            return;
        }

        // If the list is shorter than twelve, the exception stops the assignments: styles already
        // read keep the new values and the rest keep their old ones.
        try {
            styleR5 = value.get(1);
            styleR4 = value.get(2);
            styleR3 = value.get(3);
            styleR2 = value.get(4);
            styleR1 = value.get(5);
            styleP = value.get(6);
            styleS1 = value.get(7);
            styleS2 = value.get(8);
            styleS3 = value.get(9);
            styleS4 = value.get(10);
            styleS5 = value.get(11);
        } catch (Exception ex) {
        }
    }

    /**
     * Runs its body only once per init. The chart interval maps to ONEDAY, ONEWEEK or ONEMONTH,
     * and any other code falls back to ONEDAY. Afterwards the consumer is registered and history
     * is subscribed.
     */
    public void setParams(int timeframe, String symbol, String feedName, String feedId, TimeframeData tfd, double eps) {
        if (isInitPivotPoints)
            return;

        isInitPivotPoints = true;
        // Paired with removeConsumer in resetResult.
        ChartHistoryDownloader.Instance.addConsumer(this);

        switch (timeframe) {
        case ONEMONTH:
            pivotTimeFrameBaseOnChart = ONEMONTH;

            break;
        case ONEDAY:
            pivotTimeFrameBaseOnChart = ONEDAY;

            break;
        case ONEWEEK:
            pivotTimeFrameBaseOnChart = ONEWEEK;

            break;
        default:
            pivotTimeFrameBaseOnChart = ONEDAY;

            break;
        }

        this.symbol = symbol;
        this.feedName = feedName;
        this.feedId = feedId;
        this.tfd = tfd;
        // For example, a tick size of 0.0001 gives an epsilon of 0.00001 for the DEMARK
        // close-equals-open test.
        this.epsilon = eps / 10;
        // If symbol, pane or graph view is missing, this subscribes nothing, yet isInitPivotPoints
        // stays true, so no retry happens until the flag is cleared.
        subscribeHistoryData();
    }

    @Override
    public boolean updateVersion(int version) {
        boolean res = super.updateVersion(version);
        if (version == 8) {
            try {
                IndicatorPropertyX showMidPointsProp = new IndicatorPropertyX(this, "Show Mid Points", "showMidPoints",
                        this.showMidPoints, IndicatorPropertyType.ToggleSwitch, null);

                if (properties.get(0).getDisplayName().equals("Parameters")) {
                    // Inserts at size - 1, which puts the toggle before the last child of the
                    // group.
                    properties.get(0).addPropety(showMidPointsProp, properties.get(0).getInnerProperties().size() - 1);
                }
            } catch (Throwable ex) {
                Logger.write(ex);
            }
            return true;
        }
        return res;
    }

    /**
     * Checked on every call, so a change of trading mode switches the data source that
     * calcPivotPoints reads.
     */
    private boolean isPaperTrading() {
        return ApplicationHost.getTradingMode() == TradingMode.PAPER;
    }

    /**
     * Paper mode finds the chart's last bar in paperData by its open time and takes the entry just
     * before it. Live mode takes the second-to-last entry of historyRecords and needs at least two
     * bars.
     */
    private HistoryTickItem findPreviousData() {
        HistoryTickItem previousData = null;
        HistoryTickItem bar = null;
        if (isPaperTrading()) {
            if (paperData != null && paperData.size() > 0) {
                Pane pane = getPane();
                // An empty chart history leaves previousData null, so calcPivotPoints returns
                // null.
                if (pane.getGraphView().getHistoryRecordCount() > 0) {
                    ArrayList<HistoryTickItem> data = pane.getGraphView().getHistoryData();
                    bar = data.get(data.size() - 1);
                    if (bar != null) {
                        // Example: for close times [100, 200, 300], an open time of 200 matches
                        // index 1, so the previous bar is index 0. An open time of 250 gives
                        // insertion point 2, so the previous bar is index 1 (close 200).
                        int index = search(this.paperData, bar.getOpenTime());
                        index -= 1;
                        // An index of 0 means no earlier bar exists; an insertion point equal to
                        // the size still yields a valid last entry after the decrement.
                        if (index >= 0 && this.paperData.size() > index)
                            previousData = this.paperData.get(index);
                    }
                }
            }
        } else {
            if (historyRecords != null && historyRecords.size() > 1)
                previousData = historyRecords.get(historyRecords.size() - 2);
        }
        return previousData;
    }

    /**
     * Uses the same search as findPreviousData but without the decrement. In live mode it also
     * needs at least two bars, so one bar gives no current data.
     */
    private HistoryTickItem findCurrentData() {
        HistoryTickItem currentData = null;
        HistoryTickItem bar = null;
        if (isPaperTrading()) {
            if (paperData != null && paperData.size() > 0) {
                ArrayList<HistoryTickItem> data = getPane().getGraphView().getHistoryData();
                bar = data.isEmpty() ? null : data.get(data.size() - 1);
                if (bar != null) {
                    // For close times [100, 200, 300], an open time of 350 gives insertion point
                    // 3, which fails the bounds check and leaves currentData null.
                    int index = search(this.paperData, bar.getOpenTime());
                    if (index >= 0 && this.paperData.size() > index)
                        currentData = this.paperData.get(index);
                }
            }
        } else {
            if (historyRecords != null && historyRecords.size() > 1)
                currentData = historyRecords.get(historyRecords.size() - 1);
        }
        return currentData;
    }

    /**
     * Binary search on close time. It returns the index of an exact match or the insertion point
     * lo, in the range 0..size, and an empty list gives 0. The list must be in ascending
     * close-time order.
     */
    private int search(List<HistoryTickItem> dataItems, long time) {
        int lo = 0;
        int hi = dataItems.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) / 2;
            long key = dataItems.get(mid).getCloseTime();
            if (key < time)
                lo = mid + 1;
            else if (key > time)
                hi = mid - 1;
            else
                return mid;
        }
        return (lo);
    }

    /**
     * Both the previous and the current bar are needed: the previous bar's high, low, open and
     * close feed the levels, and the current bar supplies the open for the HLCO and HLO formulas.
     * Any level a method does not produce is NaN, which draw, getY and getMinMax skip. The record
     * is stamped with the previous bar's time.
     */
    public PivotPointsRecord calcPivotPoints() {
        HistoryTickItem previousData = findPreviousData();
        HistoryTickItem currentData = findCurrentData();
        if (previousData == null || currentData == null)
            return null;

        double previousHigh = previousData.getHigh();
        double previousLow = previousData.getLow();
        double previousPivotPoint;
        double longResistance_R1, longResistance_R2, longResistance_R3, longResistance_R4, longResistance_R5, longSupport_S1, longSupport_S2, longSupport_S3, longSupport_S4, longSupport_S5;
        double midResistance_R1, midResistance_R2, midResistance_R3, midResistance_R4, midResistance_R5, midSupport_S1, midSupport_S2, midSupport_S3, midSupport_S4, midSupport_S5;
        double previousClose = previousData.getClose();
        double previousOpen = previousData.getOpen();

        // This formula-based pivot is kept by FIBONACCI and CLASSIC. WOODIE and CAMARILLA replace
        // it with a fixed formula, and DEMARK replaces it with NaN.
        previousPivotPoint = formula.calc(previousData, currentData);
        switch (calcMethod) {
        // Example with H=110, L=90, C=100: P=(110+90+200)/4=100, R1=200-90=110, S1=200-110=90,
        // R2=100+20=120, S2=80, MR1=(110+100)/2=105. R3 to R5 and S3 to S5 are NaN.
        case WOODIE:
            previousPivotPoint = Formula.HL2C.calc(previousData, currentData);
            longResistance_R1 = (previousPivotPoint * 2) - previousLow;
            longResistance_R2 = previousPivotPoint + (previousHigh - previousLow);
            longResistance_R3 = Double.NaN;
            longResistance_R4 = Double.NaN;
            longResistance_R5 = Double.NaN;
            longSupport_S1 = (previousPivotPoint * 2) - previousHigh;
            longSupport_S2 = previousPivotPoint - (previousHigh - previousLow);
            longSupport_S3 = Double.NaN;
            longSupport_S4 = Double.NaN;
            longSupport_S5 = Double.NaN;
            midResistance_R3 = Double.NaN;
            midResistance_R4 = Double.NaN;
            midResistance_R5 = Double.NaN;
            midSupport_S3 = Double.NaN;
            midSupport_S4 = Double.NaN;
            midSupport_S5 = Double.NaN;
            // Each mid level is the average of two adjacent levels, e.g. MR2 lies halfway between
            // R1 and R2.
            midResistance_R1 = (longResistance_R1 + previousPivotPoint) / 2;
            midResistance_R2 = (longResistance_R2 + longResistance_R1) / 2;
            midSupport_S1 = (longSupport_S1 + previousPivotPoint) / 2;
            midSupport_S2 = (longSupport_S2 + longSupport_S1) / 2;

            break;
        // Only R1 and S1 exist; the pivot itself becomes NaN. Example with H=110, L=90, O=100,
        // C=105: BS=5>0, so sum=220+90+105=415, x=207.5, R1=117.5, S1=97.5.
        case DEMARK: {
            double BS = previousClose - previousOpen;
            double sum;

            // BS = 0
            if (Math.abs(BS) < epsilon)
                sum = previousHigh + previousLow + (2 * previousClose);
            else if (BS < 0)
                sum = previousHigh + (2 * previousLow) + previousClose;
            else
                sum = (2 * previousHigh) + previousLow + previousClose;
            double x = sum / 2;

            longResistance_R1 = x - previousLow;
            longSupport_S1 = x - previousHigh;
            previousPivotPoint = longResistance_R2 = longResistance_R3 = longResistance_R4 = longResistance_R5 = Double.NaN;
            longSupport_S2 = longSupport_S3 = longSupport_S4 = longSupport_S5 = Double.NaN;
            midResistance_R1 = Double.NaN;
            midResistance_R2 = Double.NaN;
            midResistance_R3 = Double.NaN;
            midResistance_R4 = Double.NaN;
            midResistance_R5 = Double.NaN;
            midSupport_S1 = Double.NaN;
            midSupport_S2 = Double.NaN;
            midSupport_S3 = Double.NaN;
            midSupport_S4 = Double.NaN;
            midSupport_S5 = Double.NaN;
        }

            break;
        // Example with P=100, H=110, L=90: range=20, R1=107.64, R2=112.36, R3=120, S1=92.36,
        // S2=87.64, S3=80. Levels 4 and 5 are NaN.
        case FIBONACCI: {
            double range = previousHigh - previousLow;
            longResistance_R1 = previousPivotPoint + (0.382 * range);
            longResistance_R2 = previousPivotPoint + (0.618 * range);
            longResistance_R3 = previousPivotPoint + (1.000 * range);
            longSupport_S1 = previousPivotPoint - (0.382 * range);
            longSupport_S2 = previousPivotPoint - (0.618 * range);
            longSupport_S3 = previousPivotPoint - (1.000 * range);
            longResistance_R4 = longResistance_R5 = Double.NaN;
            longSupport_S4 = longSupport_S5 = Double.NaN;
            midResistance_R4 = Double.NaN;
            midResistance_R5 = Double.NaN;
            midSupport_S4 = Double.NaN;
            midSupport_S5 = Double.NaN;
            midResistance_R1 = (longResistance_R1 + previousPivotPoint) / 2;
            midResistance_R2 = (longResistance_R2 + longResistance_R1) / 2;
            midResistance_R3 = (longResistance_R3 + longResistance_R2) / 2;
            midSupport_S1 = (longSupport_S1 + previousPivotPoint) / 2;
            midSupport_S2 = (longSupport_S2 + longSupport_S1) / 2;
            midSupport_S3 = (longSupport_S3 + longSupport_S2) / 2;
        }

            break;
        // The pivot always uses the HLC formula here, whatever formula is set, and the levels are
        // offsets from the previous close rather than from the pivot.
        case CAMARILLA: {
            previousPivotPoint = Formula.HLC.calc(previousData, currentData);
            double range = previousData.getHigh() - previousData.getLow();

            // Example with C=100, H=110, L=90, range 20: R1≈101.83, R2≈103.67, R3=105.5, R4=111,
            // and S1 to S4 mirror them below 100.
            longResistance_R1 = previousClose + (0.09166666666666667 * range);
            longResistance_R2 = previousClose + (0.18333333333333335 * range);
            longResistance_R3 = previousClose + (0.275 * range);
            longResistance_R4 = previousClose + (0.55 * range);
            // R5 scales the close by high/low, e.g. 100*110/90≈122.22, so a low of zero makes it
            // infinite. S5 is placed the same distance below the close, ≈77.78.
            longResistance_R5 = previousClose * (previousData.getHigh() / previousData.getLow());

            longSupport_S1 = previousClose - (0.09166666666666667 * range);
            longSupport_S2 = previousClose - (0.18333333333333335 * range);
            longSupport_S3 = previousClose - (0.275 * range);
            longSupport_S4 = previousClose - (0.55 * range);
            longSupport_S5 = previousClose - (longResistance_R5 - previousClose);

            // MR1 and MS1 are NaN; each other mid level averages the level below it with its own,
            // e.g. MR5=(111+122.22)/2≈116.61.
            midResistance_R1 = Double.NaN;
            midResistance_R2 = (longResistance_R1 + longResistance_R2) / 2;
            midResistance_R3 = (longResistance_R2 + longResistance_R3) / 2;
            midResistance_R4 = (longResistance_R3 + longResistance_R4) / 2;
            midResistance_R5 = (longResistance_R4 + longResistance_R5) / 2;
            midSupport_S1 = Double.NaN;
            midSupport_S2 = (longSupport_S1 + longSupport_S2) / 2;
            midSupport_S3 = (longSupport_S2 + longSupport_S3) / 2;
            midSupport_S4 = (longSupport_S3 + longSupport_S4) / 2;
            midSupport_S5 = (longSupport_S4 + longSupport_S5) / 2;
        }

            break;
        // Example with HLC, H=110, L=90, C=100: P=100, R1=110, S1=90, R2=120, S2=80,
        // R3=110+2*10=130, S3=90-2*(110-100)=70.
        case CLASSIC:
            longResistance_R1 = (previousPivotPoint * 2) - previousLow;
            longSupport_S1 = (previousPivotPoint * 2) - previousHigh;
            longResistance_R2 = previousPivotPoint + (previousHigh - previousLow);
            longSupport_S2 = previousPivotPoint - (previousHigh - previousLow);
            longResistance_R3 = previousHigh + (2 * (previousPivotPoint - previousLow));
            longSupport_S3 = previousLow - (2 * (previousHigh - previousPivotPoint));
            longResistance_R4 = Double.NaN;
            longSupport_S4 = Double.NaN;
            longResistance_R5 = Double.NaN;
            longSupport_S5 = Double.NaN;
            midResistance_R1 = (longResistance_R1 + previousPivotPoint) / 2;
            midResistance_R2 = (longResistance_R2 + longResistance_R1) / 2;
            midResistance_R3 = (longResistance_R3 + longResistance_R2) / 2;
            midResistance_R4 = Double.NaN;
            midResistance_R5 = Double.NaN;
            midSupport_S1 = (longSupport_S1 + previousPivotPoint) / 2;
            midSupport_S2 = (longSupport_S2 + longSupport_S1) / 2;
            midSupport_S3 = (longSupport_S3 + longSupport_S2) / 2;
            midSupport_S4 = Double.NaN;
            midSupport_S5 = Double.NaN;

            break;
        // For any method without its own case, only the formula pivot is kept and every other
        // level is NaN.
        default:
            longResistance_R3 = Double.NaN;
            longResistance_R4 = Double.NaN;
            longResistance_R5 = Double.NaN;
            longSupport_S3 = Double.NaN;
            longSupport_S4 = Double.NaN;
            longSupport_S5 = Double.NaN;
            longResistance_R1 = Double.NaN;
            longResistance_R2 = Double.NaN;
            longSupport_S1 = Double.NaN;
            longSupport_S2 = Double.NaN;
            midResistance_R1 = Double.NaN;
            midResistance_R2 = Double.NaN;
            midResistance_R3 = Double.NaN;
            midResistance_R4 = Double.NaN;
            midResistance_R5 = Double.NaN;
            midSupport_S1 = Double.NaN;
            midSupport_S2 = Double.NaN;
            midSupport_S3 = Double.NaN;
            midSupport_S4 = Double.NaN;
            midSupport_S5 = Double.NaN;

            break;
        }

        PivotPointsRecord pp = new PivotPointsRecord(previousPivotPoint, longResistance_R1, longResistance_R2,
                longResistance_R3, longResistance_R4, longResistance_R5, longSupport_S1, longSupport_S2,
                longSupport_S3, longSupport_S4, longSupport_S5);

        pp.setMidPoints(midResistance_R1, midResistance_R2, midResistance_R3, midResistance_R4, midResistance_R5,
                midSupport_S1, midSupport_S2, midSupport_S3, midSupport_S4, midSupport_S5);

        // draw looks this time up in the chart history to choose where the lines start.
        pp.setDate(previousData.getTime().getTime());

        return pp;
    }

    /**
     * Ids take the form "pp-0", "pp-1", and so on.
     */
    private static String getNextId() {
        return Localizer.formatInvariant("pp-%d", num++);
    }

    /**
     * Subscribes for the longer of the chosen and the chart-derived period. Paper mode copies the
     * date range of the chart's own history request into a new HistoryManager request. Live mode
     * starts a fresh bar list and asks MainHost for numberHistoryItems bars under a new id.
     */
    private void subscribeHistoryData() {
        if (symbol != null && symbol.length() > 0 && getPane() != null && getPane().getGraphView() != null) {
            // For example, a chosen ONEDAY on a chart mapped to ONEWEEK subscribes ONEWEEK.
            int timeframe = Math.max(pivotTimeFrame, pivotTimeFrameBaseOnChart);
            int timeInterval = ApplicationHost.isSAFeed() ? RFPTimingInterval.alignTimeIntervalForSA(timeframe) : timeframe;
            if (isPaperTrading()) {
                HistoryRequest request = HistoryManager.Instance
                        .getHistoryRequestByRequestId(getPane().getGraphView().getRequestID());
                // If the chart's request cannot be found, nothing is requested, though
                // cachedPivotTimeFrame is still updated below.
                if (request != null) {
                    paperRequest = new HistoryRequest();
                    paperRequest.setFeedId(feedId);
                    paperRequest.setSymbol(symbol);
                    paperRequest.setRequestId(getNextId());
                    paperRequest.setTimeInterval(timeInterval);
                    paperRequest.setStartDate(new Date(request.getStartDateInMillis()));
                    paperRequest.setEndDate(new Date(request.getEndDateInMillis()));
                    paperRequest.setPriceType(tfd.getPriceType());
                    if (paperListener == null) HistoryManager.Instance.addHistoryManagerListener(paperListener = new HistoryManager.HistoryManagerListener() {
                        @Override
                        public void historyDataUpdated(List<HistoryTickItem> dataItems, String reqID) {
                            if (paperRequest != null && paperRequest.getRequestId().equals(reqID)) {
                                paperData = dataItems;
                                // Recompute first so the listener sees the new record when fire
                                // runs.
                                pivotPointRecord = calcPivotPoints();
                                fire();
                            }
                        }

                        @Override
                        public void historyDataRejected(String reqID) {
                            if (paperRequest != null && paperRequest.getRequestId().equals(reqID)) {
                                paperData = null;
                                // Clearing the record makes draw return early, so the lines
                                // disappear.
                                pivotPointRecord = null;
                                fire();
                            }
                        }
                    });
                    HistoryManager.Instance.requestHistoryData(paperRequest);
                }
            } else {
                String reqID = getNextId();
                // The id is set before subscribing so the incoming ticks, and the factory made for
                // them, match it in addHistoryTicks.
                setRequestId(reqID);
                historyRecords = new ArrayList<HistoryTickItem>();
                // Drops any half-filled batch that still belongs to the previous request.
                bulkTicks = null;
                MainHost.getInstance().subscribeHistory(symbol, feedId, timeInterval, reqID, numberHistoryItems,
                        tfd.getTimescaleVariantType().getCode(), tfd.getPriceType());
            }
            cachedPivotTimeFrame = timeInterval;
        }
    }

    /**
     * Paper mode only drops paperData; the listener stays registered. Live mode requires a symbol,
     * empties the bar list and unsubscribes with the cached interval that was used to subscribe.
     */
    private void unsubscribeHistoryData() {
        if (isPaperTrading()) {
            paperData = null;
        } else {
            if ((symbol == null) || symbol.equals(""))
                return;
            historyRecords = new ArrayList<HistoryTickItem>();
            if (getRequestId() != null) {
                MainHost.getInstance().unsubscribeHistory(symbol, feedId, getRequestId(),
                        cachedPivotTimeFrame, tfd.getTimescaleVariantType().getCode());
                // Replacing the id after the unsubscribe call means that ticks still tagged with
                // the old id fail the filter in addHistoryTicks.
                setRequestId("--");
            }
        }
    }

    @Override
    protected void setDefaultProperties() {
        isSpecial = true;

        IndicatorPropertyX parameters = new IndicatorPropertyX(this, "Parameters", "", "",
                IndicatorPropertyType.Croup, null);
        timeScaleProp = PropertyHelper.getTimescaleProperty(this);
        IndicatorPropertyX formula = new IndicatorPropertyX(this, "Formula", "formula", Formula.HLC,
                IndicatorPropertyType.MultiValue, null);
        IndicatorPropertyX calculation_Method = new IndicatorPropertyX(this, "Calculation Method", "calcMethod",
                CalculationMethod.CLASSIC, IndicatorPropertyType.MultiValue, null);
        IndicatorPropertyX fit_In_Chart = new IndicatorPropertyX(this, "Fit in chart", "fitInWindow",
                Boolean.valueOf(true), IndicatorPropertyType.ToggleSwitch, null);
        IndicatorPropertyX show_Labels = new IndicatorPropertyX(this, "Show Labels", "showLabels",
                showLabels, IndicatorPropertyType.ToggleSwitch, null);
        IndicatorPropertyX show_Mid_Points = new IndicatorPropertyX(this, "Show Mid Points", "showMidPoints",
                showMidPoints, IndicatorPropertyType.ToggleSwitch, null);

        formula.addPropety(new IndicatorPropertyX(this, Formula.HLC.getName(), "", Formula.HLC,
                IndicatorPropertyType.TitleValue, null));
        formula.addPropety(new IndicatorPropertyX(this, Formula.HLCO.getName(), "", Formula.HLCO,
                IndicatorPropertyType.TitleValue, null));
        formula.addPropety(new IndicatorPropertyX(this, Formula.HLO.getName(), "", Formula.HLO,
                IndicatorPropertyType.TitleValue, null));
        formula.addPropety(new IndicatorPropertyX(this, Formula.HL2C.getName(), "", Formula.HL2C,
                IndicatorPropertyType.TitleValue, null));

        calculation_Method.addPropety(new IndicatorPropertyX(this, CalculationMethod.CLASSIC.getName(), "",
                CalculationMethod.CLASSIC, IndicatorPropertyType.TitleValue, null));
        calculation_Method.addPropety(new IndicatorPropertyX(this, CalculationMethod.CAMARILLA.getName(), "",
                CalculationMethod.CAMARILLA, IndicatorPropertyType.TitleValue, null));
        calculation_Method.addPropety(new IndicatorPropertyX(this, CalculationMethod.DEMARK.getName(), "",
                CalculationMethod.DEMARK, IndicatorPropertyType.TitleValue, null));
        calculation_Method.addPropety(new IndicatorPropertyX(this, CalculationMethod.FIBONACCI.getName(), "",
                CalculationMethod.FIBONACCI, IndicatorPropertyType.TitleValue, null));
        calculation_Method.addPropety(new IndicatorPropertyX(this, CalculationMethod.WOODIE.getName(), "",
                CalculationMethod.WOODIE, IndicatorPropertyType.TitleValue, null));

        // Only the calculation-method options are flagged for redraw.
        for (IndicatorPropertyX inner : calculation_Method.getInnerProperties())
            inner.setDoRedraw(true);

        parameters.addPropety(timeScaleProp);
        parameters.addPropety(formula);
        parameters.addPropety(calculation_Method);
        parameters.addPropety(fit_In_Chart);
        parameters.addPropety(show_Mid_Points);
        parameters.addPropety(show_Labels);

        properties.add(parameters);
    }

    /**
     * Builds one style group under the given code. Line colour is stored under ColorUpTrend and
     * text colour under ColorDownTrend, which are the codes drawPivotLine reads back, along with
     * size, visibility and the Y-axis toggle.
     */
    private IndicatorPropertyX getPivotPointsStyle(String name, int code, int defaultColor, int defaultColorText) {
        IndicatorPropertyX style = new IndicatorPropertyX(this, Localizer.formatInvariant("Style %s", name), "", "",
                IndicatorPropertyType.Croup, code, null);
        IndicatorPropertyX color = PropertyHelper.getColorsProperty(this, "Color",
                IndicatorPropertyIndex.ColorUpTrend.getCode());
        IndicatorPropertyX textColor = PropertyHelper.getColorsProperty(this, "Color Text",
                IndicatorPropertyIndex.ColorDownTrend.getCode());
        IndicatorPropertyX size = PropertyHelper.getLineSizeProperty(this);
        IndicatorPropertyX visible = new IndicatorPropertyX(this, "Visible", "", Boolean.valueOf(true),
                IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode(), null);
        IndicatorPropertyX yAxisPrice = new IndicatorPropertyX(this, "Show value on Y-axis", "", Boolean.valueOf(true),
                IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.YAxisPrice.getCode(), null);

        color.setValue(Integer.valueOf(defaultColor));
        textColor.setValue(Integer.valueOf(defaultColorText));

        style.addPropety(color);
        style.addPropety(textColor);
        style.addPropety(size);
        style.addPropety(visible);
        style.addPropety(yAxisPrice);

        return style;
    }

    @Override
    protected void setDefaultDrawingStyle() {
        styleR5 = getPivotPointsStyle("R5", PPResistanceKeyR5, Color.RED, Color.WHITE);
        styleR4 = getPivotPointsStyle("R4", PPResistanceKeyR4, Color.RED, Color.WHITE);
        styleR3 = getPivotPointsStyle("R3", PPResistanceKeyR3, Color.RED, Color.WHITE);
        styleR2 = getPivotPointsStyle("R2", PPResistanceKeyR2, Color.RED, Color.WHITE);
        styleR1 = getPivotPointsStyle("R1", PPResistanceKeyR1, Color.RED, Color.WHITE);

        styleP = getPivotPointsStyle("P", PPCenterPivotKey, Color.GRAY, Color.WHITE);

        styleS1 = getPivotPointsStyle("S1", PPSupportKeyS1, Color.GREEN, Color.WHITE);
        styleS2 = getPivotPointsStyle("S2", PPSupportKeyS2, Color.GREEN, Color.WHITE);
        styleS3 = getPivotPointsStyle("S3", PPSupportKeyS3, Color.GREEN, Color.WHITE);
        styleS4 = getPivotPointsStyle("S4", PPSupportKeyS4, Color.GREEN, Color.WHITE);
        styleS5 = getPivotPointsStyle("S5", PPSupportKeyS5, Color.GREEN, Color.WHITE);

        properties.add(styleR5);
        properties.add(styleR4);
        properties.add(styleR3);
        properties.add(styleR2);
        properties.add(styleR1);
        properties.add(styleP);
        properties.add(styleS1);
        properties.add(styleS2);
        properties.add(styleS3);
        properties.add(styleS4);
        properties.add(styleS5);
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String value) {
        symbol = value;
    }

    public String getFeedName() {
        return feedName;
    }

    public void setFeedName(String value) {
        feedName = value;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String value) {
        feedId = value;
    }

    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public int getHistoryTimeInterval() {
        return cachedPivotTimeFrame;
    }

    public void setRequestId(String value) {
        this.requestId = value;
    }

    public PivotPointsRecord getPivotPointRecord() {
        return this.pivotPointRecord;
    }

    public ArrayList<HistoryTickItem> getHistoryRecords() {
        return this.historyRecords;
    }

    public void setHistoryRecords(ArrayList<HistoryTickItem> value) {
        this.historyRecords = value;
    }

    public int getNumberHistoryItems() {
        return this.numberHistoryItems;
    }

    public void setNumberHistoryItems(int value) {
        numberHistoryItems = value;
    }

    public int getPivotTimeFrame() {
        return pivotTimeFrame;
    }

    /**
     * Unsubscribes while cachedPivotTimeFrame still holds the old interval, then caches the new
     * value and clears the init flag so the next update subscribes with the new period.
     */
    public void setPivotTimeFrame(int value) {
        pivotTimeFrame = value;
        unsubscribeHistoryData();
        cachedPivotTimeFrame = pivotTimeFrame;
        isInitPivotPoints = false;
    }

    /**
     * Blocks the style groups of levels the method leaves as NaN in calcPivotPoints: CLASSIC and
     * FIBONACCI keep R1-R3, P and S1-S3; CAMARILLA keeps all eleven; DEMARK keeps R1 and S1;
     * WOODIE keeps R1, R2, P, S1 and S2. These lists must stay in step with calcPivotPoints.
     */
    public void setCalcMethod(CalculationMethod value) {
        calcMethod = value;
        switch (calcMethod) {
        case CLASSIC:
            styleR5.setBlock(true);
            styleR4.setBlock(true);
            styleR3.setBlock(false);
            styleR2.setBlock(false);
            styleR1.setBlock(false);
            styleP.setBlock(false);
            styleS1.setBlock(false);
            styleS2.setBlock(false);
            styleS3.setBlock(false);
            styleS4.setBlock(true);
            styleS5.setBlock(true);

            break;
        case CAMARILLA:
            styleR5.setBlock(false);
            styleR4.setBlock(false);
            styleR3.setBlock(false);
            styleR2.setBlock(false);
            styleR1.setBlock(false);
            styleP.setBlock(false);
            styleS1.setBlock(false);
            styleS2.setBlock(false);
            styleS3.setBlock(false);
            styleS4.setBlock(false);
            styleS5.setBlock(false);

            break;
        case DEMARK:
            styleR5.setBlock(true);
            styleR4.setBlock(true);
            styleR3.setBlock(true);
            styleR2.setBlock(true);
            styleR1.setBlock(false);
            styleP.setBlock(true);
            styleS1.setBlock(false);
            styleS2.setBlock(true);
            styleS3.setBlock(true);
            styleS4.setBlock(true);
            styleS5.setBlock(true);

            break;
        case FIBONACCI:
            styleR5.setBlock(true);
            styleR4.setBlock(true);
            styleR3.setBlock(false);
            styleR2.setBlock(false);
            styleR1.setBlock(false);
            styleP.setBlock(false);
            styleS1.setBlock(false);
            styleS2.setBlock(false);
            styleS3.setBlock(false);
            styleS4.setBlock(true);
            styleS5.setBlock(true);

            break;
        case WOODIE:
            styleR5.setBlock(true);
            styleR4.setBlock(true);
            styleR3.setBlock(true);
            styleR2.setBlock(false);
            styleR1.setBlock(false);
            styleP.setBlock(false);
            styleS1.setBlock(false);
            styleS2.setBlock(false);
            styleS3.setBlock(true);
            styleS4.setBlock(true);
            styleS5.setBlock(true);

            break;
        }

        // Recomputes at once, so the new method applies without waiting for fresh data.
        pivotPointRecord = calcPivotPoints();
    }

    public CalculationMethod getCalcMethod() {
        return calcMethod;
    }

    /**
     * Does not recompute; the new formula takes effect at the next calcPivotPoints call.
     */
    public void setFormula(Formula formula) {
        this.formula = formula;
    }

    public boolean isInitPivotPoints() {
        return isInitPivotPoints;
    }

    public void setInitPivotPoints(boolean value) {
        isInitPivotPoints = value;
    }

    @Override
    public void draw(Canvas grfx, Pane pane) {
        // getParamString appends this string after the period label.
        parameters = "";
       
        if (pivotPointRecord == null)
            return;

        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            linePaint.setAntiAlias(true);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
        }

        textPaint.setTextSize(pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP());

        double R5 = pivotPointRecord.getFifthResistence();
        double R4 = pivotPointRecord.getForthResistence();
        double R3 = pivotPointRecord.getThirdResistence();
        double R2 = pivotPointRecord.getSecondResistence();
        double R1 = pivotPointRecord.getFirstResistence();
        double P = pivotPointRecord.getCenterPivot();
        double S1 = pivotPointRecord.getFirstSupport();
        double S2 = pivotPointRecord.getSecondSupport();
        double S3 = pivotPointRecord.getThirdSupport();
        double S4 = pivotPointRecord.getForthSupport();
        double S5 = pivotPointRecord.getFifthSupport();

        // getY returns NaN for a missing level and -100 for a level out of range; drawPivotLine
        // skips both.
        double jR5 = getY(R5, pane);
        double jR4 = getY(R4, pane);
        double jR3 = getY(R3, pane);
        double jR2 = getY(R2, pane);
        double jR1 = getY(R1, pane);
        double jP = getY(P, pane);
        double jS1 = getY(S1, pane);
        double jS2 = getY(S2, pane);
        double jS3 = getY(S3, pane);
        double jS4 = getY(S4, pane);
        double jS5 = getY(S5, pane);

        double midR5 = pivotPointRecord.getMidR5();
        double midR4 = pivotPointRecord.getMidR4();
        double midR3 = pivotPointRecord.getMidR3();
        double midR2 = pivotPointRecord.getMidR2();
        double midR1 = pivotPointRecord.getMidR1();

        double midS1 = pivotPointRecord.getMidS1();
        double midS2 = pivotPointRecord.getMidS2();
        double midS3 = pivotPointRecord.getMidS3();
        double midS4 = pivotPointRecord.getMidS4();
        double midS5 = pivotPointRecord.getMidS5();

        double jmidR5 = getY(midR5, pane);
        double jmidR4 = getY(midR4, pane);
        double jmidR3 = getY(midR3, pane);
        double jmidR2 = getY(midR2, pane);
        double jmidR1 = getY(midR1, pane);

        double jmidS1 = getY(midS1, pane);
        double jmidS2 = getY(midS2, pane);
        double jmidS3 = getY(midS3, pane);
        double jmidS4 = getY(midS4, pane);
        double jmidS5 = getY(midS5, pane);
        
        int index = GraphView.search(pane.getGraphView().getHistoryData(), pivotPointRecord.getDate(), HistoryItemTimeType.OPEN);
        // A negative search result is bitwise-complemented, e.g. -3 becomes 2.
        index = (index < 0) ? ~index : index;
            
        if (index == -1)
            return;

        // A start point at or left of zero is clamped to the pane's left edge.
        float left = GraphUtil.findPoint(index, pane).x;
        if (left <= 0)
            left = pane.getRect().left;
        float right = pane.getRect().right;
        boolean drawText = pane.getGraphView().isDrawInfo();
        // Price boxes use the current market's decimal precision.
        DecimalFormat df = Localizer.getDecimalFormat(pane.getGraphView().getCurrentMarketItem().getDecimalPrecision());
        drawPivotLine(grfx, R5, "R5", left, right, (float) jR5, drawText, df, styleR5);
        drawPivotLine(grfx, R4, "R4", left, right, (float) jR4, drawText, df, styleR4);
        drawPivotLine(grfx, R3, "R3", left, right, (float) jR3, drawText, df, styleR3);
        drawPivotLine(grfx, R2, "R2", left, right, (float) jR2, drawText, df, styleR2);
        drawPivotLine(grfx, R1, "R1", left, right, (float) jR1, drawText, df, styleR1);
        // The centre pivot is labelled "C" on the chart.
        drawPivotLine(grfx, P, "C", left, right, (float) jP, drawText, df, styleP);
        drawPivotLine(grfx, S1, "S1", left, right, (float) jS1, drawText, df, styleS1);
        drawPivotLine(grfx, S2, "S2", left, right, (float) jS2, drawText, df, styleS2);
        drawPivotLine(grfx, S3, "S3", left, right, (float) jS3, drawText, df, styleS3);
        drawPivotLine(grfx, S4, "S4", left, right, (float) jS4, drawText, df, styleS4);
        drawPivotLine(grfx, S5, "S5", left, right, (float) jS5, drawText, df, styleS5);

        // Mid lines reuse the style of the level they take their name from, so hiding R2 also
        // hides MR2.
        if (showMidPoints) {
            drawPivotLine(grfx, midR5, "MR5", left, right, (float) jmidR5, drawText, df, styleR5);
            drawPivotLine(grfx, midR4, "MR4", left, right, (float) jmidR4, drawText, df, styleR4);
            drawPivotLine(grfx, midR3, "MR3", left, right, (float) jmidR3, drawText, df, styleR3);
            drawPivotLine(grfx, midR2, "MR2", left, right, (float) jmidR2, drawText, df, styleR2);
            drawPivotLine(grfx, midR1, "MR1", left, right, (float) jmidR1, drawText, df, styleR1);

            drawPivotLine(grfx, midS1, "MS1", left, right, (float) jmidS1, drawText, df, styleS1);
            drawPivotLine(grfx, midS2, "MS2", left, right, (float) jmidS2, drawText, df, styleS2);
            drawPivotLine(grfx, midS3, "MS3", left, right, (float) jmidS3, drawText, df, styleS3);
            drawPivotLine(grfx, midS4, "MS4", left, right, (float) jmidS4, drawText, df, styleS4);
            drawPivotLine(grfx, midS5, "MS5", left, right, (float) jmidS5, drawText, df, styleS5);
        }
    }

    /**
     * Maps a price to a y position. When fit-in-window is off, prices outside the pane's min-low
     * to max-high range return -100, e.g. with a max of 120 and a min of 80, R3=130 gives -100.
     */
    private double getY(double value, Pane pane) {
        if (!Double.isNaN(value)) {
            double res = pane.getYPositionAtPrice(value);
            if (!isFitInWindow()) {
                double maxYPricePosition = pane.getMaxHigh();
                double minYPricePosition = pane.getMinLow();
                if (value > maxYPricePosition || value < minYPricePosition) {
                    return -100;
                }
            }
            return res;
        }
        return Double.NaN;
    }

    /**
     * Colour and width are copied onto the shared linePaint only when the style has those
     * properties; otherwise the values left by the previous line stay in effect.
     */
    private void drawPivotLine(Canvas grfx, double value, String label, float xstart, float xend, float y,
            boolean drawInfo, DecimalFormat df, IndicatorPropertyX style) {
        // Catches the -100 off-range value from getY.
        if (y < 0) {
            return;
        }
        IndicatorPropertyX visibleProperty = style.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
        // NaN needs its own test here, because NaN < 0 is false and passes the first check. A
        // style with no Visible property counts as visible.
        if ((visibleProperty == null || (Boolean) visibleProperty.getValue()) && !Double.isNaN(y)) {
            IndicatorPropertyX colorProperty = style.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
            if (colorProperty != null)
                linePaint.setColor(((Integer) colorProperty.getValue()).intValue());
            IndicatorPropertyX sizeProperty = style.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
            if (sizeProperty != null)
                linePaint.setStrokeWidth(((Integer) sizeProperty.getValue()).intValue());
            drawIndicatorDashLine(grfx, linePaint, xstart, y, xend, y);
            if (drawInfo) {
                colorProperty = style.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                if (colorProperty != null)
                    textPaint.setColor(((Integer) colorProperty.getValue()).intValue());
                drawText(df.format(value), label, grfx, linePaint, textPaint, xend, y);
            }
        }
    }

    /**
     * Measures the value, then builds a box from the right edge outward, as wide as the text plus
     * 2 and vertically centred on y with 2 pixels of padding. With labels on, the text gains a
     * prefix such as "R1:", and the box grows left by the prefix width.
     */
    private void drawText(String text, String prefix, Canvas grfx, Paint linePaint, Paint textPaint, float right,
            float y) {
        textPaint.getTextBounds(text, 0, text.length(), rect);
        RectF rectBorder = new RectF(right, y - rect.height() / 2 - 2, right + rect.width() + 2, y
                + rect.height() / 2 + 2);
        if (isShowLabels()) {
            prefix = Localizer.format("%s:", prefix);
            text = Localizer.format("%s%s", prefix, text);
            // rect now holds the prefix bounds, so the baseline below uses the prefix's bottom
            // when labels are shown.
            rect = new Rect();
            textPaint.getTextBounds(prefix, 0, prefix.length(), rect);
            rectBorder.left -= rect.width();
        }
        // The box is filled with the line colour, and the text is drawn over it in the text
        // colour.
        grfx.drawRoundRect(rectBorder, 3, 3, linePaint);
        grfx.drawText(text, rectBorder.left, rectBorder.bottom - rect.bottom - 2, textPaint);
    }

    @Override
    public List<HistoryTickItem> addTickToBulk(HistoryTickItem tick, boolean flush) {
        ArrayList<HistoryTickItem> ticks = this.bulkTicks;
        if (ticks == null) {
            if (flush)
                return Collections.singletonList(tick);
            ticks = new ArrayList<HistoryTickItem>(bulkSize);
            this.bulkTicks = ticks;
        }

        ticks.add(tick);
        if (flush)
            this.bulkTicks = null;

        return ticks;
    }

    @Override
    public ItemFactory getItemFactory() {
        return new HistoryTickItemFactory();
    }

    private class HistoryTickItemFactory implements ItemFactory {
        /**
         * Items carry the id current when this factory was created, so they are filtered out in
         * addHistoryTicks if the subscription has changed since.
         */
        final String reqId = requestId;

        @Override
        public HistoryItem createHistoryItem(long time, double open, double high, double low, double close, long volume) {
            HistoryTickItem item = new HistoryTickItem();
            item.setReqID(reqId);
            item.setClose(close);
            item.setTime(new Date(time));
            item.setOpen(open);
            item.setHigh(high);
            item.setLow(low);
            item.setVolume(volume);
            // Flag 1 makes addHistoryTicks append the bar and notify the listener.
            item.setContinousFlag(1);
            return item;
        }
    }

    
    @Override
    public String getRequestID() {
        return requestId;
    }
    
    @Override
    public void addHistoryTicks(final List<? extends HistoryTickItem> historyTicks) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String reqId = PivotPointsIndicator.this.requestId;
                HistoryTickItem lastItem = null;
                // lastItem is captured once, before the loop, so every tick in the batch is
                // compared with the bar that was last before the batch arrived.
                if (historyRecords != null && historyRecords.size() > 0)
                    lastItem = historyRecords.get(historyRecords.size() - 1);
                for (HistoryTickItem data : historyTicks) {
                    if (!Equals.equals(reqId, data.getReqID()))
                        continue;
                    switch (data.getContinousFlag()) {
                    case 1:
                    case 2:
                        historyRecords.add(data);
                        if (data.getContinousFlag() == 1)
                            fire();
                        break;
                    case 0:
                    {
                        // replace the last bar if it is the same one, otherwise append
                        int index = historyRecords.size() - 1;
                        // When the list is empty, a flag 0 tick is not stored.
                        if (index > -1)
                            if (historyRecords.get(index).equals(data))
                                historyRecords.set(index, data);
                            else
                                historyRecords.add(data);
                    }
                        break;
                    }

                    // The very first bar's open time is computed from 0; a new bar's is computed
                    // from the last bar's close time; a repeat of the last bar copies its open
                    // time.
                    if (lastItem == null) {
                        data.calcOpenTime(getHistoryTimeInterval(), 0L);
                    } else if (!data.equals(lastItem)) {
                        data.calcOpenTime(getHistoryTimeInterval(), lastItem.getCloseTime());
                    } else {
                        data.setOpenTime(new Date(lastItem.getOpenTime()));
                    }

                    // The levels are recomputed after each accepted tick, but the listener fires
                    // only for flag 1.
                    pivotPointRecord = calcPivotPoints();
                }
            }
        };

        MainHost.getInstance().runOnUiThread(task);
    }

    @Override
    public String getParamString() {
        if (isInitPivotPoints()) {
            switch (Math.max(pivotTimeFrameBaseOnChart, pivotTimeFrame)) {
            case ONEWEEK:
                return Localizer.format("(1 Week) %s", parameters);
            case ONEDAY:
                return Localizer.format("(1 Day) %s", parameters);
            case ONEMONTH:
                return Localizer.format("(1 Month) %s", parameters);
            default:
                return parameters;
            }
        }

        return parameters;
    }

    @Override
    public String getParameters() {
        return getParamString();
    }
    
    @Override
    public MinMax getMinMax(int start, int end) {
        double max = Double.MIN_VALUE;
        double min = Double.MAX_VALUE;
        if (isFitInWindow() && pivotPointRecord != null) {
            double R5 = pivotPointRecord.getFifthResistence();
            if (Double.isNaN(R5)) {
                R5 = pivotPointRecord.getForthResistence();
                if (Double.isNaN(R5)) {
                    R5 = pivotPointRecord.getThirdResistence();
                    if (Double.isNaN(R5)) {
                        R5 = pivotPointRecord.getSecondResistence();
                        if (Double.isNaN(R5)) {
                            R5 = pivotPointRecord.getFirstResistence();
                        }
                    }
                }
            }
            double S5 = pivotPointRecord.getFifthSupport();
            if (Double.isNaN(S5)) {
                S5 = pivotPointRecord.getForthSupport();
                if (Double.isNaN(S5)) {
                    S5 = pivotPointRecord.getThirdSupport();
                    if (Double.isNaN(S5)) {
                        S5 = pivotPointRecord.getSecondSupport();
                        if (Double.isNaN(S5)) {
                            S5 = pivotPointRecord.getFirstSupport();
                        }
                    }
                }
            }
            // For DEMARK the pair is swapped if R1 sits below S1, so max is not less than min.
            if (calcMethod == CalculationMethod.DEMARK && R5 < S5) {
                double temp = R5;    
                R5 = S5;
                S5 = temp;
            }
            max = Math.max(max, R5);
            min = Math.min(min, S5);
        }
        return new MinMax(min, max);
    }

    
    
    @Override
    public boolean isStandAlone() {
        return false;
    }
    @Override
    public String getCellName() {
        return "";
    }
    @Override
    public boolean checkAlarmSupport() {
        return false;
    }
    @Override
    protected boolean isDisplacementSupported() {
        return false;
    }
    /**
     * These hooks are empty because the levels come from calcPivotPoints on this indicator's own
     * history.
     */
    @Override
    protected void doInitTransient() {
    }
    @Override
    protected void doCalcOnInit() {
    }
    @Override
    protected void doCalcOnUpdate() {
    }
    @Override
    public void onNoData() {
    }
    
    @Override
    public void update(final GraphView gv) {
        if (!isInitPivotPoints()) {
            if (gv.getCurrentMarketItem() == null)
                return;
            setParams(gv.getCurrentTimeInterval(), gv.getSymbolName(), gv.getCurrentFeedName(), gv
                    .getCurrentFeedId(), gv.getTimeframeData(), gv.getCurrentMarketItem().getTickSize());
            addPivotPointListener(new PivotPointsListener() {
                @Override
                public void updatePivotPoints(PivotPointsIndicator pivotPointsIndicator) {
                    gv.postInvalidate();
                }
            });
        }
        
        // Paper mode recomputes on every update, because the chart's last bar decides which
        // paperData bars are used.
        if (isPaperTrading())
            pivotPointRecord = calcPivotPoints();
    }
    

    /**
     * Example with previous H=110, L=90, C=100 and current O=102: HLC=100, HLCO=100.5, HLO≈100.67,
     * HL2C=100.
     */
    public enum Formula {
        HLC("(H + L + C)/3"), 
        HLCO("(H + L + C + today O)/4"), 
        HLO("(H + L + today O)/3"), 
        HL2C("(H + L + 2*C)/4");

        private final String name;

        private Formula(String name) {
            this.name = name;
        }

        public double calc(HistoryTickItem prev, HistoryTickItem current) {
            // A null previous bar gives NaN; the current bar is read only by HLCO and HLO.
            if (prev == null)
                return Double.NaN;

            switch (this) {
            // default sits before HLC, so any constant without its own case falls through to HLC.
            default:
            case HLC:
                return (prev.getHigh() + prev.getLow() + prev.getClose()) / 3;
            case HLCO:
                return (prev.getHigh() + prev.getLow() + prev.getClose() + current.getOpen()) / 4;
            case HLO:
                return (prev.getHigh() + prev.getLow() + current.getOpen()) / 3;
            case HL2C:
                return (prev.getHigh() + prev.getLow() + 2 * prev.getClose()) / 4;
            }
        }
        public String getName() {
            return name;
        }
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Each display name is used as the title of its option in setDefaultProperties.
     */
    public enum CalculationMethod {
        CLASSIC("Classic"), CAMARILLA("Camarilla"), DEMARK("Demark"), FIBONACCI("Fibonacci"), WOODIE("Woodie");

        private String name;

        private CalculationMethod(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

}

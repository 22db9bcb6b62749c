/*
 * Draws the time axis under a chart's panes. It has a first row of minor labels with tick marks, a
 * second row of major labels where a larger period changes (hour, day, month, year), and vertical
 * grid lines at the major labels across every pane. draw() uses the fixed-step layout in
 * drawSimpleScale for compact data; otherwise drawXScale first calls determineScale to choose the
 * finest ZoomScale whose labels fit the pane width, then lays out both rows. The computed
 * positions are kept in minorScaleEntries and majorScaleEntries with the inputs they came from,
 * and drawCachedXScale replays them while those inputs stay the same. setPane has to come before
 * setRect and drawing, which read the pane; one shared Calendar and one shared SimpleDateFormat
 * get a new pattern and zone before each use.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.core.utility.HistoryItemTimeType;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCommonProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewGridProps;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AdvancedXScale implements LocalizedView
{
    /**
     * Spacing in drawing units: the bottom margin, part of each label row's baseline offset, and
     * the length of each tick below rect.top.
     */
    private static final int GAP = 2;
    private Pane pane;
    /**
     * Axis area built by setRect; its right edge follows the pane rather than the rectangle passed
     * in.
     */
    private RectF rect;
    private Margin margin;
    private ZoomScale scale;
    /**
     * Shared formatter whose pattern changes between determineScale, the minor pass, the major
     * pass and the default label, so each of those applies its own pattern right before
     * formatting.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Minor-label pattern of the scale last tried by determineScale, which is the chosen scale
     * when the loop breaks.
     */
    private String regularPattern;
    /**
     * Scratch calendar handed to every ZoomScale call; those calls overwrite its time, so no value
     * in it lasts from one call to the next.
     */
    private Calendar calendar;
    /**
     * Label positions and texts from the last full layout, in left-to-right order;
     * drawCachedXScale replays them and draw() puts vertical grid lines at the major ones.
     */
    private List<XScaleEntry> minorScaleEntries;
    private List<XScaleEntry> majorScaleEntries;
    /**
     * Inputs the cached entries were built from; drawXScale rebuilds the layout when any of them
     * differs from the current value.
     */
    private int prevFrom;
    private int prevStop;
    private float prevWidth;
    private float prevHeight;
    private TimeZone prevTimeZone;
    private HistoryItemTimeType prevHistoryItemTimeType;
    private int prevTimeInterval;
    /**
     * Compared only for volume chart types, whose bar widths vary; starting at -1 makes the first
     * check for those types rebuild unless the measured width is also -1.
     */
    private float prevLastBarWidth = -1;

    /**
     * Reused by drawSimpleScale on each draw instead of allocating a new Rect.
     */
    private Rect textBounds;

    /**
     * Used only by drawSimpleScale, for its date row and its time row.
     */
    private SimpleDateFormat dfDate;
    private SimpleDateFormat dfTime;

    private XScaleType scaleType;

    public XScaleType getScaleType()
    {
        return scaleType;
    }

    public void setScaleType(XScaleType scaleType)
    {
        this.scaleType = scaleType;
    }

    /**
     * Top margin is 0 and bottom margin is GAP; left and right margins are filled in by setPane.
     * The calendar's locale decides week boundaries for WEEKDAY's WEEK_OF_YEAR checks.
     */
    public AdvancedXScale()
    {
        margin = new Margin();
        margin.setTop(0);
        margin.setBottom(GAP);
        calendar = Calendar.getInstance(Locale.getDefault());
        
        initDateFormat();
    }

    /**
     * Replacing the formatters drops any pattern or zone set on the old ones; every drawing path
     * sets both again before formatting, so this is safe to call between draws.
     */
    @Override
    public void applyLocalization()
    {
        initDateFormat();
    }

    private void initDateFormat()
    {
        dateFormat = Localizer.getDateFormat("dd MMM yyyy HH:mm");
        dfDate = Localizer.getDateFormat("dd MMM yyyy");
        dfTime = Localizer.getDateFormat("HH:mm");
    }

    public Pane getPane()
    {
        return pane;
    }

    /**
     * Copies the pane's left and right margins at this call only; later changes to the pane's
     * margins are not seen here.
     */
    public void setPane(Pane pane)
    {
        this.pane = pane;
        margin.setLeft(pane.getMargin().getLeft());
        margin.setRight(pane.getMargin().getRight());
    }

    public RectF getRect()
    {
        return rect;
    }

    /**
     * Height fits two rows of text plus margins and a fixed 4. Example: top 0, bottom GAP 2,
     * sample text height 14 gives 0 + 2 + 4 + 28 = 34, so rect runs from newRect.bottom - 34 to
     * newRect.bottom.
     */
    public void setRect(RectF newRect)
    {
        GraphView gv = pane.getGraphView();
        Rect minorTextBounds = gv.getTextSizeF("0/gPpN");
        float extraH = margin.getTop() + margin.getBottom() + 2 * 2 + minorTextBounds.height() * 2;
        rect = new RectF(newRect.left, newRect.bottom - extraH, pane.getRect().right, newRect.bottom);
    }

    /**
     * Picks the first ZoomScale, in declaration order, that is allowed for the current interval
     * and whose labels, one per step across the visible bars, fit in the pane width. Sets scale
     * and regularPattern and leaves dateFormat with that pattern and the current zone.
     */
    private void determineScale()
    {
        scale = null;
        ZoomScale last = null;
        float dateWidth, extraWidth;

        float lastBarWidth = pane.getGraphView().getBarWidthAtIndex(0);
        // Number of bars that fit across the pane, using the width of bar 0 and never less than 1.
        // Example: pane 600 wide and bars 5 wide give 120.
        float maxWidth = Math.max(1, pane.getRect().width() / lastBarWidth);

        for (ZoomScale scale2 : ZoomScale.getAllZoomScales())
        {
            // A scale is allowed only when the seconds of its minScale interval are at least the
            // seconds of the chart's current interval. Because minScale values do not grow in
            // order (MIN2 is 14, MIN5 is 2), the allowed scales need not be consecutive.
            long secondLeft = RFPTimingInterval.getSecondsFromInterval(scale2.minScale);
            long secondRight = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView().getCurrentTimeInterval());
            if (secondLeft < secondRight)
                continue;

            // The first allowed scale serves as the base step for the ratio below.
            if (last == null)
                last = scale2;

            regularPattern = scale2.getRegularPattern();
            dateFormat.applyPattern(regularPattern);
            dateFormat.setTimeZone(DataRepository.currentTimeZone.getTimeZone());

            // Formats the current time with this scale's pattern to measure the width of a typical
            // label.
            String date = dateFormat.format(Calendar.getInstance(Locale.getDefault()).getTime());

            Rect bounds = pane.getGraphView().getTextSizeF(date);
            dateWidth = bounds.width();


            // Estimates the total width if one label appeared every minutes/last.minutes bars;
            // that ratio is integer division. Example: maxWidth 120, last MIN (1), scale2 MIN5 (5)
            // gives 120 / 5 = 24 labels; at 20 wide that is 480, which fits a 600-wide pane, so
            // MIN5 is chosen.
            extraWidth = (maxWidth / (scale2.minutes / last.minutes)) * dateWidth;
            if (extraWidth <= pane.getRect().width())
            {
                scale = scale2;
                break;
            }
        }

        // Reached when no allowed scale fits, or none is allowed at all.
        if (scale == null)
            scale = ZoomScale.MONTLY;
    }

    public void draw(Canvas canvas)
    {
        if (pane == null)
            return;
        
        // Compact data skips the adaptive layout and the caches and uses evenly spaced labels.
        if (pane.getGraphView().isCompactData())
        {
            drawSimpleScale(canvas);
            return;
        }

        GraphView gv = pane.getGraphView();
        GraphViewTheme theme = gv.getTheme();
        GraphViewGridProps gridProps = theme.getGridProps();

        drawXScale(canvas);

        // Grid lines come from majorScaleEntries, so they match whatever drawXScale just drew or
        // replayed.
        if (gridProps.isShowVerticalGrid())
        {
            float width = (float) gridProps.getVerticalGridWidth();
            int color = gridProps.getVerticalGridColor();
            float[] pattern = GraphicUtils.getLineDashPattern(gridProps.getVerticalGridPattern());

            for (Pane pane : gv.getPaneList())
            {
                // Clipping to each pane keeps the line inside it; restore in finally undoes the
                // clip even when drawing throws.
                canvas.save();
                canvas.clipRect(pane.getRect());

                try
                {
                    for (XScaleEntry entry : majorScaleEntries)
                    {
                        // Lines start below the pane's top margin and run to its bottom.
                        PointF pt1 = new PointF(entry.point.x, pane.getRect().top + pane.getMargin().getTop());
                        PointF pt2 = new PointF(entry.point.x, pane.getRect().bottom);

                        GraphicUtils.drawLine(canvas, pt1, pt2, width, color, pattern);
                    }
                }
                finally
                {
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Returns -1 when the date lookup throws for any reason, such as an index past the data.
     */
    private long getTime(int index)
    {
        try
        {
            return GraphUtil.findDate(pane, index, DataRepository.itemTimeType);
        } catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * Number of items that fit across the master pane at the current item spacing, rounded.
     * Example: 600 / 7.5 = 80.
     */
    private int getMaximumVisibleGraphItems()
    {
        GraphView gv = pane.getGraphView();
        RectF masterPaneRect = gv.getMasterPaneRectangle();
        double cnt = masterPaneRect.width() / gv.distanceItem;
        return (int) Math.round(cnt);
    }

    /**
     * Lays out and draws both label rows for the visible range [from, to), or replays the cached
     * layout when nothing it depends on has changed.
     */
    public void drawXScale(Canvas canvas)
    {
        determineScale();
        
        int from = pane.getGraphView().getScroller().getStart();
        int to = from + getMaximumVisibleGraphItems();
        
        Rect bounds;
        float paneWidth = pane.getRect().width();
        float paneHeight = pane.getRect().height();
        XScaleEntry entry;
        TimeZone timeZone = DataRepository.currentTimeZone.getTimeZone();
        calendar.setTimeZone(timeZone);

        dateFormat.setTimeZone(DataRepository.currentTimeZone.getTimeZone());

        GraphView gv = pane.getGraphView();
        GraphViewTheme theme = gv.getTheme();
        GraphViewCommonProps commonProps = theme.getCommonProps();
        GraphViewGridProps gridProps = theme.getGridProps();
        Paint textPaint = commonProps.getTextPaint();
        Paint.Align align = textPaint.getTextAlign();
        // Centering puts each label on its bar's x; the caller's alignment is restored on every
        // exit path.
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The cache is used only when the pane size, visible range, time zone, item time type and
        // chart interval all match the previous layout and that layout produced at least one minor
        // label.
        if (prevWidth == paneWidth && prevHeight == paneHeight && prevFrom == from && prevStop == to
                && prevTimeZone.equals(timeZone) && prevHistoryItemTimeType == DataRepository.itemTimeType
                && minorScaleEntries != null && minorScaleEntries.size() > 0
                && prevTimeInterval == pane.getGraphView().getCurrentTimeInterval())
        {
            ChartType chartType = pane.getGraphView().getGraphIndicator().getIndicatorType();
            // For these chart types the last bar's width can change with the data, so it also has
            // to match; when it differs, the new width is stored and the layout is rebuilt below.
            if (chartType == ChartType.CANDLE_VOLUME || chartType == ChartType.EQUI_VOLUME)
            {
                int lastBarIndex = pane.getGraphView().getGraphIndicator().getDataSource().size() - 1;
                float lastBarWidth = pane.getGraphView().getGraphIndicator().getBarWidthAtIndex(lastBarIndex);
                if (lastBarWidth == prevLastBarWidth)
                {
                    drawCachedXScale(canvas, textPaint);
                    textPaint.setTextAlign(align);
                    return;
                }
                else
                {
                    prevLastBarWidth = lastBarWidth;
                }
            }
            else
            {
                drawCachedXScale(canvas, textPaint);
                textPaint.setTextAlign(align);
                return;
            }
        }

        // Records the inputs so the next call can tell whether these entries are still valid.
        prevFrom = from;
        prevStop = to;
        prevWidth = paneWidth;
        prevHeight = paneHeight;
        prevTimeZone = timeZone;
        prevHistoryItemTimeType = DataRepository.itemTimeType;
        prevTimeInterval = pane.getGraphView().getCurrentTimeInterval();

        minorScaleEntries = new ArrayList<>();
        majorScaleEntries = new ArrayList<>();

        // right edge of the last minor label, used to skip overlapping labels
        PointF textEnd = new PointF();

        // Minor labels use the chosen scale's pattern; the major pass below overwrites it.
        dateFormat.applyPattern(regularPattern);

        {
            // Minor pass. prevTime holds the last rounded time handled, so repeats of the same
            // rounded value jump ahead instead of making another label. Starting at from + 1 and
            // requiring time_index >= t means the first visible bar never gets a minor label.
            long prevTime = -1;

            for (int t = from + 1; t < to; t++)
            {
                long l = getTime(t);
                // Rounds the bar's time to this scale's minor step; SKIP leaves the bar without a
                // minor label.
                long time = scale.round(calendar, l, false);
                if (time == ZoomScale.SKIP)
                    continue;

                if (prevTime != time)
                {
                    try
                    {
                        // Labels go on the bar found for the rounded time, and only when that bar
                        // is at or after t. Example with MIN5: a bar at 10:08 rounds to 10:10,
                        // which lies ahead and is labelled; a bar at 10:07 rounds back to 10:05,
                        // whose bar comes before t, so nothing is drawn.
                        int time_index = GraphUtil.findIndex(pane, time, DataRepository.itemTimeType);
                        if (t <= time_index)
                        {

                            PointF pt = GraphUtil.findPoint(time_index, pane);
                            long date_time = GraphUtil.findDate(pane, time_index, DataRepository.itemTimeType);
                            Date date = new Date(date_time);

                            String text = dateFormat.format(date);
                            bounds = pane.getGraphView().getTextSizeF(text);

                            // Baseline of the first row: the text's height above its baseline plus
                            // GAP, below rect.top and the top margin.
                            pt.y = rect.top + margin.getTop() + (bounds.height() - bounds.bottom + GAP);

                            // Labels at or past the right edge are still recorded but not drawn;
                            // the tick runs from 4 above rect.top to GAP below it.
                            if (pt.x < rect.right)
                            {
                                canvas.drawText(text, pt.x, pt.y, textPaint);
                                PointF pt1 = new PointF(pt.x, rect.top - 4);
                                PointF pt2 = new PointF(pt.x, rect.top + GAP);
                                GraphicUtils.drawLine(canvas, pt1, pt2, (float) gridProps.getBorderWidth(), gridProps.getBorderColor());
                            }

                            entry = new XScaleEntry(pt, text);
                            minorScaleEntries.add(entry);

                            textEnd.x = pt.x + bounds.width();

                            // Jumps t to the bar under the label's right end, so the loop's t++
                            // continues past the text. If that bar is behind t, the loop ends.
                            int next = GraphUtil.findIndex(textEnd, pane);
                            if (t <= next)
                                t = next;
                            else
                                t = to;
                        }
                    } catch (Exception e)
                    {

                    }

                    // Lookup failures leave no label, but the rounded time still counts as
                    // handled.
                    prevTime = time;
                    continue;
                }

                // The bar rounds to a time already handled, so jump to the bar just before the
                // next step boundary computed from the rounded time.
                Date nextScaleVal = scale.getNextRoundTime(time, calendar);

                try
                {
                    int next = GraphUtil.findIndex(pane, nextScaleVal.getTime(), DataRepository.itemTimeType) - 1;
                    if (t <= next)
                    {
                        t = next;
                    }
                    else
                    {

                        // When that bar is not ahead of t, the boundary is computed again from the
                        // bar's raw time; if that one is not ahead either, t just moves on by one.
                        nextScaleVal = scale.getNextRoundTime(l, calendar);

                        next = GraphUtil.findIndex(pane, nextScaleVal.getTime(), DataRepository.itemTimeType) - 1;
                        if (t <= next)
                        {
                            t = next;
                        }
                    }
                } catch (Exception e)
                {
                }
            }
        }

        {
            // Major pass. first holds the previous bar's rounded time, and a label appears only
            // where getMajorPattern reports that a larger period changed between the two. p.x is
            // the right end of the last major label, used to avoid overlap.
            long first = -1;
            PointF p = new PointF();
            for (int t = from; t < to; t++)
            {
                long l = getTime(t);
                // With major true, the minute and hour scales never return SKIP; DAILY5 still can
                // for a day past the end of the month.
                long time = scale.round(calendar, l, true);
                if (time == ZoomScale.SKIP)
                    continue;

                Date date = new Date(time);
                String pattern;
                // The first usable bar has nothing to compare with, so it only seeds first.
                if (first == -1)
                {
                    pattern = null;
                    first = date.getTime();
                }
                else
                {
                    Date prev = new Date(first);
                    pattern = scale.getMajorPattern(prev, date, calendar);
                    first = date.getTime();
                }

                // A non-null pattern means a boundary fell between the previous bar and this one,
                // and it also chooses how coarse the label is.
                if (pattern != null)
                {
                    dateFormat.applyPattern(pattern);
                    try
                    {
                        PointF pt = GraphUtil.findPoint(t, pane);

                        long date_time = GraphUtil.findDate(pane, t, DataRepository.itemTimeType);
                        date = new Date(date_time);
                        String text = dateFormat.format(date);
                        bounds = pane.getGraphView().getTextSizeF(text);

                        // Text is centered, so its left end is pt.x - width/2; the label is drawn
                        // only when that is right of the previous major label's end.
                        if (p.x < pt.x - bounds.width() / 2f)
                        {
                            // Twice the first row's offset puts the baseline on the second row.
                            pt.y = rect.top + margin.getTop() + (bounds.height() - bounds.bottom + GAP) * 2;

                            if (pt.x < rect.right)
                                canvas.drawText(text, pt.x, pt.y, textPaint);

                            entry = new XScaleEntry(pt, text);

                            majorScaleEntries.add(entry);

                            // Both the overlap check and the index jump use this end.
                            p.x = pt.x + bounds.width();

                            int next = GraphUtil.findIndex(p, pane);
                            if (t <= next)
                                t = next;
                            else
                                t = to;
                        }

                    } catch (Exception e)
                    {

                    }

                }
                else
                {

                    // No boundary here: jumps to the bar before the next step boundary, the same
                    // way as in the minor pass.
                    Date nextScaleVal = scale.getNextRoundTime(time, calendar);

                    try
                    {
                        int next = GraphUtil.findIndex(pane, nextScaleVal.getTime(), DataRepository.itemTimeType) - 1;
                        if (t <= next)
                        {
                            t = next;
                        }
                        else
                        {

                            nextScaleVal = scale.getNextRoundTime(l, calendar);

                            next = GraphUtil.findIndex(pane, nextScaleVal.getTime(), DataRepository.itemTimeType) - 1;
                            if (t <= next)
                            {
                                t = next;
                            }
                        }
                    } catch (Exception e)
                    {
                    }

                }

            }

        }

        // When no boundary is visible, one label still names the period of the first visible bar.
        if (majorScaleEntries.size() == 0)
        {
            drawDefaultMajorScaleValue(canvas, textPaint);
        }


        textPaint.setTextAlign(align);
    }

    /**
     * Entries were added left to right, so the loop stops at the first one whose x is past the
     * right edge.
     */
    private void drawCachedXScale(Canvas canvas, Paint textPaint)
    {
        for (int i = 0; i < minorScaleEntries.size(); i++)
        {
            XScaleEntry entry = minorScaleEntries.get(i);
            if (entry.point.x > rect.right)
                break;

            canvas.drawText(entry.text, entry.point.x, entry.point.y, textPaint);
            // Theme and grid properties are read again for each entry, so tick style follows any
            // theme change even when the positions are cached.
            GraphViewTheme theme = pane.getGraphView().getTheme();
            GraphViewGridProps gridProps = theme.getGridProps();
            PointF pt1 = new PointF(entry.point.x, rect.top - 4);
            PointF pt2 = new PointF(entry.point.x, rect.top + GAP);
            GraphicUtils.drawLine(canvas, pt1, pt2, (float) gridProps.getBorderWidth(), gridProps.getBorderColor());
        }

        for (int i = 0; i < majorScaleEntries.size(); i++)
        {
            XScaleEntry entry = majorScaleEntries.get(i);
            if (entry.point.x > rect.right)
                break;
            canvas.drawText(entry.text, entry.point.x, entry.point.y, textPaint);
        }

        if (majorScaleEntries.size() == 0)
        {
            drawDefaultMajorScaleValue(canvas, textPaint);
        }
    }

    /**
     * Draws one second-row label for the first visible bar using the scale's default major
     * pattern, such as the weekday name for HOUR or the year for MONTLY. An index out of range
     * leaves the label out.
     */
    private void drawDefaultMajorScaleValue(Canvas canvas, Paint textPaint)
    {
        String text;
        Rect bounds;
        try
        {
            long l = getTime(pane.getGraphView().getScroller().getStart());
            Date date = new Date(l);
            String pattern = scale.getDefaultMajorPattern();
            dateFormat.applyPattern(pattern);
            text = dateFormat.format(date);
            bounds = pane.getGraphView().getTextSizeF(text);

            // The paint is centered, so adding half the text width plus GAP puts the left end of
            // the text GAP inside rect.left.
            float x = rect.left + bounds.width() / 2f + GAP;

            float y = rect.top + margin.getTop() + (bounds.height() - bounds.bottom + GAP) * 2;
            canvas.drawText(text, x, y, textPaint);
        } catch (IndexOutOfBoundsException e)
        {
        }
    }

    /**
     * Fixed-step axis for compact data: one label pair every 80 dip, with the time on the first
     * row and the date on the second. It does not change the paint's alignment or use the cached
     * entries.
     */
    private void drawSimpleScale(Canvas canvas)
    {

        TimeZone timeZone = DataRepository.currentTimeZone.getTimeZone();
        GraphViewTheme theme = pane.getGraphView().getTheme();
        GraphViewCommonProps commonProps = theme.getCommonProps();
        GraphViewGridProps gridProps = theme.getGridProps();
        Paint textPaint = commonProps.getTextPaint();

        int minorColor = gridProps.getBorderColor();
        float minorWidth = (float) gridProps.getBorderWidth();

        if (textBounds == null)
        {
            textBounds = new Rect();
        }
        // The height of the digit 0 sets both row offsets.
        textPaint.getTextBounds("0", 0, 1, textBounds);

        float minorTextHeight = textBounds.height();


        float xStep = MainHost.getDIPSize(80);
        // Whole steps that fit in the pane. Example: a 400-wide pane with an 80-wide step gives 5
        // labels at offsets 0, 80, 160, 240 and 320.
        int xScaleCount = (int) (pane.getRect().width() / xStep);
        float start = pane.getRect().left;

        RectF fullPaneRect = pane.getGraphView().getMasterPaneRectangle();
        // Only the height of this rectangle is used below, for the baseline.
        fullPaneRect.right = fullPaneRect.left + pane.getRect().width();

        // Rows are placed from the master pane's height, plus GAP, and not from rect.
        float bottom = fullPaneRect.height() + GAP;

        for (int i = 0; i < xScaleCount; i++)
        {
            PointF pt = new PointF(start + i * xStep, 0);

            long dateTime;
            try
            {
                // A point with no date behind it gets no label, grid line or tick.
                dateTime = GraphUtil.findDate(pane, pt, DataRepository.itemTimeType);
            } catch (Exception e)
            {
                continue;
            }
            Date date = new Date(dateTime);

            dfDate.setTimeZone(timeZone);
            dfTime.setTimeZone(timeZone);

            // As named here, time holds the dd MMM yyyy text and date2 holds the HH:mm text; date2
            // goes on the first row.
            String time = dfDate.format(date);
            String date2 = dfTime.format(date);

            float xPos = pt.x;
            canvas.drawText(date2, xPos, bottom + minorTextHeight, textPaint);

            canvas.drawText(time, xPos, bottom + minorTextHeight * 2 + GAP, textPaint);

            // No grid line at the first step, which sits on the pane's left edge.
            if (i > 0)
            {
                for (Pane pane : pane.graphView.getPaneList())
                {
                    PointF pt1 = new PointF(pt.x, pane.getRect().top);
                    PointF pt2 = new PointF(pt.x, pane.getRect().top + pane.getRect().height());

                    if (gridProps.isShowVerticalGrid())
                    {
                        GraphicUtils.drawLine(canvas, pt1, pt2, (float) gridProps.getVerticalGridWidth(), gridProps.getVerticalGridColor(), GraphicUtils.getLineDashPattern(gridProps.getVerticalGridPattern()));
                    }
                }
            }

            // Draws a tick only when the border width is positive; it runs from GAP above bottom
            // up to bottom.
            if (minorWidth > 0)
            {
                float x = xPos;

                PointF pt1 = new PointF(x, bottom - GAP);
                PointF pt2 = new PointF(x, bottom);
                GraphicUtils.drawLine(canvas, pt1, pt2, minorWidth, minorColor);
            }

        }
    }

    /**
     * Time steps ordered from finest to coarsest. determineScale tries them in this order. Each
     * one supplies the minor-label pattern, how bar times are rounded to its step (or skipped),
     * the major-label pattern when a larger period changes, a default major pattern, and the next
     * step boundary.
     */
    enum ZoomScale
    {
        /**
         * MIN does not override round, so every bar time is used as is and never skipped.
         */
        MIN(1, 1)
                {
                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        String pattern = null;

                        setCalendar(calendar, prev);

                        int h1 = calendar.get(Calendar.HOUR_OF_DAY);
                        int d1 = calendar.get(Calendar.DATE);

                        setCalendar(calendar, date);

                        int h2 = calendar.get(Calendar.HOUR_OF_DAY);
                        int d2 = calendar.get(Calendar.DATE);

                        // A day change takes precedence and is passed to HOUR, which in turn hands
                        // a month change to DAILY; an hour change alone gives the hour.
                        if (d1 != d2)
                            pattern = HOUR.getMajorPattern(prev, date, calendar);
                        else if (h1 != h2)
                            pattern = "HH";
                        return pattern;
                    }

                    @Override
                    String getRegularPattern()
                    {
                        return "mm";
                    }

                    String getDefaultMajorPattern()
                    {
                        return "HH";
                    }

                },
        /**
         * The MINn constants differ only in their rounding step and minutes; patterns come from
         * MIN and the default major pattern is the hour.
         */
        MIN2(2, 14)
                {
                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "HH";
                    }

                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        calendar.setTimeInMillis(time);
                        // Example: 10:08 with step 2 gives remainder 0 and stays at 10:08; 10:00
                        // gives minute 0, which is SKIP for minor labels.
                        return roundMinute(calendar, 2, major);
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        return MIN.getMajorPattern(prev, date, calendar);
                    }

                    @Override
                    String getRegularPattern()
                    {
                        return MIN.getRegularPattern();
                    }
                },
        MIN3(3, 15)
                {
                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "HH";
                    }

                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        calendar.setTimeInMillis(time);
                        return roundMinute(calendar, 3, major);
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        return MIN.getMajorPattern(prev, date, calendar);
                    }

                    @Override
                    String getRegularPattern()
                    {
                        return MIN.getRegularPattern();
                    }
                },
        MIN5(5, 2)
                {
                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "HH";
                    }

                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        calendar.setTimeInMillis(time);
                        return roundMinute(calendar, 5, major);
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        return MIN.getMajorPattern(prev, date, calendar);
                    }

                    @Override
                    String getRegularPattern()
                    {
                        return MIN.getRegularPattern();
                    }
                },
        MIN10(10, 16)
                {
                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "HH";
                    }

                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        calendar.setTimeInMillis(time);
                        return roundMinute(calendar, 10, major);
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        return MIN.getMajorPattern(prev, date, calendar);
                    }

                    @Override
                    String getRegularPattern()
                    {
                        return MIN.getRegularPattern();
                    }
                },
        MIN15(15, 3)
                {
                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "HH";
                    }

                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        calendar.setTimeInMillis(time);
                        return roundMinute(calendar, 15, major);
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        return MIN.getMajorPattern(prev, date, calendar);
                    }

                    @Override
                    String getRegularPattern()
                    {
                        return MIN.getRegularPattern();
                    }
                },
        /**
         * Minor labels show the hour; major labels mark a new day with the locale's day/month
         * pattern or hand a new month to DAILY.
         */
        HOUR(60, 5)
                {
                    @Override
                    String getRegularPattern()
                    {
                        return "HH";
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        String pattern = null;

                        setCalendar(calendar, prev);

                        int m1 = calendar.get(Calendar.MONTH);
                        int d1 = calendar.get(Calendar.DATE);

                        setCalendar(calendar, date);

                        int m2 = calendar.get(Calendar.MONTH);
                        int d2 = calendar.get(Calendar.DATE);

                        if (m1 != m2)
                            pattern = DAILY.getMajorPattern(prev, date, calendar);
                        else if (d1 != d2)
                            pattern = dateMonthPattern;
                        return pattern;
                    }

                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "E";
                    }

                    // Keeps the hour and clears the minutes. Hour 0 is skipped for minor labels,
                    // leaving midnight to the major row.
                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        int h;
                        calendar.setTimeInMillis(time);
                        calendar.set(Calendar.MINUTE, 0);
                        h = calendar.get(Calendar.HOUR_OF_DAY);

                        if (major || (h != 0 && h <= 23))
                            return calendar.getTimeInMillis();
                        else
                            return SKIP;
                    }

                },
        /**
         * Four-hour steps with HOUR's patterns.
         */
        HOUR4(240, 8)
                {

                    @Override
                    String getRegularPattern()
                    {
                        return HOUR.getRegularPattern();
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        return HOUR.getMajorPattern(prev, date, calendar);
                    }

                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "E";
                    }

                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        int h;
                        calendar.setTimeInMillis(time);
                        calendar.set(Calendar.MINUTE, 0);
                        // Example: hour 22 leaves remainder 2, which is not over 2, giving 20;
                        // hour 23 leaves 3, giving 24, which a lenient calendar rolls to 0 the
                        // next day. The h <= 23 check then skips 24 for minor labels.
                        h = round(calendar.get(Calendar.HOUR_OF_DAY), 4);
                        calendar.set(Calendar.HOUR_OF_DAY, h);
                        if (major || (h != 0 && h <= 23))
                            return calendar.getTimeInMillis();
                        else
                            return SKIP;
                    }
                },
        /**
         * Minor labels name the weekday; a week change gives a day-of-month label, and a month
         * change is handed to DAILY.
         */
        WEEKDAY(480, 12)
                {
                    @Override
                    String getRegularPattern()
                    {
                        return "E";
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        String pattern = null;

                        setCalendar(calendar, prev);

                        int w1 = calendar.get(Calendar.WEEK_OF_YEAR);
                        int m1 = calendar.get(Calendar.MONTH);

                        setCalendar(calendar, date);

                        int w2 = calendar.get(Calendar.WEEK_OF_YEAR);
                        int m2 = calendar.get(Calendar.MONTH);

                        if (m1 != m2)
                            pattern = DAILY.getMajorPattern(prev, date, calendar);
                        else if (w1 != w2)
                            pattern = "dd";

                        return pattern;
                    }

                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "dd";
                    }

                    // Rounds down to midnight of the same day by clearing minute and hour.
                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        calendar.setTimeInMillis(time);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        return calendar.getTimeInMillis();
                    }
                },
        /**
         * Minor labels show the day of month; a month change gives the month name, and a year
         * change is handed to MONTLY.
         */
        DAILY(1440, 9)
                {

                    @Override
                    String getRegularPattern()
                    {
                        return "dd";
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        String pattern = null;

                        setCalendar(calendar, prev);

                        int y1 = calendar.get(Calendar.YEAR);
                        int m1 = calendar.get(Calendar.MONTH);

                        setCalendar(calendar, date);

                        int y2 = calendar.get(Calendar.YEAR);
                        int m2 = calendar.get(Calendar.MONTH);

                        if (y1 != y2)
                            pattern = MONTLY.getMajorPattern(prev, date, calendar);
                        else if (m1 != m2)
                            pattern = "MMM";
                        return pattern;
                    }

                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "MMM";
                    }

                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        calendar.setTimeInMillis(time);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        return calendar.getTimeInMillis();
                    }
                },
        /**
         * Five-day steps within a month, with DAILY's patterns.
         */
        DAILY5(7200, 9)
                {

                    @Override
                    String getRegularPattern()
                    {
                        return DAILY.getRegularPattern();
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {
                        return DAILY.getMajorPattern(prev, date, calendar);
                    }

                    @Override
                    Date getNextRoundTime(long time, Calendar calendar)
                    {
                        calendar.setTimeInMillis(time);
                        // Moves ahead five days but never past the month's last day. Example: Jan
                        // 29 with a 31-day month adds min(2, 5) = 2, giving Jan 31; on the last
                        // day it adds 0.
                        calendar.add(Calendar.DATE, Math.min(calendar.getActualMaximum(Calendar.DATE) - calendar.get(Calendar.DATE), 5));
                        return calendar.getTime();
                    }

                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "MMM";
                    }

                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        calendar.setTimeInMillis(time);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);

                        // Rounds the day of month to a multiple of 5, with 1 as the lowest.
                        // Examples: 2 becomes 0 and then 1, 13 becomes 15, 28 becomes 30. In a
                        // 28-day February, 30 is past the month's end and gives SKIP.
                        int date = Math.max(1, round(calendar.get(Calendar.DATE), 5));
                        if (calendar.getActualMaximum(Calendar.DATE) < date)
                            return SKIP;
                        calendar.set(Calendar.DATE, date);
                        return calendar.getTimeInMillis();
                    }
                },
        /**
         * Integer.MAX_VALUE minutes makes determineScale's ratio huge, so its width estimate is
         * near 0. getNextRoundTime is overridden to step by one calendar month instead of adding
         * minutes.
         */
        MONTLY(Integer.MAX_VALUE, 11)
                {

                    @Override
                    String getRegularPattern()
                    {
                        return "MMM";
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {

                        setCalendar(calendar, prev);
                        int y1 = calendar.get(Calendar.YEAR);

                        setCalendar(calendar, date);
                        int y2 = calendar.get(Calendar.YEAR);

                        if (y1 != y2)
                            return "yyyy";
                        return null;
                    }

                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "yyyy";
                    }

                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        calendar.setTimeInMillis(time);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        // Moves to the first of the month at midnight.
                        calendar.set(Calendar.DATE, 1);
                        return calendar.getTimeInMillis();
                    }

                    @Override
                    Date getNextRoundTime(long time, Calendar calendar)
                    {
                        calendar.setTimeInMillis(time);
                        calendar.add(Calendar.MONTH, 1);
                        return calendar.getTime();
                    }
                },
        /**
         * Same thresholds as MONTLY, but it rounds to the first day of the year and steps by one
         * year.
         */
        YEARS(Integer.MAX_VALUE, 11)
                {

                    @Override
                    String getRegularPattern()
                    {
                        return "MMM";
                    }

                    @Override
                    String getMajorPattern(Date prev, Date date, Calendar calendar)
                    {

                        setCalendar(calendar, prev);
                        int y1 = calendar.get(Calendar.YEAR);

                        setCalendar(calendar, date);
                        int y2 = calendar.get(Calendar.YEAR);

                        if (y1 != y2)
                            return "yyyy";
                        return null;
                    }

                    @Override
                    String getDefaultMajorPattern()
                    {
                        return "yyyy";
                    }

                    @Override
                    long round(Calendar calendar, long time, boolean major)
                    {
                        calendar.setTimeInMillis(time);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.DAY_OF_YEAR, 1);
                        return calendar.getTimeInMillis();
                    }

                    @Override
                    Date getNextRoundTime(long time, Calendar calendar)
                    {
                        calendar.setTimeInMillis(time);
                        calendar.add(Calendar.YEAR, 1);
                        return calendar.getTime();
                    }
                };
        static private boolean unrecognizedDateMonthPatternWarned = false;
        // returned by round() for a time that gets no scale label
        private static final long SKIP = Long.MIN_VALUE;
        /**
         * Built once when the enum loads, from the default locale at that time; applyLocalization
         * does not rebuild it.
         */
        private static String dateMonthPattern = getDateMonthPattern(Locale.getDefault());
        /**
         * Read once; getAllZoomScales wraps this array in a fixed-size list view in declaration
         * order.
         */
        private static final ZoomScale[] scales = ZoomScale.values();
        /**
         * minScale is the interval code that determineScale compares with the chart's interval;
         * minutes is the step used by determineScale's ratio and by the default getNextRoundTime.
         */
        final int minScale;
        final int minutes;

        private static List<ZoomScale> getAllZoomScales()
        {
            return Arrays.asList(scales);
        }

        String getRegularPattern()
        {
            return "yyyy/MM/dd HH:mm";
        }

        abstract String getMajorPattern(Date prev, Date date, Calendar calendar);

        abstract String getDefaultMajorPattern();

        ZoomScale(int minutes, int minScale)
        {
            this.minutes = minutes;
            this.minScale = minScale;
        }

        /**
         * Default step boundary: the given time plus this scale's minutes, computed on the shared
         * calendar. Example: MIN15 at 10:05 returns 10:20.
         */
        Date getNextRoundTime(long time, Calendar calendar)
        {
            calendar.setTimeInMillis(time);
            calendar.add(Calendar.MINUTE, minutes);
            return calendar.getTime();
        }

        long round(Calendar calendar, long time, boolean major)
        {
            return time;
        }

        void setCalendar(Calendar calendar, Date date)
        {
            calendar.setTime(date);
        }

        /**
         * Rounds to the nearest multiple of step, with an exact half rounding down. Examples with
         * step 5: 7 leaves remainder 2, which is not over 2, giving 5; 8 leaves 3, giving 10; 58
         * gives 60.
         */
        static int round(int minute, int step)
        {
            int res = minute % step;
            minute -= res;
            if (res > step >> 1)
                minute += step;
            return minute;
        }

        /**
         * Rounded minute 0 is SKIP for minor labels, so the start of an hour is left to the major
         * row. A result of 60 is clamped to 59 so the calendar stays in the same hour. Example:
         * 10:58 with step 5 rounds to 60 and is stored as 10:59.
         */
        static long roundMinute(Calendar cal, int min, boolean major)
        {
            int m = round(cal.get(Calendar.MINUTE), min);
            if (major || m != 0)
            {
                cal.set(Calendar.MINUTE, Math.min(m, 59));
                return cal.getTimeInMillis();
            }
            else
                return SKIP;
        }

        // Day/month pattern taken from the locale's short date pattern with the year and one separator removed
        private static String getDateMonthPattern(Locale l)
        {
            // Example: dd/MM/yyyy loses its year to give dd/MM/ and then its trailing slash to
            // give dd/MM. Separators are tried in the order slash, dot, dash, checking the start
            // before the end for each. A non-SimpleDateFormat instance, or no separator at either
            // end, gives MM/dd.
            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, l);
            if (f instanceof SimpleDateFormat)
            {
                String pattern;

                pattern = ((SimpleDateFormat) f).toPattern();
                pattern = StringUtils.replace(pattern, "yyyy", "");
                pattern = StringUtils.replace(pattern, "yy", "");

                char[] separators = {'/', '.', '-'};
                for (char x : separators)
                {
                    if (pattern.charAt(0) == x)
                        return pattern.substring(1);
                    if (pattern.charAt(pattern.length() - 1) == x)
                        return pattern.substring(0, pattern.length() - 1);
                }
            }

            // The flag is set only on the first fallback.
            if (!unrecognizedDateMonthPatternWarned)
            {
                unrecognizedDateMonthPatternWarned = true;
            }
            return "MM/dd";
        }

    }

    /**
     * One placed label: point holds the text's center x and baseline y, and text is already
     * formatted, so cached replays need no formatting.
     */
    private static class XScaleEntry
    {
        public XScaleEntry(PointF point, String text)
        {
            this.point = point;
            this.text = text;
        }

        PointF point;
        String text;
    }

}

/*
 * Draws server price alarms on a chart and turns touch gestures into alarm terms, new alarms or
 * edits of existing ones. A private copy of the alarm plugin's list is refreshed on the UI thread
 * whenever the plugin reports a change. Each condition that compares a non-indicator term with a
 * constant, on the chart's feed and symbol, is drawn as a coloured line with a price-type tag and
 * a price label. Down and move record the touch point, and move also highlights the indicator
 * series or tool under the finger in INDICATOR mode. Up turns the point into a term, a committed
 * alarm or a hit-test for the mode in force, then resets every pane's selector to NONE. A tap near
 * an alarm line opens a Modify/Delete popup, and Modify leaves the selection in place so the next
 * PRICE gesture edits that alarm instead of creating a new one.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Request;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.IServerAlarm;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.EasyIndicatorDescriptor;
import com.pridevia.rfp.alarms.model.terms.PriceTerm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.server.alarms.AlarmException;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.alarms.RequestParametersImpl;
import com.pridevia.server.alarms.listeners.AlarmsListener;
import com.pridevia.server.alarms.persist.RequestEntity;
import com.pridevia.server.alarms.persist.ServerAlarmEntity;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.javabean.Ichimoku;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCloseLineProps;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.utils.IndicatorSelector;
import com.pridevia.tradeinterceptormobile.utils.ToolSelector;
import com.veldevio.components.ActionItem;
import com.veldevio.components.ContextPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class AlarmGraphImpl implements AlarmGraph {
    /**
     * Pixel inset for alarm lines and padding around their price-type tag; the tag text starts at
     * GAP * 3 = 6 px from the pane's left edge.
     */
    private static final int GAP = 2;
    /**
     * Created lazily on the first draw call, before any selector overlay is painted;
     * drawValueSelector relies on draw having set it up.
     */
    private Paint paint;
    /**
     * Reused rectangle for the PRICE preview band between the touch and the close-price line,
     * allocated once on first use.
     */
    private RectF wrap;
    /**
     * Last touch location. It is reset to (-1, -1) on every mode change and after each completed
     * up action, and draw paints a selector overlay only while this point lies inside the relevant
     * frame.
     */
    private PointF point = new PointF(-1, -1);

    private AlarmSelectorType alarmSelectorType = AlarmSelectorType.NONE;

    private AlarmTermSelectorType alarmTermSelectorType = AlarmTermSelectorType.NONE;

    private Paint alarmIndicatorPaint;

    /**
     * Copy of the plugin's alarm list made by getAlarms; drawing and hit-testing iterate this
     * copy. It stays null until one copy attempt succeeds.
     */
    private List<ServerAlarmEntity> alarmsSnapshot;

    /**
     * Indicator series or tool highlighted during an INDICATOR drag; onMoveAction clears the
     * previous highlight before looking for a new target, and onUpAction builds the term from it.
     */
    private IndicatorSelector indSelector;


    /**
     * The plugin callback may arrive off the UI thread, so the refresh is posted to it; the
     * snapshot is replaced first and then every pane is invalidated so the lines are redrawn from
     * the new copy.
     */
    AlarmsListener alarmListener = event -> MainHost.getInstance().runOnUiThread(() -> {
        getAlarms();
        this.chartView.forceInvalidateAll();
    });

    private Rect textSize = new Rect();
    private Rect rectTextSize = new Rect();
    private RectF valueFframe = new RectF();
    private boolean insideDismiss = false;

    /**
     * The snapshot is loaded before the listener is registered. The plugin singleton keeps the
     * listener, and through it this object, until dispose is called.
     */
    public AlarmGraphImpl(ChartViewDelegate chartView) {
        this.chartView = chartView;
        this.getAlarms();
        this.addListeners();
    }

    private ChartViewDelegate chartView;

    /**
     * The alarm condition picked by a tap in NONE mode: the alarm, the tap x paired with the
     * line's y, and the condition's position in the alarm's condition list.
     */
    private class PriceAlarmSelector {
        private IServerAlarm selectedAlarm;
        private PointF selectedAlarmLocationPoint;
        private int conditionIndex;
    }

    /**
     * Non-null from a successful tap until the popup is dismissed without Modify, or until a PRICE
     * up action uses it to edit the alarm.
     */
    private PriceAlarmSelector priceAlarmSelector;

    private void addListeners() {
        AlarmsPlugin.Instance.addAlarmsChangedListener(alarmListener);
    }

    @Override
    public void dispose() {
        AlarmsPlugin.Instance.removeAlarmsChangedListener(alarmListener);
    }

    @Override
    public AlarmSelectorType getAlarmSelectorType() {
        return alarmSelectorType;
    }

    /**
     * Discarding the point here keeps draw from painting an overlay for the new mode at a stale
     * touch location.
     */
    @Override
    public void setAlarmSelectorType(AlarmSelectorType alarmSelectorType) {
        this.alarmSelectorType = alarmSelectorType;
        this.point = new PointF(-1, -1);
    }

    @Override
    public AlarmTermSelectorType getAlarmTermSelectorType() {
        return alarmTermSelectorType;
    }

    @Override
    public void setAlarmTermSelectorType(AlarmTermSelectorType alarmTermSelectorType) {
        this.alarmTermSelectorType = alarmTermSelectorType;
    }

    @Override
    public void onDownAction(MotionEvent event, GraphView gv, Pane pane) {
        float x = event.getX();
        float y = event.getY();
        this.point = new PointF(x, y);
    }

    @Override
    public void onMoveAction(MotionEvent event, GraphView gv, Pane pane) {
        float x = event.getX();
        float y = event.getY();
        this.point = new PointF(x, y);
        switch (alarmSelectorType) {
            case NONE:
                break;
            case PRICE:
                break;
            case INDICATOR:
                // Clears the old highlight: a tool drops its alarm-selection flag, while an
                // indicator has its selected series set back to -1.
                if (indSelector != null) {
                    if (indSelector instanceof ToolSelector) {
                        ((ToolSelector) indSelector).getTool().setSelectedForAlarms(false);
                    } else {
                        indSelector.getIndicator().setSelectedSeriesIndex(-1);
                    }
                }
                // The new target may be null, in which case nothing stays highlighted and the up
                // action returns early.
                IndicatorSelector selector = findIndicatorObjectAtPoint(this.point, gv);
                indSelector = selector;
                if (indSelector != null) {
                    if (indSelector instanceof ToolSelector) {
                        ((ToolSelector) indSelector).getTool().setSelectedForAlarms(true);
                        gv.invalidate();
                    } else {
                        // A series index of -1 marks a whole-indicator selection; series 0 is
                        // highlighted in that case so something visible is marked.
                        int SeriesIndex = 0;
                        if (indSelector.getSeriesIndex() != -1) {
                            SeriesIndex = indSelector.getSeriesIndex();
                        }
                        indSelector.getIndicator().setSelectedSeriesIndex(SeriesIndex);
                        gv.invalidate();
                    }
                }
                break;
        }
    }

    @Override
    public void onUpAction(MotionEvent event, GraphView gv, Pane pane) {
        float x = event.getX();
        float y = event.getY();
        this.point = new PointF(x, y);

        switch (alarmSelectorType) {
            case INDICATOR: {
                String termDisplayName;
                // With no target under the finger the method returns here, skipping the reset at
                // the end, so the point and every pane's selector type are left as they are.
                if (indSelector == null)
                    return;
                // The label is the tool's name, the selected series name, or the indicator's own
                // name when the series index is -1.
                if (indSelector instanceof ToolSelector) {
                    ((ToolSelector) indSelector).getTool().setSelectedForAlarms(false);
                    termDisplayName = ((ToolSelector) indSelector).getTool().getName();
                } else {
                    indSelector.getIndicator().setSelectedSeriesIndex(-1);
                    if (indSelector.getSeriesIndex() != -1) {
                        termDisplayName = indSelector.getIndicator().getSeriesName(indSelector.getSeriesIndex());
                    } else {
                        termDisplayName = indSelector.getIndicator().getName();
                    }
                }
                String feedId = gv.getCurrentFeedId();
                String symbolId = gv.getSymbolName();
                Request.PriceType priceType = gv.getTimeframeData().getPriceType();
                // The cast applies to the seconds value before the integer division, so an
                // interval of 3600 s gives 60 and one of 90 s gives 1.
                int timescaleminutes = (int) RFPTimingInterval.getSecondsFromInterval(gv.getTimeframe()) / 60;
                String timescaleVariant = gv.getTimeframeData().getTimescaleVariantType().name();
                // The request describes the chart's data stream (feed, symbol, timescale in
                // minutes, price type and variant) that the server evaluates the term against; the
                // CLOSE_PRICE and PRICE cases build it the same way.
                RequestEntity req = new RequestEntity();
                req.setFeedId(feedId);
                req.setQuoteCode(symbolId);
                req.setTimescale(timescaleminutes);
                req.setPriceType(priceType.name());
                req.setTimescaleVariant(timescaleVariant);
                req.setRequestParameters(RequestParametersImpl.getInstance(priceType));

                EasyIndicatorDescriptor descriptor;

                // The series index is passed as stored, which may be -1 for a whole-indicator or
                // tool selection.
                descriptor = AlarmUtils.createEasyIndicatorDescriptor(indSelector, indSelector.getSeriesIndex(), req, pane);
                // Only LEFT and RIGHT set a term; with any other term selector type no term is
                // set, but the panel is still shown.
                switch (alarmTermSelectorType) {
                    case LEFT:
                        chartView.setLeftTerm(descriptor, termDisplayName);
                        break;
                    case RIGHT:
                        chartView.setRightTerm(descriptor, termDisplayName);
                        break;
                }
                chartView.showIndicatorAlarmPanel();
                break;
            }
            case VALUE:

                // The price is read at the touch y on the pane where the finger was lifted and
                // stored as a constant; its label uses the current market's decimal precision.
                double val = pane.getPriceAtYPosition(point.y);
                ConstantTerm constantTerm = new ConstantTerm();
                constantTerm.setValue(val);
                String verbPrice = Localizer.getDecimalFormat(pane.getGraphView().getCurrentMarketItem().getDecimalPrecision()).format(val);
                switch (alarmTermSelectorType) {
                    case LEFT:
                        chartView.setLeftTerm(constantTerm, verbPrice);
                        break;
                    case RIGHT:
                        chartView.setRightTerm(constantTerm, verbPrice);
                        break;
                }
                chartView.showIndicatorAlarmPanel();
                break;
            // The term follows the close price of the chart's own stream, so the alarm compares
            // live closes against the other term.
            case CLOSE_PRICE:
                String feedId = gv.getCurrentFeedId();
                String symbolId = gv.getSymbolName();
                Request.PriceType priceType = gv.getTimeframeData().getPriceType();
                int timescaleminutes = (int) RFPTimingInterval.getSecondsFromInterval(gv.getTimeframe()) / 60;
                String timescaleVariant = gv.getTimeframeData().getTimescaleVariantType().name();

                RequestEntity req = new RequestEntity();
                req.setFeedId(feedId);
                req.setQuoteCode(symbolId);
                req.setTimescale(timescaleminutes);
                req.setPriceType(priceType.name());
                req.setTimescaleVariant(timescaleVariant);
                req.setRequestParameters(RequestParametersImpl.getInstance(priceType));

                PriceTerm priceTerm = new PriceTerm();
                priceTerm.setRequest(req);
                priceTerm.setCalculationSource(CalculationSource.CLOSE);

                // verbPrice is the variable declared in the VALUE case, since all cases share one
                // switch scope; here it holds the symbol's display name, the price-type name and
                // the timeframe name separated by spaces.
                verbPrice = Localizer.format("%s %s %s",
                        gv.getSymbolDisplayName(),
                        priceType.name(),
                        gv.getTimeframeName()
                );
                switch (alarmTermSelectorType) {
                    case LEFT:
                        chartView.setLeftTerm(priceTerm, verbPrice);
                        break;
                    case RIGHT:
                        chartView.setRightTerm(priceTerm, verbPrice);
                        break;
                }

                chartView.showIndicatorAlarmPanel();
                break;
            // A plain tap hit-tests the alarm lines drawn on the main pane and may open the
            // Modify/Delete popup.
            case NONE:
                findSelectedAlarm(point, gv.getMainPane());
                break;
            case PRICE:
                // Only a lift inside the main pane commits anything; outside it nothing is
                // created, but the alarm choice panel is still shown.
                if (gv.getMainPane().getRect().contains(this.point.x, this.point.y)) {
                    feedId = gv.getCurrentFeedId();
                    symbolId = gv.getSymbolName();
                    priceType = gv.getTimeframeData().getPriceType();
                    double price = gv.getMainPane().getPriceAtYPosition(this.point.y);
                    timescaleminutes = (int) RFPTimingInterval.getSecondsFromInterval(gv.getTimeframe()) / 60;
                    timescaleVariant = gv.getTimeframeData().getTimescaleVariantType().name();
                    int closePositionY = gv.getClosePriceY();
                    AlarmCondition.AlarmRelation relation;
                    // Screen y grows downward, so a point above the close line is a higher price.
                    // With the close at y = 200, a lift at y = 120 gives GREATER_THAN_EQ, and a
                    // lift at y = 260 gives LESS_THAN_EQ.
                    if (this.point.y < closePositionY)
                        relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;
                    else
                        relation = AlarmCondition.AlarmRelation.LESS_THAN_EQ;
                    PriceTerm term = new PriceTerm();
                    req = new RequestEntity();
                    req.setFeedId(feedId);
                    req.setQuoteCode(symbolId);
                    req.setTimescale(timescaleminutes);
                    req.setPriceType(priceType.name());
                    req.setTimescaleVariant(timescaleVariant);
                    req.setRequestParameters(RequestParametersImpl.getInstance(priceType));

                    term.setRequest(req);
                    term.setCalculationSource(CalculationSource.CLOSE);

                    ConstantTerm cterm = new ConstantTerm();
                    cterm.setValue(price);

                    AlarmCommitEntry entry;
                    // When a selection from Modify exists, the alarm is rebuilt around it: a
                    // multi-condition alarm has only the condition at conditionIndex replaced,
                    // while a single-condition alarm is rebuilt with the new relation and terms.
                    // The selection is then cleared, so the next PRICE gesture creates a new
                    // alarm.
                    if (priceAlarmSelector != null) {
                        if (priceAlarmSelector.selectedAlarm.getConditions().size() > 1) {
                            AlarmCondition alarmCondition = new AlarmCondition(relation, term, cterm);
                            entry = AlarmUtils.createAlarm(priceAlarmSelector.selectedAlarm, alarmCondition, priceAlarmSelector.conditionIndex);

                        } else
                            entry = AlarmUtils.createAlarm(relation, term, cterm, priceAlarmSelector.selectedAlarm);
                        priceAlarmSelector = null;
                    } else {
                        entry = AlarmUtils.createAlarm(relation, term, cterm);
                    }
                    // A failed commit is shown in an error dialog; the choose panel below is shown
                    // either way.
                    try {
                        AlarmsPlugin.Instance.commit(entry);
                    } catch (AlarmException e) {
                        MainHost.getInstance().showErrorDialog(e.getMessage());
                    }
                }
                chartView.showAlarmsChoosePanel();
                break;
        }
        // Each gesture is one-shot: the point is cleared and every pane in the main pane list goes
        // back to NONE. An early return above skips this.
        point = new PointF(-1, -1);
        for (GraphPane graphPane : chartView.getMainPane().getPaneList()) {
            graphPane.getGraphView().setAlarmsGraphSelectorType(AlarmSelectorType.NONE);
        }
    }


    /**
     * The frame spans from this pane's left edge to the main pane's right edge horizontally and
     * the master pane vertically. Nothing is drawn unless the touch falls inside it. The line is
     * clipped to the frame, but the price label is drawn after restore, so it can sit outside the
     * clip.
     */
    private void drawValueSelector(Canvas grfx, Pane pane) {
        RectF rect = pane.getGraphView().getMasterPaneRectangle();
        RectF rect2 = pane.getRect();

        valueFframe.left = rect2.left;
        valueFframe.top = rect.top;
        valueFframe.right = (int) pane.getGraphView().getMainPaneRect().right;
        valueFframe.bottom = rect.bottom;
        if (!valueFframe.contains(point.x, point.y))
            return;
        grfx.save();
        grfx.clipRect(valueFframe);

        paint.setColor(pane.getGraphView().getTheme().getCommonProps().getForegroundColor());
        paint.setAlpha(255);
        grfx.drawLine(pane.getRect().left, this.point.y, pane.getRect().right, this.point.y, paint);

        grfx.restore();
        double price = pane.getPriceAtYPosition(this.point.y);
        DecimalFormat df = Localizer.getDecimalFormat(pane.getGraphView().getCurrentMarketItem().getDecimalPrecision());
        String label = df.format(price);
        drawYText(grfx, pane, label, this.point.y);
    }

    /**
     * Labels reuse the theme's close-line text, fill and stroke colours, so alarm and selector
     * prices look like the close-price tag.
     */
    private void drawYText(Canvas canvas, Pane pane, String text, float locationY) {
        GraphViewTheme theme = pane.getGraphView().getTheme();
        GraphViewCloseLineProps props = theme.getCloseLineProps();
        GraphicUtils.drawPriceLabel(canvas, pane, locationY, text, theme.getCommonProps().getTextFontSizeDIP(), props.getTextColor(), props.getFillColor(), props.getStrokeColor(), 3.0F);
    }


    @Override
    public void draw(Canvas grfx, Pane pane) {
        drawPriceAlarms(grfx, pane.getGraphView().getMainPane());
        // First-call setup of the shared selector paint; its colour and alpha are set anew before
        // every use below.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1.0f);
        }

        switch (alarmSelectorType) {
            case NONE:
                break;
            case VALUE:
                drawValueSelector(grfx, pane);
                break;
            // The PRICE preview shades the band between the touch and the close price at alpha 100
            // of 255, draws an opaque line at the touch, labels its price and writes the pending
            // condition in the band.
            case PRICE:
                RectF rFrame = pane.getGraphView().getMainPane().getRect();
                if (!rFrame.contains(point.x, point.y))
                    break;

                grfx.save();
                grfx.clipRect(rFrame);

                int closePositionY = pane.getGraphView().getClosePriceY();
                paint.setColor(StyleRepository.AppTemplate.getComponentColor());
                paint.setAlpha(100);

                if (wrap == null)
                    wrap = new RectF();
                wrap.left = rFrame.left;
                // Taking min and max keeps the band valid whether the touch is above or below the
                // close line.
                wrap.top = Math.min(point.y, closePositionY);
                wrap.right = rFrame.right;
                wrap.bottom = Math.max(point.y, closePositionY);

                grfx.drawRect(wrap, paint);

                paint.setColor(pane.getGraphView().getTheme().getCommonProps().getForegroundColor());
                paint.setAlpha(255);
                grfx.drawLine(rFrame.left, this.point.y, rFrame.right, this.point.y, paint);

                grfx.restore();
                double price = pane.getPriceAtYPosition(this.point.y);
                DecimalFormat df = Localizer.getDecimalFormat(pane.getGraphView().getCurrentMarketItem().getDecimalPrecision());
                String label = df.format(price);
                drawYText(grfx, pane, label, this.point.y);

                // This is the same rule onUpAction uses, so the preview text matches the relation
                // that will be committed.
                AlarmCondition.AlarmRelation relation = point.y < closePositionY ? AlarmCondition.AlarmRelation.GREATER_THAN_EQ : AlarmCondition.AlarmRelation.LESS_THAN_EQ;
                String text = Localizer.format("%s %s %s %s", pane.getGraphView().getSymbolDisplayName(), pane.getGraphView().getPriceTypeName(), relation.getNotation(), label);

                paint.setTextSize(MainHost.getDIPSize((float) 17));
                paint.setTypeface(Typeface.DEFAULT_BOLD);

                paint.getTextBounds(text, 0, text.length(), textSize);
                // The text is centred across the frame width measured from 0, and its baseline
                // sits half a text height below the band's middle so the glyphs appear vertically
                // centred in it.
                grfx.drawText(text, rFrame.width() / 2 - textSize.width() / 2, wrap.top + wrap.height() / 2 + textSize.height() / 2, paint);

                break;
            case INDICATOR:
                break;
        }

    }

    /**
     * Copying the plugin list can throw ConcurrentModificationException, so the copy is attempted
     * at most five times. The sixth increment of retryCount returns and keeps the previous
     * snapshot, which is still null if no attempt has succeeded yet.
     */
    private void getAlarms() {
        boolean global = true;
        int retryCount = 0;
        // The plugin list may change while being copied, so retry a few times
        while (global) {
            global = false;
            if (++retryCount > 5) {
                return;
            }
            try {
                alarmsSnapshot = new ArrayList<>(AlarmsPlugin.Instance.listAlarms());
            } catch (ConcurrentModificationException e) {
                global = true;
            }
        }
    }

    /**
     * For each condition of each alarm, a line is drawn only if the condition has no indicator
     * term, has a request, matches the chart's feed and symbol, has a constant side and falls
     * within the pane.
     */
    private void drawPriceAlarms(Canvas grfx, Pane pane) {
        if (this.alarmsSnapshot == null || this.alarmsSnapshot.size() == 0)
            return;
        int decimals;
        for (IServerAlarm alarm : alarmsSnapshot) {
            for (AlarmCondition condition : alarm.getConditions()) {
                Term left = (Term) condition.getLeftTerm();
                Term right = (Term) condition.getRightTerm();
                // Indicator conditions have no fixed price level, so they get no line.
                if (left.getType() == Term.TermType.EASY_INDICATOR || right.getType() == Term.TermType.EASY_INDICATOR)
                    continue;
                // The request comes from the left term, falling back to the right; without either
                // there is no stream to match against the chart.
                Request req = left.getRequest();
                if (req == null)
                    req = right.getRequest();
                if (req == null)
                    continue;
                String feedId = req.getFeedID();
                String symbolId = req.getQuoteCode();
                String priceType = req.getRequestParameters().getPriceType().name();
                // Only feed and symbol are compared, so alarms set on another timeframe or price
                // type of the same symbol are drawn too.
                if (!pane.getGraphView().getCurrentFeedId().equals(feedId))
                    continue;
                if (!pane.getGraphView().getSymbolName().equals(symbolId))
                    continue;
                // NaN marks "no constant side"; a constant whose stored value is NaN is skipped
                // the same way.
                double val = Double.NaN;
                if (left.getType() == Term.TermType.CONSTANT)
                    val = ((ConstantTerm) left).getValue();
                else if (right.getType() == Term.TermType.CONSTANT)
                    val = ((ConstantTerm) right).getValue();
                if (Double.isNaN(val))
                    continue;

                float yPosition = pane.getYPositionAtPrice(val);
                RectF rect = pane.getRect();
                // Levels outside the visible price range of the pane are skipped.
                if (rect.top > yPosition || rect.bottom < yPosition)
                    continue;

                grfx.save();
                grfx.clipRect(rect);
                if (this.alarmIndicatorPaint == null) {
                    alarmIndicatorPaint = new Paint();
                    alarmIndicatorPaint.setTextSize(MainHost.getDIPSize((float) 10));
                    alarmIndicatorPaint.setStrokeWidth(1.0f);
                }
                // The level line is drawn without anti-aliasing, and anti-aliasing is turned back
                // on for the tag and its text.
                alarmIndicatorPaint.setAntiAlias(false);
                alarmIndicatorPaint.setStyle(Paint.Style.STROKE);
                // Enabled alarms use the theme's positive colour and disabled ones its negative
                // colour, for both the line and the tag's fill.
                alarmIndicatorPaint.setColor(alarm.isEnabled() ? StyleRepository.AppTemplate.getPositiveColor() : StyleRepository.AppTemplate.getNegativeColor());
                grfx.drawLine(rect.left + GAP, yPosition, rect.right, yPosition, alarmIndicatorPaint);
                alarmIndicatorPaint.setAntiAlias(true);

                alarmIndicatorPaint.getTextBounds("ASK", 0, priceType.length(), rectTextSize);
                // Tag box from the measured text: with a text height of 10 the box runs from y − 9
                // to y + 9 (half height plus GAP * 2 on each side), and from left + GAP to left +
                // text width + 10.
                RectF rFrame = new RectF(rect.left + GAP, yPosition - (float) rectTextSize.height() / 2 - (float) GAP * 2,
                        rect.left + rectTextSize.width() + 10,
                        (float) rectTextSize.height() / 2 + yPosition + (float) GAP * 2);
                alarmIndicatorPaint.setStyle(Paint.Style.FILL);
                grfx.drawRoundRect(rFrame, 3, 3, alarmIndicatorPaint);

                alarmIndicatorPaint.setColor(Color.WHITE);
                alarmIndicatorPaint.setStyle(Paint.Style.FILL);

                alarmIndicatorPaint.getTextBounds("ASK", 0, priceType.length(), rectTextSize);
                // Baseline at y plus half the text height, so the price-type name is vertically
                // centred on the alarm line.
                grfx.drawText(priceType, rect.left + GAP * 3, (float) rectTextSize.height() / 2 + yPosition, alarmIndicatorPaint);

                // Restored before the label so the price label can be drawn outside the pane's
                // clip, in the price axis.
                grfx.restore();

                decimals = pane.getGraphView().getCurrentMarketItem().getDecimalPrecision();
                DecimalFormat df = Localizer.getDecimalFormat(decimals);
                String label = df.format(val);
                drawYText(grfx, pane, label, yPosition);
            }
        }
    }

    /**
     * Uses the same filters as drawPriceAlarms and keeps the condition whose line is closest to
     * the tap within 15 px. On a hit it opens the Modify/Delete popup at the line; on a miss the
     * selection is null. Returns whether a line was hit.
     */
    private boolean findSelectedAlarm(PointF point, Pane pane) {
        if (alarmsSnapshot == null || alarmsSnapshot.size() == 0)
            return false;
        boolean found = false;
        priceAlarmSelector = new PriceAlarmSelector();
        float dist = Float.MAX_VALUE;
        for (IServerAlarm alarm : alarmsSnapshot) {
            // The index is incremented before any skip, so it stays equal to the condition's
            // position in getConditions, which the edit and delete helpers use.
            int conditionIndex = -1;
            for (AlarmCondition condition : alarm.getConditions()) {
                conditionIndex++;
                Term left = (Term) condition.getLeftTerm();
                Term right = (Term) condition.getRightTerm();
                if (left.getType() == Term.TermType.EASY_INDICATOR || right.getType() == Term.TermType.EASY_INDICATOR)
                    continue;
                Request req = left.getRequest();
                if (req == null)
                    req = right.getRequest();
                if (req == null)
                    continue;
                String feedId = req.getFeedID();
                String symbolId = req.getQuoteCode();
                if (!pane.getGraphView().getCurrentFeedId().equals(feedId))
                    continue;
                if (!pane.getGraphView().getSymbolName().equals(symbolId))
                    continue;
                double val = Double.NaN;
                if (left.getType() == Term.TermType.CONSTANT)
                    val = ((ConstantTerm) left).getValue();
                else if (right.getType() == Term.TermType.CONSTANT)
                    val = ((ConstantTerm) right).getValue();
                if (Double.isNaN(val))
                    continue;

                float yPosition = pane.getYPositionAtPrice(val);
                // Tolerance in pixels: a line at y = 300 matches taps from y = 285 to y = 315.
                int TH = 15;
                if (yPosition + TH < point.y || yPosition - TH > point.y)
                    continue;

                float currDist = Math.abs(point.y - yPosition);
                // Strictly smaller, so when two lines are equally near the first one found is
                // kept.
                if (currDist < dist) {
                    dist = currDist;
                    priceAlarmSelector.selectedAlarm = alarm;
                    priceAlarmSelector.selectedAlarmLocationPoint = new PointF(point.x, yPosition);
                    priceAlarmSelector.conditionIndex = conditionIndex;
                    found = true;
                }
            }
        }
        if (found) {
            ContextPopup sibar = new ContextPopup(pane.getGraphView());
            ActionItem action = new ActionItem();
            action.setIcon(pane.getGraphView().getResources().getDrawable(R.drawable.cmenu_scale));
            action.setTitle("Modify");
            // Modify moves the point onto the line, opens the price alarm panel and switches the
            // selected graph view to PRICE. insideDismiss is set before dismissing so the dismiss
            // listener keeps the selection for the coming edit.
            action.setOnClickListener(v -> {
                if (priceAlarmSelector != null) {
                    this.point.x = priceAlarmSelector.selectedAlarmLocationPoint.x;
                    this.point.y = priceAlarmSelector.selectedAlarmLocationPoint.y;
                    chartView.showPriceAlarmPanel();
                    GraphView gv = chartView.getSelectedGraphView();
                    gv.setAlarmsGraphSelectorType(AlarmSelectorType.PRICE);
                    gv.invalidate();
                }
                insideDismiss = true;
                ((PopupWindow) action.getParent()).dismiss();
            });
            sibar.addActionItem(action);
            ActionItem deleteAction = new ActionItem();
            deleteAction.setIcon(pane.getGraphView().getResources().getDrawable(R.drawable.cmenu_remove));
            deleteAction.setTitle("Delete");
            // Delete removes only the tapped condition from a multi-condition alarm by committing
            // a rebuilt alarm; a single-condition alarm is deleted whole. The selection is then
            // cleared by the dismiss listener, because insideDismiss is still false.
            deleteAction.setOnClickListener(v -> {
                if (priceAlarmSelector != null) {
                    if (priceAlarmSelector.selectedAlarm.getConditions().size() > 1) {
                        AlarmCommitEntry entry = AlarmUtils.createAlarm(priceAlarmSelector.selectedAlarm, priceAlarmSelector.conditionIndex);
                        try {
                            AlarmsPlugin.Instance.commit(entry);
                        } catch (AlarmException e) {
                            MainHost.getInstance().showErrorDialog(e.getMessage());
                        }

                    } else {
                        AlarmsPlugin.Instance.deleteAlarm((ServerAlarmEntity) priceAlarmSelector.selectedAlarm);
                        MainHost.getInstance().showToast("Please wait...", 1, 2000);
                    }
                }
                ((PopupWindow) deleteAction.getParent()).dismiss();
            });
            sibar.addActionItem(deleteAction);
            sibar.setPopupTemplate(true);
            // Clears the selection on any dismissal not caused by Modify, then resets the flag so
            // the next popup starts clean.
            sibar.setOnDismissListener(() -> {
                if (!insideDismiss)
                    priceAlarmSelector = null;
                insideDismiss = false;
            });

            // The popup is anchored at the tap's x and the chosen line's y.
            if (priceAlarmSelector != null)
                if (priceAlarmSelector.selectedAlarmLocationPoint != null)
                    sibar.show(point.x, priceAlarmSelector.selectedAlarmLocationPoint.y);
        } else {
            priceAlarmSelector = null;
        }
        return found;
    }

    /**
     * True only for a non-main pane holding exactly one non-special indicator with exactly one
     * result series. In that case a touch anywhere in the pane picks that indicator.
     */
    private boolean isSinglePaneWithOneSeries(Pane gp) {
        if (gp != null) {
            if (gp.isMainPane())
                return false;
            List<AbstractIndicator> inds = gp.getAllIndicators(true);
            if (inds.size() == 1) {
                AbstractIndicator ind = inds.get(0);
                if (!ind.isSpecial()) {
                    if (ind.getResult().length == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Price span covered by 20 px of pane height. A pane showing 1.10 to 1.20 over 200 px gives
     * 0.10 / 200 × 20 = 0.01.
     */
    private double getMaxDistance(Pane gp) {
        double value = (gp.getMaxHigh() - gp.getMinLow()) / gp.getRect().height() * 20;
        return value;
    }

    /**
     * A series counts as hit when its value is strictly closer to the touch price than the 20-px
     * span.
     */
    private boolean isIndicatorSelected(Pane gp, double indValue, double price) {
        double maxDis = getMaxDistance(gp);
        return Math.abs(indValue - price) < maxDis;
    }

    /**
     * Scans the pane's graph objects for tools and keeps the one nearest to the point by its own
     * distance measure, accepting it only below 40. Exceptions are logged rather than propagated.
     */
    private IndicatorSelector findToolObjectAtPoint(PointF point, GraphView graphView) {
        IndicatorSelector ret = null;
        Pane pane = graphView.findPaneByPoint(point);
        if (pane == null)
            return null;
        try {
            // An index of -1 means the graph view places the point in no pane, so no tool is
            // searched.
            int idx = pane.getGraphView().findPaneIndexByPoint(point);

            if (idx != -1) {
                List<GraphObject> objects = pane.getGraphObjectList(true);
                double dist = Double.MAX_VALUE;
                AbstractTool tool = null;
                for (int i = 0; i < objects.size(); i++) {
                    GraphObject ob = objects.get(i);
                    if (ob.getObjectType() == GraphObject.GraphObjectType.Tool) {
                        AbstractTool obj = (AbstractTool) ob;
                        double t = obj.getDistanceByPoint(point, pane);
                        if (dist > t) {
                            dist = t;
                            tool = obj;
                        }
                    }
                }
                if (tool != null) {
                    if (dist < 40) {
                        ret = new ToolSelector();
                        ((ToolSelector) ret).setTool(tool);
                        ret.setDistance(dist);
                    }
                }
            }
        } catch (Exception e) {
            Logger.write(e);
        }
        return ret;

    }

    /**
     * Finds the nearest indicator series, then compares it with the nearest tool. Ties go to the
     * indicator, and either one wins when the other is absent.
     */
    private IndicatorSelector findIndicatorObjectAtPoint(PointF point, GraphView graphView) {
        IndicatorSelector ret = null;
        Pane pane = graphView.findPaneByPoint(point);
        if (pane == null)
            return null;
        if (isSinglePaneWithOneSeries(pane)) {
            List<AbstractIndicator> inds = pane.getAllIndicators(true);
            AbstractIndicator ind = inds.get(0);
            if (ind.checkAlarmSupport()) {
                if (ind != null) {
                    ret = new IndicatorSelector();
                    ret.setIndicator(ind);
                    // The series index is set to 0 only when channel 0 exists; otherwise the
                    // selector keeps its default index. A distance of 0 means a tool wins only if
                    // its distance is below 0.
                    if (ind.getChannel(0) != null) {
                        ret.setSeriesIndex(0);
                    }
                    ret.setDistance(0);
                }
            }
        } else {
            // The touch y gives the price to compare against, and the touch x gives the bar index
            // to read each series at.
            double value = pane.getPriceAtYPosition(point.y);
            int targetIndex = GraphUtil.findIndex(point, pane);
            double maxDis = getMaxDistance(pane);
            List<AbstractIndicator> indicators = pane.getAllIndicators(true);
            for (AbstractIndicator ind : indicators) {
                if (ind.checkAlarmSupport()) {
                    if (ind.getResult() != null && !ind.isSpecial()) {
                        for (int i = 0; i < ind.getResult().length; i++) {
                            DoubleList data = ind.getResult()[i];
                            int index = targetIndex;
                            // Displaced Ichimoku series are drawn shifted forward, so the bar
                            // under the finger is read back by the displacement: target 100 with
                            // displacement 26 reads index 74. Only positive displacements are
                            // applied.
                            if (ind instanceof Ichimoku) {
                                int gap = ((Ichimoku) ind).getDisplacement(i);
                                if (gap > 0)
                                    index = targetIndex - gap;
                            }
                            // Series with no value at that bar, including those shifted before
                            // index 0, are skipped.
                            if (index >= 0 && index < data.size()) {
                                double dataAtindex = data.get(index);
                                if (isIndicatorSelected(pane, dataAtindex, value)) {
                                    double curDis = Math.abs(dataAtindex - value);
                                    if (curDis <= maxDis) {
                                        // Across every series of every alarm-capable, non-special
                                        // indicator, the closest value wins; on an equal distance
                                        // the earlier series is kept.
                                        if (ret != null) {
                                            double lastDistance = ret.getDistance();
                                            if (lastDistance > curDis) {
                                                ret.setIndicator(ind);
                                                ret.setSeriesIndex(i);
                                                ret.setDistance(curDis);
                                            }
                                        } else {
                                            ret = new IndicatorSelector();
                                            ret.setIndicator(ind);
                                            ret.setSeriesIndex(i);
                                            ret.setDistance(curDis);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The tool replaces the indicator only when its distance is strictly smaller, and is
        // returned directly when no indicator matched.
        IndicatorSelector t = findToolObjectAtPoint(point, graphView);
        if (t != null) {
            if (ret != null) {
                double indicatorDistance = ret.getDistance();
                if (indicatorDistance > t.getDistance()) {
                    return t;
                }
            } else {
                return t;
            }
        } else {
            if (ret == null) {
                return null;
            }
        }
        return ret;
    }
}

/*
 * Callbacks a chart view uses to reach the screen that hosts it. They cover redrawing and clearing
 * selection, and reporting trading input such as price, stop loss, take profit and amount. They
 * also show or hide position panels by ticket, drive drawing tools and the magnifier, and set up
 * alarms through left and right terms. The rest switch layout templates and full-screen mode and
 * answer which view mode is active and whether info should be hidden.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.trading.api.Position;

public interface ChartViewDelegate
{
    public MainPane getMainPane();
    public void show();
    public void disableSubmit();
    public void enableSubmit();
    public void clearTradingComponentState();
    public void forceInvalidateAll();
    public void clearSelectionState();
    public void updateToolbarInfoIcon(boolean slowDown);
    public GraphView getSelectedGraphView();
    public void onTouchEvent(GraphView graphView);
    public void updateTradingView(GraphView graphView);
    /**
     * One of two changeTemplate overloads; this one also takes a double-pane flag.
     */
    public void changeTemplate(PaneLayout template, boolean doublePaneMod);
    public void hidePositionEditPanel(int ticket);
    public void showPositionEditPanel(int ticket);
    public void hidePositionModificationPanel(int ticket);
    public void showPositionModificationPanel(int ticket);
    public void onPriceChanged(double price);
    public void onSLChanged(double stopLoss);
    public void onTPChanged(double takeProfit);
    public void onAmountChanged(double amount);
    public void onPositionSelected(PositionEntity position);
    public ModificationMode getModificationMode();
    public void onOHLCCalculated(Pane mainPane);
    public float getRealtimePanelOverlapDistance();
    /**
     * The bitmap is passed together with a centre point measured within the view.
     */
    public void setMagnifierData(Bitmap magnifierData, float centerPointXInView, float centerPointYInView);
    public void showMagnifier();
    public void hideMagnifier();
    public void ensureToolsDrawingOFF();
    public void hideToolsEditPanel();
    public void showToolsEditPanel(AbstractTool abstractTool);
    public void updatePositionEditPanel(PositionEntity position, boolean updatePnl);
    public void updateTradesOverlay();
    public void showPriceAlarmPanel();
    public void resetPositionInfo(int ticket);
    public void updatePositionInfo(int ticket);
    public void updatePosition(Position position);
    public void changeFullScreenMode(boolean fullScreen);
    /**
     * Each term side pairs an alarm Term with the label to show for it.
     */
    public void setLeftTerm(Term term, String label);
    public void setRightTerm(Term term, String label);
    public void showIndicatorAlarmPanel();
    public void hideFloatingKeyboard();
    public void showFloatingKeyboard(EditText editText);
    public void restoreTemplate();
    public void changeToAlarmsMode();
    public void changeAIPipMeasureState(boolean fullScreen);
    public void changeTemplate(PaneLayout template);
    public void showAlarmsChoosePanel();

    public ChartViewMode getMode();
    public boolean shouldHideInfo();
}

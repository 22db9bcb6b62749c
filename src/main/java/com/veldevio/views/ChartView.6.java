package com.veldevio.views;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraphImpl;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.ModificationMode;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.ActionItem;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.ToolBar;

public class ChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {
	private MarketItem realtimeMarketItem;
	protected ChartViewMode mode = ChartViewMode.AdvancedTrading;

	protected ModificationMode modificationMode = ModificationMode.None;

	protected PaneLayout storedLayout = null;

	protected ImageButton btnCollapse;

	protected MainPane masterPane;
	protected LinearLayout toolPanelEdit;
	protected HorizontalScrollView toolbarContainer;
	private FrameLayout tabletToolbarContainer;

	protected ToolBar toolbar;

	protected ActionItem aiPipMeasure, aiCross, aiInfo;
	private LinearLayout realtimePanel;
	private TextView  tvSymbolName;
	private LinearLayout tradeManagePanel;
	private FloatingKeyboard keyboard;
	private TradesOverlay tradesOverlay;

	 /**
	  * On tablets this only clears the overlay's selected position and returns early, so no panel
	  * is shown and relocateActionsComponents is not reached.
	  */
	 @Override
    public void showPositionEditPanel(int posGraphID) {

        if (host.isTablet()) {
        	tradesOverlay.setSelectedPosition(null);
            return;
        }

        GraphView graph = getSelectedGraphView();
        // Only the currently selected graph may open the panel; a request from another graph ID
        // still relocates the action components below.
        if (graph.getGraphID() == posGraphID) {
            PositionEntity pos = getSelectedGraphView().getSelectedPosition();
            Log.d("aaxdsd", "SHOW POS " + pos.getTrailingStopOffset() + " " + pos.getCode());
            graph.clearSelectedTool();
            graph.setCrossHairActive(false);
            graph.setPipMeasureActive(false);
            // Crosshair, pip measure and any drawing tool are switched off first so they cannot
            // react to touches meant for the trade panel.
            ensureToolsDrawingOFF();
            // A trailing stop is recomputed only when the offset is positive and the stop loss is
            // set and a number. The new offset is the distance to the current price: 1.2050
            // against a stop of 1.2000 gives 0.0050.
            if (pos.getTrailingStopOffset() > 0 && !Double.isNaN(pos.getTrailingStopOffset()) && pos.getStopLoss() != 0.0 && !Double.isNaN(pos.getStopLoss())) {
                pos.setTrailingStopOffset(Math.abs(getCurrentPrice(false) - pos.getStopLoss()));
                updatePositionEditPanel(pos, true);
            } else {
                updatePositionEditPanel(pos, false);
            }
            // Submit starts disabled each time the panel is filled.
            disableSubmit();
            tradeManagePanel.setVisibility(View.VISIBLE);
            toolPanelEdit.setVisibility(View.GONE);
            toolbarContainer.setVisibility(View.GONE);
            tabletToolbarContainer.setVisibility(View.GONE);
        }
        relocateActionsComponents();
    }

    @Override
    public void hidePositionEditPanel(int posGraphID) {
        if (getSelectedGraphView().getGraphID() == posGraphID) {
            tradeManagePanel.setVisibility(View.GONE);
            ensureToolsDrawingOFF();
            toolbarContainer.setVisibility(View.VISIBLE);
            tabletToolbarContainer.setVisibility(View.VISIBLE);
        }
        relocateActionsComponents();
    }

    @Override
	public void ensureToolsDrawingOFF() {
		GraphView graph = getSelectedGraphView();

		aiCross.setActive(false);
		aiPipMeasure.setActive(false);
		if (graph.getToolDescriptor() != null) {
			graph.setToolDescriptor(null);
		}

		hideToolsEditPanel();
	}

	@Override
	public void clearSelectionState() {
		GraphView graph = getSelectedGraphView();
		modificationMode = ModificationMode.None;
		graph.setInSelectionMode(false);
		graph.setSelectionType(GraphView.ChartSelectionType.None);
		// postInvalidate lets the redraw be requested from any thread.
		graph.postInvalidate();
	}

	/**
	 * In both orientations the collapse button is hidden on tablets and shown on phones.
	 */
	protected void fixUI() {
		if (MainHost.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			if (host.isTablet())
				this.btnCollapse.setVisibility(View.GONE);
			else
				this.btnCollapse.setVisibility(View.VISIBLE);
		} else {
			if (host.isTablet()) {
				this.btnCollapse.setVisibility(View.GONE);
			} else {
				this.btnCollapse.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Item must not be null. A cached quote is shown at once, or an empty quote when none exists
	 * yet, before the live subscription starts.
	 */
	private void subscribeRealtime(MarketItem item) {
		PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(item.getName(), item.getFeedID());

		if (pq != null) {
			updateData(pq);
		} else {
			updateData(new PriceQuote(item.getFeedID(), item.getName()));
		}

		// Drop the subscription of the previously shown item
		if (realtimeMarketItem != null) {
			SubscriptionManager.Instance.unsubscribeRealTime(realtimeMarketItem.getName(),
					realtimeMarketItem.getFeedID());
		}
		realtimeMarketItem = item;
		SubscriptionManager.Instance.subscribeRealTime(item.getName(),
				item.getFeedID());

	}

	private void unsubscribeRealtime() {
		if (realtimeMarketItem != null) {
			SubscriptionManager.Instance.unsubscribeRealTime(realtimeMarketItem.getName(), realtimeMarketItem.getFeedID());
			// Clearing the field makes repeated calls do nothing.
			realtimeMarketItem = null;
		}
	}

	public void changeToChartMode() {
		ensureToolsDrawingOFF();
		mode = ChartViewMode.Chart;
		hideAlarmsPanel();
		fixUI();

		for (GraphPane gp : masterPane.getPaneList()) {
			GraphView gv = gp.getGraphView();
			gv.resetState();
			gv.removeAlarmGraph();
			gv.setDrawIndicators(true);
			gv.setDrawTools(true);
			gv.doLayout();
		}
		
		resetIndicatorAlarmTerms();

		// The layout saved on entering trading mode is applied back once and then forgotten.
		if (storedLayout != null) {
			changeTemplate(storedLayout, false);
			storedLayout = null;
		}

		showHeader();

		toolbarContainer.setVisibility(View.VISIBLE);
		tabletToolbarContainer.setVisibility(View.VISIBLE);
		toolPanelEdit.setVisibility(View.GONE);
		realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
		tradeManagePanel.setVisibility(View.GONE);
		tradesOverlay.setVisibility(View.GONE);
		tradesOverlay.setEnabled(false);
		tradesOverlay.clear();
		hideFloatingKeyboard();

		invalidateAllScreens();
	}

	protected void changeToTradingMode() {
		ensureToolsDrawingOFF();
		mode = ChartViewMode.AdvancedTrading;
		hideAlarmsPanel();
		fixUI();

		for (GraphPane gp : masterPane.getPaneList()) {
			GraphView gv = gp.getGraphView();
			gv.resetState();
			gv.removeAlarmGraph();
			gv.setDrawIndicators(true);
			gv.setDrawTools(true);
			gv.doLayout();
		}
		
		resetIndicatorAlarmTerms();
		// Saved only when empty, so entering trading mode again keeps the layout from before the
		// first entry.
		if (storedLayout == null) {
			storedLayout = masterPane.getLayout();
		}

		GraphView g = getSelectedGraphView();

		tvSymbolName.setText(g.getSymbolDisplayName());

		realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
		tradeManagePanel.setVisibility(View.GONE);
		keyboard.setVisibility(View.GONE);
		
		// The trades overlay is enabled only when that saved layout is a single cell.
		if(storedLayout == PaneLayout.SingleCell && mode == ChartViewMode.AdvancedTrading) {
			tradesOverlay.setVisibility(View.VISIBLE);
			tradesOverlay.setEnabled(true);
		} else {
			tradesOverlay.setVisibility(View.GONE);
			tradesOverlay.setEnabled(false);
		}
		
		tradesOverlay.setGraphView(g);

		
		showHeader();

		toolbarContainer.setVisibility(View.VISIBLE);
		tabletToolbarContainer.setVisibility(View.VISIBLE);

		toolPanelEdit.setVisibility(View.GONE);
		hideFloatingKeyboard();

		invalidateAllScreens();
	}

	@Override
	public void changeToAlarmsMode() {
		ensureToolsDrawingOFF();
		mode = ChartViewMode.Alarms;
		showAlarmsPanel();
		fixUI();

		for (GraphPane gp : masterPane.getPaneList()) {
			GraphView gv = gp.getGraphView();
			gv.resetState();
			gv.setDrawIndicators(true);
			gv.setDrawTools(true);
			gv.doLayout();
		}

		// The saved layout is restored before the alarm graphs are attached. The pane list is read
		// again afterwards, so panes of the restored layout get an AlarmGraphImpl each.
		if (this.storedLayout != null) {
			this.changeTemplate(storedLayout, false);
			this.storedLayout = null;
		}

		for (GraphPane gp : getMainPane().getPaneList()) {
			gp.getGraphView().setAlarmGraph(new AlarmGraphImpl(this));
		}

		hideHeader();

		toolbarContainer.setVisibility(View.GONE);
		tabletToolbarContainer.setVisibility(View.GONE);
		realtimePanel.setVisibility(View.GONE);
		tradeManagePanel.setVisibility(View.GONE);
		tradesOverlay.setVisibility(View.GONE);
		tradesOverlay.setEnabled(false);
		hideFloatingKeyboard();

		invalidateAllScreens();
	}

	@Override
	public void updateToolbarInfoIcon(boolean state) {
		// aiInfo may not be set, so the call is skipped then.
		if (aiInfo != null) {
			aiInfo.setActive(state);
		}
	}

	protected void applyToolbarUI() {
		if (host.isTablet()) {
			// A view can have only one parent, so the toolbar is detached from its current parent
			// before being added to the tablet container, 50 dip wide at full height.
			ViewGroup vg = (ViewGroup) toolbar.getParent();
			vg.removeView(toolbar);
			tabletToolbarContainer.addView(toolbar);
			FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams((int)MainHost.getDIPSize(50.0f), ViewGroup.LayoutParams.MATCH_PARENT);
			toolbar.setLayoutParams(llp);
		}
	}
}

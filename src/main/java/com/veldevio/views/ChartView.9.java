package com.veldevio.views;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.alarms.AlarmException;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraph;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.PathDataConstants;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.tradeinterceptormobile.views.ToolPropertiesView;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.ActionItem;
import com.veldevio.components.CircleTextView;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.Popup;
import com.veldevio.components.PricePanelLine;
import com.veldevio.components.Wheel;
import com.veldevio.utils.UIHelper;
import java.util.List;

/**
 * This is the chart screen: panes, drawing tools, alarms, the wheel and timeframe pickers, and the
 * buy and sell trading panels with the trades overlay.
 */
public class ChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    private enum TradingPanelMode {
        SELL,
        BUY;
    }

    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    private boolean doRealocateWheel = true;
    private boolean firstInit = true;
    /**
     * This default matches the GREATER_THAN_EQ item offered in the condition popup.
     */
    private AlarmCondition.AlarmRelation relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;

    /**
     * This wires every listener and button handler. All referenced views must already be assigned
     * before it is called, or the handlers will fail.
     */
    protected void addListeners() {
        MainHost.getInstance().addOrientationChangedListener(orientation -> {
            // The UI is rebuilt for the new orientation before the realtime parts are applied on
            // top.
            updateUI(orientation, false);
            applyRealtimeUI();
        });
        ServerTradingPlugin.Instance.addAccountLoggedOnListener(impl -> {
            // Visibility is set before the null check, so a null account, such as after logging
            // off, always hides the gym item. It shows only on phones whose account market type is
            // neither 1 nor 2.
            if (!host.isTablet() && impl != null && impl.getAccountMarketType() != 2 && impl.getAccountMarketType() != 1) {
                aiGym.getRelatedView().setVisibility(View.VISIBLE);
            } else {
                aiGym.getRelatedView().setVisibility(View.GONE);
            }
            if (impl == null) {
                return;
            }
            // For EQ accounts, the toolbar actions are rebuilt only on an SA feed, and trading
            // actions are always disabled. Every other account type enables them.
            if (impl.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
                if (ApplicationHost.isSAFeed()) {
                    createToolBarActions();
                }
                disableTradingActions();
                return;
            }
            // This path is reached only for a non-null account that is not EQ.
            enableTradingActions();
        });
        ServerTradingPlugin.Instance.addPositionChangedListener(new PositionChangedListener() {
            @Override
            public void Action(PositionEntity position) {
                tradesOverlay.onPositionChanged(position);
            }
        });
        ServerTradingPlugin.Instance.addPositionClosedListener(entity -> {
            tradesOverlay.positionClosed(entity);
            // Every pane whose graph has the closed position selected loses that selection, not
            // just the active pane.
            for (GraphPane pane : masterPane.getPaneList()) {
                GraphView graphView = pane.getGraphView();
                if (entity.equals(graphView.getSelectedPosition())) {
                    graphView.setSelectedPosition(null);
                }
            }
        });
        // The collapse runs only after checkForTradeModification lets it proceed. Pending overlay
        // edits are discarded only in AdvancedTrading mode.
        btnCollapse.setOnClickListener(view -> checkForTradeModification(() -> {
            if (mode == ChartViewMode.AdvancedTrading) {
                tradesOverlay.discard();
            }
            clearTradingComponentState();
            backButtonAction();
        }));
        pricePanel.setInvestActionListener(view -> {
            // With no current market item, the invest action does nothing.
            MarketItem currentMarketItem = getSelectedGraphView().getCurrentMarketItem();
            if (currentMarketItem != null) {
                if (!currentMarketItem.isTradable()) {
                    String s = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), currentMarketItem.getDisplayName());
                    host.showInfoDialog(s, Localizer.getValue("WARNING", "Warning"), null);
                    return;
                }
                if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(ApplicationHost.getPreferredFeed())) {
                    UIHelper.checkForPotentialDeposit(() -> show(), () -> TradingViewEQ.show(currentMarketItem, false, () -> show()));
                }
            }
        });
        btnSearch.setOnClickListener(view -> checkForTradeModification(() -> {
            List<FeedInfo> feeds = DataRepository.getFeeds();
            // The symbol list shows only the first feed's items. Without feeds, the search button
            // does nothing.
            if (feeds != null && feeds.size() > 0) {
                ChangeSymbolView view1 = new ChangeSymbolView(host, null);
                view1.setBackButtonClickListener(() -> show());
                view1.setSelectionListener(item2 -> ApplicationDataStorage.getChartView().show(item2.getFeedID(), item2.getName()));
                view1.show(DataRepository.getMarketItemsList(feeds.get(0)));
            }
        }));
        btnToolCopy.setOnClickListener(view -> getSelectedGraphView().copySelectedTool());
        btnToolLock.setOnClickListener(view -> {
            // The returned state chooses between the two button colors.
            boolean toggleSelectedToolLockState = getSelectedGraphView().toggleSelectedToolLockState();
            GraphicUtils.updateToolBarButtonState(btnToolLock, "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z", PathDataConstants.ICON_SIZE, toggleSelectedToolLockState ? -65536 : StyleRepository.AppTemplate.getTextColor());
        });
        btnToolVisible.setOnClickListener(view -> {
            boolean toggleSelectedToolVisibleState = getSelectedGraphView().toggleSelectedToolVisibleState();
            GraphicUtils.updateToolBarButtonState(btnToolVisible, "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.250 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z".replace("S5.250", "S5.25"), PathDataConstants.ICON_SIZE, toggleSelectedToolVisibleState ? StyleRepository.AppTemplate.getTextColor() : -65536);
        });
        btnToolSettings.setOnClickListener(view -> {
            AbstractTool selectedTool = getSelectedGraphView().getSelectedTool();
            if (selectedTool != null) {
                ToolPropertiesView view1 = new ToolPropertiesView(host, null);
                view1.setBackButtonVisibility(!host.isTablet());
                view1.setBackButtonClickListener(() -> show());
                view1.show(selectedTool);
            }
        });
        btnToolRemove.setOnClickListener(view -> {
            getSelectedGraphView().removeSelectedTool();
            // Drawing is switched off after a removal so the next touch does not start a new tool.
            ensureToolsDrawingOFF();
        });
        btnToolRemoveAll.setOnClickListener(view -> MainHost.getInstance().showInfoDialog(
                Localizer.getValue("CHART_DELETE_ALL_TOOLS_QUESTION", "Are you sure you want to remove all tools?"),
                Localizer.getValue("QUESTION", "Question"),
                Localizer.getValue("YES", "Yes"),
                (dialog, which) -> {
                    getSelectedGraphView().toolRemoveAll();
                    // This runs only when the user confirms with Yes. No leaves the tools
                    // untouched.
                    ensureToolsDrawingOFF();
                },
                Localizer.getValue("NO", "No"),
                null));
        btnAddPriceAlarm.setOnClickListener(view -> {
            // Price selection is enabled on all panes. It is reset to NONE on Done, on cancel and
            // when the term type panel closes.
            showPriceAlarmPanel();
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.PRICE);
            }
        });
        btnAddIndicatorAlarm.setOnClickListener(view -> showIndicatorAlarmPanel());
        btnPriceAlarmsDone.setOnClickListener(view -> {
            showAlarmsChoosePanel();
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
        });
        btnIndicatorAlarmsAlarmsToolbarCancel.setOnClickListener(view -> {
            // The terms are cleared before returning, so a cancelled expression does not carry
            // over into the next indicator alarm.
            resetIndicatorAlarmTerms();
            showAlarmsChoosePanel();
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
        });
        btnAlarmsToolbarClose.setOnClickListener(view -> changeToMode(ChartViewMode.Chart));
        // These three items are created once and reused every time the condition popup opens.
        final ActionItem item = new ActionItem();
        item.setTextGravity(Gravity.CENTER);
        item.setTitle(AlarmCondition.AlarmRelation.LESS_THAN_EQ.getNotation());
        item.setOnClickListener(view -> {
            setRelation(AlarmCondition.AlarmRelation.LESS_THAN_EQ);
            btnCondition.setText(item.getTitle());
            ((PopupWindow) item.getParent()).dismiss();
        });
        aiCrossover = new ActionItem();
        aiCrossover.setTextGravity(Gravity.CENTER);
        aiCrossover.setTitle(Localizer.getValue("CROSSOVER", "Crossover"));
        aiCrossover.setOnClickListener(view -> {
            setRelation(AlarmCondition.AlarmRelation.CROSSOVER);
            // Crossover shows its localized label, while the other two relations show their
            // notation.
            btnCondition.setText(Localizer.getValue("CROSSOVER", "Crossover"));
            ((PopupWindow) aiCrossover.getParent()).dismiss();
        });
        final ActionItem item1 = new ActionItem();
        item1.setTextGravity(Gravity.CENTER);
        item1.setTitle(AlarmCondition.AlarmRelation.GREATER_THAN_EQ.getNotation());
        item1.setOnClickListener(view -> {
            setRelation(AlarmCondition.AlarmRelation.GREATER_THAN_EQ);
            btnCondition.setText(item1.getTitle());
            ((PopupWindow) item1.getParent()).dismiss();
        });
        btnCondition.setOnClickListener(view -> {
            Popup qaPopup = new Popup(view, false, false);
            qaPopup.addActionItem(item);
            qaPopup.addActionItem(aiCrossover);
            qaPopup.addActionItem(item1);
            qaPopup.setAnimStyle(3);
            qaPopup.show();
        });
        // The selector type from the current index and the LEFT term side are applied to every
        // pane. The right term button below does the same with RIGHT.
        btnLeftTerm.setOnClickListener(view -> {
            AlarmGraph.AlarmSelectorType selectorType = getSelectorTypeByIndex();
            for (GraphPane pane : masterPane.getPaneList()) {
                GraphView graphView = pane.getGraphView();
                graphView.setAlarmsGraphSelectorType(selectorType);
                graphView.setAlarmsGraphTermSelectorType(AlarmGraph.AlarmTermSelectorType.LEFT);
            }
            showIndicatorAlarmTermTypePanel();
        });
        btnRightTerm.setOnClickListener(view -> {
            AlarmGraph.AlarmSelectorType type1 = getSelectorTypeByIndex();
            for (GraphPane pane : masterPane.getPaneList()) {
                GraphView graphView = pane.getGraphView();
                graphView.setAlarmsGraphSelectorType(type1);
                graphView.setAlarmsGraphTermSelectorType(AlarmGraph.AlarmTermSelectorType.RIGHT);
            }
            showIndicatorAlarmTermTypePanel();
        });
        rpTermType.setOnItemClickListener(position -> {
            AlarmGraph.AlarmSelectorType type = AlarmGraph.AlarmSelectorType.NONE;
            // Any position other than 0, 1 or 2 leaves the selector at NONE.
            switch (position) {
                case 0:
                    type = AlarmGraph.AlarmSelectorType.VALUE;
                    break;
                case 1:
                    type = AlarmGraph.AlarmSelectorType.INDICATOR;
                    break;
                case 2:
                    type = AlarmGraph.AlarmSelectorType.CLOSE_PRICE;
                    break;
            }
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setAlarmsGraphSelectorType(type);
            }
        });
        btnCloseIndicatorAlarmTermTypePanel.setOnClickListener(view -> {
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
            showIndicatorAlarmPanel();
        });
        btnIndicatorAlarmsAlarmsToolbarSave.setOnClickListener(view -> {
            if (leftTerm == null) {
                host.showInfoDialog(Localizer.getValue("ALARMS_NO_LEFT_TERM", "Please select Left Expression"),
                        Localizer.getValue("ERROR", "Error"), null);
                return;
            }
            if (rightTerm == null) {
                host.showInfoDialog(Localizer.getValue("ALARMS_NO_RIGHT_TERM", "Please select Right Expression"),
                        Localizer.getValue("ERROR", "Error"), null);
                return;
            }
            // An alarm needs a left and a right term, and at least one of them must not be a
            // constant.
            if (leftTerm instanceof ConstantTerm && rightTerm instanceof ConstantTerm) {
                host.showInfoDialog(Localizer.getValue("ALARMS_INVALID_EXPRESSION", "Invalid Expression"),
                        Localizer.getValue("ERROR", "Error"), null);
                return;
            }
            AlarmCommitEntry entry = AlarmUtils.createAlarm(relation, leftTerm, rightTerm);
            try {
                // A failed commit shows the error, but the panel still returns to the chooser and
                // the terms are reset. The entered expression is therefore not kept for a retry.
                AlarmsPlugin.Instance.commit(entry);
            } catch (AlarmException e) {
                MainHost.getInstance().showErrorDialog(e.getMessage());
            }
            showAlarmsChoosePanel();
            resetIndicatorAlarmTerms();
        });
        sellPanel.setOnClickListener(view -> {
            final GraphView selectedGraphView = getSelectedGraphView();
            if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(selectedGraphView.getCurrentFeedId())) {
                UIHelper.checkForPotentialDeposit(() -> show(), () -> {
                    if (host.isTablet()) {
                        TradingWrapView.showNewTradingWindow(host, selectedGraphView.getCurrentMarketItem(), TradingView.Mode.SELL, selectedGraphView);
                    } else {
                        // On phones, the Square and 1x2 layouts are switched to a single cell
                        // before the trading panel opens.
                        if (!MainHost.getInstance().isTablet() && (masterPane.getLayout() == PaneLayout.Square || masterPane.getLayout() == PaneLayout.ExplicitColRow1x2)) {
                            changeTemplate(PaneLayout.SingleCell);
                        }
                        if (mode != ChartViewMode.AdvancedTrading) {
                            changeToMode(ChartViewMode.AdvancedTrading);
                        }
                        MainHost.getInstance().runOnUiThread(() -> {
                            // If the graph view is not ready, the buy or sell click is dropped and
                            // the trading panel mode stays unchanged.
                            if (selectedGraphView.isReady) {
                                tradingPanelMode = TradingPanelMode.SELL;
                                triggerUpdateDataForTradingComponent();
                                tradesOverlay.onSellClicked();
                            }
                        });
                    }
                });
            } else if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
                host.onTradingAction(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        MainHost.getInstance().dismissOverlayPanel();
                        return;
                    }
                    show();
                });
            }
        });
        buyPanel.setOnClickListener(view -> {
            final GraphView selectedGraphView = getSelectedGraphView();
            if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(selectedGraphView.getCurrentFeedId())) {
                UIHelper.checkForPotentialDeposit(() -> show(), () -> {
                    if (host.isTablet()) {
                        TradingWrapView.showNewTradingWindow(host, selectedGraphView.getCurrentMarketItem(), TradingView.Mode.BUY, selectedGraphView);
                    } else {
                        if (!MainHost.getInstance().isTablet() && (masterPane.getLayout() == PaneLayout.Square || masterPane.getLayout() == PaneLayout.ExplicitColRow1x2)) {
                            changeTemplate(PaneLayout.SingleCell);
                        }
                        if (mode != ChartViewMode.AdvancedTrading) {
                            changeToMode(ChartViewMode.AdvancedTrading);
                        }
                        MainHost.getInstance().runOnUiThread(() -> {
                            if (selectedGraphView.isReady) {
                                tradingPanelMode = TradingPanelMode.BUY;
                                triggerUpdateDataForTradingComponent();
                                tradesOverlay.onBuyClicked();
                            }
                        });
                    }
                });
            } else if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
                host.onTradingAction(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        MainHost.getInstance().dismissOverlayPanel();
                        return;
                    }
                    show();
                });
            }
        });
        slPanel.setOnClickListener(view -> tradesOverlay.onSLClicked(false));
        tpPanel.setOnClickListener(view -> tradesOverlay.onTPClicked());
        btnSubmit.setOnClickListener(view -> tradesOverlay.submit());
        btnDiscard.setOnClickListener(view -> checkForTradeModification(() -> {
            // The selection is read before discard and clear run. It is then looked up again by
            // account and id, so the overlay is given the plugin's current entity rather than the
            // edited one. If nothing was selected, nothing is reselected.
            final PositionEntity selectedPosition = tradesOverlay.getSelectedPosition();
            tradesOverlay.discard();
            clearTradingComponentState();
            if (selectedPosition != null) {
                PositionEntity positionById = ServerTradingPlugin.Instance.getPositionById(
                        selectedPosition.getAccount(),
                        selectedPosition.getPositionId());
                tradesOverlay.setSelectedPosition(positionById);
            }
        }));
        keyboard.setDragTouchListener((view, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // These are offsets from the touch point to the keyboard's top-left corner,
                    // captured once per gesture and reused on every MOVE.
                    dX = keyboard.getX() - event.getRawX();
                    dY = keyboard.getY() - event.getRawY();
                    lastAction = MotionEvent.ACTION_DOWN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The stored offset keeps the finger at the same point on the keyboard while
                    // dragging. Both axes are clamped so the keyboard stays inside this view. For
                    // example, with a view height of 1000, a keyboard height of 300, a raw Y of
                    // 950 and a dY of -50, the result of 900 is clamped to 700.
                    keyboard.setY(Math.max(0, Math.min(event.getRawY() + dY, getHeight() - keyboard.getHeight())));
                    keyboard.setX(Math.max(0, Math.min(event.getRawX() + dX, getWidth() - keyboard.getWidth())));
                    lastAction = MotionEvent.ACTION_MOVE;
                    break;
                // Every action other than DOWN and MOVE returns false, so the listener does not
                // consume it.
                default:
                    return false;
            }
            return true;
        });
        keyboard.setKeyEventListener(event -> {
            // With no bound input, key events from the floating keyboard are dropped.
            if (keyboardBoundInput != null)
                keyboardBoundInput.dispatchKeyEvent(event);
        });
        btnWheel.setOnClickListener(view -> {
            if(host.isTablet() || DataRepository.isWheel) {
                doRealocateWheel = true;

                // The wheel is laid out once with the current measured size. It is laid out again
                // 200 ms later, after the requested layout pass has had time to run, and the flag
                // is raised after each of these calls.
                requestLayout();
                showWheel();
                layoutWheel(getMeasuredWidth(), getMeasuredHeight());
                doRealocateWheel = true;
                postDelayed(() -> {
                    layoutWheel(getMeasuredWidth(), getMeasuredHeight());
                    doRealocateWheel = true;
                }, 200);
            }
            else
            {
                // Phones without the wheel setting use the standard drawer instead.
                showStandardDrawer();

            }
        });
        saTimeframe.setOnClickListener(view -> {
            final ActionItem aiUser = new ActionItem();
            aiUser.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser.setTitle(TimeframeInfo.rfpToSAFullName(1));
            aiUser.setOnClickListener(view1 -> {
                // The second argument is the same value that gives the item its title.
                updateTimeframe(1, 1);
                ((PopupWindow) aiUser.getParent()).dismiss();

            });
            final ActionItem aiUser0 = new ActionItem();
            aiUser0.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser0.setTitle(TimeframeInfo.rfpToSAFullName(2));
            aiUser0.setOnClickListener(view1 -> {
                updateTimeframe(4, 2);
                ((PopupWindow) aiUser0.getParent()).dismiss();

            });
            final ActionItem aiUser1 = new ActionItem();
            aiUser1.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser1.setTitle(TimeframeInfo.rfpToSAFullName(3));
            aiUser1.setOnClickListener(view1 -> {
                updateTimeframe(9, 3);
                ((PopupWindow) aiUser1.getParent()).dismiss();
            });
            final ActionItem aiUser5 = new ActionItem();
            aiUser5.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser5.setTitle(TimeframeInfo.rfpToSAFullName(5));
            aiUser5.setOnClickListener(view1 -> {
                updateTimeframe(9, 5);
                ((PopupWindow) aiUser5.getParent()).dismiss();

            });
            final ActionItem aiUser2 = new ActionItem();
            aiUser2.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser2.setTitle(TimeframeInfo.rfpToSAFullName(4));
            aiUser2.setOnClickListener(view1 -> {
                updateTimeframe(9, 4);
                ((PopupWindow) aiUser2.getParent()).dismiss();

            });
            final ActionItem aiUser3 = new ActionItem();
            aiUser3.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser3.setTitle(TimeframeInfo.rfpToSAFullName(6));
            aiUser3.setOnClickListener(view1 -> {
                updateTimeframe(10, 6);
                ((PopupWindow) aiUser3.getParent()).dismiss();

            });
            final ActionItem aiUser4 = new ActionItem();
            aiUser4.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser4.setTitle(TimeframeInfo.rfpToSAFullName(7));
            aiUser4.setOnClickListener(view1 -> {
                updateTimeframe(10, 7);
                ((PopupWindow) aiUser4.getParent()).dismiss();
            });
            final Popup qaPopup = new Popup(view, false, host.isTablet());
            // The entry matching the selected graph's override interval is shown as selected.
            qaPopup.setSelectedText(TimeframeInfo.rfpToSAFullName(getSelectedGraphView().getTimeframeData().getOverrideTimeInterval()));
            qaPopup.setTitle(Localizer.getValue("CHART_TIMEFRAME_RANGE", "Range"));
            qaPopup.addActionItem(aiUser);
            qaPopup.addActionItem(aiUser0);
            qaPopup.addActionItem(aiUser1);

            // The items appear in the order they are added, so this item, titled from 5, sits
            // between the ones titled from 3 and 4.
            qaPopup.addActionItem(aiUser5);

            qaPopup.addActionItem(aiUser2);
            qaPopup.addActionItem(aiUser3);
            qaPopup.addActionItem(aiUser4);
            qaPopup.setAnimStyle(3);
            qaPopup.setPopupTemplate(true);
            qaPopup.show();
        });
        btnWheelInterval.setOnClickListener(view -> hideWheel());

        wheel.setOnItemSelectedListener((view, s) -> tvInterval.setText(s));
        wheel.setOnRotationFinishedListener(view -> {
            // the first rotation event comes from the initial wheel setup, not from the user
            if (firstInit) {
                firstInit = false;
                return;
            }
            Object data = ((CircleTextView) view).getData();
            if (data instanceof TimeframeInfo) {
                TimeframeInfo info = (TimeframeInfo) data;
                GraphView selectedGraphView = getSelectedGraphView();
                TimeframeData timeframeData = selectedGraphView.getTimeframeData();
                timeframeData.setTimeframeInfo(info);
                selectedGraphView.setTimeframeData(timeframeData);
                changeTimeframe(info, timeframeData.getTimescaleVariantType(), timeframeData.getPriceType());
            }
        });
        btnPositions.setOnClickListener(view -> {
            boolean hasPosition = false;
            AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
            if (account != null) {
                MarketItem currentMarketItem = getSelectedGraphView().getCurrentMarketItem();
                // A position matches when its code and feed equal the item's name and feed id,
                // ignoring case.
                for (PositionEntity entity : account.getActivePositions()) {
                    if (entity.getCode().equalsIgnoreCase(currentMarketItem.getName()) && entity.getFeed().equalsIgnoreCase(currentMarketItem.getFeedID())) {
                        hasPosition = true;
                        break;
                    }
                }
            }
            // This toggles between AdvancedTrading and Chart, stores the matching visibility flag,
            // and then persists the settings. The toast depends on whether a matching position was
            // found.
            if (mode == ChartViewMode.AdvancedTrading) {
                changeToMode(ChartViewMode.Chart);
                DataRepository.chartShowPositions = false;

                if (hasPosition) {
                    host.showToast(Localizer.getValue("CHART_POSITION_HIDDEN", "Your open positions and pending orders are now hidden in this chart."), Toast.LENGTH_LONG, 2000);
                } else {
                    host.showToast(Localizer.getValue("CHART_NO_POSITION", "You have no open positions and pending orders for this instrument."), Toast.LENGTH_LONG, 2000);
                }
            } else {
                changeToMode(ChartViewMode.AdvancedTrading);
                DataRepository.chartShowPositions = true;

                if (hasPosition) {
                    host.showToast(Localizer.getValue("CHART_POSITION_VISIBLE", "Your open positions and pending orders are now visible in this chart."), Toast.LENGTH_LONG, 2000);
                } else {
                    host.showToast(Localizer.getValue("CHART_NO_POSITION", "You have no open positions and pending orders for this instrument."), Toast.LENGTH_LONG, 2000);
                }
            }
            DataRepository.storeSettings();
        });
        btnFullScreen.setOnClickListener(v -> {
            if (MainHost.getInstance().isInFullScreen())
                changeFullScreenMode(false);
            else
                changeFullScreenMode(true);
        });

        btnSaTrading.setOnClickListener(view -> {
            MarketItem currentMarketItem = getSelectedGraphView().getCurrentMarketItem();
            // An untradable instrument only shows a warning and does not reach the account check.
            if (!currentMarketItem.isTradable()) {
                String s = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), currentMarketItem.getDisplayName());
                host.showInfoDialog(s, Localizer.getValue("WARNING", "Warning"), null);
                return;
            }
            if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(currentMarketItem.getFeedID())) {
                // TradingViewEQ opens only after the deposit check passes. Both paths return to
                // this view through show().
                UIHelper.checkForPotentialDeposit(() -> show(), () -> TradingViewEQ.show(currentMarketItem, () -> show()));
            } else if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
                host.onTradingAction(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        MainHost.getInstance().dismissOverlayPanel();
                        return;
                    }
                    show();
                });
            }
        });
    }

    protected ActionItem aiGym;
    private ImageButton btnSearch;
    protected ActionItem aiCrossover;
    /**
     * Drag offsets are set on ACTION_DOWN and read on each ACTION_MOVE.
     */
    float dX;
    float dY;
    int lastAction;
    private EditText keyboardBoundInput;
    private Term leftTerm;
    private Term rightTerm;
    /**
     * This is set by the buy or sell click just before the trading component is refreshed.
     */
    private TradingPanelMode tradingPanelMode;
    private PricePanelLine pricePanel;
    private TradesOverlay tradesOverlay;
    private ImageButton btnPositions;
    private ImageButton btnFullScreen;
    protected MainPane masterPane;
    protected ImageButton btnToolCopy;
    protected ImageButton btnToolLock;
    protected ImageButton btnToolVisible;
    protected ImageButton btnToolSettings;
    protected ImageButton btnToolRemove;
    protected ImageButton btnToolRemoveAll;
    private FloatingKeyboard keyboard;
    protected ImageButton btnCollapse;
    private LinearLayout saTimeframe;
    private Wheel wheel;
    private Button btnWheel;
    private ImageView btnWheelInterval;
    private TextView tvInterval;
    protected Button btnAddPriceAlarm;
    protected Button btnAddIndicatorAlarm;
    protected Button btnPriceAlarmsDone;
    protected Button btnLeftTerm;
    protected Button btnCondition;
    protected Button btnRightTerm;
    protected Button btnAlarmsToolbarClose;
    protected Button btnIndicatorAlarmsAlarmsToolbarSave;
    protected Button btnIndicatorAlarmsAlarmsToolbarCancel;
    protected RadioPanel rpTermType;
    protected Button btnCloseIndicatorAlarmTermTypePanel;
    private Button btnSaTrading;
    private LinearLayout sellPanel;
    private LinearLayout buyPanel;
    private LinearLayout tpPanel;
    private LinearLayout slPanel;
    private Button btnDiscard;
    private Button btnSubmit;

}

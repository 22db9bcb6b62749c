/*
 * A full-screen panel for placing, modifying or partially closing a trade on one market item, with
 * a small chart beside a form view. The static show methods build the wrapper through
 * createTradingWrapView, which stores the item and calls activate to register position and quote
 * listeners and subscribe to real-time prices. One create*Window method then puts a
 * SimpleChartView in graphViewHost and a form view in tradingHost. For new and modify windows it
 * wires the two so that an edit on either side is pushed to the other. hide() runs deactivate,
 * which unsubscribes, clears the item and releases the child views, then dismisses the panel.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionClosedListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.PositionSide;
import com.veldevio.views.interfaces.PositionValueChanged;

import java.text.DecimalFormat;

public class TradingWrapView extends SingleItemView implements Hideable, Template, LocalizedView {

    /**
     * A sentinel meaning the chart is not tied to an existing graph. createNewTradingWindow checks
     * for it to choose the one-argument SimpleChartView constructor.
     */
    public final static int NO_LINKED_GRAPH_ID = -1;

    private MarketItem marketItem;
    private FrameLayout tradingHost;
    private View separator;
    private FrameLayout graphViewHost;
    private SimpleChartView chart;
    private TradingView tradingView;
    private TradingModifyView tradingModifyView;
    private TradingPartialView tradingPartialView;
    /**
     * Set in activate from the item's decimal precision, or for 5 decimals when no item is set.
     */
    protected DecimalFormat priceFormatter;
    protected int decimals;

    /**
     * The three child lookups must come before applyTemplate, because applyTemplate colours the
     * separator found here.
     */
    public TradingWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_tradingwrapview, this);

        tradingHost = (FrameLayout) this.findViewById(R.id.tradinghost);
        separator = this.findViewById(io.nordario.core.R.id.separator);
        graphViewHost = (FrameLayout) this.findViewById(R.id.graphviewhost);

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        separator.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
    }

    @Override
    public void applyLocalization() {
    }

    private void addListeners() {
    }

    public void setMarketItem(MarketItem marketItem) {
        this.marketItem = marketItem;
    }


    /**
     * Deactivates before dismissing, so subscriptions and child views are released while the panel
     * is still shown. Afterwards marketItem is null.
     */
    @Override
    public void hide() {
        deactivate();
        host.dismissFullscreenPanel();
    }

    /**
     * With no market item, only the default 5-decimal formatter is set. No listeners are added and
     * nothing is subscribed, which matches deactivate's guard.
     */
    @Override
    public void activate() {
        if (marketItem != null) {
            ServerTradingPlugin.Instance.addPositionChangedListener(positionChangedListener);
            ServerTradingPlugin.Instance.addPositionClosedListener(positionClosedListener);
            SubscriptionManager.Instance.addRealtimeListener(priceQuoteListener);
            // The subscription is keyed by the item's name and feed id. deactivate must pass the
            // same pair to unsubscribe.
            SubscriptionManager.Instance.subscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            priceFormatter = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
            decimals = marketItem.getDecimalPrecision();
        } else {
            priceFormatter = Localizer.getDecimalFormat(5);
            decimals = 5;
        }
    }

    /**
     * Runs only while marketItem is set, and clears it at the end. A second call, for example from
     * a later hide, therefore does nothing.
     */
    @Override
    public void deactivate() {
        if (marketItem != null) {
            ServerTradingPlugin.Instance.removePositionChangedListener(positionChangedListener);
            ServerTradingPlugin.Instance.removePositionClosedListener(positionClosedListener);
            SubscriptionManager.Instance.removeRealtimeListener(priceQuoteListener);
            SubscriptionManager.Instance.unsubscribeRealTime(marketItem.getName(), marketItem.getFeedID());
            marketItem = null;
            disposeViewState();
        }
    }

    private PositionChangedListener positionChangedListener = new PositionChangedListener() {
        @Override
        public void Action(PositionEntity position) {

        }
    };

    private PositionClosedListener positionClosedListener = entity -> {
    };

    private SubscriptionManager.PriceQuoteListener priceQuoteListener = priceQuote -> {

    };

    /**
     * Each of the chart and the three form views is handled only if it was created. The chart is
     * disposed and the forms are deactivated, but the fields keep their references.
     */
    private void disposeViewState() {
        if (chart != null) {
            chart.dispose();
        }

        if (tradingView != null) {
            tradingView.deactivate();
        }
        if (tradingModifyView != null) {
            tradingModifyView.deactivate();
        }
        if (tradingPartialView != null) {
            tradingPartialView.deactivate();
        }

    }

    /**
     * Builds a chart, seeds it with the cached quote, adds it, sets the buy or sell side, and
     * links chart and form both ways. For example, dragging TP on the chart calls onTPChanged,
     * which calls tradingView.updateTP.
     */
    private void createNewTradingWindow(TradingView.Mode mode, TimeframeData timeFrameData, int linkedGraphId, double tp, double sl) {
        disposeViewState();

        // With NO_LINKED_GRAPH_ID (-1) the chart is standalone. Any other id goes to the linked
        // constructor.
        if (linkedGraphId == NO_LINKED_GRAPH_ID) {
            chart = new SimpleChartView(host);
        } else {
            chart = new SimpleChartView(host, linkedGraphId);
        }
        chart.init(marketItem, timeFrameData);
        chart.setMarketMode(true);

        // The quote can be null when none is cached yet. The chart then starts without data and
        // relies on later updates.
        PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
        if (priceQuote != null) {
            chart.updateData(priceQuote);
        }

        graphViewHost.addView(chart);

        // Any mode other than BUY is treated as sell.
        if (mode == TradingView.Mode.BUY) {
            chart.buyAction();
        } else {
            chart.sellAction();
        }
        // These callbacks read the tradingView field when they run, so they reach the form
        // assigned below rather than the one that existed at registration.
        chart.setPositionValueChangedListener(new PositionValueChanged.PositionValueChangedAdapter() {
            @Override
            public void onPriceChanged(double price) {
                tradingView.updatePrice(price);
            }

            @Override
            public void onTPChanged(double tp) {
                tradingView.updateTP(tp);
            }

            @Override
            public void onSLChanged(double sl) {
                tradingView.updateSL(sl);
            }

            @Override
            public void onAmountChanged(double newAmount) {
                tradingView.updateAmount(newAmount);
            }
        });

        tradingView = new TradingView(host, null);
        tradingView.setBackButtonClickListener(this::hide);
        // Only this direction forwards side changes. The chart-to-form adapter above has no
        // onSideChanged.
        tradingView.setPositionValueChangedListener(new PositionValueChanged.PositionValueChangedAdapter() {
            @Override
            public void onPriceChanged(double price) {
                chart.updatePrice(price);
            }
            @Override
            public void onTPChanged(double tp) {
                chart.updateTP(tp);
            }
            @Override
            public void onSLChanged(double sl) {
                chart.updateSL(sl);
            }
            @Override
            public void onAmountChanged(double newAmount) {
                chart.updateAmount(newAmount);
            }
            @Override
            public void onSideChanged(PositionSide side) {
                chart.updateSide(side);
            }
        });
        // tp and sl arrive as NaN from the overloads that do not supply them.
        tradingView.init(marketItem, mode, tp, sl);
        tradingView.activate();
        // Details swaps the form for a SymbolInfoView inside tradingHost. Back removes it, puts
        // the same tradingView back, then hides the info view.
        tradingView.setDetailsClickedListener(() ->  {
            SymbolInfoView symbolInfoView = new SymbolInfoView(host);

            symbolInfoView.setBackButtonClickListener(() -> {
                tradingHost.removeAllViews();
                tradingHost.addView(tradingView);
                symbolInfoView.hide();
            });

            tradingHost.removeAllViews();
            symbolInfoView.activate(marketItem);
            tradingHost.addView(symbolInfoView);
        });
        tradingHost.addView(tradingView);
    }

    /**
     * Builds a chart on the given position and a TradingModifyView for it. The chart is not
     * switched to market mode and has no dragging limits here.
     */
    private void createTradingModifyWindow(PositionEntity position, TimeframeData timeFrameData) {
        disposeViewState();

        chart = new SimpleChartView(host);
        chart.init(marketItem, timeFrameData);

        PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
        if (priceQuote != null) {
            chart.updateData(priceQuote);
        }

        graphViewHost.addView(chart);

        // Preselects the position on the chart's trade overlay, so it matches the form initialised
        // below.
        chart.getTradesOverlay().setSelectedPosition(position);
        // Picking another position on the chart reuses the same form. It is deactivated,
        // re-initialised with the new position, then activated, in that order.
        chart.setPositionSelectedListener(selectedPosition -> {
            tradingModifyView.deactivate();
            tradingModifyView.init(selectedPosition);
            tradingModifyView.activate();
        });

        tradingModifyView = new TradingModifyView(host, null);
        tradingModifyView.setBackButtonClickListener(this::hide);
        tradingModifyView.init(position);
        tradingModifyView.activate();
        tradingHost.addView(tradingModifyView);

        // Only price, TP and SL are mirrored in each direction. Amount and side are not wired for
        // modification.
        chart.setPositionValueChangedListener(new PositionValueChanged.PositionValueChangedAdapter() {
            @Override
            public void onPriceChanged(double price) {
                tradingModifyView.updatePrice(price);
            }
            @Override
            public void onTPChanged(double tp) {
                tradingModifyView.updateTP(tp);
            }
            @Override
            public void onSLChanged(double sl) {
                tradingModifyView.updateSL(sl);
            }
        });
        tradingModifyView.setPositionValueChangedListener(new PositionValueChanged.PositionValueChangedAdapter() {
            @Override
            public void onPriceChanged(double price) {
                chart.updatePrice(price);
            }
            @Override
            public void onTPChanged(double tp) {
                chart.updateTP(tp);
            }
            @Override
            public void onSLChanged(double sl) {
                chart.updateSL(sl);
            }
        });
    }
    private void createGymTradingModifyWindow(TradingPosition position, TimeframeData timeFrameData) {
    }

    /**
     * Builds a read-only style chart: dragging is disabled and pending-order selection is blocked.
     * Unlike the other windows, no value listeners link chart and form; only position selection is
     * shared.
     */
    private void createTradingPartialWindow(PositionEntity position, TimeframeData timeFrameData) {
        disposeViewState();

        chart = new SimpleChartView(host);
        chart.init(marketItem, timeFrameData);

        PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
        if (priceQuote != null) {
            chart.updateData(priceQuote);
        }
        chart.disableDrag();
        chart.preventPendingSelection();

        graphViewHost.addView(chart);

        chart.getTradesOverlay().setSelectedPosition(position);
        // Same deactivate, init, activate sequence as in the modify window, applied to the
        // partial-close form.
        chart.setPositionSelectedListener(selectedPosition -> {
            tradingPartialView.deactivate();
            tradingPartialView.init(selectedPosition);
            tradingPartialView.activate();
        });

        tradingPartialView = new TradingPartialView(host, null);
        tradingPartialView.setBackButtonClickListener(this::hide);
        tradingPartialView.init(position);
        tradingPartialView.activate();
        tradingHost.addView(tradingPartialView);
    }

    /**
     * setMarketItem must come before activate, because activate reads the item to subscribe and
     * choose decimals.
     */
    private static TradingWrapView createTradingWrapView(MainHost host, MarketItem marketItem) {
        TradingWrapView tradingWrapView = new TradingWrapView(host, null);
        tradingWrapView.setMarketItem(marketItem);
        tradingWrapView.activate();

        return tradingWrapView;
    }

    /**
     * Uses a fresh TimeframeData, no linked graph and NaN for both TP and SL.
     */
    public static void showNewTradingWindow(MainHost host, MarketItem marketItem, TradingView.Mode mode) {
        showNewTradingWindow(host, marketItem, mode, new TimeframeData(), NO_LINKED_GRAPH_ID, Double.NaN, Double.NaN);
    }

    public static void showNewTradingWindow(MainHost host, MarketItem marketItem, TradingView.Mode mode, TimeframeData timeFrameData, double tp, double sl) {
        showNewTradingWindow(host, marketItem, mode, timeFrameData, NO_LINKED_GRAPH_ID, tp, sl);
    }

    /**
     * A null graph falls back to a fresh TimeframeData and NO_LINKED_GRAPH_ID. Otherwise the chart
     * takes that graph's timeframe and id.
     */
    public static void showNewTradingWindow(MainHost host, MarketItem marketItem, TradingView.Mode mode, GraphView linkedGraph) {
        showNewTradingWindow(host, marketItem, mode,
                linkedGraph == null ? new TimeframeData() : linkedGraph.getTimeframeData(),
                linkedGraph == null ? NO_LINKED_GRAPH_ID : linkedGraph.getGraphID(), Double.NaN, Double.NaN);
    }

    /**
     * Two guards use the same warning dialog and return before any view is built, so nothing is
     * subscribed on refusal.
     */
    public static void showNewTradingWindow(MainHost host, MarketItem marketItem, TradingView.Mode mode, TimeframeData timeFrameData, int linkedGraphId, double tp, double sl) {
        // The first guard refuses items that are flagged as not tradable.
        if (!marketItem.isTradable()) {
            host.showInfoDialog(
                    Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), marketItem.getDisplayName()),
                    // message
                    Localizer.getValue("WARNING", "Warning"),
                    // title
                    null
            );
            return;
        }

        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();


        // check instrument
        if (defaultAccount == null || defaultAccount instanceof TradingAccount
                && ((TradingAccount) defaultAccount).getInstrumentInfo(marketItem.getName()) == null) {
            host.showInfoDialog(
                    Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), marketItem.getDisplayName()),
                    // message
                    Localizer.getValue("WARNING", "Warning"),
                    // title
                    null
            );
            return;
        }

        // The wrapper is activated inside createTradingWrapView, then the window is built, and
        // only then shown.
        TradingWrapView tradingWrapView = createTradingWrapView(host, marketItem);
        tradingWrapView.createNewTradingWindow(mode, timeFrameData, linkedGraphId, tp, sl);

        host.showViewInFullscreenPanel(tradingWrapView);
    }

    public static void showTradingModifyWindow(MainHost host, PositionEntity position) {
        showTradingModifyWindow(host, position, null);
    }
    /**
     * The market item is looked up from the position's feed and code rather than passed in. A null
     * graph gives a fresh TimeframeData.
     */
    public static void showTradingModifyWindow(MainHost host, PositionEntity position, GraphView graph) {
        TradingWrapView tradingWrapView = createTradingWrapView(host, DataRepository.getMarketItem(position.getFeed(), position.getCode()));
        tradingWrapView.createTradingModifyWindow(position,
                graph == null ? new TimeframeData() : graph.getTimeframeData());

        host.showViewInFullscreenPanel(tradingWrapView);
    }
    public static void showGymTradingModifyWindow(MainHost host, TradingPosition position, GraphView graph) {
    }

    public static void showTradingPartialWindow(MainHost host, PositionEntity position) {
        showTradingPartialWindow(host, position, null);
    }
    /**
     * Same as the modify flow, but builds the partial-close window for the position.
     */
    public static void showTradingPartialWindow(MainHost host, PositionEntity position, GraphView graph) {
        TradingWrapView tradingWrapView = createTradingWrapView(host, DataRepository.getMarketItem(position.getFeed(), position.getCode()));
        tradingWrapView.createTradingPartialWindow(position,
                graph == null ? new TimeframeData() : graph.getTimeframeData());

        host.showViewInFullscreenPanel(tradingWrapView);
    }
}

/*
 * Lays out a popup holding a second chart and a trading view, and fills that chart from a chart on
 * the main screen. The constructor inflates the layout, links both views to the given chart view
 * and turns off indicators and drawing tools on the popup graph. init then copies the source
 * chart's feed, symbol, timeframe, market item, chart type, trade items and history into the popup
 * graph, and only after that hands the graph to the trading view, so init must run before the
 * popup is used.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.tutorial.OverlayView;
import com.pridevia.tradeinterceptormobile.utils.Template;

import java.util.ArrayList;

public class PTTradingPopupView extends LinearLayout implements Template {

	protected String feedID;
	protected String code;
	protected GraphView graph;
	protected MainHost host;

	protected PTAdvancedTradingView tradingView;
	
	private OverlayView overlay;

	/**
	 * inflate with this as the attached root returns this, so the field always holds the most
	 * recently built popup.
	 */
	public static PTTradingPopupView _instance;
	
	public PTTradingPopupView(PTChartView chartView, Context context, AttributeSet attrs) {
		super(context, attrs);

		// Create layout
		host = (MainHost) context;
		LayoutInflater mLayoutInflater = host.getLayoutInflater();
		_instance = (PTTradingPopupView) mLayoutInflater.inflate(R.layout.pttradingpopup, this);

		//Get Views
		PTAdvancedTradingView tradingViewAdvanced = (PTAdvancedTradingView) findViewById(R.id.tradingview);
		tradingView = tradingViewAdvanced;
		tradingView.setChartView(chartView);
		// The layout's graph element must be a PTGraphView, since this constructor and init cast
		// it.
		graph = (PTGraphView) findViewById(R.id.graphview);
		graph.setChartView(chartView);
		graph.setPopupGraphView(true);
		
		((PTGraphView)graph).setDrawIndicators(false);
		((PTGraphView)graph).setDrawTools(false);
		
		graph.setGraphID(998);

		
		applyTemplate();
	}

	public PTAdvancedTradingView getTradingView() {
		return tradingView;
	}

	public void init(GraphView graph_)
	{
		// The source graph must be a PTGraphView as well.
		PTGraphView tgraph = (PTGraphView) graph_;

		//Prerequists
		feedID = tgraph.getCurrentFeedId();
		code = tgraph.getSymbolName();
		TimeframeData timeframeData = tgraph.getTimeframeData();

		//Char init
		graph.resetState();
		// Clears data from an earlier init so the same popup can be filled from another chart.
		graph.resetGraphViewData();

		String shortName = timeframeData.getTimeframeInfo().getShortName();
		graph.changeChartSubTitleData(shortName, timeframeData.getTimescaleVariantType(),
				timeframeData.getPriceType());

		// Kept not ready while the timeframe, market item and history are swapped in; the graph is
		// marked initialized only after the history is added.
		graph.isReady = false;
		
		graph.setTimeframeData(timeframeData);

		//Graph Init
		MarketItem marketItem = DataRepository.getMarketItem(feedID, code);
		graph.setCurrentMarketItem(marketItem);
		graph.setChartItemType(tgraph.getChartItemType());
		graph.initGraphIndicator();	
		
		// The source's trade items are then copied into a new list, empty when the source has
		// none, so the popup does not share the source's list.
		graph.clearSelectedPosition();

		//// Local Data init (trade Icons and etc)
		((PTGraphView)graph).setLocalDataItems(tgraph.getLocalDataItems() != null ? new ArrayList<>(tgraph.getLocalDataItems()) : new ArrayList<>());
		((PTGraphView)graph).setCurrentTradeIndex(tgraph.getCurrentTradeIndex());

		//// Set data and show labels
		graph.addHistoryTicks(tgraph.getHistoryData());

		graph.setInitialized(true);

		// Done last so the trading view receives a graph that already holds its data.
		tradingView.setChart(graph);
	}

	public void reset()
	{
	}

	@Override
	public void applyTemplate()
	{
		setBackgroundColor(StyleRepository.AppTemplate.getBackground());
	}
}

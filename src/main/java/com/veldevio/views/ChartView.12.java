package com.veldevio.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.AlarmCondition.AlarmRelation;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager.PriceQuoteListener;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.ModificationMode;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.PTChartView;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.components.ActionItem;
import com.veldevio.components.PricePanelLine;
import com.veldevio.utils.UIHelper;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

public class ChartView extends SingleItemView implements
	PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

	/**
	 * Shared by all chart views; the static methods below act on every view in this set.
	 */
	protected static Set<ChartView> instances = new HashSet<ChartView>();

	protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
	protected ModificationMode modificationMode = ModificationMode.None;
	private AlarmRelation relation = AlarmRelation.GREATER_THAN_EQ;
	protected boolean shouldRestoreGraphs = true;

	protected ActionItem aiPipMeasure;
	protected MainPane masterPane;

	protected DecimalFormat priceFormatter;

	private PricePanelLine pricePanel;
	private Term leftTerm;
	private Term rightTerm;

	private String[] parts;

	private double askPrice;
	private double bidPrice;

	private TradingPanelMode tradingPanelMode;

	protected Button btnLeftTerm;
	protected Button btnCondition;
	protected Button btnRightTerm;

	private LinearLayout realtimePanel;
	private FrameLayout realtimeButtons;
	private LinearLayout sellPanel;
	private LinearLayout buyPanel;
	private TextView tvSpread;
	private ImageView imgSellState;
	private TextView tvSellLabel;
	private TextView tvSellPart1;
	private TextView tvSellPart2;
	private TextView tvSellPart3;
	private ImageView imgBuyState;
	private TextView tvBuyLabel;
	private TextView tvBuyPart1;
	private TextView tvBuyPart2;
	private TextView tvBuyPart3;

	private TradesOverlay tradesOverlay;

	private int partsColor;
	private int labelColor;

	@Override
	public boolean shouldHideInfo() {
		PaneLayout layout = masterPane.getLayout();
		// The square layout hides info only on phones; the three explicit layouts hide it on every
		// device.
		return (!MainHost.getInstance().isTablet() && layout == PaneLayout.Square)
				|| layout == PaneLayout.ExplicitColRow3x2
				|| layout == PaneLayout.ExplicitRow2x1x3
				|| layout == PaneLayout.ExplicitColRow3x1;
	}

	@Override
	public void changeAIPipMeasureState(boolean active) {
		aiPipMeasure.setActive(active);
	}

	@Override
	public void setLeftTerm(Term term, String value) {
		leftTerm = term;
		btnLeftTerm.setText(value);
	}

	@Override
	public void setRightTerm(Term term, String value) {
		rightTerm = term;
		btnRightTerm.setText(value);
	}

	public void setRelation(AlarmRelation relation) {
		this.relation = relation;
	}

	/**
	 * Restores the defaults the fields start with: no terms, placeholder labels and
	 * GREATER_THAN_EQ.
	 */
	public void resetIndicatorAlarmTerms() {
		leftTerm = null;
		rightTerm = null;
		btnLeftTerm.setText(Localizer.getValue("CHART_LEFT_EXPRESSION", "Left Expression"));
		btnRightTerm.setText(Localizer.getValue("CHART_RIGHT_EXPRESSION", "Right Expression"));
		relation = AlarmRelation.GREATER_THAN_EQ;
		btnCondition.setText(AlarmRelation.GREATER_THAN_EQ.getNotation());
	}

	/**
	 * Applies to every registered view, not only this one.
	 */
	public static void setShouldRestoreGraphs(boolean shouldRestoreGraphs) {
		for (ChartView view : instances) {
			view.shouldRestoreGraphs = shouldRestoreGraphs;
		}
	}

	public void invalidateCurrentScreen() {
		GraphView graph = getSelectedGraphView();
		if (graph != null) {
			graph.postInvalidate();
		}
	}

	@Override
	public void forceInvalidateAll() {
		ChartView.invalidateAllScreens();
	}

	public static void invalidateAllScreens() {
		// Each graph view is laid out and invalidated before its main pane is laid out. Panes
		// without a graph view are skipped.
		for (ChartView cp : instances) {
			for (GraphPane gp : cp.getMainPane().getPaneList()) {
				GraphView gv = gp.getGraphView();
				if (gv != null) {
					gv.doLayout();
					gv.postInvalidate();
				}
			}
			cp.getMainPane().doLayout();

		}
		// In paper trading mode, the paper trading charts are redrawn too.
		if (ApplicationHost.getTradingMode() == TradingMode.PAPER) {
			PTChartView.invalidateAllScreens();
		}
	}

	/**
	 * Acts on every registered view whatever its mode, resetting each graph's state before
	 * relayout.
	 */
	public static void forceChangeIndicatorLayout(boolean state) {
		for (ChartView cp : instances) {
			for (GraphPane gp : cp.masterPane.getPaneList()) {
				GraphView g = gp.getGraphView();
				g.resetState();
				g.setDrawIndicators(state);
				g.doLayout();
			}
		}
	}

	public static void forceChangeToolsState(boolean state) {
		for (ChartView cp : instances) {
			// Only views in AdvancedTrading mode are touched.
			if (cp.mode == ChartViewMode.AdvancedTrading) {
				for (GraphPane gp : cp.masterPane.getPaneList()) {
					GraphView g = gp.getGraphView();
					g.resetState();
					g.setDrawIndicators(state);
					g.doLayout();
				}
			}
		}
	}

	@Override
	public ModificationMode getModificationMode() {
		return modificationMode;
	}

	@Override
	public void updatePosition(Position position) {
		// Skips positions at or past CANCEL_REQUEST. This relies on the declaration order of
		// PositionState constants.
		if (position == null || position.getState().compareTo(PositionState.CANCEL_REQUEST) >= 0)
			return;
		final ExpirationTermsEntity ete = new ExpirationTermsEntity();
		// A time to live of 0 is written into fresh expiration terms before the position is
		// committed.
		ete.setTimeToLive(0L);
		position.setExpirationTerms(ete);
		ServerTradingPlugin.Instance.commit((PositionEntity) position);
	}

	@Override
	public void updatePositionInfo(int orderId) {
	}

	@Override
	public void showPositionModificationPanel(int orderId) {
	}

	@Override
	public void updateTradingView(GraphView g) {
	}

	@Override
	public void resetPositionInfo(int orderId) {
	}

	@Override
	public void hidePositionModificationPanel(int orderId) {
	}

	@Override
	public void onTPChanged(double newval) {
		// we don't care on tp change
	}

	@Override
	public void onSLChanged(double newval) {
		// we don't care on sl change
	}

	@Override
	public void onPriceChanged(double newval) {
		// we don't care on price change
	}

	@Override
	public void onAmountChanged(double newval) {
		// we don't care on amount change
	}

	@Override
	public void hide() {
	}

	public void updateData(PriceQuote quote) {
		GraphView gView = getSelectedGraphView();
		// Quotes for any feed or symbol other than the selected graph's are ignored. A selected
		// graph view is expected to exist here.
		if (quote.getFeedID().equals(gView.getCurrentFeedId())
				&& quote.getCode().equals(gView.getSymbolName())) {
			MarketItem item = gView.getCurrentMarketItem();
			pricePanel.updateData(item, quote);

			int precision = item.getDecimalPrecision();
			priceFormatter = Localizer.getDecimalFormat(item.getDecimalPrecision());
			// The split buffer is created once and reused for every quote and for both sides.
			if (parts == null)
				parts = new String[3];

			double ask, bid;
			String tmp;

			bidPrice = bid = quote.getBid();
			tmp = priceFormatter.format(bid);
			String[] sellParts = DataRepository.split(parts, tmp, precision, item,
					priceFormatter.getDecimalFormatSymbols().getDecimalSeparator());
			// The sell texts are applied before the buy split runs, so reusing the shared buffer
			// for the ask cannot change them. Texts are set only when they differ, to avoid
			// needless setText calls and relayouts.
			if (!(tvSellPart1.getText().toString().equals(sellParts[0])))
				tvSellPart1.setText(sellParts[0]);
			if (!(tvSellPart2.getText().toString().equals(sellParts[1])))
				tvSellPart2.setText(sellParts[1]);
			if (!(tvSellPart3.getText().toString().equals(sellParts[2])))
				tvSellPart3.setText(sellParts[2]);

			DataRepository.fixSizes(tmp, tvSellPart1, tvSellPart2, tvSellPart3, 13, 19);

			askPrice = ask = quote.getAsk();
			tmp = priceFormatter.format(ask);
			String[] buyParts = DataRepository.split(parts, tmp, precision, item,
					priceFormatter.getDecimalFormatSymbols().getDecimalSeparator());
			if (!(tvBuyPart1.getText().toString().equals(buyParts[0])))
				tvBuyPart1.setText(buyParts[0]);
			if (!(tvBuyPart2.getText().toString().equals(buyParts[1])))
				tvBuyPart2.setText(buyParts[1]);
			if (!(tvBuyPart3.getText().toString().equals(buyParts[2])))
				tvBuyPart3.setText(buyParts[2]);

			DataRepository.fixSizes(tmp, tvBuyPart1, tvBuyPart2, tvBuyPart3, 13, 19);

			// Spread is shown with one decimal place, compared as text so it is only reset on
			// change.
			tmp = Localizer.format("%.1f", UIHelper.calcSpread(bidPrice, askPrice, item));
			if (!(tvSpread.getText().toString().equals(tmp)))
				tvSpread.setText(tmp);

			tvSpread.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
			tvSpread.setBackgroundResource(StyleRepository.AppTemplate.getQuotesSpreadBackground());

			// Panel shapes are chosen per layout direction so the sell and buy backgrounds mirror
			// under right-to-left.
			boolean rtl = (host.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
			int positiveC = StyleRepository.AppTemplate.getPositiveColor();
			int negativeC = StyleRepository.AppTemplate.getNegativeColor();
			int neutralC = StyleRepository.AppTemplate.getInvariantColor();

			// A null mode means no side is selected. Then both this block and the BUY block run,
			// leaving both check images off and both panels on direction shapes.
			if (tradingPanelMode == TradingPanelMode.SELL || tradingPanelMode == null) {
				imgBuyState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));
				if (tradingPanelMode == null)
					imgSellState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));

				sellPanel.setBackgroundResource(StyleRepository.AppTemplate.shapeByDirectionCVSell(
						quote.getBidDirection(), rtl));

				tvSellLabel.setTextColor(labelColor);
				tvSellPart1.setTextColor(partsColor);
				tvSellPart2.setTextColor(partsColor);
				tvSellPart3.setTextColor(partsColor);

				// With sell selected, the buy side gets the unselected background and is coloured
				// by the ask direction, UP positive, DOWN negative, anything else neutral.
				if (tradingPanelMode == TradingPanelMode.SELL) {

					imgSellState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(true));

					buyPanel.setBackgroundResource(StyleRepository.AppTemplate.getTradingInfoUnselectedBackgroundChartRight());

					if (quote.getAskDirection() == PriceDirectionType.DOWN) {
						tvBuyLabel.setTextColor(negativeC);
						tvBuyPart1.setTextColor(negativeC);
						tvBuyPart2.setTextColor(negativeC);
						tvBuyPart3.setTextColor(negativeC);
					} else if (quote.getAskDirection() == PriceDirectionType.UP) {
						tvBuyLabel.setTextColor(positiveC);
						tvBuyPart1.setTextColor(positiveC);
						tvBuyPart2.setTextColor(positiveC);
						tvBuyPart3.setTextColor(positiveC);
					} else {
						tvBuyLabel.setTextColor(neutralC);
						tvBuyPart1.setTextColor(neutralC);
						tvBuyPart2.setTextColor(neutralC);
						tvBuyPart3.setTextColor(neutralC);
					}
				}
			}

			if (tradingPanelMode == TradingPanelMode.BUY || tradingPanelMode == null) {
				imgSellState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));
				if (tradingPanelMode == null)
					imgBuyState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));

				buyPanel.setBackgroundResource(StyleRepository.AppTemplate.shapeByDirectionCVBuy(
						quote.getAskDirection(), rtl));

				tvBuyLabel.setTextColor(labelColor);
				tvBuyPart1.setTextColor(partsColor);
				tvBuyPart2.setTextColor(partsColor);
				tvBuyPart3.setTextColor(partsColor);

				// With buy selected, the mirror of the SELL case applies.
				if (tradingPanelMode == TradingPanelMode.BUY) {
					imgBuyState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(true));

					sellPanel.setBackgroundResource(StyleRepository.AppTemplate.getTradingInfoUnselectedBackgroundChartLeft());

					// the sell side follows the bid direction
					if (quote.getBidDirection() == PriceDirectionType.DOWN) {
						tvSellLabel.setTextColor(negativeC);
						tvSellPart1.setTextColor(negativeC);
						tvSellPart2.setTextColor(negativeC);
						tvSellPart3.setTextColor(negativeC);
					} else if (quote.getBidDirection() == PriceDirectionType.UP) {
						tvSellLabel.setTextColor(positiveC);
						tvSellPart1.setTextColor(positiveC);
						tvSellPart2.setTextColor(positiveC);
						tvSellPart3.setTextColor(positiveC);
					} else {
						tvSellLabel.setTextColor(neutralC);
						tvSellPart1.setTextColor(neutralC);
						tvSellPart2.setTextColor(neutralC);
						tvSellPart3.setTextColor(neutralC);
					}
				}
			}

			// The overlay gets every matching quote, whatever the panel mode.
			tradesOverlay.updateRealtimeData(quote);
		}
	}

	@Override
	public void updateTradesOverlay() {
		tradesOverlay.update();
	}

	@Override
	public void onOHLCCalculated(Pane pane) {
		if (getMode() == ChartViewMode.AdvancedTrading) {
			final PositionEntity activePosition = tradesOverlay.getActivePosition();
			if (pane.isMainPane() && activePosition != null) {
				double max = pane.getMaxHigh();
				double min = pane.getMinLow();

				double positionSL = activePosition.getStopLoss();
				if (!Double.isNaN(positionSL)) {
					// Only one bound can move: since min never exceeds max, a level above max
					// cannot also be below min.
					if (positionSL > max) {
						max = positionSL;
					} else if (positionSL < min) {
						min = positionSL;
					}
				}

				double positionTP = activePosition.getTakeProfit();
				if (!Double.isNaN(positionTP)) {
					if (positionTP > max) {
						max = positionTP;
					} else if (positionTP < min) {
						min = positionTP;
					}
				}

				// A pending order has no fill yet, so its requested price stands in for the open
				// price taken from history.
				double positionOPR = (activePosition.getState() == PositionState.PENDING ? activePosition
						.getPrice() : activePosition.getHistory().getOpenPrice());
				if (!Double.isNaN(positionOPR)) {
					if (positionOPR > max) {
						max = positionOPR;
					} else if (positionOPR < min) {
						min = positionOPR;
					}
				}

				// widen the pane scale until the position levels fit, at most 300 steps
				double margin = (pane.getMaxHigh() - pane.getMinLow()) * pane.getScaleDistance() / 100.0;
				int attempts = 0;
				do {
					if (!(max > pane.getMaxHigh() + margin) && !(min < pane.getMinLow() - margin)) {
						return;
					}

					pane.setScaleDistance(1);
					attempts++;
					if (pane.getScaleDistance() >= 300) {
						return;
					}
					margin = (pane.getMaxHigh() - pane.getMinLow()) * pane.getScaleDistance() / 100.0;
				} while (attempts <= 300);
			}
		}
	}

	public void changeFontSizeWithPercent(float percent) {
		// Zero or negative percent keeps the base size of 10. For example, 20 percent gives a
		// factor of 1.2 and a font size of 12.
		float factor = (percent <= 0) ? 1 : (1 + percent / 100);
		GraphViewThemesManager tm = GraphViewThemesManager.getInstance();
		for (GraphViewTheme theme : tm.getThemes()) {
			theme.getCommonProps().setTextFontSize(10 * factor);
			for (GraphPane pane : getMainPane().getPaneList()) {
				// Views that hold this theme get a clone carrying the new size. Every pane is
				// rescaled and laid out for each theme.
				if (pane.getGraphView().getTheme().equals(theme)) {
					pane.getGraphView().setTheme(theme.clone());
				}
				pane.getGraphView().updateYScaleFrame();
				pane.getGraphView().doLayout();
			}
			// The changed theme is saved under its own key, so the size outlives this call.
			tm.saveTheme(theme, theme.getKey());
		}
		invalidateAllScreens();
	}

	@Override
	public float getRealtimePanelOverlapDistance() {
		// No overlap on tablets or while either realtime part is hidden. Otherwise it is a quarter
		// of the panel's measured height, so 200 px gives 50.
		return host.isTablet()
				|| realtimePanel.getVisibility() == View.GONE
				|| realtimeButtons.getVisibility() == View.GONE ? 0 : realtimePanel
				.getMeasuredHeight() / 4f;
	}

	@Override
	public LayoutAction getLayoutAction() {
		// On tablets this view is placed on the right; otherwise the inherited action applies.
		return host.isTablet() ? LayoutAction.Right : super.getLayoutAction();
	}

	@Override
	public void onPositionSelected(PositionEntity position) {
		// Null selections are ignored, and the modify window opens only on tablets.
		if (position != null && host.isTablet()) {
			GraphView gView = getSelectedGraphView();
			TradingWrapView.showTradingModifyWindow(host, position, gView);
		}
	}

	/**
	 * The selected side of the price panel; null means neither.
	 */
	private enum TradingPanelMode {
		SELL, BUY
	}
}

/*
 * Binds price quotes to list rows and keeps each bound row's holder in a map keyed by position, so
 * doViewHolderUpdate can refresh the recorded rows without another getView pass. getView creates
 * or reuses a ViewHolder and attaches click handlers that pass the quote at that position to the
 * registered listeners. It records the holder under its position, then calls updateViewHolderData.
 * That method looks up the quote's market item and fills either the bid/ask panels (CFD, SB) or
 * the price-change panels (EQ), then the mini chart and the full name. The type in effect when a
 * row is first inflated fixes which panel that row shows.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.pridevia.trading.api.PositionState;
import com.veldevio.components.TinyChart;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.WatchlistHistoryManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class QuotesAdapter extends ArrayAdapter<PriceQuote> implements ViewHolderUpdater, LocalizedAdapter {

	/**
	 * Per-row cache of child views plus the position it is currently bound to, which is -1 until
	 * getView binds it. lastUsed and mkItemCached let a refresh skip the market-item lookup while
	 * the same quote object stays in the row.
	 */
	static class ViewHolder {
		int position = -1;
		
		LinearLayout symbolPanel;
		TextView symbol;
		TextView fullName;
		TextView time;
		LinearLayout info;
		FrameLayout chartWrap;
		TinyChart chart;

		FrameLayout cfdPanel;
		LinearLayout sellPanelWrap;
		LinearLayout sellPanel;
		TextView tvSellPart1;
		TextView tvSellPart2;
		TextView tvSellPart3;
		LinearLayout buyPanelWrap;
		LinearLayout buyPanel;
		TextView tvBuyPart1;
		TextView tvBuyPart2;
		TextView tvBuyPart3;
		TextView low;
		TextView high;
		TextView spread;

		LinearLayout eqPanel;
		FrameLayout pricePanelWrap;
		LinearLayout pricePanel;
		TextView tvChangePercent;
		TextView tvChangeValue;
		TextView tvPrice;
		ImageView positionsIndicator;
		
		private MarketItem mkItemCached;
		
		PriceQuote lastUsed;

	}

	/**
	 * Scratch array shared by all rows, reused for the three pieces that DataRepository.split
	 * writes for a bid or ask string. It holds only the result of the latest split call.
	 */
	private String[] parts;

	public static enum Type {
		CFD, EQ, SB
	}

	/**
	 * Chooses which fields updateViewHolderData fills: CFD and SB share the bid/ask layout, and EQ
	 * uses the price-change layout.
	 */
	private Type type;

	public static enum Action {
		BUY, SELL, EQ_TRADE, NONE
	}

	/**
	 * Maps each list position to the holder last bound there. doViewHolderUpdate walks this map,
	 * and getView moves a recycled holder from its old key to its new one.
	 */
	private SparseArray<ViewHolder> viewHolders = new SparseArray<ViewHolder>();

	private SimpleDateFormat dateFormat;

	private WatchlistHistoryManager watchlistHistoryManager;
	
	public QuotesAdapter(Context context, List<PriceQuote> objects, Type type, WatchlistHistoryManager watchlistHistoryManager) {
		super(context, 0, objects);
		this.type = type;

		tradeActionListeners = new ArrayList<>();
		chartActionListeners = new ArrayList<>();
		infoActionListeners = new ArrayList<>();
		longPressActionListeners = new ArrayList<>();

		this.watchlistHistoryManager = watchlistHistoryManager;
		
		initDateFormat();
	}

	/**
	 * Panel visibility is set only when a row is inflated. Rows already created keep the previous
	 * type's panels, while later refreshes fill the new type's fields.
	 */
	public void changeType(Type type) {
		this.type = type;
	}

	/**
	 * Rebuilds the time formatter so the row clock follows a language change.
	 */
	@Override
	public void applyLocalization() {
		initDateFormat();
	}

	/**
	 * Time-of-day formatter in the device's default time zone, used for the time field of CFD and
	 * SB rows.
	 */
	private void initDateFormat() {
		dateFormat = Localizer.getDateFormat("HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getDefault()); // set to default
													   // timezone
	}
	
	/**
	 * Re-reads the current adapter item for every recorded holder and rewrites its views, without
	 * inflating or rebinding anything.
	 */
	@Override
	public void doViewHolderUpdate() {
		for (int i = 0; i < viewHolders.size(); i++) {
			 int holderKey = viewHolders.keyAt(i);
			 ViewHolder viewHolder = viewHolders.get(holderKey);
			 
			 updateViewHolderData(viewHolder);
		}
	}

	/**
	 * Forgets all recorded holders, so doViewHolderUpdate does nothing until getView records rows
	 * again.
	 */
	@Override
	public void clearViewHolderData() {
		viewHolders.clear();
	}
	
	/**
	 * Writes the quote at holder.position into the row's views. Most setters first compare against
	 * the current text, so unchanged values leave the view alone.
	 */
	private void updateViewHolderData(ViewHolder holder) {
		
		PriceQuote pq = null;
		
		try {
			// getItem throws when the list has shrunk since the holder was recorded, for example
			// holder.position 5 on a 3-item list. The row is then logged and skipped.
			pq = getItem(holder.position);
		} catch (IndexOutOfBoundsException err) {
			
			Logger.write(Logger.Condition.ERROR, "QuotesAdapter", "Realtime data is cleared");
			return;
		}
		
		if (pq == null)
			return;
		
		// This is an identity comparison: the market item is looked up again only when a different
		// quote object occupies the row.
		if (pq != holder.lastUsed) {
			holder.mkItemCached = DataRepository.getMarketItem(pq.getFeedID(), pq.getCode());
		}
		
		// Without a market item there is no precision or name to format with. The bid and ask
		// panels are hidden and nothing else in the row is updated.
		if (holder.mkItemCached == null) {
			holder.sellPanel.setVisibility(View.GONE);
			holder.buyPanel.setVisibility(View.GONE);
			return;
		}
		holder.sellPanel.setVisibility(View.VISIBLE);
		holder.buyPanel.setVisibility(View.VISIBLE);
		
		// The indicator's tint follows the sign of the summed net profit of this symbol's OPEN
		// positions on the default account. For example, +12.5 and -20.0 sum to -7.5, which gives
		// the negative color, while a sum of exactly zero gets the positive color. A missing or
		// offline account hides the indicator.
		if (ServerTradingPlugin.Instance.hasActivePositions(holder.mkItemCached.getName())) {
			holder.positionsIndicator.setVisibility(View.VISIBLE);
			AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
			if (account != null && account.isOnline()) {
				double sum = 0.0;

				for (final PositionEntity position : account.getActivePositions()) {
					if (position.getState() == PositionState.OPEN && position.getCode().equals(holder.mkItemCached.getName())) {
						sum += position.getNetProfit();
					}
				}
				if (sum < 0.0)
					holder.positionsIndicator.setImageTintList(ColorStateList.valueOf(StyleRepository.AppTemplate.getNegativeColor()));
				else
					holder.positionsIndicator.setImageTintList(ColorStateList.valueOf(StyleRepository.AppTemplate.getPositiveColor()));
			} else {
				holder.positionsIndicator.setVisibility(View.INVISIBLE);
			}
		}
		else {
			holder.positionsIndicator.setVisibility(View.INVISIBLE);
		}
		
		// lastUsed is set only after a market item was found, so a quote whose lookup failed is
		// looked up again on the next refresh.
		holder.lastUsed = pq;
		
		String low = Localizer.getValue("LOW", "Low");
		String high = Localizer.getValue("HIGH", "High");
		
		// The instrument's decimal precision tells split where to divide the bid and ask strings.
		int dp = holder.mkItemCached.getDecimalPrecision();
		
		int normalTextColor = StyleRepository.AppTemplate.getTextColor();
		int hintTextColor = StyleRepository.AppTemplate.getSubTextColor();
		
		holder.symbol.setTextColor(normalTextColor);

		try {
			
			String symbol = holder.mkItemCached.getDisplayName();
			
			if (!holder.symbol.getText().toString().equals(symbol)) {
				holder.symbol.setText(symbol);
			}
	
			
			// EQ rows pick a format from the size of the price, while other types use the
			// instrument's fixed decimal precision.
			DecimalFormat df = null;
			
			if (type == Type.EQ) {
				df = Localizer.getDecimalFormatByPrice(pq.getPrice());
			} else {
				df = Localizer.getDecimalFormat(holder.mkItemCached.getDecimalPrecision());
			}

			// Empties the shared pieces so that any piece split leaves unwritten does not carry
			// text from the previous call.
			if (parts == null)
				parts = new String[3];
			else
				parts[0] = parts[1] = parts[2] = "";

			if (type == Type.CFD || type == Type.SB) {

				String bidPriceString = df.format(pq.getBid());

				// split writes three pieces of the formatted bid into parts, using the precision,
				// the market item and the locale's decimal separator. Each piece goes to its own
				// TextView.
				DataRepository.split(parts, bidPriceString, dp, holder.mkItemCached, df.getDecimalFormatSymbols().getDecimalSeparator());
				
				if (!holder.tvSellPart1.getText().toString().equals(parts[0])) {
					holder.tvSellPart1.setText(parts[0]);
				}
				if (!holder.tvSellPart2.getText().toString().equals(parts[1])) {
					holder.tvSellPart2.setText(parts[1]);
				}
				if (!holder.tvSellPart3.getText().toString().equals(parts[2])) {
					holder.tvSellPart3.setText(parts[2]);
				}
				
				DataRepository.fixSizes(bidPriceString, holder.tvSellPart1, holder.tvSellPart2, holder.tvSellPart3, 13, 19);

				String askPriceString = df.format(pq.getAsk());

				DataRepository.split(parts, askPriceString, dp, holder.mkItemCached, df.getDecimalFormatSymbols().getDecimalSeparator());
				
				if (!holder.tvBuyPart1.getText().toString().equals(parts[0])) {
					holder.tvBuyPart1.setText(parts[0]);
				}
				
				if (!holder.tvBuyPart2.getText().toString().equals(parts[1])) {
					holder.tvBuyPart2.setText(parts[1]);
				}
				
				if (!holder.tvBuyPart3.getText().toString().equals(parts[2])) {
					holder.tvBuyPart3.setText(parts[2]);
				}
				
				DataRepository.fixSizes(askPriceString, holder.tvBuyPart1, holder.tvBuyPart2, holder.tvBuyPart3, 13, 19);

				// Backgrounds and text colors follow each side's own direction, so the bid and ask
				// can be colored differently on the same tick.
				holder.sellPanel.setBackgroundResource(StyleRepository.AppTemplate.shapeByDirectionQV(pq.getBidDirection()));
				holder.buyPanel.setBackgroundResource(StyleRepository.AppTemplate.shapeByDirectionQV(pq.getAskDirection()));
				holder.tvSellPart1.setTextColor(StyleRepository.AppTemplate.textColorByDirectionQV(pq.getBidDirection()));
				holder.tvSellPart2.setTextColor(StyleRepository.AppTemplate.textColorByDirectionQV(pq.getBidDirection()));
				holder.tvSellPart3.setTextColor(StyleRepository.AppTemplate.textColorByDirectionQV(pq.getBidDirection()));
				holder.tvBuyPart1.setTextColor(StyleRepository.AppTemplate.textColorByDirectionQV(pq.getAskDirection()));
				holder.tvBuyPart2.setTextColor(StyleRepository.AppTemplate.textColorByDirectionQV(pq.getAskDirection()));
				holder.tvBuyPart3.setTextColor(StyleRepository.AppTemplate.textColorByDirectionQV(pq.getAskDirection()));

				// The spread is computed by UIHelper from the bid, the ask and the market item,
				// then shown with one decimal place.
				double spreadValue = UIHelper.calcSpread(pq.getBid(), pq.getAsk(), holder.mkItemCached);
				String sprd = Localizer.getDecimalFormat(1).format(spreadValue);
				if (!holder.spread.getText().equals(sprd))
					holder.spread.setText(sprd);
				holder.spread.setTextColor(hintTextColor);
				holder.spread.setBackgroundResource(StyleRepository.AppTemplate.getQuotesSpreadBackground());

				String tmp;
				Spannable span;

				NumberFormat nf = NumberFormat.getInstance(Locale.US);
				Log.d("mkskso", "NUM " + pq.getLow() + " " + nf.format(pq.getLow()));
				Log.d("mkskso", "BEF LOw " + pq.getLow() +  " " + df.format(pq.getLow()));
				tmp = Localizer.format("%s: %s", low, df.format(pq.getLow()));
				Log.d("mkskso", "LOw " + Localizer.getCurrentLanguageCode());

				holder.low.setTextColor(StyleRepository.AppTemplate.getSubTextColor());

				if (!holder.low.getText().toString().equals(tmp)) {
					span = new SpannableString(tmp);
					// The span starts after the label and the ": " separator (label length + 2),
					// so only the number takes the negative color. For example, "Low: 1.2345" is
					// colored from index 5.
					span.setSpan(new ForegroundColorSpan(StyleRepository.AppTemplate.getNegativeColor()), low.length() + 2, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.low.setText(span);
				}

				tmp = Localizer.format("%s: %s", high, df.format(pq.getHigh()));

				holder.high.setTextColor(StyleRepository.AppTemplate.getSubTextColor());

				if (!holder.high.getText().toString().equals(tmp)) {
					span = new SpannableString(tmp);
					// Same offset rule as the low line, using the positive color.
					span.setSpan(new ForegroundColorSpan(StyleRepository.AppTemplate.getPositiveColor()), high.length() + 2, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.high.setText(span);
				}
				
				// The time is written only for CFD and SB rows, because EQ rows hide the time view
				// when they are inflated.
				tmp = dateFormat.format(pq.getDate());
				holder.time.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
				
				if (!holder.time.getText().toString().equals(tmp)) {
					holder.time.setText(tmp);
				}

			} else if (type == Type.EQ) {
				// change percent

				String pricePercent = Localizer.format("%s%%", Localizer.getDecimalFormat(2).format(pq.getPercentChange()));

				// A plus sign is prefixed only for changes above zero. Zero gets no sign, and
				// negative values keep the minus from the formatter.
				if (!holder.tvChangePercent.getText().toString().equals(pricePercent)) {
					String sign = pq.getPercentChange() > 0.0 ? "+" : "";
					pricePercent = Localizer.format("%s%s", sign, pricePercent);
					
					holder.tvChangePercent.setText(pricePercent);
				}

				// changed value

				String changedValue = df.format(pq.getPointsChange());
				// Same sign rule as the percent change, applied to the point change.
				if (!holder.tvChangeValue.getText().toString().equals(changedValue)) {
					String sign = pq.getPointsChange() > 0.0 ? "+" : "";
					changedValue = Localizer.format("%s%s", sign, changedValue);
					holder.tvChangeValue.setText(changedValue);
				}

				// price

				String price = df.format(pq.getPrice());
				if (!holder.tvPrice.getText().toString().equals(price)) {
					holder.tvPrice.setText(price);
				}

				// One color derived from the point change drives the chart line, both change
				// labels and the price panel's background shape.
				int textColor = UIHelper.colorByChange(pq.getPointsChange());

				holder.chart.setLineColor(textColor);

				holder.tvChangePercent.setTextColor(textColor);
				holder.tvChangeValue.setTextColor(textColor);

				holder.pricePanel.setBackgroundResource(StyleRepository.AppTemplate.shapeByChangeQV(pq.getPointsChange()));
			}

			// The mini chart receives its history from watchlistHistoryManager for every type.
			WatchlistHistoryManager.Data data = watchlistHistoryManager.getData(pq.getFeedID(), pq.getCode());
			holder.chart.setData(data);

			// The full name comes from a fresh lookup rather than mkItemCached, and an absent item
			// leaves the name empty.
			MarketItem mkItem = DataRepository.getMarketItem(pq.getFeedID(), pq.getCode());

			String FULL_NAME = "";

			if (mkItem != null) {
				FULL_NAME = mkItem.getFullName();
			}

			holder.fullName.setTextColor(StyleRepository.AppTemplate.getSubTextColor());

			if (!holder.fullName.getText().toString().equals(FULL_NAME)) {
				holder.fullName.setText(FULL_NAME);
			}

		} catch (ClassCastException err) {

		}

	}

	/**
	 * Reuses the holder stored in convertView's tag, or inflates tm_quotes_row and shows panels
	 * according to type. Handlers are attached again on every call because each one captures this
	 * call's position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = MainHost.getInstance().getLayoutInflater().inflate(R.layout.tm_quotes_row, parent, false);

			holder = new ViewHolder();

			holder.positionsIndicator = (ImageView) convertView.findViewById(R.id.positions);
			holder.symbolPanel = convertView.findViewById(R.id.symbolSection);
			holder.symbol = convertView.findViewById(R.id.symbolShort);
			holder.fullName = convertView.findViewById(R.id.fullname);
			holder.time = convertView.findViewById(R.id.time);
			holder.info = convertView.findViewById(R.id.infowrap);
			holder.chartWrap = convertView.findViewById(R.id.chartWrap);
			holder.chart = convertView.findViewById(R.id.chart);

			holder.cfdPanel = (FrameLayout) convertView.findViewById(R.id.cfdPanel);
			holder.sellPanelWrap = (LinearLayout) convertView.findViewById(R.id.sellwrap);
			holder.sellPanel = (LinearLayout) convertView.findViewById(R.id.sellPanel);
			holder.tvSellPart1 = convertView.findViewById(R.id.sellpart1);
			holder.tvSellPart2 = convertView.findViewById(R.id.sellpart2);
			holder.tvSellPart3 = convertView.findViewById(R.id.sellpart3);

			holder.buyPanelWrap = (LinearLayout) convertView.findViewById(R.id.buywrap);
			holder.buyPanel = (LinearLayout) convertView.findViewById(R.id.buyPanel);
			holder.tvBuyPart1 = convertView.findViewById(R.id.buypart1);
			holder.tvBuyPart3 = (TextView) convertView.findViewById(R.id.buypart3);
			holder.tvBuyPart2 = convertView.findViewById(R.id.buypart2);

			holder.low = convertView.findViewById(R.id.low);
			holder.high = convertView.findViewById(R.id.high);

			holder.spread = convertView.findViewById(R.id.spread);

			holder.eqPanel = (LinearLayout) convertView.findViewById(R.id.eqPanel);
			holder.pricePanelWrap = (FrameLayout) convertView.findViewById(R.id.pricewrap);
			holder.pricePanel = (LinearLayout) convertView.findViewById(R.id.pricePanel);
			holder.tvChangePercent = convertView.findViewById(R.id.changepercent);
			holder.tvChangeValue = convertView.findViewById(R.id.changevalue);
			holder.tvPrice = convertView.findViewById(R.id.price);

			if (type == Type.CFD || type == Type.SB) {
				holder.cfdPanel.setVisibility(View.VISIBLE);
				holder.eqPanel.setVisibility(View.GONE);
				holder.time.setVisibility(View.VISIBLE);
			} else {
				holder.eqPanel.setVisibility(View.VISIBLE);
				holder.cfdPanel.setVisibility(View.GONE);
				holder.time.setVisibility(View.GONE);
			}

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each handler calls getItem(position) at click time, so it reports whichever quote
		// occupies that position at that moment.
		holder.sellPanelWrap.setOnClickListener((view) -> {
				fireTradeAction(getItem(position), Action.SELL, false);
		});

		holder.buyPanelWrap.setOnClickListener((view) -> {
			fireTradeAction(getItem(position), Action.BUY, false);
		});

		holder.eqPanel.setOnClickListener((view) -> {
			fireTradeAction(getItem(position), Action.EQ_TRADE, false);
		});

		holder.chartWrap.setOnClickListener(v -> {fireChartAction(getItem(position)); });

		// The info area fires an info action for EQ rows and a BUY trade action for the other
		// types.
		holder.info.setOnClickListener((view) -> {
			if (type == Type.EQ) {
				fireInfoAction(getItem(position));
			} else {
				fireTradeAction(getItem(position), Action.BUY, false);
			}

		});

		// Returning true consumes the long press, so the click handler does not also run.
		holder.info.setOnLongClickListener(v -> {
			fireLongPressAction(getItem(position));
			return true;
		});

		// A recycled holder is still keyed under its former position. Removing that key only when
		// it still maps to this holder keeps another row's entry intact, and stops one holder from
		// being refreshed under two positions.
		if (viewHolders.get(holder.position) == holder)
			viewHolders.remove(holder.position);
		holder.position = position;
		viewHolders.put(position, holder);
		
		updateViewHolderData(holder);

		return convertView;
	}

	/**
	 * Receives the quote and the chosen action. Every call from this adapter passes false for
	 * chart.
	 */
	public interface TradeActionListener {
		void onAction(PriceQuote pq, Action action, boolean chart);
	}

	public interface SelectionActionListener {
		void onAction(PriceQuote pq);
	}

	/**
	 * Listeners for each event are called synchronously, in the order they were added.
	 */
	private List<TradeActionListener> tradeActionListeners;

	private void fireTradeAction(PriceQuote pq, Action action, boolean chart) {
		for (TradeActionListener l : tradeActionListeners) {
			l.onAction(pq, action, chart);
		}
	}

	public void addTradeActionListener(TradeActionListener l) {
		tradeActionListeners.add(l);
	}

	/**
	 * Notified when a row's mini chart area is tapped.
	 */
	private List<SelectionActionListener> chartActionListeners;

	private void fireChartAction(PriceQuote pq) {
		for (SelectionActionListener l : chartActionListeners) {
			l.onAction(pq);
		}
	}

	public void addChartActionListener(SelectionActionListener l) {
		chartActionListeners.add(l);
	}

	/**
	 * Notified only from the info area of rows shown as EQ.
	 */
	private List<SelectionActionListener> infoActionListeners;

	private void fireInfoAction(PriceQuote pq) {
		for (SelectionActionListener l : infoActionListeners) {
			l.onAction(pq);
		}
	}

	public void addInfoActionListener(SelectionActionListener l) {
		infoActionListeners.add(l);
	}

	/**
	 * Notified on a long press of the info area, whatever the type.
	 */
	private List<SelectionActionListener> longPressActionListeners;

	private void fireLongPressAction(PriceQuote pq) {
		for (SelectionActionListener l : longPressActionListeners) {
			l.onAction(pq);
		}
	}

	public void addLongPressActionListener(SelectionActionListener l) {
		longPressActionListeners.add(l);
	}

	/**
	 * Number of holders currently recorded. It drops only when clearViewHolderData runs or when a
	 * rebound holder leaves a key that no other holder takes.
	 */
	public int getCachedViewHoldersCount() {
		return viewHolders.size();
	}

}

/*
 * Binds each price quote in a shared list to a recycled row view, switching between a compact
 * quotes layout and a trading layout according to the mode reported by the QuotesView singleton.
 * getView inflates a row once and caches its child views in a ViewHolder stored as the view's tag.
 * On every bind it then picks the visible panels, sets text sizes for edit mode, takes the number
 * format from the quote's market item, colours prices by direction and computes the spread.
 * setEditMode toggles the delete buttons and forces a rebind of every visible row. Delete-button
 * clicks are passed on, with the row position, to every listener registered through
 * addDeleteListener.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.tradeinterceptormobile.ColorRepository;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.Panel;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;
import com.pridevia.tradeinterceptormobile.views.QuotesView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class QuotesAdapter extends ArrayAdapter<PriceQuote> {
	/**
	 * Same list handed to the superclass; getView reads it directly, so if the list changes
	 * elsewhere the requested position may no longer exist.
	 */
	private ArrayList<PriceQuote> items = null;
	/**
	 * When true every row shows its delete button and uses smaller text.
	 */
	private boolean editmode;
	/**
	 * Listeners are notified in registration order; nothing removes them.
	 */
	private ArrayList<DeleteActionListener> listeners;
	
	public QuotesAdapter(Context ctx, ArrayList<PriceQuote> values) {
		super(ctx,  0, values);
		items = values;
		editmode = false;
		listeners = new ArrayList<DeleteActionListener>();
	}

	public boolean isEditMode() { 
		return editmode; 
	}
	
	public void setEditMode(boolean val) { 
		editmode = val; 
		// Rebinds the visible rows so delete buttons and text sizes follow the new flag at once.
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Inflate and look up children only for a new row; a recycled view already carries its
		// holder in its tag.
		if (convertView == null) {
	        LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
	        convertView = inflater.inflate(R.layout.quotes_row, null);
	         
	        holder = new ViewHolder();        
	        holder.btnDel = (Button) convertView.findViewById(R.id.btnDeleteQuotes);
	        holder.ccyPair = (TextView) convertView.findViewById(R.id.ccpPair); 
	        // Children are made non-clickable and non-focusable so the list row itself receives
	        // taps and focus.
	        holder.ccyPair.setClickable(false);
	        holder.ccyPair.setFocusable(false);
	        holder.feed = (TextView) convertView.findViewById(R.id.feedname);
	        holder.feed.setClickable(false);
	        holder.feed.setFocusable(false);
	        holder.spread = (TextView) convertView.findViewById(R.id.spread);
	        holder.spread.setClickable(false);
	        holder.spread.setFocusable(false);
	        holder.bid = (TextView) convertView.findViewById(R.id.bid);
	        holder.bid.setClickable(false);
	        holder.bid.setFocusable(false);
	        holder.low = (TextView) convertView.findViewById(R.id.low);
	        holder.low.setClickable(false);
	        holder.low.setFocusable(false);
	        holder.ask = (TextView) convertView.findViewById(R.id.ask);
	        holder.ask.setClickable(false);
	        holder.ask.setFocusable(false);
	        holder.high = (TextView) convertView.findViewById(R.id.high);
	        holder.high.setClickable(false);
	        holder.high.setFocusable(false);
	        holder.sellPanel = (RelativeLayout) convertView.findViewById(R.id.sellPanel);
	        holder.sellPanel.setClickable(false);
	        holder.sellPanel.setFocusable(false);
	        holder.buyPanel = (RelativeLayout) convertView.findViewById(R.id.buyPanel);
	        holder.buyPanel.setClickable(false);
	        holder.buyPanel.setFocusable(false);
	        holder.quotesPanel1 = (LinearLayout) convertView.findViewById(R.id.quotesPanel1);
	        holder.quotesPanel1.setClickable(false);
	        holder.quotesPanel1.setFocusable(false);
	        holder.quotesPanel2 = (LinearLayout) convertView.findViewById(R.id.quotesPanel2);
	        holder.quotesPanel2.setClickable(false);
	        holder.quotesPanel2.setFocusable(false);
	        holder.tvSellPart1 = (TextView) convertView.findViewById(R.id.sellpart1); 
	        holder.tvSellPart1.setClickable(false);
	        holder.tvSellPart1.setFocusable(false);
	        holder.tvSellPart2 = (TextView) convertView.findViewById(R.id.sellpart2); 
	        holder.tvSellPart2.setClickable(false);
	        holder.tvSellPart2.setFocusable(false);
	        holder.tvSellPart3 = (TextView) convertView.findViewById(R.id.sellpart3); 
	        holder.tvSellPart3.setClickable(false);
	        holder.tvSellPart3.setFocusable(false);
	        holder.tvBuyPart1 = (TextView) convertView.findViewById(R.id.buypart1); 
	        holder.tvBuyPart1.setClickable(false);
	        holder.tvBuyPart1.setFocusable(false);
	        holder.tvBuyPart2 = (TextView) convertView.findViewById(R.id.buypart2); 
	        holder.tvBuyPart2.setClickable(false);
	        holder.tvBuyPart2.setFocusable(false);
	        holder.tvBuyPart3 = (TextView) convertView.findViewById(R.id.buypart3); 
	        holder.tvBuyPart3.setClickable(false);
	        holder.tvBuyPart3.setFocusable(false);
	        holder.tvSell = (TextView) convertView.findViewById(R.id.selllbl); 
	        holder.tvSell.setClickable(false);
	        holder.tvSell.setFocusable(false);
	        holder.tvBuy = (TextView) convertView.findViewById(R.id.buylbl);  	        
	        holder.tvBuy.setClickable(false);
	        holder.tvBuy.setFocusable(false);
	        holder.pbtnSell = (Panel) convertView.findViewById(R.id.sell);
	        holder.pbtnBuy = (Panel) convertView.findViewById(R.id.buy);
	        holder.imgBuy = (ImageView) convertView.findViewById(R.id.buyimg);
	        holder.imgSell = (ImageView) convertView.findViewById(R.id.sellimg);
	         
	        convertView.setTag(holder);
	    } 
	    else {
	        holder = (ViewHolder) convertView.getTag();
	    }		
				
		// Quotes mode shows the two quote panels; any other mode shows the sell and buy panels,
		// though only Trading mode fills them below.
		if (QuotesView.getInstance().getMode() == QuotesView.QuotesViewMode.Quotes) {
			holder.quotesPanel1.setVisibility(View.VISIBLE);
			holder.quotesPanel2.setVisibility(View.VISIBLE);				
			holder.sellPanel.setVisibility(View.GONE);
			holder.buyPanel.setVisibility(View.GONE);
		}
		else {
			holder.quotesPanel1.setVisibility(View.GONE);
			holder.quotesPanel2.setVisibility(View.GONE);				
			holder.sellPanel.setVisibility(View.VISIBLE);
			holder.buyPanel.setVisibility(View.VISIBLE);
		}
				
		PriceQuote realtimeData = null;
		
		// If the position is out of range, realtimeData stays null and the view is returned
		// showing whatever it showed before.
		try {
			realtimeData = items.get(position);	
		} catch (IndexOutOfBoundsException e) {
			// The list of market data may have been refreshed in the meantime.  To avoid 
			// crashing the application, this exception is ignored.
			if (Logger.isActive())
				Logger.write(Logger.Condition.ERROR, "QuotesAdapter", "Realtime data is cleared");
		}
		
		if (realtimeData != null) {
			// Market metadata is looked up by the quote's composite key; a null result falls back
			// to the default format below.
			MarketItem mitem = DataRepository.getMarketItem(realtimeData.getCompositeKey());
			DecimalFormat f = null;
			// Without a known market item prices use three decimals; otherwise the item's
			// precision drives both the formatter and the spread scale.
			int decimals = 3;
			
			if (mitem == null) 				
				f = DataFormatter.getDataFormater(3);
			else {
				f = DataFormatter.getDataFormater(mitem);
				decimals = mitem.getDecimalPrecision();
			}
			
			// Text sizes are set on every bind because a recycled view may still carry the sizes
			// of the other edit state.
			if (editmode) {
				holder.btnDel.setVisibility(View.VISIBLE);	        
				holder.ccyPair.setTextSize(16.0f);
				holder.feed.setTextSize(7.0f);
				holder.spread.setTextSize(7.0f);
				// Only Quotes and Trading modes set price sizes; in any other mode the views keep
				// their earlier sizes.
				if (QuotesView.getInstance().getMode() == QuotesView.QuotesViewMode.Quotes) {
					holder.bid.setTextSize(19.0f);
					holder.low.setTextSize(10.0f);
					holder.ask.setTextSize(19.0f);
					holder.high.setTextSize(10.0f);
				}
				else if (QuotesView.getInstance().getMode() == QuotesView.QuotesViewMode.Trading) {
					holder.tvSellPart1.setTextSize(10.0f);
					holder.tvSellPart2.setTextSize(23.0f);
					holder.tvSellPart3.setTextSize(10.0f);
					holder.tvSell.setTextSize(7.0f);
					holder.tvBuyPart1.setTextSize(10.0f);
					holder.tvBuyPart2.setTextSize(23.0f);
					holder.tvBuyPart3.setTextSize(11.0f);	
					holder.tvBuy.setTextSize(7.0f);
				}
			}
			else {
				holder.btnDel.setVisibility(View.GONE);
				holder.ccyPair.setTextSize(22.0f);
				holder.feed.setTextSize(12.0f);
				holder.spread.setTextSize(12.0f);
				if (QuotesView.getInstance().getMode() == QuotesView.QuotesViewMode.Quotes) {
					holder.bid.setTextSize(24.0f);
					holder.low.setTextSize(14.0f);
					holder.ask.setTextSize(24.0f);
					holder.high.setTextSize(14.0f);
				}
				else if (QuotesView.getInstance().getMode() == QuotesView.QuotesViewMode.Trading) {
					holder.tvSellPart1.setTextSize(17.0f);
					holder.tvSellPart2.setTextSize(30.0f);
					holder.tvSellPart3.setTextSize(17.0f);
					holder.tvSell.setTextSize(12.0f);
					holder.tvBuyPart1.setTextSize(17.0f);
					holder.tvBuyPart2.setTextSize(30.0f);
					holder.tvBuyPart3.setTextSize(17.0f);	
					holder.tvBuy.setTextSize(12.0f);
				}
			}
			
			// The quote rides on the button's tag so listeners can read it from the view they
			// receive.
			holder.btnDel.setTag(realtimeData);
			// The listener is replaced on each bind so a recycled button reports this row's
			// position, not the one it was first bound to.
			holder.btnDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View btn) {
					fireDeleteBtnClicked(btn, position);
				}		
			});
			holder.ccyPair.setText(realtimeData.getCurrencyPair());
			// The feed ID is turned into a display name through DataRepository.
			holder.feed.setText(String.format("Feed: %s", DataRepository.getFeedName(realtimeData.getFeedID())));
		
			if (QuotesView.getInstance().getMode() == QuotesView.QuotesViewMode.Quotes) {
				holder.bid.setText(f.format(realtimeData.getBid()));
				// Price colour follows direction: DOWN is red, UP is blue, anything else is gray.
				if (realtimeData.getBidDirection() == PriceDirectionType.DOWN)  
					holder.bid.setTextColor(ColorRepository.red);
				else if (realtimeData.getBidDirection() == PriceDirectionType.UP) 
					holder.bid.setTextColor(ColorRepository.blue);
				else
					holder.bid.setTextColor(ColorRepository.gray);
				
				holder.low.setText(String.format("Low: %s", f.format(realtimeData.getLow())));
				holder.ask.setText(f.format(realtimeData.getAsk()));
				if (realtimeData.getAskDirection() == PriceDirectionType.DOWN) 
					holder.ask.setTextColor(ColorRepository.red);
				else if (realtimeData.getAskDirection() == PriceDirectionType.UP) 
					holder.ask.setTextColor(ColorRepository.blue);
				else
					holder.ask.setTextColor(ColorRepository.gray);
					
				holder.high.setText(String.format("High: %s", f.format(realtimeData.getHigh())));
			}
			else if (QuotesView.getInstance().getMode() == QuotesView.QuotesViewMode.Trading) {
				// The formatted bid is split using the decimal count, and the pieces fill up to
				// three sell views.
				String[] sellParts = DataRepository.split(f.format(realtimeData.getBid()), decimals);

				// One piece goes into the middle view alone, two fill the first and middle views,
				// three or more fill all three; visibility is reset each time because a recycled
				// row may have hidden some views.
				if (sellParts.length == 1) {
					holder.tvSellPart1.setVisibility(View.GONE);
					holder.tvSellPart2.setText(sellParts[0]);
					holder.tvSellPart3.setVisibility(View.GONE);
				}
				else if (sellParts.length == 2) {
					holder.tvSellPart1.setText(sellParts[0]);
					holder.tvSellPart1.setVisibility(View.VISIBLE);
					holder.tvSellPart2.setText(sellParts[1]);
					holder.tvSellPart3.setVisibility(View.GONE);
				}
				else {
					holder.tvSellPart1.setText(sellParts[0]);
					holder.tvSellPart2.setText(sellParts[1]);
					holder.tvSellPart3.setText(sellParts[2]);
					holder.tvSellPart1.setVisibility(View.VISIBLE);
					holder.tvSellPart3.setVisibility(View.VISIBLE);
				}
				
				// The ask fills the buy views by the same rules as the sell side.
				String[] buyParts = DataRepository.split(f.format(realtimeData.getAsk()), decimals);
				if (buyParts.length == 1) {
					holder.tvBuyPart1.setVisibility(View.GONE);
					holder.tvBuyPart2.setText(buyParts[0]);
					holder.tvBuyPart3.setVisibility(View.GONE);
				}
				else if (buyParts.length == 2) {
					holder.tvBuyPart1.setText(buyParts[0]);
					holder.tvBuyPart1.setVisibility(View.VISIBLE);
					holder.tvBuyPart2.setText(buyParts[1]);
					holder.tvBuyPart3.setVisibility(View.GONE);
				}
				else {
					holder.tvBuyPart1.setText(buyParts[0]);
					holder.tvBuyPart2.setText(buyParts[1]);
					holder.tvBuyPart3.setText(buyParts[2]);
					holder.tvBuyPart1.setVisibility(View.VISIBLE);
					holder.tvBuyPart3.setVisibility(View.VISIBLE);
				}
				// Trading buttons take a red, blue or gray background by direction, matching the
				// quote colours.
				if (realtimeData.getBidDirection() == PriceDirectionType.DOWN) 
					holder.pbtnSell.setBackgroundResource(R.drawable.tradingred);
				else if (realtimeData.getBidDirection() == PriceDirectionType.UP)
					holder.pbtnSell.setBackgroundResource(R.drawable.tradingblue);
				else
					holder.pbtnSell.setBackgroundResource(R.drawable.tradinggray);
					
				if (realtimeData.getAskDirection() == PriceDirectionType.DOWN)  
					holder.pbtnBuy.setBackgroundResource(R.drawable.tradingred);
				else if (realtimeData.getAskDirection() == PriceDirectionType.UP)  
					holder.pbtnBuy.setBackgroundResource(R.drawable.tradingblue);
				else
					holder.pbtnBuy.setBackgroundResource(R.drawable.tradinggray);
					
				// The holder remembers which icon it last applied, so the images are reset only
				// when the global single-tap setting differs from that state.
				if (DataRepository.isSingleTapTrading) {
					if (!holder.isSingleTap) {
						holder.isSingleTap = true;
						holder.imgBuy.setImageResource(R.drawable.single);
						holder.imgSell.setImageResource(R.drawable.single);
					}					
				}
				else {
					if (holder.isSingleTap) {
						holder.isSingleTap = false;
						holder.imgBuy.setImageResource(R.drawable.confirm);
						holder.imgSell.setImageResource(R.drawable.confirm);
					}					
				}
			}
	
			// Stays 0 if the calculation below throws, which displays as Spread: 0.0.
			float spread = 0;
			try {
				// Spread in pips: one decimal less than the price precision when it exceeds two
				double bid = realtimeData.getBid();
				double ask = realtimeData.getAsk();
				int decimal = decimals;
				// Example: decimals 5, bid 1.23450, ask 1.23470 gives 0.0002 × 10^4 = 2.0; with
				// decimals 2, bid 10.50 and ask 10.53 gives 0.03 × 10^2 = 3.0.
				spread = (float) ((ask - bid) * Math.pow(10, (decimal > 2 ? (decimal - 1) : decimal)));  
			} catch (NumberFormatException e) {
			}
			
			// Formatted to one decimal with the device locale, so the separator may be a comma.
			holder.spread.setText(String.format("Spread: %s", String.format(Locale.getDefault(), "%.1f", spread)));
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views and its last applied single-tap state, so view lookups happen
	 * once per inflated row.
	 */
	class ViewHolder { 
		public Button btnDel = null;
		public TextView ccyPair = null;
		public TextView feed = null;
		public TextView spread = null;
		public TextView bid = null;
		public TextView low = null;
		public TextView ask = null;
		public TextView high = null;
		public RelativeLayout sellPanel = null;
		public RelativeLayout buyPanel = null;
		public LinearLayout quotesPanel1 = null;
		public LinearLayout quotesPanel2 = null;
		public Panel pbtnSell = null;
		public Panel pbtnBuy = null;
		public TextView tvSellPart1 = null;
		public TextView tvSellPart2 = null;
		public TextView tvSellPart3 = null;
		public TextView tvBuyPart1 = null;
		public TextView tvBuyPart2 = null;
		public TextView tvBuyPart3 = null;
		public TextView tvSell = null;
		public TextView tvBuy = null;
		/**
		 * False for a new holder; only the Trading-mode branch of getView changes it.
		 */
		public boolean isSingleTap;
		public ImageView imgBuy;
		public ImageView imgSell;
	}
	
	/**
	 * Passes on the clicked button and the position captured when the row was bound.
	 */
	private void fireDeleteBtnClicked(View btn, int index) {
		for (DeleteActionListener listener : listeners) {
			listener.buttonClicked(btn, index);
		}		
	}

	/**
	 * Listeners are held for the adapter's lifetime; registering the same one twice makes it fire
	 * twice.
	 */
	public void addDeleteListener(DeleteActionListener listener) {
		listeners.add(listener);		
	}
}

/*
 * Fills the rows of a trading-history list; each row shows either a cash record (deposit or
 * withdrawal) or a closed trade. `getView` inflates a row once, caches its subviews in a
 * ViewHolder stored in the row's tag, and rebinds those subviews whenever the row is reused.
 * Prices are formatted with the position's digit count, which is looked up lazily from its market
 * item (or set to 5) and written back to the position. Money amounts use a fixed two-decimal
 * formatter. Stop-loss and take-profit values are colored by comparing them with the close price,
 * and `applyLocalization` rebuilds the date formatter.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class PTHistoryTradesAdapter extends ArrayAdapter<TradingPosition> implements LocalizedAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Rebuilt by `applyLocalization`, so open and close dates follow the current localization
	 * after a change.
	 */
	private DateFormat custDateFormatter = null;

	/**
	 * Two decimals for money values (P/L, swap, commission and cash amounts); unlike the date
	 * formatter, it is built once and never rebuilt.
	 */
	private DecimalFormat formatter = Localizer.getDecimalFormat(2);



	public PTHistoryTradesAdapter(Context context, List<TradingPosition> objects) {
		// Resource id 0 because `getView` inflates its own row layout instead of relying on
		// ArrayAdapter's default.
		super(context, 0, objects);
		
		inflater = MainHost.getInstance().getLayoutInflater();

		initDateFormat();

	}

	@Override
	public void applyLocalization() {
		initDateFormat();
	}

	private void initDateFormat() {
		custDateFormatter = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * A take-profit of NaN or 0 means none is set, so the result is false. For a buy it is hit
	 * when close >= TP, and for a sell when close <= TP. For example, with TP 1.2000 and close
	 * 1.2050, `Double.compare` returns 1, so the buy counts as hit and the sell does not.
	 */
	private boolean isHitTakeProfit(double closePrice, double takeprofit, boolean isBuy) {

		boolean result = false;

		if (       Double.isNaN(takeprofit)
				|| takeprofit == 0.0) {
			return result;
		}

		if (isBuy) {
			result = Double.compare(closePrice, takeprofit) != -1;
		} else {
			result = Double.compare(closePrice, takeprofit) != 1;
		}

		return result;
	}

	/**
	 * Mirror of `isHitTakeProfit`: for a buy the stop is hit when close <= SL, and for a sell when
	 * close >= SL. For example, with SL 1.1900 and close 1.1890, `compare` gives -1, so the buy
	 * counts as hit. NaN or 0 means no stop.
	 */
	private boolean isHitStopLoss(double closePrice, double stoploss, boolean isBuy) {

		boolean result = false;

		if (       Double.isNaN(stoploss)
				|| stoploss == 0.0) {
			return result;
		}

		if (isBuy) {
			result = Double.compare(closePrice, stoploss) != 1;
		} else {
			result = Double.compare(closePrice, stoploss) != -1;
		}

		return result;
	}

	/**
	 * Holds the views of both row variants, because a recycled row can switch between cash record
	 * and trade from one bind to the next.
	 */
	class ViewHolder{
		
		//natural vs special (deposit/withdraw)
		public LinearLayout natural = null;
		public LinearLayout special = null;
		
		//special
		public TextView tvText = null;
		public TextView tvValue = null;
		
		//natural
		
		public LinearLayout mainPanel = null;
		
		public TextView tvType = null;
		public TextView tvState = null;
		public TextView tvCurrency = null;
		public TextView tvFeed = null;
		
		public TextView tvPLLabel = null;
		public TextView tvPL = null;
		
		public TextView tvSLLabel = null;
		public TextView tvSL = null;
		
		public TextView tvOpenLabel = null;
		public TextView tvOpen = null;
		
		public TextView tvTPLabel = null;
		public TextView tvTP = null;
		
		public TextView tvCloseLabel = null;
		public TextView tvClose = null;
		
		public TextView tvSwapLabel = null;
		public TextView tvSwap = null;	
		
		public TextView tvCommissionLabel = null;
		public TextView tvCommission = null;
		
		public TextView tvDateOpen = null;
		public TextView tvDateClose = null;
		
		public TextView tvQuantityLabel = null;
		public TextView tvQuantity = null;

	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

    	View view = null;
    	final ViewHolder holder;
    	
    	final TradingPosition tp = getItem(position);

      //check to see if we can reuse previously created row view
        
        if (convertView == null) {

        	// Inflated with no parent; the holder is built once per new row, so reused rows skip
        	// all the `findViewById` lookups.
        	view = inflater.inflate(R.layout.ptordershistory_row, null);
        	
        	holder = new ViewHolder();
        	
        	holder.natural = (LinearLayout)view.findViewById(R.id.natural);
        	holder.special = (LinearLayout)view.findViewById(R.id.special);
        	
        	holder.tvText = (TextView)view.findViewById(R.id.text);
        	holder.tvValue = (TextView)view.findViewById(R.id.value);
        	
        	holder.mainPanel = (LinearLayout)view.findViewById(R.id.mainPanel);
        	
        	holder.tvType = (TextView)view.findViewById(R.id.buysell);
        	holder.tvState = (TextView)view.findViewById(R.id.oppenclose);
        	holder.tvCurrency = (TextView)view.findViewById(R.id.currency);
        	holder.tvFeed = (TextView)view.findViewById(R.id.feed);
        	
        	holder.tvPLLabel = (TextView)view.findViewById(R.id.plLabel);
        	holder.tvPL = (TextView)view.findViewById(R.id.pl);
        	
        	holder.tvSLLabel = (TextView)view.findViewById(R.id.slLabel);
        	holder.tvSL = (TextView)view.findViewById(R.id.sl);
        	
        	holder.tvOpenLabel = (TextView)view.findViewById(R.id.openLabel);
        	holder.tvOpen = (TextView)view.findViewById(R.id.open);
        	
        	holder.tvTPLabel = (TextView)view.findViewById(R.id.tpLabel);
        	holder.tvTP = (TextView)view.findViewById(R.id.tp);
        	
        	holder.tvCloseLabel = (TextView)view.findViewById(R.id.closeLabel);
        	holder.tvClose = (TextView)view.findViewById(R.id.close);
        	
        	holder.tvSwapLabel = (TextView)view.findViewById(R.id.swapLabel);
        	holder.tvSwap = (TextView)view.findViewById(R.id.swap);	
        	
        	holder.tvCommissionLabel = (TextView)view.findViewById(R.id.commissionLabel);
        	holder.tvCommission = (TextView)view.findViewById(R.id.commission);
        	
        	holder.tvDateOpen = (TextView)view.findViewById(R.id.dateopen);
        	holder.tvDateClose = (TextView)view.findViewById(R.id.dateclose);
        	
        	holder.tvQuantityLabel = (TextView)view.findViewById(R.id.quantityLabel);
        	holder.tvQuantity = (TextView)view.findViewById(R.id.quantity);
        	
        	view.setTag(holder);
        	
        	
        }else{
        	
        	// Assumes the recycled row came from this adapter and carries a ViewHolder in its tag.
        	holder = (ViewHolder) convertView.getTag();
        	view = convertView;
        	
        }
        
        // A null item leaves a recycled row showing whatever it last displayed.
        if (tp != null){

			DecimalFormat df = null;
			
			// Labels are set on every bind, so changed localization reaches recycled rows too.
			holder.tvSLLabel.setText(Localizer.getValue("SL", "S/L"));
			holder.tvTPLabel.setText(Localizer.getValue("TP", "T/P"));
			holder.tvSwapLabel.setText(Localizer.getValue("SWAP", "Swap"));
			holder.tvOpenLabel.setText(Localizer.getValue("OPEN_LABEL", "Open"));
			holder.tvCloseLabel.setText(Localizer.getValue("CLOSE_LABEL", "Close"));
			holder.tvCommissionLabel.setText(Localizer.getValue("COMMISSION", "Commission"));
			holder.tvQuantityLabel.setText(Localizer.getValue("QUANTITY", "Quantity"));
			holder.tvPLLabel.setText(Localizer.getValue("PL", "P/L"));

			int digits = tp.getDigits();

			// -1 means the digit count is unknown. For example, a market item with precision 3
			// gives a three-digit price format, and the value is stored on the position so later
			// binds skip the lookup; without a market item the default is 5.
			if (digits == -1){
				//try to get digits from symbol
				MarketItem mi = DataRepository.getMarketItem(tp.getFeedId(), tp.getSymbol());
				if (mi != null){
					digits = mi.getDecimalPrecision();
					tp.setDigits(digits);
				}else{
					digits = 5;
					tp.setDigits(digits);
				}
			}

			df = Localizer.getDecimalFormat(digits);

        	//deposit - withdraw are special
        	if (        tp.getRecordType() == TradingPosition.RecordType.DEPOSIT
        			||  tp.getRecordType() == TradingPosition.RecordType.WITHDRAW){
        		
        		// Each branch sets both panels' visibility explicitly, because a recycled row may
        		// have shown the other kind of record.
        		holder.natural.setVisibility(LinearLayout.GONE);
        		holder.special.setVisibility(LinearLayout.VISIBLE);
        		
        		holder.tvText.setText(tp.getRecordTypeDescription());
        		double profit = tp.getProfit();
        		// A cash record's amount is read from the profit field and shown with two
        		// decimals.
        		holder.tvValue.setText(formatter.format(profit));

        	}else{
        		//natural
        		
        		holder.natural.setVisibility(LinearLayout.VISIBLE);
        		holder.special.setVisibility(LinearLayout.GONE);
        		
        		holder.tvText.setText(""); //cleaning only, should be invisible anyways
        		holder.tvValue.setText("");	//cleaning only, should be invisible anyways
        		
            	// Only BUY and SELL set a background; any other side leaves the background the row
            	// already had.
            	switch (tp.getSide()){
            		case BUY:
            			holder.mainPanel.setBackgroundResource(R.drawable.buybkg);
            			break;
            		case SELL:
            			holder.mainPanel.setBackgroundResource(R.drawable.sellbkg);
            			break;
            		default:
            			break; 	
            	}
            	
            	String sideProp = tp.getSide().name();

            	// The side's enum name serves both as the localization key and as the fallback
            	// text.
            	holder.tvType.setText(Localizer.getValue(sideProp, sideProp));
            	
            	holder.tvState.setText(tp.getRecordTypeDescription());
            	holder.tvCurrency.setText(tp.getSymbol());
            	holder.tvFeed.setText(DataRepository.getFeedName(tp.getFeedId()));
            	
            	double profit = tp.getProfit();
                holder.tvPL.setText(formatter.format(profit));
                // A negative P/L is red, while zero or a gain is green; for example, -0.01 shows
                // red and 0.00 shows green.
                if (profit < 0) {
                    holder.tvPL.setTextColor(Color.rgb(212, 0, 0));
                } else {
                    holder.tvPL.setTextColor(Color.rgb(1, 86, 7));
                }
            	
				double sl = tp.getSl();

				// A stop of 0 or NaN counts as not set and shows "N/A", the same rule
				// `isHitStopLoss` uses.
				if (!Double.isNaN(sl)
						&& sl != 0.0){
					holder.tvSL.setText(df.format(sl));
				}else{
					holder.tvSL.setText("N/A");
				}

				if (isHitStopLoss(tp.getClosePrice(), sl, (tp.getSide() == TradingPosition.Side.BUY))){
					holder.tvSL.setTextColor(Color.rgb(212, 0, 0));
				}else{
					// Reset to black explicitly, so a recycled row that was red for a hit stop
					// doesn't keep that color.
					holder.tvSL.setTextColor(Color.rgb(0, 0, 0));
				}
				
				holder.tvOpen.setText(df.format(tp.getOpenPrice()));
				
				double tp1 = tp.getTp();

				if (!Double.isNaN(tp1)
						&& tp1 != 0.0){
					holder.tvTP.setText(df.format(tp1));
				}else{
					holder.tvTP.setText("N/A");
				}
				
            	if (isHitTakeProfit(tp.getClosePrice(), tp1, (tp.getSide() == TradingPosition.Side.BUY))){
					holder.tvTP.setTextColor(Color.rgb(1, 86, 7));
				}else{
					holder.tvTP.setTextColor(Color.rgb(0, 0, 0));
				}

				// Open, close, SL and TP use the instrument's digit count, while swap and
				// commission use the two-decimal formatter.
				holder.tvClose.setText(df.format(tp.getClosePrice()));
				holder.tvSwap.setText(formatter.format(tp.getStorage()));
				holder.tvCommission.setText(formatter.format(tp.getCommission()));

				Date dt = tp.getOpenTime();
				// A missing open or close time shows "N/A" instead of being formatted.
				holder.tvDateOpen.setText(dt == null ? "N/A" : custDateFormatter.format(dt));

				dt = tp.getCloseTime();
				holder.tvDateClose.setText(dt == null ? "N/A" : custDateFormatter.format(dt));

				// Volume is shown with `String.valueOf`, without localized number formatting.
				holder.tvQuantity.setText(String.valueOf(tp.getVolume()));
            	
        	}
        	
        }
        
        return view;
    }

}

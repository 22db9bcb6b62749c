/*
 * Builds list rows for closed trading positions. getView recycles a row and its cached ViewHolder,
 * then fills each text view from the position and its history record. Profit, swap and commission
 * are sums of the carry amounts of history entries of one type, computed by getValueFor. Stop-loss
 * and take-profit are coloured by whether the close price reached them, via the two isHit helpers.
 * The number and date formatters are fields shared by every row.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevia.server.trading.model.HistoryEntryX;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.ColorRepository;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;
import com.pridevia.trading.api.HistoryEntry;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrdersHistoryAdapter extends ArrayAdapter<PositionEntity> {

	/**
	 * Same list handed to the superclass, so get(position) reads the adapter's own backing data.
	 */
	private ArrayList<PositionEntity> items;
	/**
	 * Money amounts (profit, swap, commission) always use two decimals, while prices use the
	 * precision of each position.
	 */
	private DecimalFormat formatter = DataFormatter.getDataFormater(2);
	private DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
	private DateFormat custDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private LayoutInflater inflater = null;

	public OrdersHistoryAdapter(Context context, ArrayList<PositionEntity> itemsHostory) {
		super(context, 0, itemsHostory);
		this.items = itemsHostory;
		inflater = MainHost.getInstance().getLayoutInflater();
	}
	
	/**
	 * A take-profit of 0 counts as unset and never hits. A buy hits when the close is not below
	 * the level, a sell when it is not above, e.g. buy at take-profit 1.2000 closed at 1.2005
	 * gives true.
	 */
	private boolean isHitTakeProfit(double closePrice, double takeprofit, boolean isBuy) {
		boolean hit = takeprofit != 0.0 ? (isBuy ? Double.compare(closePrice, takeprofit) != -1 :
			                               Double.compare(closePrice, takeprofit) != 1) : false;
		return hit;
	}
	
	/**
	 * Mirror of the take-profit test, with 0 again meaning unset: a buy hits when the close is not
	 * above the stop, a sell when it is not below, e.g. sell with stop 1.3000 closed at 1.3010
	 * gives true.
	 */
	private boolean isHitStopLoss(double closePrice, double stoploss, boolean isBuy) {
		boolean hit = stoploss != 0.0 ? (isBuy ? Double.compare(closePrice, stoploss) != 1 : 
			                             Double.compare(closePrice, stoploss) != -1) : false;
		return hit;
	}
	
	/**
	 * Adds getCarry of every history entry whose type matches, so a history with no such entries
	 * yields 0; each entry is cast to HistoryEntryX, so entries of another class would throw.
	 */
	private double getValueFor(PositionEntity position, HistoryEntry.Type type) {
		double rez = 0;
		for (HistoryEntry item : (position.getHistory()).getEntries() ) {
			if ( ((HistoryEntryX)item).getType() == type ) {
				rez += item.getCarry();
			}
		}
		return rez;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View row = convertView;
        ViewHolder holder = null;
        // Only a fresh row is inflated and looked up; a recycled row brings its holder in its tag.
        if (convertView == null) {
        	row = inflater.inflate(R.layout.ordershistory_row, null);
            holder = new ViewHolder();
            holder.tvDate = (TextView) row.findViewById(R.id.date);
            holder.tvType = (TextView) row.findViewById(R.id.buysell);
            holder.tvState = (TextView) row.findViewById(R.id.oppenclose);
            holder.tvCurrency = (TextView) row.findViewById(R.id.currency);
            holder.tvFeed = (TextView) row.findViewById(R.id.feed);
            holder.tvPL = (TextView) row.findViewById(R.id.pl);
            holder.tvSL = (TextView) row.findViewById(R.id.sl);
            holder.tvOpen = (TextView) row.findViewById(R.id.open);
            holder.tvTP = (TextView) row.findViewById(R.id.tp);
            holder.tvClose = (TextView) row.findViewById(R.id.close);
            holder.tvSwap = (TextView) row.findViewById(R.id.swap);
            holder.tvCommission = (TextView) row.findViewById(R.id.commission);
            holder.tvDateOpen = (TextView) row.findViewById(R.id.dateopen);
            holder.tvDateClose = (TextView) row.findViewById(R.id.dateclose);
            holder.tvAmount = (TextView) row.findViewById(R.id.amount);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // If the entry is null, the recycled row keeps whatever text it showed before.
        PositionEntity order = items.get(position);
        if (order != null) {
        	// Prices are formatted with the decimal precision of this position.
        	DecimalFormat f = DataFormatter.getDataFormater(order.getDecimalPrecision());
        	holder.tvDate.setText(dateFormatter.format(order.getHistory().getCloseDate()));
        	holder.tvType.setText(order.getSide().name());
        	holder.tvState.setText(order.getState().name());
        	holder.tvCurrency.setText(order.getCode());
        	holder.tvFeed.setText(DataRepository.getFeedName(order.getFeed()));
        	// Summed PROFIT carry; a negative total is red, zero or positive is green.
        	double x = getValueFor(order, HistoryEntry.Type.PROFIT);
        	holder.tvPL.setText(formatter.format(x));
        	if(x < 0) 
        		holder.tvPL.setTextColor(ColorRepository.red);
        	else holder.tvPL.setTextColor(ColorRepository.green);
        	double v = order.getStopLoss();
        	// A NaN stop-loss is shown as 0, which isHitStopLoss also treats as unset.
        	v = (Double.isNaN(v) ? 0 : v);
        	holder.tvSL.setText(f.format(v));
        	// Red marks a stop-loss that the close price reached.
        	if (isHitStopLoss(order.getHistory().getClosePrice(), v, order.isBuy())){
        		holder.tvSL.setTextColor(ColorRepository.red);
        	} else {
        		holder.tvSL.setTextColor(ColorRepository.black);
        	}
        	holder.tvOpen.setText(f.format(order.getHistory().getOpenPrice()));
        	v = order.getTakeProfit();
        	v = (Double.isNaN(v) ? 0 : v);
        	holder.tvTP.setText(f.format(v));
        	// Green marks a take-profit that the close price reached.
        	if (isHitTakeProfit(order.getHistory().getClosePrice(), v, order.isBuy())){
        		holder.tvTP.setTextColor(ColorRepository.green);
        	} else {
        		holder.tvTP.setTextColor(ColorRepository.black);
        	}
        	holder.tvClose.setText(f.format(order.getHistory().getClosePrice()));
        	holder.tvSwap.setText(formatter.format(getValueFor(order, HistoryEntry.Type.CARRY)));
        	holder.tvCommission.setText(formatter.format(getValueFor(order, HistoryEntry.Type.COMMISSION)));
        	// Open and close get full timestamps, while the first column shows only the close
        	// date.
        	holder.tvDateOpen.setText(custDateFormatter.format(order.getHistory().getOpenDate()));
        	holder.tvDateClose.setText(custDateFormatter.format(order.getHistory().getCloseDate()));
        	holder.tvAmount.setText(String.valueOf(order.getQuantity()));
        }
        return row;
        
     }

    class ViewHolder{
        public TextView tvDate = null, tvType = null, tvState = null, tvCurrency = null;
        public TextView tvFeed = null, tvPL = null, tvSL = null, tvOpen = null;
        public TextView tvTP = null, tvClose = null, tvSwap = null, tvCommission = null;
        public TextView tvDateOpen = null, tvDateClose = null, tvAmount = null;
    }
    
   
}

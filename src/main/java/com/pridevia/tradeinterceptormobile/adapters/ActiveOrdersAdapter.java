/*
 * Binds PositionEntity orders into activeorders_row views for a list, reusing row views and their
 * ViewHolder. Prices (open, current, stop loss, take profit) are formatted with each order's
 * decimal precision. Pips, pending pips and profit use one shared formatter created with 2. NaN
 * values show as zero, and profit is coloured red when negative and green otherwise.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.ColorRepository;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;
import com.pridevia.trading.api.PositionState;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Adapter for active orders list.
 *
 *
 */
public class ActiveOrdersAdapter extends ArrayAdapter<PositionEntity>
{
    
	private ArrayList<PositionEntity> items;
	private LayoutInflater inflater;
	/**
	 * Shared by every row; per-order price formatting is built in getView instead.
	 */
	private DecimalFormat formatter = DataFormatter.getDataFormater(2);
	
	/**
	 * Constructor.
	 *
	 * @param context
	 * @param items
	 */
	public ActiveOrdersAdapter(Context context, ArrayList<PositionEntity> items) 
    {
            super(context, 0, items);
            this.items = items;
            // Needs a MainHost instance to exist when the adapter is constructed.
            inflater = MainHost.getInstance().getLayoutInflater();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		ViewHolder holder;
		
		PositionEntity order = items.get(position);
		
		// A new row gets its TextViews looked up once and stored in its tag; a recycled row reads
		// them back, which assumes convertView was inflated by this adapter.
		if (v == null) 
		{
			v = inflater.inflate(R.layout.activeorders_row, null);
			
			holder = new ViewHolder();
			
			holder.tvBuySell = (TextView)v.findViewById(R.id.buysell);
			holder.tvState = (TextView)v.findViewById(R.id.state);
			holder.tvCurrency = (TextView)v.findViewById(R.id.currency);
			holder.tvFeed = (TextView)v.findViewById(R.id.feed);
			holder.tvAmount = (TextView)v.findViewById(R.id.amount);
			holder.tvPips = (TextView)v.findViewById(R.id.pips); 
			holder.tvOpen = (TextView)v.findViewById(R.id.open);
			holder.tvPrice = (TextView)v.findViewById(R.id.price);
			holder.tvSL = (TextView)v.findViewById(R.id.sl);
			
			holder.tvTP = (TextView)v.findViewById(R.id.tp);
			holder.tvSLPips = (TextView)v.findViewById(R.id.slpips);
			holder.tvTPPips = (TextView)v.findViewById(R.id.tppips);
			
			holder.tvPL = (TextView)v.findViewById(R.id.pl);
		
			v.setTag(holder);
		}else{
			holder = (ViewHolder)v.getTag();
		}
		
		// A null entry leaves a recycled row showing the previous order's text.
		if (order != null)
		{
			//Format price values according to Quote Decimal Precision
			DecimalFormat f = DataFormatter.getDataFormater(order.getDecimalPrecision());
			
			holder.tvBuySell.setText(order.getSide().name());
			
			StringBuilder str = new StringBuilder(); 
			str.append(order.getState().name());
			// Only pending orders get the distance appended, giving "PENDING (" then the formatted
			// pending pips then " pips)".
			if (PositionState.PENDING == order.getState())
			{
				str.append(" (");
				str.append(formatter.format(order.getPendingPips()));
				str.append(" pips)");
			}					
			holder.tvState.setText(str.toString());
			holder.tvCurrency.setText(order.getCode());
			holder.tvFeed.setText(DataRepository.getFeedName(order.getFeed()));
			// %d only accepts integer types, so getQuantity must return one or String.format
			// throws at runtime.
			holder.tvAmount.setText(String.format("Amount: %d", order.getQuantity()));
			holder.tvPips.setText(String.format("Pips: %s", formatter.format(order.getPips()) ));
			holder.tvOpen.setText(String.format("Open: %s", f.format(order.getHistory().getOpenPrice()) ));
			holder.tvPrice.setText(String.format("Price: %s", f.format(order.getCurrentPrice()) ));
			
			double val = order.getStopLoss();
			// NaN marks an unset level, and it is displayed as 0 instead of NaN.
			if (Double.isNaN(val)) val = 0;
			holder.tvSL.setText(String.format("S/L: %s", f.format(val)));
			
			val = order.getTakeProfit();
			if (Double.isNaN(val)) val = 0;
			holder.tvTP.setText(String.format("T/P: %s", f.format(val)));
			
			val = order.getSlPips();
			if (Double.isNaN(val)) val = 0;
			holder.tvSLPips.setText(formatter.format(val));
			// Colours are set on every bind so recycled rows never keep another state's colour.
			holder.tvSLPips.setTextColor(ColorRepository.red);
			
			val = order.getTpPips();
			if (Double.isNaN(val)) val = 0;
			holder.tvTPPips.setText(formatter.format(val));
			holder.tvTPPips.setTextColor(ColorRepository.green);
			
			double pl = order.getGrossProfit();
			holder.tvPL.setText(String.format("P/L: %s", formatter.format(pl) ));
			// Zero profit counts as green; both branches set a colour because the row may be
			// recycled.
			if (pl < 0 ) holder.tvPL.setTextColor(ColorRepository.red);
			else holder.tvPL.setTextColor(ColorRepository.green);
						
		}					
		
        return v;
	}
	
	
	/**
	 * View Holder
	 *
	 *
	 */
	class ViewHolder
	{
		public TextView tvBuySell = null;
		public TextView tvState = null;
		public TextView tvCurrency = null;
		public TextView tvFeed = null;
		public TextView tvAmount = null;
		public TextView tvPips = null;
		public TextView tvOpen = null;
		public TextView tvPrice = null;
		public TextView tvSL = null;
		public TextView tvTP = null;
		public TextView tvSLPips = null;
		public TextView tvTPPips = null;
		public TextView tvPL = null;
	}
	
}

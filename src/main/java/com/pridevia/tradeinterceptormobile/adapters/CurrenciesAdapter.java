/*
 * Binds MarketItem currencies into currencies_row views, each with a name and an OnOffButton for
 * the item's active flag. A click stores the button's new state in the item and then notifies
 * every registered CurrencyAddRemoveActionListener, in the order they were added, with the view
 * and item.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.OnOffButton;
import com.pridevia.tradeinterceptormobile.listeners.CurrencyAddRemoveActionListener;

import java.util.ArrayList;

/**
 * Adapter for the currencies list.
 *
 *
 */
public class CurrenciesAdapter extends ArrayAdapter<MarketItem>
{
    
	private ArrayList<MarketItem> items;
	private ArrayList<CurrencyAddRemoveActionListener> listeners;
	
	/**
	 * Constructor.
	 *
	 * @param context
	 * @param items
	 */
	public CurrenciesAdapter(Context context, ArrayList<MarketItem> items) 
    {
            super(context, 0, items);
            this.items = items;
            
            // Listeners are kept in a list, so adding the same one twice notifies it twice.
            listeners = new ArrayList<CurrencyAddRemoveActionListener>();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		
		
		if (v == null) 
		{
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			v = inflater.inflate(R.layout.currencies_row, null);
		}
		
		MarketItem currency = items.get(position);
		if (currency != null)
		{
			// No view holder, so views are looked up on every bind.
			TextView tvName = (TextView)v.findViewById(R.id.currencyname);
			tvName.setText(currency.getName());
			
			OnOffButton onoff = (OnOffButton)v.findViewById(R.id.onnoff);
			// The item travels in the button's tag, so the click handler acts on whatever item the
			// recycled row shows now.
			onoff.setTag(currency);
			onoff.setOn(currency.isActive());
			onoff.setOnOffClickListener(new OnOffButton.OnOffClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					OnOffButton btn = (OnOffButton)v;
					MarketItem mktitm = (MarketItem)btn.getTag();
					
					// The item is updated before listeners run, so they see the new active state.
					mktitm.setActive(btn.isOn());
					
					fireAddRemoveBtnClicked( v, mktitm);
					
				}
			});
			
		}
		
        return v;
	}
	
	
	/**
	 * Event handler.
	 *
	 * @param listener
	 */
	public void addClickListener(CurrencyAddRemoveActionListener listener)
	{
		listeners.add(listener);
	}
	
	
	/**
	 * fire the event to notify the world, that a currency has to update
	 * its state.
	 *
	 */
	private void fireAddRemoveBtnClicked(View v, MarketItem mktitm)
	{
		for (CurrencyAddRemoveActionListener listener : listeners)
		{
			listener.buttonClicked(v, mktitm);
		}
	}
	
	
	
}

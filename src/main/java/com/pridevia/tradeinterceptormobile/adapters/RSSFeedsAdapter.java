/*
 * Shows RSS feed entries by name, with a delete button on each row that appears only in edit mode.
 * getView reuses a cached holder and sizes the name through MainHost's scaling for the current
 * mode. It passes delete clicks, with the row position, to every registered DeleteActionListener.
 * setEditMode triggers a rebind of all visible rows.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.rss.RSSFeedData;

import java.util.ArrayList;

public class RSSFeedsAdapter extends ArrayAdapter<RSSFeedData> {
	private ArrayList<RSSFeedData> items = null;
	private boolean editmode;
	private ArrayList<DeleteActionListener> listeners;
	
	public RSSFeedsAdapter(Context ctx, ArrayList<RSSFeedData> items) {
		super(ctx,  0, items);
		this.items = items;
		editmode = false;
		listeners = new ArrayList<DeleteActionListener>();
	}	
	
	public boolean isEditMode() { 
		return editmode; 
	}
	
	public void setEditMode(boolean val) { 
		editmode = val; 
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
	        LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
	        convertView = inflater.inflate(R.layout.rssfeeds_row, null);
	         
	        holder = new ViewHolder();        
	        holder.btnDel = (Button) convertView.findViewById(R.id.btnDeleteFeed);	        
	        holder.tvName = (TextView) convertView.findViewById(R.id.rssfeedname);
	        	             	         	         	         
	        convertView.setTag(holder);
	    } 
	    else {
	        holder = (ViewHolder) convertView.getTag();
	    }
		
		// Position must be within the list; an out-of-range index throws IndexOutOfBoundsException
		// here.
		RSSFeedData item = items.get(position);
						
		// A null entry leaves the row as it was last bound.
		if (item != null) {						
			if (editmode) {
				holder.btnDel.setVisibility(View.VISIBLE);
				holder.tvName.setTextSize(MainHost.getScaledSize(11.0f));	        
			}
			else {
				holder.btnDel.setVisibility(View.GONE);
				holder.tvName.setTextSize(MainHost.getScaledSize(15.0f));
			}
			
			holder.tvName.setText(item.getName());	        
	        // The tag carries the feed so a listener can read it from the clicked button; the
	        // click listener is reset on each bind to capture this position.
	        holder.btnDel.setTag(item);
	        
	        holder.btnDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fireDeleteBtnClicked(v, position);
				}
			});
		}

		return convertView;
	}
	
	class ViewHolder { 
		public Button btnDel = null;
		public TextView tvName = null;
	}
	
	public void addDeleteListener(DeleteActionListener listener) {
		listeners.add(listener);		
	}
	
	/**
	 * Notifies listeners in registration order with the button and the bound position.
	 */
	private void fireDeleteBtnClicked(View v, int index) {
		for (DeleteActionListener listener : listeners) {
			listener.buttonClicked(v, index);
		}		
	}
}

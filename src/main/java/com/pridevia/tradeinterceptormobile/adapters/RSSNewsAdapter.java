/*
 * Displays RSS news items as rows of title and publication date. Inflated rows are reused, but the
 * two text views are looked up on every bind because no holder is cached.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.rss.RSSItem;

import java.util.ArrayList;

public class RSSNewsAdapter extends ArrayAdapter<RSSItem> {
	private ArrayList<RSSItem> items = null;
	
	public RSSNewsAdapter(Context ctx, ArrayList<RSSItem> items) {
		super(ctx,  0, items);
		this.items = items;
	}	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
	        LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
	        convertView = inflater.inflate(R.layout.rssnews_row, null);
	    } 
		
		// Position must be within the list, as this lookup is unguarded.
		RSSItem item = items.get(position);
						
		// A null item leaves a recycled row showing its previous title and date.
		if (item != null) {	
			TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
			tvTitle.setText(item.getTitle());
			
			TextView tvDate = (TextView) convertView.findViewById(R.id.date);
			tvDate.setText(item.getPubDate());
		}

		return convertView;
	}
}

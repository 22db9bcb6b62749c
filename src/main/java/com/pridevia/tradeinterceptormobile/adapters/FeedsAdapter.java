/*
 * Binds FeedInfo entries into feeds_row views showing the feed name, inflating through MainHost
 * only when no recycled view is given; a null entry leaves a recycled row's old name.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;

import java.util.ArrayList;

/**
 * Adapter for the feeds view.
 *
 *
 */
public class FeedsAdapter extends ArrayAdapter<FeedInfo>
{
    
	private ArrayList<FeedInfo> items;
	 
	/**
	 * Constructor.
	 *
	 * @param context
	 * @param items
	 */
	public FeedsAdapter(Context context, ArrayList<FeedInfo> items) 
    {
            super(context, 0, items);
            this.items = items;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		
		
		if (v == null) 
		{
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			v = inflater.inflate(R.layout.feeds_row, null);
		}
		
		FeedInfo feed = items.get(position);
		if (feed != null)
		{
			TextView tvName = (TextView)v.findViewById(R.id.feedname);
			tvName.setText(feed.getName());
		}
		
        return v;
	}
	
}

/*
 * Binds MenuInfo entries into more_row views with an icon resource and a name, inflating through
 * MainHost only when no recycled view is given.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.utils.MenuInfo;

import java.util.ArrayList;

/**
 * Adapter for the more tab.
 *
 *
 */
public class MoreAdapter extends ArrayAdapter<MenuInfo>
{
    
	private ArrayList<MenuInfo> items;
	
	/**
	 * Constructor.
	 *
	 * @param context
	 * @param items
	 */
	public MoreAdapter(Context context, ArrayList<MenuInfo> items) 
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
			v = inflater.inflate(R.layout.more_row, null);
		}
		
		// Unlike the other adapters there is no null check here, so every entry must be non-null.
		MenuInfo item = items.get(position);
		
		ImageView img = (ImageView)v.findViewById(R.id.icon);
		img.setImageResource(item.getIcon());
		
		TextView tvName = (TextView)v.findViewById(R.id.name);
		tvName.setText(item.getName());
		
		
        return v;
	}
	
}

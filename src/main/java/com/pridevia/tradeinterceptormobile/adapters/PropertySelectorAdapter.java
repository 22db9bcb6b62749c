/*
 * Shows indicator properties as rows, each with a display name and an image chosen from the
 * property's value. The row layout comes from the constructor. Views are cached in a ViewHolder
 * stored in the row's tag, so recycled rows skip the text lookup.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.utils.ColorResourceMapper;

import java.util.ArrayList;

public class PropertySelectorAdapter extends ArrayAdapter<IndicatorPropertyX> {

    /**
     * Default layout, replaced by the constructor's resource argument.
     */
    private int rowResource = R.layout.item_row;
	private ArrayList<IndicatorPropertyX> items;

	public PropertySelectorAdapter(Context context, ArrayList<IndicatorPropertyX> items, int resource) {
        super(context, 0, items);
        this.items = items;
        rowResource = resource;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder = null;
        if (v == null) {
            LayoutInflater vi = MainHost.getInstance().getLayoutInflater();
            v = vi.inflate(rowResource, null);
            holder = new ViewHolder();
            holder.itemValue = (TextView) v.findViewById(R.id.item);
            holder.image = (ImageView) v.findViewById(R.id.image);
            v.setTag(holder);
        } else {
        	holder = (ViewHolder)v.getTag();
        }
        
    	IndicatorPropertyX item = items.get(position);
        if (item != null) { 
        	holder.itemValue.setText(item.getDisplayName());
        	// The image is looked up again on every bind, and the null check allows layouts that
        	// have no image view.
        	holder.image = (ImageView) v.findViewById(R.id.image);
            if (holder.image != null) {
            	// The value must be an Integer, or the cast throws; ColorResourceMapper turns it
            	// into a drawable resource for the image.
            	holder.image.setImageResource(ColorResourceMapper.getRelatedResource((Integer)item.getValue()));
            }
        }
        return v;
     }

   class ViewHolder{
       public TextView itemValue = null;
       public ImageView image = null;
   }
}

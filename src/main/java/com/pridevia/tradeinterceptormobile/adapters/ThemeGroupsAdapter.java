/*
 * Lists chart theme property groups; each row shows a localized group name, a "next" arrow and an
 * icon drawn from the group's image path. getView recycles rows through a ViewHolder kept in the
 * row tag. On every bind it recycles the old icon bitmap and renders a new one tinted with the app
 * text color.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertiesSupport;
import com.pridevia.tradeinterceptormobile.svg.PathHelper;

import java.util.List;

public class ThemeGroupsAdapter extends ArrayAdapter<GraphViewPropertiesSupport>{

	/**
	 * Cached child views of a theme_group_row, stored in the row's tag so that recycled rows skip
	 * the lookups.
	 */
	private class ViewHolder{
		RelativeLayout imgWrap;
		ImageView image;
		TextView groupName;
		ImageView next;
	}
	
	/**
	 * Passes 0 as the layout resource because getView inflates theme_group_row itself.
	 */
	public ThemeGroupsAdapter(Context context, List<GraphViewPropertiesSupport> items) {
		super(context, 0, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView==null){
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			convertView=inflater.inflate(R.layout.theme_group_row, parent, false);
			
			holder = new ViewHolder();
			holder.imgWrap = (RelativeLayout)convertView.findViewById(R.id.imagewrap);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			holder.groupName = (TextView)convertView.findViewById(R.id.groupname);
			holder.next = (ImageView)convertView.findViewById(R.id.next);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		GraphViewPropertiesSupport item = getItem(position);
		int textColor = StyleRepository.AppTemplate.getTextColor();
		
		
		holder.groupName.setTextColor(textColor);
		String groupName = item.getGroupName();
		// The group name serves as both the localization key and the fallback text.
		holder.groupName.setText(Localizer.getValue(groupName, groupName));
		holder.next.setColorFilter(textColor);
		
		// Free the previously shown icon bitmap before replacing it
		Drawable oldDraw = holder.image.getDrawable();
		if(oldDraw!=null){
			Bitmap oldBmp = ((BitmapDrawable)oldDraw).getBitmap();
			if(oldBmp!=null){
				oldBmp.recycle();
			}
		}
		
		// Builds a fresh bitmap on every bind, 30 dip square converted to pixels, and draws it in
		// the text color so the icons follow the current style.
		Bitmap bmp = PathHelper.createBitmap(item.getImagePath(), (int)MainHost.getDIPSize(30), (int)MainHost.getDIPSize(30), MainHost.getInstance().getResources(), 5, textColor);
		holder.image.setImageBitmap(bmp);	
		
		return convertView;
	}

}

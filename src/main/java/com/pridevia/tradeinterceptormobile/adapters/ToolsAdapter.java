/*
 * Lists drawing tools; each row shows a localized name, an optional description and an icon drawn
 * from the tool's icon path. Rows are recycled through a ViewHolder kept in the row tag. Each bind
 * recycles the previous icon bitmap and renders a new one in the app text color.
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
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolDescriptor;
import com.pridevia.tradeinterceptormobile.svg.PathHelper;

import java.util.List;

public class ToolsAdapter extends ArrayAdapter<ToolDescriptor>{
	
	/**
	 * Cached child views of a tools_row, stored in the row's tag so that recycled rows skip the
	 * lookups.
	 */
	private class ViewHolder{
		RelativeLayout imgWrap;
		ImageView image;
		TextView toolName;
		TextView toolDesc;
	}

	/**
	 * Passes 0 as the layout resource because getView inflates tools_row itself.
	 */
	public ToolsAdapter(Context context, List<ToolDescriptor> items) {
		super(context, 0, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView==null){
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			convertView=inflater.inflate(R.layout.tools_row, parent, false);
			
			holder = new ViewHolder();
			holder.imgWrap = (RelativeLayout)convertView.findViewById(R.id.imagewrap);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			holder.toolName = (TextView)convertView.findViewById(R.id.toolname);
			holder.toolDesc = (TextView)convertView.findViewById(R.id.tooldesc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		ToolDescriptor item = getItem(position);
		holder.toolName.setTextColor(StyleRepository.AppTemplate.getTextColor());
		String name = item.getName();
		// The tool name serves as both the localization key and the fallback text.
		holder.toolName.setText(Localizer.getValue(name, name));
		String desc = item.getDescription();
		// A null or empty description hides the line. Unlike in TemplatesAdapter, a
		// whitespace-only description such as " " stays visible. Color and text are set only when
		// the line is shown.
		if(desc==null || desc.length()==0){
			holder.toolDesc.setVisibility(View.GONE);
		}else{
			holder.toolDesc.setTextColor(StyleRepository.AppTemplate.getTextColor());
			holder.toolDesc.setVisibility(View.VISIBLE);
			holder.toolDesc.setText(desc);
		}	
		
		// Free the previously shown icon bitmap before replacing it
		Drawable oldDraw = holder.image.getDrawable();
		if(oldDraw!=null){
			Bitmap oldBmp = ((BitmapDrawable)oldDraw).getBitmap();
			if(oldBmp!=null){
				oldBmp.recycle();
			}
		}
		
		// Builds a new icon bitmap on every bind, 30 dip square converted to pixels, drawn in the
		// current text color.
		Bitmap bmp = PathHelper.createBitmap(item.getIconPath(), (int)MainHost.getDIPSize(30), (int)MainHost.getDIPSize(30), MainHost.getInstance().getResources(), 5, StyleRepository.AppTemplate.getTextColor());
		holder.image.setImageBitmap(bmp);
		
		return convertView;
	}

}

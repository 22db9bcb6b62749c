/*
 * Shows chart themes for selection. The current theme is marked with an icon, and a delete button
 * appears only for themes that are not defaults. Default theme names are localized, while user
 * themes show their raw key. Delete clicks are sent, with the row position, to every listener
 * added through addDeleteListener, in the order they were added.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewDefaultThemes;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;

import java.util.ArrayList;
import java.util.List;

public class ThemeSelectorAdapter extends ArrayAdapter<GraphViewTheme>{

	private class ViewHolder{
		ImageView delete;
		TextView name;
		ImageView image;
	}
	
	/**
	 * Listeners are called in the order they were registered and are never removed. Adding the
	 * same listener twice makes it fire twice.
	 */
	private List<DeleteActionListener> listeners;
	
	/**
	 * Compared with equals against each row's theme. setCurrentTheme does not refresh the list, so
	 * callers need notifyDataSetChanged to move the marker.
	 */
	private GraphViewTheme currentTheme;
	
	/**
	 * Passes 0 as the layout resource because getView inflates theme_selector_row itself.
	 */
	public ThemeSelectorAdapter(Context context, List<GraphViewTheme> items, GraphViewTheme currentTheme) {
		super(context, 0, items);
		this.currentTheme=currentTheme;
		listeners=new ArrayList<DeleteActionListener>();
	}
	
	public void setCurrentTheme(GraphViewTheme theme){
		currentTheme=theme;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView==null){
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			convertView=inflater.inflate(R.layout.theme_selector_row, parent, false);
			
			holder = new ViewHolder();
			holder.delete = (ImageView)convertView.findViewById(R.id.delete);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.image = (ImageView)convertView.findViewById(R.id.icon);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		GraphViewTheme item = getItem(position);
		int textColor = StyleRepository.AppTemplate.getTextColor();
		
		holder.name.setTextColor(textColor);
		// Default theme keys are looked up as localization keys; user-created theme names are
		// shown exactly as stored.
		if(GraphViewDefaultThemes.isDefaultTheme(item)){
			holder.name.setText(Localizer.getValue(item.getKey(), item.getKey()));
		}else{
			holder.name.setText(item.getKey());
		}
		
		// Only the row whose theme equals currentTheme shows the marker icon; every other row
		// hides it.
		if(item.equals(currentTheme)){
			holder.image.setVisibility(View.VISIBLE);
		}else{
			holder.image.setVisibility(View.GONE);
		}
		
		// Default themes cannot be deleted from here, so their button is hidden.
		if(GraphViewDefaultThemes.isDefaultTheme(item)){
			holder.delete.setVisibility(View.GONE);
		}else{
			holder.delete.setVisibility(View.VISIBLE);
		}
		
		// The tag carries the theme for listeners. The click listener is rebuilt on each bind so
		// that it captures the position this recycled row now shows.
		holder.delete.setTag(item);
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fireDeleteBtnClicked(v, position);
			}
		});
		holder.delete.setColorFilter(textColor);
		
		return convertView;
	}
	
	private void fireDeleteBtnClicked(View v, int index){
		for(DeleteActionListener listener:listeners){
			listener.buttonClicked(v, index);
		}
	}
	
	public void addDeleteListener(DeleteActionListener listener){
		listeners.add(listener);
	}

}

/*
 * Renders a list of TemplateInfo rows, each with a favorite heart, an info icon, a delete button,
 * a name, a description and a last-used date. getView reuses row views through a ViewHolder kept
 * in each row's tag, then restyles every row from two flags. Edit mode shows the delete button and
 * shrinks the text; recent mode shows the date, but only outside edit mode. Taps on the three
 * icons go, with the row position, to at most one registered listener each. The date formatter is
 * rebuilt whenever localization is reapplied.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.util.TypedValue;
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
import com.pridevia.tradeinterceptormobile.chart.TemplateInfo;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.listeners.ViewClickActionListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class TemplatesAdapter extends ArrayAdapter<TemplateInfo> implements LocalizedAdapter{

	/**
	 * Built by initDateFormat from the pattern dd.MM.yyyy HH:mm through Localizer, and replaced on
	 * each applyLocalization call.
	 */
	private SimpleDateFormat dateFormat;
	
	/**
	 * Read by getView only when edit mode is off. Setting it does not refresh the list, so callers
	 * must trigger a redraw themselves.
	 */
	private boolean inRecentMode;
	
	
	public boolean isInRecentMode() {
		return inRecentMode;
	}

	public void setInRecentMode(boolean inRecentMode) {
		this.inRecentMode = inRecentMode;
	}

	/**
	 * Caches a row's child views in the row view's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	private class ViewHolder{
		ImageView btnDel;
		ImageView favorite;
		ImageView info;
		TextView name;
		TextView desc;
		TextView lastAccessDate;
	}
	
	private boolean editmode=false;
	public boolean isEditMode(){
		return editmode;
	}
	
	/**
	 * Redraws the visible rows at once through notifyDataSetChanged, unlike setInRecentMode.
	 */
	public void setEditMode(boolean val){
		editmode=val;
		notifyDataSetChanged();
	}
	
	/**
	 * Passes 0 as the layout resource because getView inflates templates_row itself. The formatter
	 * is built here so it is ready before the first row is bound.
	 */
	public TemplatesAdapter(Context context, List<TemplateInfo> items){
		super(context, 0, items);
		
		initDateFormat();
	}
	
	/**
	 * Rebuilds the formatter so newly bound rows format dates for the current locale. Rows already
	 * on screen keep their old text until they are bound again.
	 */
	@Override
	public void applyLocalization() {
		initDateFormat();
	}
	
	private void initDateFormat(){
		dateFormat = Localizer.getDateFormat("dd.MM.yyyy HH:mm");
	}
	
	/**
	 * Holds a single listener: a later setDeleteListener call replaces the earlier one, and clicks
	 * are dropped while it is null.
	 */
	private DeleteActionListener deleteListener;
	
	private void fireDeleteBtnClicked(View v, int index){
		if(deleteListener!=null){
			deleteListener.buttonClicked(v, index);
		}
	}
	
	public void setDeleteListener(DeleteActionListener listener){
		deleteListener=listener;
	}
	
	private ViewClickActionListener infoListener;
	
	private void fireInfoClicked(View v, int index){
		if(infoListener!=null){
			infoListener.viewClicked(v, index);
		}
	}
	
	public void setInfoClickedListener(ViewClickActionListener listener){
		infoListener=listener;
	}
	
	private ViewClickActionListener favoriteListener;
	
	private void fireFavoriteClicked(View v, int index){
		if(favoriteListener!=null){
			favoriteListener.viewClicked(v, index);
		}
	}
	
	public void setFavoriteClickedListener(ViewClickActionListener listener){
		favoriteListener=listener;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// views are cached. Otherwise the holder is read back from the tag set here on an earlier
		// call.
		if(convertView==null){
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			convertView=inflater.inflate(R.layout.templates_row, parent, false);
			
			holder = new ViewHolder();
			holder.favorite = (ImageView)convertView.findViewById(R.id.favicon);
			holder.info = (ImageView)convertView.findViewById(R.id.infoicon);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.desc = (TextView)convertView.findViewById(R.id.desc);
			holder.lastAccessDate = (TextView)convertView.findViewById(R.id.lastaccessdate);
			holder.btnDel = (ImageView)convertView.findViewById(R.id.btndelete);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		TemplateInfo item = getItem(position);
		if(item!=null){
			// Edit mode uses 14/9 sp text, shows delete and hides the date whatever recent mode
			// says. Normal mode uses 17/10 sp, hides delete and shows the date only in recent
			// mode. Both branches set every one of these properties, so a recycled row never keeps
			// the other mode's look.
			if(editmode){
				holder.btnDel.setVisibility(View.VISIBLE);

				holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				holder.desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
				holder.lastAccessDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
				holder.lastAccessDate.setVisibility(View.GONE);
			}else{
				holder.btnDel.setVisibility(View.GONE);

				holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				holder.desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				holder.lastAccessDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				holder.lastAccessDate.setVisibility(isInRecentMode()?View.VISIBLE:View.GONE);
			}
			
			// The item goes into the tag so a listener can get the TemplateInfo from the clicked
			// view. The click listener is replaced on every bind so that it captures the position
			// this row now shows.
			holder.btnDel.setTag(item);
			holder.btnDel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fireDeleteBtnClicked(v, position);
				}
			});
			
			holder.favorite.setTag(item);
			holder.favorite.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fireFavoriteClicked(v, position);
				}
			});
			
			holder.info.setTag(item);
			holder.info.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fireInfoClicked(v, position);
				}
			});
			
			// Colors are read on every bind, so a style change shows up as rows are redrawn.
			int textColor = StyleRepository.AppTemplate.getTextColor(); 
			int subtextColor = StyleRepository.AppTemplate.getSubTextColor();
			
			// Favorites get the filled heart tinted with the favorites_state color; all other rows
			// get the empty heart in the text color.
			if(item.isFavorite()){
				holder.favorite.setImageResource(R.drawable.heart_full);
				holder.favorite.setColorFilter(getContext().getResources().getColor(R.color.favorites_state));
			}else{
				holder.favorite.setImageResource(R.drawable.heart_empty);
				holder.favorite.setColorFilter(textColor);
			}

			holder.name.setTextColor(textColor);
			String name = item.getName();
			holder.name.setText(name);
			
			String desc = item.getDescription();
			holder.desc.setTextColor(subtextColor);
			holder.desc.setText(desc);
			// The line is hidden when the description is empty or only whitespace; for example, "
			// " trims to length 0.
			if(desc.trim().length()==0){
				holder.desc.setVisibility(View.GONE);
			}else{
				holder.desc.setVisibility(View.VISIBLE);
			}
			
			holder.lastAccessDate.setTextColor(subtextColor);
			// Produces "label: formatted date", using the localized "Last used at" label and the
			// current formatter.
			holder.lastAccessDate.setText(Localizer.format("%s: %s", Localizer.getValue("Last used at", "Last used at"),dateFormat.format(item.getLastAccessDate())));
			
			holder.info.setColorFilter(textColor);
			holder.btnDel.setColorFilter(textColor);
		}
		
		return convertView;
	}

}

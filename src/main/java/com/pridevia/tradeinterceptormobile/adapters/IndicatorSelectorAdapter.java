/*
 * Lists indicator helpers with a heart marking each one whose name appears in the favorites list.
 * Taps on the heart are passed, with the row position, to an optional ViewClickActionListener. The
 * favorites list is kept as given, so changes to it show when rows are next bound.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.ViewClickActionListener;

import java.util.List;

public class IndicatorSelectorAdapter extends ArrayAdapter<IndicatorHelper> {

	/**
	 * Matched by indicator name, not by helper object. It must be non-null once rows with items
	 * are bound, since isFavorite calls contains on it.
	 */
	private List<String> favorites = null;

	public IndicatorSelectorAdapter(Context context, List<IndicatorHelper> objects, List<String> favorites) {
		super(context, 0, objects);
		this.favorites = favorites;
	}

	private class ViewHolder {
		ImageView favorite = null;
		TextView name = null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		IndicatorSelectorAdapter.ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			// Inflated with no parent, so the row's root layout parameters from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.indicatorselector_row, null);

			holder = new IndicatorSelectorAdapter.ViewHolder();
			holder.favorite = ((ImageView) convertView.findViewById(R.id.favicon));
			holder.name = ((TextView) convertView.findViewById(R.id.name));
			convertView.setTag(holder);
		} else {
			holder = (IndicatorSelectorAdapter.ViewHolder) convertView.getTag();
		}

		final int textColor = StyleRepository.AppTemplate.getTextColor();

		IndicatorHelper indHelper = getItem(position);
		// A null item shows an empty heart and a blank name.
		if (indHelper != null) {
			if (isFavorite(indHelper)) {
				holder.favorite.setImageResource(R.drawable.heart_full);
				// Favourites use the favorites_state colour. Other rows use the template text
				// colour.
				holder.favorite.setColorFilter(getContext().getResources().getColor(R.color.favorites_state));
			} else {
				holder.favorite.setImageResource(R.drawable.heart_empty);
				holder.favorite.setColorFilter(textColor);
			}
            holder.favorite.setTag(indHelper);
            // The position is captured at bind time and passed along with the view, whose tag
            // holds the helper.
            holder.favorite.setOnClickListener(view -> fireFavoriteClicked(view, position));

            holder.name.setTextColor(textColor);
			holder.name.setText(indHelper.getLocalizedName());
		} else {
			holder.favorite.setImageResource(R.drawable.heart_empty);
			holder.favorite.setColorFilter(textColor);
			holder.name.setText("");
		}

		return convertView;
	}

	private boolean isFavorite(IndicatorHelper indHelper) {
		return favorites.contains(indHelper.getName());
	}

	// CUSTOM LISTENER
	private ViewClickActionListener favoriteListener;

	private void fireFavoriteClicked(View v, int position) {
		if (favoriteListener != null) {
			favoriteListener.viewClicked(v, position);
		}
	}

	/**
	 * Only one listener is held; setting a new one replaces the previous one.
	 */
	public void setFavoriteClickedListener(ViewClickActionListener viewClickActionListener) {
		this.favoriteListener = viewClickActionListener;
	}

	/**
	 * After this, heart taps are ignored until a new listener is set.
	 */
	public void resetFavoriteClickedListener() {
		this.favoriteListener = null;
	}

}

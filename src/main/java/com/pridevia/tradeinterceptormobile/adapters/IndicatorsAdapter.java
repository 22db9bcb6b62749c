/*
 * Shows the chart's indicators, one row per IndicatorData, as the localized indicator name
 * followed by its parameter string. Edit mode shows a delete button and a drag handle on each row
 * and shrinks the text from 17 to 13 dip. A delete tap is broadcast with the view and row position
 * to every registered DeleteActionListener.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.wrappers.IndicatorData;

import java.util.ArrayList;
import java.util.List;

public class IndicatorsAdapter extends ArrayAdapter<IndicatorData> {
	class ViewHolder {
		public ImageView btnDel = null;
		public ImageView dragImage = null;
		public TextView indicatorName = null;
	}

	/**
	 * Fetched once in the constructor from MainHost and reused for every row.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Every registered listener is kept; registering the same one twice makes it fire twice per
	 * tap.
	 */
	private List<DeleteActionListener> listeners = new ArrayList<>();
	private boolean editmode = false;

	public IndicatorsAdapter(Context context, List<IndicatorData> objects) {
		super(context, 0, objects);
		this.inflater = MainHost.getInstance().getLayoutInflater();
	}

	public boolean isEditMode() {
		return editmode;
	}

	/**
	 * notifyDataSetChanged makes visible rows rebind, so buttons and text size follow the new mode
	 * at once.
	 */
	public void setEditMode(boolean val) {
		editmode = val;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final IndicatorData data = getItem(position);

		IndicatorsAdapter.ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.indicators_row, parent, false);
			holder = new IndicatorsAdapter.ViewHolder();
			holder.dragImage = ((ImageView) convertView.findViewById(R.id.dragImage));
			holder.btnDel = ((ImageView) convertView.findViewById(R.id.btnDeleteIndicators));
			holder.indicatorName = (TextView) convertView.findViewById(R.id.indicatorname);
			convertView.setTag(holder);
		} else {
			holder = (IndicatorsAdapter.ViewHolder) convertView.getTag();
		}

		// Buttons are hidden with GONE rather than INVISIBLE, so the name takes the freed space
		// outside edit mode.
		if (editmode) {
			holder.btnDel.setVisibility(ImageButton.VISIBLE);
			holder.dragImage.setVisibility(ImageButton.VISIBLE);
		} else {
			holder.btnDel.setVisibility(ImageButton.GONE);
			holder.dragImage.setVisibility(ImageButton.GONE);
		}
		final int tintColor = StyleRepository.AppTemplate.getTintColor();
		holder.dragImage.setColorFilter(tintColor);
		holder.btnDel.setColorFilter(tintColor);

		// The tag carries the row's data so listeners can identify the indicator from the clicked
		// view.
		holder.btnDel.setTag(data);
        holder.btnDel.setOnClickListener(view -> fireDeleteBtnClicked(view, position));
        holder.indicatorName.setTextColor(StyleRepository.AppTemplate.getTextColor());
		// Name and parameter string are joined by a single space.
		holder.indicatorName.setText(
				Localizer.format("%s %s", data.getIndHelper().getLocalizedName(), data.getIndicator().getParamString()));
		// The smaller size in edit mode leaves room for the two extra controls.
		holder.indicatorName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, editmode ? 13 : 17);

		return convertView;
	}

	// CUSTOM LISTENER
	private void fireDeleteBtnClicked(View v, int position) {
		// Listeners are called in registration order.
		for(DeleteActionListener d:listeners)
            d.buttonClicked(v, position);
	}

	/**
	 * Listeners can only be added; there is no way to remove one.
	 */
	public void addClickListener(DeleteActionListener viewClickActionListener) {
		listeners.add(viewClickActionListener);
	}
}

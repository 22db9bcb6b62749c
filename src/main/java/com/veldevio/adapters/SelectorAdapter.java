/*
 * Renders items as selectable rows and shows a check mark on the row whose item equals
 * selectedItem. Row text comes from toStringLocalized for LocalizedType values and from toString
 * otherwise. SelectorSimpleItem rows add an optional description line. setSelectedItem does not
 * notify the list, so callers must refresh it to show a new selection.
 */
package com.veldevio.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.Panel;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.localization.LocalizedType;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

import java.util.List;

public class SelectorAdapter<T> extends ArrayAdapter<T> {

	private T selectedItem;

	public T getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(T selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * When false, the divider under the last row is hidden.
	 */
	private boolean showLastDivider = true;

	public boolean isShowLastDivider() {
		return showLastDivider;
	}

	public void setShowLastDivider(boolean showLastDivider) {
		this.showLastDivider = showLastDivider;
	}

	public SelectorAdapter(Context context, List<T> objects) {
		super(context, 0, objects);
	}

	private class ViewHolder {
		ImageView ivIcon;
		ImageView ivCheck;
		TextView tvItem;
		TextView tvDescription;
		Panel divider;
	}

	/**
	 * Resolved once when the adapter is created. It colors the check mark and the selected row's
	 * text.
	 */
	int componentColor = ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color());

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {

			LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The row is inflated without a parent, so no parent layout parameters are applied to
			// its root.
			convertView = li.inflate(R.layout.selector_row, null);

			holder = new ViewHolder();
			holder.ivCheck = (ImageView) convertView.findViewById(R.id.check);
			holder.tvItem = (TextView) convertView.findViewById(R.id.item);
			holder.tvDescription = (TextView) convertView.findViewById(R.id.desc);
			holder.divider = convertView.findViewById(R.id.divider);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		T item = getItem(position);

		if (item != null) {

			if (item instanceof SelectorSimpleItem) {
				SelectorSimpleItem simpleItem = (SelectorSimpleItem) item;
				Comparable value = simpleItem.getValue();
				if (value instanceof LocalizedType) {
					String toStringLocalized = ((LocalizedType) value).toStringLocalized();
					holder.tvItem.setText(toStringLocalized);
				} else {
					holder.tvItem.setText(value.toString());
				}
				Comparable description = simpleItem.getDescription();
				holder.tvDescription.setVisibility(View.VISIBLE);
				// The description text comes from the localized or plain string. The view is then
				// hidden when the description is null or its toString is empty.
				if (description != null && description instanceof LocalizedType) {
					String toStringLocalized = ((LocalizedType) description).toStringLocalized();
					holder.tvDescription.setText(toStringLocalized);
				} else {
					holder.tvDescription.setText(description != null ? description.toString() : "");
				}
				if (description == null || description.toString().length() == 0) {
					holder.tvDescription.setVisibility(View.GONE);
				} else {
					holder.tvDescription.setVisibility(View.VISIBLE);
				}
			} else {
				holder.tvDescription.setVisibility(View.GONE);
				if (item instanceof LocalizedType) {
					String toStringLocalized = ((LocalizedType) item).toStringLocalized();
					holder.tvItem.setText(toStringLocalized);
				} else {
					holder.tvItem.setText(item.toString());
				}
			}

			holder.tvItem.setTextColor(StyleRepository.AppTemplate.getTextColor());

			// Matching uses the item's equals, so any equal item counts as selected, not only the
			// same instance.
			if (item.equals(selectedItem)) {
				holder.ivCheck.setVisibility(View.VISIBLE);
				holder.tvItem.setTextColor(componentColor);
			} else {
				holder.ivCheck.setVisibility(View.INVISIBLE);
				holder.tvItem.setTextColor(StyleRepository.AppTemplate.getTextColor());
			}

			holder.ivCheck.setColorFilter(componentColor);

			holder.divider.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());

			// Only the last position loses its divider, and only while showLastDivider is false.
			if (!showLastDivider && position == getCount() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Pairs a display value with an optional description. Ordering compares values only, so
	 * descriptions play no part in sorting. getStringDescription needs a non-null description.
	 */
	public static class SelectorSimpleItem<T extends Comparable<T>, K extends Comparable<K>> implements Comparable<SelectorSimpleItem<T, K>> {

		final T value;

		final K description;

		public T getValue() {
			return value;
		}

		public K getDescription() {
			return description;
		}

		public String getStringValue() {
			return value.toString();
		}

		public String getStringDescription() {
			return description.toString();
		}

		public SelectorSimpleItem(final T value, final K description) {
			this.value = value;
			this.description = description;
		}

		@Override
		public int compareTo(SelectorSimpleItem<T, K> o) {
			return value.compareTo(o.value);
		}

	}
}

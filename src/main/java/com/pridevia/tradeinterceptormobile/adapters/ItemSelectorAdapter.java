/*
 * Generic row adapter for an ItemSelectorView list. The row text comes from toStringLocalized for
 * LocalizedType items, else from the custom formatter, else from toString. The check mark follows
 * the master view's isItemSelected. An icon is shown for ImageResourceHolder items. An optional
 * delete button reports taps to a DeleteActionListener. Size, alignment and background are applied
 * only when a row is first inflated, so they must be set before the list creates its rows.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.localization.LocalizedType;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.utils.ImageResourceHolder;
import com.pridevia.tradeinterceptormobile.views.ItemSelectorView;

import java.util.List;

public class ItemSelectorAdapter<T> extends ArrayAdapter<T> {
	public enum Size {
		SMALL, LARGE
	};

	public enum Alignment {
		START, CENTER, END
	};

	/**
	 * Text sizes in dip for the two Size values.
	 */
	private static final int SMALL_SIZE = 16;
	private static final int LARGE_SIZE = 18;

	class ViewHolder {
		public ImageView ivIcon = null;
		public TextView tvItem = null;
		public ImageView ivCheck = null;
		public ImageButton btnDelete = null;
	}

	/**
	 * Same list handed to ArrayAdapter; getView reads items from this reference directly.
	 */
	private List<T> items = null;
	/**
	 * Queried on each bind to decide whether the row shows its check mark.
	 */
	private ItemSelectorView<T> master = null;
	private boolean deleteEnabled = false;
	private ItemSelectorView.Formatter<T> formatter = null;
	private Size size = Size.LARGE;
	private Alignment alignment = Alignment.CENTER;

	public ItemSelectorAdapter(Context context, List<T> objects, ItemSelectorView<T> master) {
		super(context, 0, objects);
		this.items = objects;
		this.master = master;
	}

	public boolean isDeleteEnabled() {
		return deleteEnabled;
	}

	/**
	 * Does not refresh rows; the button appears or hides on the next bind. fireDeleteBtnClicked
	 * also checks the flag, so taps on a still-visible button are ignored once it is disabled.
	 */
	public void setDeleteEnabled(boolean deleteEnabled) {
		this.deleteEnabled = deleteEnabled;
	}

	/**
	 * Affects only rows inflated after the call.
	 */
	public void setSize(Size size) {
		this.size = size;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	// Custom Action Listener Item Clicked Event
	private DeleteActionListener deleteListener;

	private void fireDeleteBtnClicked(View v, int position) {
		if (deleteEnabled && deleteListener != null)
			deleteListener.buttonClicked(v, position);
	}

	public void setDeleteListener(DeleteActionListener newActionListener) {
		deleteListener = newActionListener;
	}

	public void resetDeleteListener() {
		deleteListener = null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = MainHost.getInstance().getLayoutInflater().inflate(R.layout.item_row, null);

			holder = new ViewHolder();
			holder.ivIcon = ((ImageView) convertView.findViewById(R.id.icon));
			holder.tvItem = ((TextView) convertView.findViewById(R.id.item));
			// SMALL also sets start gravity, but the alignment switch just below sets gravity
			// again whenever it runs.
			if (size == Size.LARGE) {
				holder.tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, LARGE_SIZE);
			} else {
				holder.tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SMALL_SIZE);
				holder.tvItem.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			}
			switch (alignment) {
			case START:
				holder.tvItem.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
				break;
			case CENTER:
				holder.tvItem.setGravity(Gravity.CENTER);
				break;
			case END:
				holder.tvItem.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
				break;
			}
			holder.ivCheck = (ImageView) convertView.findViewById(R.id.check);
			holder.btnDelete = (ImageButton) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
			// Background is chosen once from the light or dark template when the row is created.
			convertView.setBackgroundResource(StyleRepository.isLightTemplate() ? R.color.template_light_item_deselected : R.color.template_dark_item_deselected);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final T data = items.get(position);
		if (deleteEnabled) {
			holder.btnDelete.setVisibility(View.VISIBLE);
			// Keeping the button unfocusable lets the list still receive clicks on the rest of the
			// row.
			holder.btnDelete.setFocusable(false);
			holder.btnDelete.setFocusableInTouchMode(false);
			holder.btnDelete.setTag(data);
            holder.btnDelete.setOnClickListener(view -> fireDeleteBtnClicked(view, position));
        } else {
			holder.btnDelete.setVisibility(View.GONE);
		}
		// For a null item, the text, check mark and icon keep whatever the recycled row showed
		// before.
		if (data != null) {
			holder.tvItem.setTextColor(StyleRepository.AppTemplate.getTextColor());
			if (data instanceof LocalizedType) {
				holder.tvItem.setText(((LocalizedType) data).toStringLocalized());
			} else if (formatter != null) {
				holder.tvItem.setText(formatter.format(data));
			} else {
				holder.tvItem.setText(data.toString());
			}
			if (master.isItemSelected(data))
				holder.ivCheck.setVisibility(View.VISIBLE);
			else
				holder.ivCheck.setVisibility(View.GONE);

			// An icon row forces start gravity on the text, overriding the configured alignment.
			if (data instanceof ImageResourceHolder) {
				holder.ivIcon.setImageResource(((ImageResourceHolder) data).getImageResourceID());
				holder.ivIcon.setVisibility(View.VISIBLE);
				holder.tvItem.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			} else {
				// Clearing the image keeps a recycled row from showing a previous item's icon.
				holder.ivIcon.setImageBitmap(null);
				holder.ivIcon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Used only for items that are not LocalizedType; null falls back to toString.
	 */
	public void setCustomFormatter(ItemSelectorView.Formatter<T> formatter) {
		this.formatter = formatter;
	}
}

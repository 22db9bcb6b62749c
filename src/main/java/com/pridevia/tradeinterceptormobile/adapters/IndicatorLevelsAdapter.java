/*
 * Binds each indicator level to a list row with a visibility toggle, a fixed "Level" label, an
 * editable value field, and edit and delete buttons. Toggling visibility or deleting changes the
 * level's property tree and saves it through its owner's storeObject, then fires the action
 * listener so the host can react. Typing in the value field parses the text into the level's value
 * property, saves it and redraws the pane's graph. The edit button opens an
 * IndicatorPropertiesView for this one level, and its back button forwards to the edit-back
 * listener.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.pridevia.tradeinterceptormobile.utils.PathDataConstants;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.tradeinterceptormobile.views.IndicatorPropertiesView;
import com.pridevia.tradeinterceptormobile.wrappers.IndicatorData;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class IndicatorLevelsAdapter extends ArrayAdapter<IndicatorPropertyX> {

	/**
	 * Resource 0 is passed because getView inflates its own row layout, so ArrayAdapter's default
	 * view creation is never used.
	 */
	public IndicatorLevelsAdapter(Context context, List<IndicatorPropertyX> objects) {
		super(context, 0, objects);
	}

	/**
	 * Cached in the row's tag so a recycled row is rebound without repeating the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		ImageButton btnVisible;
		TextView levelName;
		EditText levelValue;
		ImageButton btnEdit;
		ImageButton btnDelete;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IndicatorPropertyX level = getItem(position);

		final IndicatorLevelsAdapter.ViewHolder holder;
		// A new row is inflated only when there is no recycled view to reuse. A recycled row
		// already carries its holder in its tag.
		if (convertView == null) {
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			convertView = inflater.inflate(R.layout.indicator_level_row, parent, false);
			holder = new IndicatorLevelsAdapter.ViewHolder();
			holder.btnVisible = ((ImageButton) convertView.findViewById(R.id.visible));
			holder.levelName = ((TextView) convertView.findViewById(R.id.name));
			holder.levelValue = ((EditText) convertView.findViewById(R.id.value));
			holder.btnEdit = ((ImageButton) convertView.findViewById(R.id.edit));
			holder.btnDelete = ((ImageButton) convertView.findViewById(R.id.delete));
			convertView.setTag(holder);
		} else {
			holder = (IndicatorLevelsAdapter.ViewHolder) convertView.getTag();
		}
		// Tints are set again on every bind, so recycled rows pick up the current template
		// colours.
		final int tintColor = StyleRepository.AppTemplate.getTintColor();
		holder.btnVisible.setColorFilter(tintColor);
		holder.btnEdit.setColorFilter(tintColor);
		holder.btnDelete.setColorFilter(tintColor);

		// Each level is expected to hold a property at key 1000 whose value is a Double. The cast
		// unboxes it for formatting and for the edit dialog.
		IndicatorPropertyX valueProperty = level.findPropertyAtKey(1000);
		final double levelValue = (double) valueProperty.getValue();

		// This property may be absent. The click handler and the icon block below both check for
		// null before using it.
		final IndicatorPropertyX visible = level.findPropertyAtKey(IndicatorPropertyIndex.Visible.getCode());

		// Each button's tag holds its level, so listeners that receive only the clicked view can
		// recover the level.
		holder.btnVisible.setTag(level);
		holder.btnVisible.setOnClickListener(view -> {
			if (visible == null) {
				return;
			}

			// Flips the stored flag, saves the owner, then notifies the listener. The icon is
			// chosen in getView, so it changes only when this row is bound again.
			visible.setValue(!(boolean) visible.getValue());
            level.getOwner().storeObject();

            fireActionItemClick(view);
        });

		holder.btnEdit.setTag(level);
        holder.btnEdit.setOnClickListener(view -> {
            // A fresh properties view is built on each click. The back handler reads
            // editBackListener when it fires, so a listener set after binding still receives it.
            final IndicatorPropertiesView propView = new IndicatorPropertiesView(MainHost.getInstance(), null);
            propView.setBackButtonClickListener(() -> {
                if (editBackListener != null) {
                    editBackListener.onClick(propView);
                }
            });

            final DecimalFormat precision = Localizer
                    .getDecimalFormat(valueProperty.getOwner().getPane().getDecimalPrecision());

            final IndicatorData indicatorData = new IndicatorData(
                    valueProperty.getOwner().getIndicatorHelper(), valueProperty.getOwner());
            // While the gym toolbar is active, the view is first handed to its container and then
            // shown.
            if (GymToolbarHandler.Companion.getGymStarted()) {
                GymToolbarHandler.Companion.getShowContainer().invoke(propView);
            }
            propView.show(indicatorData, Collections.singletonList(level), precision.format(levelValue), false);
        });
		holder.btnDelete.setTag(level);
		holder.btnDelete.setOnClickListener(view -> {
            // Removes the level from its parent's inner property list and saves the owner. The
            // listener is then told so the host can refresh the list.
            level.getParent().getInnerProperties().remove(level);
            level.getOwner().storeObject();

            fireActionItemClick(view);
        });

		// The field's tag holds the watcher from the previous bind. Removing it stops a recycled
		// row from writing typed text into the level it showed before.
		final TextWatcher t = (TextWatcher) holder.levelValue.getTag();
		if (t != null) {
			holder.levelValue.removeTextChangedListener(t);
		}

		// Empty text sets the value to 0 without saving or redrawing. Text that fails to parse
		// shows an error dialog and also sets 0 without saving. Only a successful parse saves the
		// owner and invalidates the graph view.
		final TextWatcher myWatcher = new TextWatcherAdapter() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 0) {
					valueProperty.setValue(0d);
					return;
				}
				try {
					final double newValue = CustomNumberFormat.parse(s.toString());
					valueProperty.setValue(newValue);
					level.getOwner().storeObject();

					level.getOwner().getPane().getGraphView().invalidate();
				} catch (NumberFormatException nfe) {
					MainHost.getInstance().showInfoDialog("Invalid value", "Error", null);
					valueProperty.setValue(0d);
				}

			}

		};

		final int textColor = StyleRepository.AppTemplate.getTextColor();
		holder.levelName.setTextColor(textColor);
		// The label is localized under key "LEVEL", with "Level" as the fallback text.
		holder.levelName.setText(Localizer.getValue("LEVEL", "Level"));

		// The value is shown rounded to the pane's decimal precision, using a format from
		// Localizer.
		final DecimalFormat precision = Localizer
				.getDecimalFormat(valueProperty.getOwner().getPane().getDecimalPrecision());
		// The watcher is attached only after this setText, so showing the rounded value does not
		// write it back into the level.
		holder.levelValue.setText(precision.format(levelValue));
		holder.levelValue.addTextChangedListener(myWatcher);
		holder.levelValue.setTextColor(textColor);
		// The watcher is kept in the tag so the next bind of this row can detach it (see the
		// removal above).
		holder.levelValue.setTag(myWatcher);

		// The icon reflects the current flag. With no visible property, the button keeps whatever
		// icon the row had from an earlier binding.
		if (visible != null) {
			if ((boolean) visible.getValue()) {
				GraphicUtils.updateToolBarButtonState(holder.btnVisible,
						"M13.833333,1.3333335 L15,2.5 6.6666665,10.833333 2.9166665,7.083333 4.0833335,5.9166665 6.6666665,8.5 z M1.6666665,0 L10,0 10,1.6666665 1.6666665,1.6666665 1.6666665,13.333333 13.333333,13.333333 13.333333,6.6666665 15,6.6666665 15,13.333333 C15,14.25 14.25,15 13.333333,15 L1.6666665,15 C0.74999994,15 0,14.25 0,13.333333 L0,1.6666665 C0,0.74999994 0.74999994,0 1.6666665,0 z",
						PathDataConstants.ICON_SIZE, textColor);
			} else {
				GraphicUtils.updateToolBarButtonState(holder.btnVisible,
						"M1.6666665,1.6666665 L1.6666665,13.333333 13.333333,13.333333 13.333333,1.6666665 z M1.6666665,0 L13.333333,0 C14.25,0 15,0.74999994 15,1.6666665 L15,13.333333 C15,14.25 14.25,15 13.333333,15 L1.6666665,15 C0.74999994,15 0,14.25 0,13.333333 L0,1.6666665 C0,0.74999994 0.74999994,0 1.6666665,0 z",
						PathDataConstants.ICON_SIZE, textColor);
			}
		}

		// Edit and delete icons are drawn from path data at ICON_SIZE in the text colour on every
		// bind.
		GraphicUtils.updateToolBarButtonState(holder.btnEdit,
				"M8.8248272,2.8658626 L12.134138,6.1751728 3.3093104,15 0,15 0,11.69069 z M12.05692,0 C12.283056,0.0 12.509193,0.086042058 12.681278,0.25812617 L14.741875,2.3187234 C14.892448,2.4692969 14.977145,2.6612542 14.995967,2.8583844 L15,2.9430704 14.995967,3.0277755 C14.977145,3.2249055 14.892448,3.4168627 14.741875,3.5674365 L13.016621,5.2926903 9.7073107,1.9833798 11.432564,0.25812617 C11.604648,0.086042058 11.830784,0.0 12.05692,0 z",
				PathDataConstants.ICON_SIZE, textColor);
		GraphicUtils.updateToolBarButtonState(holder.btnDelete,
				"M11.512651,3.307529 C11.128451,3.3107755 10.820322,3.5524557 10.824209,3.8475158 L10.775267,13.448134 C10.770879,13.640833 10.901885,13.820428 11.118155,13.918197 11.334423,14.015965 11.602475,14.016767 11.819729,13.920298 12.036984,13.823828 12.16981,13.645021 12.167379,13.452306 L12.21632,3.8516855 C12.219692,3.7072387 12.146798,3.5678976 12.014247,3.4653885 11.881691,3.3628831 11.700754,3.3059402 11.512651,3.307529 z M7.5168533,3.307529 C7.1326542,3.3107755 6.8245254,3.5524557 6.8284111,3.8475158 L6.7794709,13.448134 C6.7750807,13.640833 6.9060879,13.820428 7.1223574,13.918197 7.3386259,14.015965 7.6066766,14.016767 7.8239322,13.920298 8.0411882,13.823828 8.1740141,13.645021 8.1715822,13.452306 L8.2205229,3.8516855 C8.2238941,3.7072387 8.1510029,3.5678976 8.0184469,3.4653885 7.885891,3.3628831 7.704957,3.3059402 7.5168533,3.307529 z M3.6532047,3.307529 C3.2690046,3.3107755 2.9608753,3.5524557 2.9647622,3.8475158 L2.9158208,13.448134 C2.9114308,13.640833 3.0424378,13.820428 3.2587066,13.918197 3.4749751,14.015965 3.7430258,14.016767 3.9602823,13.920298 4.177537,13.823828 4.3103647,13.645021 4.3079314,13.452306 L4.3568735,3.8516855 C4.3602457,3.7072387 4.2873535,3.5678976 4.1547976,3.4653885 4.0222411,3.3628831 3.8413084,3.3059402 3.6532047,3.307529 z M0.95381367,2.8456471 L14.046185,2.8456471 14.046185,13.299042 C14.046185,14.241359 13.058332,15 11.831315,15 L3.1686847,15 C1.941666,15 0.95381367,14.241359 0.95381367,13.299042 z M5.6875358,0 L9.3124628,0 C9.5557089,0 9.7518482,0.15062779 9.7518482,0.33743352 L9.7518482,0.98557639 14.483396,0.98557639 C14.769701,0.98557645 15,1.1624413 15,1.3823133 L15,2.0053995 C15,2.2252738 14.769701,2.4021366 14.483396,2.4021366 L0.51660371,2.4021366 C0.23029955,2.4021366 0,2.2252738 0,2.0053995 L0,1.3823133 C0,1.1624413 0.23029955,0.98557645 0.51660371,0.98557639 L5.2481508,0.98557639 5.2481508,0.33743352 C5.2481508,0.15062779 5.4442897,0 5.6875358,0 z",
				PathDataConstants.ICON_SIZE, textColor);

		return convertView;
	}

	// Custom Action Listener Item Clicked Event
	private ActionItemClickListener actionListener;
	/**
	 * Fired by the properties view's back button; may stay null.
	 */
	private ActionItemClickListener editBackListener;

	/**
	 * Does nothing when no action listener has been set.
	 */
	private void fireActionItemClick(View v) {
		if (actionListener != null)
			actionListener.onClick(v);
	}

	/**
	 * Receives the visibility and delete clicks, each after the change has been saved.
	 */
	public void setActionItemClickListener(ActionItemClickListener newActionListener) {
        this.actionListener = newActionListener;
	}

	public void setEditBackActionItemClickListener(ActionItemClickListener newActionListener) {
        this.editBackListener = newActionListener;
	}

}

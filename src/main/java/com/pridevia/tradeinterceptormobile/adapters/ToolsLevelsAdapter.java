/*
 * Lists the levels of a chart drawing tool, one row per ToolProperty, each row with a visibility
 * toggle, an editable value field, an edit button and a delete button. getView binds each row
 * through a cached ViewHolder. The toggle and delete buttons change the level, persist the owning
 * tool through storeObject and then notify the listener set with setActionItemClickListener.
 * Typing in the value field parses the text into the level's value property, stores the tool and
 * redraws its graph view. The edit button opens a ToolPropertiesView for that single level, and
 * its back button is forwarded to the listener set with setEditBackActionItemClickListener.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.pridevia.tradeinterceptormobile.utils.PathDataConstants;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.tradeinterceptormobile.views.ToolPropertiesView;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

/**
 * The drawing tools levels adapter.
 *
 */
public class ToolsLevelsAdapter extends ArrayAdapter<ToolProperty> {

    /**
     * Notified after a visibility toggle or a delete has changed and stored the tool, with the
     * clicked button as source; may stay null, in which case nothing is fired.
     */
    private ActionItemClickListener actionListener;
    /**
     * Receives the ToolPropertiesView opened by the edit button when that view's back button is
     * pressed; a null listener makes the back press do nothing here.
     */
    private ActionItemClickListener editBackListener;

    // region Class

    private class ViewHolder {
        /**
         * Child views of one row, found once per inflated row and kept in the row's tag so
         * recycled rows skip the findViewById lookups.
         */
        ImageButton btnVisible;
        TextView levelName;
        EditText levelValue;
        ImageButton btnEdit;
        ImageButton btnDelete;
    }

    // endregion

    // region Constructor

    /**
     * Creates a new instance of {@code ToolsLevelsAdapter} object.
     *
     * @param context The context.
     * @param levelsList The list of levels.
     */
    public ToolsLevelsAdapter(Context context, List<ToolProperty> levelsList) {
        // Resource id 0 is passed because getView inflates its own row layout, so ArrayAdapter's
        // default single-TextView row is never built.
        super(context, 0, levelsList);
    }

    // endregion

    // region Methods

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call rebinds every listener and the text watcher, because a recycled row may still
        // carry handlers that captured another level's properties.
        ViewHolder holder;
        final ToolProperty valueEntry = getItem(position);
        if (convertView == null) {
            convertView = MainHost.getInstance().getLayoutInflater().inflate(R.layout.tool_level_row, null);
            holder = new ViewHolder();
            holder.btnVisible = (ImageButton) convertView.findViewById(R.id.visible);
            holder.levelName = (TextView) convertView.findViewById(R.id.name);
            holder.levelValue = (EditText) convertView.findViewById(R.id.value);
            holder.btnEdit = (ImageButton) convertView.findViewById(R.id.edit);
            holder.btnDelete = (ImageButton) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Color the buttons icons
        final int tintColor = StyleRepository.AppTemplate.getTintColor();
        holder.btnVisible.setColorFilter(tintColor);
        holder.btnEdit.setColorFilter(tintColor);
        holder.btnDelete.setColorFilter(tintColor);

        // Find the visibility property
        final ToolProperty visibleProperty = valueEntry.findPropertyAtKey(ToolPropertyIndex.Visible.getCode());

        // Set the visibility button
        holder.btnVisible.setTag(valueEntry);
        // The lambda captures this row's visibleProperty, so a level without a Visible property
        // gets a button that does nothing when clicked.
        holder.btnVisible.setOnClickListener(v -> {
            if (visibleProperty == null) {
                return;
            }
            boolean visible = (Boolean) visibleProperty.getValue();
            // Flips the stored flag, for example true becomes false; the tool is stored and the
            // listener fired so the host can refresh the list and the button icon.
            boolean newVisible = !visible;
            visibleProperty.setValue(newVisible);
            valueEntry.getOwner().storeObject();
            fireActionItemClick(v);
        });

        // Find the value property
        final ToolProperty valueProperty = valueEntry.findPropertyAtKey(1000);

        // Read once at bind time; the edit button reuses this captured number rather than the
        // field's current text.
        final double value = (Double) valueProperty.getValue();

        // Set edit button
        holder.btnEdit.setTag(valueEntry);
        // A new ToolPropertiesView is built on every click, with the level wrapped as a
        // one-element list and its value pre-formatted with the level's own decimal precision.
        holder.btnEdit.setOnClickListener(v -> {
            final ToolPropertiesView levelView = new ToolPropertiesView(MainHost.getInstance(), null);
            levelView.setBackButtonClickListener(() -> {
                if (editBackListener != null) {
                    editBackListener.onClick(levelView);
                }
            });
            final DecimalFormat decimalFormat = Localizer.getDecimalFormat(valueProperty.getDecimalPrecision());
            // While the gym toolbar mode is running, the view is first handed to that container's
            // show callback before show is called on it.
            if (GymToolbarHandler.Companion.getGymStarted()) {
                GymToolbarHandler.Companion.getShowContainer().invoke(levelView);
            }
            levelView.show(valueEntry.getOwner(), Collections.singletonList(valueEntry), decimalFormat.format(value), false);
        });

        // Set the delete button
        holder.btnDelete.setTag(valueEntry);
        // Deletion goes through the level's parent property, removing the level from the parent's
        // inner property list, and is then persisted before the listener is told.
        holder.btnDelete.setOnClickListener(v -> {
            final ToolProperty toolProperty = valueEntry.getParent();
            toolProperty.getInnerProperties().remove(valueEntry);
            valueEntry.getOwner().storeObject();
            fireActionItemClick(v);
        });

        // The watcher bound last time is kept in the EditText's tag; it must be removed before a
        // new one is added, or a recycled field would also write typed text into the previous
        // level's value.
        TextWatcher textWatcher = (TextWatcher) holder.levelValue.getTag();
        if (textWatcher != null) {
            holder.levelValue.removeTextChangedListener(textWatcher);
        }

        textWatcher = new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty field sets the value to 0.0 without parsing, so clearing the text does
                // not raise the error dialog.
                if (charSequence.length() == 0) {
                    valueProperty.setValue(0.0);
                } else {
                    try {
                        // Text is parsed with CustomNumberFormat; on success the value is set, the
                        // owning tool is stored and its graph view is invalidated so the level
                        // redraws at once.
                        double val = CustomNumberFormat.parse(charSequence.toString());
                        valueProperty.setValue(val);
                        valueEntry.getOwner().storeObject();
                        valueEntry.getOwner().getPane().getGraphView().invalidate();
                    } catch (NumberFormatException nfe) {
                        // Unparsable text shows an info dialog and sets the value to 0.0, but the
                        // field keeps the text the user typed.
                        MainHost.getInstance().showInfoDialog("Invalid value", "Error", null);
                        valueProperty.setValue(0.0);
                    }
                }
            }
        };
        // Bind the level
        holder.levelName.setTextColor(StyleRepository.AppTemplate.getTextColor());
        holder.levelName.setText(Localizer.getValue("LEVEL", "Level"));
        // The same precision-based format as the edit button, so the field and the edit view start
        // from the same text.
        final DecimalFormat decimalFormat = Localizer.getDecimalFormat(valueProperty.getDecimalPrecision());
        holder.levelValue.setText(decimalFormat.format(value));
        // Added after the setText above, so the bind's own text does not fire this watcher.
        holder.levelValue.addTextChangedListener(textWatcher);
        holder.levelValue.setTextColor(StyleRepository.AppTemplate.getTextColor());
        // Stored so the next bind of this recycled row can find and remove this watcher.
        holder.levelValue.setTag(textWatcher);

        // Update the button state
        if (visibleProperty != null) {
            // The toggle icon is drawn from one of two inline vector paths depending on the flag;
            // with no Visible property the button keeps whatever icon it had before.
            boolean visible = (Boolean) visibleProperty.getValue();
            if (visible) {
                GraphicUtils.updateToolBarButtonState(
                        holder.btnVisible,
                        "M13.833333,1.3333335 L15,2.5 6.6666665,10.833333 2.9166665,7.083333 4.0833335,5.9166665 6.6666665,8.5 z M1.6666665,0 L10,0 10,1.6666665 1.6666665,1.6666665 1.6666665,13.333333 13.333333,13.333333 13.333333,6.6666665 15,6.6666665 15,13.333333 C15,14.25 14.25,15 13.333333,15 L1.6666665,15 C0.74999994,15 0,14.25 0,13.333333 L0,1.6666665 C0,0.74999994 0.74999994,0 1.6666665,0 z",
                        PathDataConstants.ICON_SIZE,
                        StyleRepository.AppTemplate.getTextColor());
            } else {
                GraphicUtils.updateToolBarButtonState(
                        holder.btnVisible,
                        "M1.6666665,1.6666665 L1.6666665,13.333333 13.333333,13.333333 13.333333,1.6666665 z M1.6666665,0 L13.333333,0 C14.25,0 15,0.74999994 15,1.6666665 L15,13.333333 C15,14.25 14.25,15 13.333333,15 L1.6666665,15 C0.74999994,15 0,14.25 0,13.333333 L0,1.6666665 C0,0.74999994 0.74999994,0 1.6666665,0 z",
                        PathDataConstants.ICON_SIZE,
                        StyleRepository.AppTemplate.getTextColor());
            }
        }

        // Set icons for the delete and edit buttons
        GraphicUtils.updateToolBarButtonState(
                holder.btnEdit,
                "M8.8248272,2.8658626 L12.134138,6.1751728 3.3093104,15 0,15 0,11.69069 z M12.05692,0 C12.283056,0.0 12.509193,0.086042058 12.681278,0.25812617 L14.741875,2.3187234 C14.892448,2.4692969 14.977145,2.6612542 14.995967,2.8583844 L15,2.9430704 14.995967,3.0277755 C14.977145,3.2249055 14.892448,3.4168627 14.741875,3.5674365 L13.016621,5.2926903 9.7073107,1.9833798 11.432564,0.25812617 C11.604648,0.086042058 11.830784,0.0 12.05692,0 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());
        // Edit and delete icons are drawn on every bind with the template's text color, so a
        // change of style template shows up once the rows are rebound.
        GraphicUtils.updateToolBarButtonState(
                holder.btnDelete,
                "M11.512651,3.307529 C11.128451,3.3107755 10.820322,3.5524557 10.824209,3.8475158 L10.775267,13.448134 C10.770879,13.640833 10.901885,13.820428 11.118155,13.918197 11.334423,14.015965 11.602475,14.016767 11.819729,13.920298 12.036984,13.823828 12.16981,13.645021 12.167379,13.452306 L12.21632,3.8516855 C12.219692,3.7072387 12.146798,3.5678976 12.014247,3.4653885 11.881691,3.3628831 11.700754,3.3059402 11.512651,3.307529 z M7.5168533,3.307529 C7.1326542,3.3107755 6.8245254,3.5524557 6.8284111,3.8475158 L6.7794709,13.448134 C6.7750807,13.640833 6.9060879,13.820428 7.1223574,13.918197 7.3386259,14.015965 7.6066766,14.016767 7.8239322,13.920298 8.0411882,13.823828 8.1740141,13.645021 8.1715822,13.452306 L8.2205229,3.8516855 C8.2238941,3.7072387 8.1510029,3.5678976 8.0184469,3.4653885 7.885891,3.3628831 7.704957,3.3059402 7.5168533,3.307529 z M3.6532047,3.307529 C3.2690046,3.3107755 2.9608753,3.5524557 2.9647622,3.8475158 L2.9158208,13.448134 C2.9114308,13.640833 3.0424378,13.820428 3.2587066,13.918197 3.4749751,14.015965 3.7430258,14.016767 3.9602823,13.920298 4.177537,13.823828 4.3103647,13.645021 4.3079314,13.452306 L4.3568735,3.8516855 C4.3602457,3.7072387 4.2873535,3.5678976 4.1547976,3.4653885 4.0222411,3.3628831 3.8413084,3.3059402 3.6532047,3.307529 z M0.95381367,2.8456471 L14.046185,2.8456471 14.046185,13.299042 C14.046185,14.241359 13.058332,15 11.831315,15 L3.1686847,15 C1.941666,15 0.95381367,14.241359 0.95381367,13.299042 z M5.6875358,0 L9.3124628,0 C9.5557089,0 9.7518482,0.15062779 9.7518482,0.33743352 L9.7518482,0.98557639 14.483396,0.98557639 C14.769701,0.98557645 15,1.1624413 15,1.3823133 L15,2.0053995 C15,2.2252738 14.769701,2.4021366 14.483396,2.4021366 L0.51660371,2.4021366 C0.23029955,2.4021366 0,2.2252738 0,2.0053995 L0,1.3823133 C0,1.1624413 0.23029955,0.98557645 0.51660371,0.98557639 L5.2481508,0.98557639 5.2481508,0.33743352 C5.2481508,0.15062779 5.4442897,0 5.6875358,0 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());

        return convertView;
    }

    /**
     * Fires action button event.
     *
     * @param source The view which caused event.
     */
    private void fireActionItemClick(View source) {

        if (actionListener != null)
            actionListener.onClick(source);
    }

    /**
     * Sets action item click listener.
     *
     * @param actionListener The action item click event listener.
     */
    public void setActionItemClickListener(ActionItemClickListener actionListener) {

        this.actionListener = actionListener;
    }

    /**
     * Sets the edit back action item click listener.
     *
     * @param editBackActionItemClickListener The action item click event listener.
     */
    public void setEditBackActionItemClickListener(ActionItemClickListener editBackActionItemClickListener) {

        this.editBackListener = editBackActionItemClickListener;
    }

    // endregion
}

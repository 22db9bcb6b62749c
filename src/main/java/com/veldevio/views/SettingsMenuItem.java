/*
 * A single settings row whose TYPE decides its control: a selectable value with an icon, an on/off
 * switch, or an up/down stepper. setType must be called before the type-specific setters. Those
 * setters throw UnsupportedOperationException for any other type, including when no type has been
 * set. The icon is a chevron that follows layout direction unless setIcon supplies a custom image,
 * and update reapplies the template tint.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.UpDownView;

public class SettingsMenuItem extends LinearLayout {

    private TextView label;
    private LinearLayout selection;
    private TextView value;
    private ImageView icon;
    private Switch toggle;
    private UpDownView upDownControl;

    /**
     * Kept so setChecked can reattach it after changing the switch without triggering it.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private TYPE type;
    /**
     * Set once setIcon runs. From then on update keeps the custom image instead of the chevron.
     */
    private boolean customImage;

    public SettingsMenuItem(Context context) {
        super(context);
        setup();
    }

    public SettingsMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        inflate(getContext(), R.layout.tm_settings_item, this);

        label = findViewById(R.id.label);
        selection = findViewById(R.id.selection);
        value = findViewById(R.id.value);
        icon = findViewById(R.id.icon);
        toggle = findViewById(R.id.toggle);
        upDownControl = findViewById(R.id.upDown);

        // Runs during construction, before any type is set, so the row starts with a tinted
        // chevron.
        update();
    }

    public void update() {
        if (!customImage) {
            // Right-to-left layouts get a left-pointing chevron so it points toward the end edge.
            if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                icon.setImageResource(com.pridevia.core.R.drawable.chevron_left);
            } else {
                icon.setImageResource(com.pridevia.core.R.drawable.chevron_right);
            }
        }

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        icon.setColorFilter(tintColor);
    }

    /**
     * Makes only the matching control visible and records the type that gates the other setters.
     */
    public void setType(TYPE type) {
        this.type = type;
        switch (type) {
            case SELECT:
                selection.setVisibility(VISIBLE);
                break;

            case TOGGLE:
                toggle.setVisibility(VISIBLE);
                break;

            case UP_DOWN:
                upDownControl.setVisibility(VISIBLE);
                break;
        }
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setValue(String text) {
        if (type != TYPE.SELECT) {
            throw new UnsupportedOperationException("Only TYPE.SELECT items support this operation.");
        }
        value.setText(text);
    }

    public void setIcon(int resourceId) {
        if (type != TYPE.SELECT) {
            throw new UnsupportedOperationException("Only TYPE.SELECT items support this operation.");
        }
        customImage = true;
        icon.setImageResource(resourceId);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        icon.setColorFilter(tintColor);
    }

    public void setChecked(boolean checked) {
        if (type != TYPE.TOGGLE) {
            throw new UnsupportedOperationException("Only TYPE.TOGGLE items support this operation.");
        }
        // The listener is detached during the change so a state set from code is not reported,
        // then the stored listener is restored.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Overrides the View behavior: the listener goes on the selection area, not the whole row, and
     * only SELECT rows accept one.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (type != TYPE.SELECT) {
            throw new UnsupportedOperationException("Only TYPE.SELECT items support this operation.");
        }
        selection.setOnClickListener(l);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        if (type != TYPE.TOGGLE) {
            throw new UnsupportedOperationException("Only TYPE.TOGGLE items support this operation.");
        }
        this.onCheckedChangeListener = onCheckedChangeListener;

        toggle.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public UpDownView getUpDownControl() {
        if (type != TYPE.UP_DOWN) {
            throw new UnsupportedOperationException("Only TYPE.UP_DOWN items support this operation.");
        }
        return upDownControl;
    }

    public void setLabelColor(int color) {
        label.setTextColor(color);
    }

    public void setValueColor(int color) {
        // Skips the call when the value view was not found in the inflated layout.
        if (value != null) {
            value.setTextColor(color);
        }
    }

    public enum TYPE {
        SELECT, TOGGLE, UP_DOWN
    }
}

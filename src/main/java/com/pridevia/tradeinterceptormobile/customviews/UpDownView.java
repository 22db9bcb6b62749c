package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.listeners.ValueChangedListener;

/**
 * This class is used to draw custom view.
 */
public class UpDownView extends LinearLayout {

    private TextView tvValue;
    private TextView tvText;
    private Button btnUp;
    private Button btnDown;

    /**
     * Only setMin and setMax read this flag. The buttons, the long-press repeat and setValue still
     * change the value while frozen.
     */
    private boolean isFrozen;
    private String customText = "";
    /**
     * The defaults give a range of 1 to 10, starting at 1, with a step of 1. Nothing here checks
     * that min stays at or below max.
     */
    private int min = 1;
    private int max = 10;
    private int value = 1;
    private int step = 1;

    private boolean isIncrement = true;
    private Handler handler;
    /**
     * Steps in the last long-pressed direction every 150 ms until a touch up or cancel removes it.
     * At a bound each run changes nothing, but it keeps rescheduling itself.
     */
    private Runnable action = new Runnable() {
        @Override
        public void run() {
            if (isIncrement) {
                increment();
            } else {
                decrement();
            }

            handler.postDelayed(this, 150);
        }
    };

    private ValueChangedListener changeListener;
    /**
     * Called when the value text is tapped, not when the buttons are.
     */
    private View.OnClickListener clickListener;

    /**
     * Set by the first accepted setValue call, which does not notify the listener. Later accepted
     * calls do notify it.
     */
    private boolean init = false;

    /**
     * Constructor used to initialize parameters of UpDownView.
     *
     * @param context Context of activity
     * @param attrs   AttributeSet to initialize UI components
     */
    public UpDownView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout and returns this view, so layout is
        // this.
        LinearLayout layout = (LinearLayout) inflate(context, R.layout.updownlayout, this);
        // Posts to the looper of the constructing thread, so the repeat runs on the UI thread when
        // the view is built there.
        handler = new Handler();

        tvValue = layout.findViewById(R.id.value);
        // Makes the value text receive taps, which are forwarded to the text click listener when
        // one is set.
        tvValue.setClickable(true);
        tvText = layout.findViewById(R.id.customtext);
        btnUp = layout.findViewById(R.id.up);
        btnDown = layout.findViewById(R.id.down);

        tvValue.setText(String.valueOf(value));
        tvText.setText(customText);
        // GONE, unlike INVISIBLE, takes no space until setCustomText gives non-blank text.
        tvText.setVisibility(View.GONE);

        tvValue.setOnClickListener(view -> fireTextClickListener(view));

        btnUp.setOnLongClickListener(view -> {
            // Returning true consumes the long click, so the release does not also fire onClick
            // and add one extra step.
            isIncrement = true;
            handler.post(action);
            return true;
        });

        btnDown.setOnLongClickListener(view -> {
            isIncrement = false;
            handler.post(action);
            return true;
        });

        btnUp.setOnTouchListener((view, motionEvent) -> {
            // Stops the repeat. Without ACTION_CANCEL, a gesture taken over by a parent would keep
            // stepping.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(action);
            }
            // Returning false passes the event on to the button, so click and long-click detection
            // still run.
            return false;
        });

        btnDown.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(action);
            }
            return false;
        });

        btnUp.setOnClickListener(view -> increment());

        btnDown.setOnClickListener(view -> decrement());

        updateUI();
    }

    /**
     * Constructor used to initialize parameters of UpDownView.
     *
     * @param context Context of activity
     */
    public UpDownView(Context context) {
        this(context, null);
    }

    /**
     * This method is used to update the button backgrounds of UpDownView
     * according to the layout direction.
     */
    public void updateUI() {
        // RTL mirrors the button order, so the left and right backgrounds are swapped to follow
        // the sides the buttons end up on.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            btnDown.setBackgroundResource(R.drawable.updown_right_btn);
            btnUp.setBackgroundResource(R.drawable.updown_left_btn);
        } else {
            btnDown.setBackgroundResource(R.drawable.updown_left_btn);
            btnUp.setBackgroundResource(R.drawable.updown_right_btn);
        }
    }

    /**
     * This is a method that shows the up and down buttons of UpDownView.
     */
    public void showButtons() {
        btnUp.setVisibility(View.VISIBLE);
        btnDown.setVisibility(View.VISIBLE);
    }

    /**
     * This is a method that hides the up and down buttons of UpDownView.
     */
    public void hideButtons() {
        // GONE lets the value text take the buttons' space. The value can still change through
        // setValue, setMin and setMax.
        btnUp.setVisibility(View.GONE);
        btnDown.setVisibility(View.GONE);
    }

    /**
     * This method is used to get boolean value that return is view frozen or not.
     *
     * @return boolean that return true if this view is frozen.
     */
    public boolean isFrozen() {
        return isFrozen;
    }

    /**
     * This is method that set boolean value that mark view as frozen.
     *
     * @param frozen boolean that indicate that view is frozen.
     */
    public void setFrozen(boolean frozen) {
        isFrozen = frozen;
    }

    /**
     * This is a method that update value of view.
     */
    private void increment() {
        int oldValue = this.value;
        // Skips notifying when already at the bound. The clamp below stores max itself, so the
        // check is exact.
        if (value == max) {
            return;
        }

        int updateValue = value + step;
        // For example, value 9 with step 3 gives 12, which is clamped to max 10, and the listener
        // gets (9, 10).
        if (updateValue > max) {
            updateValue = max;
        }

        value = updateValue;
        tvValue.setText(String.valueOf(value));
        fireChangeListener(oldValue, value);
    }

    /**
     * This is a method that update value of view.
     */
    private void decrement() {
        int oldValue = this.value;
        if (value == min) {
            return;
        }

        int updateValue = value - step;
        // Same clamp downward: value 2 with step 3 and min 1 gives -1, which is stored as 1.
        if (updateValue < min) {
            updateValue = min;
        }

        value = updateValue;
        tvValue.setText(String.valueOf(value));
        fireChangeListener(oldValue, value);
    }

    /**
     * This is a method for setting a value change listener
     *
     * @param listener The interface to call when value changes
     */
    public void setValueChangeListener(ValueChangedListener listener) {
        this.changeListener = listener;
    }

    /**
     * This is a method that is called to handle value change of view.
     *
     * @param oldVal Old value of UpDownView
     * @param newVal New value of UpDownView
     */
    private void fireChangeListener(int oldVal, int newVal) {
        if (changeListener != null) {
            changeListener.valueChanged(oldVal, newVal);
        }
    }

    /**
     * This is a method for setting OnClickListener for TextView of UpDownView
     *
     * @param listener The interface to call when view gets clicked
     */
    public void setTextClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * This is a method that notifies the text click listener of UpDownView.
     */
    private void fireTextClickListener(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * This is a method that return minimum value of UpDownView.
     *
     * @return int value of minimum value.
     */
    public int getMin() {
        return min;
    }

    /**
     * This is a method that set minimum value of UpDownView.
     *
     * @param min int value of minimum value.
     */
    public void setMin(final int min) {
        this.min = min;

        // Unless frozen, raising min pulls the value up and notifies. For example, value 1 with
        // setMin(3) becomes 3 and fires (1, 3). Only the lower bound is checked here.
        if (!isFrozen && value < min) {
            final int old = value;
            value = min;
            tvValue.setText(String.valueOf(value));
            fireChangeListener(old, value);
        }
    }

    /**
     * This is a method that return maximum value of UpDownView.
     *
     * @return int value of maximum value.
     */
    public int getMax() {
        return max;
    }

    /**
     * This is a method that set maximum value of UpDownView.
     *
     * @param max int value of maximum value.
     */
    public void setMax(final int max) {
        this.max = max;

        // Unless frozen, lowering max pulls the value down and notifies. For example, value 8 with
        // setMax(5) fires (8, 5).
        if (!isFrozen && value > max) {
            final int old = value;
            value = max;
            tvValue.setText(String.valueOf(value));
            fireChangeListener(old, value);
        }
    }

    /**
     * This is a method that return value of UpDownView.
     *
     * @return int value of value.
     */
    public int getValue() {
        return value;
    }

    /**
     * This is a method that set value of UpDownView.
     *
     * @param value int value of value.
     */
    public void setValue(final int value) {
        // Values outside [min, max] and unchanged values are ignored silently, so the range must
        // be set before the value.
        if (value < min || value > max || this.value == value) {
            return;
        }

        final int old = this.value;
        this.value = value;
        tvValue.setText(String.valueOf(value));

        if (init) {
            fireChangeListener(old, value);
        } else {
            init = true;
        }
    }

    /**
     * This is a method that return value that indicate increment/decrement value.
     *
     * @return int value that indicate increment/decrement value.
     */
    public int getStep() {
        return step;
    }

    /**
     * This is a method that set value that indicate increment/decrement value.
     *
     * @param step int value that indicate increment/decrement value.
     */
    public void setStep(int step) {
        this.step = step;
    }

    /**
     * This is a method that return custom text of UpDownView.
     *
     * @return String value of text.
     */
    public String getCustomText() {
        return customText;
    }

    /**
     * This is a method that set custom text of UpDownView.
     *
     * @param customText String value of text.
     */
    public void setCustomText(String customText) {
        this.customText = customText;
        // Null or whitespace-only text hides the label and frees its space. The field keeps the
        // argument as given, including null.
        if (customText != null && customText.trim().length() != 0) {
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(customText);
        } else {
            tvText.setVisibility(View.GONE);
            tvText.setText("");
        }
    }

    /**
     * This is a method that set foreground color of text of UpDownView.
     *
     * @param color color value of text color.
     */
    public void setTextColor(int color) {
        tvText.setTextColor(color);
        tvValue.setTextColor(color);
    }
}

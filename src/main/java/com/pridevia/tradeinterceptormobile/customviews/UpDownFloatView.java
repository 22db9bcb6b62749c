package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.listeners.FloatValueChangedListener;

/**
 * This class is used to draw custom view with float value.
 */
public class UpDownFloatView extends LinearLayout {

    /**
     * Kept only from construction.
     */
    private LayoutInflater inflater;

    private TextView tvValue;
    private TextView tvText;
    private Button btnUp;
    private Button btnDown;

    /**
     * Only setMin and setMax read this flag. The buttons, the long-press repeat and setValue still
     * change the value while frozen.
     */
    private boolean isFrozen;
    /**
     * The defaults give a range of 1 to 10, starting at 1, with a step of 1. Nothing here checks
     * that min stays at or below max.
     */
    private float min = 1;
    private float max = 10;
    private float value = 1;
    private float step = 1;
    private String customText = "";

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

    private FloatValueChangedListener changeListener;

    /**
     * Set by the first accepted setValue call, which does not notify the listener. Later accepted
     * calls do notify it.
     */
    private boolean init = false;

    /**
     * Constructor used to initialize parameters of UpDownFloatView.
     *
     * @param context Context of activity
     * @param attrs   AttributeSet to initialize UI components
     */
    public UpDownFloatView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout and returns this view, so layout is
        // this.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.updownlayout, this);
        // Posts to the looper of the constructing thread, so the repeat runs on the UI thread when
        // the view is built there.
        handler = new Handler();

        tvValue = (TextView) layout.findViewById(R.id.value);
        tvText = (TextView) layout.findViewById(R.id.customtext);
        btnUp = (Button) layout.findViewById(R.id.up);
        btnDown = (Button) layout.findViewById(R.id.down);

        tvValue.setText(String.valueOf(value));
        tvText.setText(customText);
        tvText.setVisibility(View.INVISIBLE);

        btnUp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long click, so the release does not also fire
                // onClick and add one extra step.
                isIncrement = true;
                handler.post(action);
                return true;
            }
        });

        btnDown.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isIncrement = false;
                handler.post(action);
                return true;
            }
        });

        btnUp.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the repeat. Without ACTION_CANCEL, a gesture taken over by a parent would
                // keep stepping.
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(action);
                }
                // Returning false passes the event on to the button, so click and long-click
                // detection still run.
                return false;
            }
        });

        btnDown.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(action);
                }
                return false;
            }
        });

        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increment();
            }
        });

        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decrement();
            }
        });

        updateUI();
    }

    /**
     * Constructor used to initialize parameters of UpDownFloatView.
     *
     * @param context Context of activity
     */
    public UpDownFloatView(Context context) {
        this(context, null);
    }

    /**
     * This method is used to update the button backgrounds of UpDownFloatView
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
     * @param isFrozen boolean that indicate that view is frozen.
     */
    public void setFrozen(boolean isFrozen) {
        this.isFrozen = isFrozen;
    }

    /**
     * This is a method that update value of view.
     */
    private void increment() {
        float oldValue = this.value;
        // Exact float comparison works because the clamp below stores max itself. It skips
        // notifying when nothing would change.
        if (value == max) {
            return;
        }

        float updateValue = value + step;
        // For example, value 9.5f with step 1f gives 10.5f, which is clamped to max 10f, and the
        // text shows "10.0".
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
        float oldValue = this.value;
        if (value == min) {
            return;
        }

        float updateValue = value - step;
        // Same clamp downward: value 1.5f with step 1f and min 1f gives 0.5f, which is stored as
        // 1f.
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
    public void setValueChangeListener(FloatValueChangedListener listener) {
        this.changeListener = listener;
    }

    /**
     * This is a method that is called to handle value change of view.
     *
     * @param oldValue Old value of UpDownFloatView
     * @param newValue New value of UpDownFloatView
     */
    private void fireChangeListener(float oldValue, float newValue) {
        if (changeListener != null) {
            changeListener.valueChanged(oldValue, newValue);
        }
    }

    /**
     * This is a method that return minimum value of UpDownFloatView.
     *
     * @return float value of minimum value.
     */
    public float getMin() {
        return min;
    }

    /**
     * This is a method that set minimum value of UpDownFloatView.
     *
     * @param min float value of minimum value.
     */
    public void setMin(float min) {
        this.min = min;

        // Unless frozen, raising min pulls the value up and notifies. For example, value 1 with
        // setMin(3) becomes 3 and fires (1, 3). Only the lower bound is checked here.
        if (!isFrozen && value < min) {
            final float old = value;
            value = min;
            tvValue.setText(String.valueOf(value));
            fireChangeListener(old, value);
        }
    }

    /**
     * This is a method that return maximum value of UpDownFloatView.
     *
     * @return float value of maximum value.
     */
    public float getMax() {
        return max;
    }

    /**
     * This is a method that set maximum value of UpDownFloatView.
     *
     * @param max float value of maximum value.
     */
    public void setMax(float max) {
        this.max = max;

        // Unless frozen, lowering max pulls the value down and notifies. For example, value 8 with
        // setMax(5) fires (8, 5).
        if (!isFrozen && value > max) {
            final float old = value;
            value = max;
            tvValue.setText(String.valueOf(value));
            fireChangeListener(old, value);
        }
    }

    /**
     * This is a method that return value of UpDownFloatView.
     *
     * @return float value of value.
     */
    public float getValue() {
        return value;
    }

    /**
     * This is a method that set value of UpDownFloatView.
     *
     * @param value float value of value.
     */
    public void setValue(float value) {
        // Values outside [min, max] and unchanged values are ignored silently, so the range must
        // be set before the value.
        if (value < min || value > max || this.value == value) {
            return;
        }

        float oldValue = this.value;
        this.value = value;
        tvValue.setText(String.valueOf(value));

        if (init) {
            fireChangeListener(oldValue, value);
        } else {
            init = true;
        }
    }

    /**
     * This is a method that return value that indicate increment/decrement value.
     *
     * @return float value that indicate increment/decrement value.
     */
    public float getStep() {
        return step;
    }

    /**
     * This is a method that set value that indicate increment/decrement value.
     *
     * @param step float value that indicate increment/decrement value.
     */
    public void setStep(float step) {
        this.step = step;
    }

    /**
     * This is a method that return custom text of UpDownFloatView.
     *
     * @return String value of text.
     */
    public String getCustomText() {
        return customText;
    }

    /**
     * This is a method that set custom text of UpDownFloatView.
     *
     * @param customText String value of text.
     */
    public void setCustomText(String customText) {
        this.customText = customText;
        // Null or whitespace-only text hides the label. INVISIBLE keeps its space in the layout.
        // The field keeps the argument as given, including null.
        if (customText != null && customText.trim().length() != 0) {
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(customText);
        } else {
            tvText.setVisibility(View.INVISIBLE);
            tvText.setText("");
        }
    }

    /**
     * This is a method that set foreground color of text of UpDownFloatView.
     *
     * @param color color value of text color.
     */
    public void setTextColor(int color) {
        tvText.setTextColor(color);
        tvValue.setTextColor(color);
    }
}

/*
 * Wraps one PasteEditText and moves focus between neighbouring fields as digits are typed or
 * deleted. A 0–9 key press shifts focus right and Delete shifts it left, before the EditText
 * handles the key itself. A text watcher also moves focus left whenever an edit shortens the text,
 * then notifies the OnTextChangedListener. The parent row supplies that listener and, for the
 * first field only, a paste listener.
 */
package com.veldevio.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

import java.util.Objects;

public class PinItem extends LinearLayout {

    public interface OnTextChangedListener {
        void onTextChanged();
    }

    private PasteEditText editText;
    private OnTextChangedListener onTextChangedListener;

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    /**
     * Forwards to the inner editText, which only the two-argument constructor creates.
     */
    public void setOnPasteListener(PasteEditText.OnPasteListener onPasteListener) {
        editText.setOnPasteListener(onPasteListener);
    }

    /**
     * Written in beforeTextChanged and read in afterTextChanged of the same edit.
     */
    boolean isBackspaceClicked;

    public PinItem(Context context) {
        super(context);
    }

    public PinItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pin_item, this, true);
        editText = findViewById(R.id.editText);
        editText.setNextFocusDownId(getNextFocusDownId());
        editText.setTextColor(StyleRepository.AppTemplate.getTextColor());
        editText.setOnKeyListener((view, keyCode, keyEvent) -> {
            // Key-up and other non-down events are reported as handled, so only the down event
            // moves focus.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            if (keyEvent.getKeyCode() >= KeyEvent.KEYCODE_0 && keyEvent.getKeyCode() <= KeyEvent.KEYCODE_9) {
                View nextView = focusSearch(FOCUS_RIGHT);
                if (nextView instanceof EditText)
                    ((EditText) nextView).requestFocus();
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                View previousView = focusSearch(FOCUS_LEFT);
                if (previousView != null)
                previousView.requestFocus();
            }
            // Returning false lets the EditText still insert or delete the character after focus
            // has moved.
            return false;
        });
        editText.setOnFocusChangeListener((view, focus) -> {
            EditText editText = (EditText) view;
            // Puts the cursor after any existing digit whenever focus changes.
            editText.setSelection(editText.getText().length());
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // A shrinking edit marks a deletion: removing the one digit gives count 1 and
                // after 0, so the flag is true. Replacing it with another digit via setText gives
                // 1 and 1, so the flag is false.
                isBackspaceClicked = after < count;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs before the listener is told, so focus has already moved when the parent
                // rechecks validity.
                if (isBackspaceClicked) {
                    View previousView = focusSearch(FOCUS_LEFT);
                    if (previousView != null)
                    previousView.requestFocus();
                }
                if (onTextChangedListener  != null) {
                    onTextChangedListener.onTextChanged();
                }
            }
        });
    }

    public PinItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        // Throws NullPointerException if the editable is null, rather than returning an empty
        // string.
        return Objects.requireNonNull(editText.getText()).toString();
    }
}

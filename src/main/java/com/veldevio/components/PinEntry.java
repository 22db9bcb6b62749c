/*
 * Lays out a row of single-digit PinItem fields and treats them as one PIN input. Every field edit
 * reports whole-PIN validity to the OnPinUpdateListener. setPin spreads a string across the fields
 * and is also what a paste into the first field calls with the clipboard text. getPin joins the
 * fields back only once every field is filled.
 */
package com.veldevio.components;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sydalio.android.$InternalALPlugin;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.onboarding.Utils;

import java.util.ArrayList;
import java.util.List;

public class PinEntry extends LinearLayout {

    public interface OnPinUpdateListener {
        void onPinUpdate(boolean isValid);
    }

    /**
     * Read once from the second styleable attribute, default 5; pinItems always ends up with
     * exactly this many entries.
     */
    private final int pinLength;
    private String pin;
    private final List<PinItem> pinItems = new ArrayList<>();
    private OnPinUpdateListener onPinUpdateListener;

    public PinEntry(Context context) {
        this(context, null);
    }

    public PinEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PinEntry, 0, 0);
        pin = $InternalALPlugin.getStringTypedArray(ta, 0);
        pinLength = ta.getInt(1, 5);
        ta.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pin_entry, this, true);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Fields are appended to the layout's first child in order, so pinItems index i holds
        // digit i.
        LinearLayout container = (LinearLayout) getChildAt(0);
        for (int i = 0; i < pinLength; i++) {
            PinItem pinItem = new PinItem(getContext(), null);
            pinItem.setOnTextChangedListener(() -> {
                if (onPinUpdateListener != null)
                onPinUpdateListener.onPinUpdate(isPinValid());
            });
            if (i == 0) {
                // Pasting into the first field fills the whole pin from the clipboard
                pinItem.setOnPasteListener(() -> {
                    ClipData clip = clipboard.getPrimaryClip();
                    // An empty clipboard, or a first item with no text, leaves the fields
                    // unchanged.
                    if (clip == null || clip.getItemCount() == 0) return;
                    ClipData.Item item = clip.getItemAt(0);
                    if (item.getText() == null) return;
                    setPin(item.getText().toString());
                });
            }
            container.addView(pinItem);
            pinItems.add(pinItem);
        }
        if (onPinUpdateListener != null)
        onPinUpdateListener.onPinUpdate(false);
        // The attribute PIN is applied only after all fields exist, since setPin indexes into
        // pinItems.
        if (!TextUtils.isEmpty(pin))
        setPin(pin);
    }

    public boolean isPinValid() {
        for (PinItem item: pinItems) {
            if (TextUtils.isEmpty(item.getText()))
                return false;
        }
        return true;
    }

    public String getPin() {
        // Stores and returns null while any field is empty.
        pin = null;
        final StringBuilder builder = new StringBuilder();
        if (isPinValid()) {
            for (PinItem item: pinItems) {
                builder.append(item.getText());
            }
            pin = builder.toString();
        }
        return pin;
    }

    public void setPin(String pin) {
        if (!Utils.isNumeric(pin)) return;
        this.pin = pin;
        // Characters past pinLength are ignored; each setText fires that field's text watcher, so
        // the listener is notified once per digit.
        for (int i = 0; i < Math.min(pinLength, pin.length()); i++) {
            pinItems.get(i).setText(String.valueOf(pin.charAt(i)));
        }
        // Focus goes to the first unfilled field, or to the last one when all are filled: with 5
        // fields, "12" focuses index 2 and "123456" focuses index 4.
        pinItems.get(Math.min(pinLength - 1, pin.length())).requestFocus();
    }

    public void clear() {
        for (PinItem item: pinItems) {
            item.setText("");
        }
        // Focus is set after the loop because emptying a field counts as a deletion in PinItem,
        // which moves focus left.
        pinItems.get(0).requestFocus();
    }

    public void setOnPinUpdateListener(OnPinUpdateListener onPinUpdateListener) {
        this.onPinUpdateListener = onPinUpdateListener;
        // Reports the current state immediately instead of waiting for the next edit.
        if (this.onPinUpdateListener != null)
        this.onPinUpdateListener.onPinUpdate(isPinValid());
    }
}

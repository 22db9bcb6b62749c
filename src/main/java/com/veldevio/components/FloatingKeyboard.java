/*
 * Builds an on-screen numeric keypad from the floatingkeyboard layout and turns taps into
 * KeyEvents that go to a single KeyEventListener set by the host. The constructor inflates the
 * layout, looks up every key, labels the decimal key with the current locale's separator and then
 * wires click handlers in addListeners. A separate drag strip passes its raw touches to a
 * host-supplied OnTouchListener, and enableDrag/disableDrag show or hide that strip. Colors come
 * from applyTemplate, which the constructor does not call, so the keypad is unstyled until a
 * caller invokes it.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.Template;

import java.text.DecimalFormatSymbols;

public class FloatingKeyboard extends LinearLayout implements Template {

    /**
     * Receives each synthesized key event; the keypad holds no text field of its own, so the
     * listener decides what the event edits.
     */
    public interface KeyEventListener {
        public void onKeyEvent(KeyEvent event);
    }

    /**
     * Each button maps to exactly one key code in addListeners; a layout lacking one of these ids
     * leaves a null here that fails when its click listener is set.
     */
    private Button key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyDecimal;
    private ImageButton keyBackspace;

    /**
     * Holds at most one listener; a later setKeyEventListener replaces the earlier one, and null
     * turns key output off.
     */
    private KeyEventListener keyEventListner;
    /**
     * Receives touches from the drag strip only, through fireDragTouch.
     */
    private View.OnTouchListener dragTouchLsitener;

    private LinearLayout keyboardDrag;
    private ImageView dragImage;

    public FloatingKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.floatingkeyboard, this);

        key0 = (Button)findViewById(R.id.key0);
        key1 = (Button)findViewById(R.id.key1);
        key2 = (Button)findViewById(R.id.key2);
        key3 = (Button)findViewById(R.id.key3);
        key4 = (Button)findViewById(R.id.key4);
        key5 = (Button)findViewById(R.id.key5);
        key6 = (Button)findViewById(R.id.key6);
        key7 = (Button)findViewById(R.id.key7);
        key8 = (Button)findViewById(R.id.key8);
        key9 = (Button)findViewById(R.id.key9);
        keyBackspace = (ImageButton)findViewById(R.id.keyBackspace);
        keyDecimal = (Button)findViewById(R.id.keyDecimal);

        keyboardDrag = (LinearLayout) findViewById(R.id.keyboarddrag);
        dragImage = (ImageView) findViewById(R.id.dragImage);

        // The label follows the default locale, e.g. ',' where a decimal comma is used; the click
        // handler re-reads the same source so the label and the emitted key code agree.
        String dec = Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());
        keyDecimal.setText(dec);

        addListeners();
    }

    private void addListeners() {
        // Returning true consumes touches landing on the keyboard's background between keys, so
        // the parent treats them as handled rather than passing them on.
        setOnTouchListener((view, event) -> true);

        // Digit keys emit only an ACTION_DOWN, with zero down and event times; no matching
        // ACTION_UP is sent.
        key0.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0, 0));
        });
        key1.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0,0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1, 0));
        });
        key2.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0,0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2, 0));
        });
        key3.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0,0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3, 0));
        });
        key4.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0,0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4, 0));
        });
        key5.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0,0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5, 0));
        });
        key6.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0,0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6, 0));
        });
        key7.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0,0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7, 0));
        });
        key8.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0,0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8, 0));
        });
        key9.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0,0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9, 0));
        });
        // Backspace alone sends a down/up pair, so a listener reacting to either action sees one
        // delete per tap.
        keyBackspace.setOnClickListener(view -> {
            fireKeyEvent(new KeyEvent(0,0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
            fireKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
        });
        keyDecimal.setOnClickListener(view -> {
            // A '.' separator maps to KEYCODE_NUMPAD_DOT; any other separator, such as ',', maps
            // to KEYCODE_NUMPAD_COMMA.
            String dec = Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());
            if(dec.equals(".")) {
                fireKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NUMPAD_DOT, 0));
            }
            else {
                fireKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NUMPAD_COMMA, 0));
            }
        });

        // Drag-strip touches count as consumed only if the host listener returns true; without a
        // listener fireDragTouch returns false.
        keyboardDrag.setOnTouchListener((view, event) -> fireDragTouch(view, event));
    }

    @Override
    public void applyTemplate() {
        setBackgroundResource(StyleRepository.AppTemplate.getFloatingKeyboardBackground());
        keyboardDrag.setBackgroundResource(StyleRepository.AppTemplate.getFloatingKeyboardDragBackground());
        dragImage.setColorFilter(StyleRepository.AppTemplate.getFloatingKeyboardDragTint());
    }

    public void setKeyEventListener(KeyEventListener listener) {
        this.keyEventListner = listener;
    }

    /**
     * Public, so code outside the keypad can send events by the same path; with no listener set
     * the event is dropped.
     */
    public void fireKeyEvent(KeyEvent event) {
        if(this.keyEventListner != null) {
            keyEventListner.onKeyEvent(event);
        }
    }

    public void setDragTouchListener(View.OnTouchListener listener) {
        this.dragTouchLsitener = listener;
    }

    public boolean fireDragTouch(View view, MotionEvent event) {
        if(dragTouchLsitener != null) {
            return dragTouchLsitener.onTouch(view, event);
        }
        return false;
    }

    public void enableDrag() {
        keyboardDrag.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also removes the strip's space from the layout, so the keypad shrinks rather than
     * leaving a blank area.
     */
    public void disableDrag() {
        keyboardDrag.setVisibility(View.GONE);
    }
}

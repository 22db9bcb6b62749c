/*
 * Presents a titled list of items, either as the host's current view or placed inside a given
 * container, and reports picks to registered listeners. In SINGLE mode a tap on a row is passed on
 * at once with its position. In MULTIPLE mode taps toggle entries in an internal selection list,
 * and the header's right button hands that list to the multiple-items listener. Formatter, size,
 * alignment and delete settings are read only when a show method builds a new adapter, so they
 * must be set before showing to take effect. The selection list survives repeated show calls,
 * because neither show path clears it.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.ItemSelectorAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.listeners.MultipleItemsSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectorView<T> extends SingleItemView implements
        BackButtonHandler, Template, LocalizedView {

    public enum Mode {
        SINGLE, MULTIPLE
    }

    /**
     * Turns an item into its display text; each new adapter receives it through
     * setCustomFormatter.
     */
    public interface Formatter<T> {
        String format(T item);
    }

    private Mode mode;
    private Formatter<T> formatter;
    /**
     * Items picked in MULTIPLE mode, compared with equals through contains/remove. Whenever it
     * holds the reject item, that item is its only entry, because the click handler clears the
     * list before adding it and refuses other items while it is present.
     */
    private List<T> selectedItems;
    private ListView lvItems;
    private List<T> m_data;

    private RelativeLayout header;
    private TextView tvTitle;
    private ImageButton btnBack;
    private Button btnDone;
    private TextView tvLabel;
    private TextView tvInfo;

    private ItemSelectorAdapter<T> m_adapter;

    private BackButtonClickedActionListener backButtonListener;
    private View.OnClickListener nextButtonListener;
    private ItemSelectedListener<T> singleItemListener;
    private MultipleItemsSelectedListener<T> multipleItemsListener;
    private ItemSelectorAdapter.Size size = ItemSelectorAdapter.Size.LARGE;
    private ItemSelectorAdapter.Alignment alignment = ItemSelectorAdapter.Alignment.CENTER;
    private PopoverView.Location location;
    private LayoutAction layoutAction;

    /**
     * Item whose selection in MULTIPLE mode excludes all others; the row click handler reads it.
     */
    private T rejectItem;

    private DeleteActionListener deleteListener;
    private boolean deleteEnabled;

    public ItemSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Relies on host already being available from the superclass constructor, since setHost
        // cannot have run yet.
        host.getLayoutInflater().inflate(R.layout.itemselectorlayout, this);

        header = (RelativeLayout) findViewById(R.id.header);
        tvTitle = (TextView) findViewById(R.id.header_title);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        btnDone = (Button) findViewById(R.id.header_button_right);

        tvLabel = (TextView) findViewById(R.id.label);
        tvInfo = (TextView) findViewById(R.id.info);

        lvItems = (ListView) findViewById(R.id.listData);

        mode = Mode.SINGLE;

        // Hidden because the view starts in SINGLE mode; setMode(MULTIPLE) or showNextButton makes
        // it visible.
        btnDone.setVisibility(INVISIBLE);

        selectedItems = new ArrayList<T>();

        // Runs only after every findViewById above, because both methods dereference those views.
        applyTemplate();
        applyLocalization();

        AddListeners();
    }

    public void setSize(ItemSelectorAdapter.Size size) {
        this.size = size;
    }

    public void setAlignment(ItemSelectorAdapter.Alignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int templateTextColor = StyleRepository.AppTemplate.getTextColor();

        tvTitle.setTextColor(templateTextColor);

        btnDone.setTextColor(templateTextColor);

        lvItems.setBackgroundColor(Color.TRANSPARENT);
        lvItems.setCacheColorHint(Color.TRANSPARENT);
        lvItems.setDivider(new ColorDrawable(StyleRepository.AppTemplate
                .getDividerColor()));
        // Height is in pixels, so the divider is one pixel thick whatever the density.
        lvItems.setDividerHeight(1);

        int tintColor = StyleRepository.AppTemplate.getTintColor();

        btnBack.setColorFilter(tintColor);
    }

    @Override
    public void applyLocalization() {
        btnDone.setText(Localizer.getValue("DONE", "Done"));
    }

    public void setDeleteListener(DeleteActionListener listener) {
        this.deleteListener = listener;
    }

    public void resetListener() {
        this.deleteListener = null;
    }

    public boolean isDeleteEnabled() {
        return deleteEnabled;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public void setNextButtonText(String text) {
        btnDone.setText(text);
    }

    public void showNextButton() {
        btnDone.setVisibility(VISIBLE);
    }

    public void hideNextButton() {
        btnDone.setVisibility(INVISIBLE);
    }

    public void setRejectItem(T item) {
        rejectItem = item;
    }

    public boolean isItemSelected(T item) {
        return selectedItems.contains(item);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Only the switch to MULTIPLE touches the button; returning to SINGLE leaves it visible
        // until hideNextButton is called.
        if (mode == Mode.MULTIPLE)
            btnDone.setVisibility(VISIBLE);
    }

    @Override
    public MainHost getHost() {
        return host;
    }

    @Override
    public void setHost(MainHost host) {
        this.host = host;
    }

    public void show(String title, List<T> data) {
        show(title, data, null, null);
    }

    /**
     * A null label or info removes that text view from layout with GONE rather than showing empty
     * space.
     */
    public void show(String title, List<T> data, String label, String info) {
        tvTitle.setText(title);
        normalizeHeaderFontSize(title);

        if (label == null) {
            tvLabel.setVisibility(GONE);
        } else {
            tvLabel.setText(label);
            tvLabel.setVisibility(VISIBLE);
        }

        if (info == null) {
            tvInfo.setVisibility(GONE);
        } else {
            tvInfo.setText(info);
            tvInfo.setVisibility(VISIBLE);
        }

        // The host is told this view is current before the list is filled.
        host.setCurrentView(this);

        m_data = data;

        // A fresh adapter is built on every call from the current data, and this view is passed to
        // it as well.
        m_adapter = new ItemSelectorAdapter<T>(host, m_data, this);
        m_adapter.setCustomFormatter(formatter);

        // With delete off, the adapter's listener is also reset, so a listener from an earlier
        // call is not carried over.
        if (deleteEnabled) {
            m_adapter.setDeleteEnabled(true);
            m_adapter.setDeleteListener(deleteListener);
        } else {
            m_adapter.setDeleteEnabled(false);
            m_adapter.resetDeleteListener();
        }

        m_adapter.setSize(size);
        m_adapter.setAlignment(alignment);
        lvItems.setAdapter(m_adapter);
    }

    public void showInView(String title, List<T> data, ViewGroup container) {
        showInView(title, data, null, null, container);
    }

    public void showInView(String title, List<T> data, String label,
                           String info, ViewGroup container) {
        tvTitle.setText(title);
        normalizeHeaderFontSize(title);

        if (label == null) {
            tvLabel.setVisibility(GONE);
        } else {
            tvLabel.setVisibility(VISIBLE);
            tvLabel.setText(label);
        }

        if (info == null) {
            tvInfo.setVisibility(GONE);
        } else {
            tvInfo.setText(info);
            tvInfo.setVisibility(VISIBLE);
        }

        // Android lets a view have only one parent, so it is first detached from wherever it was;
        // a null parent ends up in the empty catch.
        try {
            ((ViewGroup) this.getParent()).removeView(this);
        } catch (Throwable e) {
        }
        // Clearing the container makes this view its only child.
        container.removeAllViews();
        container.addView(this);

        m_data = data;

        if (Animations.canUseAnimation()) {
            this.startAnimation(Animations.getInAnimation(getContext()));
        }

        // This path sets the custom formatter, the delete flag and listener, size and alignment.
        m_adapter = new ItemSelectorAdapter<T>(host, m_data, this);
        m_adapter.setCustomFormatter(formatter);
        m_adapter.setDeleteEnabled(deleteEnabled);
        if (deleteEnabled)
            m_adapter.setDeleteListener(deleteListener);
        m_adapter.setSize(size);
        m_adapter.setAlignment(alignment);
        lvItems.setAdapter(m_adapter);

        // Requests a redraw of the container after its child and adapter changed.
        container.invalidate();
    }

    /**
     * Phones only; tablets keep the layout's size. A 25-character title gets 15dip, 18 characters
     * get 17dip, and 10 characters get 19dip.
     */
    private void normalizeHeaderFontSize(String title) {
        if (!MainHost.getInstance().isTablet()) {
            if (title.length() > 20)
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            else if (title.length() > 15)
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            else
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        }

    }

    public void setItemSelectedListener(ItemSelectedListener<T> listener) {
        singleItemListener = listener;
    }

    /**
     * A tap with no listener set is ignored.
     */
    private void fireItemSelected(T item, int position) {
        if (singleItemListener != null) {
            singleItemListener.itemSelected(item, position);
        }
    }

    public void setMultipleItemsSelectedListener(
            MultipleItemsSelectedListener<T> listener) {
        multipleItemsListener = listener;
    }

    /**
     * The selectedItems field itself is passed, not a copy.
     */
    private void fireMultipleItemsSelected(List<T> items) {
        if (multipleItemsListener != null) {
            multipleItemsListener.itemsSelected(items);
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    public void setNextButtonClickListener(View.OnClickListener listener) {
        nextButtonListener = listener;
    }

    /**
     * Always reports the back action as handled.
     */
    @Override
    public boolean backButtonAction() {
        backButtonListener.onClick();
        return true;
    }

    private void AddListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonAction();
                v.refreshDrawableState();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MULTIPLE mode delivers the current selection; any other mode relies on the
                // next-button listener set through setNextButtonClickListener.
                if (mode == Mode.MULTIPLE) {
                    fireMultipleItemsSelected(selectedItems);
                } else {
                    nextButtonListener.onClick(v);
                }
                v.refreshDrawableState();
            }
        });

        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> adpView, View view,
                                    int viewposs, long id) {
                // The row's item is read back from the list by position; the cast to T below is
                // unchecked.
                Object selItem = lvItems.getItemAtPosition(viewposs);
                switch (mode) {
                    case MULTIPLE: {
                        // Example with reject item R and selection [A]: tapping R clears to [] and
                        // adds R, giving [R]; tapping B then adds nothing because R is present;
                        // tapping R again removes it, giving [].
                        if (selectedItems.contains(selItem)) {
                            selectedItems.remove(selItem);
                        } else {
                            // picking the reject item drops every other selection
                            if (selItem.equals(rejectItem)) {
                                selectedItems.clear();
                            }
                            if (!selectedItems.contains(rejectItem))
                                selectedItems.add((T) selItem);
                        }

                        // Rows are redrawn so they match the changed selection.
                        m_adapter.notifyDataSetChanged();
                        break;
                    }
                    case SINGLE: {
                        // No selection state is kept in this mode; the item and its row position
                        // go straight to the listener.
                        fireItemSelected((T) selItem, viewposs);
                        break;
                    }
                }
            }

        });
    }

    public void overrideLayoutAction(LayoutAction value) {
        layoutAction = value;
    }

    @Override
    public LayoutAction getLayoutAction() {
        // An override set through overrideLayoutAction wins; otherwise tablets get a popover and
        // phones slide in from the left.
        if (layoutAction != null)
            return layoutAction;

        if ( host.isTablet() ) {
            return LayoutAction.Popover ;
        } else {
            return LayoutAction.Left ;
        }
    }

    public void overridePopOverLocation(PopoverView.Location value) {
        location = value;
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        // Falls back to Right when no override was given.
        if (location != null) {
            return location;
        } else {
            return PopoverView.Location.Right;
        }
    }

    /**
     * Affects only adapters built by later show or showInView calls.
     */
    public void setCustomFormatter(Formatter<T> formatter) {
        this.formatter = formatter;

    }
}

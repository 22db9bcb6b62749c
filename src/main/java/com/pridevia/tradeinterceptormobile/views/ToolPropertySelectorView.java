/*
 * A picker panel that lists a chart tool's properties and reports which one the user taps. The
 * constructor inflates the layout, caches the header and list widgets, styles them and wires the
 * click handlers. show sets the title, makes this the host's current view unless the gym is
 * started, animates it in and binds a fresh adapter over the given list. A row tap passes that
 * ToolProperty to the one registered selection listener, and the header back button or a system
 * back press goes to the back listener. On tablets the panel opens as a popover on the right;
 * elsewhere it uses LayoutAction.Left.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.ToolPropertySelectorAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ToolPropertySelectedListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.util.List;

public class ToolPropertySelectorView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private List<ToolProperty> m_data;
    private ToolPropertySelectorAdapter m_adapter;
    private BackButtonClickedActionListener backButtonListener;
    private ToolPropertySelectedListener listener;

    private RelativeLayout header;
    private TextView tvTitle;
    private ImageButton btnBack;
    private ListView lvData;

    public ToolPropertySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating must come before the findViewById calls below, or every cached widget would be
        // null and applyTemplate would throw.
        host.getLayoutInflater().inflate(R.layout.propertyselectorlayout, this);

        this.header = this.findViewById(R.id.header);
        this.tvTitle = this.findViewById(R.id.header_title);
        this.btnBack = this.findViewById(R.id.header_button_left);
        this.lvData = this.findViewById(R.id.listData);

        // Styling and listener wiring both use the cached widgets, so they run only after the
        // lookups above.
        this.applyTemplate();
        this.applyLocalization();
        this.addListeners();
    }

    @Override
    public void applyTemplate() {
        this.setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());

        // Header
        this.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        this.tvTitle.setTextColor(textColor);

        // List
        this.lvData.setBackgroundColor(Color.TRANSPARENT);
        this.lvData.setCacheColorHint(Color.TRANSPARENT);
        this.lvData.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        this.lvData.setDividerHeight(1);

        // Icons
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        this.btnBack.setColorFilter(tintColor);
    }

    /**
     * The title is supplied by the caller of show, so this view has nothing of its own to
     * localize.
     */
    @Override
    public void applyLocalization() {

    }


    @Override
    public LayoutAction getLayoutAction() {
        if (this.host.isTablet()) return LayoutAction.Popover;
        return LayoutAction.Left;
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }

    /**
     * Each call builds a new adapter over the given list, replacing any earlier one. In gym mode
     * the view is not made current, but it is still animated and bound.
     */
    public void show (String title, List<ToolProperty> data) {
        this.tvTitle.setText(title);
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }

        if (Animations.canUseAnimation())
            this.startAnimation(Animations.getInAnimation(this.getContext()));

        this.m_data = data;
        this.m_adapter = new ToolPropertySelectorAdapter(host, this.m_data);
        this.lvData.setAdapter(this.m_adapter);
    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public void addItemSelectedListener(ToolPropertySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener registered, a row tap is silently ignored.
     */
    private void fireItemSelected(ToolProperty item) {
        if (this.listener != null)
            this.listener.itemSelected(item);
    }

    public void addBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    /**
     * Requires addBackButtonClickListener to have been called first, because the listener is
     * invoked without a null check. It always returns true, reporting the back press as handled.
     */
    @Override
    public boolean backButtonAction() {
        this.backButtonListener.onClick();
        return true;
    }

    private void addListeners() {

        this.btnBack.setOnClickListener(v -> this.backButtonAction());

        // The row is fetched through the ListView's adapter, and the cast relies on every adapter
        // item being a ToolProperty.
        this.lvData.setOnItemClickListener((parent, view, position, id) ->
                this.fireItemSelected((ToolProperty) this.lvData.getItemAtPosition(position)));
    }

}

/*
 * Shows a list of seven integer dash styles under a themed header and reports the tapped row to an
 * ItemSelectedListener. The constructor inflates the layout, finds the header, title, back button
 * and list, then styles, localizes and wires them. show makes the view current unless the gym
 * toolbar has started, animates it in and fills the list through a fresh adapter. On tablets the
 * view is laid out as a popover anchored right, elsewhere as a left panel.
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
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.DashPropertySelectorAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.util.Arrays;

/**
 * This view should be used to select a dash line style
 */
public class DashPropertySelectorView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private RelativeLayout header;

    private TextView tvTitle;

    private ImageButton btnBack;

    private ListView lvData;

    private BackButtonClickedActionListener backButtonListener;

    private DashPropertySelectorAdapter adapter;

    private ItemSelectedListener<Integer> listener;

    public DashPropertySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.propertyselectorlayout, this);

        header = (RelativeLayout) findViewById(R.id.header);

        tvTitle = (TextView) findViewById(R.id.header_title);

        btnBack = (ImageButton) findViewById(R.id.header_button_left);

        lvData = (ListView) findViewById(R.id.listData);

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    /**
     * Call when view needs to be styled
     */
    @Override
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textColor = StyleRepository.AppTemplate.getTextColor();

        tvTitle.setTextColor(textColor);

        // A transparent background and cache color hint let the surface color set above show
        // through the list while it scrolls. Dividers are one pixel high in the template's divider
        // color.
        lvData.setBackgroundColor(Color.TRANSPARENT);
        lvData.setCacheColorHint(Color.TRANSPARENT);
        lvData.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvData.setDividerHeight(1);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
    }

    /**
     * Call when view needs to be translated
     */
    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("DASH_SELECTOR_TITLE", "Dash Style"));
    }

    public void show() {
        // While the gym toolbar runs, the view is not made current, but the list is still filled
        // below.
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }

        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(getContext()));
        }

        // Style values run 0 to 6 in order, so each row's position equals its style value. A new
        // adapter on each call resets the list.
        Integer[] styles = {0, 1, 2, 3, 4, 5, 6};

        this.adapter = new DashPropertySelectorAdapter(host, Arrays.asList(styles));

        lvData.setAdapter(adapter);
    }

    public void setItemSelectedListener(ItemSelectedListener<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Passes the row position as both arguments, e.g. tapping the fourth row reports 3 and 3. With
     * no listener, taps are ignored.
     */
    private void fireItemSelected(int index) {
        if (listener != null) {
            listener.itemSelected(index, index);
        }
    }

    public void addBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        backButtonListener.onClick();

        return true;
    }

    private void addListeners() {
        btnBack.setOnClickListener(
                click -> backButtonAction());

        lvData.setOnItemClickListener(
                (parent, clickedView, position, id) -> fireItemSelected(position));
    }

    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Popover;
        } else {
            return LayoutAction.Left;
        }
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }
}

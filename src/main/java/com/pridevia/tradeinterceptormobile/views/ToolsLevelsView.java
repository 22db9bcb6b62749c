/*
 * A panel that lists the levels held by one tool property, lets the user add a level and returns
 * here after a level is edited. show(property) stores the property in levelsProperty and binds a
 * ToolsLevelsAdapter over AbstractTool.getSortedLevels. It also registers two callbacks: one
 * refreshes the list and redraws the owner's chart, and the other re-shows this panel after an
 * edit. The add button reads levelsProperty, so show(property) must run before the button is
 * tapped. Layout and back handling follow the same pattern as the property selector: a popover on
 * tablets, a nullable back listener elsewhere.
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
import com.pridevia.tradeinterceptormobile.adapters.ToolsLevelsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.util.ArrayList;

public class ToolsLevelsView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private ImageButton btnAdd;
    private ListView lvLevels;

    private ToolsLevelsAdapter adapter;
    private ToolProperty levelsProperty;
    private BackButtonClickedActionListener backButtonListener;

    public ToolsLevelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the widget lookups below can find anything.
        host.getLayoutInflater().inflate(R.layout.toolslevelslayout, this);

        // Initialize the views
        this.header = this.findViewById(R.id.header);
        this.btnBack = this.findViewById(R.id.header_button_left);
        this.tvTitle = this.findViewById(R.id.header_title);
        this.btnAdd = this.findViewById(R.id.header_button_right);
        this.lvLevels = this.findViewById(R.id.list);

        // Apply the proper template
        this.applyTemplate();
        this.applyLocalization();
        this.addListeners();
    }

    @Override
    public void applyTemplate() {
        this.setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());

        // Header and list
        this.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        this.lvLevels.setBackgroundColor(Color.TRANSPARENT);
        this.lvLevels.setCacheColorHint(Color.TRANSPARENT);
        this.lvLevels.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        this.lvLevels.setDividerHeight(1);

        // Labels
        int textColor = StyleRepository.AppTemplate.getTextColor();
        this.tvTitle.setTextColor(textColor);

        // Icons
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        this.btnBack.setColorFilter(tintColor);
        this.btnAdd.setColorFilter(tintColor);
    }

    @Override
    public void applyLocalization() {
        // The Localizer is asked for the "LEVELS" key, with "Levels" as the fallback text.
        this.tvTitle.setText(Localizer.getValue("LEVELS", "Levels"));
    }

    /**
     * Re-displays the panel without rebuilding the adapter, using the back animation. It serves as
     * the return path from a level edit, and in gym mode it does nothing, because both checks test
     * the same flag.
     */
    private void show() {
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            if (Animations.canUseAnimation())
                this.startAnimation(Animations.getBackAnimation(this.getContext()));
        }
    }

    /**
     * Stores the property, which the add button needs later; a null levelsProperty would fail
     * there.
     */
    public void show(ToolProperty property) {
        this.levelsProperty = property;
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }

        if (Animations.canUseAnimation())
            this.startAnimation(Animations.getInAnimation(this.getContext()));

        this.adapter = new ToolsLevelsAdapter(host, AbstractTool.getSortedLevels(property));
        // In gym mode, returning from an edit first runs the gym's goBack callback on the clicked
        // view and only then re-shows this panel.
        if (GymToolbarHandler.Companion.getGymStarted()) {
            this.adapter.setEditBackActionItemClickListener(v -> {
                GymToolbarHandler.Companion.getGoBack().invoke(v);
                this.show();
            });
        } else {
            this.adapter.setEditBackActionItemClickListener(v -> this.show());
        }

        // After an item action, the list is redrawn and the owner pane's graph is invalidated, so
        // the chart reflects the change.
        this.adapter.setActionItemClickListener(v -> {
            adapter.notifyDataSetChanged();
            this.levelsProperty.getOwner().getPane().getGraphView().invalidate();
        });
        this.lvLevels.setAdapter(this.adapter);
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // Returns false when no listener is set, so the caller can handle the back press itself.
        if (this.backButtonListener != null) {
            this.backButtonListener.onClick();
            return true;
        }
        return false;
    }

    private void addListeners() {
        this.btnBack.setOnClickListener(v -> this.backButtonAction());
        this.btnAdd.setOnClickListener(v -> {
            AbstractTool owner = this.levelsProperty.getOwner();
            // Without an owner tool or pane, no level is added, but the list is still notified
            // below.
            if (owner != null) {
                if (owner.getPane() != null) {
                    // Precision defaults to the pane's value and is overridden by the child at key
                    // 1000 of the first inner property, if that child exists. For example, a pane
                    // precision of 5 and a child precision of 2 add the level with precision 2.
                    int decimalPrecision = this.levelsProperty.getOwner().getPane().getDecimalPrecision();
                    ArrayList<ToolProperty> innerProperties = this.levelsProperty.getInnerProperties();
                    if (innerProperties.size() > 0) {
                        ToolProperty property = innerProperties.get(0).findPropertyAtKey(1000);
                        if (property != null) {
                            decimalPrecision = property.getDecimalPrecision();
                        }
                    }
                    // The new level starts at 0.0. The chart is invalidated so it is drawn, and
                    // then storeObject is called on the owner.
                    owner.addLevel(0.0, decimalPrecision);
                    owner.getPane().getGraphView().invalidate();
                    owner.storeObject();
                }
            }
            // Runs even when nothing was added, asking the list to refresh from its adapter.
            this.adapter.notifyDataSetChanged();
            v.refreshDrawableState();
        });
    }

    @Override
    public LayoutAction getLayoutAction() {
        if (this.host.isTablet()) return LayoutAction.Popover;
        return  LayoutAction.Left;
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }
}

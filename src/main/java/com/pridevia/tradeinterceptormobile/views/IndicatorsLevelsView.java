/*
 * Shows the levels of one indicator property in a list and lets the user add new ones.
 * show(property) stores the property, builds the adapter from AbstractIndicator.getSortedLevels
 * and wires its row listeners; the add button and row actions redraw the owning indicator's pane
 * graph so the chart follows the list. The no-argument show() brings this view back with the back
 * animation after a row's edit view returns.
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

import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.IndicatorLevelsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

/**
 * @description View class encapsulating the drawing strategy for the list
 * view containing levels data related to an indicator.
 */
public class IndicatorsLevelsView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private RelativeLayout header;
    private ImageButton btnBack, btnAdd;
    private TextView tvTitle;
    private ListView lvLevels;

    private IndicatorLevelsAdapter adapter;
    private BackButtonClickedActionListener backButtonListener;
    /**
     * Set by show(property); the add button and row actions read its owner, so show must run
     * before they fire.
     */
    private IndicatorPropertyX levelsProperty;


    public IndicatorsLevelsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.indicatorslevelslayout, this);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        tvTitle = findViewById(R.id.header_title);
        btnAdd = findViewById(R.id.header_button_right);
        lvLevels = findViewById(R.id.list);

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        lvLevels.setBackgroundColor(Color.TRANSPARENT);
        lvLevels.setCacheColorHint(Color.TRANSPARENT);
        lvLevels.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvLevels.setDividerHeight(1);

        tvTitle.setTextColor(StyleRepository.AppTemplate.getTextColor());
        btnBack.setColorFilter(StyleRepository.AppTemplate.getTintColor());
        btnAdd.setColorFilter(StyleRepository.AppTemplate.getTintColor());

    }

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("LEVELS", "Levels"));
    }

    /**
     * Re-displays this view when returning from a level edit; both making it current and the back
     * animation are skipped while a gym is started.
     */
    private void show() {
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }

        if (!GymToolbarHandler.Companion.getGymStarted()) {
            if (Animations.canUseAnimation()) {
                startAnimation(Animations.getBackAnimation(this.getContext()));
            }
        }
    }

    public void show(final IndicatorPropertyX indicator) {
        this.levelsProperty = indicator;

        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }

        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(this.getContext()));
        }

        // A new adapter is built on every show from the property's levels as
        // AbstractIndicator.getSortedLevels returns them.
        adapter = new IndicatorLevelsAdapter(host, AbstractIndicator.getSortedLevels(indicator));
        // With a gym started, returning from an edit first runs the gym's goBack on the clicked
        // view, then re-shows this list.
        if (GymToolbarHandler.Companion.getGymStarted()) {
            adapter.setEditBackActionItemClickListener(v -> {
                GymToolbarHandler.Companion.getGoBack().invoke(v);
                show();
            });
        } else {
            adapter.setEditBackActionItemClickListener(v -> {
                show();
            });
        }

        // After a row action, the rows refresh and, when the owner is attached to a pane, that
        // pane's graph is redrawn so the chart matches the list.
        adapter.setActionItemClickListener(v -> {
            adapter.notifyDataSetChanged();
            AbstractIndicator owner = levelsProperty.getOwner();
            if (owner != null && owner.getPane() != null) {
                owner.getPane().getGraphView().invalidate();
            }
        });

        lvLevels.setAdapter(adapter);
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    private void addListeners() {

        btnBack.setOnClickListener(v -> backButtonAction());

        btnAdd.setOnClickListener(v -> {
	        // A new level is added, drawn and stored only when the owner is attached to a pane;
	        // the list refreshes in every case.
	        AbstractIndicator indicator = levelsProperty.getOwner();
	        if(indicator != null && indicator.getPane() != null) {
		        // Each new level starts at 0, to be edited from its row.
		        indicator.addLevel(0d);
		        indicator.getPane().getGraphView().invalidate();
		        indicator.storeObject();
	        }
	        adapter.notifyDataSetChanged();
        });
        
    }

    @Override
    public LayoutAction getLayoutAction() {
        // Tablets show this view as a popover; other devices slide it in from the left.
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

/*
 * Shows a titled list of GraphViewProperty values and reports the tapped one to a single listener.
 * show supplies the title and data, makes this the host's current view unless the gym toolbar is
 * running, plays the in animation when allowed, and builds a new adapter on each call. Back is
 * passed to one listener; with none set, backButtonAction returns false so the caller handles it.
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
import com.pridevia.tradeinterceptormobile.adapters.ThemePropertySelectorAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewProperty;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView.Location;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ThemePropertySelectedListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.util.List;

public class ThemePropertySelectorView extends SingleItemView implements BackButtonHandler, Template, LocalizedView  {

	private RelativeLayout header;
    private TextView tvTitle;	
	private ImageButton btnBack;
	private ListView lvData;
	private ThemePropertySelectorAdapter adapter;
	/**
	 * Only one listener of each kind is kept; the add methods replace any earlier one instead of
	 * collecting them.
	 */
	private ThemePropertySelectedListener listener;
    private BackButtonClickedActionListener backButtonListener;
    /**
     * Last list passed to show; the adapter built from it supplies what row taps read.
     */
    private List<GraphViewProperty> data;
    
	public ThemePropertySelectorView(Context context, AttributeSet attrs){
		super(context,attrs);

        host.getLayoutInflater().inflate(R.layout.propertyselectorlayout, this); 
        
        header = (RelativeLayout) findViewById(R.id.header);           
        tvTitle = (TextView) findViewById(R.id.header_title);
		btnBack = (ImageButton) findViewById(R.id.header_button_left);
		lvData = (ListView) findViewById(R.id.listData);

        applyTemplate();
        applyLocalization();
        addListeners();
	}

	@Override
	public void applyTemplate() {
	    setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
    	header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
    	int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        lvData.setBackgroundColor(Color.TRANSPARENT);
        lvData.setCacheColorHint(Color.TRANSPARENT);
        lvData.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvData.setDividerHeight(1);
        int tintColor = StyleRepository.AppTemplate.getTintColor();
		btnBack.setColorFilter(tintColor);
    }

    /**
     * Empty because the caller of show supplies the title text.
     */
    @Override
    public void applyLocalization() {
    }
    
    /**
     * Must run before rows can be tapped, since the list has no adapter until then; each call
     * replaces the adapter, so earlier data is dropped.
     */
    public void show(String title, List<GraphViewProperty> data) {
		tvTitle.setText(title);
		if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
		}
		if (Animations.canUseAnimation()) {
		    startAnimation(Animations.getInAnimation(getContext()));
		}
		
		this.data = data;
		adapter = new ThemePropertySelectorAdapter(host, data);
		lvData.setAdapter(adapter);
    }
	
	public void addItemSelectedListener(ThemePropertySelectedListener l) {
	    this.listener = l;
	}

	/**
	 * With no listener set, taps are ignored.
	 */
	private void fireItemSelected(GraphViewProperty property) {
	    if (listener != null) {
	        listener.itemSelected(property);
	    }
	}

	public void addBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

	/**
	 * Returns true only when a listener took the back press.
	 */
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
        
        // Reads the property from the ListView at the tapped position, so it comes from the
        // adapter that the latest show built.
        lvData.setOnItemClickListener((parent, view, position, id) -> fireItemSelected((GraphViewProperty) lvData.getItemAtPosition(position)));
	}

    /**
     * Tablets show it as a popover anchored on the right; phones use the Left layout action.
     */
    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Popover;
        } else {
            return LayoutAction.Left;
        }
    }

    @Override
    public Location getPopOverLocation() {
        return Location.Right;
    }
    
}

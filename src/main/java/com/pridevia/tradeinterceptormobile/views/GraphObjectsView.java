/*
 * Lists the graph objects of every pane in a GraphView as one scrolling list, with one section per
 * pane. The main pane's section is headed Main Chart and every other pane's is headed Indicator
 * Window. updateUI builds a fresh SectionedAdapter with one GraphObjectsAdapter per pane. Item
 * actions come back through updaterListener, which saves the scroll position and rebuilds the
 * whole list. Back actions from an item call show(true) to return here with the back animation,
 * and the header back button goes through backButtonAction, which forwards to the registered
 * listener on phones only.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.GraphObjectsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.GraphObject;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.SectionedAdapter;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.util.List;

public class GraphObjectsView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

	private ListView lvObjects;
	private RelativeLayout header;
	private ImageButton btnBack;
	private TextView tvTitle;

	private GraphView graphView;
	
	private BackButtonClickedActionListener backButtonListener;
	
	/**
	 * Replaced by a new instance on every updateUI call, so no section state survives a rebuild.
	 */
	private SectionedAdapter adapter;
	
	/**
	 * Row to scroll to after a rebuild; the initial -1 and 0 both mean no scroll, because only
	 * values above 0 are restored.
	 */
	private int firstVisibleItemIndex = -1;
	
	/**
	 * The layout must be inflated before the findViewById calls, and those views must be found
	 * before updateUI, applyTemplate and addListeners use them. updaterListener and
	 * firstVisibleItemIndex are field initializers, which Java runs after super returns and before
	 * this body, so both are set when updateUI is first called.
	 */
	public GraphObjectsView(GraphView grf,Context context, AttributeSet attrs)
	{		
		super(context, attrs);
		graphView = grf;
		
		host.getLayoutInflater().inflate(R.layout.graphobjectslayout, this);
		
		
		header = (RelativeLayout)findViewById(R.id.header);
		
		btnBack = (ImageButton)findViewById(R.id.header_button_left);
		
		tvTitle = (TextView)findViewById(R.id.header_title);
		
		lvObjects = (ListView)findViewById(R.id.list);
		
		// On tablets the back button is hidden, which matches backButtonAction ignoring back
		// presses there.
		if(host.isTablet() == true)
			btnBack.setVisibility(View.GONE);
		
		updateUI();
		
		applyTemplate();
		applyLocalization();
		addListeners();
	}
	
	private void updateUI()
	{
		adapter = new SectionedAdapter() {

			@Override
			protected View getHeaderView(String caption, int index, View convertView,
					ViewGroup parent, int itemsCount) {

				return createSimpleHeaderView(caption, convertView, parent);
			}
		};
		
		// Each pane yields one section, in the order getPaneList returns them, and each section
		// has its own adapter over that pane's object list.
		for(Pane p:graphView.getPaneList())
		{
			List<GraphObject> objects = p.getGraphObjectList(true);
		
			GraphObjectsAdapter gs = new GraphObjectsAdapter(host,objects);
			
			adapter.addSection(p.isMainPane() == true?Localizer.getValue("SECTION_MAIN_CHART","Main Chart"):Localizer.getValue("SECTION_INDICATOR_WINDOW","Indicator Window"), gs);
			gs.setActionItemClickListener(updaterListener);
			// Gym state is read once while the list is built, so the chosen back handler stays
			// until the next rebuild; in gym mode the gym's go-back runs before show(true).
			if(GymToolbarHandler.Companion.getGymStarted())
			{
				gs.setBackActionItemClickListener(v -> {
					GymToolbarHandler.Companion.getGoBack().invoke(v);
					show(true);
				});
			}
			else
			{
				gs.setBackActionItemClickListener(v -> show(true));
			}
		}
		lvObjects.setAdapter(adapter);
		// Restores the saved row only if it still exists: with 7 saved and 9 rows the list scrolls
		// to row 7, but if the rebuild leaves 5 rows the list stays at the top.
		if(firstVisibleItemIndex > 0 && firstVisibleItemIndex < adapter.getCount())
			lvObjects.setSelectionFromTop(firstVisibleItemIndex, 0);
	}
	
	// Rebuilds the list after an item action, keeping the scroll position
	private ActionItemClickListener updaterListener = new ActionItemClickListener() {
		
		// Captures the first visible row before updateUI sets a new adapter, since the list would
		// otherwise start again at the top.
		@Override
		public void onClick(View v) {
			firstVisibleItemIndex = lvObjects.getFirstVisiblePosition();
			updateUI();
		}
	};
	
	@Override
	public void applyTemplate() {
		
		setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
		
		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

		int hdrText=StyleRepository.AppTemplate.getTextColor();
		
		tvTitle.setTextColor(hdrText);
		
		int hdrTint=StyleRepository.AppTemplate.getTintColor();
		
		btnBack.setColorFilter(hdrTint);		
	}

	@Override
	public void applyLocalization() {
		
		tvTitle.setText(Localizer.getValue("GRAPH_OBJECTS_TITLE","Chart Objects"));
	}
	
	/**
	 * back selects the back animation, which plays only outside gym mode; otherwise the in
	 * animation plays only on phones. In gym mode the view is not made current, so only the
	 * animation part runs.
	 */
	public void show(boolean back)
	{
		if(!GymToolbarHandler.Companion.getGymStarted())
			host.setCurrentView(this);
		
		if(back)
		{
			if(GymToolbarHandler.Companion.getGymStarted() == false && Animations.canUseAnimation() == true) 
				startAnimation(Animations.getBackAnimation(getContext()));
		}
		else
		{
			if(Animations.canUseAnimation() == true && host.isTablet() == false)
				startAnimation(Animations.getInAnimation(getContext()));
		}
	}
	
	/**
	 * Reuses the recycled header when the list passes one in and inflates a new one otherwise.
	 * Colour, centring, caps and text are set every time because a recycled view may still show
	 * another section's caption.
	 */
	private View createSimpleHeaderView(String caption, View vHeader, ViewGroup parent) {
		TextView tvHeader = (TextView) vHeader;
		if (tvHeader == null)
			tvHeader = (TextView) MainHost.getInstance().getLayoutInflater().inflate(R.layout.simpleheader, parent, false);
		tvHeader.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
		tvHeader.setGravity(Gravity.CENTER);
		tvHeader.setAllCaps(true);
		tvHeader.setText(caption);

		return tvHeader;
	}
	
	public void setBackButtonClickListener(BackButtonClickedActionListener l)
	{
		backButtonListener = l;
	}
	
	/**
	 * Always returns false; on tablets it does nothing, and on phones it calls the back listener
	 * only if one was set.
	 */
	@Override
	public boolean backButtonAction()
	{
		if(host.isTablet() == false)
			if (backButtonListener != null)
				backButtonListener.onClick();
		
		return false;
	}
	
	private void addListeners()
	{
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backButtonAction();
			}
		});
	}

	/**
	 * Tablets show this view in a popover placed to the right; phones use the Left layout action.
	 */
	@Override
	public LayoutAction getLayoutAction() {
		
		if(host.isTablet())
			return LayoutAction.Popover;
		
		return LayoutAction.Left;
	}

	@Override
	public PopoverView.Location getPopOverLocation() {
		
		return PopoverView.Location.Right;
	}
}

/*
 * Shows a titled list of IndicatorPropertyX items and reports the one the user taps. Callers
 * register a PropertySelectedListener and a back listener, then call show with a title and a list;
 * show makes the view current, animates it in and binds a new adapter over that list. A tap casts
 * the row's item back to IndicatorPropertyX and passes it to the listener, and the header back
 * button goes through backButtonAction. getLayoutAction uses a value set by overrideLayoutAction,
 * falling back to a popover on tablets and Left on phones.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.IndicatorPropertySelectorAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.PropertySelectedListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.util.List;

public class IndicatorPropertySelectorView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

	private ImageButton btnBack;
	private TextView tvTitle;
	private RelativeLayout header;
	private ListView lvData;
	
	private BackButtonClickedActionListener backButtonListener;
	
	private PropertySelectedListener listener;
	
	/**
	 * Recreated by every show call around the list passed in.
	 */
	private IndicatorPropertySelectorAdapter m_adapter;
	private List<IndicatorPropertyX> m_data;
	
	/**
	 * Set by overrideLayoutAction; null means getLayoutAction uses the tablet or phone default.
	 */
	private LayoutAction layoutAction = null;
	
	public IndicatorPropertySelectorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		host.getLayoutInflater().inflate(R.layout.propertyselectorlayout, this);

		header = (RelativeLayout)findViewById(R.id.header);
		
		tvTitle = (TextView)findViewById(R.id.header_title);
		btnBack = (ImageButton)findViewById(R.id.header_button_left);
		
		lvData = (ListView)findViewById(R.id.listData);
		
		applyTemplate();
		applyLocalization();
		addListeners();
	}
	
	@Override
	public void applyTemplate() {
		
		setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

		int hdrText=StyleRepository.AppTemplate.getTextColor();
		
		tvTitle.setTextColor(hdrText);
		
		// Colour 0 is fully transparent, so the list shows the view's surface colour behind it;
		// dividers are 1 pixel high in the template's divider colour.
		lvData.setBackgroundColor(0);
		lvData.setCacheColorHint(0);
		lvData.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
		lvData.setDividerHeight(1);
		
		int hdrTint = StyleRepository.AppTemplate.getTintColor();
		
		btnBack.setColorFilter(hdrTint);		
	}
	
	/**
	 * Nothing to translate here, since the title text is supplied by each show call.
	 */
	@Override
	public void applyLocalization() {
	}
	
	/**
	 * In gym mode the view is not made current, but it still animates in whenever animations are
	 * allowed, on tablets as well.
	 */
	public void show(String title,List<IndicatorPropertyX> p)
	{
		tvTitle.setText(title);
		
		if(!GymToolbarHandler.Companion.getGymStarted())
			host.setCurrentView(this);
			
		if(Animations.canUseAnimation() == true)
			startAnimation(Animations.getInAnimation(getContext()));
		
		m_data = p;
		
		m_adapter = new IndicatorPropertySelectorAdapter(host, m_data);
		lvData.setAdapter(m_adapter);
	}
	
	/**
	 * Keeps a single listener; a later call replaces the earlier one.
	 */
	public void addItemSelectedListener(PropertySelectedListener l)
	{
		listener = l;
	}
	
	private void fireItemSelected(IndicatorPropertyX data)
	{
		if(listener != null)
			listener.itemSelected(data);
	}
	
	public void addBackButtonClickListener(BackButtonClickedActionListener l)
	{
		backButtonListener = l;
	}
	
	/**
	 * Returns true after passing the press to the back listener.
	 */
	@Override
	public boolean backButtonAction()
	{
		backButtonListener.onClick();
		return true;
	}
	
	private void addListeners()
	{
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				backButtonAction();
			}
		});
		
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				fireItemSelected((IndicatorPropertyX)lvData.getItemAtPosition(position));
			}
		});
	}
	
	/**
	 * Passing null restores the default choice.
	 */
	public void overrideLayoutAction(LayoutAction a)
	{
		layoutAction = a;
	}

	@Override
	public LayoutAction getLayoutAction() {
		
		if(layoutAction != null)
			return layoutAction;
		
		if(host.isTablet())
			return LayoutAction.Popover;
		
		return LayoutAction.Left;
	}

	@Override
	public PopoverView.Location getPopOverLocation() {
		
		return PopoverView.Location.Right;
	}
}

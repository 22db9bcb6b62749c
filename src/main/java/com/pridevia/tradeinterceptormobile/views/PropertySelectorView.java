/*
 * Generic list picker for IndicatorPropertyX items. show sets the header title, makes this the
 * host's current view and binds the given list through a new adapter, with R.layout.item_row as
 * the default row layout. Callers register one selection listener and one back-button listener;
 * registering again replaces the earlier one. A row tap looks up the item and passes it to the
 * selection listener if one is set, and the back button delegates to the registered back listener.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.PropertySelectorAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.PropertySelectedListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;

import java.util.ArrayList;

public class PropertySelectorView extends LinearLayout implements Hostable{

	private MainHost host;

	//Singleton
	private static PropertySelectorView _instance = null;

	private TextView headerTitle;
	
	private Button btnBack;
	
	private ListView lvData;

	private PropertySelectedListener listener;
	
	PropertySelectorAdapter m_adapter;
	
	ArrayList<IndicatorPropertyX> m_data;
	
	private View.OnClickListener backButtonListener;

	public PropertySelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		host = (MainHost) context;
		_instance = (PropertySelectorView)host.getLayoutInflater().inflate(R.layout.propertyselectorlayout, this);

		// Get items
		headerTitle = (TextView) findViewById(R.id.header_title);
		btnBack = (Button) findViewById(R.id.header_button_left);
		lvData = (ListView) findViewById(R.id.listData);
		
		addListeners();
	}

	@Override
	public MainHost getHost() {
		return host;
	}

	@Override
	public void setHost(MainHost host) {
		this.host = host;
	}

	public void show(String title, ArrayList<IndicatorPropertyX> data) 
	{
		show(title, data, R.layout.item_row);
	}

	/**
	 * Each call builds a new adapter, so the previous list and row layout are dropped entirely.
	 */
	public void show(String title, ArrayList<IndicatorPropertyX> data, int resource) {
		headerTitle.setText(title);

		host.setCurrentView(this);
		if (Animations.canUseAnimation())
			startAnimation(Animations.getSlideFromRightAnimation());

		m_data = data;
		m_adapter = new PropertySelectorAdapter(host, m_data, resource);
		lvData.setAdapter(m_adapter);
	}
	
	/**
	 * Holds a single listener despite the name; a later call replaces the earlier one, and null
	 * stops notifications.
	 */
	public void addItemSelectedListener(PropertySelectedListener listener)
	{
		this.listener = listener;
	}
	
	private void fireItemSelected(IndicatorPropertyX item) 
	{
		if (listener != null)
			listener.itemSelected(item);
	}
	
	/**
	 * The back button calls this listener directly, so one must be registered before the button
	 * can be pressed.
	 */
	public void addBackButtonClickListener(View.OnClickListener listener){
		this.backButtonListener = listener;
	}

	private void addListeners() 
	{	
		btnBack.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				backButtonListener.onClick(v);
				v.refreshDrawableState();
			}
		});

		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long id) {
				// The row id is used as the list position for the lookup.
				IndicatorPropertyX item = (IndicatorPropertyX) lvData.getItemAtPosition((int) id);
				fireItemSelected(item);
			}
		});
	}
}

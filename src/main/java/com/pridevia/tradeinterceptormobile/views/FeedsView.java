/*
 * Lists the data feeds the host supports and opens the currencies view for the feed the user taps.
 * The constructor inflates the layout, finds the back button and list and wires their listeners;
 * each call to show asks the host for the current feeds and binds them through a fresh adapter.
 * Back returns to the quotes view.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.FeedsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.util.ArrayList;

public class FeedsView extends LinearLayout implements Hostable
{
	/**
	 * Holds the most recently constructed instance, which getInstance returns to other views.
	 */
	private static FeedsView _instance;
	private MainHost host;
	private Button btnBack;
	private ListView lvFeeds;
	
	ArrayList<FeedInfo> m_feeds;
	FeedsAdapter m_adapter;
	
	public FeedsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	    host = (MainHost)context;
	    // Inflating into this view returns this view as the root, so the stored instance is this
	    // object.
	    _instance = (FeedsView)host.getLayoutInflater().inflate(R.layout.feedslayout, this);
	    
	    btnBack = (Button)findViewById(R.id.header_button_left);
	    
	    lvFeeds = (ListView)findViewById(R.id.listFeeds);
	    
	    addListeners();
	}

	public static FeedsView getInstance() throws ViewNotCreatedException
	{
		if(_instance == null)
			throw new ViewNotCreatedException();
		return _instance;
	}

	public MainHost getHost()
	{
		return host;
	}

	public void setHost(MainHost host)
	{
		this.host = host;
	}
	
	/**
	 * The feed list is fetched again and a new adapter built on every call, so each showing
	 * reflects the host's current feeds.
	 */
	public void show()
	{
		host.setCurrentView(this);
		if(Animations.canUseAnimation())
			startAnimation(Animations.getSlideFromRightAnimation());
		
	    m_feeds = host.getSuportedFeeds();
	    
	    m_adapter = new FeedsAdapter(host, m_feeds);
	    lvFeeds.setAdapter(m_adapter);
	}

	private void addListeners()
	{
		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Returns without resetting the quotes view.
				QuotesView.getInstance().show(false);
				v.refreshDrawableState();
			}
		});
			
		lvFeeds.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adpView, View view, int viewposs, long id)
			{
				// The row id, cast to int, is used as the list position, so this relies on the
				// adapter's ids equalling positions.
				FeedInfo fi = (FeedInfo)lvFeeds.getItemAtPosition((int)id);
				CurrenciesView.getInstance().show(fi);
			}
		});
				
	}
}

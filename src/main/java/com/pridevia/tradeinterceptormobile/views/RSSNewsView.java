/*
 * Lists the items of one RSS feed and opens a tapped item's link through an ACTION_VIEW intent.
 * show(feedData) clears any previous items and starts an asynchronous download through RSSHelper.
 * The listener posts its UI changes with runOnUiThread, replacing the item list and adapter on
 * success or showing an unavailable message when the feed is null. show() with no argument
 * redisplays the current adapter without a request, for returning from the item view.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.RSSNewsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.rss.RSSFeed;
import com.pridevia.tradeinterceptormobile.rss.RSSFeedData;
import com.pridevia.tradeinterceptormobile.rss.RSSFeedReceivedListener;
import com.pridevia.tradeinterceptormobile.rss.RSSHelper;
import com.pridevia.tradeinterceptormobile.rss.RSSItem;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.util.ArrayList;

/***
 * Class for RSS news management
 *
 */
public class RSSNewsView extends LinearLayout implements Hostable
{
	private static RSSNewsView _instance;
	
	/**
	 * Both stay null until the first successful load, and both are replaced by each later one.
	 */
	RSSNewsAdapter m_adapter;
	ArrayList<RSSItem> m_rssitems;
	
	private MainHost host;
	private Button btnBack;
	private TextView title,tvLoading;
	private ListView lvRSSFeedItems;
	
	public RSSNewsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// host initialization
		host = (MainHost) context;
		_instance = (RSSNewsView)host.getLayoutInflater().inflate(R.layout.rssnewslayout, this);
		
		btnBack = (Button)findViewById(R.id.header_button_left);
		title = (TextView)findViewById(R.id.header_title);
		tvLoading = (TextView)findViewById(R.id.loading);
		lvRSSFeedItems = (ListView)findViewById(R.id.rsslist);
		
		addListeners();
	}
	
	/***
	 * Static method which returns singleton for RSSNewsView class
	 * @return RSSNewsView - singleton for RSSNewsView class
	 */
	public static RSSNewsView getInstance() 
			throws ViewNotCreatedException
	{
		if(_instance != null)
			return _instance;
		else
			throw new ViewNotCreatedException();
	}

	public MainHost getHost() 
	{
		return host;
	}

	public void setHost(MainHost host)
	{
		this.host = host;
	}

	/***
	 * Method for displaying RSS news view and requesting the feed
	 */
	public void show(RSSFeedData feedData)
	{
		show(feedData, true);
	}
	
	/***
	 * Overloaded.Method for displaying RSS news view without a new request
	 */
	public void show(){
		// A null feed is allowed here because makeRequest is false, so getUri is never called and
		// the header keeps the previous feed name.
		this.show(null,false);
	}
	
	private void show(RSSFeedData feedData, boolean makeRequest)
	{
		// The text is reset on every call, but its visibility changes only in the request path and
		// the callbacks. After a successful load it therefore stays hidden when returning through
		// show().
		tvLoading.setText("Loading RSS data ...");
		if(feedData != null)
			title.setText(feedData.getName());
		
		this.host.setCurrentView(this);
		
		if(Animations.canUseAnimation())
			this.startAnimation(Animations.getSlideFromRightAnimation());
		
		if(makeRequest){
			// Empties the old feed's items so they are not shown while the new feed loads; this is
			// needed only once an earlier load has created an adapter.
			if(m_adapter != null)
	        {
				m_rssitems.clear();
				m_adapter.notifyDataSetChanged();
				tvLoading.setVisibility(View.VISIBLE);
	        }
			
			RSSHelper helper = new RSSHelper();
			helper.setRSSFeedReceivedListener(new RSSFeedReceivedListener(){

				public void feedReceived(RSSFeed feed) {
					
					if(feed != null){
						// The callback may arrive on any thread, so all view changes are posted to
						// the UI thread.
						host.runOnUiThread(new Runnable(){
							public void run() {
								tvLoading.setVisibility(View.GONE);
								// The list now refers to the feed's own item list, and a new
								// adapter is bound to it.
								m_rssitems = feed.getAllItems();
								m_adapter = new RSSNewsAdapter(host, m_rssitems);
								lvRSSFeedItems.setAdapter(m_adapter);
							}
						});
						
					}else{
						host.runOnUiThread(new Runnable(){
							public void run() {
								// A null feed marks a failed download; the message stays visible
								// in place of the list.
								tvLoading.setText("RSS unavailable!");
								tvLoading.setVisibility(View.VISIBLE);
							}
						});
					}
				}
				
			});
			// Returns at once; the result arrives later through the listener set above. feedData
			// must not be null on this path.
			helper.getFeedAsynch(feedData.getUri());
		}
        // Rebinds the current adapter. On a request this is the old, cleared adapter, or null
        // before the first load, until the callback installs the new one.
        lvRSSFeedItems.setAdapter(m_adapter);
	}
	
	/***
	 * Method for adding listeners
	 */
    private void addListeners()
    {
    	btnBack.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v)
			{
				RSSFeedsView.getInstance().show();
				v.refreshDrawableState();
			}
    	});
    	
    	lvRSSFeedItems.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            public void onItemClick(AdapterView<?> adpView, View view, int viewposs, long id) 
            {
            	// The item's link is opened by whichever app handles ACTION_VIEW for that URI.
            	RSSItem item = (RSSItem)lvRSSFeedItems.getItemAtPosition((int)id);
            	host.startActivity(new Intent(Intent.ACTION_VIEW, 
                Uri.parse(item.getLink())));
            }
		});
    }
}

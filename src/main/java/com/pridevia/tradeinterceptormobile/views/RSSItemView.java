/*
 * Displays a single news item's title, date and text, with a back button that returns to
 * RSSNewsView. The constructor inflates the layout into this view and records itself in a static
 * field that getInstance returns, throwing until it has been built.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

/***
 * Class for RSS feed container
 *
 */
public class RSSItemView extends LinearLayout implements Hostable
{
	private static RSSItemView _instance;
	
	private MainHost host;
	private Button btnBack;
	private TextView tvTitle,tvDate,tvContent;
	
	public RSSItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// host initialization
		host = (MainHost) context;
		// Inflating with this as root returns this, so the singleton is this view and the lookups
		// below find the inflated children.
		_instance = (RSSItemView)host.getLayoutInflater().inflate(R.layout.rssitemlayout, this);
		
		btnBack = (Button)findViewById(R.id.header_button_left);
		tvTitle = (TextView)findViewById(R.id.title);
		tvDate = (TextView)findViewById(R.id.date);
		tvContent = (TextView)findViewById(R.id.content);
		
		addListeners();
	}
	
	/***
	 * Static method which returns singleton for RSSItemView class
	 * @return RSSItemView - singleton for RSSItemView class
	 */
	public static RSSItemView getInstance() 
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
	
	/**
	 * The texts are filled in before the view becomes current, so it never appears with the
	 * previous item's content.
	 */
	public void show(String title, String pubDate, String content)
	{
		tvTitle.setText(title);
		tvDate.setText(pubDate);
		tvContent.setText(content);
		
		this.host.setCurrentView(this);
		
		// Unlike the feeds view, this animation is not skipped on tablets.
		if(Animations.canUseAnimation())
			this.startAnimation(Animations.getSlideFromRightAnimation());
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
				// The no-argument show redisplays the existing news list without fetching the feed
				// again.
				RSSNewsView.getInstance().show();
				v.refreshDrawableState();
			}
    	});
    	
    }
}

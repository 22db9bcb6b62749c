/*
 * Shows an about screen with the application version, and any tap on its wrapper returns to the
 * more view. The constructor inflates the layout, sets the version text once and wires the tap
 * listener; show only puts the view on screen with a slide animation.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.util.ApplicationHost;

public class InfoView extends LinearLayout implements Hostable
{
	/**
	 * Holds the most recently constructed instance, which getInstance returns.
	 */
	private static InfoView _instance; 
	
	private MainHost host;
	private TextView tvVersion;
	private LinearLayout llWrap;
	
	public InfoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	    host = (MainHost)context;
	    // With this view as the root, inflate returns this view, so the stored instance is this
	    // object.
	    _instance = (InfoView)host.getLayoutInflater().inflate(R.layout.infolayout, this);
	    
	    tvVersion = (TextView) findViewById(R.id.version);
	    llWrap = (LinearLayout) findViewById(R.id.wrap);
	    
	    setVersionName();
	    addListeners();
	}

	/**
	 * Runs once in the constructor; "-1" counts as an unknown version, and a single space is shown
	 * in its place.
	 */
	private void setVersionName()
	{
		if(!ApplicationHost.appVersion.equals("-1"))
			tvVersion.setText(ApplicationHost.appVersion);
		else
			tvVersion.setText(" ");
	}

	/**
	 * Throws until a constructor has run.
	 */
	public static InfoView getInstance() throws ViewNotCreatedException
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

	/** Show the InfoView. */
	public void show()
	{
		host.setCurrentView(this);
		if(Animations.canUseAnimation())
			startAnimation(Animations.getSlideFromRightAnimation());
	}

	/**
	 * Tapping anywhere on the wrapper returns to the MoreView.
	 */
	private void addListeners()
	{
		llWrap.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MoreView.getInstance().show();
			}
		});
	}
	
}

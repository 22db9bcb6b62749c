/*
 * Shows a fixed list of info videos and opens a player for the one the user taps. The constructor
 * inflates the layout, builds the video list once, binds it to the ListView through a
 * VideoAdapter, and then attaches the listeners. A tap looks up the VideoInfo in that same list
 * and builds a fresh VideoPlayerView, whose show starts playback after a short delay. The back
 * button returns to MoreView.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.VideoAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.VideoInfo;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.util.ArrayList;

///<summary>
///Creates control to manage info videos
///</summary>
public class VideoView extends LinearLayout implements Hostable
{
	private MainHost host;
	/**
	 * Static handle to the most recently constructed VideoView. VideoPlayerView's back button
	 * returns here through getInstance.
	 */
	private static VideoView _instance;
	
	//UI elements
	private Button btnBack;
	private ListView lvVideos;
	
	/**
	 * Shared with m_adapter, so an index into this list matches the row the adapter shows for it.
	 */
	private ArrayList<VideoInfo> m_videos;
	private VideoAdapter m_adapter;
	
	///<summary>
	///Creates new instance of the control
	///</summary>
	///<param name="context">Specifies parent context</param>
	///<param name="attrs">Specifies control's attributes</param>
	public VideoView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		host = (MainHost)context;
		// Inflating into this returns this, so the cast holds and _instance is this view.
		_instance = (VideoView)host.getLayoutInflater().inflate(R.layout.videolayout, this);
		btnBack = (Button)findViewById(R.id.header_button_left);
		lvVideos = (ListView)findViewById(R.id.listvideos);

        m_videos = getVideos();
        m_adapter = new VideoAdapter(host,m_videos);
        lvVideos.setAdapter(m_adapter);
		
		addListeners();
	}
	
	///<summary>
	///Creates list of available videos
	///</summary>
	///<return>Array with videos</return>
	private ArrayList<VideoInfo> getVideos()
	{
		// Entries are added in display order. Each one pairs a title with the address passed to
		// the player.
		ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
		
		videos.add(new VideoInfo("Application Overview","http://videos.example/video/android/Android-AppOverview.mp4"));
		videos.add(new VideoInfo("Charting features","http://videos.example/video/android/Android-ChartingFeaturesandGraphicalTools.mp4"));
		videos.add(new VideoInfo("Trading","http://videos.example/video/android/Android-Trading.mp4"));
		videos.add(new VideoInfo("Portfolio Management and Demo Request & Registration","http://videos.example/video/android/Android-PortfolioManagementandRegisterDemo.mp4"));
		videos.add(new VideoInfo("Alarms","http://videos.example/video/android/Android-Alerts.mp4"));
		
		return videos;
	}
	
	///<summary>
	///Gets the active VideoView
	///</summary>
	///<return>Current VideoView</return>
	public static VideoView getInstance() throws ViewNotCreatedException
	{
		if(_instance == null)
		{
			throw new ViewNotCreatedException();
		}
		return _instance;
	}
	
	@Override
	public MainHost getHost()
	{
		return host;
	}
	
	@Override
	public void setHost(MainHost host)
	{
		this.host = host;
	}
	
	///<summary>
	///Shows active VideoView
	///</summary>
	public void show()
	{
		host.setCurrentView(this);

		if(Animations.canUseAnimation())
		{
			startAnimation(Animations.getSlideFromRightAnimation());
		}
	}
	
	///<summary>
	///Adds specific listeners for UI controls
	///</summary>
	private void addListeners()
	{
		//back button behaviour
		btnBack.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
	    	{
        		MoreView.getInstance().show();
                v.refreshDrawableState();
	    	}
		});
		
		//listview selection behaviour
		lvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adpView, View view,
					int viewposs, long id)
			{
                // The row id is used as the index into m_videos, and that entry's URL goes to a
                // new VideoPlayerView.
                VideoInfo video = m_videos.get((int)id);
                // A new player is built on every tap, which replaces VideoPlayerView's static
                // instance. Its show makes it current and starts the video 500 ms later.
                VideoPlayerView vpv = new VideoPlayerView(host,null,video.getUrl());
                vpv.show();
			}
		});
	}
}

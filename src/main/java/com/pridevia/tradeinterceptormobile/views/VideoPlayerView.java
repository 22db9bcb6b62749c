package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.OrientationChangedListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

///<summary>
///Creates a view for playing a video
///</summary>
public class VideoPlayerView extends LinearLayout implements Hostable
{
	private MainHost host;
	private static VideoPlayerView _instance;
	
	//UI elements
	private Button btnBack;
	
	//android.widget.VideoView player, fully qualified
	//to distinguish it from this package's VideoView
	private android.widget.VideoView player;
	
	//handler is needed for postDelayed in show method
	private Handler handler;
	
	//URI of the video, kept so it can be loaded again after playback stops
	private Uri video;
	
	///<summary>
	///Creates new instance of the control
	///</summary>
	///<param name="context">Specifies parent context</param>
	///<param name="attrs">Specifies control's attributes</param>
	///<param name="url">Specifies URL to the video</param>
	public VideoPlayerView(Context context, AttributeSet attrs, String url)
	{
		super(context,attrs);
		// The context must be MainHost; any other context fails this cast.
		host = (MainHost)context;
		// Inflating with this view as root returns this, so _instance is the newest player; each
		// constructed player replaces the previous one.
		_instance = (VideoPlayerView)host.getLayoutInflater().inflate(R.layout.videoplayerlayout, this);
		btnBack = (Button)findViewById(R.id.header_button_left);
		player = (android.widget.VideoView)findViewById(R.id.player);
        MediaController mediaController = new MediaController(host);
        // The controller is anchored to this view so its playback controls are placed over it.
        mediaController.setAnchorView(this);
        video = Uri.parse(url);
        player.setMediaController(mediaController);
        player.setVideoURI(video);
        // A Handler binds to the constructing thread's looper, so posted runnables run on that
        // thread, normally the UI thread.
        handler = new Handler();
		addListeners();
	}

	///<summary>
	///Gets the active VideoPlayerView
	///</summary>
	///<return>Current VideoPlayerView</return>
	public static VideoPlayerView getInstance() throws ViewNotCreatedException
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
	///Shows active VideoPlayerView and runs playback
	///</summary>
	public void show()
	{
		host.setCurrentView(this);
		if(Animations.canUseAnimation())
		{
			startAnimation(Animations.getSlideFromRightAnimation());
		}
		
		// Playback starts 500 ms after show, after the view switch and animation start have been
		// issued; the toast appears just before start.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				//let the user know that the video is loading
				Toast.makeText(host, "loading...", Toast.LENGTH_SHORT).show();
				player.start();
			}
		},500);
	}
	
	///<summary>
	///Adds specific listeners for UI controls
	///</summary>
	private void addListeners()
	{
		MainHost.getInstance().addOrientationChangedListener(new OrientationChangedListener() 
		{	
			@Override
			public void onOrientationChanged(int orientation) 
			{
				// On any orientation change playback stops and a new controller anchored to this
				// view replaces the old one; nothing here starts playback again.
				player.stopPlayback();
				
				MediaController mediaController = new MediaController(host);
		        mediaController.setAnchorView(VideoPlayerView.this);
				player.setMediaController(mediaController);
				player.setVideoURI(video);
			}
		});
		//back button behaviour
		btnBack.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				//stop playback before leaving the view
				player.stopPlayback();
				// Back returns to the existing VideoView list.
				VideoView.getInstance().show();
				v.refreshDrawableState();
			}
		});
	}
}

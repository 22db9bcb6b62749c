/*
 * Shows the user's list of RSS feed sources, lets them add a feed through an inline panel, delete
 * feeds in edit mode, and open one in RSSNewsView. The constructor inflates the layout into this
 * view, wires the navigation tabs and buttons, and stores itself in a static field that
 * getInstance returns. The feed list is loaded lazily on the first show from a serialized file in
 * the host's private storage. It is seeded with default feeds when that file does not exist, and
 * written back whole after each add or delete. Edit mode is mirrored in the edit button's label
 * and in the adapter.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.RSSFeedsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.NavigationPanel;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.rss.RSSFeedData;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/***
 * Class for RSSFeeds view management
 *
 */
public class RSSFeedsView extends LinearLayout implements Hostable
{
	// singleton for RSSFeedsView 
	private static RSSFeedsView _instance;
	
	/**
	 * Name of the app-private file that holds the whole feed list as one serialized ArrayList;
	 * restoreRSSFeeds reads it and storeRSSFeeds replaces it.
	 */
	private final String RSS_CACHE = "RSSCache.dat";
	
	private boolean editMode = false;
	
	private RSSFeedsAdapter m_adapter;
	/**
	 * Null until the first show loads it. The same list object is handed to each adapter, so
	 * adding or removing here and then calling notifyDataSetChanged updates the list view.
	 */
	private ArrayList<RSSFeedData> m_feeds;
	
	private MainHost host;
	private Button btnEdit,btnAdd,btnOk,btnCancel;
	private EditText etName,etURL;
	private ListView lvRSSFeeds;
	private NavigationPanel navigation;
	private RelativeLayout addRSSPanel;
	
	public RSSFeedsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// host initialization
		host = (MainHost) context;
		// The context must be a MainHost or the cast above throws. Inflating with this as the root
		// attaches the layout's children to this view and returns this, so _instance is this
		// object and the findViewById calls below search those children.
		_instance = (RSSFeedsView)host.getLayoutInflater().inflate(R.layout.rssfeedslayout, this);
		
		btnEdit = (Button)findViewById(R.id.header_button_left);
		btnAdd = (Button)findViewById(R.id.header_button_right);
		
		// initialization for list view
        lvRSSFeeds = (ListView) findViewById(R.id.rssfeeds);
        
        // initialization for navigation panel
		this.navigation = (NavigationPanel)this.findViewById(R.id.navigation);
		// Tab indexes 0 to 3 are fixed here; index 2 is the RSS tab, which is why show also calls
		// setActiveIndex(2).
		this.navigation.addTabMember(new NavigationPanel.TabMember(0, "Quotes", R.drawable.globe32));
		this.navigation.addTabMember(new NavigationPanel.TabMember(1, "Portfolio", R.drawable.briefcase));
		this.navigation.addTabMember(new NavigationPanel.TabMember(2, "RSS News", R.drawable.rss_feed));
		this.navigation.addTabMember(new NavigationPanel.TabMember(3, "More",R.drawable.next32));
		this.navigation.setActiveIndex(2);
		
		addRSSPanel = (RelativeLayout)this.findViewById(R.id.addrss);		
		// The add panel stays hidden until the add button is pressed, and is hidden again by OK or
		// Cancel.
		addRSSPanel.setVisibility(View.GONE);
		
		btnOk = (Button)findViewById(R.id.ok);
		btnCancel = (Button)findViewById(R.id.cancel);
		
		etName = (EditText)findViewById(R.id.feedname);
		etURL = (EditText)findViewById(R.id.feedurl);
       
        // Must run last, because the listeners use every button, field and list view assigned
        // above.
        addListeners();
	}

	/***
	 * Static method which returns singleton for RSSFeedsView class
	 * @return RSSFeedsView - singleton for RSSFeedsView class
	 */
	public static RSSFeedsView getInstance() 
			throws ViewNotCreatedException
	{
		// Throws until the constructor has run at least once.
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
	
	public boolean isEditMode()
	{
		return editMode;
	}

	public void setEditMode(boolean editMode)
	{
		// Entering edit mode is refused while the list is empty, and leaving it is always allowed.
		// For example, with 0 feeds setEditMode(true) changes nothing and the button keeps its
		// edit label. m_feeds must already be loaded by show.
		if(m_feeds.size() != 0 || !editMode)
		{
			this.editMode = editMode;
			this.btnEdit.setText(this.editMode ? MainHost.getInstance().getString(R.string.doneLabel) : MainHost.getInstance().getString(R.string.editLabel));
			this.m_adapter.setEditMode(editMode);
		}
	}

	/***
	 * Method for displaying RSSFeeds view 
	 */
	public void show()
	{
		this.host.setCurrentView(this);
		this.navigation.setActiveIndex(2);
		if(Animations.canUseAnimation() && !this.host.isTablet())
			this.startAnimation(Animations.getScaleAnimation());
		
		// The file is read only on the first show; later shows reuse the in-memory list.
		if(this.m_feeds == null)
			restoreRSSFeeds();
		
		// A fresh adapter and delete listener are built on every show, both bound to the same
		// m_feeds list.
		m_adapter = new RSSFeedsAdapter(this.host, this.m_feeds);
        m_adapter.addDeleteListener(new DeleteActionListener()
        {
			public void buttonClicked(View source, int index) 
			{
				// The deleted row is found through its view tag rather than the index argument.
				// remove(Object) drops the first element equal to it.
				RSSFeedData fd = (RSSFeedData)source.getTag();
				m_feeds.remove(fd);
				storeRSSFeeds();
				if(m_adapter != null)
		        	m_adapter.notifyDataSetChanged();
				// Deleting the last feed also leaves edit mode, since edit mode cannot stay on
				// with an empty list.
				ensureClosedEditMode();
			}
        });
        
        lvRSSFeeds.setAdapter(m_adapter);
	}
	
	private void ensureClosedEditMode()
	{
		if(this.m_feeds != null && this.m_feeds.size() == 0)
			this.setEditMode(false);
	}
	
	/***
	 * Method for storing array list of RSS feed data items
	 */
    private void storeRSSFeeds()
    {
    	ObjectOutputStream obj_out = null;
		try
		{
			// MODE_PRIVATE replaces any existing file, and the whole list is written as one
			// object, so RSSFeedData has to be serializable.
			FileOutputStream f_out = this.host.openFileOutput(RSS_CACHE,Context.MODE_PRIVATE);
			obj_out = new ObjectOutputStream (f_out);
			obj_out.writeObject(m_feeds);
		}
		catch (FileNotFoundException e)
		{
			// Write failures are only logged; the in-memory list keeps the change even if the file
			// does not.
			if(Logger.isActive())
				Logger.write(Logger.Condition.ERROR, "stroreRSSFeeds", "Unable to open" + RSS_CACHE + "["+e.getMessage()+"]");
		}
		catch (IOException e)
		{
			if(Logger.isActive())
				Logger.write(Logger.Condition.ERROR, "stroreRSSFeeds", "Unable to open" + RSS_CACHE + "["+e.getMessage()+"]");
		}
		finally
		{
			if(obj_out != null)
			{
				try 
				{
					// Closing the object stream flushes the serialized data and closes the file
					// stream under it.
					obj_out.close();
				} 
				catch (IOException e)
				{
					if(Logger.isActive())
						Logger.write(Logger.Condition.ERROR, "stroreRSSFeeds", e.getMessage());
				}
			}
		}
    }
	
    /***
     * Method for restoring RSSFeed data items
     */
    private void restoreRSSFeeds()
    {
    	ObjectInputStream obj_in = null;
    	ArrayList<RSSFeedData> obj = null;
    	try
    	{
    	    FileInputStream f_in = this.host.openFileInput (RSS_CACHE);
    	    obj_in = new ObjectInputStream (f_in);
    	    // The unchecked cast relies on the file holding the ArrayList written by
    	    // storeRSSFeeds.
    	    obj = (ArrayList<RSSFeedData>) obj_in.readObject();
    	} 
    	catch (FileNotFoundException e) 
    	{
    		if(Logger.isActive())
				Logger.write(Logger.Condition.ERROR, "restoreIndicators", "Unable to open" + RSS_CACHE + "[ " + e.getMessage()+" ]");
    		
    		// With no file on first use, the list is seeded with four default feeds. They are not
    		// written to disk until the first add or delete.
    		obj = new ArrayList<RSSFeedData>();
			obj.add(new RSSFeedData("FXStreet","http://feeds.fxstreet.com/news/forex-news"));
			obj.add(new RSSFeedData("Forex Factory","http://www.forexfactory.com/rss_feed.php?type=RSS2&forumids=8,89,106,107,108&place=fn"));
			obj.add(new RSSFeedData("Forex Pros","http://feeds.feedburner.com/forexpros-news"));
			obj.add(new RSSFeedData("DailyFX","http://www.dailyfx.com/feeds/forex_market_news"));
    	    
    	} 
    	catch (IOException e) 
    	{
    		// A read failure or unknown class leaves obj null, which produces an empty list below
    		// rather than the defaults.
    		if(Logger.isActive())
				Logger.write(Logger.Condition.ERROR, "restoreIndicators", "Error for " + RSS_CACHE + "[ " + e.getMessage()+" ]");
		} 
    	catch (ClassNotFoundException e) 
    	{
    		if(Logger.isActive())
				Logger.write(Logger.Condition.ERROR, "restoreIndicators", "ClassNotFoundException for IndicatorGroupStore", e);
		}
    	finally
    	{
    		if(obj_in != null)
    		{
    			try 
    			{
    				obj_in.close();
    			} 
    			catch (IOException e)
    			{
    				if(Logger.isActive())
    					Logger.write(Logger.Condition.ERROR, "restoreIndicators", e.getMessage());
    			}
    		}
    	}
    	
    	// After this m_feeds is never null, which is what the add and delete handlers rely on.
    	if(obj != null)
    	{
    		this.m_feeds = obj;
    	}else
    	{
    		this.m_feeds = new ArrayList<RSSFeedData>();
    	}
    	
    } 

    /***
	 * Validation method for RSS feed editing
	 */
	private boolean validateFeeddata()
	{
		// Both fields must contain non-whitespace text; a name of "  " fails. The URL's format is
		// not checked.
		return (etName.getText().toString().trim().length() != 0) && (etURL.getText().toString().trim().length() !=0);	
	}
    
    /***
	 * Method for adding listeners
	 */
    private void addListeners()
    {
    	this.btnEdit.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				// Toggles edit mode, but setEditMode ignores a switch into edit mode when there
				// are no feeds.
				setEditMode(!isEditMode());
				v.refreshDrawableState();
			}
    	});
    	
    	this.btnAdd.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				// The fields are cleared each time the panel opens, so a cancelled entry does not
				// reappear.
				etName.setText("");
				etURL.setText("");
				addRSSPanel.setVisibility(View.VISIBLE);
			}
    	});
    	
    	this.btnCancel.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				addRSSPanel.setVisibility(View.GONE);
			}
    	});
    	
    	this.btnOk.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				if(validateFeeddata())
				{
					// Stores the trimmed values. The list is refreshed and saved before the panel
					// closes.
					RSSFeedData fd = new RSSFeedData(etName.getText().toString().trim(),etURL.getText().toString().trim());
					m_feeds.add(fd);
					m_adapter.notifyDataSetChanged();
					storeRSSFeeds();
					addRSSPanel.setVisibility(View.GONE);
				}
				else
				{
					MainHost.getInstance().showErrorDialog("Fill all required data!");	
				}
			}
    	});
    	
    	lvRSSFeeds.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            public void onItemClick(AdapterView<?> adpView, View view, int viewposs, long id) 
            {
            	// The tapped feed is passed to RSSNewsView, which starts downloading its items.
            	RSSFeedData item = (RSSFeedData)lvRSSFeeds.getItemAtPosition((int)id);
            	RSSNewsView.getInstance().show(item);
            }
		});
    	    	
    }

}

/*
 * Builds the settings screen from a layout, fills its toggles and labels from static fields of
 * DataRepository and StyleRepository, and writes user changes back to those fields, mostly
 * followed by DataRepository.storeSettings. The constructor inflates the layout, looks up the
 * widgets and only then calls addListeners, so every field a listener uses is set before any click
 * can arrive. show makes this view current and re-reads values that may have changed since
 * construction. The single-tap and confirm-tap buttons form a pair kept in opposite states, both
 * derived from DataRepository.isSingleTapTrading. The push toggle passes C2DM registration or
 * unregistration to DataRepository.executor.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.c2dm.C2DMessaging;
import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.OnOffButton;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.util.ArrayList;

///<summary>
///Creates the user interface for settings
///</summary>
public class SettingsView extends LinearLayout implements Hostable
{
	/**
	 * Static handle to the most recently constructed view. Each constructor call overwrites it,
	 * and getInstance and the style selector callbacks reach the view through it.
	 */
	private static SettingsView _instance;

	private MainHost host;
	
	private OnOffButton btnPush,btnSingleTap, btnConfirmTap, btnTabletUI;
	
	private Button btnBack, btnSelectStyle;
	
	private LinearLayout pushPanel, uiPanel;

	private TextView tvTemplate, tvCount;
	
	private ImageButton btnUp, btnDown;
	
	public SettingsView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		host = (MainHost)context;
		// With this as the root, inflate attaches the layout's children to this view and returns
		// this same object, which is why the cast to SettingsView holds.
		_instance = (SettingsView)host.getLayoutInflater().inflate(R.layout.settingslayout, this);
		
		//Initialize UI elements
        btnPush = (OnOffButton)findViewById(R.id.push);
        btnSingleTap = (OnOffButton)findViewById(R.id.singletap);
        btnConfirmTap = (OnOffButton)findViewById(R.id.confirmtap);
        btnPush.setOn(DataRepository.isPushEnabled);
        btnSingleTap.setOn(DataRepository.isSingleTapTrading);
        // Confirm-tap is always set to the opposite of single-tap, so exactly one of the two
        // starts on.
        btnConfirmTap.setOn(!DataRepository.isSingleTapTrading);
        btnBack = (Button)findViewById(R.id.header_button_left);
        tvTemplate = (TextView)findViewById(R.id.style);
        btnSelectStyle = (Button)findViewById(R.id.btnselectstyle);
        tvCount = (TextView)findViewById(R.id.historycount);
        btnUp = (ImageButton)findViewById(R.id.btnUp);
        btnDown = (ImageButton)findViewById(R.id.btnDown);
        pushPanel = (LinearLayout)findViewById(R.id.notificationarea);
        //check if we can use push
        if(MainHost.isOldAndroidOS())
        {
        	// When MainHost reports an old OS, the whole push panel is hidden, so btnPush still
        	// exists but the user cannot reach it.
        	pushPanel.setVisibility(GONE);
        }
        uiPanel = (LinearLayout)findViewById(R.id.tabletuiarea);
        //tablet UI option is always hidden
        uiPanel.setVisibility(GONE);
        btnTabletUI = (OnOffButton)findViewById(R.id.tabletui);

        addListeners();
	}
	
	public static SettingsView getInstance() throws ViewNotCreatedException
	{
		// Throws ViewNotCreatedException until a SettingsView has been constructed, and after that
		// returns the latest one.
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
	
	///<summary>Show Settings UI</summary>
	public void show()
	{
		// The view is made current before its values are refreshed. Push state, template name,
		// history count and tablet UI state are read again here because other code may have
		// changed them since construction.
		host.setCurrentView(this);
        btnPush.setOn(DataRepository.isPushEnabled);
        tvTemplate.setText(StyleRepository.getType().getName());
        tvCount.setText(String.valueOf(DataRepository.historyRecordsCount));
        btnTabletUI.setOn(DataRepository.isTabletUIEnabled);

		if(Animations.canUseAnimation())
		{
			startAnimation(Animations.getSlideFromRightAnimation());
		}
	}
	
	///<summary>Adds listeners for UI elements</summary>
	private void addListeners()
	{
		//Back to more menu
		btnBack.setOnClickListener(new OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{
        		MoreView.getInstance().show();
        	}
        });
		
		//set trading as single tap order confirmation
		btnSingleTap.setOnOffClickListener(new OnOffButton.OnOffClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The button's state when the listener runs decides the setting, and the partner
				// button is set to the opposite. Turning single-tap on turns confirm-tap off, and
				// turning it off turns confirm-tap on.
				if(((OnOffButton)v).isOn())
				{
					DataRepository.isSingleTapTrading = true;
					btnConfirmTap.setOn(false);
				}
				else
				{
					DataRepository.isSingleTapTrading = false;
					btnConfirmTap.setOn(true);
				}
				
				// Stored after either branch, so both turning on and turning off are saved.
				DataRepository.storeSettings();
			}
		});
		
		//set trading to require confirmation
		btnConfirmTap.setOnOffClickListener(new OnOffButton.OnOffClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(((OnOffButton)v).isOn())
				{
					DataRepository.isSingleTapTrading = false;
					btnSingleTap.setOn(false);
				}
				else
				{
					DataRepository.isSingleTapTrading = true;
					btnSingleTap.setOn(true);
				}
				
				DataRepository.storeSettings();
			}
		});
		
		//Register and unregister C2DM service 
		//based on provided push setting
		btnPush.setOnOffClickListener(new OnOffButton.OnOffClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 if (((OnOffButton)v).isOn())
				 {
		                try
		                {
		                	// C2DM registration is handed to DataRepository.executor instead of
		                	// running inside the click handler. The catch runs if execute throws.
		                	// It then sets the toggle and isPushEnabled back to off, stores that,
		                	// and tells the user.
		                	DataRepository.executor.execute(new Runnable()
		    				{
		    					@Override
		    					public void run()
		    					{
			                    	C2DMessaging.register(host, "push-sender@mail.example");
		    					}
		    				});
		                }
		                catch (Exception e)
		                {
		                    if (Logger.isActive())
		                        Logger.write(Logger.Condition.ERROR, "TI C2DM", "Unable to subscribe to C2DM");

		                    MainHost.getInstance().showInfoDialog
		                        (String.format("Unable to subscribe to C2DM (Google push notifications)"), null);
		                    btnPush.setOn(false);
		                    DataRepository.isPushEnabled = false;
		    				DataRepository.storeSettings();
		                }
				 }
			     else
			     {
			    	 // Turning push off unregisters on the same executor. Nothing in
			    	 // DataRepository is changed or stored here.
			    	 DataRepository.executor.execute(new Runnable()
					{
						@Override
						public void run()
						{
					    	 C2DMessaging.unregister(host);
						}
					});
			     }
			}
		});
		
		//turns on or off ui for tablet in Tablet Mode
		btnTabletUI.setOnOffClickListener(new OnOffButton.OnOffClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Copies the toggle's state into isTabletUIEnabled and stores it. show later reads
				// the field back into the button.
				if(((OnOffButton)v).isOn())
				{
					DataRepository.isTabletUIEnabled = true;
				}
				else
				{
					DataRepository.isTabletUIEnabled = false;
				}
				
				DataRepository.storeSettings();
			}
		});

		//Display template selection
        btnSelectStyle.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
	    	{
            	// A new selector is built on each click, with null attributes.
            	ItemSelectorView<String> styleSelector = new ItemSelectorView<String>(host, null);
            	styleSelector.setDeviceAction(MainHost.LayoutAction.Left);
                styleSelector.addItemSelectedListener(new ItemSelectedListener<String>()
                {
					@Override
					public void itemSelected(String item)
					{
                    	// The chosen name is compared with each template's getName. Picking the
                    	// DARK name, for example, calls changeTemplate(DARK) and puts that name in
                    	// tvTemplate. A name that matches none of the three changes nothing, but
                    	// settings are still stored and this view is shown again.
                    	if(item.equals(StyleRepository.TemplateType.DEFAULT.getName()))
                    	{
                    		StyleRepository.changeTemplate(StyleRepository.TemplateType.DEFAULT);
                    		tvTemplate.setText(StyleRepository.TemplateType.DEFAULT.getName());
                		}
                    	else if(item.equals(StyleRepository.TemplateType.DARK.getName()))
                    	{
                    		StyleRepository.changeTemplate(StyleRepository.TemplateType.DARK);
                    		tvTemplate.setText(StyleRepository.TemplateType.DARK.getName());
                    	}
	            		else if(item.equals(StyleRepository.TemplateType.BLACK_WHITE.getName()))
	                	{
	                		StyleRepository.changeTemplate(StyleRepository.TemplateType.BLACK_WHITE);
	                		tvTemplate.setText(StyleRepository.TemplateType.BLACK_WHITE.getName());
	        			}
	            		
	            		DataRepository.storeSettings();
	                    // getInstance returns the last constructed SettingsView. show makes it
	                    // current again, leaving the selector, and refreshes its labels.
	                    SettingsView.getInstance().show();
					}
                });
                //Add back button event
                styleSelector.addBackButtonClickListener(new OnClickListener()
                {
                   	@Override
                	public void onClick(View v)
                	{
                   		SettingsView.getInstance().show();
                	}
                });
                //show styles list
            	ArrayList<String> templates = new ArrayList<String>();
            	// The selector shows the names in this order: default, then dark, then black and
            	// white.
            	templates.add(StyleRepository.TemplateType.DEFAULT.getName());
            	templates.add(StyleRepository.TemplateType.DARK.getName());
            	templates.add(StyleRepository.TemplateType.BLACK_WHITE.getName());
            	styleSelector.Show("Templates", templates);
                v.refreshDrawableState();
	    	}
		});

        //increase history records count
        btnUp.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// The label is read again from DataRepository.historyRecordsCount rather than
				// computed here, so it shows whatever value the repository keeps. These buttons do
				// not call storeSettings.
				DataRepository.IncrementHistoryRecords();
				tvCount.setText(String.valueOf(DataRepository.historyRecordsCount));
			}
        });
        
        //decrease history records count
        btnDown.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				DataRepository.DecrementHistoryRecords();
				tvCount.setText(String.valueOf(DataRepository.historyRecordsCount));
			}
		});
	}
	
	///<summary>Change state of push UI button</summary>
    public void changePushState(boolean state)
    {
    	// Only the button's visual state changes. DataRepository.isPushEnabled and the stored
    	// settings are left as they are.
    	btnPush.setOn(state);
    }
}

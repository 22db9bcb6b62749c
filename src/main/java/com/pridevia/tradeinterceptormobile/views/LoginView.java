/*
 * Drives the login screen: it inflates its layout, wires its buttons, can refill the username and
 * password from a private file, and on a login tap checks connectivity, the fields and the
 * disclaimer before starting a background thread. That thread builds a session, connects, loads
 * feeds and then the markets of each feed, and on success switches the host to QuotesView, plus
 * ChartView on tablets. The isInProggress flag is set in doLogin and cleared on success or by a
 * 60-second timer, so a second tap cannot start another login meanwhile. storeLoginConfiguration
 * and restoreLoginConfiguration must write and read the same three values in the same order.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.c2dm.C2DMessaging;
import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.example.SessionInfo;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.cryptoservice.CryptoService;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class LoginView extends LinearLayout implements Hostable
{
	/**
	 * Set by each constructor call, so getInstance returns the most recently built LoginView; it
	 * stays null until one is constructed.
	 */
	private static LoginView _instance;
	
	/**
	 * Name of the app-private file that holds the saved username, the encrypted password and the
	 * disclaimer flag.
	 */
	private final String USER_CONFIG_FILENAME = "TIConfigV1.dat";
	/**
	 * Connection timeout passed to establishConnection: 1,500,000 ms is 1500 s, or 25 minutes.
	 */
	private final long timeout = 1500000; 	// millis

	/**
	 * Text of the raw gtc resource, filled by show(true) only while the disclaimer is not yet
	 * agreed; it stays null if reading fails the first time.
	 */
	private String disclaimer;
	/**
	 * Dialog shown while logging in; null whenever none is being tracked.
	 */
	private ProgressDialog waitDialog;
	/**
	 * Read and written from the UI thread, the login thread and the delayed reset, hence volatile;
	 * true from doLogin until the success step or the 60-second reset.
	 */
	private volatile boolean isInProggress = false;
	
	// Required
	private MainHost host;
		
	// Components
	private TextView msg1;
	private TextView msg2;
	private TextView msg3;
	private EditText etUsername;
	private EditText etPassword;
	private Button btnLogin;
	private Button btnRegister;
	private RelativeLayout rlDisclaimer;
	private TextView tvMsgDisclaimer;
	private Button btnOkDisclaimer;
	private RadioPanel switchPanel;
	private LinearLayout wrap;

	public LoginView(Context context, AttributeSet attrs) 
	{	
		super(context, attrs);		
				
		// The context must be a MainHost; any other context throws ClassCastException here.
		this.host = (MainHost)context;
		
		// Inflating with this as the attached root adds the layout's children to this view and
		// returns this view, so _instance is the new LoginView.
		_instance = (LoginView)host.getLayoutInflater().inflate(R.layout.loginlayout, this);		
			
		msg1 = (TextView) findViewById(R.id.msg1);
		msg2 = (TextView) findViewById(R.id.msg2);
		msg3 = (TextView) findViewById(R.id.msg3);
		etUsername = (EditText) findViewById(R.id.username);
		etPassword = (EditText) findViewById(R.id.password);
		btnLogin = (Button) findViewById(R.id.loginButton);
		btnRegister = (Button) findViewById(R.id.registerButton);
		rlDisclaimer = (RelativeLayout) findViewById(R.id.disclaimer);
		// The disclaimer panel starts hidden; the login button reveals it and its OK button hides
		// it again.
		rlDisclaimer.setVisibility(View.GONE);
		tvMsgDisclaimer = (TextView) findViewById(R.id.msg);
		btnOkDisclaimer = (Button) findViewById(R.id.ok);
		switchPanel = (RadioPanel) findViewById(R.id.switchpanel);
		// Ids 0 and 1 are the ones the switch listener below matches to set demo or live trading.
		switchPanel.addMember(new RadioPanel.RadioMember(0, "Demo"));
		switchPanel.addMember(new RadioPanel.RadioMember(1, "Live"));
		if (DataRepository.isLiveTrading)
			switchPanel.setActiveIndex(1);
		else
			switchPanel.setActiveIndex(0);

		wrap = (LinearLayout)findViewById(R.id.wrap);		
		// On tablets the form gets 100-pixel side margins and 5-pixel padding, which narrows it on
		// the wide screen.
		if (host.isTablet())
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
	        		(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			
	        lp.setMargins(100, 0, 100, 0);
	        wrap.setPadding(5, 5, 5, 5);
	        wrap.setLayoutParams(lp);
		}

		// Listeners are attached last, once every view they use has been found.
		addListeners();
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
	
	/**
	 * Throws ViewNotCreatedException until a constructor has run, so the layout must be inflated
	 * before callers use this.
	 */
	public static LoginView getInstance() throws ViewNotCreatedException
	{ 
		if (_instance != null)
			return _instance;
		else 
			throw new ViewNotCreatedException();
	}
	
	public boolean isLoginActive()
	{
		return isInProggress;
	}
	
	public void setLoginActive(boolean loginActive)
	{
		isInProggress = loginActive;
	}
	
	public String getUsername()
	{		
		// Returns the text as typed, untrimmed; only validateUserData trims, and only for its
		// emptiness check.
		return etUsername.getText().toString();
	}
	
	public void setUsername(String etUsername)
	{
		this.etUsername.setText(etUsername);
	}
	
	public String getPassword()
	{
		return etPassword.getText().toString();
	}
	
	public void setPassword(String etPassword)
	{
		this.etPassword.setText(etPassword);
	}

	/**
	 * Makes this the host's current view; with autologin it also refills the fields from the saved
	 * file, loads the disclaimer text when not yet agreed, and changes the three message lines
	 * when the restore succeeded. It never starts a login itself.
	 */
	public void show(boolean autologin) {				
		
		host.setCurrentView(this);
		
		if (autologin)
		{
			// Restore runs before the disclaimer check because it also sets
			// DataRepository.disclaimerAgreed from the file.
			boolean restored = restoreLoginConfiguration();
			
			// load disclaimer text
			if (!DataRepository.disclaimerAgreed)
			{
				try {
					InputStreamReader reader = new InputStreamReader(MainHost.getInstance().getResources().openRawResource(R.raw.gtc));
					
					// Reads the resource line by line with a 4 KB buffer and appends a newline
					// after each line, so the text always ends with one.
					BufferedReader bufer = new BufferedReader(reader, 4 * 1024);
		            StringBuilder msg = new StringBuilder();
					String val = bufer.readLine();

		            while (val != null) 
		            {  
		            	msg.append(val + "\n");
		               	val = bufer.readLine();
		            }
		            
		            disclaimer = msg.toString();
				} 
				catch (IOException e) {}
				
				// If reading failed, disclaimer keeps its earlier value, null on first use, and
				// that value is set on the panel as it is.
				tvMsgDisclaimer.setText(disclaimer);
			}
			
			
			if (restored)
			{
				msg1.setText("With the same Username and Password, you can use our innovative desktop platform");
				msg2.setText("on www.platform.example for free.");
				msg3.setText("For help, contact support@platform.example");
			}
		}

	}	
	
	/**
	 * Switches to this view and fills both fields without restoring, validating or logging in.
	 */
	public void show(String username,String password) 
	{				
		host.setCurrentView(this);
		etUsername.setText(username);
		etPassword.setText(password);
	}
	
	public void showWaitDialog()
	{
		// Any open dialog is closed first, so only one wait dialog is tracked at a time.
		closeWaitDialog();
		waitDialog = ProgressDialog.show(host, "Please wait...", "Logging in ...", true);
		// Resets the in-progress flag and dialog after 60000 ms (60 s) whatever the login thread
		// does. The connection-failure path in startLoginProcess closes the dialog but leaves the
		// flag, so only this reset clears the flag there.
		DataRepository.mHandler.postDelayed(new Runnable() 
		{ 
			  public void run() 
			  {
				isInProggress = false;
				closeWaitDialog();  
			  } 
			}, 60000);
	}
	
	/**
	 * Does nothing when no dialog is tracked, and clears the reference even if dismiss threw, so a
	 * second call does nothing.
	 */
	public void closeWaitDialog()
	{
		if(waitDialog != null)
		{
			try
			{				
				waitDialog.dismiss();
			}
			catch(RuntimeException ex)
			{				
				// dismissing may fail when the owning activity is gone; ignored
			}
			waitDialog = null;
		}
	}
	
	/**
	 * Builds the dialog on the calling thread but shows it through runOnUiThread; a failure to
	 * show it is only logged.
	 */
	private void showNotValidUserDataDialog()
	{	
		AlertDialog.Builder builder = new AlertDialog.Builder(host);
		builder.setMessage("No username or password provided.")
			       .setCancelable(false)			       
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) 		        	    
			           {				                          
			           }
			       })
				;
		final AlertDialog alert = builder.create();
		
		MainHost.getInstance().runOnUiThread(new Runnable() {
			
			public void run() 
			{
				try{
					alert.show();
				}
				catch (Exception ex)
				{
					if (Logger.isActive()) {
						Logger.write(Logger.Condition.ERROR, "showMessageDialog", "Show message for old Activity ignored");
					}
				}
			}
		});
	}	
	
	/**
	 * A field holding only whitespace counts as empty; for example "   " trims to "" and fails.
	 */
	private boolean validateUserData()
	{			
		if(etUsername.getText().toString().trim().equals(""))		
			return false;
		
		if(etPassword.getText().toString().trim().equals(""))		
			return false;		
		
		return true;
	}
	
	/**
	 * Runs the whole login sequence on a new thread so the network calls stay off the UI thread;
	 * every UI change it makes is posted back with runOnUiThread. Each failing step closes the
	 * wait dialog, shows an error and returns without going on.
	 */
	private void startLoginProcess()
	{
		Runnable login = new Runnable() {
			
			public void run() {
				
				// The session uses the live server host and the typed credentials, read here on
				// the worker thread.
				MainHost.session = new SessionInfo(MainHost.getLiveServer(), getUsername(), getPassword());
				
				// The account type follows the Demo/Live switch as it stands when the thread runs.
				ServerTradingPlugin.Instance.setAccountType(DataRepository.isLiveTrading ? AccountType.LIVE : AccountType.DEMO);
				
				// Blocks up to timeout, 25 minutes, waiting for a connection.
				boolean connEstablished = MainHost.connectionMgr.establishConnection(MainHost.session.host, MainHost.session.userName, MainHost.session.password, timeout);
				if(!connEstablished)
				{					
					Logger.write(Logger.Condition.ERROR, LoginView.this.getClass().getName(), "Could not establish connection in ["  + timeout + "] millis");					
					MainHost.getInstance().runOnUiThread(new Runnable() {				
						public void run() {
							closeWaitDialog();
							MainHost.getInstance().showInfoDialog("Unable to connect to the server!\nPlease check your internet connection reliability", "Error", null);
						}
					});
					return;
				}
				
				// Feeds must load before getSuportedFeeds is read below.
				boolean feedsloaded = MainHost.getInstance().doFeedsRequest();
				if (!feedsloaded)
				{
					//inform with dialog
					MainHost.getInstance().runOnUiThread(new Runnable() {				
						public void run() {
							closeWaitDialog();
							MainHost.getInstance().showInfoDialog("Unable to load all feeds!\nPlease check your internet connection reliability", "Error", null);
							return;
						}
					});
					return;
				}
				
				ArrayList<FeedInfo> feeds = MainHost.getInstance().getSuportedFeeds();					
				
				// Starts false, so an empty feed list also counts as a failure; otherwise the loop
				// stops at the first feed whose markets fail to load, leaving false.
				boolean marketsloaded = false;
				for (FeedInfo fi : feeds)
				{
					marketsloaded = MainHost.getInstance().doMarketsRequest(fi);
					if (!marketsloaded)
						break;
				}
				if (!marketsloaded)
				{
					//inform with dialog
					MainHost.getInstance().runOnUiThread(new Runnable() {				
						public void run() {
							closeWaitDialog();
							MainHost.getInstance().showInfoDialog("Unable to load all market items!\nPlease check your internet connection reliability", "Error", null);
							return;
						}
					});
					return;
				}
				
				// register for the push notifications
				if (!MainHost.isOldAndroidOS() && DataRepository.isPushEnabled)
				{
					// Registration is handed to DataRepository.executor, so this thread does not
					// wait for it; only a failure to submit the task is caught, and it returns
					// before the success step, leaving the flag and dialog to the 60-second reset.
					try 
					{
						DataRepository.executor.execute(new Runnable() {
							public void run() {
								C2DMessaging.register(MainHost.getInstance(), "c2dm-sender@mail.example");
							}
						});
					}
					catch (Exception ex) 
					{ 
						Logger.write(Logger.Condition.ERROR, "TI C2DM", "Unable to subscribe to C2DM");
						return;
					}
				}			

				
				// Success step: clears the flag, closes the dialog, shows QuotesView and on
				// tablets ChartView, then requests news.
				MainHost.getInstance().runOnUiThread(new Runnable() {				
					public void run() {
						isInProggress = false;
						closeWaitDialog();
						QuotesView.getInstance().show(true);	
												
						if (host.isTablet())
						{
							//open up the Chart 
						 	ChartView.getInstance().show(true);
						}
						
						host.doNewsRequest();
					}
				});
			}
		};
		
		// The thread is started and not kept; nothing joins or cancels it.
		Thread loginThread = new Thread(login);
		loginThread.start();
	}
	
	/**
	 * Writes the username, the encrypted password and the disclaimer flag as serialized values in
	 * that order, replacing the file. If encryption throws it returns after writing only the
	 * username, and the finally block still closes the stream.
	 */
	public void storeLoginConfiguration()
	{
		ObjectOutputStream objOut = null;
	      
	    try
	    {
	    	// MODE_PRIVATE keeps the file to this app and replaces any earlier content.
	    	FileOutputStream fileOut = host.openFileOutput(USER_CONFIG_FILENAME, Context.MODE_PRIVATE);
	    	objOut = new ObjectOutputStream(fileOut);
	   		    		    
	    	//NOTE: the order of writting is crucial
	    	objOut.writeObject(etUsername.getText().toString());

	    	String pass = null;
	    	
	    	try
	    	{
	    		pass = CryptoService.encrypt("ENCRYPTION_KEY_PLACEHOLDER", etPassword.getText().toString());
	    	}
	    	catch(Exception ex)
	    	{
	    		if (Logger.isActive()) {
	    			Logger.write(Logger.Condition.ERROR, "CryptoService", "Unable to store password value - skip caheing");
	    		}	    		
	    		return;
	    	}
	    	
	    	objOut.writeObject(pass);	    	
	    	objOut.writeBoolean(DataRepository.disclaimerAgreed);
	
	    } 
	    catch (FileNotFoundException fnfe) 
	    {
	      Logger.write(Logger.Condition.ERROR, "storeLoginConfiguration", "Unable to openTIConfigV1.dat[" + fnfe.getMessage() + "]");
	    } 
	    catch (IOException ioe) 
	    {
	      Logger.write(Logger.Condition.ERROR, "storeLoginConfiguration", "Unable to openTIConfigV1.dat[" + ioe.getMessage() + "]");
	    } 
	    finally
		{
			if(objOut != null)
			{				
				try
				{
					objOut.close();
				}
				catch (IOException ex)
				{
					if (Logger.isActive()) {
						Logger.write(Logger.Condition.ERROR, "storeLoginConfiguration", ex.getMessage());
					}
				}			
			}
		}   
	}
	
	@SuppressWarnings("unused")
	public boolean restoreLoginConfiguration()
	{
		ObjectInputStream objIn = null;
		boolean returnVal;
		
	    try
	    {
	    	FileInputStream fileIn = host.openFileInput(USER_CONFIG_FILENAME);
	    	objIn = new ObjectInputStream(fileIn);
	   		    		   	
	    	//NOTE: the order of reading is crucial
	    	
	    	String username = objIn.readObject().toString();
	    	
	    	String password;
	    	
	    	try
	    	{
	    		// Decryption uses the same key string as storeLoginConfiguration; the two must
	    		// match for the saved password to come back.
	    		password = CryptoService.decrypt("ENCRYPTION_KEY_PLACEHOLDER", objIn.readObject().toString());
	    	}
	    	catch(Exception ex)
	    	{
	    		if (Logger.isActive()) {
	    			Logger.write(Logger.Condition.ERROR, "CryptoService", "Unable to restore password value - skip restoring");
	    		}	    		
	    		return false;
	    	}
	    	
	    	// The disclaimer flag is set from the file even when the credentials then turn out
	    	// empty and false is returned.
	    	DataRepository.disclaimerAgreed = objIn.readBoolean();
	    	
	    	if (!username.equals("") && !password.equals(""))
	    	{
		    	etUsername.setText(username);
		    	etPassword.setText(password);	    	

		    	returnVal = true;
	    	}
	    	else
	    		returnVal = false;
	    }
	    catch (FileNotFoundException fnfe)
	    {
	    	returnVal=false;
	    	
	    	if (Logger.isActive()) {
				Logger.write(Logger.Condition.ERROR, "restoreLoginConfiguration", "Unable to openTIConfigV1.dat[ " + fnfe.getMessage() +" ]");
	    	}
	    } 
	    catch (IOException ioe)
	    {
	    	returnVal=false;
	    	
	        if (Logger.isActive()) {
	        	Logger.write(Logger.Condition.ERROR, "restoreLoginConfiguration", "Error for TIConfigV1.dat[ " + ioe.getMessage() +" ]");
	        }
	    } 
	    catch (ClassNotFoundException cnfe) 
	    {
	    	returnVal=false;
	    	
	    	if (Logger.isActive()) {
	    		Logger.write(Logger.Condition.ERROR, "restoreLoginConfiguration", "ClassNotFoundException for IndicatorGroupStore", cnfe);
	    	}
	    }
	    finally
		{
			// objIn is null when opening the file failed, so there is nothing to close.
			if(objIn != null)
			{				
				try
				{
					objIn.close();
				}
				catch (IOException ex)
				{
					if (Logger.isActive()) {
						Logger.write(Logger.Condition.ERROR, "restoreLoginConfiguration", ex.getMessage());
					}
				}			
			}
		}   
	    
		return returnVal;	    	    
	}

	/**
	 * Does nothing while a login is in progress, so repeated taps start one login. The
	 * configuration is saved before the thread starts, so the typed credentials and disclaimer
	 * flag are kept even if the login then fails.
	 */
	private void doLogin() {
		if (!isInProggress)
		{
			isInProggress = true;
			showWaitDialog();
			storeLoginConfiguration();
			startLoginProcess();
		}
	}

	private void addListeners() {
		
		btnOkDisclaimer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The flag is set before doLogin, so storeLoginConfiguration saves the disclaimer
				// as agreed.
				DataRepository.disclaimerAgreed = true;
				rlDisclaimer.setVisibility(View.GONE);
				doLogin();
			}
		});
		
		btnLogin.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) 
			{
				// Checks run in order: connectivity, then non-blank fields, then the disclaimer;
				// when all pass doLogin runs, otherwise the disclaimer panel appears and its OK
				// button continues the login.
				if (!host.checkInternetConnection())
				{
					host.showNoConnectionErrorDialog();
				}
				else
				{
					if(validateUserData())
					{
						if (DataRepository.disclaimerAgreed)
						{
							doLogin();
						}
						else
							rlDisclaimer.setVisibility(View.VISIBLE);
					}
					else
						showNotValidUserDataDialog();
				}
			}			
		});
		
		btnRegister.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				//Launch registration view
				RegistrationView.getInstance().Show(true);
				v.refreshDrawableState();
			}			
		});
		
		switchPanel.setOnItemClickListener(new RadioPanel.OnItemClickListener() {
			
			@Override
			public void onClick(int id) {
				// Ids other than 0 and 1 leave the mode unchanged, but the code below still copies
				// it and calls storeSettings.
				switch (id) {
				case 0:
					DataRepository.isLiveTrading = false;
					break;
				case 1:
					DataRepository.isLiveTrading = true;
					break;
				default:
					break;
				}
				// Keeps ApplicationHost in step with DataRepository, which the constructor reads
				// to choose the switch position.
				ApplicationHost.isLiveTrading = DataRepository.isLiveTrading;
				DataRepository.storeSettings();
			}
		});
	}	

}

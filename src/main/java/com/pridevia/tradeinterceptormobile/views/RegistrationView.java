/*
 * Registration screen that inflates its form, checks the fields against their placeholder texts,
 * and posts them as a URL-encoded form to a server address built from two string resources. A
 * register tap runs ValidateData and, only if it passes, SubmitRegistration, which sends the POST
 * on a worker thread and hands the reply string to CheckResponse back on the UI thread. Server
 * replies and the synthetic errors made by doSendPOST share one format of a status line followed
 * by tab-separated lines, which CheckResponse turns into a dialog. On success control moves to
 * LoginView with the entered e-mail and password, and the country picker returns here through
 * Show(false) so typed values survive.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.androidlog.Logger.Condition;
import com.pridevia.tradeinterceptormobile.ColorRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CountryHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The constructor casts its Context to MainHost, so inflating this view from any other context
 * throws a ClassCastException; Hostable lets that host be read or replaced afterwards.
 */
public class RegistrationView extends LinearLayout implements Hostable {
	/**
	 * Last constructed instance, used by other screens and by the country picker callbacks;
	 * LayoutInflater.inflate with a non-null root returns that root, so this refers to the new
	 * view itself.
	 */
	private static RegistrationView _instance;
	private MainHost host;
	
	private Button btnBack;
	private Button btnRegister;
	private EditText etUsername;
	private EditText etSurname;
	private EditText etPhone;
	private EditText etEmail;
	private EditText etPassword;
	private EditText etConfirmPassword;
	private TextView tvCountry;
	private Button btnSelectCountry;
	private CheckBox chbFXTM;
	private ScrollView scrollView;
	/**
	 * True until the registration notice has been shown once; ShowRegMsg clears it so later Show
	 * calls skip the dialog.
	 */
	private boolean showmsg;

	public RegistrationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		host=(MainHost)context;
		_instance = (RegistrationView) host.getLayoutInflater().inflate(R.layout.registrationlayout, this);
		
		btnBack=(Button)findViewById(R.id.header_button_left);
		btnRegister=(Button)findViewById(R.id.register);
		etUsername=(EditText)findViewById(R.id.name);
		// Placeholder text is centered; the focus listeners switch a field to left alignment once
		// real input begins.
		etUsername.setGravity(Gravity.CENTER);
		etSurname=(EditText)findViewById(R.id.surname);
		etSurname.setGravity(Gravity.CENTER);
		etPhone=(EditText)findViewById(R.id.phone);
		etPhone.setGravity(Gravity.CENTER);
		etEmail=(EditText)findViewById(R.id.email);
		etEmail.setGravity(Gravity.CENTER);
		etPassword=(EditText)findViewById(R.id.password);
		etPassword.setGravity(Gravity.CENTER);
		etConfirmPassword=(EditText)findViewById(R.id.confirmpassword);
		etConfirmPassword.setGravity(Gravity.CENTER);
		tvCountry=(TextView)findViewById(R.id.country);
		btnSelectCountry=(Button)findViewById(R.id.btnselectcountry);
		chbFXTM=(CheckBox) findViewById(R.id.chbFXTM);
		scrollView=(ScrollView)findViewById(R.id.scroller);
		showmsg=true;
		
		AddListeners();
	}
	
	/**
	 * Throws ViewNotCreatedException until a constructor has run, so every caller depends on the
	 * layout having been inflated first.
	 */
	public static RegistrationView getInstance() throws ViewNotCreatedException
	{
		if (_instance == null)
			 throw new ViewNotCreatedException();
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
		this.host=host;
	}
	
	/**
	 * Puts every field back to its gray placeholder, which ValidateData treats as empty; the
	 * password fields return to plain text input so their placeholder words are readable rather
	 * than masked.
	 */
	private void resetValues()
	{
		etUsername.clearFocus();
		etUsername.setTextColor(ColorRepository.inactive_gray);
		etUsername.setGravity(Gravity.CENTER);
		etUsername.setText("Username");
		
		etSurname.clearFocus();
		etSurname.setTextColor(ColorRepository.inactive_gray);
		etSurname.setGravity(Gravity.CENTER);
		etSurname.setText("Surname");
		
		etPhone.clearFocus();
		etPhone.setTextColor(ColorRepository.inactive_gray);
		etPhone.setGravity(Gravity.CENTER);
		etPhone.setText("Phone number");
		
		etEmail.clearFocus();
		etEmail.setTextColor(ColorRepository.inactive_gray);
		etEmail.setGravity(Gravity.CENTER);
		etEmail.setText("E-mail address");
		
		etPassword.clearFocus();
		etPassword.setTextColor(ColorRepository.inactive_gray);
		etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
		etPassword.setGravity(Gravity.CENTER);
		etPassword.setText("Password");
		
		etConfirmPassword.clearFocus();
		etConfirmPassword.setTextColor(ColorRepository.inactive_gray);
		etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
		etConfirmPassword.setGravity(Gravity.CENTER);
		etConfirmPassword.setText("Confirm Password");
		
		tvCountry.setText("Country");
		tvCountry.setTextColor(ColorRepository.inactive_gray);
		
		// The subscription box is checked again on every reset, and the form scrolls back to the
		// top.
		chbFXTM.setChecked(true);
		
		scrollView.scrollTo(0, 0);
	}
	
	/**
	 * Checks fields in a fixed order and reports only the first failure, in a non-cancelable
	 * dialog with an OK button, before returning false.
	 */
	private boolean ValidateData()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(host);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int id) {				
			}
		});
		String msg="";
		boolean result=true;
		
		// Passwords are compared first, so on an untouched form the texts Password and Confirm
		// Password differ and the user sees the mismatch message rather than the missing username.
		if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString()))
		{
			msg="Your passwords do not match.";
			result = false;
		}
		else if (etUsername.getText().toString().equals("Username"))
		{
			msg="No username provided.";
			result = false;
		}
		else if (etSurname.getText().toString().equals("Surname"))
		{
			msg="No surname provided.";
			result = false;
		}
		else if (etPhone.getText().toString().equals("Phone number"))
		{
			msg="No phone number provided.";
			result = false;
		}
		else if (etEmail.getText().toString().equals("E-mail address"))
		{
			msg="No E-mail address provided.";
			result = false;
		}
		else if (tvCountry.getText().toString().equals("Country"))
		{
			msg="No country provided.";
			result = false;
		}
		
		if (!result){
			builder.setMessage(msg);
			AlertDialog alert = builder.create();
			// If the dialog cannot be shown, the failure is logged as an error when logging is
			// active and otherwise ignored; validation still returns false.
			try {
				alert.show();
			} catch(Exception err) {
				if (Logger.isActive())Logger.write(Condition.ERROR, "showMessageDialog","Show message for old Activity ignored");
			}		
		}
		return result;
	}
	
	/**
	 * Reads the form on the UI thread before starting the worker, so the thread only uses the
	 * prepared URI and body; ValidateData must pass first because createPostBody casts the country
	 * tag.
	 */
	private void SubmitRegistration()
	{			
		// Server address is the base server string resource followed by the registration path
		// resource.
		final String uri=host.getString(R.string.LiveServer) +host.getString(R.string.RegostrationAddress);
		final List<NameValuePair> body=createPostBody();
		
		// The button stays disabled while the request runs off the UI thread; back on the UI
		// thread it is re-enabled in finally, even if the response handling throws.
		btnRegister.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocking network call, kept off the UI thread.
				final String response=doSendPOST(uri, body);
				// Dialogs and view switches must run on the UI thread, so the reply is handed back
				// through runOnUiThread.
				host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							CheckResponse(response);
						}
						finally
						{
							btnRegister.setEnabled(true);
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * Expects a first status line and then lines of tab-separated fields whose second field is a
	 * message. Example: the synthetic reply error, newline, reason, tab, Invalid server response
	 * splits into two lines, and the second yields the dialog text Invalid server response.
	 */
	private void CheckResponse(String response)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(host);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int id) {				
			}
		});
		// Any reply not starting with ok is treated as an error.
		if (!response.startsWith("ok"))
		{
			// Carriage returns are dropped so CRLF and LF line breaks split the same way.
			String[] errMsgArr=response.replace("\r", "").split("\n");

			// A one-line error reply carries no message lines, so no dialog appears and only the
			// button is re-enabled.
			if (errMsgArr.length>1)
			{
				String message="";
				try
				{
					for (int i=1;i<errMsgArr.length;i++)
					{
						String[] errFieldArr=errMsgArr[i].split("\t");
						// Lines without a tab add nothing to the message.
						if (errFieldArr.length>1)
						{
							message+=errFieldArr[1]+"\n";
						}
					}
					builder.setMessage(message);
				}
				catch (Exception err)
				{
				}
				
				AlertDialog alert = builder.create();
				try {
					alert.show();
				} catch(Exception err) {
					if (Logger.isActive())Logger.write(Condition.ERROR, "showMessageDialog","Show message for old Activity ignored");
				}
			}
		}
		else
		{
			try
			{
				// substring(3) drops ok plus one separator character and remaining tabs become
				// line breaks; for ok, tab, Account created the dialog shows Account created,
				// while a bare ok throws here, is caught, and shows no dialog.
				builder.setMessage(response.substring(3).replace("\t", "\n").replace("\r\n", ""));
				AlertDialog alert = builder.create();
				try {
					alert.show();
				} catch(Exception err) {
					if (Logger.isActive())Logger.write(Condition.ERROR, "showMessageDialog","Show message for old Activity ignored");
				}
			}
			catch (Exception err)
			{
				
			}
			// The entered e-mail and password go to the login screen even when the success dialog
			// could not be built or shown.
			LoginView.getInstance().show(etEmail.getText().toString(), etPassword.getText().toString());
		}
		
	}

    /**
     * Returns either the response body or a synthetic reply in CheckResponse's error format, so
     * callers handle every outcome as a string.
     */
    private String doSendPOST(String uri, List<NameValuePair> nameValuePairs)
    {      
    	
        HttpPost httppost = new HttpPost(uri);
        
        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = 3000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT) 
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 5000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);


        // A new client is created per call, carrying the connection and socket timeouts set above.
        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        // Create a response handler
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        String ret="";

    	try {
			// The form is URL-encoded as UTF-8; the preset connection-failure reply is installed
			// only after encoding succeeds, and an encoding failure returns its own
			// invalid-character reply at once.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			ret="error\nreason\tUnnable to connect to server";
		}
    	catch (UnsupportedEncodingException e1) {
			if (Logger.isActive())Logger.write(Condition.ERROR, "doSendPOST", "Unsupported Encoding", e1);
			return "error\nreason\tYou've entered an invalid character in your data";
		}
    	
        try{
            // BasicResponseHandler returns the body for 2xx statuses and throws
            // HttpResponseException, a ClientProtocolException, otherwise; that case keeps the
            // preset connection-failure reply, while other I/O failures such as timeouts replace
            // it with the invalid-response reply.
            ret = httpclient.execute(httppost, responseHandler);
        }catch (ClientProtocolException e) {
        } catch (IOException e) {
        	ret="error\nreason\tInvalid server response";
        }

    	return ret;
    }
	
	/**
	 * Sends a GET with a default client and no custom timeouts; on protocol or I/O failure it logs
	 * the exception message and returns an empty string.
	 */
	private String doSendGET(String uri)
	{
		HttpClient httpclient = new DefaultHttpClient();
		
		HttpGet httpget;

        // Create a response handler
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        String ret="";

        httpget= new HttpGet(uri);
		
		try{
	        ret = httpclient.execute(httpget, responseHandler);
		}catch (ClientProtocolException e) {
			if (Logger.isActive())Logger.write(Condition.ERROR, "RegistrationView doSendGET",e.getMessage());
		} catch (IOException e) {
			if (Logger.isActive())Logger.write(Condition.ERROR, "RegistrationView doSendGET",e.getMessage());
		}
		
		return ret;
	}

	
	/**
	 * showmsg is cleared before the dialog is shown, so a failed show is not retried on the next
	 * Show call.
	 */
	public void ShowRegMsg()
	{
		if (showmsg)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(host);
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int id) {				
				}
			});
			String msg="Attention!\n\n"+"With the same Username and Password, you can use our innovative desktop platform on www.platform.example for free.\n"+ "For help, contact support@platform.example";
			builder.setMessage(msg);
			AlertDialog alert = builder.create();
			showmsg=false;
			try {
				alert.show();
			} catch(Exception err) {
				if (Logger.isActive())Logger.write(Condition.ERROR, "showMessageDialog","Show message for old Activity ignored");
			}
		}
	}
	
	/**
	 * Field names are those the server form expects; text fields are sent exactly as typed, and
	 * broker and language are fixed values.
	 */
	private List<NameValuePair> createPostBody(){
       List<NameValuePair> list = new ArrayList<NameValuePair>();
       list.add(new BasicNameValuePair("firstName",etUsername.getText().toString()));
       list.add(new BasicNameValuePair("lastName", etSurname.getText().toString()));
       list.add(new BasicNameValuePair("email", etEmail.getText().toString()));
       
       // The country tag is set only by the picker callback, so this cast needs a selection first,
       // which ValidateData's country check requires.
       list.add(new BasicNameValuePair("country", ((CountryHelper.Country)tvCountry.getTag()).getIso()));
       list.add(new BasicNameValuePair("broker","Other"));
       list.add(new BasicNameValuePair("language", "en"));
       list.add(new BasicNameValuePair("phone", etPhone.getText().toString()));
       list.add(new BasicNameValuePair("password", etPassword.getText().toString()));
       list.add(new BasicNameValuePair("confPassword", etConfirmPassword.getText().toString()));
       list.add(new BasicNameValuePair("subscribeFXTM", chbFXTM.isChecked() ? "true" : "false"));
       list.add((new BasicNameValuePair("creationAgent", ApplicationHost.userAgent)));
       
       return list;
	}

	
	
	
	/**
	 * Passing true wipes the form; returns from the country picker pass false so typed values are
	 * kept. The notice dialog follows once the view has been made current.
	 */
	public void Show(boolean clearValues)
	{
		if (clearValues) resetValues();
		host.setCurrentView(this);
		if (Animations.canUseAnimation())
		{
			startAnimation(Animations.getSlideFromLeftAnimation());
		}
		ShowRegMsg();
	}
	
	/**
	 * Each text field gets the same placeholder pattern: on losing focus with empty text the gray
	 * centered placeholder returns, and when the text equals the placeholder it is cleared, turned
	 * black and left-aligned for typing.
	 */
	private void AddListeners()
	{
		btnBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Goes back to the login screen; refreshDrawableState redraws the button's pressed
				// state.
				LoginView.getInstance().show(false);
				v.refreshDrawableState();
			}
		});
		
		btnRegister.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// ValidateData shows its own failure dialog, so nothing else is needed here when
				// it returns false.
				if (ValidateData()) SubmitRegistration();
			}
		});
		
		etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// For example, leaving the field empty restores the gray Username text, and
				// focusing it again clears that text for typing.
				if (!hasFocus && ((EditText)v).getText().toString().equals(""))
				{
					((EditText)v).setTextColor(ColorRepository.inactive_gray);
					etUsername.setGravity(Gravity.CENTER);
					((EditText)v).setText("Username");
				}
				else if (((EditText)v).getText().toString().equals("Username"))
				{
					((EditText)v).setText("");
					etUsername.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					((EditText)v).setTextColor(Color.BLACK);
				}
			}
		});
		
		etSurname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && ((EditText)v).getText().toString().equals(""))
				{
					((EditText)v).setTextColor(ColorRepository.inactive_gray);
					etSurname.setGravity(Gravity.CENTER);
					((EditText)v).setText("Surname");
				}
				else if (((EditText)v).getText().toString().equals("Surname"))
				{
					((EditText)v).setText("");
					etSurname.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					((EditText)v).setTextColor(Color.BLACK);
				}
			}
		});
		
		etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && ((EditText)v).getText().toString().equals(""))
				{
					((EditText)v).setTextColor(ColorRepository.inactive_gray);
					etPhone.setGravity(Gravity.CENTER);
					((EditText)v).setText("Phone number");
				}
				else if (((EditText)v).getText().toString().equals("Phone number"))
				{
					((EditText)v).setText("");
					etPhone.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					((EditText)v).setTextColor(Color.BLACK);
				}
			}
		});
		
		etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && ((EditText)v).getText().toString().equals(""))
				{
					((EditText)v).setTextColor(ColorRepository.inactive_gray);
					etEmail.setGravity(Gravity.CENTER);
					((EditText)v).setText("E-mail address");
				}
				else if (((EditText)v).getText().toString().equals("E-mail address"))
				{
					((EditText)v).setText("");
					etEmail.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					((EditText)v).setTextColor(Color.BLACK);
				}
			}
		});
		
		etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && ((EditText)v).getText().toString().equals(""))
				{
					((EditText)v).setTextColor(ColorRepository.inactive_gray);
					etPassword.setGravity(Gravity.CENTER);
					((EditText)v).setInputType(InputType.TYPE_CLASS_TEXT);
					((EditText)v).setText("Password");
				}
				else if (((EditText)v).getText().toString().equals("Password"))
				{
					((EditText)v).setText("");
					((EditText)v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					etPassword.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					((EditText)v).setTextColor(Color.BLACK);
				}
			}
		});
		
		etConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && ((EditText)v).getText().toString().equals(""))
				{
					((EditText)v).setTextColor(ColorRepository.inactive_gray);
					etConfirmPassword.setGravity(Gravity.CENTER);
					((EditText)v).setInputType(InputType.TYPE_CLASS_TEXT);
					((EditText)v).setText("Confirm Password");
				}
				else if (((EditText)v).getText().toString().equals("Confirm Password"))
				{
					((EditText)v).setText("");
					((EditText)v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					etConfirmPassword.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					((EditText)v).setTextColor(Color.BLACK);
				}
			}
		});
		
		btnSelectCountry.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new selector is built on every tap with no attribute set; both of its
				// callbacks come back here.
				ItemSelectorView<CountryHelper.Country> countrySelector = new ItemSelectorView<CountryHelper.Country>(host, null);
				// ForceNone is passed as the selector's device layout action.
				countrySelector.setDeviceAction(MainHost.LayoutAction.ForceNone);
				countrySelector.addItemSelectedListener(new ItemSelectedListener<CountryHelper.Country>() {
					@Override
					public void itemSelected(CountryHelper.Country item) {
						tvCountry.setTextColor(Color.BLACK);
						tvCountry.setText(item.getDisplayName());
						// The tag carries the Country object whose ISO code createPostBody sends.
						tvCountry.setTag(item);
						// Show(false) returns to this form without clearing the values already
						// typed.
						RegistrationView.getInstance().Show(false);
					}
				});
				countrySelector.addBackButtonClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RegistrationView.getInstance().Show(false);
					}
				});
				// The selector is filled with every country from a new CountryHelper under the
				// title Select Country.
				countrySelector.Show("Select Country", new CountryHelper().GetAllCountries());
				v.refreshDrawableState();
			}
		});
		
	}
	
	
}

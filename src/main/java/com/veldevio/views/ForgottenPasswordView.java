/*
 * A password-reset screen that steps through four panels in one view: email entry, a notice that
 * the reset mail was sent, a new-password form reached from a link, and a completion panel.
 * show(email) starts the email path. There the Reset and Send again buttons post the address on a
 * background thread, and checkResponse moves to the notice panel when the reply starts with "ok".
 * showReset(type, uri) starts the link path by keeping the link's query values in the parameters
 * map. Its submit button then either calls TMManager with a token or posts the map and password to
 * a URL built from the link. Every show step method sets panel visibility before calling
 * applyLocalization, which picks the header from whichever panel is visible.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.StringUtils;
import com.veldevio.components.PasswordRulesPanel;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

/**
 * Implements back handling, template styling and localization hooks so the host can restyle and
 * relabel this view and route back presses to it.
 */
public class ForgottenPasswordView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

	/**
	 * In seconds; setTimeout multiplies by 1000, so both the connect and socket timeouts become
	 * 120000 ms.
	 */
	final public static int DEFAULT_HTTP_TIMEOUT = 120; // 2 minutes

	/**
	 * Chooses how the new-password submit is sent: TFBO sends only the link's pwrt value as a
	 * token through TMManager, while RFP posts the link's email, lang and cid values with the
	 * password to rfpResetUrl.
	 */
	public enum ResetType {
		RFP,
		TFBO
	}
	
	private ScrollView scrollView;
	private RelativeLayout waitPanel;
	
	private ImageView imgLogo;
	private TextView  tvLogoText;

	private LinearLayout dataPanel;
	private TextInputLayout tilEmail;
	private TextInputEditText etEmail;
	private Button btnReset;
	
	private LinearLayout confirmationPanel;
	private TextView tvConfirmation;
	private Button btnSendAgain;
	
	private LinearLayout resetPanel;
	private TextView tvPassword;
	private PasswordRulesPanel pwdRules;
	private TextInputLayout tilPassword;
	private Button btnTfboReset;
	
	private LinearLayout donePanel;
	private TextView tvDoneText;
	private Button btnLogin;
	

    /**
     * Replaced by a new client on each show or showReset call via createHttpClient; both POST
     * helpers use it, so one of those entry methods must run before any submit.
     */
    private HttpClient httpclient;
    /**
     * Filled only by showReset: TFBO stores just "token", RFP stores src, cn, email, lang and cid,
     * and every entry is sent as a form field.
     */
    private Map<String, String> parameters;
	
    private BackButtonClickedActionListener backButtonListener;
    private ResetType resetType;
    /**
     * Set only in the RFP branch of showReset, from the link's scheme, host and optional port.
     */
    private String rfpResetUrl;

    public ForgottenPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so each findViewById below finds a child of the inflated
        // layout.
        host.getLayoutInflater().inflate(R.layout.tm_forgottenpassowrdlayout, this);

        scrollView = (ScrollView)findViewById(R.id.scroller);
        waitPanel = (RelativeLayout)findViewById(R.id.loading);
        
        imgLogo = (ImageView)findViewById(R.id.img_logo);
        tvLogoText = (TextView)findViewById(R.id.logo_text);
        
        // Email data insertion panel
        dataPanel = (LinearLayout)findViewById(R.id.datapanel);
        tilEmail = (TextInputLayout)findViewById(R.id.tilemail);
        etEmail = (TextInputEditText)findViewById(R.id.email);
        btnReset = (Button)findViewById(R.id.next);
        
        // Email confirmation panel
        confirmationPanel = (LinearLayout)findViewById(R.id.confirmationpanel);
        // Only the data panel starts visible, so the applyLocalization call at the end of the
        // constructor shows the reset-password header.
        confirmationPanel.setVisibility(View.GONE);
        tvConfirmation = (TextView)findViewById(R.id.confirmationtext);
        btnSendAgain = (Button)findViewById(R.id.sendagain);
        
        // Reset password from email panel
        resetPanel =  (LinearLayout)findViewById(R.id.resetpanel);
        resetPanel.setVisibility(View.GONE);
        tvPassword =  (TextView)findViewById(R.id.pwdTitle);
        pwdRules = (PasswordRulesPanel)findViewById(R.id.pwdRules);
        tilPassword =  (TextInputLayout)findViewById(R.id.tilpassword);
        btnTfboReset =  (Button)findViewById(R.id.tfboreset);
        
        // Reset done panel
        donePanel =  (LinearLayout)findViewById(R.id.donepanel);
        donePanel.setVisibility(View.GONE);
        tvDoneText =  (TextView)findViewById(R.id.donetext);
        btnLogin =  (Button)findViewById(R.id.login);
        
        // The loading overlay starts hidden; showWaitPanel and hideWaitPanel toggle it around
        // network calls.
        hideWaitPanel();
        
		// On tablets each of the four panels is fixed at 500 dip wide, converted to pixels by
		// MainHost.getDIPSize; a panel whose layout params are still null keeps its layout width.
		if (host.isTablet())
		{
			ViewGroup.LayoutParams params = dataPanel.getLayoutParams();
			if (params != null){
				params.width = (int)MainHost.getDIPSize(500f);
				dataPanel.setLayoutParams(params);
			}
			params = confirmationPanel.getLayoutParams();
			if (params != null){
				params.width = (int)MainHost.getDIPSize(500f);
				confirmationPanel.setLayoutParams(params);
			}
			params = resetPanel.getLayoutParams();
			if (params != null){
				params.width = (int)MainHost.getDIPSize(500f);
				resetPanel.setLayoutParams(params);
			}
			params = donePanel.getLayoutParams();
			if (params != null){
				params.width = (int)MainHost.getDIPSize(500f);
				donePanel.setLayoutParams(params);
			}
		}
		
        applyTemplate();
        applyLocalization();
        
        // Runs last, after every view field is assigned, because its listeners reach the panels,
        // fields and buttons set above.
        addListeners();
    }
    
    /**
     * Each show step method makes exactly one of the four panels visible and then reruns
     * applyLocalization, whose header choice depends on that visibility.
     */
    private void showDataStep(){
    	dataPanel.setVisibility(View.VISIBLE);
    	confirmationPanel.setVisibility(View.GONE);
    	resetPanel.setVisibility(View.GONE);
    	donePanel.setVisibility(View.GONE);
    	
    	applyLocalization();
    }
    
    private void showConfirmationStep(){
    	dataPanel.setVisibility(View.GONE);
    	confirmationPanel.setVisibility(View.VISIBLE);
    	resetPanel.setVisibility(View.GONE);
    	donePanel.setVisibility(View.GONE);
    	
    	applyLocalization();
    }
    
    private void showResetStep(){
    	dataPanel.setVisibility(View.GONE);
    	confirmationPanel.setVisibility(View.GONE);
    	resetPanel.setVisibility(View.VISIBLE);
    	donePanel.setVisibility(View.GONE);
    	
    	applyLocalization();
    }
    
    private void showDoneStep(){
    	dataPanel.setVisibility(View.GONE);
    	confirmationPanel.setVisibility(View.GONE);
    	resetPanel.setVisibility(View.GONE);
    	donePanel.setVisibility(View.VISIBLE);
    	
    	applyLocalization();
    }

    private void showWaitPanel()
    {
        this.waitPanel.setVisibility(View.VISIBLE);
    }
    
    private void hideWaitPanel()
    {
    	this.waitPanel.setVisibility(View.GONE);
    }

    @Override
	public void applyTemplate() {
    	// One template text colour is shared by the header, email field, notice text and done
    	// text; the password title uses the sub-text colour until its field gains focus.
    	int textColor = StyleRepository.AppTemplate.getTextColor();
    	
    	imgLogo.setImageResource(StyleRepository.AppTemplate.getLogoResource());
    	
    	tvLogoText.setTextColor(textColor);
    	etEmail.setTextColor(textColor);
    	
    	btnReset.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    	tvConfirmation.setTextColor(textColor);
    	btnSendAgain.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    	
    	btnTfboReset.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    	tvPassword.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
    	pwdRules.applyTemplate();
    	
    	tvDoneText.setTextColor(textColor);
    	btnLogin.setBackgroundResource(TemplateResources.getComponentButtonBackground());
	}

	@Override
	public void applyLocalization() {
		// The header follows the first visible panel in this order; if no panel is visible the
		// header text is left as it was.
		if(dataPanel.getVisibility() == View.VISIBLE){
			tvLogoText.setText(Localizer.getValue("RESET_PASSWORD", "Reset Password"));
		}else if(confirmationPanel.getVisibility() == View.VISIBLE){
			tvLogoText.setText(Localizer.getValue("EMAIL_VALIDATION", "Email Validation"));
		}else if(resetPanel.getVisibility() == View.VISIBLE){
			tvLogoText.setText(Localizer.getValue("RESET_PASSWORD", "Reset Password"));
		}else if(donePanel.getVisibility() == View.VISIBLE){
			tvLogoText.setText(Localizer.getValue("WELL_DONE", "Well done!"));
		}
		tilEmail.setHint(Localizer.getValue("REGISTRATION_VIEW_EMAIL", "Email"));
		etEmail.setHint(Localizer.getValue("REGISTRATION_VIEW_EMAIL", "Email"));
		btnReset.setText(Localizer.getValue("RESET", "Reset"));
		
		String emailAddress = etEmail.getText().toString();
		String wrongMail = Localizer.getValue("WRONG_EMAIL", "Wrong email?");
		
		String bodyMessage = Localizer.format("%s %s"
				, Localizer.format(Localizer.getValue("EMAIL_VALIDATION_TEXT", "You are almost done! We have sent a mail to %s. Check your email and follow the instructions"), emailAddress)
				, wrongMail);
		
		formatEmailConfirmationMessage(bodyMessage, emailAddress, wrongMail);
		
		btnSendAgain.setText(Localizer.getValue("SEND_AGAIN", "Send again"));
		
		btnTfboReset.setText(Localizer.getValue("RESET", "Reset"));
		tvPassword.setText(Localizer.getValue("PASSWORD", "Password"));
		pwdRules.applyLocalization();
		
		tvDoneText.setText(Localizer.getValue("RESET_PASSWORD_REQUEST_SENT", "Your password has been successfully changed"));
		btnLogin.setText(Localizer.getValue("LOGIN", "Log In"));
		
	}
	
	/**
	 * Clears both inputs, scrolls to the top and hides the overlay; show and showReset call it
	 * before setting their own values.
	 */
	private void resetValues(){
		etEmail.clearFocus();
		etEmail.setText("");
		tilPassword.getEditText().setText("");
		scrollView.scrollTo(0, 0);
		hideWaitPanel();
	}
	
	/**
	 * Checks only that the trimmed email is non-empty. Failures are joined with newlines into one
	 * info dialog, and the caller skips the request when false is returned.
	 */
	private boolean validateData(){
        StringBuilder errors = new StringBuilder();
        boolean validData = true;
        
        String email = etEmail.getText().toString().trim();
        if (email.length() == 0)
        {
        	errors.append(Localizer.format("'%s' %s", Localizer.getValue("EMAIL", "Email"), Localizer.getValue("REQUIRED_FIELD", "is required field.")));
            errors.append("\n");
            validData = false;
        }
    	
        if (!validData)
            host.showInfoDialog(errors.toString(), Localizer.getValue("ERROR", "Error"), null);
			
        return validData;
	}

	/**
	 * Updates every rule indicator in pwdRules first, then sets at most one error on tilPassword,
	 * testing length, uppercase, lowercase, digit and symbol in that order. For example, "abc" is
	 * flagged for length only, and "Abcdefg1" passes length, case and digit but fails on symbol.
	 */
	private boolean validatePassword() {
		boolean result = UIHelper.requiredValidator( tilPassword,
				Localizer.getValue("PASSWORD", "Password"));
		
		String password = tilPassword.getEditText().getText().toString();

		java.util.regex.Pattern upperCaseChar = java.util.regex.Pattern.compile("[A-Z]+");
		java.util.regex.Matcher matchUpperCase = upperCaseChar.matcher(password);
    	boolean containsUpperCase = matchUpperCase.find();
    	pwdRules.setHasUppercase(containsUpperCase);
    	
    	java.util.regex.Pattern lowerCaseChar = java.util.regex.Pattern.compile("[a-z]+");
		java.util.regex.Matcher matchLowerCase = lowerCaseChar.matcher(password);
    	boolean containsLowerCase = matchLowerCase.find();
    	pwdRules.setHasLowercase(containsLowerCase);
    	
		java.util.regex.Pattern integerChar = java.util.regex.Pattern.compile("[0-9]+");
		java.util.regex.Matcher matchInteger = integerChar.matcher(password);
    	boolean containsIntegers = matchInteger.find();
    	pwdRules.setHasNumber(containsIntegers);
    	
		// ASCII punctuation; the escaped bracket and backslash keep the character class valid once
		// it is wrapped in "[" and "]+".
		String splChrs = "!\"#$%&'()*+,-./:;<=>?@\\[\\\\\\]^_`{|}~";
		java.util.regex.Pattern specialChar = java.util.regex.Pattern.compile("[" + splChrs +"]+");
		java.util.regex.Matcher matchSpecial = specialChar.matcher(password);
    	boolean containsSpecial = matchSpecial.find();
    	pwdRules.setHasSymbol(containsSpecial);
    	
    	// Bounds are inclusive: 8 and 30 characters pass, 7 and 31 fail.
    	boolean isLengthCompliant = (password.length() >= 8 && password.length() <= 30);
    	pwdRules.setLengthCompliant(isLengthCompliant);
    	
    	if(result && !isLengthCompliant){
			String message = Localizer.getValue("PASSWD_INVALID_LINE_2", "At least between 8 and 30 in length");
			tilPassword.setError(message);
			result = false;
		}
    	if(result && !containsUpperCase){
			String message = Localizer.getValue("PASSWD_INVALID_LINE_7", "At least contains one Uppercase letter");
			tilPassword.setError(message);
			result = false;
		}
    	if(result && !containsLowerCase){
			String message = Localizer.getValue("PASSWD_INVALID_LINE_8", "At least contains one Lowercase letter");
			tilPassword.setError(message);
			result = false;
		}
    	if(result && !containsIntegers){
			String message = Localizer.getValue("PASSWD_INVALID_LINE_6", "At least contains one Number");
			tilPassword.setError(message);
			result = false;
		}
    	if(result && !containsSpecial){
			String message = Localizer.getValue("PASSWD_INVALID_LINE_5", "At least contains one Special symbol");
			tilPassword.setError(message);
			result = false;
		}
    	
    	// The error is cleared and disabled only while result is still true, so the first failing
    	// check's message stays shown.
    	if(result){
        	tilPassword.setError(null);
        	tilPassword.setErrorEnabled(false);
        }
    	
    	return result;
	}

    /**
     * Both email buttons are disabled and the overlay shown before the post, so a second tap
     * cannot start another request. The call runs on a new thread, and the reply is handled on the
     * UI thread, where the buttons are re-enabled.
     */
    private void submitReset() {
    	final String sreq = "https://password-service.example:443/pwd-change/reset";
    	btnReset.setEnabled(false);
		btnSendAgain.setEnabled(false);
		showWaitPanel();
		new Thread(() -> {
    		final String resp = doSendPOST(sreq);
    		host.runOnUiThread(() -> {
					checkResponse(resp, false);
					btnReset.setEnabled(true);
					btnSendAgain.setEnabled(true);
					hideWaitPanel();
        		});
		}).start();
    }
    
	private String doSendPOST(final String sreq)
    {
        String resp;
        // Reapplies the 120-second timeouts to the connection manager before each request.
        setTimeout(DEFAULT_HTTP_TIMEOUT);

        final PostMethod postmethod = new PostMethod(sreq);
        postmethod.setRequestHeader("User-Agent",
                "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10");
        // Commons HttpClient retry handler allowing up to two retries, including requests whose
        // body was already sent.
        postmethod.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(2, true));
        postmethod.addRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");		
        postmethod.getParams().setContentCharset("UTF-8");

        // Form body is the typed email, creationAgent from ApplicationHost and the current
        // language code.
        postmethod.setParameter("email", this.etEmail.getText().toString());
        postmethod.setParameter("creationAgent", ApplicationHost.userAgent);
        
        postmethod.setParameter("lang", Localizer.getCurrentLanguageCodeForRFP());

        try
        {
            // Failures never throw out of this method. They become text in the same line format as
            // a server error, so checkResponse treats both alike; for example, a 503 reply yields
            // "error\nreason\tUnable to connect to server status[503]".
            final int statusCode = httpclient.executeMethod(postmethod);
            if (statusCode == 200)
                resp = postmethod.getResponseBodyAsString();
            else
                resp = "error\nreason\tUnable to connect to server status[" + statusCode + "]";
        }
        catch (final SSLException e)
        {
        	resp = "error\nreason\tUnable to reach server (ssl error)";
        }
        catch (final IOException e)
        {
            resp = "error\nreason\tIOException";
        }
        catch (final IllegalStateException e)
        {
            resp = "error\nreason\tConnection is closed by client device";
        }
        return resp;
    }
    
    /**
     * A reply starting with "ok" advances to the done panel for a new-password submit, or to the
     * notice panel for an email request. Any other reply is read as a first line followed by lines
     * whose second tab-separated field is a message, and each message fills one dialog line. For
     * example, "error\nreason\tIOException" shows "IOException".
     */
    private void checkResponse(String response, boolean isConfirmPendingRequestToReset)
    {
        if (response.startsWith("ok"))
        {
            try
            {
        		if(isConfirmPendingRequestToReset){
        			showDoneStep();
        		}
        		else {
        			showConfirmationStep();
        		}
            }
            catch (Exception e)
            {
                Logger.write(e);
            }
        }
        else
        {
            String errorMessage = "";
            // Carriage returns are removed so CRLF replies split the same way as LF replies.
            response = response.replace("\r","");
            String[] errors = StringUtils.fastSplit(response, '\n');
            // A reply of a single line shows no dialog and leaves the current panel in place.
            if(errors.length > 1) {
				try {
					for (int kk = 1; kk < errors.length; kk++) {
						String[] entry = StringUtils.fastSplit(errors[kk],'\t');
						if (entry.length > 1) {
							errorMessage += entry[1] + "\n";
						}
					}
				}
				catch (Exception e) {
					errorMessage = "Error parsing server response";
				}
				host.showInfoDialog(errorMessage,
						Localizer.getValue("ERROR", "Error"), null);
			}
        }
    }
    
    /**
     * Both values are in milliseconds, hence the factor of 1000; with a null client nothing is
     * set.
     */
    private void setTimeout(int timeoutSeconds) {
        if (httpclient != null) {
            HttpConnectionManagerParams params =
                    httpclient.getHttpConnectionManager().getParams();
            params.setConnectionTimeout(timeoutSeconds * 1000);
            httpclient.getHttpConnectionManager().getParams().setSoTimeout(timeoutSeconds * 1000);
        }
    }
    
    private void createHttpClient(){
        httpclient = new HttpClient();
    	setTimeout(DEFAULT_HTTP_TIMEOUT);
    }
    
	/**
	 * Starts the email path with a new client and cleared fields, prefills the given address, and
	 * then enables or dims Reset to match it.
	 */
	public void show(String email) {
		host.setCurrentView(this);
		createHttpClient();
		
		resetValues();
		etEmail.setText(email);
		checkButtonState();
		
	}
	
	/**
	 * Starts the link path. The RFP URL keeps the link's scheme and host and adds a colon and port
	 * only when getPort is not -1. A link on port 8443 gives scheme, "://", host, ":8443", then
	 * "/pwd-change/resetPassword". Query values missing from the link are stored as null.
	 */
	public void showReset(ResetType type, Uri data) {
		host.setCurrentView(this);
		resetType = type;
		parameters = new HashMap<>();
		String protocol = data.getScheme();
		String authorityUrl = data.getHost();
		int port = data.getPort();
		
		if(resetType == ResetType.TFBO){
			String token = data.getQueryParameter("pwrt");
			parameters.put("token", token);
		} else if(resetType == ResetType.RFP){
			String email = data.getQueryParameter("email");
			String lang = data.getQueryParameter("lang");
			String cid = data.getQueryParameter("cid");
			parameters.put("src", "inapp");
			parameters.put("cn", "ThinkTrader");
			parameters.put("email", email);
			parameters.put("lang", lang);
			parameters.put("cid", cid);
			
			String authUrl = (port != -1) 
					? Localizer.formatInvariant("%s%s", Localizer.formatInvariant("%s://%s:%d", protocol, authorityUrl, port), "/pwd-change/resetPassword")
					: Localizer.formatInvariant("%s%s", Localizer.formatInvariant("%s://%s", protocol, authorityUrl), "/pwd-change/resetPassword");
			rfpResetUrl = authUrl;
		}
		
		createHttpClient();
		
		resetValues();
		checkButtonState();
		showResetStep();
	}
	
	
	public void setBackButtonClickListener(BackButtonClickedActionListener listener){
		this.backButtonListener = listener;
	}

	/**
	 * From the notice panel, back returns to email entry and consumes the press. From any other
	 * panel it defers to the listener, returning false when none is set so the host handles it.
	 */
	@Override
	public boolean backButtonAction(){
		
		if(confirmationPanel.getVisibility() == View.VISIBLE){
			showDataStep();
			return true;
		}else {
			if(backButtonListener != null){
				backButtonListener.onClick();
				return true;
			}else{
				return false;
			}
		}
	}
	
	/**
	 * Dims Reset to 30% alpha and disables it while the email is empty; runs on every email edit
	 * and on show.
	 */
	private void checkButtonState() {
		Editable emailEdit = etEmail.getText();
		if (TextWatcherAdapter.isEmpty(emailEdit)) {
			btnReset.setAlpha(0.3f);
			btnReset.setEnabled(false);
		} else {
			btnReset.setAlpha(1.0f);
			btnReset.setEnabled(true);
		}
	}
	
	/**
	 * Bolds the first occurrence of the address and makes the first occurrence of the wrong-email
	 * text tappable, returning to email entry through backButtonAction. LinkMovementMethod is what
	 * lets the clickable span receive taps.
	 */
	private void formatEmailConfirmationMessage(String message, String emailAddress, String wrongMail){
		
		Spannable spann = Spannable.Factory.getInstance().newSpannable(message);
        int start = message.indexOf(emailAddress);
        int length = emailAddress.length();
        int start2 = message.indexOf(wrongMail);
        int length2 = wrongMail.length();
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
            	backButtonAction();
            }
        };
        
        spann.setSpan(bold, start, start+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spann.setSpan(clickSpan, start2, start2+length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        tvConfirmation.setText(spann);
        tvConfirmation.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Reset validates before submitting, while Send again resubmits without validation. Password
	 * edits and focus loss rerun validatePassword so the rule indicators follow typing, and focus
	 * changes also switch the title colour.
	 */
	private void addListeners(){
		btnReset.setOnClickListener(view -> {
			if(validateData()){
				submitReset();
			}
		});
		
		btnSendAgain.setOnClickListener(view -> {
			submitReset();
		});
		
		TextWatcherAdapter emailTextWather = new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				checkButtonState();
			}
		};
		etEmail.addTextChangedListener(emailTextWather);
		
		tilPassword.getEditText().addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				validatePassword();
			}
		});
		
		tilPassword.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
			if(!hasFocus){
				validatePassword();
				tvPassword.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
			}else{
				tvPassword.setTextColor(StyleRepository.AppTemplate.getComponentColor());
			}
		});
		
		// TFBO results arrive on a TMManager callback and are moved to the UI thread, where the
		// manager is disposed after use. RFP posts on the DataRepository executor and calls
		// checkResponse with true, so success goes to the done panel.
		btnTfboReset.setOnClickListener(view -> {
			if(validatePassword()){
				showWaitPanel();
				if(resetType == ResetType.TFBO){
					TMManager manager = new TMManager(EndPoint.getEndPoint());
					manager.resetPasswordAsync(tilPassword.getEditText().getText().toString(), parameters.get("token"), (RequestStatus<Void> status) -> {
						host.runOnUiThread(() -> {
							if(status.isOk()){
								showDoneStep();
							}else{
								host.showInfoDialog(Localizer.getValue("WARNING", "Warning"),
										Localizer.getValue("EXPIRED_PASSWORD_RESET_LINK", "Expired Password Reset Link"), null);
							}
							hideWaitPanel();
							manager.dispose();
						});
					});
				}else if(resetType == ResetType.RFP){ 
					DataRepository.getExecutor().submit(() -> {
						final String resp = doSendRFPPOST(rfpResetUrl);
						host.runOnUiThread(() -> {
							checkResponse(resp, true);
							btnReset.setEnabled(true);
							btnSendAgain.setEnabled(true);
							hideWaitPanel();
						});
					});
				}
			}
		});
		
		btnLogin.setOnClickListener(view -> {
			LoginView loginView = new LoginView(host, null);
			loginView.show(tilPassword.getEditText().getText().toString());
		});
	}
	
	/**
	 * Same request setup and error mapping as doSendPOST, but the form body is the stored link
	 * parameters plus the password sent twice, as pass and confpass.
	 */
	private String doSendRFPPOST(final String sreq)
    {
        String resp;
        setTimeout(DEFAULT_HTTP_TIMEOUT);

        final PostMethod postmethod = new PostMethod(sreq);
        postmethod.setRequestHeader("User-Agent",
                "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10");
        postmethod.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(2, true));
        postmethod.addRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");		
        postmethod.getParams().setContentCharset("UTF-8");
        // setParameter replaces any earlier value for the same key, whereas the addParameter calls
        // below append new fields.
        Set<Map.Entry<String, String>> paramsSet = parameters.entrySet();
        for (Map.Entry<String, String> e : paramsSet) {
        	postmethod.setParameter(e.getKey(), e.getValue());
        }
        
		String password = tilPassword.getEditText().getText().toString();
        postmethod.addParameter("pass", password);
        postmethod.addParameter("confpass", password);

        try
        {
            final int statusCode = httpclient.executeMethod(postmethod);
            if (statusCode == 200)
                resp = postmethod.getResponseBodyAsString();
            else
                resp = "error\nreason\tUnable to connect to server status[" + statusCode + "]";
        }
        catch (final SSLException e)
        {
        	resp = "error\nreason\tUnable to reach server (ssl error)";
        }
        catch (final IOException e)
        {
            resp = "error\nreason\tIOException";
        }
        catch (final IllegalStateException e)
        {
            resp = "error\nreason\tConnection is closed by client device";
        }
        return resp;
    }

	@Override
    public LayoutAction getLayoutAction() {
        return LayoutAction.None;
    }
}

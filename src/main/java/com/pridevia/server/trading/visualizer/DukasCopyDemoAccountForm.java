/*
 * Registers a demo trading account by driving the broker's web form over commons-httpclient.
 * submitForm first fetches the registration page, then POSTs the user's details together with
 * fixed referral fields. A 302 redirect is followed and the resulting page is searched for an
 * account ID, while any other status has its body scanned for an inline error message. The outcome
 * goes into a RegResult carrying either a success text or a fallback error text. The request
 * currently running is published in a volatile field so that abort, called from another thread,
 * can cancel it, and checkAborted turns a thread interrupt into an InterruptedIOException after
 * each request.
 */
package com.pridevia.server.trading.visualizer;

import com.pridevia.androidlog.Logger;
import com.pridevia.util.CountryHelper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class DukasCopyDemoAccountForm {

	// on-line demo account home page.
	final String dukasDemoAccountPage;
	/**
	 * Holds the address used for both the initial GET and the POST in submitForm.
	 */
	final String targetURL;
	/**
	 * One client is reused for the initial GET, the POST and the redirect GET, so state kept by
	 * the client, such as cookies, carries across them.
	 */
	private HttpClient httpclient;
	/**
	 * Set just before each request and cleared in a finally block, so abort sees either the
	 * request in flight or null; volatile makes each write visible to the aborting thread.
	 */
	private volatile HttpMethodBase httpMethod;
	/**
	 * Socket read timeout for the POST, in milliseconds.
	 */
	int regTimeout;
	
	public DukasCopyDemoAccountForm(int regTimeout){
		this.httpclient = new HttpClient();
		
		// Clamped to at least 2000 ms, so 500, 0 or a negative value all become 2000, which makes
		// the >= 0 test before setSoTimeout pass.
		this.regTimeout = Math.max(2000, regTimeout);		
		this.dukasDemoAccountPage = "https://demo-login.dukascopy.com/fo/register/demo/?ibref=269&ref=&referer=269&cc_email=registrations@mail.example";
		this.targetURL = "https://demo-login.dukascopy.com/fo/register/demo/?ibref=269&ref=&referer=269&cc_email=registrations@mail.example";
	}
	
	public RegResult submitForm(UserAccountData dataObj){
		// Casts to DukasCopyUserAccountData, so any other UserAccountData subclass throws
		// ClassCastException.
		return submitForm(targetURL, (DukasCopyUserAccountData) dataObj);	
	}
	
	private RegResult submitForm(String targetURL, DukasCopyUserAccountData dataObj){
		// Takes the default zone's current UTC offset, daylight saving included, and converts
		// milliseconds to seconds; for example, UTC+05:30 gives 19800.
		long secondsCount = TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
		// Integer division truncates toward zero, so 19800 s gives 5 and the half hour is lost,
		// while UTC-03:30 (-12600 s) gives -3.
		long offsHours = secondsCount / 3600;
		
		// Starts as a failure; only the redirect path can set ok to true.
		RegResult res = new RegResult(dataObj.brokerName, false);
		PostMethod post = new PostMethod(targetURL);
		try{
			// A non-200 status here is ignored, but an I/O error skips the POST and goes to the
			// catch below.
			sendInitialRequest(targetURL);
		
			post.setRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10");
			
			// add custom retry handler
			post.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(2, true));
			
			// specify the parameters we need to pass to the server in order to get a response
			post.getParams().setContentCharset("UTF-8");
			post.setParameter("cc_email", "registrations@mail.example");
			post.setParameter("ref", "http://www.dukascopy.com/plugins/ib_login/?REFERER_ID=269&referer=269&cc_email=registrations@mail.example");
			post.setParameter("ibref", "269");
			post.setParameter("referer", "269");
			post.setParameter("TIMEZONE", String.valueOf(offsHours));
			post.setParameter("CONTACTED", "1");
			post.setParameter("FORM_SUBMIT", "1");
			post.setParameter("FIRST_NAME", dataObj.firstName);
			post.setParameter("LAST_NAME",  dataObj.lastName);
			post.setParameter("EMAIL", dataObj.email);		
			// Rewrites dataObj.country in place, so the caller's object keeps the ISO3 code
			// afterwards; a key missing from the map is posted unchanged.
			convertToDukasCountryISO3code(dataObj);
			post.setParameter("COUNTRY", dataObj.country);			
			post.setParameter("PHONE", dataObj.phone);
			post.setParameter("KIND_ACC", "6");
			post.setParameter("LANG", "en");
			post.setParameter("CURRENCY", dataObj.acctCurrency);
			post.setParameter("BALANCE", dataObj.acctAmount);
						
			if(regTimeout >= 0){
				post.getParams().setSoTimeout(regTimeout);
			}
			
			int statusCode = -1;
			// Published before executing, so a concurrent abort can cancel this POST.
			httpMethod = post;
			try{
				// Execute the POST method
				statusCode = httpclient.executeMethod(post);
				// abort does not interrupt the thread, so this fires only if the calling thread
				// was interrupted; the InterruptedIOException is handled by the outer IOException
				// catch.
				checkAborted();
			}finally{
				httpMethod = null;
			}
			
			if(Logger.isActive()){
				Logger.write(Logger.Condition.INFO, "Dukascopy", "Dukascopy Demo On-Line Form response status code: " + statusCode);
			}
			
			if(statusCode == HttpStatus.SC_MOVED_TEMPORARILY){
				// the server redirects to a page with the registration outcome;
				// fetch it and check whether it reports an account ID.
				String redirLocVal = post.getResponseHeader("Location").getValue();
				// The Location value is treated as a host-relative path and prefixed with the
				// fixed scheme and host.
				redirLocVal ="https://demo-login.dukascopy.com" + redirLocVal;
				
				// A non-200 reply here leaves ok false and errorPage null, so the generic message
				// is built below.
				GetMethod get = new GetMethod(redirLocVal);
				httpMethod = get;
				try{
					// Execute the GET method
					statusCode = httpclient.executeMethod(get);
					checkAborted();
					
					if(HttpStatus.SC_OK == statusCode){
						String resp = get.getResponseBodyAsString();
						// Success depends only on the literal text appearing in the page; on a
						// miss, the whole page is kept so the caller can show it.
						res.ok = resp.contains("YOUR ACCOUNT ID");
						if(!res.ok){
							res.errorPage = resp;
						}
					}
				}finally{
					httpMethod = null;	
				}				
			} else {
				// any other status code denotes an error.
				// We will try to parse the response body
				// looking for a possibly "bad input parameter" error.
				res.ok = false;
				String resp = post.getResponseBodyAsString();
				
				final String searchToken = "<b class=\"error\">";
				// Extracts the text between the first error tag and the next </b>, so '<b
				// class="error">Bad email</b>' yields 'Bad email'; if either tag is missing,
				// brokerError stays null.
				int tagStart = resp.indexOf(searchToken);
				if(tagStart != -1){
					int tagEnd = resp.indexOf("</b>", tagStart);
					if(tagEnd != -1){
						res.brokerError = resp.substring(tagStart + searchToken.length(), tagEnd);
					}
				}
			}
		}catch(IOException e){
			if(Logger.isActive()){
				Logger.write(Logger.Condition.WARN, "Dukascopy", "Error requesting requesting trading account from Dukascopy", e);
			}
			// Covers network failures, exhausted retries and the interrupt from checkAborted;
			// errorPage stays null, so the generic text is used.
			res.ok = false;
		}finally{
			// Release the connection.
			post.releaseConnection();
		}
		
		// A broker page already stored in errorPage takes precedence over the generic text.
		if(!res.ok){
			if(res.errorPage == null){
				res.errorPage = buildStandardErrorMessage(res);
			}
		} else{
			res.okMessage = buildMessageWhenDone();
		}
		
		return res;
	}

	/**
	 * Builds the fallback text, inserting the broker's own error only when the failed POST's body
	 * contained one.
	 */
	private String buildStandardErrorMessage(RegResult res){
		StringBuilder sb = new StringBuilder();
		
		sb.append("There was an error requesting new Demo account from Dukascopy.\n");
		if(res.brokerError != null){
			sb.append("Broker error message:\n")
			  .append(res.brokerError)
			  .append("\n\n");
		}
		
		sb.append("If you want to register manually on Dukascopy website please tap \"Register Manually\" button.\n\n")
		  .append("When your demo account is ready, you should receive an email from Dukascopy containing your account details.")
		  .append(" Then enter your account's Username and Password you should find in that email.");
		
		return sb.toString();
	}
	
	private String buildMessageWhenDone(){
		StringBuilder sb = new StringBuilder();
		sb.append("Your Dukascopy Demo account should be created.\n")
		  .append("Please, check your email's Inbox for a message containing your account details.\n")
		  .append("Then enter the Username and Password you will find in that message.");
		
		return sb.toString();
	}
	
	private boolean parseCCMail(String resp, String ref) {
		return resp.indexOf(ref) != -1;
	}
	
	private void convertToDukasCountryISO3code(UserAccountData dataObj){
		Map<String, CountryHelper.Country> countries = CountryHelper.getAllCountries();
		
		CountryHelper.Country c = countries.get(dataObj.country);
		if(c != null){
			dataObj.country = c.getIso3Code();
		}
	}

	/**
	 * Primes the client with a GET of the form page; the body is read only to drain the response,
	 * and the connection is released in every case.
	 */
	private void sendInitialRequest(String targetURL) throws IOException{
		GetMethod get = new GetMethod(targetURL);
		httpMethod = get;
		try{
			int statusCode = httpclient.executeMethod(get);
			checkAborted();
			if(HttpStatus.SC_OK == statusCode){
				// consume the response body
				get.getResponseBodyAsString();
				if(Logger.isActive()){
					Logger.write(Logger.Condition.WARN, "DukasCoppy", "Initial request sent");
				}
			}
		}finally{
			httpMethod = null;	
			get.releaseConnection();
		}	
	}

	/**
	 * Called from another thread: reading the volatile field once into a local means a concurrent
	 * reset to null cannot slip between the check and the call. With no request in flight, it does
	 * nothing.
	 */
	public void abort(){
		HttpMethodBase m = httpMethod;
		if(m != null){
			m.abort();
		}
	}
	
	/**
	 * isInterrupted does not clear the flag, so the thread stays marked as interrupted after the
	 * exception.
	 */
	private void checkAborted() throws InterruptedIOException{
		if(Thread.currentThread().isInterrupted()){
			throw new InterruptedIOException("Aborted");
		}
	}
}

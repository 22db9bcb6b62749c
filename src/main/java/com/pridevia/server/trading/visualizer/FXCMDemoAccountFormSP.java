/*
 * Registers a demo account through the broker's registration form in up to three HTTP steps on one
 * HttpClient. The steps are a GET of the form URL whose query depends on the broker, a POST of the
 * form fields, and, when the POST answers 302 with the expected path, a GET whose HTML holds the
 * login and password. Because the client is shared, state kept by the first GET, such as cookies,
 * accompanies the later requests. Each in-flight request is published in the volatile httpMethod
 * so abort() can cancel whichever step is running. Input comes from UserAccountData, and output is
 * a broker-tagged RegResult.
 */
package com.pridevia.server.trading.visualizer;

import com.pridevia.androidlog.Logger;
import com.pridevia.androidlog.Logger.Condition;
import com.pridevia.server.trading.BrokerName;
import com.pridevia.util.CountryHelper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class FXCMDemoAccountFormSP
{
	private HttpClient httpclient = new HttpClient();
	int regTimeout; 
	
	private static final String FORM_URL = "https://fxdr4.fxcorporate.com/tr-demo/form/register-form";
	
	public FXCMDemoAccountFormSP(int regTimeout)
	{
		this.regTimeout = Math.max(2000, regTimeout);
	}
	
	public RegResult submitForm(UserAccountData dataObj)
	{
        String formURL = FORM_URL;
        // FXCM_LLC gets the first query value; every other broker, including null, gets the
        // second.
        if(dataObj.brokerName == BrokerName.FXCM_LLC)
            formURL += "?rb=FXCM";
        else
            formURL += "?rb=FXCMUK";
		
		return submitForm(formURL, dataObj);
	}
	
	private volatile HttpMethodBase httpMethod;
	
	private RegResult submitForm(String targetURL, UserAccountData dataObj)
	{
		// The result starts as a failure and is only switched to ok by extractAcountInfo.
		RegResult res = new RegResult(dataObj.brokerName, false);
		try
		{
			sendInitialRequest(targetURL);
		}catch (IOException e)
		{
			// If the initial GET fails, the POST is never sent.
			Logger.write(Condition.WARN, "FXCM Registration", "Error requesting trading account from FXCM", e);
			res.errorPage = String.format("Error requesting trading account from FXCM (error = %s)", e.getMessage());
			res.ok = false;	
			return res;
		}
		
		
		// The POST goes to the bare form URL, without the broker query used by the initial GET.
		PostMethod post = new PostMethod(FORM_URL);

		
		try
		{
			post.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
					new DefaultHttpMethodRetryHandler(2, true));
			post.getParams().setContentCharset("UTF-8");

			post.setParameter("coReg", "");   
			post.setParameter("elqSiteID", "202");

			// The broker picks the form name, IBNAME and DB values as a group.
			if(dataObj.brokerName == BrokerName.FXCM_LLC)
			{
				post.setParameter("elqFormName", "FXCM");
				post.setParameter("IBNAME", "FXCM");
				post.setParameter("DB", "PREMIUMDEMO");
			}
			else
			{
				post.setParameter("elqFormName", "FXCMUK");
				post.setParameter("IBNAME", "FXCMUK");
				post.setParameter("DB", "U100D5");
			}
			
			post.setParameter("demo.firstname", dataObj.firstName);
			post.setParameter("demo.lastname", dataObj.lastName);
			post.setParameter("demo.residental_address", "");
			post.setParameter("demo.city", "");
			post.setParameter("demo.state_province", "");
			post.setParameter("demo.zip_postal_code", "");
			// The user's country key is looked up in CountryHelper, and its display name is
			// matched case-insensitively against FXCMCountries values; the matching key is sent.
			// An unknown key or an unmatched name leaves the default, and a "singapore" match is
			// also replaced by it.
			String country = "united_states";
			Map<String, CountryHelper.Country> countries = CountryHelper.getAllCountries();
			CountryHelper.Country c = countries.get(dataObj.country);
			if(c != null)
			{
				String name = c.getDisplayName();
				FXCMCountries x = new FXCMCountries();
				for(Map.Entry<String, String> e : x.map.entrySet())
					if(e.getValue().equalsIgnoreCase(name))
					{
						country = e.getKey();
						break;
					}
			}
			if("singapore".equalsIgnoreCase(country))
				country = "united_states";
			post.setParameter("demo.country", country.toLowerCase());
			post.setParameter("demo.email_address", dataObj.email);
			post.setParameter("demo.phone", dataObj.phone);
			post.setParameter("demo.email_me_training_material", "");

			// Only the POST gets this read timeout; both GETs use the client's defaults.
			if(regTimeout >= 0)
				post.getParams().setSoTimeout(regTimeout);
			
			int statusCode;
			
			// Published before the try block so abort() can reach the POST; cleared in finally
			// whether or not it succeeds.
			httpMethod = post;
			try
			{
				//Execute the POST method
				if(Thread.currentThread().isInterrupted())
					throw new InterruptedIOException("Aborted");
				statusCode = httpclient.executeMethod(post);
				
			}finally
			{
				httpMethod = null;
			}
			
			Logger.write(Condition.WARN, "FXCM Registration", "FXCM Demo On-Line Form response status code: " + statusCode);
			
			// Only a 302 leads on to the account page. Any other status, such as 200, fails with
			// the code in errorPage.
			if (302 == statusCode){

				String path = post.getPath();

				// Continues only when the POST's path is the tail of FORM_URL; otherwise the path
				// is reported in errorPage.
				if(FORM_URL.endsWith(path))
				{
					GetMethod get = new GetMethod(FORM_URL);
					httpMethod = get;
					try
					{
						statusCode = httpclient.executeMethod(get);
						// Turns an interrupt during the GET into an IOException, which the outer
						// catch handles.
						checkAborted();
						// A non-200 here leaves res failed with errorPage still null.
						if (200 == statusCode)
						{
							String data = get.getResponseBodyAsString();
							Logger.write(Condition.WARN, "FXCM Registration", "Redirect followed");

							extractAcountInfo(res, data);

							if(!res.ok)
							{
								// This replaces any message extractAcountInfo set.
								res.ok = false;
								res.errorPage = "Error requesting trading account from FXCM (reading 302)";
							}
						}

					} finally
					{
						httpMethod = null;
						get.releaseConnection();
					}
				}
				else
				{
					res.ok = false;
					res.errorPage = String.format("Error requesting trading account from FXCM (path: %s)", path);					
				}
			}
			else
			{
				res.ok = false;
				res.errorPage = String.format("Error requesting trading account from FXCM (status code = %s)", statusCode);				
			}
		}catch(IOException e)
		{
			Logger.write(Condition.WARN, "FXCM Registration", "Error requesting requesting trading account from FXCM", e);
			res.ok = false;
			res.errorPage = String.format("Error requesting trading account from FXCM. Message: %s", e.getMessage());
			return res;
		}finally
		{
			post.releaseConnection();
		}
		return res;
	}

	/**
	 * Scans from the first "User ID". The login is the text inside the login span after that
	 * point, and the password span is searched only after the login's closing tag. ok is set only
	 * when both are found. A missing "User ID" sets a generic error, while other misses leave
	 * errorPage unchanged.
	 */
	private void extractAcountInfo(RegResult res, String data)
	{
		int start = data.indexOf("User ID");
		if(start == -1)
		{
			res.ok = false;
			res.errorPage = "Error requesting trading account from the broker";
			return;
		}
			
		String textUserID = "<span id=\"demo_login_value\">";
		int p = data.indexOf(textUserID, start);
		if(p != -1)
		{
			int p1 = data.indexOf("</span>", p + textUserID.length());
			if(p1 != -1)
			{
				res.userID = data.substring(p + textUserID.length(), p1);

				String textPass = "<span id=\"demo_password_value\">";
				p = data.indexOf(textPass, p1);
				if(p != -1)
				{
					p1 = data.indexOf("</span>", p);
					if(p1 != -1)
					{
						res
								.pass = data.substring(p + textPass.length(), p1);
						res
								.ok = true;
					}
				}
			}
		}
	}

	/**
	 * The body is read and discarded on 200. Any other status is not treated as an error, and
	 * registration continues with the POST.
	 */
	private void sendInitialRequest(String taurl) throws IOException
	{
		GetMethod get = new GetMethod(taurl);
		httpMethod = get;
		try
		{
			int gstatusCode = httpclient.executeMethod(get);
			checkAborted();
			if (200 == gstatusCode)
			{
				get.getResponseBodyAsString();
				if(Logger.isActive())
					Logger.write(Condition.DEBUG, "FXCM Registration", "Initial request sent");
			}
		} finally
		{
			httpMethod = null;
			get.releaseConnection();
		}
	}
	public void abort()
	{
		// A local copy keeps the null check and the abort call on the same method, even if another
		// thread clears the field meanwhile.
		HttpMethodBase m = httpMethod;
		if(m != null)
			m.abort();
	}
	private void checkAborted() throws InterruptedIOException
	{
		// isInterrupted() leaves the interrupt flag set, so later checks on the same thread fail
		// too.
		if(Thread.currentThread().isInterrupted())
			throw new InterruptedIOException("Aborted");
	}
}

/*
 * Registers a demo trading account with the broker's web form over HTTPS using Commons HttpClient,
 * then scrapes the returned HTML for the new user ID and password. The public submitForm overload
 * supplies the form URL and delegates to the URL-taking overload. That overload builds a POST from
 * fixed introducing-broker fields plus the caller's personal data, executes it, and on a 302
 * recurses with the Location header as the new URL. While a request runs it sits in a volatile
 * field, so abort() from another thread can cancel it. Outcomes are returned in the nested
 * RegResult.
 */
package com.pridevia.server.trading.visualizer;

import com.pridevia.androidlog.Logger;
import com.pridevia.androidlog.Logger.Condition;

import java.io.IOException;
import java.io.InterruptedIOException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class FXCMDemoAccountForm
{
	/**
	 * One client per instance, so every request, including re-posts after a redirect, shares the
	 * same connection manager and HTTP state.
	 */
	private HttpClient httpclient = new HttpClient();
	int regTimeout; 
	
	public FXCMDemoAccountForm(int regTimeout)
	{
		//setting gateway host and port
		httpclient.getHostConfiguration().setHost("", 443, "https");
		// The timeout is floored at 2000 ms: 500 becomes 2000 and 5000 stays 5000. It is later
		// used as the socket read timeout.
		this.regTimeout = Math.max(2000, regTimeout);
	}
	
	public RegResult submitForm(String FirstName, String LastName, String Country, String Email, String Phone)
	{
		//form post url
		String targetURL = "https://secure2.fxcorporate.com/fxtr/demo/confirmation.jsp";
		
		return submitForm(targetURL, FirstName, LastName, Country, Email, Phone);
	}
	
	/**
	 * This field is non-null only while executeMethod runs; the finally block clears it, so
	 * abort() does nothing outside that window.
	 */
	private volatile PostMethod postMethod;
	
	public RegResult submitForm(String targetURL, String FirstName, String LastName, String Country, String Email, String Phone)
	{
		RegResult res = new RegResult(false);
		
		PostMethod post = new PostMethod(targetURL);
		try
		{
			post.setRequestHeader("Referer", "http://company.example");
			// The library's default handler retries up to 2 times, even after the request body was
			// already sent.
			post.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, 
					new DefaultHttpMethodRetryHandler(2, true));
			post.getParams().setContentCharset("UTF-8");
			
			//form parameters
			post.setParameter("IBFULLNAME", "Example Company, Ltd");
			post.setParameter("IBADDRESS", "none");
			post.setParameter("IBPHONE", "Tel +000-0-000-0000");
			post.setParameter("IBFAX", "none");
			post.setParameter("IBEMAIL", "helpdesk@company.example");
			post.setParameter("IBSITE", "www.company.example");
			post.setParameter("ISIB", "true");
			post.setParameter("showtm", "true");
			
			post.setParameter("DB", "MINIDEMO");
			post.setParameter("lc", "en");
			post.setParameter("PO", "FXCMUK");
			post.setParameter("cc", "US");
			post.setParameter("IBNAME", "EXAMPLE_UK");
			post.setParameter("typeDB", "mail");
			post.setParameter("FROM", "sales@fxcorporate.com");
			post.setParameter("LETTERFILE", "");
			
			post.setParameter("CONFIRMPAGE", "/demo/confirmation.jsp");
			post.setParameter("ERRORPAGE", "/fxtr/demo/error.jsp");
			post.setParameter("cp", "windows-1252");
			post.setParameter("header", "");
			post.setParameter("css_path", "/fxtr/css/en_US_FXCMUK/");
			post.setParameter("image_path", "/fxtr/images/en_US_FXCM_IB/demo/");
			post.setParameter("misc", "\"");
		    post.setParameter("elqSiteID", "202");
			post.setParameter("elqFormName", "EXAMPLE_UK");
			
			post.setParameter("FNAME", FirstName);
			post.setParameter("LNAME", LastName);
			post.setParameter("COUNTRY", Country);
			post.setParameter("EMAIL", Email);
			post.setParameter("PHONE", Phone);
			post.setParameter("ADDRESS", "");
			post.setParameter("CITY", "");
			post.setParameter("STATE", "");
			post.setParameter("ZIP", "");

			if(regTimeout >= 0)
				post.getParams().setSoTimeout(regTimeout);
			try
			{
				postMethod = post;
				
				//Execute the POST method
				int statusCode;
				try
				{
					// An already-interrupted thread fails fast. The InterruptedIOException is
					// caught below like any other IOException and turned into an error page.
					if(Thread.currentThread().isInterrupted())
						throw new InterruptedIOException("Aborted");
					statusCode = httpclient.executeMethod(post);
				}
				finally
				{
					postMethod = null;
				}

				if(Logger.isActive())
					Logger.write(Condition.INFO, "submitForm", "FXCM Demo On-Line Form response status code: " + statusCode);
				// Any status other than 302 is parsed as a result page. If the body lacks "User
				// ID", it counts as failure and the whole body becomes errorPage.
				if (statusCode != 302)
				{
					String postResp = post.getResponseBodyAsString();
					if(!postResp.contains("User ID"))
					{
						res.ok = false;
						res.errorPage = postResp;
						return res;
					}
					// The user ID is the text between the next <nobr> and </nobr> after this
					// table-cell marker.
					String textUserID = "<nobr>User ID</nobr></td><td width=\"99%\">&nbsp;</td><td class=\"Verdana_12B style1\">";
					int p = postResp.indexOf(textUserID);
					if(p != -1)
					{
						int p1 = postResp.indexOf("<nobr>", p + textUserID.length());
						int p2 = postResp.indexOf("</nobr>", p1);
						if(p1 != -1 && p2 != -1)
						{
							res.userID = postResp.substring(p1 + "<nobr>".length(), p2);

							// This marker already ends with <nobr>, so the password runs from just
							// after it to the next </nobr>. ok becomes true only when both values
							// are found.
							String textPass = "<nobr>Password</nobr></td><td width=\"99%\">&nbsp;</td><td class=\"Verdana_12B style1\"><nobr>";
							p = postResp.indexOf(textPass);
							int p3 = postResp.indexOf("</nobr>", p + + textPass.length());
							if(p3 != -1)
							{
								res.pass = postResp.substring(p + textPass.length(), p3);
								res
										.ok = true;
							}
						}
					}
					// If the markers aren't matched, res still has ok false and errorPage null.
					return res;
				}
				else
				{
					Header salutation = post.getResponseHeader("Location");
					String redirLocVal = salutation.getValue();

                    if(Logger.isActive())
					    Logger.write(Condition.INFO, "submitForm", "FXCM Demo On-Line Form 302 response location: " + redirLocVal);
                    // The same personal data is re-posted to the redirect target. The recursive
                    // call's result replaces res, and the finally block still releases this POST's
                    // connection.
                    res = submitForm(redirLocVal, FirstName, LastName, Country, Email, Phone);
				}
			}catch(IOException e)
			{
	            if(Logger.isActive())
	                Logger.write(Condition.WARN, "submitForm", "Error requesting requesting trading account from FXCM", e);
	            // errorPage is a minimal HTML page that carries the exception message.
	            res.errorPage = String.format("<html><body>Error requesting new Demo account from FXCM<p>%s</p></body></html>", e.getMessage());
				return res;
			}
		}finally
		{
	        // Release current connection to the connection pool once you are done
	        post.releaseConnection();
		}
		
       return res;
	}
	
	public void abort()
	{
		// Copying the volatile field into a local keeps the null check and the abort call on the
		// same method object.
		PostMethod m = postMethod;
		if(m != null)
			m.abort();
	}
	
	/**
	 * ok is set to true only after both userID and pass were extracted.
	 */
	public static class RegResult
	{
		public RegResult(boolean ok)
		{
			this.ok = ok;
		}
		public String userID;
		public String pass;
		public String errorPage;
		public boolean ok;
	}
}

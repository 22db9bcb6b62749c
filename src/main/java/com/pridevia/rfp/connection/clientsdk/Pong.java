/*
 * Carries a single response string; the field is package-private, so classes in this package can
 * set it directly.
 */
package com.pridevia.rfp.connection.clientsdk;

public class Pong extends DataObject
{

	private static final long serialVersionUID = -6828263096126602791L;

	String response;

	public String getResponse()
	{
		return response;
	}

	public void setResponse(String response)
	{
		assertConfigurable();
		this.response = response;
	}

}

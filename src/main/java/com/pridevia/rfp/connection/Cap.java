/*
 * A key/value pair whose key and value can be set only until finishConfig is called. After that,
 * either setter throws IllegalStateException.
 */
package com.pridevia.rfp.connection;

import com.pridevia.mng.PropertyPair;

public class Cap extends PropertyPair
{
	private boolean finishConfig;
	
	public Cap()
	{

	}

	public Cap(String key, String value)
	{
		this();
		this.setKey(key);
		this.setValue(value);
	}

	public void setKey(String value)
	{
		this.assertConfigurable();
		// Throws NullPointerException on a null key before the superclass sees it.
		value.getClass();
		super.setKey( value );
	}

	public void setValue(String value)
	{
		this.assertConfigurable();
		super.setValue( value );
	}
	
	private void assertConfigurable() 
	{
		if ( this.finishConfig ) throw new IllegalStateException(); 
	}
	
	public void finishConfig() {
		this.finishConfig = true;
	}
}

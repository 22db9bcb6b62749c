/*
 * Holds a single string constant for the C2D_MESSAGE permission, nested under a permission class.
 */
package com.pridevia.server.alarms;

public final class Manifest
{
	public final static class permission 
	{
		public final static String C2D_MESSAGE = "com.pridevia.tradeinterceptormobile.permission.C2D_MESSAGE";
	}
}

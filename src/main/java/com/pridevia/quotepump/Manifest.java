/*
 * Holds the application's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.pridevia.quotepump;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.pridevia.tradeinterceptormobile.permission.C2D_MESSAGE";
	}
}

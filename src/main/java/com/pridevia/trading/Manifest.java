package com.pridevia.trading;

/**
 * Final holder of a string constant; nothing here is computed.
 */
public final class Manifest {

	public static final class permission {
		/**
		 * Permission for cloud to device messaging.
		 */
		public static final String C2D_MESSAGE = "com.pridevia.tradeinterceptormobile.permission.C2D_MESSAGE";
	}
}

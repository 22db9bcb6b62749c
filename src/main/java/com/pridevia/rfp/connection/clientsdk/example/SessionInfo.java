/*
 * Holds a session's host, user name and password, fixed and checked for null at construction, plus
 * options that SessionExample reads, each starting from a DEF_ constant and changeable afterwards.
 */
package com.pridevia.rfp.connection.clientsdk.example;

	public class SessionInfo
	{
		static final String DEF_CURR_PAIR = "EUR/USD";
		static final int DEF_TS_CODE = 1;
		static final String DEF_FEED_ID = "FXCM.1.0";
		static final boolean DEF_DEBUG = false;
		static final boolean DEF_SUB_RT = true;
		static final boolean DEF_SUB_HS = true;
		static final int DEF_HS_RECS = 200;
		
		public final String userName, password, host;
		public boolean debug = DEF_DEBUG;
		public String feedID = DEF_FEED_ID;
		public String currPair = DEF_CURR_PAIR; // e.g. "EUR/USD" or "EUR/USD,GBP/USD"
		public boolean subRT = DEF_SUB_RT;
		public boolean subHS = DEF_SUB_HS;
		int tsCode = DEF_TS_CODE;
		public int histRecs = DEF_HS_RECS;
		
		private String[] codes = null;

		/**
		 * Constructor sets host, userName and password.
		 * @throws NullPointerException If any argument is null
		 */
		public SessionInfo(String host, String userName, String password)
		{
			if( host == null )
				throw new NullPointerException( "Null \"host\" param" );
			if( userName == null )
				throw new NullPointerException( "Null \"userName\" param" );
			if( password == null )
				throw new NullPointerException( "Null \"password\" param" );
			this.host = host;
			this.userName = userName;
			this.password = password;
		}
		
		/**
		 * Splits currPair on commas on the first call and caches the array, so later changes to
		 * currPair are not seen. "EUR/USD,GBP/USD" gives ["EUR/USD", "GBP/USD"], and spaces are
		 * kept as they are.
		 */
		String[] getCodes()
		{
			if( codes == null )
				codes = currPair.split( "," );
			return codes;
		}
	}

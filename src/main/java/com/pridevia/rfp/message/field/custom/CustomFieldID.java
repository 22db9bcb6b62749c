/*
 * Collects the numeric tags of the custom message fields, 5000 to 5011, as constants; the only
 * constructor is private, so the class cannot be instantiated.
 */
package com.pridevia.rfp.message.field.custom;

public final class CustomFieldID {
	
    public static final int FID_FEED_ID = 5000;
	public static final int FID_TIMING_INTERVAL = 5001;
	public static final int FID_CONTINUOUS_FLAG = 5002;
	public static final int FID_START_DATE = 5003;
	public static final int FID_START_TIME = 5004;
	public static final int FID_END_DATE = 5005;
	public static final int FID_END_TIME = 5006;
	public static final int FID_NO_SNAPSHOTS = 5007;
	public static final int FID_MD_ENTRY_TYPESET = 5008;
	
    public static final int FID_VARIANT = 5011;
    
    /**
     * The feed tag as text, "5000", built once when the class loads.
     */
    public static final String FID_FEED_ID_STR = String.valueOf(FID_FEED_ID);

    private CustomFieldID() {
    } 
}

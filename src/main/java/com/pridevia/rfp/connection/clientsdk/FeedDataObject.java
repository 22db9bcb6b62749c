package com.pridevia.rfp.connection.clientsdk;

/**
 * Data structure with feed composite key.
 * The key can be derived by calling getCompositeKey()
 */
public class FeedDataObject extends DataObject {
	
	private static final long serialVersionUID = 3813107487368400968L;
	
	/**
	 * Cached on first use and rebuilt after deserialization. It is not reset by setFeedID or
	 * setCode, so set both before the first getCompositeKey call.
	 */
	private transient String compositeKey;
	
	/**
	 * The feed id.
	 */
	protected String feedID;
	
	/**
	 * Initializes a new instance of FeedDataObject class.
	 *
	 * @param type
	 */
	protected FeedDataObject(final DataObjectType type) {
		super(type);
	}
	
	/**
	 * Initializes a new instance of FeedDataObject
	 */
	protected FeedDataObject(final DataObjectType type, final String feedID, final String code) {
		// Assigns directly, so a "feed:variant" value is not split here.
		this(type);
		
		this.feedID = feedID;
		this.code = code;
	}
	
	public String getFeedID() {
		return feedID;
	}
	
	/**
	 * Sets the feed id.
	 *
	 * @param feedID the new feed id
	 */
	public void setFeedID(final String feedID) {
		assertConfigurable();
		String feed = feedID;
		
		// "F1:X" becomes feedID "F1" and variant "X". With no colon, or a colon at index 0, the
		// whole value is kept and variant is left unchanged.
		final int seperatorIndex = feed.indexOf(':');
		if (seperatorIndex > 0 && seperatorIndex < feed.length()) {
			variant = feed.substring(seperatorIndex + 1);
			feed = feed.substring(0, seperatorIndex);
		}

		this.feedID = feed;		
	}
	
	/**
	 * Sets the code id.
	 *
	 * @param code
	 */
	public void setCode(final String code) {
		assertConfigurable();
		this.code = code;
	}
	
	/**
	 * Gets the code id.
	 *
	 * @return the code id
	 */
	public final String getCode() {
		return code;
	}
	
	protected String code;
	protected String variant;
	
	public String getVariant() {
		return variant;
	}
	
	public String getCompositeKey() {
		if (compositeKey == null) {
			compositeKey = getCompositeKey(feedID, code);
		}
		return compositeKey;
	}	
	
	public static final String getCompositeKey(final String feedID, final String code) {
		final StringBuilder sb = new StringBuilder();
		
		// "F1" and "ABC" give "F1_ABC"; a null part appears as "null".
		sb.append(feedID).append("_").append(code);
		
		return sb.toString();	
	}
	
	public static final String[] fromCompositeKey(final String compositeKey) {
		// Splits at the first underscore, so a feed ID containing an underscore will not
		// round-trip, while the code may contain underscores. Returns null if there is no
		// underscore.
		final int index = compositeKey.indexOf('_');
		if (index != -1) {
			return new String[] { compositeKey.substring(0, index), compositeKey.substring(index + 1) };
		}
		return null;
	}
}

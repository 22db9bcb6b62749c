/*
 * Describes one trading provider with an id, a description, a feed id, a unique name and an
 * optional display name. getDisplayName resolves a readable name through fallbacks, and equality
 * and hashing rest on uniqueName alone, so two providers with the same unique name count as one in
 * sets and maps.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.message.FeedRegister;

public class TradingProviderObj extends DataObject {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String description;
   	private String feedID;
    private String uniqueName;
    private String displayName;

    public TradingProviderObj()
    {
        super(DataObjectType.RESERVED_EXTERNAL);
    }

    public void setId(Long id) {
        assertConfigurable();
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setDescription(String description) {
        assertConfigurable();
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setFeedID(String feedID) {
        assertConfigurable();
        this.feedID = feedID;
    }

    public String getFeedID() {
        return feedID;
    }

    public void setUniqueName(String uniqueName) {
        assertConfigurable();
        this.uniqueName = uniqueName;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    // Falls back to the feed name, then to the unique name
    public String getDisplayName() {
    	// For example, with displayName empty and feedID set, the name comes from
    	// FeedRegister.getFeedName; if that gives null or empty, or feedID is missing, uniqueName
    	// is returned, which may itself be null.
    	String result = displayName;
        if(result == null || result.length()==0) {
        	String feedId = getFeedID();
            if (feedId != null && feedId.length() != 0) {
            	result = FeedRegister.getFeedName(feedId);
            }
        }

        if(result == null || result.length()==0)
        	result=getUniqueName();

        return result;
    }

    public void setDisplayName(String displayName) {
        assertConfigurable();
        this.displayName = displayName;
    }

	@Override
	public boolean equals(Object obj) {
		if(obj == this)
			return true;
		if(obj instanceof TradingProviderObj) {
			// Compares uniqueName only and accepts subclasses through instanceof; a null
			// uniqueName on this object throws NullPointerException.
			return uniqueName.equals(((TradingProviderObj)obj).uniqueName);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing uniqueName alone; changing it through setUniqueName while the
		// object is in a hash-based collection leaves it under the old hash.
		return uniqueName.hashCode();
	}

}

package com.pridevia.rfp.connection.clientsdk;

/**
 * Feed data object holding a source bid and ask as strings. Both setters go through
 * assertConfigurable, so they work only while the object is still being configured.
 */
public class SourceQuote extends FeedDataObject {
	private static final long serialVersionUID = 1L;

	private String sourceBid;

	private String sourceAsk;

	public SourceQuote() {
		super(DataObjectType.SRC_QUOTE);
	}

	public void setSourceBid(String sourceBid) {
		assertConfigurable();
		this.sourceBid = sourceBid;
	}

	public String getSourceBid() {
		return sourceBid;
	}

	public void setSourceAsk(String sourceAsk) {
		assertConfigurable();
		this.sourceAsk = sourceAsk;
	}

	public String getSourceAsk() {
		return sourceAsk;
	}
}

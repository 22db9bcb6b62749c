package com.pridevia.rfp.connection.clientsdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Equity news, for the instruments of a request (reqId) or, with no request id, the global list.
 */
public class EQNews extends DataObject {
	private static final long serialVersionUID = 1L;

	private String reqId;
	private String error;
	private List<News> news = new ArrayList<News>();

	public EQNews() {
		super(DataObjectType.EQ_NEWS);
	}

	public String getReqId() {
		return reqId;
	}

	public void setReqId(String reqId) {
		assertConfigurable();
		this.reqId = reqId;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		assertConfigurable();
		this.error = error;
	}

	public List<News> getNews() {
		return news;
	}

	public void addNews(News item) {
		assertConfigurable();
		news.add(item);
	}

	/**
	 * One article: the instrument it is about (codeId), its priority (LOW, MEDIUM, HIGH), type and a link to the full text.
	 */
	public static class News implements Serializable, INews {
		private static final long serialVersionUID = 1L;

		private String id;
		private String codeId;
		private String title;
		private String content;
		private String timestamp;
		private String priority;
		private String type;
		private String externalLinkUrl;
		private String source;
		private transient MarketItem marketItem;
		private boolean consumed;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
		public String getCodeId() {
			return codeId;
		}

		public void setCodeId(String codeId) {
			this.codeId = codeId;
		}
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
		public String getPriority() {
			return priority;
		}

		public void setPriority(String priority) {
			this.priority = priority;
		}
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
		public String getExternalLinkUrl() {
			return externalLinkUrl;
		}

		public void setExternalLinkUrl(String externalLinkUrl) {
			this.externalLinkUrl = externalLinkUrl;
		}

		/**
		 * The market item of codeId, found by the client.
		 */
		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public MarketItem getMarketItem() {
			return marketItem;
		}

		public void setMarketItem(MarketItem marketItem) {
			this.marketItem = marketItem;
		}

		/**
		 * Whether the user has read it.
		 */
		public boolean isConsumed() {
			return consumed;
		}

		public void setConsumed(boolean consumed) {
			this.consumed = consumed;
		}

		/**
		 * The timestamp (milliseconds as text) as a number; 0 when there is none.
		 */
		public long getTimestampInMillis() {
			return timestamp == null || timestamp.length() == 0 ? 0 : Long.parseLong(timestamp);
		}
	}
}

/*
 * Keeps a newest-first log of info and error messages, capped at 200 entries, that can be rendered
 * as plain text.
 */
package com.pridevia.server.trading;

import java.util.LinkedList;
import java.util.List;

public class MessageStore {
	public static class MessageEntry {
		public static final int TYPE_INFO = 0;
		public static final int TYPE_ERROR = 1;

		private final int eventType;
		private final long time;
		private final String message;

		public MessageEntry(int eventType, long time, String message) {
			this.eventType = eventType;
			this.time = time;
			this.message = message;
		}

		public int getEventType() {
			return eventType;
		}

		public long getTime() {
			return time;
		}

		public String getMessage() {
			return message;
		}

		public boolean isError() {
			return eventType == TYPE_ERROR;
		}

		public boolean isInfo() {
			return eventType == TYPE_INFO;
		}
	}

	private static final int MAX_MESSAGES_COUNT = 200;

	private LinkedList<MessageEntry> messages = new LinkedList<MessageEntry>();

	public void add(MessageEntry message) {
		// New entries go to the front; when the 201st arrives, the oldest one at the end is
		// dropped, so the list never exceeds 200.
		messages.addFirst(message);
		if (messages.size() > MAX_MESSAGES_COUNT) {
			messages.removeLast();
		}
	}

	public void clear() {
		messages.clear();
	}

	/**
	 * Each entry becomes its type code, time and message on separate lines, followed by a blank
	 * line; e.g. error 1 at 1500 with "x" gives "1\n1500\nx\n\n".
	 */
	public String getMessagesText() {
		StringBuilder builder = new StringBuilder();
		for (MessageEntry entry : messages) {
			builder.append(entry.getEventType()).append("\n");
			builder.append(entry.getTime()).append("\n");
			builder.append(entry.getMessage()).append("\n\n");
		}
		return builder.toString();
	}

	/**
	 * Returns the live list, so a caller's changes alter the store itself.
	 */
	public List<MessageEntry> getMessages() {
		return messages;
	}
}

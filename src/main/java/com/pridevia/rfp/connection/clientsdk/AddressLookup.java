package com.pridevia.rfp.connection.clientsdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The addresses found for the text the user typed (request).
 */
public class AddressLookup extends DataObject {
	private static final long serialVersionUID = 1L;

	private String request;
	private List<Entry> entries = new ArrayList<Entry>();

	public AddressLookup() {
		super(DataObjectType.ADDRESS_LOOKUP);
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		assertConfigurable();
		this.request = request;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public void addEntry(Entry entry) {
		assertConfigurable();
		entries.add(entry);
	}

	/**
	 * One address found; its element is the key by which its components are asked for.
	 */
	public static class Entry implements Serializable {
		private static final long serialVersionUID = 1L;

		private String element;

		public String getElement() {
			return element;
		}

		public void setElement(String element) {
			this.element = element;
		}

		@Override
		public String toString() {
			return element;
		}
	}
}

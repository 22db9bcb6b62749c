/*
 * Groups items under an ISO code, and each item holds its own ISO code, a title, an order number
 * and a CSV of codes. addItems calls finishConfig on each item before appending it, and getItems
 * and iterator return the items in insertion order. The order field is stored on each item, but
 * nothing here sorts by it.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DinamicWatchlist extends DataObject {

	public static class Item extends DataObject {
		private String isoCode, title, codesCsv;
		private int order;

		public Item() {
			super(DataObjectType.RESERVED_EXTERNAL);
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		
		public int getOrder() {
			return order;
		}
		
		public void setOrder(int order) {
			this.order = order;
		}
		
		public String getIsoCode() {
			return isoCode;
		}
		
		public void setIsoCode(String isoCode) {
			this.isoCode = isoCode;
		}
		
		public String getCodesCsv() {
			return codesCsv;
		}
		
		public void setCodesCsv(String codesCsv) {
			this.codesCsv = codesCsv;
		}
		
	}
	
	private String isoCode;
	/**
	 * This is the shared immutable empty list until the first addItems call replaces it with an
	 * ArrayList.
	 */
	private List<Item> items = Collections.emptyList();
	
	public DinamicWatchlist() {
		super(DataObjectType.DINAMIC_WATCHLIST);
	}
	
	public String getIsoCode() {
		return isoCode;
	}
	
	public void setIsoCode(String isoCode) {
		this.isoCode = isoCode;
	}
	

	public void addItems(Item item) {
		assertConfigurable();
		if (items.isEmpty()) {
			items = new ArrayList<Item>();
		}
		item.finishConfig();
		items.add(item);
	}
	
	public List<Item> getItems() {
		return items;
	}
	
	public Iterator<Item> iterator() {
		return items.iterator();
	}
}

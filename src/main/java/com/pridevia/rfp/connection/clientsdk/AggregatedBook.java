/*
 * Holds aggregated price levels for one instrument. Callers set the instrument code and append
 * Depth entries, each with a side code, price, volume and order count. getDepths returns the live
 * list rather than a copy, so its order is the order of addDepth calls and any change made through
 * it shows in this object.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;
import java.util.List;

public class AggregatedBook extends DataObject {

	private String instrumentCodeId;
	private List<Depth> depths = new ArrayList<Depth>();
	
	public AggregatedBook() {
		super(DataObjectType.AGGREGATED_BOOK);
	}

	public String getInstrumentCodeId() {
		return instrumentCodeId;
	}

	public void setInstrumentCodeId(String instrumentCode) {
		this.instrumentCodeId = instrumentCode;
	}

	public List<Depth> getDepths() {
		return depths;
	}
	
	public void addDepth(Depth depth) {
		depths.add(depth);
	}

	public static class Depth {
		
		/**
		 * BID and ASK are side codes; setOrdType stores whatever int it is given and does not
		 * check that it is one of them.
		 */
		public static final int BID = 0;

		public static final int ASK = 1;
		
		private long numberOfOrders;
		private int ordType;
		private double price;
		private double volume;
		
		public Depth() {
			
		}

		public int getOrdType() {
			return ordType;
		}

		public void setOrdType(int ordType) {
			this.ordType = ordType;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public double getVolume() {
			return volume;
		}

		public void setVolume(double volume) {
			this.volume = volume;
		}
		
		/**
		 * @return Number of orders
		 */
		public long getNumberOfOrders() {
			return numberOfOrders;
		}
		
		/**
		 * Set the number of orders
		 */
		public void setNumberOfOrders(long numberOfOrders) {
			this.numberOfOrders = numberOfOrders;
		}
		
	}
}

/*
 * Holds a cost breakdown keyed by a request id: commission, GST, admin fee, stamp duty,
 * consideration, trade value and total value. Every amount starts as Double.NaN, so a field that
 * was never set reads as NaN rather than 0. Test for it with Double.isNaN, because NaN compares
 * unequal to everything, itself included. No field is computed from the others here; each value is
 * stored as given.
 */
package com.pridevia.rfp.connection.clientsdk;

public class BrokerageEstimate extends DataObject {
	private static final long serialVersionUID=1L;
	private String requestId;
	/**
	 * NaN carries through arithmetic: commission + gst is NaN if either one was never set.
	 */
	private double commission=Double.NaN;
	private double gst=Double.NaN;
	private double adminFee=Double.NaN;
	private double stampDuty=Double.NaN;
	private double consideration=Double.NaN;
	private double tradeValue=Double.NaN;
	private double totalValue=Double.NaN;
	
	public BrokerageEstimate() {
		super(DataObjectType.BROKERAGE_ESTIMATE);
	}
	/**
	 * @return Request ID
	 */
	public String getRequestId() {
		return requestId;
	}
	
	public void setRequestId(String requestId) {
		this.requestId=requestId;
	}
	/**
	 * @return 佣金
	 */
	public double getCommission() {
		return commission;
	}
	
	public void setCommission(double commission) {
		this.commission=commission;
	}
	/**
	 * @return 商品及服务税
	 */
	public double getGst() {
		return gst;
	}
	
	public void setGst(double gst) {
		this.gst=gst;
	}
	/**
	 * @return 管理费
	 */
	public double getAdminFee() {
		return adminFee;
	}
	
	public void setAdminFee(double adminFee) {
		this.adminFee=adminFee;
	}
	/**
	 * @return 印花税
	 */
	public double getStampDuty() {
		return stampDuty;
	}
	
	public void setStampDuty(double stampDuty) {
		this.stampDuty=stampDuty;
	}
	/**
	 * @return 代价总
	 */
	public double getConsideration() {
		return consideration;
	}
	
	public void setConsideration(double consideration) {
		this.consideration=consideration;
	}
	
	public double getTradeValue() {
		return tradeValue;
	}
	
	public void setTradeValue(double tradeValue) {
		this.tradeValue=tradeValue;
	}
	
	public double getTotalValue() {
		return totalValue;
	}
	
	public void setTotalValue(double totalValue) {
		this.totalValue=totalValue;
	}
}

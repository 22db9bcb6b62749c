/*
 * Carries the result of a payment-provider check: the provider id and request id it answers, a
 * restriction flag and an info page URL. Setters store values directly with no other checks.
 * restrictPayment reads false until it is set.
 */
package com.pridevia.rfp.connection.clientsdk;

public class CheckPaymentProvider extends DataObject {

	private boolean restrictPayment;
	private String paymentProviderId;
	private String requestId;
	private String infoPageURL;
	public CheckPaymentProvider() {
		super(DataObjectType.CHECK_PAYMENT_PROVIDER);
	}
	/**
	 * @return true 表示 restricted, false 表示 not restricted
	 */
	public boolean isRestrictPayment() {
		return restrictPayment;
	}
	
	public void setRestrictPayment(boolean restrictPayment) {
		this.restrictPayment = restrictPayment;
	}
	/**
	 * @return 返回检测的支付提供者Id
	 */
	public String getPaymentProviderId() {
		return paymentProviderId;
	}
	
	public void setPaymentProviderId(String paymentProviderId) {
		this.paymentProviderId = paymentProviderId;
	}
	/**
	 * 请求的Id
	 */
	public String getRequestId() {
		return requestId;
	}
	
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	public String getInfoPageURL() {
		return infoPageURL;
	}
	
	public void setInfoPageURL(String infoPageURL) {
		this.infoPageURL = infoPageURL;
	}

}

/*
 * Carries an application's id and its verification status as two strings; both setters call
 * assertConfigurable from DataObject before storing a value.
 */
package com.pridevia.rfp.connection.clientsdk;

public class AppVerificationStatus extends DataObject {
	private static final long serialVersionUID = 1L;
	private String applicationId;
	private String status;
	public AppVerificationStatus() {
		super(DataObjectType.APP_VERIFICATION_STATUS);
	}
	/**
	 * @return 应用程序的验证状态。
	 */
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		assertConfigurable();
		this.status = status;
	}
	/**
	 * @return 应用程序id
	 */
	public String getApplicationId() {
		return applicationId;
	}
	
	public void setApplicationId(String applicationId) {
		assertConfigurable();
		this.applicationId = applicationId;
	}
}

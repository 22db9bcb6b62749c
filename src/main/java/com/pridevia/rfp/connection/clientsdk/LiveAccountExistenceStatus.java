/*
 * Reports whether a live account exists through one int status field, tagged
 * LIVE_ACCOUNT_EXISTENCE_STATUS.
 */
package com.pridevia.rfp.connection.clientsdk;

public class LiveAccountExistenceStatus extends DataObject {
	private static final long serialVersionUID = 1L;

	public static final int STATUS_ERROR = 0;
	public static final int STATUS_OK = 1;
	
	private int status;

	public LiveAccountExistenceStatus() {
		super(DataObjectType.LIVE_ACCOUNT_EXISTENCE_STATUS);
	}

	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		// Runs the inherited check before assigning, so if that check throws, status keeps its old
		// value.
		assertConfigurable();
		this.status = status;
	}
	
	public boolean isLiveAccountAvailable() {
		// True only for STATUS_OK; STATUS_ERROR, the default 0 and any unknown value give false.
		return status == STATUS_OK;
	}
}

/*
 * Mutable holder for two integers, perms and pingDelay, built on DataObject through its
 * no-argument constructor.
 */
package com.pridevia.rfp.connection.http.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;

public class OpenMsg extends DataObject {

	private int perms;
	private int pingDelay;
	
	public int getPerms() {
		return perms;
	}
	public void setPerms(int perms) {
		this.perms = perms;
	}
	public int getPingDelay() {
		return pingDelay;
	}
	public void setPingDelay(int pingDelay) {
		this.pingDelay = pingDelay;
	}
}

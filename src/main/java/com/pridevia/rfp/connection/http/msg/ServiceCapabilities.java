/*
 * DataObject holding an ordered list of Cap entries, each finalized as it is added.
 */
package com.pridevia.rfp.connection.http.msg;

import com.pridevia.rfp.connection.Cap;
import com.pridevia.rfp.connection.clientsdk.DataObject;

import java.util.ArrayList;

public class ServiceCapabilities extends DataObject {
	ArrayList<Cap> cap = new ArrayList<Cap>();
	public ServiceCapabilities() {
		super();
	}
	
	public void addCap(Cap cap) {
		this.cap.add(cap);
		cap.finishConfig();
	}
	
	/**
	 * Returns the live backing list rather than a copy.
	 */
	public ArrayList<Cap> getServiceCapabilities() {
		return cap;
	}

}

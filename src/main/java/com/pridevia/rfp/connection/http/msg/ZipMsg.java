package com.pridevia.rfp.connection.http.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;

/**
 * Messages packed together: the gzip of their raw bytes and the length of those bytes.
 */
public class ZipMsg extends DataObject {
	private static final long serialVersionUID = 1L;

	private int rawMsgLen;
	private byte[] gzip;

	public int getRawMsgLen() {
		return rawMsgLen;
	}

	public void setRawMsgLen(int rawMsgLen) {
		assertConfigurable();
		this.rawMsgLen = rawMsgLen;
	}

	public byte[] getGzip() {
		return gzip;
	}

	public void setGzip(byte[] gzip) {
		assertConfigurable();
		this.gzip = gzip;
	}
}

/*
 * ByteArrayInputStream that exposes its whole backing array, including bytes already read, through
 * getSource.
 */
package com.pridevia.io;

import java.io.ByteArrayInputStream;

public class FlushedInputStream extends ByteArrayInputStream {
	public FlushedInputStream(byte[] buf) {
		super(buf);
	}

	/**
	 * @return the underlying byte[] buf
	 */
	public byte[] getSource() {
		return buf;
	}
}

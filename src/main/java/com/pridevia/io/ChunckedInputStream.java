package com.pridevia.io;

import java.io.IOException;
import java.io.InputStream;

public class ChunckedInputStream extends InputStream {

	/** 
	 * Current input stream.
	 */
	protected InputStream in;
	
	/**
	 * Default buffer size in case it is not set otherwise.
	 */
	private static final int defaultByteBufferSize = 512;
	
	/**
	 * Buffer used for reading chunks.
	 */
	protected byte buf[];

	/**
	 * Position in the buffer. 
	 */
	protected int bufPos;
	
	/**
	 * How much data is still available in the buffer.
	 * <code>-1</code> when stream is closed. 
	 */
	protected int avail;

	protected boolean directRead;
	
	/**
	 * Creates instance of the ChunkedInputStream with defined buffer size
	 */
	public ChunckedInputStream(InputStream in, int buffLength) {
		this.in = in;
		this.buf = new byte[Math.max(buffLength, 1)];
		// A length of zero or less still allocates one byte and switches to direct mode, reading
		// one byte per call.
		directRead = buffLength <= 0;
	}
	
	/**
	 * Creates instance of the ChunkedInputStream with default buffer size 
	 */
	public ChunckedInputStream(InputStream in) {
		this(in, defaultByteBufferSize);
	}
	
	/**
	 * Reads new data to the buffer.
	 */
	protected int doRead() throws IOException {
		int readLen = directRead ? 1 : buf.length;
		int bytesRead = in.read(buf, 0, readLen);
		bufPos = 0;
		// At end of stream bytesRead is -1, so avail becomes -1 and every later read calls doRead
		// again.
		avail = Math.min(bytesRead, buf.length);
		return bytesRead;
	}

	public synchronized int read() throws IOException {
		int bytesRead = bufPos >= avail ? doRead() : 1;
		// Masking with 0xff returns bytes 0x80..0xff as 128..255, keeping -1 free to mean end of
		// stream.
		return bytesRead > 0 ? buf[bufPos++] & 0xff : -1;
	}

	public synchronized int read(byte[] b, int off, int len) throws IOException {
		// Refills only when the buffer is empty and returns at most what is left in it. Callers
		// wanting len bytes must loop.
		if(bufPos >= avail && doRead() < 0) return -1;
		int readLen = len;
		int chunkLen = Math.min(avail - bufPos, readLen);
		if(chunkLen == 1) {
			b[off] = buf[bufPos++];
		} else {
			System.arraycopy(buf, bufPos, b, off, chunkLen);
			bufPos += chunkLen;
		}
		return chunkLen;
	}
	
	public synchronized void close() throws IOException {
		in.close();
		// set to null to fail fast & gc (assume stream used only once)
		in = null;
	}
}

package com.pridevia.crypt;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * RC5OutputStream writes all bytes using RC5
 */
public class RC5OutputStream  extends OutputStream {

	private OutputStream out;
	private int rounds;
	private int[] key;
	private PipedOutputStream buf;
	private PipedInputStream pipe;

	public RC5OutputStream(OutputStream out,byte[] key) {
		this(out,key, RC5.INNER_ROUNDS);

	}

	public RC5OutputStream(OutputStream out,int[] key,int rounds){

		this.out = out;
		this.rounds = rounds;
		this.key = key;

		try {
			buf = new PipedOutputStream();
			pipe = new PipedInputStream(buf);
		} catch (IOException e) {
		}

	}

	protected RC5OutputStream(OutputStream out,byte[] key,int rounds) {
		this(out,RC5.RC5_Key_Expand(key, rounds), rounds);
	}


	@Override
	public synchronized void write(int b) throws IOException {
		buf.write(b);

		// encrypt as soon as a full 8 byte block is pending
		if(pipe.available()%8==0){
			RC5.RC5Encrypt(key, rounds, pipe, out);
		}
		
	}

	@Override
	public synchronized void flush() throws IOException {
		out.flush();
	}
	/**
	 * Pads any pending bytes to a full 8 byte block with the low byte of val, then flushes.
	 * <b>DO NOT use this when flushing portions through the stream as the padding becomes part of the data.</b>
	 */
	public synchronized void flush(int val) throws IOException {

		while(pipe.available()!=0)
			write(val);

		flush();
	}

	/**
	 * @see #flush(int)
	 */
	@Override
	public synchronized void close() throws IOException {

		flush(0);
		out.close();
	}

	@Override
	public void write(byte b[]) throws IOException {

		write(b, 0, b.length);
	}

	@Override
	public synchronized void write(byte b[], int off, int len) throws IOException {

		int amtToEncrypt = off + len;

		while(pipe.available()!=0 && len > 0) {
			write(b[off++]);
			len--;
		}

		int blocks= len/8;

		RC5.RC5Encrypt(key,rounds, out, b, off,blocks );

		off+=blocks*8;

		while(off<amtToEncrypt)
			write(b[off++]);



	}

	public synchronized boolean hasPendingData() {
		boolean match=true;
		try {
			match = pipe.available()>0;
		} catch (IOException e) {
			return false;
		}
		return match;
	}
}

package com.pridevia.rfp.connection.http;

import com.pridevia.crypt.SHA;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * ARC stream cipher implementation.
 * <p/>
 * An implementation note: SBox entries are bytes, hence a mask operation is
 * applied to them to get the unsigned version in the range [0,255] from them.
 */
public class ArcEncoder implements Serializable {
	// Constants and variables
	// -------------------------------------------------------------------------

	private static final long serialVersionUID = 0L;
	private static final int MAX_KEY_LENGTH = 256;
	private final byte[] salt; // SBox
	private int streamIndex; // SBox "i" index
	private int streamOffset; // SBox "j" index

	// Constructor
	// -------------------------------------------------------------------------

	/** Ctor. */
	public ArcEncoder() {
		super();
		salt = new byte[MAX_KEY_LENGTH];
	}

	// Class methods
	// -------------------------------------------------------------------------

	private static final void swap(final byte[] S, final int i, final int j) {
		byte a = S[i];
		S[i] = S[j];
		S[j] = a;
	}


	// Instance methods
	// -------------------------------------------------------------------------

	/**
	 * Initializes the SBox from the given key and resets the stream indexes.
	 *
	 * @param k an array of 1 to MAX_KEY_LENGTH bytes representing the key.
	 * @return this encoder.
	 */
	public ArcEncoder setKey(byte[] k) {
		streamIndex = streamOffset = 0;
		int len = k.length;
		int j = 0;
		if (len < 1 || len > MAX_KEY_LENGTH)
			throw new IllegalArgumentException("number of bytes must be between 1 and MAX_KEY_LENGTH");

		// 1. Get lK = number of bytes in key array.
		// 2. Fill array S with 8-bit characters, {0x00, 0x01, 0x02, ..., 0xFF}.
		for (int i = 0; i < salt.length; i++) {
			salt[i] = (byte) i;
		}
		// 3. Let i == 0, j == 0.
		int i = j = 0;
		// 4. While (i < 256):
		while (i < salt.length) {
			// 4a. j = (j + K[i mod lK] + S[i]) mod 256
			j = (j + fixByte(k[i % len]) + fixByte(salt[i]) ) % 256;
			
			swap(salt, i, j);
			i++;
		}
		// end setup
		return this;
	}
	
	public void processBuffer(ByteBuffer data) {
		byte[] S = salt;
		for(int ix = data.position(), end = data.limit(); ix < end; ix++){
			// 4a. i = (i + 1) mod 256
			streamIndex = ++streamIndex & 0xFF;
			// 4b. j = (j + S[i]) mod 256
			streamOffset = (streamOffset + S[streamIndex]) & 0xFF;
			// 4c. swap S[i] and S[j],
			swap(S, streamIndex, streamOffset);

            int tempKey = (S[streamIndex] + S[streamOffset]) & 0xFF;
            data.put(ix, (byte)(S[tempKey] ^ data.get(ix)));
		}
	}

	public static void main(String[] args) throws Throwable{
		byte[] key = new SHA().sha512Digest(new ByteArrayInputStream( "zxza".getBytes()));
		ArcEncoder cipher = new ArcEncoder();
		cipher.setKey(key);
		byte[] buf = ("::: public static void main(String[] args)  throws Throwable{ ::: " +
						"byte[] key = new SHA().sha256Digest(new ByteArrayInputStream( " +
										"zxza.getBytes()));").getBytes();
		cipher.processBuffer(ByteBuffer.wrap(buf));
		System.out.println(new String(buf));
		cipher.setKey(key);
		cipher.processBuffer(ByteBuffer.wrap(buf));
		System.out.println(new String(buf));
	}

	private static final int fixByte(byte b) {
		return b & 0xff;
	}
}

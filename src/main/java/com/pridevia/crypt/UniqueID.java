package com.pridevia.crypt;

import com.pridevia.util.AsyncStringBuffer;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

/**
 * Issues Long IDs that do not repeat among those still held in memory, and builds hex RC5 keys.
 */
public class UniqueID {
	public static boolean DEBUG = true;

	private Random gen;
	private HashMap unique;
	// secret keys always come from a secure source, whatever DEBUG says
	private final SecureRandom keyGen = new SecureRandom();
	/**
	 * How much randoms to use to generate long unique numbers
	 */
	public static final int RANDOM_ATTEMPTS = 7;
	/**
	 * How much uniques is safe to hold in memory
	 */
	public static final int MAX_HOLD_UNIQUES = 100000;

	public UniqueID() {
		// Which generator the IDs come from depends on DEBUG as it stands when the instance is
		// built.
		gen = DEBUG ? new Random() : new SecureRandom();

		// skip a time-dependent number of values
		int i = (int) (System.currentTimeMillis() % 17);
		while (i-- > 0) {
			gen.nextLong();
		}
		unique = new HashMap(1000);
	}

	public synchronized Long generateID() {
		int attempts = RANDOM_ATTEMPTS;
		Long l;
		do {
			// Up to RANDOM_ATTEMPTS fresh draws are tried before falling back.
			l = new Long(gen.nextLong());
		} while (unique.get(l) != null && --attempts > 0);

		// Zero here means all seven draws collided, so the last one is stepped by 31 until it is
		// free.
		if (attempts == 0) {
			while (unique.get(l) != null) {
				l = new Long(l.longValue() + 31);
			}
		}
		// Once more than MAX_HOLD_UNIQUES are held, all are forgotten, so later IDs are only
		// checked against those issued after the clear.
		if (unique.size() > MAX_HOLD_UNIQUES) {
			unique.clear();
		}
		// store unique id
		unique.put(l, l);

		return l;
	}

	/**
	 * Generate string key suitable for use as RC5 algorithm's secret key.
	 * 
	 * @return string hexadecimal representation of RC5 secret key.
	 */
	public synchronized String getRC5Key(int keyLength) {
		AsyncStringBuffer hexKey = new AsyncStringBuffer(keyLength*2);
		// generate key of intended length and convert it to hex string
		byte[] secretKey = new byte[keyLength];
		keyGen.nextBytes(secretKey);
		for (int i=0; i<secretKey.length; i++) {
			int unsignedByte = secretKey[i] & 0xFF;
			// toHexString gives a single digit below 0x10, so pad to keep two characters per byte:
			// 0x0a becomes "0a", not "a".
			if (unsignedByte < 0x10) {
				hexKey.append("0");
			}
			hexKey.append(Integer.toHexString(unsignedByte));
		}
		return hexKey.toString();
	}

	/**
	 * Convert string of hex digits to byte array.
	 */
	public static byte[] decodeKey(String hex) {
		// Two hex digits per byte; an odd-length string drops its last digit, and a non-hex pair
		// throws NumberFormatException.
		byte[] result = new byte[hex.length()/2];
		for (int i=0; i<result.length; i++) {
			int offset = i << 1;
			String digits = hex.substring(offset, offset+2);
			result[i] = (byte) Integer.parseInt(digits, 16);
		}
		return result;
	}

}

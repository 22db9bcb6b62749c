package com.pridevia.util;

import java.math.BigInteger;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Random;

/* Cluster-safe UID generator
 * Generated UID is 256-bit integer number, which consists of
 * 64-bit integer value - number of milliseconds since the unix epoch,
 * 64-bit counter value,
 * 64-bit random value taken from the random source for each UID,
 * 32-bit IP address and 32-bit other unique info of this generator.
 */
public class UIDGenerator256 implements UIDGenerator
{
	/**
	 * Shared scratch buffer; nextUID is synchronized, so only one call writes it at a time.
	 */
	private byte[] bigBytes = new byte[32]; //Save temporary here for performance

	private long counter;
	private Random randomSrc;
	private final int ipAddr;
	private final int addPoint;

	public UIDGenerator256(Random randomSrc)
	{
		long startTime = System.currentTimeMillis();
		Thread.yield();
		this.randomSrc = randomSrc;
		// Free memory XOR start time seeds the counter, so generators created together likely
		// start apart.
		counter = Runtime.getRuntime().freeMemory() ^ startTime;
		ipAddr = getIP();
		// Elapsed construction time, which Thread.yield may stretch, is mixed into the class path
		// string's identity hash.
		addPoint = System.identityHashCode(System.getProperty("java.class.path")) ^ (int)(System.currentTimeMillis() - startTime);
	}

	public UIDGenerator256()
	{
		this(new SecureRandom());
	}

	/* Packs the local address bytes, lowest byte last; keeps what was read if the address is short */
	private static int getIP()
	{
		byte[] a;
		try
		{
			a = InetAddress.getLocalHost().getAddress();
		} catch( Exception ignore) { return 0; }
		int set = 0;
		int max = Math.max(4, a.length);
		try
		{
			for( int idx = 0; idx < max; idx++ )
				set |= (a[a.length - 1 - idx] & 0xFF) << idx*8;
		} catch( Exception ignore) {}
		return set;
	}

	private int writeLong(int offset, long val)
	{
		byte[] b = bigBytes;
		b[offset++] = (byte)(( val>>>56 ) & 0xFF);
		b[offset++] = (byte)(( val>>>48 ) & 0xFF);
		b[offset++] = (byte)(( val>>>40 ) & 0xFF);
		b[offset++] = (byte)(( val>>>32 ) & 0xFF);
		b[offset++] = (byte)(( val>>>24 ) & 0xFF);
		b[offset++] = (byte)(( val>>>16 ) & 0xFF);
		b[offset++] = (byte)(( val>>>8 ) &0xFF);
		b[ offset++] = (byte)(val&0xFF);
		return offset;
	}

	/* This method creates and return new UID unique in cluster */
	public synchronized Number nextUID()
	{
		long stamp = System.currentTimeMillis();
		long cnt = counter++;
		long rnd = randomSrc.nextLong();
		// The IP goes in the upper 32 bits. The mask stops a negative addPoint sign-extending; -1
		// would otherwise set all 64 bits.
		long ip = ( ( (long)ipAddr ) <<32 ) | (addPoint & 0xFFFFFFFFL);

		int idx = writeLong(0, stamp);
		idx = writeLong(idx, cnt);
		idx = writeLong(idx, rnd);
		writeLong(idx, ip);
		// BigInteger reads the bytes as big-endian two's complement, so the stamp's top bit
		// decides the sign. Current millis keep it zero.
		BigInteger res = new BigInteger( bigBytes );
		return res;
	}
}

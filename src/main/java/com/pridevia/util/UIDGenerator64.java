package com.pridevia.util;

import java.net.InetAddress;
import java.util.Random;

/* Cluster-safe UID generator
 * Generated UID is long integer, which consists of
 * 32-bit integer value - number of seconds passed since 1/1/2003.
 * Because the time part has only seconds resolution, uniqueness depends on
 * correct system time on all servers of the cluster.
 *
 * The next 16 bits are the cluster id, taken from the local IP address
 * or set manually via setClusterId.
 *
 * The last 16 bits are a counter, which starts from a random value each new second.
 */
public class UIDGenerator64 implements UIDGenerator
{
	private char counter;
	private long lastUsedTime;
	private int cluster;
	private final Random rnd;
	
	private static final long pivot = 1041379200000L;//1/1/2003 00:00:00.000
	
	private static long getTime()
	{
		// Whole seconds since the pivot. Once this reaches 2^31, the shifted value sets the sign
		// bit of the UID.
		return (System.currentTimeMillis() - pivot) / 1000;
	}

	private void initCluster()
	{
		try
		{
			byte[] a = InetAddress.getLocalHost().getAddress();
			for( int idx = 0; idx < 2; idx++ )
			{
				int p = 1 << idx*8;
				// Takes the address's last two bytes, so bytes 1 and 20 give cluster 0x0114.
				cluster |= (255 & a[a.length - 1 - idx]) * p;
			}
		} catch( Exception ignore) {}
	}

	public UIDGenerator64()
	{
		// Initial counter is 0..999.
		counter = (char)(System.currentTimeMillis() % 1000);
		lastUsedTime = getTime();
		initCluster();
		rnd = new Random();
	}

	public void setClusterId(int id)
	{
		if( id < 0 || id > 0xFFFF )
			throw new IllegalArgumentException("Cluster out of range 0-0xffff");
		cluster = id;
	}

	/* This method creates and return new UID unique in cluster */
	public synchronized Number nextUID()
	{
		long stamp = getTime();
		if( stamp == lastUsedTime )
		{
			// The char counter wraps from 65535 to 0. The loop then spins until the next second,
			// so counter values from this second are never reused.
			if( ++counter == 0 )
				do {
					stamp = getTime();
					if( stamp != lastUsedTime ) break;
					Thread.yield();
				} while(true);
		}
		else
		{
			// A new second starts at 0..116, leaving over 65000 IDs before a wait.
			counter = (char)rnd.nextInt(117);
		}
		lastUsedTime = stamp;
		// Masking to 32 bits drops any cluster bits above 15; setClusterId keeps cluster within
		// 0..0xFFFF.
		long result = (stamp<<32) | (( (long)((cluster<<16) | (counter&0xFFFF)) ) & 0xffffffffL);
		return new Long(result);
	}
}

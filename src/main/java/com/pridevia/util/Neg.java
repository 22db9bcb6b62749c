/*
 * Static helpers that turn a long into a negative value of a chosen width.
 */
package com.pridevia.util;

public class Neg
{

	private Neg()
	{
		super();
	}

	public static byte negByte(long value)
	{
		// For 5 this gives -5. For 256, -256 truncates to a byte of 0, so the sign bit is set and
		// the result is -128.
		byte b = (byte) (int) -Math.abs(value);
		if (b >= 0) b = (byte) (b | (byte) 128);
		return b;
	}

	public static short negShort(long value)
	{
		short s = (short) (int) -Math.abs(value);
		if (s >= 0) s = (short) (s | (short) 32768);
		return s;
	}

	public static int negInt(long value)
	{
		int i = (int) -Math.abs(value);
		if (i >= 0) i |= 0x80000000;
		return i;
	}

	public static long negLong(long value)
	{
		long l = -Math.abs(value);
		if (l >= 0) l |= 0x8000000000000000L;
		return l;
	}
}

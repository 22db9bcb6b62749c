package com.pridevia.quotepump.delta;

import com.pridevia.quotepump.compress.CodecException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Base for delta coder/decoder. parameters order and packing are common for both, so they are collected into base
 * class.<br>
 * Space compression relies on the fact that original data is in most cases stored in a decimal format.<br>
 * On other word, any stored number can be represented as <code>value' * 10<sup>-scale</sup></code> where
 * <code>value'</code> is an integer value.<br>
 * F.e 10.00030 can be presented as 1000030e-5 and stored as LONG value '1000030'. So double type occupies 8 bytes by
 * storing a prize value which could be specified by 3 bytes only.
 */
class CodecBase extends Consts
{
    private static final long absMask = Long.MAX_VALUE;
    static final byte id = 1;
    static final byte version1_normal = 1;
    static final byte version1_zip = 2;
    static final byte version1_zip_adler32 = 3;

    private static final MathContext mc = new MathContext(10, RoundingMode.HALF_EVEN);
    /**
     * Only scales 0 to 13 are cached; pow() and getMul() fall back to Math.pow outside them.
     */
    private static final double pows[] = new double[14];
    private static final double muls[] = new double[14];

    static
    {
        for (int i = 0; i < pows.length; i++)
        {
            // Cache powers of 10 to save time in encoding/decoding
            pows[i] = Math.pow(10, i);

            // Table with multipliers to decode values
            muls[i] = Math.pow(10, -i);
        }
    }

    /**
     * Sign-magnitude varint, low bits first. Non-final bytes hold 7 bits with the top bit clear;
     * the final byte sets 0x80, puts the sign in 0x40 and 6 bits below. 100 gives 0x64 0x80, and
     * -5 gives 0xC5.
     */
    static void writeLong(ByteBuffer buffer, long value)
    {
        // Copy a value itself into a temp var
        long io = Math.abs(value);

        // Every byte but the last one carries 7 bits; the last one carries 6 bits, the sign and the 'last' flag
        while (true)
        {
            // True for the latest number
            boolean isCompleted = (io < 64);
            // Amount of bits consumed by this byte
            int maxBits = isCompleted ? 6 : 7;
            // Read the next fragment from io
            long fragment = io & 0x7fL;
            // Shifting bit 63 right by 57 lands the sign on 0x40.
            if (isCompleted)
            {
                // 8th bit marks the last byte, 7th bit holds the sign
                buffer.put((byte) ((value & Long.MIN_VALUE) >>> 57 | fragment | 0x80L));
                return;
            }
            buffer.put((byte) fragment);
            // Scroll input for the next portion of data
            io = (io >> maxBits);
        }
    }

    /**
     * @param buffer to read, moved
     * @return long value
     */
    static long readLong(ByteBuffer buffer)
    {
        ((Buffer) buffer).mark();
        // A result
        long res = 0;
        // Bits already read. Could occupy 6 (for the last byte) or 7 (for other ones)
        int bits = 0;

        // At most 10 bytes. The final byte yields 6 bits and the others 7; a run with no 0x80 end
        // flag is rejected.
        for (int i = 0; i < 10; i++)
        {
            // Read a byte
            long oc = buffer.get();

            // How much bits to read
            int oBits = 7 - (((byte) oc & 0xFF) >> 7);

            // Read a next fragment
            long fragment = oc & ((1 << oBits) - 1);

            // OR the fragment into the result
            res = res | (fragment << bits);

            // If it's the last portion of data
            if ((oc < 0))
            {
                // A negative sign was encoded into 0x40 bit. Let's check it and set the sign as needed
                if ((oc & 0x40) != 0) res = -res;
                return res;
            }

            // Go next to read next portion of data
            bits += oBits;
        }

        // protocolError throws by itself; the throw keyword only marks this path as ending.
        throw protocolError("could not process data in long", buffer);
    }

    static int[] getStartingScale(int[] buffer)
    {
        // A null argument gets a fresh one-element array; otherwise the caller's array is reused.
        // Integer.MIN_VALUE means no scale has been chosen yet.
        if (buffer == null) buffer = new int[1];
        // In fact it is maxScale cached through various calls
        buffer[0] = Integer.MIN_VALUE;
        return buffer;
    }

    static long writeDouble(ByteBuffer buffer, double value, double origin, int[] buffer2)
    {
        // Difference multiplied by decimal power and rounded to long
        long delta;

        // Try current scale
        int scale = buffer2[0];
        // buffer2[0] carries the scale across calls, so consecutive values share it until one
        // needs more digits. At scale 2, the value 1.2345 fails the check below and moves to scale
        // 4; with origin 1.23 the written delta is 45.
        if (scale == Integer.MIN_VALUE) buffer2[0] = scale = getScale(value);
        double pow = pow(scale);

        // Check whether the current scale gives enough accuracy
        double rounded = Math.rint(value * pow);

        if (!eq(rounded / pow, value))
        {
            // The value needs a different scale. Remember and use the new one.
            pow = pow(buffer2[0] = getScale(value));
        }

        delta = Math.round((value - origin) * pow);
        writeLong(buffer, delta);
        return delta;
    }

    static int getScale(double value)
    {
        // Ten significant digits with half-even rounding; negative scales, as for 1200, clamp to
        // 0. 10.00030 gives 4.
        return Math.max(0, new BigDecimal(value, mc).stripTrailingZeros().scale());
    }

    /**
     * @param scale
     * @return pow(10, scale)
     */
    static double pow(int scale)
    {
        // Scales outside the table fall back to Math.pow, as in getMul.
        return scale >= 0 && scale < pows.length ? pows[scale] : Math.pow(10, scale);
    }

    /**
     * @param d1
     * @param d2
     * @return true if values are too close to believe, they have difference
     */
    static boolean eq(double d1, double d2)
    {
        // Absolute tolerance, not relative to the magnitude of the values.
        return Math.abs(d1 - d2) < 1E-10;
    }

    static double getMul(int scale)
    {
        // Scales outside the table, negative ones included, fall back to Math.pow.
        return scale >= 0 && scale < muls.length ? muls[scale] : Math.pow(10, -scale);
    }

    static RuntimeException protocolError(String message, ByteBuffer buffer)
    {
        // Always throws; the return type lets callers write throw protocolError(...).
        throw new CodecException("%s, (buffer: %s)", message, buffer);
    }
}

/*
 * Computes the Adler-32 checksum over a byte-array range or over a ByteBuffer's remaining bytes.
 * Each call continues from a previous value, so data can be summed in pieces. Decompressor uses it
 * to check inflated payloads.
 */
package com.pridevia.quotepump.delta;

import java.nio.ByteBuffer;

public class ZipHelper {

  /**
   * The largest prime below 65536, the Adler-32 modulus.
   */
  private static final int BASE = 65521;
  /**
   * Number of bytes summed between reductions, the block length zlib uses so that the sums stay
   * within 32 bits.
   */
  private static final int NMAX = 5552;

  /**
   * Starting from adler 1, the single byte 97 gives s1 = 98, s2 = 98 and the result 0x00620062. A
   * null array returns 1, the starting value.
   */
  public static long adler32(long adler, final byte[] buf, int index, int len) {
    if (buf == null) {
      return 1L;
    }

    // s1 starts as the low 16 bits of the running value and s2 as the high 16 bits.
    long s1 = adler & 0xffffL;
      long s2 = adler >> 16 & 0xffffL;

    while (len > 0) {
      int k = len < NMAX ? len : NMAX;
      len -= k;
      // Unrolled 16 bytes at a time; the loop below handles what remains of the block.
      while (k >= 16) {
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf[index++]);
        s2 += s1;
        k -= 16;
      }
      if (k != 0) {
        do {
          s1 += Byte.toUnsignedLong(buf[index++]);
          s2 += s1;
        } while (--k != 0);
      }
      // Reducing once per block of at most NMAX bytes keeps both sums small.
      s1 %= BASE;
      s2 %= BASE;
    }
    return s2 << 16 | s1;
  }

  /**
   * Computes the same sum over buf's remaining bytes; get() consumes them, leaving the position at
   * the limit.
   */
  public static long adler32(long adler, final ByteBuffer buf) {
    if (buf == null) {
      return 1L;
    }

    long s1 = adler & 0xffffL;
      long s2 = adler >> 16 & 0xffffL;
    int len = buf.remaining();
    while (len > 0) {
      int k = len < NMAX ? len : NMAX;
      len -= k;
      while (k >= 16) {
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        s1 += Byte.toUnsignedLong(buf.get());
        s2 += s1;
        k -= 16;
      }
      if (k != 0) {
        do {
          s1 += Byte.toUnsignedLong(buf.get());
          s2 += s1;
        } while (--k != 0);
      }
      s1 %= BASE;
      s2 %= BASE;
    }
    return s2 << 16 | s1;
  }
}

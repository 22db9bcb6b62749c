package com.pridevia.rfp.fine.codec;

import java.nio.ByteBuffer;

/**
 * Reads decimal integers written as ASCII digits straight from a byte buffer.
 */
final class IntegerToStringCodec {
	private IntegerToStringCodec() {
	}

	/**
	 * The unsigned number in the bytes from index 'from' up to 'to' (exclusive); the buffer's
	 * position does not move.
	 */
	static int parseInt(ByteBuffer buf, int from, int to) {
		if (to > buf.limit()) {
			throw new NumberFormatException("number cut at " + buf.limit());
		}
		int value = 0;
		for (int i = from; i < to; i++) {
			value = value * 10 + digit(buf.get(i));
		}
		return value;
	}

	/**
	 * The signed number in all remaining bytes, which are consumed.
	 */
	static long parseInt(ByteBuffer buf) {
		boolean negative = false;
		if (buf.hasRemaining() && (buf.get(buf.position()) == '-' || buf.get(buf.position()) == '+')) {
			negative = buf.get() == '-';
		}
		if (!buf.hasRemaining()) {
			throw new NumberFormatException("no digits");
		}
		long value = 0;
		while (buf.hasRemaining()) {
			value = value * 10 + digit(buf.get());
			if (value > 0xFFFFFFFFL) {
				throw new NumberFormatException("number too big");
			}
		}
		return negative ? -value : value;
	}

	private static int digit(byte b) {
		if (b < '0' || b > '9') {
			throw new NumberFormatException("not a digit: " + (char) (b & 0xFF));
		}
		return b - '0';
	}
}

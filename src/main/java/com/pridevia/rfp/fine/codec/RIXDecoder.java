/*
 * Decodes stop-bit encoded messages from a ByteBuffer: a message starts with a length prefix, and
 * fields are read as 7-bit groups where a byte with its high bit set ends the value. The length is
 * read by read(), which keeps the partly built state (msgLen and a reused DecodeResult) between
 * calls, so startMessage() must run before each new message to reset it. The field readers turn
 * the raw integers, ASCII, UTF-8 and byte runs into Java values, applying the field's nullability
 * and bounds. Per-field nullable encodings shift values up by one so that zero can mean null.
 */
package com.pridevia.rfp.fine.codec;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldType;
import com.pridevia.rfp.fine.Group;
import com.pridevia.rfp.fine.MessageDecoder;
import com.pridevia.rfp.fine.fields.NumberField;
import com.pridevia.util.IntegerProvider;

import java.io.IOException;
import java.io.UTFDataFormatException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RIXDecoder extends RIXBase implements MessageDecoder {
	/**
	 * Boxed zero for comparing against Long minimums in canBeNeagative.
	 */
	private static final Long LONG_ZERO = Long.valueOf(0L);
	private int version;
	/**
	 * Upper bound for a message length and for string and byte-array length prefixes.
	 */
	int maxMsgLen = 0x80000; // large packet: 512KB
	/**
	 * Length of the message being read, or -1 until its prefix has been fully received.
	 */
	int msgLen = -1;
	/**
	 * One result object is reused by every read call, so callers must not hold it across messages;
	 * clone() gives each copy its own.
	 */
	@SuppressWarnings("unchecked")
	DecodeResult<Object> decode = new DecodeResult<Object>();

	/**
	 * read next message
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> DecodeResult<T> read(ByteBuffer bb, Field<T> msgTypeField) {
		// The shared result is cast to the caller's type; this is unchecked.
		final DecodeResult<T> decode = (DecodeResult<T>) this.decode;
		// Once the length is known it stays set, so later calls for the same message skip the
		// prefix until startMessage() sets it back to -1.
		if (msgLen < 0) {
			msgLen = readLength(bb);
			if (msgLen < 0) {//not found msg len yet
				decode.setStatus(DecodeStatus.NEED_MORE);
				return decode;
			}
		}
		return null;
	}


	/**
	 * Reads the big-endian 7-bit groups of the length prefix, for example 0x01 0x85 gives (1 << 7)
	 * | 5 = 133, returning -1 and rewinding to the mark when the buffer ends first.
	 */
	private int readLength(ByteBuffer bb) {
		((Buffer) bb).mark();
		// At most unsignedLen(maxMsgLen) bytes may carry the length.
		int max = unsignedLen(maxMsgLen);
		int value = 0;
		int b;
		for (int i = 0; i < max; i++) {
			if (!bb.hasRemaining()) // Not enough data
				break;
			b = bb.get();
			value = (value << 7) | (b & 0x7f);
			if ((b & 0x80) != 0) { // found end of msg len
				// A zero value after more than one byte stands for 1 << 7*(i+1); for example 0x00
				// 0x80 reads as 1 << 14 = 16384.
				if (value == 0 && i != 0) value |= 1 << 7 * (i + 1);//overload for positive numbers
				if (value > maxMsgLen)
					throw invalidProtocol("MsgLen too big: %d (max: %d)", value, maxMsgLen);
				return value;
			}
		}
		// Data still remains after max bytes with no stop bit, so the prefix is malformed rather
		// than just incomplete.
		if (bb.hasRemaining()) // No stop bit received within bytes
			throw invalidProtocol("Msg len not received in %d bytes", max);
		((Buffer) bb).reset(); // wait for next part of msg length
		return -1;
	}


	@Override
	public Object clone() {
		RIXDecoder clone = (RIXDecoder) super.clone();
		clone.decode = new DecodeResult<Object>();
		return clone;
	}

	@Override
	public void startMessage() {
		msgLen = -1;
		decode.reset();
	}

	/**
	 * A missing maximum means no limit.
	 */
	private static long max(Number max) {
		return max == null ? Long.MAX_VALUE : max.longValue();
	}

	/**
	 * True unless the minimum is a non-negative Integer or Long; any other Number type or a null
	 * minimum is treated as allowing negatives.
	 */
	private static boolean canBeNeagative(Number min) {
		if (min == null) return true;
		@SuppressWarnings("unchecked")
		Comparable<Number> zero = min instanceof Integer
				? (Comparable<Number>) (Object) IntegerProvider.ZERO
				: min instanceof Long
					? (Comparable<Number>) (Object) LONG_ZERO
					: null;
		if (zero == null) return true;
		return zero.compareTo(min) > 0;
	}

	@SuppressWarnings("unchecked")
	Number readInteger(ByteBuffer bb, final NumberField<Number> f) {
		long value;
		// Signed fields use sign-extended decoding; fields whose minimum is zero or more use
		// unsigned decoding bounded by the field maximum.
		final boolean canBeNeagative = canBeNeagative(f.getMin());
		if (canBeNeagative)
			value = readInt(bb, f);
		else
			value = readUInt(bb, f, max(f.getMax()));

		// In nullable fields an encoded 0 is null and non-negative values are shifted down by one,
		// so encoded 5 decodes to 4, while a signed -3 stays -3.
		if (f.isNullable()) {
			if (value == 0) return null;
			if (!canBeNeagative || value > 0)
				value--;
		}

		if (FieldType.LONG == f.getType()) return (Number) (Object) value;
		// Non-long fields are narrowed to int before boxing.
		return IntegerProvider.get((int) value);
	}

	/**
	 * Reads the exponent first, then the mantissa, each only when its flag is set; for example e =
	 * -2 and m = 12345 give 123.45, and e = 0 returns the mantissa unscaled.
	 */
	Number readDouble(ByteBuffer bb, Field<Number> field, boolean mantissa, boolean exponent) {
		int e;
		if (exponent)
			e = (int) readInt(bb, field);
		else
			e = -7;
		long m;
		if (mantissa)
			m = readInt(bb, field);
		else
			m = -7;

		return e != 0 ? m * Math.pow(10, e) : m;
	}

	private long readUInt(ByteBuffer bb, Field<?> field, long max) {
		// Ten 7-bit groups cover 64 bits; with a known maximum one byte beyond its own length is
		// allowed.
		int max_byte_count = max == Long.MAX_VALUE ? 10 : unsignedLen(max) + 1;
		long value = 0;
		int b, i = 0;
		for (; i < max_byte_count; i++) {
			b = bb.get();
			value = (value << 7) | (b & 0x7f);
			if ((b & 0x80) != 0) { // stop bit
				// Same zero overload as in readLength.
				if (value == 0 && i != 0) //overload for positive numbers
					value |= (long) (1 << 7 * (i + 1));
				break;
			}
		}
		// The loop ran out of bytes without a stop bit.
		if (i == max_byte_count)
			throw invalidProtocol("Could not read uint for %s", field);
		return value;
	}

	/**
	 * read number
	 */
	private long readInt(ByteBuffer bb, Field<Number> f) {
		long value = 0;
		int b, i = 0;
		final int max_byte_count = 10;
		for (; i < max_byte_count; i++) {
			b = bb.get();
			// Bit 0x40 of the first byte is the sign, so the value starts as all ones and the
			// groups shift into a negative two's-complement number; for example the single byte
			// 0xC0 gives (-1 << 7) | 0x40 = -64.
			if (i == 0 && (b & 0x40) != 0) value = 0xffffffffffffffffL;//negative value
			value = (value << 7) | (b & 0x7f);
			if ((b & 0x80) != 0) { // stop bit
				break;
			}
		}
		if (i == max_byte_count) {
			throw invalidProtocol("Could not read int for %s", f);
		}
		return value;
	}

	@SuppressWarnings("cast")
	private CharSequence readAscii(ByteBuffer bb, Field<?> field) {
		// Scans ahead with absolute gets, without moving the position, to the byte whose high bit
		// ends the string; len counts that byte too.
		int beg = bb.position();
		while ((bb.get(beg++) & 0x80) == 0);
		int len = beg - bb.position();
		// A leading byte with zero low bits is an escape: 0x80 alone means null, 0x00 0x80 means
		// "", and 0x00 0x00 prefixes text that starts with a zero character.
		if ((bb.get(bb.position()) & 0x7f) == 0) {
			bb.get();
			if (len == 1) return null;
			if (len == 2) {
				if (bb.get() != (byte) 0x80) throw invalidProtocol("Overload ascii with len=%s for field %s", len, field);
				return "";
			}
			if (bb.get() != (byte) 0) throw invalidProtocol("Overload ascii with len=%s for field %s", len, field);
			// Both escape bytes have been consumed, so the text length is recounted from the new
			// position.
			len = beg - bb.position();
		}
		// The character buffer is shared through ctx, so its contents are only valid until the
		// String below copies them.
		char[] chars = ctx.getSharedCharBuf(len);
		for (int i = 0; i < len; i++) {
			byte b = bb.get();
			chars[i] = (char) b;
		}
		// Clears the stop bit from the last character; for example 0x41 0xC2 gives "AB".
		chars[len - 1] = (char) (chars[len - 1] & 0x7f);
		return new String(chars, 0, len);
	}

	private CharSequence readUnicode(ByteBuffer bb, Field<?> f) throws IOException {
		// The prefix is a byte count, not a character count; in nullable fields 0 is null and
		// other values are one more than the length.
		int len = (int) readUInt(bb, f, maxMsgLen);
		if (f.isNullable() && len-- == 0) return null;
		if (len < 0 || len > bb.remaining())
			throw invalidProtocol("Invalid unicode len=%s for field %s", len, f);
		// Each character takes at least one byte, so a buffer of len chars always has room.
		final char[] chars = ctx.getSharedCharBuf(len);
		final int base = bb.position();
		int count = 0;
		while (bb.position() - base < len) {
			int c = 0xff & bb.get();
			// The top four bits pick the sequence length: 0 to 7 are one byte, 12 and 13 start two
			// bytes, 14 starts three, and continuation or four-byte leaders are rejected.
			switch (c >> 4) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				// 0xxxxxxx
				chars[count++] = (char) c;
				break;
			case 12:
			case 13:
				int c2 = bb.get();
				if ((c2 & 0xC0) != 0x80)
					throw new UTFDataFormatException("malformed input around byte " + (bb.position() - base));
				// For example 0xC3 0xA9 gives (3 << 6) | 0x29 = 0xE9.
				chars[count++] = (char) (((c & 0x1F) << 6) | (c2 & 0x3F));
				break;
			case 14:
				// 1110 xxxx  10xx xxxx  10xx xxxx
				int c2a = bb.get();
				int c3a = bb.get();
				if (((c2a & 0xC0) != 0x80) || ((c3a & 0xC0) != 0x80))
					throw new UTFDataFormatException("malformed input around byte " + (bb.position() - base - 1));
				chars[count++] = (char) (((c & 0x0F) << 12) |
						((c2a & 0x3F) << 6) |
						(c3a & 0x3F));
				break;
			default:
				throw new UTFDataFormatException("malformed input around byte " + (bb.position() - base));
			}
		}
		return new String(chars, 0, count);
	}

	private byte[] readBytes(ByteBuffer bb, Field<?> f) throws IOException {
		int len = (int) readUInt(bb, f, maxMsgLen);
		// Uses the same nullable length shift as readUnicode.
		if (f.isNullable() && len-- == 0) return null;
		if (len < 0 || len > bb.remaining())
			throw invalidProtocol("Invalid bytes len=%s for field %s", len, f);
		byte[] res = new byte[len];
		bb.get(res);
		return res;
	}

	@Override
	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public void startGroup(Group g) {}
}

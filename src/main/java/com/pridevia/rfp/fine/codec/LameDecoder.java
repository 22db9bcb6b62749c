/*
 * Decodes a message field by field from bytes where tabs separate values, a newline ends the
 * message and backslash escapes stand for those bytes. startMessage resets per-message state and
 * reads the version. Each readField call then scans to the field's separator, unescapes the bytes
 * in place and parses them by field type into one reused DecodeResult. When a buffer ends before
 * the separator, the partial bytes wait in the context's shared buffer and NEED_MORE is returned.
 * A lame.raw byte-array field gives a length, and that many unescaped bytes follow.
 */
package com.pridevia.rfp.fine.codec;

import com.pridevia.io.ByteBufStream;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FineException;
import com.pridevia.rfp.fine.Group;
import com.pridevia.rfp.fine.Item;
import com.pridevia.rfp.fine.MessageContext;
import com.pridevia.rfp.fine.MessageDecoder;
import com.pridevia.rfp.fine.Options;
import com.pridevia.rfp.fine.fields.DateField;
import com.pridevia.rfp.fine.fields.StringField;
import com.pridevia.util.IntegerProvider;

import java.io.IOException;
import java.io.UTFDataFormatException;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class LameDecoder extends LameBase implements MessageDecoder {
	/**
	 * Reused for every field, so a returned result holds only until the next read call.
	 */
	private DecodeResult<?> decodeResult = new DecodeResult<Object>();
	/**
	 * Two-hour window that readDate uses to move a time-only value to the previous or next day.
	 */
	private static final long maxDelta = 120 * 60 * 1000L; // HARDCODE ?!
	private boolean terminated;
	/**
	 * Separators still to find for a field whose scan ran past the end of a buffer; zero when no
	 * scan is pending.
	 */
	private int spannedSeparators;
	private static final RuntimeException needMoreData = new RuntimeException();
	private int maxFieldLen = Integer.MAX_VALUE;

	public int getMaxFieldLen() {
		return maxFieldLen;
	}

	public void setMaxFieldLen(int maxFieldLen) {
		this.maxFieldLen = maxFieldLen;

	}

	@Override
	public Object clone() {
		// The copy gets its own result and no temp buffer, so it doesn't share per-read state with
		// the original.
		LameDecoder clone = (LameDecoder) super.clone();
		clone.decodeResult = new DecodeResult<Object>();
		clone.tempBuf = null;
		return clone;
	}

	/**
	 * Rejects a message where any group except the last has different minimum and maximum
	 * occurrence.
	 */
	private void verifyMessage() {
		Iterator<Group> it = ctx.getMessage().getGroups().iterator();
		while (it.hasNext()) {
			Group group = it.next();
			if (group.getMinOccurence() != group.getMaxOccurence()) {
				if (it.hasNext()) {
					throw new UnsupportedOperationException(Localizer.formatInvariant("Message %s has undefined group %s occurence before its end)", group.getOwner(), group));
				}
			}
		}
	}

	@Override
	public void init(MessageContext ctx) {
		super.init(ctx);
		verifyMessage();
	}

	@Override
	public <T> DecodeResult<T> read(ByteBuffer dst, Field<T> field) {
		return readField(dst, field);
	}

	@Override
	public void startGroup(Group group) {
	}

	@Override
	public void startMessage() {
		tempBuf = null;
		terminated = false;
		spannedSeparators = 0;
		// Fields whose version exceeds this value are reported not present by readField.
		version = Integer.parseInt(Options.getValue("tradingClient"));
	}

	/**
	 * Consumes bytes through the span-th separator, with span taken from the item's lame.span
	 * option (default 1); a newline ends the scan early. If the buffer runs out, the count still
	 * to find is saved for the next call, e.g. span 3 with one tab seen saves 2.
	 */
	protected boolean seekSeparator(ByteBuffer dst, Item item) {
		int span;
		if (spannedSeparators == 0) {
			String value = item.getOption("lame.span");
			if (value != null) {
				span = Integer.parseInt(value);
			} else {
				span = 1;
			}
		} else {
			span = spannedSeparators;
			spannedSeparators = 0;
		}

		while (dst.hasRemaining()) {
			if (isSeparator(dst)) {
				span--;
				if ((span == 0) || terminated) {
					return true;
				}
			}
		}
		spannedSeparators = span;
		return false;
	}

	private boolean isSeparator(ByteBuffer dst) {
		byte symbol = dst.get();
		if (symbol == TERMINATOR) {
			terminated = true;
			return true;
		}
		if (symbol == DELIMITER) {
			return true;
		}
		return false;
	}

	protected RuntimeException invalidProtocol(String message) {
		return new FineException(message);
	}

	private ByteBufStream tempBuf;

	private ByteBufStream ensureTempBuf() {
		return tempBuf = ctx.getSharedBuf();
	}

	/**
	 * Rewinds dst to its mark and appends up to byteCount bytes (all remaining when not positive)
	 * to the shared buffer, then restores the limit. If the buffered total would pass maxLen, or
	 * maxFieldLen when maxLen is not positive, an error is recorded instead of copying.
	 */
	private int writeToTempBuf(ByteBuffer dst, int byteCount, int maxLen) {
		int oldLimit = dst.limit();
		((Buffer) dst).reset();

		if (maxLen <= 0) {
			maxLen = getMaxFieldLen();
		}

		int remaining;
		if (byteCount <= 0) {
			remaining = dst.remaining();
		} else {
			remaining = Math.min(byteCount, dst.remaining());
		}
		((Buffer) dst).limit(dst.position() + remaining);
		ByteBufStream buf = ensureTempBuf();
		if (buf.size() + remaining > maxLen) {
			decodeResult.setError(invalidProtocol("protocol error, field not found in " + maxLen + "bytes"));
		} else {
			buf.write(dst);
		}
		((Buffer) dst).limit(oldLimit);
		return remaining;
	}

	private int rawBytes;
	private byte[] readRawBytes;

	/**
	 * Takes the payload straight from dst when nothing is buffered and all of it is present,
	 * otherwise collects it piece by piece in the shared buffer. Once it is complete and one more
	 * byte is available, that byte must be a separator.
	 */
	private void readRaw(ByteBuffer dst, Field<byte[]> field) {
		if (readRawBytes == null) {
			if ((tempBuf == null) || tempBuf.size() == 0) {
				if (dst.remaining() >= rawBytes) {
					dst.get(readRawBytes = new byte[rawBytes]);
					rawBytes = 0;
				}
			}
			if (rawBytes > 0) {
				int fromThis = writeToTempBuf(dst, rawBytes, field.getMaxLength());
				rawBytes -= fromThis;
				if (rawBytes == 0) {
					readRawBytes = tempBuf.toByteArray();
					tempBuf.reset();
				}
			}
		}
		if (readRawBytes == null || !dst.hasRemaining()) {
			decodeResult.setRemainingBytes(rawBytes + 1); // plus separator
			return;
		}
		if (isSeparator(dst)) {
			((DecodeResult) decodeResult).setValue(readRawBytes);
			readRawBytes = null;
			if (terminated) {
				decodeResult.setStatus(DecodeStatus.OK_EOM);
			}
		} else {
			decodeResult.setError(invalidProtocol("no separator after raw data"));
		}
	}

	/**
	 * Every path returns the shared decodeResult. Dst is marked at the field's first byte, and
	 * writeToTempBuf and the later reset both rewind to that mark.
	 */
	public <T> DecodeResult<T> readField(ByteBuffer dst, Field<T> field) {
		DecodeResult<?> result = decodeResult;
		result.reset();

		if (field.getVersion() > getVersion()) {
			result.setNotPresent();
			return (DecodeResult<T>) result;
		}

		((Buffer) dst).mark();
		if (rawBytes > 0 || readRawBytes != null) {
			readRaw(dst, (Field<byte[]>) field);
			return (DecodeResult<T>) result;
		}

		// No separator yet: the bytes from the mark onward are saved so the next buffer continues
		// the field.
		if (!seekSeparator(dst, field)) {
			writeToTempBuf(dst, 0, 0);
			if (result.getError() == null) {
				result.setStatus(DecodeStatus.NEED_MORE);
			}
			return (DecodeResult<T>) result;
		}

		// savePos is just past the separator; the buffer is then rewound to the mark and limited
		// to savePos - 1, leaving the separator out of the field.
		int savePos = dst.position();
		int saveLimit = dst.limit();

		((Buffer) dst).reset().limit(savePos - 1);
		ByteBuffer srcBuf;
		if (tempBuf != null && tempBuf.size() > 0) {
			tempBuf.write(dst);
			srcBuf = tempBuf.toByteBuffer();
			tempBuf.reset();
			((Buffer) srcBuf).mark();
		} else {
			srcBuf = dst;
		}

		try {
			decode(srcBuf);
			((Buffer) srcBuf).reset();
			((DecodeResult<T>) result).setValue(parseField(srcBuf, field));
		} catch (Exception e) {
			result.setError(e);
		}

		((Buffer) dst).limit(saveLimit).position(savePos);

		// A lame.raw length field leaves rawBytes above zero, and the recursive call reads the
		// payload after the separator into the same result. E.g. the length 5, a tab, five bytes
		// and a tab yield those five bytes as the value.
		if (rawBytes == 0) {
			if (result.getError() == null) {
				if (terminated) {
					result.setStatus(DecodeStatus.OK_EOM);
				} else if (result.getStatus() == DecodeStatus.UNPROCESSED) {
					result.setStatus(DecodeStatus.OK);
				}
			}
		} else {
			readField(dst, (Field) field);
		}
		return (DecodeResult<T>) result;
	}

	private int version;

	private int getVersion() {
		return version;
	}

	@Override
	public void setVersion(int ver) {
		version = ver;
	}

	/**
	 * Unescapes in place between position and limit. Bytes before the first backslash stay put;
	 * from there each decoded byte is written over the escape, and the limit is cut to the
	 * shortened end. E.g. a, backslash, t, b becomes a, tab, b. The position is left moved, so
	 * callers reset to the mark.
	 */
	private void decode(ByteBuffer buf) throws IOException {
		int low = buf.position();
		int hi = buf.limit();
		int pos = low;
		boolean plain = true;
		byte b;
		while (pos < hi) {
			b = buf.get(pos);
			if (b == ENCODER) {
				byte next;
				pos++;
				if (pos >= hi) {
					throw invalidProtocol("EOF after encoder");
				}
				next = buf.get(pos);
				b = unescape(next);
				if (plain) {
					((Buffer) buf).position(pos - 1);
				}
				plain = false;
			}
			if (!plain) {
				buf.put(b);
			}
			pos++;
		}
		if (!plain) {
			((Buffer) buf).limit(buf.position());
		}
	}

	protected <T> T parseField(ByteBuffer dst, Field<T> field) throws Exception {
		Object value = null;
		if (field.isOptional() && !dst.hasRemaining()) {
			decodeResult.setNotPresent();
			return field.getNotPresentValue();
		}
		switch (field.getType()) {
		case STRING:
			value = readString(dst, ((StringField)field).isUnicode());
			break;
		case INT:
			value = readInt(dst);
			break;
		case DATE:
			value = readDate(dst, ((DateField)field).getFormat());
			break;
		case DOUBLE:
			value = readDouble(dst);
			break;
		case LONG:
			value = readLong(dst);
			break;
		case BIG_DECIMAL:
			value = readBigDecimal(dst);
			break;
		case BYTE_ARRAY:
			// A raw length must lie in 0..maxLen; returning null here skips the validity check,
			// and readField then reads that many bytes.
			if (Boolean.valueOf(field.getOption("lame.raw"))) {
				int rawLen = readInt(dst).intValue();
				int maxLen = field.getMaxLength();
				if (maxLen <= 0) {
					maxLen = getMaxFieldLen();
				}
				if (rawLen < 0 || rawLen > maxLen) {
					throw invalidProtocol(Localizer.formatInvariant("Field %s invalid raw length = %s", field, rawLen));
				}
				rawBytes = rawLen;
				return null;
			} else {
				byte[] bytes = new byte[dst.remaining()];
				value = bytes;
				dst.get(bytes);
			}
			break;
		}
		if (!field.isValid((T) value)) {
			throw invalidProtocol(Localizer.formatInvariant("Field %s invalid value = %s", field, value));
		}
		return (T) value;
	}

	/**
	 * Parses fixed-width digits at absolute offsets without moving the buffer: yyyyMMdd, then for
	 * BOTH a '-' or tab, then HH:mm:ss, into the shared GMT calendar with milliseconds zeroed.
	 * DATE_ONLY leaves midnight GMT.
	 */
	private Date readDate(ByteBuffer dst, DateField.Format format) {
		Calendar c = utcCalendar;
		c.clear();
		int p = dst.position();
		if (format != DateField.Format.TIME_ONLY) {
			int year = IntegerToStringCodec.parseInt(dst, p, p + 4);
			p += 4;

			int month = IntegerToStringCodec.parseInt(dst, p, p + 2);
			p += 2;

			int day = IntegerToStringCodec.parseInt(dst, p, p + 2);
			p += 2;

			if (format == DateField.Format.BOTH) {
				byte sign = dst.get(p);
				p += 1;
				if (sign == '-' || sign == DELIMITER) {
				} else {
					throw invalidProtocol("- sign not found after yyyyMMdd");
				}
			}
			c.set(year, month - 1, day);
		} else {
			c.setTimeInMillis(System.currentTimeMillis());
		}

		if (format != DateField.Format.DATE_ONLY) {
			int hour = IntegerToStringCodec.parseInt(dst, p, p + 2);
			p += 2;
			if (dst.get(p) != ':') {
				throw invalidProtocol(": sign not found after HH");
			}
			p += 1;
			int minute = IntegerToStringCodec.parseInt(dst, p, p + 2);
			p += 2;
			if (dst.get(p) != ':') {
				throw invalidProtocol(": sign not found after mm");
			}
			p += 1;
			int second = IntegerToStringCodec.parseInt(dst, p, p + 2);
			p += 2;
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.SECOND, second);
			c.set(Calendar.MILLISECOND, 0);
			// A bare time lands on the current day and moves a day if more than two hours from
			// now: at 23:30 GMT, 00:10 is 23h20m behind, so it becomes 00:10 tomorrow.
			if (format == DateField.Format.TIME_ONLY) {
				long time = c.getTimeInMillis();
				long est = System.currentTimeMillis();
				long delta = est - time;
				if (delta > maxDelta) {
					c.add(Calendar.DATE, 1);
				} else if (delta < -maxDelta) {
					c.add(Calendar.DATE, -1);
				}
			}
		}
		return c.getTime();
	}

	/**
	 * An empty value gives null and a lone '-' gives zero; other text Double.valueOf rejects is
	 * rethrown.
	 */
	private Number readDouble(ByteBuffer dst) throws IOException {
		String string = readString(dst, false).toString();
		try {
			return Double.valueOf(string);
		} catch (NumberFormatException e) {
			if (string.length() == 0) {
				return null;
			}
			if (string.equals("-")) {
				return 0;
			}
			if (NAN_STRING.equals(string)) {
				return NaN_DOUBLE;
			}
			throw e;
		}
	}

	private Number readBigDecimal(ByteBuffer dst) throws IOException {
		String string = readString(dst, false).toString();
		if (string.length() == 0) {
			return null;
		}
		return new BigDecimal(string);
	}

	private Number readLong(ByteBuffer dst) throws IOException {
		String str = readString(dst, false).toString();
		if (str.length() == 0) {
			return null;
		}
		return Long.parseLong(str);
	}

	/**
	 * If a backslash is the final byte, the position steps back onto it before needMoreData is
	 * thrown, so the escape can be reread later.
	 */
	byte readByte(ByteBuffer dst) {
		byte b = dst.get();
		if (b == ENCODER) {
			if (!dst.hasRemaining()) {
				((Buffer) dst).position(dst.position() - 1);
				throw needMoreData;
			}
			b = unescape(dst.get());
		}
		return b;
	}

	/**
	 * Maps n, r and t to newline, carriage return and tab; any other byte, backslash included, is
	 * returned unchanged.
	 */
	private static byte unescape(byte b) {
		switch (b) {
		case 'n':
			b = TERMINATOR;
			break;
		case 'r':
			b = CR;
			break;
		case 't':
			b = DELIMITER;
			break;
		case ENCODER:
			b = ENCODER;
			break;
		}
		return b;
	}

	/**
	 * Sizing the char buffer to the byte count suffices because each byte yields at most one char.
	 * Without unicode each byte maps to the char 0-255 of the same value; with it, one- to
	 * three-byte UTF-8 sequences are decoded and other lead bytes raise UTFDataFormatException.
	 */
	private CharSequence readString(ByteBuffer dst, boolean unicode) throws IOException {
		int l = dst.remaining();
		char[] chars = ctx.getSharedCharBuf(l);
		if (!unicode) {
			readASCIChars(dst, l, chars);
		} else {
			int pos = dst.position();
			l = 0;
			while (dst.hasRemaining()) {
				int c = dst.get() & 255;
				switch (c >> 4) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					/* 0xxxxxxx */
					chars[l++] = (char) c;
					break;
				case 12:
				case 13:
					/* 110x xxxx 10xx xxxx */
					int char2 = dst.get();
					if ((char2 & 0xC0) != 0x80) {
						throw new UTFDataFormatException("malformed input around byte " + (dst.position() - pos));
					}
					chars[l++] = (char) (((c & 0x1F) << 6) |
							(char2 & 0x3F));
					break;
				case 14:
					/* 1110 xxxx 10xx xxxx 10xx xxxx */
					char2 = dst.get();
					int char3 = dst.get();
					if (((char2 & 0xC0) != 0x80) ||
							((char3 & 0xC0) != 0x80))
						throw new UTFDataFormatException("malformed input around byte " + (dst.position() - pos - 1));
					chars[l++] = (char) (((c & 0x0F) << 12) |
							((char2 & 0x3F) << 6) |
							((char3 & 0x3F) << 0));
					break;
				default:
					/* 10xx xxxx, 1111 xxxx */
					throw new UTFDataFormatException("malformed input around byte " + (dst.position() - pos));
				}
			}
		}
		return new String(chars, 0, l);
	}

	private void readASCIChars(ByteBuffer dst, int remaining, char[] chars) {
		for (int i = 0; i < remaining; i++) {
			byte b = dst.get();
			chars[i] = (char) (b & 0xFF);
		}
	}

	/**
	 * Empty input gives null; the parsed long is narrowed to int, and non-negative values are
	 * boxed through IntegerProvider.
	 */
	private Number readInt(ByteBuffer dst) {
		long value;
		if (dst.remaining() == 0) {
			// empty value
			return null;
		}

		value = IntegerToStringCodec.parseInt(dst);
		// test for sign.
		if (value < 0) {
			return (int) value;
		} else {
			return IntegerProvider.get((int) value);
		}
	}
}

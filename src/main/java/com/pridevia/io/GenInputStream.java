/*
 * Decodes the text protocol from a byte stream: a command, an optional tab and data, then a
 * newline, where '|' plus two hex digits stands for one character. receive keeps partial progress
 * in fields when a read is interrupted, so calling it again resumes: exitState records where it
 * stopped, buf and bufPos hold the chars gathered so far, and hexBuf holds a half-read escape.
 * nextByte reads either one byte per call or a batch sized by available().
 */
package com.pridevia.io;

import com.pridevia.androidlog.Logger;
import com.pridevia.util.StringEnum;
import com.pridevia.util.StringParser;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * Ensures restoring of incomplete data transmission caused by the following exceptions:
 * - InterruptedIOException
 * - SocketTimeoutException
 * - ClosedByInterruptException (FUTURE)
 *
 *
 */
public class GenInputStream implements GenIO {

	protected InputStream in;

	protected String cmd;

	protected String data;

	/**
	 * Holds the two hex digits that follow an encoder; EOF_CHAR in slot 0 means the high digit was
	 * not read yet.
	 */
	private char[] hexBuf = new char[2];

	private int bufPos;

	private char[] buf;

	private static final char EOF_CHAR = (char) 65535;

	private char[] binBuf;

	private int binLength;

	/**
	 * 0 starts fresh, 1 resumes plain chars, 2 resumes inside a hex escape, and 3 or 4 resume a
	 * binary length read.
	 */
	private int exitState;

	private char delim;

	private char terminator;

	private char encoder;

	private boolean useAvail;

	protected boolean isNative;

	private byte[] byteBuf;

	private int byteBufPos = 0;

	private int avail = 0;

	public GenInputStream(InputStream in) {
		this.in = in;
		delim = DELIM;
		terminator = TERMINATOR;
		encoder = ENCODER;
		buf = new char[DEF_BUF_LEN];
		setUseAvailable(false);
	}

	public void setUseAvailable(boolean useAvailable) {
		if(useAvailable==useAvail && byteBuf != null) {
			return;
		}

		// Batch mode uses a 4096-byte buffer and single-byte mode a 1-byte one.
		byteBuf = new byte[useAvailable ? 4096 : 1];
		useAvail = useAvailable;
	}

	public void receive() throws IOException {
		char[] _buf = buf;
		int _bufpos; // number of chars in buf
		if (exitState == 0) { // new current command
			data = cmd = null;
			_bufpos = 0;
		} else if (exitState == 2) { // drop encoder state
			// Finishes the interrupted escape first and appends its char before normal reading
			// continues.
			contFromEncoder();
			_buf = buf;
			_bufpos = bufPos;
		} else if (exitState == 3 || exitState == 4) { // drop data<binLength>
			// state
			readBin();
			_bufpos = 0;
		} else {
			_bufpos = bufPos;
		}
		
		// Reset before reading, so the next call starts fresh unless an interruption below sets a
		// resume state.
		exitState = 0; // assume no command
		
		try {
			int b;
			while (true) {
				b = nextByte();
				if (b == -1)
					throw new EOFException("Stream closed");
				// Narrows to a signed byte and then widens to char, so bytes 0x80-0xFF become
				// chars 0xFF80-0xFFFF.
				b = (char) (byte) b;
				if (b == terminator) {
					// A terminator with nothing collected is ignored, so a blank line, or a tab
					// followed directly by a newline, does not end the message.
					if (_bufpos == 0)
						continue;
					String str = new String(_buf, 0, _bufpos);
					// When no tab was seen, the whole line is the command and data stays null.
					if (cmd == null) {
						cmd = str;
					} else {
						data = str;
					}
					afterReceive();
					return;
				}

				// Only the first tab splits the command from the data; later tabs stay inside
				// data.
				if (b == delim && cmd == null) {
					cmd = new String(_buf, 0, _bufpos);
					_bufpos = 0;
					continue;
				}

				if (b == encoder) {
					try {
						// Marks the high digit as unread so contFromEncoder knows how much to
						// re-read if the next read is interrupted.
						hexBuf[0] = EOF_CHAR;
						int high = nextByte();
						hexBuf[0] = (char) high;
						int low = nextByte();
						if (high < 0 || low < 0) {
							throw new EOFException("Stream closed");
						}
						hexBuf[1] = (char) low;
						// For example, '|' then '4' '1' decodes to 'A' (0x41).
						b = getHex();
					} catch (InterruptedIOException e) {
						// drop current data
						exitState = 2;
						throw e;
					} catch (java.lang.IllegalArgumentException ill) {

						// Digits that are not hex are logged and replaced by a space rather than
						// failing the message.
						if (Logger.isActive())
						Logger.write(Logger.Condition.INFO, getClass().getName(),
								"GenInputStream received: " + new String(hexBuf));

						// Invalid encoded string - ignore and put a space instead
						b = ' ';
					}
				} else if (b == BIN_ENCODER) {
					readBin();
				}
				_buf[_bufpos++] = (char) b;
				// Doubles the buffer once it is full, e.g. 2048 becomes 4096 after the 2048th
				// char.
				if (_bufpos == _buf.length)
					_buf = enlargeBuf(_buf);
				// A command longer than MAX_CMD_LEN chars before any tab or newline is rejected;
				// the 31st char throws.
				if (cmd == null && _bufpos > MAX_CMD_LEN)
					throw new GenProtocolException("Command not received in " + _bufpos + " bytes!");
			}
		} catch (InterruptedIOException e) {
			// Keeps the more specific state 2, 3 or 4 set by an inner handler, and otherwise marks
			// a plain resume.
			if (exitState == 0)
				exitState = 1;
			bufPos = _bufpos;
			// store current buf progress
			if (this.buf.length < _buf.length) {
				this.buf = new char[_buf.length];
				System.arraycopy(_buf, 0, this.buf, 0, _bufpos);
			}
			throw e;
		}
	}

	private void readBin() throws IOException {
		// State 4 means the first length read had finished before the interruption, so only the
		// second one is repeated.
		if (exitState != 4) { // not break in the middle of read
			if (binBuf == null)
				binBuf = new char[10];
			try {
				binLength = readBinLen();
			} catch (InterruptedIOException e) {
				exitState = 3;
				throw e;
			}
		}

		try {
			binLength = readBinLen();
		} catch (InterruptedIOException e) {
			exitState = 4;
			throw e;
		}
	}

	private int readBinLen() throws IOException {
		int size = 0;
		// skip unfilled positions
		for (char c = '\0'; size < binBuf.length && binBuf[size] <= c; size++)
			;
		// Counts bytes up to the delimiter; if binBuf.length is reached first, the check below
		// throws.
		for (; size < binBuf.length; size++) {
			int b = nextByte();
			if (b == -1)
				throw new EOFException("Stream closed");
			if ((char) b == delim)
				break;
		}

		if (size == binBuf.length)
			throw new GenProtocolException("Bin Length not received");
		String str = new String(binBuf, 0, size);
		// Parse failures, including an empty length, become GenProtocolException.
		try {
			return Integer.parseInt(str);
		} catch (IllegalArgumentException e) {
			throw new GenProtocolException("Bin Length NaN - " + str);
		}
	}

	private int nextByte() throws IOException {
		if(useAvail) {
			if(byteBufPos >= avail) { //for avail=0 - force read
				// Reads as many bytes as available() reports, capped at the buffer size, but at
				// least one, so a read is still attempted when nothing is reported ready.
				int bytesToRead = Math.min(byteBuf.length, in.available());
				if (bytesToRead==0) {
					bytesToRead = 1;
				}

				// A read returning 0 or -1 is reported as end of stream.
				if((avail = in.read(byteBuf, 0, bytesToRead)) > 0) {
					byteBufPos=0;
				} else {
					return -1;
				}
			}
			return byteBuf[byteBufPos++] & 0xff;
		} else {
			if(in.read(byteBuf, 0, 1) < 0) return -1;
			return byteBuf[0] & 0xff;
		}
	}

	private char getHex() {
		String s = new String(hexBuf);
		// Non-hex digits raise NumberFormatException, an IllegalArgumentException, which receive
		// catches.
		return (char) Integer.parseInt(s, 16);
		}

	private char[] enlargeBuf(char[] buf) {
		char[] newBuf = new char[buf.length * 2];
		System.arraycopy(buf, 0, newBuf, 0, buf.length);
		return newBuf;
	}

	private void contFromEncoder() throws IOException {
		int b;
		// The high digit was still unread when the interruption hit, so it is read first.
		if (hexBuf[0] == EOF_CHAR) {
			b = nextByte();
			if (b < 0)
				throw new EOFException("Stream closed");
			hexBuf[0] = (char) b;
		}
		b = nextByte();
		if (b < 0)
			throw new EOFException("Stream closed");
		hexBuf[1] = (char) b;
		// Appends the decoded char at bufPos, from which receive then continues.
		buf[bufPos++] = getHex();
		if (buf.length == bufPos)
			buf = enlargeBuf(buf);
	}

	public StringEnum getDataEnum() {
		if (data == null)
			return null;
		// Splits data on the same delimiter that separated it from the command.
		return new StringParser(data, delim).getEnum();
	}

	public String getData() {
		return data;
	}

	public String getCommand() {
		return cmd;
	}

	protected void afterReceive() {
	}

	public void close() throws IOException {
		in.close();
	}
}

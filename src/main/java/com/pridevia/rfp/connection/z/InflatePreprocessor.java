package com.pridevia.rfp.connection.z;

import com.pridevia.rfp.fine.MessageContext;
import com.pridevia.rfp.fine.Preprocessor;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Preprocessor for decompressing the input stream.
 * <p>
 * The data stream is compressed with the deflate algorithm
 * (java's Inflater/Deflater) and separated with the mark 00 00 ff ff.
 */

public class InflatePreprocessor implements Preprocessor {
	/**
	 * These bytes close a deflate sync flush; every message ends with them.
	 */
	private static final byte[] mark = new byte[] {0, 0, (byte)0xff, (byte)0xff};
	private static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);
	
	private enum State {
		BEGUN,
		INFLATING, 
		LEFTOVER_MARK, 
		MARK_FOUND
	}
	
	/**
	 * Never reset, not even by begin(), so inflate state carries across marks.
	 */
	Inflater inflater = new Inflater();
	ByteBuffer decompressed = ByteBuffer.allocate(8192);
	private State state;
	private int leftoverLength;
	private boolean doCompact;

	/**
	 * Constructs an InflatePreprocessor.
	 */
	public InflatePreprocessor() {
		begin();
	}
	
	/**
	 * Returns the index within the source of the first occurrence of the
	 * target, relative to the source offset.
	 * 
	 * @param source the characters being searched.
	 * @param sourceOffset offset of the source string.
	 * @param sourceCount count of the source string.
	 * @param target the characters being searched for.
	 * @param targetOffset offset of the target string.
	 * @param targetCount count of the target string.
	 * @param fromIndex the index to begin searching from.
	 */
	static int indexOf(byte[] source, int sourceOffset, int sourceCount, byte[] target, int targetOffset, int targetCount, int fromIndex) {
		if (fromIndex >= sourceCount)
			return (targetCount == 0)? sourceCount : -1;
		if (fromIndex < 0)
			fromIndex = 0;
		if (targetCount == 0)
			return fromIndex;
		
		byte first = target[targetOffset];
		// Last start where the whole target still fits: offset 10, count 8 and target 4 give 14.
		int max = sourceOffset + sourceCount - targetCount;
		
		for (int idx = fromIndex + sourceOffset; idx <= max; idx++) {
			//Look for first character.
			if (source[idx] != first)
				while (++idx <= max && source[idx] != first);
			
			//Found first character, now look at the rest of target
			if (idx <= max) {
				int j = idx + 1;
				int end = j + targetCount - 1;
				for (int k = targetOffset + 1; j < end && source[j] == target[k]; j++, k++);
				if (j == end) //Found whole string.
					return idx - sourceOffset;
			}
		}
		return -1;
	}
	
	public void begin() {
		state = State.BEGUN;
	}
	
	/* (non-Javadoc)
	 * @see Preprocessor#read(MessageContext, java.nio.ByteBuffer)
	 */
	@Override
	public ByteBuffer read(MessageContext context, ByteBuffer buffer) throws IOException {
		// The buffer must be array-backed; array() throws for direct or read-only buffers.
		byte[] array = buffer.array();
		int arrayOffset = buffer.arrayOffset();
		int length = -1;
		
		//Handle current state
		switch (state) {
		case BEGUN:
			((Buffer) decompressed).clear();
			state = State.INFLATING;
			doCompact = false;
			break;
			
		// Drops what the caller already read from the previous result before appending more.
		case INFLATING:
			compact();
			break;
			
		case LEFTOVER_MARK:
			//Match the rest of a mark split across reads
			if (leftoverLength > 0 && leftoverLength < mark.length) {
				int offset = mark.length - leftoverLength;
				int match = Math.min(leftoverLength, buffer.remaining());
				for (int i = 0; i < match; i++) 
					if (mark[offset + i] != buffer.get(buffer.position() + i)) {
						// A tail of "00 00" followed by "00 ff ff" means the mark began one byte
						// later, so retry with "00" as the prefix (leftoverLength 3).
						if (leftoverLength == 2) {
							leftoverLength++;
							return read(context, buffer);
						}
						state = State.INFLATING;
						compact();
						leftoverLength = 0;
						// Leaves only the loop; length stays -1, so the full search below runs.
						// The prefix bytes were already inflated by the previous read.
						break;
					}
				if (state == State.LEFTOVER_MARK) {
					if ((leftoverLength -= match) == 0)
						state = State.MARK_FOUND;
					length = match;
				}
				break;
			}

		// Reached by fall-through when leftoverLength is outside 1..3.
		default:
			throw new IllegalStateException("leftoverLength=" + leftoverLength);
			
		case MARK_FOUND:
			// Returns the same message again, without consuming input, until the caller drains it.
			if (decompressed.hasRemaining())
				return decompressed;
			
			state = State.INFLATING;
			compact();
			break;
		}
		
		//Find mark
		if (length < 0) {
			//Search full mark
			int remaining = buffer.remaining();
			int at = indexOf(array, arrayOffset + buffer.position(), remaining, mark, 0, mark.length, 0);
			if (at >= 0) {
				// Consumes only through the end of the mark; bytes after it stay in buffer for the
				// next read.
				length = at + mark.length;
				state = State.MARK_FOUND;
			}
			else { //Search a partial mark at the end, 1 to 3 bytes
				length = buffer.remaining();
				int toSearch = Math.min(length, mark.length - 1);
				// Tries the longest tail first, so a buffer ending in "00 00" is a 2-byte prefix,
				// not "00".
				for (int i = toSearch; i > 0; i--) {
					at = indexOf(array, arrayOffset + buffer.position() + length - i, i, mark, 0, i, 0);
					if (at == 0) {
						state = State.LEFTOVER_MARK;
						// Counts the mark bytes still expected, 4 - i.
						leftoverLength = mark.length - i;
						break;
					}
				}
			}
		}

		long before = inflater.getTotalIn();
		// The position moves past these bytes before inflating, so they stay consumed even on a
		// DataFormatException.
		inflater.setInput(array, arrayOffset + buffer.position(), length);
		((Buffer) buffer).position(buffer.position() + length);
		
		ByteBuffer use = decompressed;
		try {
			// Loops until the inflater has taken all length bytes, enlarging the output when it
			// fills.
			while (inflater.getTotalIn() - before < length) {
				if (!use.hasRemaining()) {
					use = enlarge();
				}
				int written = inflater.inflate(use.array(), use.arrayOffset() + use.position(), use.remaining());
				((Buffer) use).position(use.position() + written);
			}
		} 
		catch (DataFormatException e) {
			throw (IOException)new IOException("inflate error in state: " + state + " (" + e + ")").initCause(e);
		}
		
		// Output of a partial message stays unflipped in decompressed until the mark is complete.
		if (state == State.LEFTOVER_MARK)
			return EMPTY_BUFFER;
		
		((Buffer) use).flip();
		// Makes the next read compact away what the caller consumed.
		doCompact = true;
		return use;
	}
	
	private void compact() {
		if (!doCompact) {
			return;
		}
		
		// Keeps unread bytes at the front; with none left, just resets.
		if (decompressed.remaining() > 0) {
			decompressed.compact();
		} else {
			((Buffer) decompressed).clear();
		}
		
		doCompact = false;
	}
	
	private ByteBuffer enlarge() {
		// Doubles capacity (8192 becomes 16384) and copies the bytes written so far.
		ByteBuffer enlarged = ByteBuffer.wrap(new byte[decompressed.capacity() * 2]);
		((Buffer) decompressed).flip();
		enlarged.put(decompressed);
		decompressed = enlarged;
		return decompressed;
	}
	
	/**
	 * Checks if the state of this {@code InflatePreprocessor} is {@link State#MARK_FOUND}
	 * or {@link State#BEGUN}.
	 * @return {@code true} if the state of this {@code InflatePreprocessor} is 
	 * 			{@link State#MARK_FOUND} or {@link State#BEGUN}, {@code false} else.
	 */
	public boolean hasFinished() {
		// True before any read and at each message boundary.
		return state == State.MARK_FOUND || state == State.BEGUN;
	}
	
	public boolean canBeMark(byte b) {
		// 0x00 and 0xff are the only byte values in the mark.
		return b == mark[0] || b == mark[2];
	}
}

package com.pridevia.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.nio.ByteBuffer;

/**
 * byte[]-based buffer
 * - it's {@link ByteArrayOutputStream} with added ability to:
 *   - replace it's byte[] buf
 *   - recycle itself w/o deallocation
 *   - advance the <count>
 * <p>
 * Default instance has capacity of 2048 bytes
 *
 */
public class ByteBufStream extends ByteArrayOutputStream implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public ByteBufStream() {
		this(2048);
	}
	public ByteBufStream(int bufSize) {
		super(bufSize);
	}
	/**
	 * call it after processing of buffer
	 * re-initialize w/ default size
	 */
	final public void recycle() {
		recycle(2048);
	}
	/**
	 * call it after processing of buffer
	 */
	public void recycle(int breakingCap) {
		// Only a buffer larger than breakingCap is replaced. A smaller one is kept, so capacity
		// afterwards may be below breakingCap.
		if(capacity() > breakingCap) {
			//break bloated buf
			buf = new byte[breakingCap];
		}
		//set count of bytes in buffer to zero
		count = 0;
		
	}
	/**
	 * get raw buffer
	 * <br/>Only for performance sake - better nor to mess with this
	 */
	public byte[] getBuf() {
		// This is the live array: only the first size() bytes are valid, and growth replaces it.
		return buf;
	}
	
	/**
	 * get back
	 * @param size
	 */
	public void trimTo(int size) {
		// Only shrinks: negative sizes and sizes not below count are ignored.
		if(size >= 0 && size < count)
			count = size;
	}
	

	/**
	 * Read till end of stream
	 */
	public void readFully(InputStream in) throws IOException {
		byte[] b = new byte[1024];
		while(true) {
			int read = in.read(b);
			// End of stream, or a read returning 0, ends the loop.
			if(read <= 0) break;
			write(b, 0, read);
		}
	}
	/**
	 * Read till end of stream
	 */
	public void readFully2(InputStream in) throws IOException {
		byte[] b = null;
		int bufLen = buf.length;
		byte[] b2 = buf;
		while(true) {
			// Reads go straight into buf while at least an eighth of it is free. For example, a
			// 2048-byte buf is filled directly until fewer than 256 bytes remain.
			int sparce = bufLen - count;
			int _thresh = bufLen >>> 3;
			if(sparce >= _thresh) {
				int read = in.read(b2, count, sparce);
				if(read > 0) {
					count += read;
				} else {
					//end of stream
					return;
				}
			} else {
				//buf has no 12.5% free space
				if(b == null) {
					// The side buffer is at least 1024 bytes, or an eighth of buf if that is
					// larger.
					int _size = Math.max(1024, _thresh);
					b = new byte[_size];
				}
				
				int read = in.read(b);
				
				if(read > 0) {
					write(b, 0, read);
					// write may have replaced buf with a larger array, so the local copies must
					// follow it.
					bufLen = buf.length;
					b2 = buf;
				} else {
					//end of stream
					return;
				}
			}
		}
	}
	public ByteArrayInputStream toByteArrayInputStream() {
		// Wraps the live array without copying, so later writes to this stream show through.
		return new ByteArrayInputStream(getBuf(),0,count);
	}
	public ByteBuffer toByteBuffer() {
		return ByteBuffer.wrap(getBuf(),0,count);
	}
	public void write(ByteBuffer bb) {
		int srcLen = bb.remaining();
		int newCount = count + srcLen;
		if(newCount > buf.length) {
			// Grows to at least double. For example, capacity 2048 holding 1500 bytes, with 1000
			// incoming, becomes 4096.
			buf = copyOf(buf, Math.max(buf.length << 1, newCount));
		}
		bb.get(buf,count,srcLen);
		count = newCount;
	}
	public static byte[] copyOf(byte[] original, int newLength) {
		byte[] copy = new byte[newLength];
		// Truncates when newLength is shorter and pads with zeros when it is longer.
		System.arraycopy(original,0,copy,0,Math.min(original.length,newLength));
		return copy;
	}
	public static ByteBufStream copyFrom(InputStream in) throws IOException {
		// available() is only a hint for the initial size; readFully still grows the buffer as
		// needed.
		ByteBufStream buf = new ByteBufStream(Math.max(in.available(),2048));
		buf.readFully(in);
		return buf;
	}
	public int capacity() {
		return buf.length;
	}
	
	public final int size() {
		return count;
	}
	
	
	/**
	 * here is the magic - increase/decrease pointer *w/o copy* !!!
	 */
	public int advance(final int len) {
		int newOffset = count + len;
		// len may be negative to move back. Moving forward exposes whatever bytes the array
		// already held.
		if(newOffset < 0 || newOffset > capacity()) throw new IndexOutOfBoundsException();
		return count = newOffset;
	}
	
	
	/**
	 * serialization support
	 *
	 * writes capacity (reserverd) first
	 *
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// Layout after the default fields: capacity, count, then count bytes. readObject reads
		// them in this same order.
		out.writeInt(capacity());
		// write down current count (lenght)
		int sz = size();
		out.writeInt(sz);
		// write down buffer
		writeTo(out);
	}

	/**
	 * serialization support
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// default
		in.defaultReadObject();
		// read capacity (reserverd)
		int cap = in.readInt();
		// read length
		int sz = in.readInt();
		// read buffer
		byte[] b = new byte[cap];
		int off = 0;
		// read may return fewer bytes than asked, so loop until sz bytes are in. The rest of the
		// cap-sized array stays zero.
		while(off < sz) {
			int bytesRead = in.read(b,off,(sz-off));
			if(bytesRead < 0) throw new StreamCorruptedException("can't read buf w/ size:"+sz);
			off += bytesRead;
		}
		// replace buffer and size
		buf = b;
		count = sz;
	}
}

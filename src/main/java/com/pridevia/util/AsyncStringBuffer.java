/*
 * A growable char buffer implementing CharSequence, much like StringBuilder but with no locking.
 * Every append checks capacity, grows buf through expandCapacity, copies chars in and advances
 * size, so only the first size chars of buf are content. Doubles may go through an optional
 * NumberFormat, and the content can be written to a Writer, read through a reader or turned into
 * bytes.
 */
package com.pridevia.util;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;

public class AsyncStringBuffer implements CharSequence {

    /**
     * Count of chars in use; buf may be longer, and chars past size are not content.
     */
    protected int size;
    protected char[] buf;

    private NumberFormat doubleFormat;

    public AsyncStringBuffer() {
        this(256);
    }


    public AsyncStringBuffer(String str) {
        this();
        append(str);
    }

    public AsyncStringBuffer(int size) {
        this.buf = new char[size];
        this.size = 0;
    }


    public AsyncStringBuffer append(String str) {
        // A null string is appended as the text "null".
        if (str == null)
            str = String.valueOf(str);
        int strLen = str.length();
        int newSize = size + strLen;
        if (newSize > buf.length)
            expandCapacity(newSize);
        str.getChars(0, strLen, buf, size);
        size = newSize;
        return this;
    }

    /**
     * Other CharSequence types are copied one char at a time; a null argument throws at length().
     */
    public AsyncStringBuffer append(CharSequence x) {
        if (x instanceof AsyncStringBuffer) {
            append((AsyncStringBuffer) x);
            return this;
        } else if (x instanceof String) {
            append((String) x);
            return this;
        }
        int len = x.length();
        for (int i = 0; i < len; i++) {
            append(x.charAt(i));
        }
        return this;
    }


    /**
     * Appends len chars taken from str starting at offset; the range is checked only by
     * System.arraycopy.
     */
    public AsyncStringBuffer append(char[] str, int offset, int len) {
        int newSize = size + len;
        if (newSize > buf.length)
            expandCapacity(newSize);
        System.arraycopy(str, offset, buf, length(), len);
        size = newSize;
        return this;
    }

    /**
     * Copies straight from the other buffer's array; a null buffer appends "null".
     */
    public AsyncStringBuffer append(AsyncStringBuffer bigString) {
        if (bigString == null)
            return append((String) null);
        int strLen = bigString.length();
        int newSize = size + strLen;
        if (newSize > buf.length)
            expandCapacity(newSize);
        System.arraycopy(bigString.buf, 0, buf, length(), bigString.length());
        size = newSize;
        return this;
    }


    public String toString() {
        return String.valueOf(buf, 0, size);
    }


    public AsyncStringBuffer append(Object x) {
        return append(String.valueOf(x));
    }


    public AsyncStringBuffer append(char val) {
        int newSize = size + 1;
        if (newSize > buf.length)
            expandCapacity(newSize);
        buf[size++] = val;
        return this;
    }


    public AsyncStringBuffer append(int x) {

        return append(String.valueOf(x));

    }


    public AsyncStringBuffer append(long x) {

        return append(String.valueOf(x));

    }


    /**
     * Uses the format when one is set, otherwise String.valueOf, so 1.0 appends "1.0".
     */
    public AsyncStringBuffer append(double x) {
        NumberFormat format = this.doubleFormat;
        return append(format != null ? format.format(x) : String.valueOf(x));
    }

    public NumberFormat getDoubleFormat() {
        return doubleFormat;
    }

    public void setDoubleFormat(NumberFormat doubleFormat) {
        this.doubleFormat = doubleFormat;
    }

    /**
     * A smaller length only lowers size. A larger or equal one reallocates the array but leaves
     * size alone, so setLength(500) on ten chars still gives length 10.
     */
    public void setLength(int newLength) {
        if (newLength < size) {
            size = newLength;
        } else {
            expandCapacity(newLength);
        }
    }

    public int length() {
        return size;
    }

    /**
     * New capacity is twice the old length plus one: 256 becomes 514, or the requested minimum if
     * that is larger. A negative result from overflow becomes Integer.MAX_VALUE. Only the first
     * size chars are copied.
     */
    protected void expandCapacity(int minimumCapacity) {
        char oldBuf[] = buf;
        int newCapacity = (oldBuf.length + 1) * 2;
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        } else if (minimumCapacity > newCapacity) {
            newCapacity = minimumCapacity;
        }
        char newBuf[] = new char[newCapacity];
        System.arraycopy(oldBuf, 0, newBuf, 0, size);
        buf = newBuf;
    }

    /**
     * Writes the content and flushes the writer.
     */
    public void sendBuffer(Writer out) throws IOException {
        char buf[] = this.buf;
        out.write(buf, 0, length());
        out.flush();
    }

    /**
     * Keeps only the low 8 bits of each char, so only chars up to 255 survive intact; U+20AC
     * becomes the byte 0xAC.
     */
    public byte[] getBytes() {
        int size = this.size;
        byte[] res = new byte[size];
        char[] buf = this.buf;
        for (int i = 0; i < size; i++) {
            res[i] = (byte) buf[i];
        }
        return res;
    }

    /**
     * Not checked against size: indexes between size and capacity return leftover or zero chars,
     * and only indexes past the array throw.
     */
    public char charAt(int index) {
        return buf[index];
    }

    public CharSequence subSequence(int start, int end) {
        throw new UnsupportedOperationException();
    }


    /**
     * The reader reads buf in place, from 0 to the current length, without copying it.
     */
    public CharArrayReader getCharArrayReader() {
        return new CharArrayReader(buf, 0, length());
    }
}

/*
 * Builds one text message at a time in a char buffer and writes it to the wrapped stream when send
 * is called. A message starts with writeCommand and then takes items. Each item gets a tab in
 * front and is escaped by writeStrImpl. Raw byte blocks from writeBin are recorded together with
 * the text offset where they belong, and send splices them in at that point after adding the
 * newline terminator. The items counter is -1 between messages, so writing data before a command
 * throws IllegalStateException.
 */
package com.pridevia.io;

import com.pridevia.synch.CriticalSection;
import com.pridevia.util.AsyncStringBuffer;
import com.pridevia.util.HexUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class GenOutputStream extends OutputStream implements GenIO {
    protected OutputStream out;
    protected boolean isNative;
    /**
     * Scratch array for escaped text. It is reused across calls and replaced by one four times
     * larger when it fills, so it only grows.
     */
    private char[] charBuf = new char[1024];
    private CriticalSection cs;
    private char delim, terminator, encoder;
    private StrBuf buf;
    private byte[] outBuf;
    private ArrayList binList;
    /**
     * -1 means no command has been written yet; otherwise it counts the items written since
     * writeCommand.
     */
    private int items;

    public GenOutputStream(final OutputStream out) {
        this.out = out;
        cs = new CriticalSection();
        delim = '\t';
        terminator = '\n';
        encoder = '|';
        buf = new StrBuf(DEF_BUF_LEN);
        outBuf = new byte[DEF_BUF_LEN];
        binList = new ArrayList(2);
        items = -1;
    }

    @Override
    public void write(final int b) throws IOException {
        out.write(b);
    }

    protected void writeStrImpl(final String s) {
        // This local buf shadows the StrBuf field, which is reached as this.buf on the last line.
        char[] buf = charBuf;
        final int slen = s.length();
        int bufLen = 0;
        for (int i = 0; i < slen; i++) {
            char c = s.charAt(i);
            int code = ((int) c);
            // special characters are escaped as encoder + two hex digits
            if (c == delim || c == terminator || c == encoder
                    || c == '\\') {
                buf[bufLen++] = encoder;
                // Room is needed for two more chars after the encoder. For example, at bufLen 1022
                // in a 1024 array, the array grows to 1022 << 2 = 4088 before the digits are
                // stored.
                if (bufLen + 2 >= this.charBuf.length) {
                    char[] newBuf = new char[bufLen << 2];
                    System.arraycopy(this.charBuf, 0, newBuf, 0, bufLen);
                    this.charBuf = newBuf;
                    buf = this.charBuf;
                }
                // Nibbles come from the low eight bits only: a tab (code 9) gives nibbles 0 and 9,
                // and a backslash (code 92) gives 5 and 12. The low digit replaces c so the next
                // store writes it.
                buf[bufLen++] = HexUtils.hexDigit((code >> 4) & 0xF);
                c = HexUtils.hexDigit(code & 0xF);
            }
            buf[bufLen++] = c;
            // Growing as soon as the array is full leaves a free slot, so the store at the top of
            // the next iteration never overflows.
            if (bufLen == this.charBuf.length) {
                char[] newBuf = new char[bufLen << 2];
                System.arraycopy(buf, 0, newBuf, 0, bufLen);
                this.charBuf = newBuf;
                buf = this.charBuf;
            }
        }
        this.buf.append(buf, 0, bufLen);
    }

    public void writeCommand(final String cmd) {
        writeStrImpl(cmd);
        // Starts a message; setting items to 0 allows data writes.
        items = 0;
    }

    public void writeString(final String str) {
        if (items < 0) {
            throw new IllegalStateException("Must send a command prior any data");
        }
        items++;
        // The delimiter goes before each item, so the command is followed by tab-separated escaped
        // fields.
        buf.append(delim);
        writeStrImpl(str);
    }

    public void writeInt(final int i) {
        writeString(String.valueOf(i));
    }

    public void writeLong(final long l) {
        writeString(String.valueOf(l));
    }

    public void writeDouble(final double d) {
        writeString(String.valueOf(d));
    }

    public void writeNumber(final Number n) {
        writeString(n.toString());
    }

    public void writeChar(final char c) {
        writeString(String.valueOf(c));
    }

    public void writeByte(final byte b) {
        writeString(String.valueOf(b));
    }

    public void send()
            throws IOException {
        // Resetting items first means any write after send needs a new command.
        items = -1;
        buf.append(terminator);
        final int totLen = buf.length();
        int pos = 0;
        for (int i = 0; i < binList.size(); i++) {
            final BinDescr bd = (BinDescr) binList.get(i);
            // Text before each block's insert position goes out in chunks of at most outBuf's
            // length. Blocks are kept in the order they were added, and their positions never
            // decrease because the buffer only grows within a message.
            while (pos < bd.insertPos) {
                int len = getBytes(pos, bd.insertPos);
                out.write(outBuf, 0, len);
                pos += len;
            }
            // Block bytes are not in the char buffer, so pos is not advanced past them.
            out.write(bd.data, bd.off, bd.len);
        }
        while (pos < totLen) {
            int len = getBytes(pos, totLen);
            out.write(outBuf, 0, len);
            pos += len;
        }
        out.flush();
        buf.setLength(0);
        binList.clear();
    }

    public CriticalSection getCriticalSection() {
        return cs;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    /**
     * Copies chars from pos up to max, at most outBuf.length of them, into outBuf, keeping only
     * the low eight bits of each char, and returns the count. If outBuf held 1024 bytes and 2500
     * chars were pending, send would write 1024, 1024 and 452.
     */
    private int getBytes(int pos, final int max) {
        final byte[] bbuf = outBuf;
        int l = Math.min(max - pos, bbuf.length);
        int e = pos + l;
        final char[] sbuf = buf.getBuf();
        int i = 0;
        while (pos < e) {
            bbuf[i++] = (byte) sbuf[pos++];
        }
        return l;
    }

    public void writeBin(final byte[] data) {
        writeBin(data, 0, data.length, false);
    }

    /**
     * Without copy, the caller's array is only referenced and is read when send runs, so it must
     * stay unchanged until then. The one-argument form never copies.
     */
    public void writeBin(byte[] data, int off, int len, final boolean copy) {
        if (items < 0) {
            throw new IllegalStateException("Must send a command prior any data");
        }
        items++;
        if (copy) {
            byte[] cp = new byte[len];
            System.arraycopy(data, off, cp, 0, len);
            data = cp;
            off = 0;
        }
        // The field holds the delimiter and a backslash, then writeInt adds another delimiter and
        // the length as text. The raw bytes go right after that, at insertPos.
        buf.append(delim).append('\\');
        writeInt(len);
        BinDescr bd = new BinDescr();
        bd.data = data;
        bd.off = off;
        bd.len = len;
        bd.insertPos = buf.length();
        binList.add(bd);
    }

    static class StrBuf extends AsyncStringBuffer {
        StrBuf(int size) {
            super(size);
        }

        /**
         * Exposes the inherited backing array so getBytes can read chars without a copy. Only the
         * first length() entries belong to the current message.
         */
        char[] getBuf() {
            return buf;
        }
    }

    /**
     * One binary block: source array, offset, length, and the text offset where send writes it.
     */
    static class BinDescr {
        byte[] data;
        int off, len;
        int insertPos;
    }
}

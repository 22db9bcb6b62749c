/*
 * Builds one protocol message at a time in a growable byte array and hands it to a subclass.
 * writeCommand starts a message by resetting the buffer. Each data write then appends a delimiter
 * byte, a header packing type and length, and the encoded value. finish appends the terminator,
 * calls done() and resets the buffer. items counts the command and every item, so checkCmd refuses
 * data written before a command. Values with no dedicated encoding are Java-serialized through one
 * ObjectOutputStream over serBuf that lives across messages; sendInit and removeInit set it up to
 * write objects without a stream header.
 */
package com.pridevia.io;

import com.pridevia.util.StringUtils;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Base class for implementing output protocol.
 *  Items are collected in the buffer and handed over by {@link #done()}.
 */
public abstract class ProtoBase implements ProtoConst, ProtocolOutput {
    /** buffer */
    protected byte[] buf = new byte[2048];
    
    /** length of data inside buffer */
    protected int len;
    
    /** count of items in the buffer (command included) */
    protected int items;
    
    // to write objects in byte array
    ByteBufStream serBuf;
    
    /**
     * Serializes objects into serBuf. It is created lazily by createSerStream, reused for every
     * object and reset before each one.
     */
    ObjectOutputStream objS;
    
    
    // ======================================================
    
    /**
     * Make sure we have enough room left in the output buffer.
     */
    protected final void enlarge(int more) {
        // Using >= rather than > keeps at least one spare byte. Example: length 2048, len 2040,
        // more 20 grows to max(4096, 2061) = 4096; only the first len bytes are copied.
        if (len + more >= buf.length) {
            byte ar[] = new byte[Math.max((buf.length << 1), len + more + 1)];
            System.arraycopy(buf, 0, ar, 0, len);
            buf = ar;
        }
    }
    
    
    /**
     * items is 0 only before writeCommand or after finish, since writeCommand and every writeDelim
     * increment it.
     */
    protected final void checkCmd() throws GenProtocolException {
        if (items == 0) {
            throw new GenProtocolException("Must send command prior any data");
        }
    }
    
    
    /** write item header & length */
    protected final void writeHeader(int type, int objLen)
            throws GenProtocolException {
        if (type < 0 || type > 15) {
            new GenProtocolException("Invalid type: " + type);
        }
        writeDelim();  // delimiter (tab) before each item
        // The low 4 bits carry the type and bits 4-6 the low 3 bits of the length, so lengths 0..7
        // fit in this one byte.
        byte h = (byte) (type | (objLen << 4 & 0xff));
        if (objLen < 8) {
            writeByte(h);
            return;
        }
        // The high bit marks that the length continues: objLen >>> 3 follows in 7-bit groups, low
        // group first, each with its high bit set while more follow. Example: objLen 10 gives
        // header type|0xA0 (low bits 2) and one byte 0x01, which ProtoBaseIn.readHeader rebuilds
        // as 2 | 1<<3 = 10.
        writeByte((byte) (h | 0x80));
        for (int rem = objLen >>> 3; rem > 0;) {
            byte b = (byte) (rem & 0xff);
            rem = rem >>> 7;
            b = (byte) (rem > 0 ? b | 0x80 : b & (~0x80));
            writeByte(b);
        }
    }
    
    
    /** write delimiter */
    protected final void writeDelim() {
        items++;
        // The delimiter uses the value 9, the tab byte that ProtoBaseIn checks for between items.
        writeByte((byte) TYPE_INTERNAL_SERIALIZED);
    }
    
    
    // ------------ data output ---------------
    
    protected void writeByte(byte b) {
        enlarge(1);
        buf[len++] = b;
    }
    
    
    /** writes int to the output buffer, no trailing/preceding check */
    private void doWriteInt(int i) {
        // Big-endian, most significant byte first, matching ProtoBaseIn.doReadInt.
        enlarge(4);
        buf[len] = (byte) (i >>> 24 & 0xff);
        buf[len + 1] = (byte) (i >>> 16 & 0xff);
        buf[len + 2] = (byte) (i >>> 8 & 0xff);
        buf[len + 3] = (byte) (i & 0xff);
        len += 4;
    }
    
    
    private void writeBytes(byte[] b) {
        writeBytes(b, 0, b.length);
    }
    
    
    private void writeBytes(byte[] b, int off, int l) {
        enlarge(l);
        System.arraycopy(b, off, buf, len, l);
        len += l;
    }
    
    
    @Override
    public void writeString(String s) throws IOException {
        checkCmd();
        // A null string becomes a TYPE_NULL item, which is read back as null.
        if (s == null) {
            writeObject(null);  // null
            return;
        }
        writeUTF(s);
    }
    
    
    /**
     * Encodes in Java's modified UTF-8. The first pass sizes the output and the second writes it
     * after a 2-byte length, as one TYPE_STRING item of utflen + 2 bytes.
     */
    private int writeUTF(String s) throws IOException {
        int strlen = s.length();
        int utflen = 0;
        char[] charr = new char[strlen];
        int c, count = 0;
        
        s.getChars(0, strlen, charr, 0);
        
        for (int i = 0; i < strlen; i++) {
            c = charr[i];
            // Char 0 falls outside the one-byte range and takes the two-byte form.
            if ((c >= 0x0001) && (c <= 0x007F)) {
                utflen++;
            } else if (c > 0x07FF) {
                utflen += 3;
            } else {
                utflen += 2;
            }
        }
        
        // The 2-byte length prefix cannot hold more than 65535.
        if (utflen > 65535) {
            throw new GenProtocolException("String too long --> use blob "
                    + "instead");
        }
        
        int headerLen = 2;
        int adLen = utflen + headerLen;
        writeHeader(TYPE_STRING, adLen);
        
        // Room is ensured before buf is aliased to b, because enlarge may replace buf; count marks
        // where this item's data starts.
        enlarge(adLen);
        byte[] b = buf;
        count = len;
        b[len++] = (byte) (utflen >>> 8 & 0xff);
        b[len++] = (byte) (utflen & 0xff);
        
        int i = 0;
        // ASCII chars are copied one byte each up to the first char needing more bytes; the next
        // loop continues from that index.
        for (i = 0; i < strlen; i++) { // optimized for initial run
            c = charr[i];
            if (!((c >= 0x0001) && (c <= 0x007F))) {
                break;
            }
            b[len++] = (byte) c;
        }
        
        for (; i < strlen; i++) {
            c = charr[i];
            if ((c >= 0x0001) && (c <= 0x007F)) {
                b[len++] = (byte) c;
            } else if (c > 0x07FF) {
                b[len++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                b[len++] = (byte) (0x80 | ((c >>  6) & 0x3F));
                b[len++] = (byte) (0x80 | ((c) & 0x3F));
            } else {
                // Example: 0xE9 gives 0xC3 0xA9.
                b[len++] = (byte) (0xC0 | ((c >>  6) & 0x1F));
                b[len++] = (byte) (0x80 | ((c) & 0x3F));
            }
        }
        // Pads with zeros until exactly adLen bytes follow count, so the data length equals the
        // header's length.
        while (len - count < adLen) {
            b[len++] = 0; // fill the rest of length
        }
        return adLen;
    }
    
    
    @Override
    public void writeCommand(String cmd) throws IOException {
        if (cmd.length() > 30) {
            throw new GenProtocolException("Command max len is 30; cmd:" + cmd);
        }
        // Starting a command sets len to 0, discarding anything written but not yet sent; the
        // command bytes get no header.
        this.len = 0;
        writeBytes(StringUtils.getBytes(cmd));
        items++;
    }
    
    
    @Override
    public void writeInt(int i) throws IOException {
        checkCmd();
        writeHeader(TYPE_INT, 4);
        doWriteInt(i);
    }
    
    
    @Override
    public void writeLong(long l) throws IOException {
        checkCmd();
        writeHeader(TYPE_LONG, 8);
        // High word first, then low; ProtoBaseIn recombines them with the low word masked.
        doWriteInt((int) (l >>> 32));
        doWriteInt((int) l);
    }
    
    
    @Override
    public void writeBigInt(BigInteger bi) throws IOException {
        checkCmd();
        // Two's-complement big-endian bytes, which BigInteger(byte[]) on the reading side turns
        // back into the same value.
        byte[] b = bi.toByteArray();
        writeHeader(TYPE_BIG_INT, b.length);
        writeBytes(b);
    }
    
    
    @Override
    public void writeBig(BigDecimal bd) throws IOException {
        checkCmd();
        // Sent as the text of toString and parsed back with new BigDecimal(String).
        byte[] b = StringUtils.getBytes(bd.toString());
        writeHeader(TYPE_BIG, b.length);
        writeBytes(b);
    }
    
    
    @Override
    public final void writeBLOB(byte[] b) throws IOException {
        if (b != null) {
            writeBLOB(b, 0, b.length);
            return;
        }
        writeObject(null);  // null
    }
    
    
    @Override
    public void writeBLOB(byte[] b, int off, int len) throws IOException {
        checkCmd();
        // Here len is the parameter, which hides the buffer-length field that writeBytes uses. A
        // range reaching past b is refused before anything is written.
        if (len < 0 || off < 0 || len + off > b.length) {
            throw new IllegalArgumentException("cannot write blob w/ such "
                    + "length/offset");
        }
        writeHeader(TYPE_BLOB, len);
        writeBytes(b, off, len);
    }
    
    
    
    /**
     * Creates the serialization streams if not created yet.
     * @param clear if the stream header (with a null) is written and dropped
     *  after creation or not.
     * No Exception should be thrown from creation actually.
     */
    private void createSerStream(boolean clear) {
        try {
            if (serBuf == null) {
                serBuf = new ByteBufStream();
            }
            if (objS == null) {
                objS = new ObjectOutputStream(serBuf);
                // Writing a null and recycling serBuf drops the stream header written by the
                // constructor, so later objects from this stream carry no header.
                if (clear) {
                    objS.writeObject(null);
                    serBuf.recycle();
                }
            }
        } catch (IOException e) {
        }
    }
    
    
    @Override
    public void writeUnwind(Object o) throws IOException {
        if (o instanceof String) {
            writeString((String) o);
            return;
        } else if (o instanceof Short) {
            // Short is widened to int, so the reader gets an Integer.
            writeInt(((Short) o).intValue());
            return;
        } else if (o instanceof Integer) {
            writeInt(((Integer) o).intValue());
            return;
        } else if (o instanceof Long) {
            writeLong(((Long) o).longValue());
            return;
        } else if (o instanceof Double) {
            writeDouble(((Double) o).doubleValue());
            return;
        } else if (o instanceof byte[]) {
            writeBLOB((byte[]) o);
            return;
        } else if (o instanceof BigInteger) {
            writeBigInt((BigInteger) o);
            return;
        } else if (o instanceof BigDecimal) {
            writeBig((BigDecimal) o);
            return;
        }
        // Anything else, including null, Float, Character and Byte, goes through writeObject: null
        // as TYPE_NULL, the rest Java-serialized.
        writeObject(o);
    }
    
    
    private void writeNull() throws IOException {
        writeHeader(TYPE_NULL, 0);
    }
    
    
    @Override
    public void writeObject(Object o) throws IOException {
        checkCmd();
        
        if (o == null) {
            writeNull();
            return;
        }
        createSerStream(false);
        // reset drops back-references to earlier objects, so an object sent again is written in
        // full rather than as a handle into a previous item.
        objS.reset();
        objS.writeObject(o);
        objS.flush();  // objS writes directly to memory
        
        // The length is the serialized byte count, which flush has moved into serBuf; recycle then
        // empties serBuf for the next object.
        writeHeader(TYPE_JAVA_SERIALIZED, serBuf.size());
        writeBytes(serBuf.getBuf(), 0, serBuf.size());
        serBuf.recycle();
    }
    
    
    @Override
    public void writeDouble(double d) throws IOException {
        checkCmd();
        // Raw IEEE 754 bits, high word first, read back with Double.longBitsToDouble.
        long l = Double.doubleToLongBits(d);
        writeHeader(TYPE_DOUBLE, 8);
        doWriteInt((int) (l >>> 32));
        doWriteInt((int) l);
    }
    
    
    // ----------------------------------------
    
    
    @Override
    public void sendInit() throws IOException {
        writeCommand(INIT_CMD);
        createSerStream(true);
        
        // objS is hidden so createSerStream(false) builds a fresh stream that keeps its header.
        // The init item thus carries a stream header plus Integer 0, which the receiver's
        // ObjectInputStream reads when it is created; the header-less stream is restored for later
        // objects.
        ObjectOutputStream teOut = objS;
        objS = null;
        writeObject(new Integer(0));
        objS = teOut;
        
        send();
    }
    
    
    @Override
    public void removeInit() {
        // Sets up the same header-less stream as sendInit, but sends no init item.
        createSerStream(true);
    }
    
    
    @Override
    public void finish() throws IOException {
        // terminator (newline) ends the command
        writeByte((byte) TYPE_NULL);
        
        // doing job specific sending
        done();
        
        // done has already consumed buf; a buffer grown past 8192 bytes is replaced by a fresh
        // 2048-byte one before the next message.
        items = 0;
        if (buf.length > 8192) {
            buf = new byte[2048];
        }
        len = 0;
    }
    
    
    @Override
    public void send() throws IOException {
        finish();
    }
    
    
    /**
     * Subclasses hand over buf[0, len) here; finish calls it before len and items are reset.
     */
    abstract protected void done() throws IOException;
}
// End ProtoBase

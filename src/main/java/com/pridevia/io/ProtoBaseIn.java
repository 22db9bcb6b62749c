/*
 * Parses messages in the layout ProtoBase writes: a command, then per item a delimiter, a
 * type/length header and data, ended by a newline. doReceive is a step machine (command, header,
 * data, parse, delimiter or terminator). It keeps step, hDescr and lastFillCount in fields, so a
 * read stopped by an exception continues in the next call. Each item's bytes are gathered in buf,
 * and parseData turns them into an Integer, Long, Double, String, byte array, BigInteger,
 * BigDecimal, Character, null or deserialized object added to data. Java-serialized items share
 * one ObjectInputStream limited to java.lang, java.math and java.util classes.
 */
package com.pridevia.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.math.BigDecimal;
import java.math.BigInteger;

/** 
 * Base class to parse input for protocol stream.
 * format:
 *  command, then per item: [tab] header (type, length) data;
 *  the command ends with [newline].
 */
public class ProtoBaseIn extends AbstractProtoIn {
    
    /**
     * Initial buf size, and the size an oversized buf is shrunk back to in createBuf.
     */
    static final int BUF_LEN = 4096;
    /**
     * Indexed by the 4-bit type; a fixed size lets readHeader skip length decoding for these four
     * types.
     */
    static final int[] TYPES_LENGTH;  // 0 means unknown
    static {
        TYPES_LENGTH = new int[16];
        TYPES_LENGTH[ProtoConst.TYPE_INT] = 4;
        TYPES_LENGTH[ProtoConst.TYPE_LONG] = 8;
        TYPES_LENGTH[ProtoConst.TYPE_CHAR] = 2;
        TYPES_LENGTH[ProtoConst.TYPE_DOUBLE] = 8;
    }
    
    /** 
     * Internally used buffer for parsing of items.
     */
    protected byte[] buf;
    
    /**
     * Created on the first Java-serialized item and kept, so one stream reads all later serialized
     * items in order.
     */
    ObjectInputStream oin;
    /**
     * Bytes of the current item read so far; kept across calls so fillBytes can resume after an
     * interrupted read.
     */
    int lastFillCount;
    ObjectByteBuf objByteBuf;
    HeaderDescr hDescr = new HeaderDescr();
    private boolean inited;
    
    
    /**
     * Creation setting general buffer and step to their initial values.
     */
    public ProtoBaseIn(ByteReader r) {
        super(r);
        createBuf();
        step = STEP_FINISHED;
    }
    
    
    /**
     * Fills bytes for current header type/length.
     */
    protected int fillBytes() throws IOException {
        InterruptedIOException iio;
        do {
            try {
                // Each read asks only for what is still missing of hDescr.length; a short normal
                // read simply loops again.
                lastFillCount += reader.readBytes(buf, lastFillCount,
                        hDescr.length - lastFillCount);
                iio = null;
            } catch (InterruptedIOException e) {
                iio = e;
                // The bytes moved before the interruption are counted. If they complete the item
                // it returns; otherwise the exception is rethrown with lastFillCount kept for the
                // next call.
                lastFillCount += iio.bytesTransferred;
            }
            if (hDescr.length == lastFillCount) {
                int fcount = lastFillCount;
                // Cleared for the next item; a zero-length item completes at once with 0.
                lastFillCount = 0;
                return fcount;
            }
        } while (iio == null);
        throw iio;
    }
    
    
    /** 
     * Reads the item header (type and length) into the descriptor.
     * @exception IOException on I/O error
     */
    protected void readHeader(HeaderDescr h) throws IOException {
        // b starts at 128 so that, when resuming a header whose type is already set, the loop
        // below reads further length bytes.
        int b = 128;
        if (h.type == -1) {
            b = reader.readByte();
            h.type = extractType(b);
            h.length = TYPES_LENGTH[h.type];
            // Fixed-size types ignore the length bits. For an 8-byte type, ProtoBase.writeHeader
            // sets the continuation bit, so its single continuation byte is read and dropped.
            if (h.length > 0 && h.length < 1024) {
                if (h.length >= 8) {
                    reader.readByte();  // length continuation byte
                }
                return;
            }
            // Bits 4-6 give the low 3 bits of the length; each continuation byte adds 7 more bits
            // at shift 3, 10, 17 and so on.
            h.shift = 3;
            h.length = (b & 0x7f) >> 4;
        }
        // continue to read addition length if high bit is set
        while ((b & 0x80) != 0) {
            b = reader.readByte();
            h.length |= (b & 0x7f) << h.shift;
            h.shift += 7;
        }
    }
    
    
    private int extractType(int b) {
        return b & 0xf;
    }
    
    
    // --------------- data extraction ---------------------
    
    
    /** 
     * Extract integer from byte array.
     * @index - index inside buffer where The Whole Integer is located
     *  Spec: internal usage only
     */
    protected int doReadInt(int index) {
        // Masking each byte with 0xff stops sign extension of negative bytes from setting higher
        // bits.
        return (buf[index] & 0xff) << 24 | (buf[index + 1] & 0xff) << 16
                | (buf[index + 2] & 0xff) << 8 | (buf[index + 3] & 0xff);
    }
    
    
    /** Reads java-UTF prefixed with 2 bytes for length */
    public String readUTF() throws GenProtocolException {
        // buf holds the whole item: two length bytes, then utflen bytes of modified UTF-8, as
        // ProtoBase.writeUTF writes them.
        int utflen = ((buf[0] & 0xff) << 8)
                | ((buf[1] & 0xff) << 0);
        final StringBuffer str = new StringBuffer(utflen);
        
        int count = 2;
        while (count < utflen + 2) {
            int c = (buf[count] & 0xff);
            int char2, char3;
            // The top 4 bits of the lead byte choose 1, 2 or 3 bytes; values 8-11 and 15 are
            // rejected.
            switch (c >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    /* 0xxxxxxx*/
                    count++;
                    str.append((char) c);
                    break;
                case 12:
                case 13:
                    /* 110x xxxx   10xx xxxx*/
                    count += 2;
                    // Checks that the sequence ends within utflen before its bytes are read.
                    if (count > utflen + 2) {
                        throw new GenProtocolException("UTFDataFormatException");
                    }
                    char2 = (int) buf[count - 1];
                    if ((char2 & 0xC0) != 0x80) {
                        throw new GenProtocolException("UTFDataFormatException");
                    }
                    str.append((char) (((c & 0x1F) << 6)
                            | (char2 & 0x3F)));
                    break;
                case 14:
                    /* 1110 xxxx  10xx xxxx  10xx xxxx */
                    count += 3;
                    if (count > utflen + 2) {
                        throw new GenProtocolException("UTFDataFormatException");
                    }
                    char2 = (int) buf[count - 2];
                    char3 = (int) buf[count - 1];
                    if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80)) {
                        throw new GenProtocolException("UTFDataFormatException");
                    }
                    str.append((char) (((c & 0x0F) << 12)
                            | ((char2 & 0x3F) << 6) | ((char3 & 0x3F) << 0)));
                    break;
                default:
                    throw new GenProtocolException("UTFDataFormatException");
            }
        }
        return new String(str);
    }
    
    
    /** 
     * Extract data from byte array, returns as an object of corresponding
     * type.
     * @param length - length of the data in the buffer
     */
    @Override
    public Object parseData(int length) throws GenProtocolException {
        long l;
        int i;
        Object value;
        switch (hDescr.type) {
            case ProtoConst.TYPE_INT:
                i = doReadInt(0);
                value = new Integer(i);
                break;
            // Without the mask a negative low word would sign-extend over the high word: high
            // 0x00000001 and low 0xFFFFFFFF give 0x1FFFFFFFF only with the mask.
            case ProtoConst.TYPE_LONG:
                // watch! (long) >>> or << needed!
                l = (long) (doReadInt(0)) << 32
                        | doReadInt(4) & ProtoConst.MAX_INT_L;
                value = new Long(l);
                break;
            case ProtoConst.TYPE_BIG_INT:
                byte[] b;
                // A copy is made because buf is reused for the next item.
                b = new byte[length];
                System.arraycopy(buf, 0, b, 0, length);
                value = new BigInteger(b);
                break;
            case ProtoConst.TYPE_DOUBLE:
                l = (long) (doReadInt(0)) << 32
                        | doReadInt(4) & 0xffffffffL;
                double d = Double.longBitsToDouble(l);
                value = new Double(d);
                break;
            case ProtoConst.TYPE_BIG:
                // This String constructor takes each byte as a char with high byte 0;
                // BigDecimal.toString text is ASCII.
                value = new BigDecimal(new String(buf, 0, 0, length));
                break;
            case ProtoConst.TYPE_STRING:
                String str = readUTF();
                value = str;
                break;
            case ProtoConst.TYPE_BLOB:
                byte[] b2;
                b2 = new byte[length];
                System.arraycopy(buf, 0, b2, 0, length);
                value = b2;
                break;
            case ProtoConst.TYPE_CHAR:
                // A big-endian UTF-16 code unit, 2 bytes as fixed in TYPES_LENGTH.
                char c = (char) (((buf[0] & 0xff) << 8)
                        | ((buf[1] & 0xff) << 0));
                value = new Character(c);
                break;
            case ProtoConst.TYPE_JAVA_SERIALIZED:
                try {
                    if (objByteBuf == null) {
                        objByteBuf = new ObjectByteBuf();
                    }
                    // Points the shared stream at this item's bytes in buf, so the same
                    // ObjectInputStream reads each item in turn.
                    objByteBuf.setBuf(buf, 0, length);
                    if (oin == null) {
                        // The ObjectInputStream constructor reads a stream header, so the first
                        // serialized item must carry one, as the item from ProtoBase.sendInit
                        // does.
                        oin = createObjectInputStream(objByteBuf);
                    }
                    value = oin.readObject();
                    inited = true;
                } catch (StreamCorruptedException e) {
                    value = null;
                } catch (ClassNotFoundException e) {
                    throw new InternalError(
                            "INTERNAL_SERIALIZED Not Implemented");
                } catch (Exception e) {
                    throw new GenProtocolException(e.getMessage());
                }
                break;
            case ProtoConst.TYPE_INTERNAL_SERIALIZED:
                throw new InternalError(
                        "INTERNAL_SERIALIZED Not Implemented");
                
            // TYPE_NULL has no case of its own and also lands here, so null items are read back as
            // null.
            case ProtoConst.TYPE_UNSPEC:
            default:
                value = null;
                break;
        }
        return value;
    }
    
    
    protected void handleClassNotFoundException(ClassNotFoundException e)
            throws IOException {
        // initCause returns Throwable, hence the cast back to GenProtocolException.
        throw (GenProtocolException) new GenProtocolException(e.getMessage())
                .initCause(e);
    }
    
    
    /**
     * The stream reads only values of java.lang, java.math and java.util (and arrays of them):
     * a class of any other package is refused by name, before it is loaded.
     */
    protected ObjectInputStream createObjectInputStream(
            ByteArrayInputStream objByteBuf) throws IOException {
        return new ObjectInputStream(objByteBuf) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                // element class of an array: "[[Ljava.lang.String;" gives "java.lang.String", "[I" gives ""
                String name = desc.getName().replaceFirst("^\\[+(L(.*);|[ZBCSIJFD])$", "$2");
                String pkg = name.substring(0, Math.max(0, name.lastIndexOf('.')));
                if (name.length() > 0 && !pkg.equals("java.lang")
                        && !pkg.equals("java.math") && !pkg.equals("java.util")) {
                    throw new InvalidClassException(desc.getName(),
                            "class not allowed in protocol data");
                }
                return super.resolveClass(desc);
            }
        };
    }
    
    
    protected void createBuf() {
        // Keeps a buffer up to 8192 bytes; a larger one, grown by doReceive for a big item, is
        // replaced by a BUF_LEN buffer.
        if (buf != null && buf.length <= 8192) {
            return;
        }
        buf = new byte[BUF_LEN];
    }
    
    
    protected final void reset() {
        step = STEP_FINISHED;
    }
    
    
    protected void initialize() {
        // Does nothing while a message is half read, so resuming keeps its collected command and
        // data.
        if (step < STEP_FINISHED) {
            return;
        }
        step = STEP_READ_COMMAND;
        cmdBuf.setLength(0);
        hDescr.clean();
        data.clear();
    }
    
    
    // terminator (newline) finishes the command
    protected final boolean checkFinished() {
        // 10 is the newline terminator written by ProtoBase.finish.
        if (lastByte == 10) {
            step = STEP_FINISHED;
        }
        return (step == STEP_FINISHED);
    }
    
    
    @Override
    protected final void doReceive() throws IOException {
        // A call that stopped on an exception leaves step below STEP_FINISHED, so this call
        // resumes at that step instead of clearing state.
        if (step >= STEP_FINISHED) {
            initialize();
        }
        int len = 0;
        while (step < STEP_FINISHED) {
            switch (step) {
                case STEP_READ_COMMAND:
                    readCommand();
                    checkFinished();
                    break;
                    
                case STEP_READ_HEADER:
                    readHeader(hDescr);
                    break;
                    
                case STEP_READ_DATA:
                    if (hDescr.length < 0) {
                        throw new GenProtocolException("header length<0");
                    }
                    // buf grows to fit the item; createBuf shrinks it once the message is done.
                    if (hDescr.length > buf.length) {
                        buf = new byte[hDescr.length];
                    }
                    len = fillBytes();
                    break;
                    
                case STEP_PARSE_DATA:
                    Object o = parseData(len);
                    data.add(o);
                    break;
                    
                case STEP_READ_DELIM_OR_TERM:
                    // checking if no more items to read
                    lastByte = reader.readByte();
                    if (checkFinished()) {
                        break;
                    }
                    if (lastByte == 9) {
                        hDescr.clean();
                        step = STEP_READ_COMMAND;
                    }
                    break;
                    
                case STEP_PROTOCOL_ERROR:
                    throw new GenProtocolException("Protocol error");
            }
            // Every case relies on this increment to reach its next step; STEP_FINISHED + 1 still
            // ends the loop.
            step++;  // IMPORTANT!
        }
        createBuf();
    }
    
    
    /** 
     * <code>HeaderDescr</code> descriptor of the item header being read.
     */
    static class HeaderDescr {
        /** type, length, shift of the next length bits */
        int type, length, shift;
        
        HeaderDescr() {
            clean();
        }
        
        /**
         * Only the type is cleared; readHeader resets length and shift when it finds the type
         * unset.
         */
        void clean() {
            type = ProtoConst.TYPE_UNSPEC;
        }
    }
    
    
    /** 
     * Real encapsulation of ByteArrayInputStream to be able to change
     * its minor internal state (setting different buf of data)
     */
    static class ObjectByteBuf extends ByteArrayInputStream {
        
        ObjectByteBuf() {
            // immitate ability to be created w/o buf
            super(new byte[0]);
        }
        
        
        /**
         * Reuses the given array without copying, with count capped at the array end. Example:
         * setBuf(buf, 0, 120) reads buf[0..120).
         */
        public void setBuf(byte[] nb, int in, int len) {
            this.buf = nb;
            this.pos = in;
            this.count = Math.min(len + in, nb.length);
            this.mark = in;
        }
    }
}
// End ProtoBaseIn

package com.pridevia.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.ListIterator;

/**
 * Protocol input reading from an input stream. Methods work sequentially,
 *  no parallel access or method overlapping can be supported.
 * <pre>
 Use of protocol input:
 ProtoInputStream i = new ProtoInputStream(istream);
 i.receive();  //reading some command; data is in protoIn
 if (i.getCommand().equals("CMD")) {
 ...
 }
 </pre>
 */
public class ProtoInputStream implements ByteReader {
    
    InputStream in;
    protected ProtoBaseIn protoIn = new ProtoBaseIn(this);
    
    
    public ProtoInputStream(InputStream in) {
        setInputStream(in);
    }
    
    
    protected void setInputStream(InputStream in) {
        this.in = in;
    }
    
    
    public InputStream getInputStream() {
        return in;
    }
    
    
    /** Used by <tt>ProtoBaseIn</tt>; not to be used externally. */
    @Override
    public byte readByte() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException("end of stream");
        }
        return (byte) b;
    }
    
    
    /** Used by <tt>ProtoBaseIn</tt>; not to be used externally. */
    @Override
    public int readBytes(byte[] buf, int off, int len) throws IOException {
        return in.read(buf, off, len);
    }
    
    
    @Override
    public void flush() {
    }
    
    
    /**
     * Reads the command and its data from the input.
     */
    public void receive() throws IOException {
        protoIn.receive();
    }
    
    
    /**
     * Iterator over a copy of the data read.
     */
    public ListIterator getDataIterator() {
        return protoIn.getDataCopy().listIterator();
    }
    
    
    /** List of parsed objects, expecting from the input; general way. */
    public List getDataCopy() {
        return protoIn.getDataCopy();
    }
    
    
    /** Command of the last read */
    public String getCommand() {
        return protoIn.getCommand();
    }
    
} // End ProtoIn

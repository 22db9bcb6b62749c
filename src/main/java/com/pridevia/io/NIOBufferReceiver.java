/*
 * Reads protocol bytes from a readable channel into a 1024-byte direct buffer and hands them to a
 * ProtocolInput parser, which pulls them back through readByte and readBytes. When the parser has
 * used up the buffer, checkRemaining clears it and throws a shared marker exception. dataReceived
 * catches that marker and treats it as end of data, so receive returns false until a parse
 * completes. At construction, the bytes produced by sendInit are fed through the parser as if
 * received.
 */
package com.pridevia.io;

import com.pridevia.androidlog.Logger;
import com.pridevia.util.cls.ClassResolverInterface;
import com.pridevia.util.cls.ContextObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.util.ListIterator;

class NIOBufferReceiver implements ByteReader {
    /**
     * One shared instance, recognised by identity in dataReceived; any other
     * InterruptedIOException from the parser is rethrown.
     */
    private static final InterruptedIOException EOD = new InterruptedIOException();
    /**
     * Set by handleClassNotFoundException; it makes the current receive return false once, then
     * resets.
     */
    private boolean dataInvalid;
    protected ProtocolInput in;
    protected final ByteBuffer rcvBuffer;
    protected ClassResolverInterface resolver;

    /**
     * createProtocolInput, createBuffer and doSendInit are called here, so overrides run before a
     * subclass's own fields are set.
     */
    public NIOBufferReceiver() {
        in = createProtocolInput();
        rcvBuffer = createBuffer();
        //self init ...
        selfInit();
        ((Buffer) rcvBuffer).clear();
    }

    protected ProtocolInput createProtocolInput() {
        return new ProtoBaseIn(this);
    }

    public void setClassResolver(final ClassResolverInterface resolver) {
        // The resolver can be set only once; a second call throws IllegalStateException.
        if (this.resolver != null) {
            throw new IllegalStateException();
        }
        this.resolver = resolver;
    }

    private void selfInit() {
        //pre-read init stuff ...
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(128); //tmp stream
            doSendInit(baos);
            // The init bytes are parsed like received data, and the constructor clears the buffer
            // afterwards.
            rcvBuffer.put(baos.toByteArray());
            dataReceived();
        } catch (IOException ioe) {
            //ignore
        }
    }

    protected void doSendInit(final ByteArrayOutputStream baos) throws IOException {
        new ProtoOutputStream(baos).sendInit();
    }

    protected ByteBuffer createBuffer() {
        return ByteBuffer.allocateDirect(1024);
    }

    protected final void checkRemaining() throws IOException {
        if (!rcvBuffer.hasRemaining()) {
            ((Buffer) rcvBuffer).clear();
            throw EOD;
        }
    }

    public byte readByte() throws IOException {
        checkRemaining();
        return (rcvBuffer.get());
    }

    public int readBytes(final byte[] bb, final int off, final int len) throws IOException {
        checkRemaining();
        // Returns fewer than len bytes when the buffer holds fewer; an empty buffer throws the
        // end-of-data marker instead.
        int cnt = Math.min(len, rcvBuffer.remaining());
        rcvBuffer.get(bb, off, cnt);
        return (cnt);
    }

    public final boolean receive(final Channel channel) throws IOException {
        if (!doReceive(channel)) {
            // A read that brought no bytes ends here only when the buffer has no space between
            // position and limit; otherwise its content is parsed.
            if (!rcvBuffer.hasRemaining()) {
                ((Buffer) rcvBuffer).clear();
                return (false);
            }
        }
        return (dataReceived());
    }

    protected boolean doReceive(final Channel channel) throws IOException {
        int len = ((ReadableByteChannel) channel).read(rcvBuffer);
        // -1 from the channel means the peer closed, and it is reported as EOFException.
        if (len < 0) {
            throw new EOFException("Channel closed");
        }
        return (len > 0);
    }

    private static void printBuffer(final ByteBuffer bb) {
        ((Buffer) bb).flip();
        byte[] bbb = new byte[bb.remaining()];
        bb.get(bbb);
        String s = new String(bbb);
        System.err.println(s);
    }

    private boolean dataReceived() throws IOException {
        ((Buffer) rcvBuffer).flip();
        try {
            // A normal return counts as a complete message unless a missing class was reported
            // while parsing.
            in.receive();
            if (dataInvalid) {
                dataInvalid = false;
                return (false);
            }
            return (true);
        } catch (InterruptedIOException iex) {
            if (EOD != iex) {
                throw iex;
            }
            handleEndOfData();
        }
        return (false);
    }

    protected void handleClassNotFoundException(final ClassNotFoundException ioe) throws IOException {
        dataInvalid = true;
        if (Logger.isActive()) {
            Logger.write(Logger.Condition.WARN, getClass().getName(), ioe.getMessage(), ioe);
        }
    }

    protected void handleEndOfData() {
    }

    /**
     * Keeps unread bytes at the front and readies the buffer for the next channel read, or empties
     * it when everything was read.
     */
    public void flush() {
        if (rcvBuffer.hasRemaining()) {
            rcvBuffer.compact();
        } else {
            ((Buffer) rcvBuffer).clear();
        }
    }

    public String getCommand() {
        return (in.getCommand());
    }

    public ListIterator getData() {
        return (in.getData().listIterator());
    }

    protected ObjectInputStream createObjectInputStream(final ByteArrayInputStream bais) throws IOException {
        // getResolver reads the field at call time, so a resolver set after this stream is created
        // is still used.
        return new ContextObjectInputStream(bais, null) {
            @Override
            protected ClassResolverInterface getResolver() {
                return (NIOBufferReceiver.this.resolver);
            }
        };
    }
}

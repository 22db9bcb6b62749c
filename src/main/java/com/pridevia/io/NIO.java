/*
 * Sends byte arrays over a SocketChannel through a direct ByteBuffer. write copies the bytes into
 * the buffer and tries one channel write, and continueWrite repeats the channel write until the
 * buffer is drained. The buffer is reused when it is large enough and fully sent; otherwise it is
 * replaced. Subclasses can change the minimum buffer size, the extra room reserved per message,
 * and how bytes are put.
 */
package com.pridevia.io;

import java.io.IOException;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class NIO implements IO {
    protected ByteBuffer buf;
    private final SocketChannel channel;
    
    public NIO(final SocketChannel channel) {
        this.channel = channel;
    }

    /**
     * Output is shut down before input, and the channel and socket are closed even if a shutdown
     * fails. Any IOException is swallowed.
     */
    public void close() {
        try {
            Socket socket = channel.socket();
            try {
                socket.shutdownOutput();
                socket.shutdownInput();
            } finally {
                channel.close();
                socket.close();
            }
        } catch (IOException iex) {
            //ignore
        }
    }

    public final SocketChannel getChannel() {
        return (channel);
    }

    protected void setBuffer(final ByteBuffer buf) {
        this.buf = buf;
    }

    protected void allocateBuffer(final int len) {
        // At least getMinDirectBufferCapacity bytes: a 10-byte message gets a 1024-byte buffer,
        // and a 3000-byte message gets 3000.
        setBuffer(ByteBuffer.allocateDirect(Math.max(getMinDirectBufferCapacity(), len)));
    }

    public SelectionKey register(final Selector sel, final Object att) throws IOException {
        SelectionKey key = channel.keyFor(sel);
        // a cancelled key must be flushed from the selector before re-registering
        if (key != null && !key.isValid()) {
            sel.selectNow();
        }
        // Registers interest in writability only, with att attached to the key.
        return (channel.register(sel, SelectionKey.OP_WRITE, att));
    }

    public boolean continueWrite() throws IOException {
        getChannel().write(buf);
        // One write may send only part of the buffer on a non-blocking channel; true means nothing
        // is left.
        return (!(buf.hasRemaining()));
    }

    public boolean write(final byte[] bb) throws IOException {
        getBuffer(bb);
        return (continueWrite());
    }

    public ByteBuffer getBuffer(final byte[] bb) {
        int len = bb.length + getFillerLength();
        if ((buf == null) || (buf.capacity() < len)) {
            allocateBuffer(len);
        } else if (buf.hasRemaining()) {
            allocateBuffer(len);
        } else {
            ((Buffer) buf).clear();
        }
        put(bb);
        ((Buffer) buf).flip();
        return (buf);
    }

    protected void put(final byte[] bb) {
        buf.put(bb);
    }

    public int read(final ByteBuffer buf) throws IOException {
        return (channel.read(buf));
    }

    protected int getMinDirectBufferCapacity() {
        return 1024;
    }

    protected int getFillerLength() {
        return 0;
    }

    public final boolean isNIO() {
        return true;
    }
}

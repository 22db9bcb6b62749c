/*
 * Streams messages through a socket channel in chunks and keeps per-message state between calls. A
 * byte array is copied piece by piece into a reusable direct buffer (8192 bytes by default), and
 * each piece is written. A ByteBuffer without a backing array is written as is, and in
 * wrapped-heap mode the array itself is wrapped. The caller starts with write and then calls
 * continueWrite until it returns true; a byte-array write while a message is still pending throws
 * IOException.
 */
package com.pridevia.io;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class NIO2 extends NIO {
	protected byte[] msg; //message currently being sent
    /**
     * In direct mode this is the end index in msg (off plus len); currentOffset is the next index
     * to copy.
     */
    protected int msgLength;
    private ByteBuffer savedBuf;
    private boolean uncompacted; //set when the buffer was left uncompacted - so the next write skips preparing it
    private boolean useWrappedHeapBuffer;
    /**
     * Set when a chunk was fully written, so the next chunk starts from an empty buffer.
     */
    private boolean doClearBuffer;
    private int bufCapacity;
    private int currentOffset;

    public NIO2(final SocketChannel channel) {
        super(channel);
        setBufCapacity(8192);
    }

    public boolean write(final byte[] msg) throws IOException {
        return (write(msg, 0, msg == null ? 0 : msg.length));
    }

    public boolean write(final ByteBuffer msg) throws IOException {
        return msg == null
                ? write(null, 0, 0)
                : (msg.hasArray() ? write(msg.array(), msg.position() + msg.arrayOffset(), msg.remaining())
                        : write(msg, msg.position(), msg.remaining()));
    }

    /**
     * Reads the byte at absolute index p from an array or a ByteBuffer without moving any
     * position.
     */
    protected static byte get(final Object b, final int p) {
        return (b instanceof byte[] ? ((byte[]) b)[p] : ((ByteBuffer) b).get(p));
    }

    protected void allocateBuffer(final int len) {
        setBuffer(ByteBuffer.allocateDirect(Math.max(1024, len)));
        savedBuf = buf; //set the saved buf on allocate
    }

    protected boolean write(final Object msg, final int off, final int len) throws IOException {
        if (!useWrappedHeapBuffer) {
            if (this.msg != null) {
                throw new IOException("not previous finished -- bad sender impl");
            }
            if (msg != null) {
                if (msg instanceof byte[]) {
                    this.msg = (byte[]) msg;
                    // The direct buffer kept in savedBuf comes back even after a message that used
                    // a caller's ByteBuffer, because setBuffer alone leaves savedBuf unchanged.
                    setBuffer(savedBuf); //set the saved buffer
                } else {
                	setBuffer((ByteBuffer) msg);
                    this.msg = null;
                }
                this.msgLength = off + len;
                this.currentOffset = off;
            }
            // The first byte-array write finds no saved buffer and allocates getBufCapacity bytes,
            // but never fewer than 1024.
            if (buf == null) {
                allocateBuffer(getBufCapacity());
            }
        } else {
            if (msg != null) {
                if (msg instanceof byte[]) {
                    allocateHeapBuffer((byte[]) msg);
                    ((Buffer) buf).limit(off + len).position(off);
                } else {
                	setBuffer((ByteBuffer) msg);
                }
                // Here msgLength is the length, not the end index, and msg stays null, so doWrite
                // only writes buf.
                this.msgLength = len;
                this.currentOffset = off;
            }
            this.msg = null;
        }
        return (continueWrite());
    }

    protected void allocateHeapBuffer(final byte[] msg) {
    	setBuffer(ByteBuffer.wrap(msg));
    }
    
    public final boolean continueWrite() throws IOException {
    	return doWrite();
    }

    protected int put(final byte[] msg, final int off, final int len) {
        buf.put(msg, off, len);
        return (len);
    }

    protected int remaining() {
        return (msgLength - currentOffset);
    }

    protected void prepareBuffer() throws IOException { //write on nonfinished buffer ...
        final byte[] msg = this.msg;
        // Copies as much as fits: with 8192 bytes free and 20000 left, 8192 go now and 11808 in
        // later rounds.
        int len = Math.min(buf.remaining(), remaining());
        int pos = put(msg, currentOffset, len);
        currentOffset += pos;
        // Once everything is copied, the state is reset and onMsgFinished runs before this last
        // chunk reaches the channel.
        if (remaining() == 0) { //we've finished!!
            currentOffset = 0;
            this.msg = null;
            this.msgLength = 0;
            onMsgFinished();
        }
        ((Buffer) buf).flip();
    }

    protected void onMsgFinished() {
        //NOP
    }

    protected boolean doWrite() throws IOException { //return true on EOC (end of (data)chain) -> SUCCESSFUL COMPLETION
        if (msg != null) {
            // A fully written chunk leaves the buffer drained, so it is cleared. Otherwise the
            // buffer must have been compacted with free space, or the IOException is thrown.
            if (doClearBuffer) {
                doClearBuffer = false;
                ((Buffer) buf).clear();
            } else if (buf.remaining() == 0) {
                throw new IOException("Buffer not tidy[?] properly");
            }
            // An uncompacted buffer still holds unsent bytes in read order, so this round writes
            // them without adding more.
            if (!uncompacted) {
                prepareBuffer();
            } else {
                uncompacted = false;
            }
        }
        writeToChannel();
        return (isSuccessful());
    }

    protected boolean isSuccessful() {
        boolean busy;

        final ByteBuffer buf = this.buf;
        int rem = buf.remaining();
        busy = !(rem == 0);//when rem == 0 -> writing possible
        if (!busy) {
            doClearBuffer = true;
        } else {
            if (msg != null) {
                //if rem is near capacity - don't compact! ...
                if ((buf.capacity() - rem < remaining()) && (rem >= (buf.capacity() >>> 3))) {
                    // Compaction is skipped when the space it would free is less than the message
                    // left and at least an eighth of the buffer is unsent. With capacity 8192,
                    // 5000 unsent and 10000 to go, 3192 < 10000 and 5000 >= 1024, so the buffer is
                    // left as is; with 500 unsent it is compacted.
                    uncompacted = true;
                } else {
                    // Moves the unsent bytes to the front and leaves the buffer open for
                    // prepareBuffer to append behind them.
                    buf.compact();
                }
            }
        }
        // True only when the buffer is drained and no message bytes are left to copy.
        return ((!busy) && (msg == null)); //i.e. last successful buffer
    }

    protected void writeToChannel() throws IOException {
        getChannel().write(buf);
    }

    public int getBufCapacity() {
        return (bufCapacity);
    }

    public void setBufCapacity(final int bufCapacity) {
        this.bufCapacity = bufCapacity;
    }

    public final boolean getUseWrappedHeapBuffer() {
        return (useWrappedHeapBuffer);
    }

    /**
     * In wrapped mode, write skips the pending-message check and replaces buf with the caller's
     * data.
     */
    public void setUseWrappedHeapBuffer(final boolean useWrappedHeapBuffer) {
        this.useWrappedHeapBuffer = useWrappedHeapBuffer;
    }
}

package com.pridevia.crypt;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * InputStream that decrypts RC5 encrypted data read from an underlying stream.
 * <b>Warning:</b> RC5 processes data in 8 byte blocks;
 * a trailing partial block at the end of the stream causes an EOFException.
 */
public class RC5InputStream extends InputStream {

    private int remaining;
    private int totalRemaining = Integer.MAX_VALUE;

    private final InputStream in;
    private final int rounds;
    private final int[] key;

    private byte[] backingBuffer;
    private ByteBuffer buffer;

    /**
     * @param in input stream to read from
     * @param key encryption key
     */
    public RC5InputStream(InputStream in, byte[] key) {
        this(in, key, RC5.INNER_ROUNDS);
    }

    public RC5InputStream(InputStream in , int[] key, int rounds){
        this.in = in;
        this.rounds = rounds;
        this.key = key;
        backingBuffer = createBuffer();
        buffer = ByteBuffer.wrap(backingBuffer);
        ((Buffer) buffer).flip();
    }

    protected byte[] createBuffer(){
        return new byte[256];
    }

    public int getTotalRemaining() {

            return totalRemaining;
    }

    protected void setTotalRemaining(int totalRemaining) {
            this.totalRemaining = totalRemaining;
    }

    /**
     * @param in   input stream to read from
     * @param key  encryption key
     * @param rounds number of RC5 rounds
     */
    protected RC5InputStream(InputStream in, byte[] key, int rounds) {
        this(in, RC5.RC5_Key_Expand(key, rounds), rounds);

    }


    private int fill() throws IOException {
        ByteBuffer bb = buffer;
        if (remaining > 0) {
            // bring back the undecrypted partial block and move it to the front
            ((Buffer) bb).limit(bb.limit() + remaining);
            bb.compact();
        } else
            ((Buffer) buffer).clear();

        int amt = in.read(backingBuffer, bb.position(), bb.remaining());
        if (amt < 0) {
            if (remaining > 0)
                throw new EOFException("bytes in the stream left: "+remaining);
            return amt;
        }

        ((Buffer) bb).position(bb.position() + amt);
        ((Buffer) bb).flip();
        remaining = bb.remaining() & 7;
        RC5.DecryptBuf(key, rounds, backingBuffer, bb.remaining());
        ((Buffer) bb).limit(bb.limit() - remaining);
        // less than a whole block read: read on until one can be decrypted
        return buffer.hasRemaining() ? buffer.remaining() : fill();
    }

    /**
     * Reads a single byte. This method will fetch another encryption frame, block, from the stream
     * once the previous one has been exhausted.
     * <p/>
     * NOTE:
     * This also counts down the total remaining byte limit.
     *
     * @see #getTotalRemaining
     */
    @Override
    public int read() throws IOException {

         if(totalRemaining--<=0)return -1;
        if (!buffer.hasRemaining() && fill() < 0)
            return -1;

       

        return buffer.get() & 0xff;
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }


    @Override
    public void close() throws IOException {
        ((Buffer) buffer).clear().flip();
        in.close();
    }

    /**
     * Reads up to len decrypted bytes from the current buffer, limited by the total remaining byte count.
     */
    @Override
    public int read(byte[] buf, int offset, int len) throws IOException {
        if (totalRemaining <= 0 || !buffer.hasRemaining() && fill() < 0)
            return -1;

        int size = buffer.remaining();
        int amt = Math.min(size, len);
        int tr= totalRemaining;
        if (amt > tr)
            amt = tr;
        totalRemaining = tr - amt;

        buffer.get(buf, offset, amt);
        return amt;
    }
}

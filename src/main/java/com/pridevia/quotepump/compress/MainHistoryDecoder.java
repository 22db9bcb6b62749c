/*
 * Picks a decoder for a buffer: only the delta Decompressor is tried, and an empty or rejected
 * buffer raises CodecException.
 */
package com.pridevia.quotepump.compress;

import com.pridevia.quotepump.delta.Decompressor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MainHistoryDecoder
{

    public static Decoder getDecoder(ByteBuffer buffer)
    {
        if (!buffer.hasRemaining()) throw new CodecException("Empty buffer");
        Decoder decoder = new Decompressor();

        // After a rejection the position is back at its start, so get() reads that first byte for
        // the message.
        if (!canDecode(decoder, buffer)) throw new CodecException("Unsupported format: %d", buffer.get());

        return decoder;
    }

    /**
     * Marks the position so a rejected probe leaves the buffer unread; on success the bytes the
     * decoder consumed stay consumed.
     */
    private static boolean canDecode(Decoder decoder, ByteBuffer buffer)
    {
        ((Buffer) buffer).mark();
        if (decoder.canDecode(buffer)) return true;
        ((Buffer) buffer).reset();
        return false;
    }
}

/*
 * Decodes a buffer of delta-encoded price items into HistoryItem objects. setBuffer must be called
 * first: it reads a length-prefixed header that may replace the source with a raw-deflate-inflated
 * copy, optionally checked with Adler-32 through ZipHelper. readNext then reads one 16-bit
 * presence word per item, whose bit fields choose for time, open, close, high, low and volume
 * whether a value is read from the buffer or derived from the previous item held in last. The
 * fields scale, last and lastDeltaTime carry state from item to item, and setBuffer does not reset
 * them; readAll drives readNext and shares that state.
 */
package com.pridevia.quotepump.delta;

import com.pridevia.io.ByteBufStream;
import com.pridevia.quotepump.compress.CodecException;
import com.pridevia.quotepump.compress.Decoder;
import com.pridevia.quotepump.compress.HistoryItem;
import com.pridevia.quotepump.compress.ItemFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.zip.Inflater;

public class Decompressor implements Decoder {
    private ItemFactory factory;
    /**
     * Set to -1 by each setBuffer and replaced only when a compressed header carries a tick count.
     */
    private int expectedTicks;
    /**
     * Nanoseconds spent reading the size fields and inflating; set only for compression types 2
     * and 3.
     */
    public long unzipElapsed;

    @Override
    public int getExpectedTicks() {
        return expectedTicks;
    }

    /**
     * Current source; readHeader may replace it with the inflated copy, so item reads start at the
     * payload.
     */
    ByteBuffer buffer;
    @Override
    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
        expectedTicks = -1;
        readHeader();
    }

    private void readHeader() {
        final ByteBuffer buf = this.buffer;
        // The first two bytes hold the unsigned header length; 0 means no header, and the rest is
        // read as plain item data.
        final int headerLength = buf.getChar();
        if (headerLength != 0) {
            final int limit = buf.limit();
            // Setting a limit beyond the buffer's capacity throws IllegalArgumentException, which
            // is reported as a bad header length.
            try {
                ((Buffer) buf).limit(buf.position() + headerLength);
            } catch (final IllegalArgumentException e) {
                throw new CodecException("Invalid header length: %d", headerLength);
            }
            // The slice covers exactly headerLength bytes; the next line moves buf past them and
            // restores its original limit, so buf then starts at the payload.
            final ByteBuffer header = buf.slice();
            ((Buffer) buf).position(buf.limit()).limit(limit);
            final byte compressionType = header.get();
            // Type 1 leaves the payload as it is, 2 inflates it, and 3 also checks an Adler-32 of
            // the inflated bytes.
            if (compressionType != 1) {
                if (compressionType == 2 || compressionType == 3 /*Adler32 to be verified*/) {
                    // The fields after the type are optional and are read in this order: checksum,
                    // uncompressed size, tick count. If absent they become -1, 0 (size unknown)
                    // and -1.
                    final long chsum;
                    if (header.hasRemaining())
                        chsum = 0xFFFFFFFFL & header.getInt();
                    else
                        chsum = -1;
                    final long t1 = System.nanoTime();
                    final int uncompressedSize = header.hasRemaining()
                        ? header.getInt() : 0;
                    expectedTicks = header.hasRemaining()
                        ? header.getInt() : -1;
                    final ByteBuffer decoded = unzip(buf, uncompressedSize);
                    unzipElapsed = System.nanoTime() - t1;
                    if (compressionType == 3) {
                        final long calculated;
                        // An array-backed result is summed in place; otherwise the ByteBuffer
                        // variant consumes it, and the rewind below returns the position to zero
                        // for item reading.
                        if (decoded.hasArray())
                            calculated = ZipHelper.adler32(1L, decoded.array(),
                                decoded.arrayOffset() + decoded.position(), decoded.remaining());
                        else
                            calculated = ZipHelper.adler32(1L, decoded);
                        ((Buffer) decoded).rewind();
                        // A missing checksum (-1) matches no computed value, which lies in
                        // 0..0xFFFFFFFF, so type 3 needs the checksum field.
                        if (calculated != chsum)
                            throw new CodecException("Adler checksum mismatch, expects: %d, calculated: %d",
                                chsum, calculated);
                    }
                    this.buffer = decoded;
                } else {
                    throw new CodecException("Unknown compressionType: %d", compressionType);
                }
            }
        }
    }

    /**
     * Inflates raw deflate data (no zlib wrapper, as Inflater(true) expects) from src's remaining
     * bytes. src must be array-backed, and its position is not moved.
     */
    private ByteBuffer unzip(final ByteBuffer src, final int uncompressedSize) throws CodecException {
        if (uncompressedSize < 0)
            throw new CodecException("Invalid uncompressed size: %d", uncompressedSize);
        // The starting capacity is 1.5 times the input, so 100 input bytes give 150; a declared
        // size lowers it when it is smaller.
        final int estimatedSize = src.remaining() / 2 * 3;
        final ByteBufStream bw = new ByteBufStream(uncompressedSize == 0 ? estimatedSize
            : Math.min(uncompressedSize, estimatedSize));
        try {
            final Inflater inflater = new Inflater(true);
            try {
                inflater.setInput(src.array(), src.arrayOffset() + src.position(), src.remaining());
                int voidReads = 0;
                while (!inflater.finished() && inflater.getBytesRead() < src.remaining()) {
                    final int offset = bw.size();
                    int capacity = bw.capacity() - offset;
                    // When no room is left, one byte is written and taken back, and the capacity
                    // is read again from the stream.
                    if (capacity == 0) {
                        bw.write(0);
                        bw.advance(-1);
                        capacity = bw.capacity() - offset;
                    }
                    // One byte beyond the declared size is allowed so that overflow shows up. With
                    // 1000 declared and offset 990, at most 11 bytes are requested; an 11-byte
                    // result makes the size 1001 and fails below.
                    if (uncompressedSize > 0)
                        capacity = Math.min(capacity, uncompressedSize - offset + 1);
                    final int size = inflater.inflate(bw.getBuf(), offset, capacity);
                    if (size == 0) {
                        // Zero output with input left is tolerated five times in a row, and the
                        // sixth such read fails. Zero output with no input left means the stream
                        // ended early.
                        if (inflater.getRemaining() > 0) {
                            if (voidReads++ > 4)
                                throw new CodecException("Inflate Error, can't proceed");
                        } else
                            throw new CodecException("Unexpected Inflate EOF");
                    } else {
                        bw.advance(size);
                        voidReads = 0;
                        if (uncompressedSize > 0 && bw.size() > uncompressedSize)
                            throw new CodecException("Uncompressed data exceeds declared size: %d",
                                uncompressedSize);
                    }
                }
            } finally {
                // Frees the inflater's native memory even when inflating fails.
                inflater.end();
            }
            return bw.toByteBuffer();
        } catch (final Exception e) {
            // Every failure here, including the CodecExceptions above, is rethrown wrapped in a
            // new CodecException.
            throw new CodecException(e);
        }
    }

    @Override
    public boolean canDecode(final ByteBuffer arrayBuffer) {
        // When more than two bytes remain, get() consumes the first byte of arrayBuffer, and that
        // byte must equal 1, the value getId returns.
        return arrayBuffer.remaining() > 2 && arrayBuffer.get() == 1;
    }

    int scale = 0;
    /**
     * The NULL sentinel has time 0, volume 0 and NaN prices, so a first item whose open code is
     * not 0 gets NaN prices.
     */
    HistoryItem last = ItemImpl.NULL;
    public HistoryItem readNext() {
        final ByteBuffer buf = this.buffer;
        if (!buf.hasRemaining())
            return null;
        // Presence bits: 15 means a new scale follows, 13-14 time, 10-12 open, 7-9 close, 5-6
        // high, 3-4 low, 1-2 volume; bit 0 is not read. For example, 0x2400 gives time code 1 and
        // open code 1.
        final char itemPresence = buf.getChar();
        if (presence(itemPresence, 15, 1) == 1) {
            scale = (int) CodecBase.readLong(buf);
        }
        // The fields must be read in this order because each may consume bytes from buf, and
        // close, high and low depend on open and close.
        final long time = readTime(buf, itemPresence);
        final double _open = readOpen(buf, itemPresence);
        final double _close = readClose(buf, itemPresence, _open);
        final double _high = readHighOrLow(buf, presence(itemPresence, 5, 2), _open,
            _close);
        final double _low = readHighOrLow(buf, presence(itemPresence, 3, 2), _open,
            _close);
        final long _volume = readVolume(buf, itemPresence);
        // Without a factory, ItemImpl instances are built; either way the result becomes the base
        // for the next item.
        if (factory == null)
            return last = new ItemImpl(time, _open, _high, _low, _close, _volume);
        else
            return last = factory.createHistoryItem(time, _open, _high, _low, _close, _volume);
    }

    private long readVolume(final ByteBuffer buf, final int presence) {
        final long _volume;
        // Volume codes: 0 adds a read delta, 1 repeats, 2 adds one, 3 subtracts one. A 2-bit field
        // cannot reach the default.
        switch (presence(presence, 1, 2)) {
            case 0:
                _volume = last.getVolume() + CodecBase.readLong(buf);
                break;
            case 1:
                _volume = last.getVolume();
                break;
            case 2:
                _volume = last.getVolume() + 1;
                break;
            case 3:
                _volume = last.getVolume() - 1;
                break;
            default:
                throw badPresence(presence);
        }
        return _volume;
    }

    private double readClose(final ByteBuffer buf, final int presence, final double _open) {
        final double _close;
        // Close codes are relative to this item's open, except 2, which copies the previous close.
        // Codes 3-6 step by ±1 or ±2 scale units, and 7 is rejected.
        switch (presence(presence, 7, 3)) {
            case 0:
                _close = _open + readDouble(buf, scale);
                break;
            case 1:
                _close = _open;
                break;
            case 2:
                _close = last.getClose();
                break;
            case 3:
                _close = _open + toFixedDouble(1, scale);
                break;
            case 4:
                _close = _open + toFixedDouble(-1, scale);
                break;
            case 5:
                _close = _open + toFixedDouble(2, scale);
                break;
            case 6:
                _close = _open + toFixedDouble(-2, scale);
                break;
            default:
                throw badPresence(presence);
        }
        return _close;
    }

    private double readHighOrLow(final ByteBuffer buf, final int presence, final double _open,
            final double _close) {
        final double _high;
        // Here presence is the already extracted 2-bit field: 0 means open, 1 close, and 2 or 3
        // add a read delta to open or close.
        switch (presence) {
            case 0:
                _high = _open;
                break;
            case 1:
                _high = _close;
                break;
            case 2:
                _high = _open + readDouble(buf, scale);
                break;
            case 3:
                _high = _close + readDouble(buf, scale);
                break;
            default:
                throw badPresence(presence);
        }
        return _high;
    }

    /**
     * Holds the time step after scaling, so code 1 can repeat it; it starts at 0.
     */
    private long lastDeltaTime = 0;
    private long readTime(final ByteBuffer buf, final int presence) {
        final long _time;
        final long lastTime = last.getCloseTime();
        // Code 0 reads a raw delta, code 2 reads one multiplied by 1000, and code 3 one multiplied
        // by 60000; each replaces lastDeltaTime, while code 1 reads nothing.
        switch (presence(presence, 13, 2)) {
            case 0:
                lastDeltaTime = CodecBase.readLong(buf);
                _time = lastTime + lastDeltaTime;
                break;
            case 1:
                _time = lastTime + lastDeltaTime;
                break;
            case 2:
                lastDeltaTime = CodecBase.readLong(buf) * 1000L;
                _time = lastTime + lastDeltaTime;
                break;
            case 3:
                lastDeltaTime = CodecBase.readLong(buf) * 60000L;
                _time = lastTime + lastDeltaTime;
                break;
            default:
                throw badPresence(presence);
        }
        return _time;
    }

    private double readOpen(final ByteBuffer buf, final int presence) {
        final double _open;
        // Open code 0 is absolute; codes 1-4 build on the previous close, and 5 and 6 on the
        // previous open; 7 is rejected.
        switch (presence(presence, 10, 3)) {
            case 0:
                _open = readDouble(buf, scale);
                break;
            case 1:
                _open = last.getClose();
                break;
            case 2:
                _open = last.getClose() + toFixedDouble(1, scale);
                break;
            case 3:
                _open = last.getClose() - toFixedDouble(1, scale);
                break;
            case 4:
                _open = last.getClose() + readDouble(buf, scale);
                break;
            case 5:
                _open = last.getOpen();
                break;
            case 6:
                _open = last.getOpen() + readDouble(buf, scale);
                break;
            default:
                throw badPresence(presence);
        }
        return _open;
    }

    /**
     * Throws instead of returning; the return type lets callers write throw badPresence(...). The
     * message holds the full presence word, except from readHighOrLow, which passes its 2-bit
     * field.
     */
    private RuntimeException badPresence(final int presence) {
        throw CodecBase.protocolError("Bad presence: " + presence, buffer);
    }

    static double readDouble(final ByteBuffer buf, final int scale) {
        return toFixedDouble(CodecBase.readLong(buf), scale);
    }

    /**
     * Converts an integer count of scale units to a price by multiplying it by
     * CodecBase.getMul(scale).
     */
    static double toFixedDouble(final long longValue, final int scale) {
        return longValue * CodecBase.getMul(scale);
    }

    public CompressedHistoryItemList readAll() {
        return readAll(null);
    }

    @Override
    public <C extends Collection<? extends HistoryItem>> C readAll(final C out) {
        C out2 = out;
        // Without a target, a list is sized from the tick count or, lacking one, one item per 7
        // remaining bytes, so 700 bytes give 70.
        if (out2 == null)
            out2 = (C) CompressedHistoryItemList.getInstance(getExpectedTicks() > 0
                ? getExpectedTicks() : buffer.remaining() / 7 /* approximate average for one item */, 0);
        if (out2 instanceof CompressedHistoryItemList) {
            final CompressedHistoryItemList co =
                (CompressedHistoryItemList) out2;
            final ItemFactory factoryBackup = factory;
            // When no factory is set, the list's own factory is installed for this loop only, and
            // the previous value (possibly null) is put back afterwards.
            if (factoryBackup == null)
                setItemFactory(CompressedHistoryItemList.getItemFactory());
            int lastScale = scale;
            for(;;){
                final HistoryItem chi = this.readNext();
                if (chi == null)
                    break;
                final int scale2 = scale;
                // The scale is checked after readNext, so the list is reset to a new scale before
                // it receives the item that announced it.
                if (lastScale != scale2) {
                    co.reset(scale2);
                    lastScale = scale2;
                }
                co.add(chi);
            }
            setItemFactory(factoryBackup);
        } else
            for (;;) {
                final HistoryItem chi = this.readNext();
                if (chi == null)
                    break;
                ((Collection<HistoryItem>) out2).add(chi);
            }
        return out2;
    }

    @Override
    public void setItemFactory(final ItemFactory f) {
        factory = f;
    }

    static int presence(final int presence, final int rShift, final int nBits) {
        // Extracts nBits bits starting at bit rShift; for example, (0x2400, 13, 2) gives 1.
        return (presence >>> rShift) & ((1 << nBits) - 1);
    }

    @Override
    public byte getId() {
        return 1;
    }
}

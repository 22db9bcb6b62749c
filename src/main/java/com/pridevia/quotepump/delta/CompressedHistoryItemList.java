package com.pridevia.quotepump.delta;

import com.pridevia.quotepump.compress.HistoryItem;
import com.pridevia.quotepump.compress.ItemFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Memory-efficient implementation of generic list of {@link HistoryItem} which internally stores data in the compressed
 * buffer. Will be better if data will be sorted by time. Each history item occupies 32 bytes in the buffer.
 */
public class CompressedHistoryItemList extends AbstractList<HistoryItem>
{
    /**
     * Sizes the buffer to exactly cList.size() records. It keeps the source's scale when copying
     * another compressed list, else starts at 0. Auto-adjust is switched on before addAll so each
     * item can raise the scale.
     */
    public CompressedHistoryItemList(Collection<? extends HistoryItem> cList)
    {
        this(newByteBuffer(cList.size()), getInitScale(cList));
        autoAdjustScale = true;
        this.addAll(cList);
    }

    public boolean getAutoAdjustScale()
    {
        return autoAdjustScale;
    }

    public void setAutoAdjustScale(boolean autoAdjustScale)
    {
        this.autoAdjustScale = autoAdjustScale;
    }

    public CompressedHistoryItemList(ByteBuffer b, int scale)
    {
        super();
        // A buffer covering all its capacity is duplicated; anything else is sliced, so its
        // current position becomes offset 0. Both share content with b but get their own position
        // and limit.
        buffer = b.position() == 0 && b.limit() == b.capacity() ? b.duplicate() : b.slice();
        this.scale = scale;
        // Created last because the Item constructor reads buffer, start and scale. this.last is
        // still null here, so the item starts with size 0.
        last = new Item(this);
    }

    public static int capacity(int size)
    {
        // Bytes for that many records at 32 each: 100 records need 3200.
        return offsetOf(size);
    }

    public static int getScale(HistoryItem item)
    {
        return getScale(item, 0);
    }

    private static int getInitScale(Collection<? extends HistoryItem> items)
    {
        if (items instanceof CompressedHistoryItemList) return ((CompressedHistoryItemList) items).scale;
        return 0;
    }

    /**
     * Each price keeps the current scale if it is already a multiple of it, so the result is the
     * largest scale any of the four needs. Starting from 0, close 1.5 lifts it to 1 and open 1.25
     * to 2.
     */
    private static int getScale(HistoryItem item, int scale)
    {
        scale = getScale(item.getClose(), scale);
        scale = getScale(item.getOpen(), scale);
        scale = getScale(item.getHigh(), scale);
        scale = getScale(item.getLow(), scale);
        return scale;
    }

    private static int getScale(double value, int maxScale)
    {
        double mul = CodecBase.getMul(maxScale);
        if (CodecBase.eq(value, Math.rint(value / mul) * mul)) return maxScale;
        else return CodecBase.getScale(value);
    }

    public static CompressedHistoryItemList getInstance(int capacity, int initScale)
    {
        return new CompressedHistoryItemList(newByteBuffer(capacity), initScale);
    }

    private static ByteBuffer newByteBuffer(int capacity)
    {
        return ByteBuffer.allocate(offsetOf(capacity)).order(ByteOrder.nativeOrder());
    }

    private static int indexOf(int offset)
    {
        return offset / Item.sizeOf;
    }

    /**
     * The buffer will grow automatically by history data size. When adds history data that does not fit to current
     * scale, scale will be re-calculated and the data will be scaled to new values.
     */
    @Override
    public boolean add(HistoryItem item)
    {
        // Grow first; a reset below re-adds every item and grows the buffer itself. start comes
        // from the first item after construction or clear, and every stored time is relative to
        // it.
        ensureCapacity(1);
        // Make sure that the last object keeps relevant time in 'start' variable.
        if (start == 0) start = last.start = item.getCloseTime();

        if (autoAdjustScale)
        {
            // Measured before writing, so a reset re-encodes older records and this one at the
            // same scale.
            int scale = getScale(item, this.scale);
            if (scale != this.scale) reset(scale);
        }

        // Writes the record at slot size, then counts it.
        last.setIndex(last.size++).setHistoryItem(item);
        return true;
    }

    private void ensureCapacity(int size)
    {
        // offset is the bytes to add and targetL the bytes needed in total. With 100 records in
        // 3200 bytes, adding one gives targetL 3232 and a new capacity of 6400.
        int offset = offsetOf(size);
        Item last = this.last;
        ByteBuffer buffer = last.buffer;
        int targetL = offset + offsetOf(size());

        // Fits the capacity of the buffer, no need to grow
        if (targetL <= buffer.capacity()) return;

        // Will just increase the buffer by 2 times, in order to operate it without any issues
        int newCapacity = Math.max(targetL, buffer.capacity() * 2);

        // Doubling the capacity overflowed
        if (newCapacity <= buffer.capacity())
        {
            // Reached only when targetL itself has wrapped past Integer.MAX_VALUE; a wrapped
            // doubling alone falls back to targetL.
            throw new IllegalStateException("out of space");
        }

        // The buffer needs resizing. Let's exchange a new, larger buffer.
        ByteBuffer newBuffer;

        // Keep the kind of the old buffer
        if (!buffer.isDirect()) newBuffer = ByteBuffer.allocate(newCapacity);
        else newBuffer = ByteBuffer.allocateDirect(newCapacity);

        // Capacity of allocated buffer is as desired. Order might be unequal. Let's set the proper order of the
        // revamped byte-seq.
        newBuffer.order(buffer.order());

        // Prepare for copying into the revamped buffer
        ((Buffer) buffer).position(0).limit(targetL - offset);
        // Only the bytes of existing records are copied. Clones taken earlier keep reading the old
        // buffer.
        newBuffer.put(buffer);

        // Rewire the list and the last item to the new buffer
        this.buffer = last.buffer = newBuffer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HistoryItem get(int index)
    {
        rangeCheck(index);

        // Each call returns a new view sharing the buffer. It sees later writes to its slot but
        // not a buffer replaced by growth.
        Item item = last.clone();
        item.setIndex(index);
        return item;
    }

    private void rangeCheck(int index)
    {
        if (index < 0 || index >= last.size()) throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    @Override
    public HistoryItem set(int item, HistoryItem replacement)
    {
        rangeCheck(item);
        last.setIndex(item);
        // Returns a detached copy of the previous element, taken before it is overwritten.
        HistoryItem previous = getItemFactory().createHistoryItem(last.getCloseTime(), last.getOpen(),
                last.getHigh(), last.getLow(), last.getClose(), last.getVolume());
        // Never re-scales, even with auto-adjust on: prices are rounded to the current scale.
        last.set(replacement);
        return previous;
    }

    /**
     * Removes all the elements from this list. The list will be empty after this call returns.
     */
    @Override
    public void clear()
    {
        // The buffer and its capacity are kept; old records are simply no longer counted.
        last.size = 0;
        last.start = start = 0;

        // Do not reset scale here. It will be re-calculated upon adding an item.
    }

    @Override
    public ListIterator<HistoryItem> listIterator(int index)
    {
        if (index < 0 || index > size()) throw new IndexOutOfBoundsException(String.valueOf(index));
        // next() returns the iterator itself, so a kept reference moves with it. Copy the values
        // before advancing.
        Item last = this.last.clone();
        // nextIndex equal to offset makes the first next() return element index.
        last.setIndex(index).nextIndex = last.offset;
        return last;
    }

    @Override
    public Iterator<HistoryItem> iterator()
    {
        return listIterator(0);
    }

    /**
     * @see java.util.AbstractCollection#size()
     */
    @Override
    public int size()
    {
        return last.size();
    }

    public void reset(int newScale)
    {
        if (this.isEmpty())
        {
            this.scale = newScale;
            last.setScale(this);
            return;
        }

        // Iterator keeps the old scale to read the stored items
        Iterator<HistoryItem> iterator = this.iterator();

        // The iterator clone keeps the old buffer, start and multiplier. Re-adding in place works
        // because each field of a record is read from its slot before that slot is rewritten.
        clear();

        // setScale must follow, since items read the multiplier, not the scale.
        this.scale = newScale;
        last.setScale(this);
        // Now re-insert all items with a new scale
        boolean autoAdjustScale = getAutoAdjustScale();
        // Items are re-added with the fixed scale
        setAutoAdjustScale(false);
        while (iterator.hasNext())
            this.add(iterator.next());
        // Restore original configuration
        setAutoAdjustScale(autoAdjustScale);
    }

    public static ItemFactory getItemFactory()
    {
        // One mutable object serves every call: createHistoryItem overwrites the fields and
        // returns this, so each result is valid only until the next call.
        class ItemFactoryImpl implements ItemFactory, HistoryItem
        {
            long time;
            double open;
            double high;
            double low;
            double close;
            long volume;

            @Override
            public HistoryItem createHistoryItem(long time, double open, double high, double low, double close,
                    long volume)
            {
                this.time = time;
                this.open = open;
                this.high = high;
                this.low = low;
                this.close = close;
                this.volume = volume;
                return this;
            }

            @Override
            public long getCloseTime()
            {
                return time;
            }

            @Override
            public double getOpen()
            {
                return open;
            }

            @Override
            public double getHigh()
            {
                return high;
            }

            @Override
            public double getLow()
            {
                return low;
            }

            @Override
            public double getClose()
            {
                return close;
            }

            @Override
            public long getVolume()
            {
                return volume;
            }

        }
        return new ItemFactoryImpl();
    }

    public int findIndex(long key)
    {
        int low = 0;

        Item item = last.clone();
        // Works on a clone so the shared last item's position is left alone. Assumes close times
        // ascend. Times 10, 20, 30 with key 25 give -3.
        int high = item.size() - 1;
        while (low <= high)
        {
            int mid = (low + high) >>> 1;

            long midVal = item.setIndex(mid).getCloseTime();

            if (midVal < key) low = mid + 1;
            else if (midVal > key) high = mid - 1;
            else return mid; // key found
        }
        return -(low + 1); // key not found.
    }

    /**
     * Coins the call to the {@link CompressedHistoryItemList} instance of {@link #findIndex(long)} or any other
     * suitable method for finding index with respect to the given list.
     * 
     * @param list to search for the index of value
     * @param key the value to be searched for
     * @return index of the search key, if it is contained in the list; otherwise,
     * <tt>(-(<i>insertion point</i>) - 1)</tt>. The <i>insertion point</i> is defined as the point at which
     * the key would be inserted into the list: the index of the first
     * element greater than the key, or <tt>list.size()</tt> if all
     * elements in the list are less than the specified key. Note that this
     * guarantees that the return value will be &gt;= 0 if and only if the key is found.
     */
    public static <S extends HistoryItem> int findIndex(List<S> list, long key)
    {
        if (list instanceof CompressedHistoryItemList) return ((CompressedHistoryItemList) list).findIndex(key);

        int low = 0;

        int high = list.size() - 1;
        while (low <= high)
        {
            int mid = (low + high) >>> 1;

            long midVal = list.get(mid).getCloseTime();

            if (midVal < key) low = mid + 1;
            else if (midVal > key) high = mid - 1;
            else return mid; // key found
        }
        return -(low + 1); // key not found.
    }

    ByteBuffer buffer;
    long start;
    int scale;

    boolean autoAdjustScale;
    /**
     * Item holding the size, start time and buffer of the list; cloned for reading and iterating.
     */
    private final Item last;

    private static int offsetOf(int size)
    {
        return size * Item.sizeOf;
    }

    /**
     * Iterator from {@link List#listIterator()} contract, thus, using int offset like in ArrayList. Heavily depends on
     * the internals contract of {@link CompressedHistoryItemList}.
     */
    static class Item implements HistoryItem, ListIterator<HistoryItem>, Cloneable
    {
        // Offsets of the fields within one 32-byte record
        private static final int OFFSET_TIME = 0;
        /**
         * Record layout, 32 bytes: time int at 0, volume long at 4, open double at 12, then high,
         * low and close as ints at 20, 24 and 28. Fields are not aligned to their size.
         */
        private static final int OFFSET_VOLUME = OFFSET_TIME + 4;
        private static final int OFFSET_OPEN = OFFSET_VOLUME + 8;
        private static final int OFFSET_HIGH = OFFSET_OPEN + 8;
        private static final int OFFSET_LOW = OFFSET_HIGH + 4;
        private static final int OFFSET_CLOSE = OFFSET_LOW + 4;
        private static final int sizeOf = OFFSET_CLOSE + 4;

        private int nextIndex = 0;
        private ByteBuffer buffer;
        private long start;
        private int offset;
        private int size;

        public Item(CompressedHistoryItemList mae)
        {
            buffer = mae.buffer;
            start = mae.start;
            this.offset = 0;
            setScale(mae);
            this.size = mae.last != null ? mae.last.size() : 0;
        }

        void setScale(CompressedHistoryItemList mae)
        {
            // Must be called again whenever the list's scale changes, since reads use this
            // multiplier.
            mul = CodecBase.getMul(mae.scale);
        }

        void setBuffer(ByteBuffer b)
        {

            buffer = b;
        }

        public int size()
        {
            return size;
        }

        public HistoryItem get(int index)
        {
            setIndex(index);
            return this;
        }

        // Iterator realization
        @Override
        public boolean hasNext()
        {
            // nextIndex and offset are byte offsets, not indices.
            return nextIndex < offsetOf(size());
        }

        /**
         * Need to care about whether we're within list.
         */

        @Override
        public HistoryItem next()
        {
            if (!hasNext()) throw new NoSuchElementException();

            offset = nextIndex;
            nextIndex += sizeOf;
            return this;
        }

        /**
         * @throws UnsupportedOperationException
         */
        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        /**
         * @throws UnsupportedOperationException
         */
        @Override
        public void add(HistoryItem e)
        {
            throw new UnsupportedOperationException();

        }

        @Override
        public boolean hasPrevious()
        {
            return nextIndex > 0;
        }

        @Override
        public int nextIndex()
        {
            return indexOf(nextIndex);
        }

        /**
         * Object's memory is returned positioned at the previous item.
         *
         * @see ListIterator#previous()
         */
        @Override
        public HistoryItem previous()
        {
            if (!hasPrevious()) throw new NoSuchElementException();
            nextIndex -= sizeOf;
            offset = nextIndex;
            return this;
        }

        @Override
        public int previousIndex()
        {
            return indexOf(nextIndex) - 1;
        }

        @Override
        public void set(HistoryItem e)
        {
            setHistoryItem(e);
        }

        public Item setIndex(int index)
        {

            offset = offsetOf(index);
            return this;
        }

        public int getIndex()
        {
            return indexOf(offset);
        }

        /**
         * No bounds check; callers keep the offset within size.
         */
        public Item incIndex()
        {
            offset += sizeOf;
            return this;
        }

        public Item decIndex()
        {
            offset -= sizeOf;
            return this;
        }

        // Multiplier defining how the fields are read
        private double mul;

        private double getDouble(int offset2)
        {
            // Open is stored in full; the other prices are int deltas to it, times 10^-scale.
            return getOpen() + buffer.getInt(offset + offset2) * mul;
        }

        private void putDouble(int offset2, double value)
        {
            // Math.rint rounds halves to even. The scaled delta must fit in an int: the cast
            // clamps anything beyond to Integer.MIN_VALUE or MAX_VALUE.
            double valueUnscaled = Math.rint(value / mul);
            buffer.putInt(offset + offset2, (int) valueUnscaled);
        }

        @Override
        public double getClose()
        {
            return getDouble(OFFSET_CLOSE);
        }

        @Override
        public long getCloseTime()
        {
            int val = buffer.getInt(offset);
            // 1000L keeps this in long arithmetic; an int product would overflow past 2,147,483
            // seconds, about 24.8 days.
            return start + val * 1000L;
        }

        @Override
        public double getHigh()
        {
            return getDouble(OFFSET_HIGH);
        }

        @Override
        public double getLow()
        {
            return getDouble(OFFSET_LOW);
        }

        @Override
        public double getOpen()
        {
            return buffer.getDouble(offset + OFFSET_OPEN);
        }

        @Override
        public long getVolume()
        {
            return buffer.getLong(offset + OFFSET_VOLUME);
        }

        public Item setHistoryItem(HistoryItem item)
        {
            final ByteBuffer buffer = this.buffer;
            final int offset = this.offset;
            // Stored as whole seconds from start, truncated toward zero: start 1,000,000 and time
            // 1,061,500 store 61 and read back 1,061,000.
            buffer.putInt(offset + OFFSET_TIME, (int) ((item.getCloseTime() - this.start) / 1000));
            buffer.putLong(offset + OFFSET_VOLUME, item.getVolume());

            // High, low and close are stored as scaled deltas to open
            double open = item.getOpen();
            buffer.putDouble(offset + OFFSET_OPEN, open);
            // Deltas are taken from the item's open, so high, low and close read back as open plus
            // the rounded delta.
            putDouble(OFFSET_HIGH, item.getHigh() - open);
            putDouble(OFFSET_LOW, item.getLow() - open);
            putDouble(OFFSET_CLOSE, item.getClose() - open);

            return this;
        }

        /**
         * Shallow copy: the clone shares the buffer and copies position, size, start and multiplier.
         * 
         * @see java.lang.Object#clone()
         */
        @Override
        public Item clone()
        {
            Item res;
            try
            {
                res = (Item) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                // Must be unreachable
                throw new AssertionError(e);
            }
            return res;
        }
    }

}

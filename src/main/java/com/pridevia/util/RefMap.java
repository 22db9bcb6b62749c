/*
 * Map from keys to values that are held through soft or weak references, so the garbage collector
 * may reclaim the values. Entries whose values were collected are dropped by expunge at the start
 * of each put, get or size. The recent collection holds strong references to up to keepRecent
 * recently put or hit values. Pinned entries use a hard entry that is never cleared. Most public
 * methods synchronize on the instance.
 */
package com.pridevia.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RefMap {

    /**
     * Strong entry used for pinned values. Invalidate clears only the key, so get still returns
     * the value afterwards.
     */
    private static class HardEntry implements Entry {
        Object key;

        final Object value;

        HardEntry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        public void invalidate() {
            key = null;
        }

        public Object getKey() {
            return key;
        }

        public Object get() {
            return value;
        }

    }

    /**
     * Soft reference registered with the map's queue. The key is kept so expunge can remove the
     * map entry after the collector clears the value.
     */
    private static class SoftEntry extends SoftReference implements Entry {
        Object key;

        SoftEntry(Object key, Object value, ReferenceQueue queue) {
            super(value, queue);

            this.key = key;
        }

        public void invalidate() {
            key = null;
            // Nulling the key means that if this reference is still in the queue, expunge skips it
            // instead of removing a newer entry under the same key.
            super.clear();
        }

        public Object getKey() {
            return key;
        }
    }

    /**
     * Same as SoftEntry, but the value is cleared as soon as it is only weakly reachable, not just
     * under memory pressure.
     */
    private static class WeakEntry extends WeakReference implements Entry {
        Object key;

        WeakEntry(Object key, Object value, ReferenceQueue queue) {
            super(value, queue);

            this.key = key;
        }

        public void invalidate() {
            key = null;
            super.clear();
        }

        public Object getKey() {
            return key;
        }
    }

    protected final Map map;

    /**
     * Every soft or weak entry is registered with this queue. clear replaces it, so references
     * created before the clear no longer reach expunge.
     */
    private ReferenceQueue que;

    /**
     * Bound on recent's size, enforced only in doPut. A hit can leave recent one over the bound
     * until the next put. Zero or less keeps nothing there after a put.
     */
    private int keepRecent;

    /**
     * Affects only entries created later; existing entries keep their kind.
     */
    private boolean soft;

    /**
     * Strong references to recently used values, oldest first. Holding a value here keeps its soft
     * or weak entry from being cleared.
     */
    protected final Collection recent;

    public RefMap() {
        this(15, true);
    }

    public RefMap(int keepRecent, boolean soft) {
        this(new HashMap(Math.max(16, keepRecent)), keepRecent, soft);
    }

    protected RefMap(Map map, int keepRecent, boolean soft) {
        this.map = map;

        this.que = new ReferenceQueue();

        // keepRecent must be set before createRecent, which reads it to size the collection.
        setKeepRecent(keepRecent);
        setSoft(soft);

        recent = createRecent();
    }

    protected Collection createRecent() {
        // An identity set tracks equal but distinct values separately, and its insertion order
        // makes the first element the oldest.
        return new LinkedIdentityHashSet(Math.max(keepRecent, 2), .8f);
    }

    protected Entry createReference(Object key, Object value, ReferenceQueue que) {
        return soft ? (Entry) new SoftEntry(key, value, que) : new WeakEntry(key, value, que);
    }

    /**
     * The queue is ignored because a hard entry is never enqueued, so expunge never removes a
     * pinned entry.
     */
    protected Entry createPinReference(Object key, Object value, ReferenceQueue que) {
        return new HardEntry(key, value);
    }

    public void setKeepRecent(int keepRecent) {
        this.keepRecent = keepRecent;
    }

    public int getKeepRecent() {
        return keepRecent;
    }

    public void setSoft(boolean soft) {
        this.soft = soft;
    }

    public boolean isSoft() {
        return soft;
    }

    /**
     * Drains the queue and removes the map entry for each cleared reference that still has a key.
     * Invalidated entries have a null key and are skipped.
     */
    private void expunge() {
        Entry e;

        while ((e = (Entry) que.poll()) != null)
            if (e.getKey() != null)
                map.remove(e.getKey());
    }

    public synchronized boolean pin(Object key) {
        return doPin(key, true);
    }

    public synchronized void pinAll(Collection col) {
        for (Iterator i = col.iterator(); i.hasNext();)
            doPin(i.next(), true);
    }

    public synchronized boolean unpin(Object key) {
        return doPin(key, false);
    }

    public synchronized void unpinAll(Collection col) {
        for (Iterator i = col.iterator(); i.hasNext();)
            doPin(i.next(), false);
    }

    /**
     * Removes the entry, then reinserts the same value with the requested pin state. Removal
     * invalidates the old entry and drops the value from recent. Returns false with no change when
     * the key has no live value.
     */
    protected boolean doPin(Object key, boolean pin) {
        Object o = remove(key);

        if (o == null)
            return false;

        doPut(key, o, pin);

        return true;
    }

    public synchronized void hit(Object key) {
        // Gets the item and hits it in the recent set
        doHit(get(key));
    }

    /**
     * Removing and then adding moves the value to the end of the insertion-ordered recent set, so
     * it becomes the newest and the last to be evicted.
     */
    private void doHit(Object value) {
        if (value != null) {
            recent.remove(value);
            recent.add(value);
        }
    }

    /**
     * Removal is a put of null, so null values can't be stored.
     */
    public final Object remove(Object key) {
        return put(key, null);
    }

    public final synchronized Object put(Object key, Object value) {
        return doPut(key, value, null);
    }

    public final synchronized void removeAll(Collection col) {
        for (Iterator i = col.iterator(); i.hasNext();)
            doPut(i.next(), null, null);
    }

    /**
     * A null pin keeps the pin state of the existing entry, while true or false forces it. With
     * keepRecent 2, putting a, b and c leaves b and c in recent and evicts a, which then stays in
     * the map only while its reference survives.
     */
    protected Object doPut(Object key, Object value, Boolean pin) {
        // Drop entries whose values have been collected
        expunge();

        boolean doPin;
        Entry put;
        Entry r;

        if (value == null) {
            put = (Entry) map.remove(key);
            doPin = false;
        } else {
            // A missing key is not a HardEntry, so new keys are unpinned by default.
            doPin = pin != null ? pin.booleanValue() : map.get(key) instanceof HardEntry;
            r = !doPin ? createReference(key, value, que) : createPinReference(key, value, que);

            put = (Entry) map.put(key, r);
        }

        Object oldValue;

        // oldValue can be null even when an entry existed, if its reference was already cleared.
        if (put != null) {
            oldValue = put.get();
            put.invalidate();
        } else
            oldValue = null;

        if (oldValue != null)
            recent.remove(oldValue);

        // Pinned values are not added, because the hard entry already keeps them reachable.
        if (value != null && !doPin && keepRecent > 0)
            recent.add(value);

        // Evicts from the oldest end until recent fits keepRecent, which also trims any overflow
        // left by doHit.
        while (recent.size() > keepRecent)
            removeOldest();

        return oldValue;
    }

    /**
     * Needs recent to iterate oldest first and its iterator to support remove.
     */
    protected void removeOldest() {
        Iterator iter = recent.iterator();

        if (iter.hasNext()) {
            iter.next();
            iter.remove();
        }
    }

    /**
     * With hit true, a found value is moved to the newest end of recent. With false, as
     * containsKey uses, the order is left alone.
     */
    public synchronized Object get(Object key, boolean hit) {
        // Drop entries whose values have been collected
        expunge();

        Object value;
        Entry r = (Entry) map.get(key);

        if (r == null)
            value = null;
        else
            value = r.get();

        if (hit && value != null)
            doHit(value);

        return value;
    }

    /**
     * A key whose value was already collected counts as absent, even before expunge removes its
     * entry.
     */
    public boolean containsKey(Object key) {
        return get(key, false) != null;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public final synchronized Object get(Object key) {
        return get(key, true);
    }

    /**
     * The count can include entries whose reference was cleared but not yet enqueued.
     */
    public synchronized int size() {
        // Drop entries whose values have been collected
        expunge();

        return map.size();
    }

    /**
     * After draining, the old queue is replaced, so references cleared later go to a queue nothing
     * polls and can't remove entries put after the clear.
     */
    public synchronized void clear() {
        map.clear();
        recent.clear();

        while (que.poll() != null)
            ;

        this.que = new ReferenceQueue();
    }

    /**
     * Each entry goes through put, so a null value removes its key instead of being stored.
     */
    public void putAll(Map values) {
        for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();

            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Reuses base when given, clearing it first. Only live values are added, so with three entries
     * of which one was collected, the list holds two values.
     */
    public synchronized List getValuesCopy(List base) {
        int sz = size();

        if (base == null)
            base = new ArrayList(sz);
        else {
            base.clear();

            // Make sure there's enough room
            if (base instanceof ArrayList)
                ((ArrayList) base).ensureCapacity(sz);
        }

        Object value;

        for (Iterator it = map.values().iterator(); it.hasNext();) {
            value = ((Entry) it.next()).get();
            if (value != null)
                base.add(value);
        }

        return base;
    }

    /**
     * Returns the map's key set view, not a copy. Reading it skips expunge and the lock, and
     * changing it changes the map.
     */
    public synchronized Set getKeys() {
        return map.keySet();
    }

    public synchronized int getRecentSize() {
        return recent.size();
    }

    /**
     * Common view of hard, soft and weak entries. getKey serves expunge, get returns the value or
     * null once cleared, and invalidate detaches a replaced entry.
     */
    public interface Entry {
        abstract Object getKey();

        abstract Object get();

        abstract void invalidate();
    }
}

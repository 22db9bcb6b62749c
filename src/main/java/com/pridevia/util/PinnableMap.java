package com.pridevia.util;

import java.util.Collection;
import java.util.Map;

/**
 * A map whose keys can be pinned so their entries are kept from collection, while unpinned ones
 * may be reclaimed; hit refreshes an entry's recency.
 */
public interface PinnableMap extends Map {

    /**
     * Pin a specific key, from being GC'ed
     * 
     * @param toPin
     * @return  true if an entry has been pinned
     */
    public boolean pin(Object toPin);

    /**
     * Pin all keys, from being GC'ed
     * 
     * @param toPin
     */
    public void pinAll(Collection toPin);


    /**
     * UnPin a specific key, allowing it to be GC'ed
     * 
     * @param toUnPin
     * @return  true if an entry has been unpinned
     */
    public boolean unpin(Object toUnPin);
    
    /**
     * UnPin all keys, allowing them to be GC'ed
     * 
     * @param toUnPin
     */
    public void unpinAll(Collection toUnPin);
    
    /**
     * Hit an entry, moving it to the recent layer.
     * Of course, no-op if the entry doesn't exist.
     * 
     * @param key
     */
    public void hit(Object key);
}

/*
 * Keeps every stored entry in an in-memory map of keys to PersistentData and mirrors each change
 * into the file through a FileManipulator. setFileManipulator and then init must be called first;
 * init opens the files and loads all entries. Reads take the shared lock and changes take the
 * exclusive one. After updates, deletes and saves, a fragmentation check may hand the live map to
 * a background file swap. Values that are Updateable get their PersistentData as handler, and
 * doSave writes them only when they report a change.
 */
package com.pridevia.util.datapersister;

import com.pridevia.androidlog.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HashPersister implements Constraints, Persister {
    /**
     * The same map is handed to swapFiles, whose thread rewrites the entries' block positions.
     */
    private Map map;
    private FileManipulator fm;
    private Object context;
    private boolean closing;

    public void init() throws IOException {
        fm.init(this);
        fm.lock(FileManipulator.LOCK_EXCLUSIVE);
        try {
            // On the first init map is null, so readFile creates it; the exclusive lock covers the
            // counters it changes.
            map = fm.readFile(map);
            for (Object key : map.keySet()) {
                PersistentData data = (PersistentData) map.get(key);
                data.setOwner(this);
                if (data.data instanceof Updateable) {
                    ((Updateable) data.data).setHandler(data);
                }
            }
        } finally {
            fm.release();
        }
    }

    public void setFileManipulator(FileManipulator fm) {
        this.fm = fm;
    }

    public Object getData(Object key) {
        fm.lock(FileManipulator.LOCK_SHARE);
        try {
            PersistentData data = (PersistentData) map.get(key);
            // Returns null for an absent key.
            return data != null ? data.getData() : null;
        } finally {
            fm.release();
        }
    }

    public void setData(Object key, Object data) throws IOException {
        setData(key, data, GZIP_COMPRESSION);
    }

    public void setData(Object key, Object data, int compression) throws IOException {
        fm.lock(FileManipulator.LOCK_EXCLUSIVE);
        try {
            PersistentData old = (PersistentData) map.get(key);
            boolean update = old != null;
            PersistentData pd;
            // An existing entry is rewritten in place or moved by update; a new one is appended
            // with insert and then added to the map.
            if (update) {
                old.setData(data);
                old.encodingType = compression;
                pd = old;
                fm.update(old);
                // Once close has begun, an update returns right after writing, skipping the
                // handler setup and the fragmentation check.
                if (closing) {
                    return;
                }
            } else {
                pd = new PersistentData(key, data, this);
                pd.encodingType = compression;
                fm.insert(pd);
                map.put(key, pd);
            }

            if (data instanceof Updateable) {
                ((Updateable) data).setHandler(pd);
            }

            // Only updates check fragmentation, since an insert frees no blocks.
            if (update) {
                defragment();
            }
        } finally {
            fm.release();
        }
    }

    public void delete(Object key) throws IOException {
        fm.lock(FileManipulator.LOCK_EXCLUSIVE);

        try {
            PersistentData persistentData = (PersistentData) map.get(key);
            // Deleting an absent key does nothing.
            if (persistentData != null) {
                fm.delete(persistentData);
                map.remove(key);
                defragment();
            }
        } finally {
            fm.release();
        }
    }

    private void defragment() throws IOException {
        if (fm.calculateFragmentation() > FRAGMENTATION_THRESHOLD) {
            fm.swapFiles(map);
        }
    }

    public void recreateFile(int blockSize) throws IOException {
        // Delegates so the exclusive lock is held while the map is read.
        recreateFile(blockSize, GZIP_COMPRESSION);
    }

    public void recreateFile(int blockSize, int encoding) throws IOException {
        fm.lock(FileManipulator.LOCK_EXCLUSIVE);
        try {
            fm.recreateFile(map, blockSize, encoding);
        } finally {
            fm.release();
        }
    }

    public void close() throws IOException {
        fm.lock(FileManipulator.LOCK_EXCLUSIVE);
        // Saving and closing happen under one exclusive lock, so no other change lands in between.
        try {
            // must close in execution, in case all objects must be synched.
            closing = true;
            doSave();
            fm.close();
        } finally {
            fm.release();
        }
    }

    /**
     * Returns how many entries were written; runtime failures are logged and rethrown.
     */
    public int saveUpdateable() throws IOException {
        fm.lock(FileManipulator.LOCK_EXCLUSIVE);
        try {
            return doSave();
        } catch (RuntimeException e) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.ERROR, this.getClass().getName(), "Runtime exception in hash-persister");
            }
            throw e;
        } finally {
            fm.release();
        }
    }

    private int doSave() throws IOException {
        int upd = 0;
        for (Object value : map.entrySet()) {
            Map.Entry e = (Map.Entry) value;
            PersistentData pd = (PersistentData) e.getValue();
            Object data = pd.data;
            // Values that are not Updateable are always rewritten, since they cannot report
            // changes.
            if (!(data instanceof Updateable) || ((Updateable) data).isUpdated()) {
                fm.update(pd);
                upd++;
            }
        }

        defragment();

        return upd;
    }

    public List getKeys() {
        fm.lock(FileManipulator.LOCK_SHARE);
        try {
            // Returns a copy, so callers can iterate without holding the lock.
            return new ArrayList(map.keySet());
        } finally {
            fm.release();
        }
    }

    public Object getContext() {
        return context;
    }

    public void setContext(Object context) {
        this.context = context;
    }
}

/*
 * Keeps each account's most recent closed positions in memory and persists them to a per-account
 * file. It also asks the trading plugin for positions changed since the last known change.
 * restorePositions does its work once per account until clear: it merges the file into memory,
 * then requests history from the newest stored change or from one month back. storePositions calls
 * restorePositions first, then trims the list to HISTORY_COUNT and writes it back. Registered
 * StoreChangedListeners receive the account id after each restore or store.
 */
package com.pridevia.server.trading;

import com.pridevia.androidlog.Logger;
import com.pridevia.server.trading.listeners.StoreChangedListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.util.ApplicationHost;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TimeZone;

public class PositionsStore {

    // maximum number of closed positions for store
    private final int HISTORY_COUNT = 20;

    // comparator object, sorts positions by close date, newest first
    private Comparator<PositionEntity> comperator = new Comparator<PositionEntity>() {
        public int compare(PositionEntity object1, PositionEntity object2) {
            // Negating compareTo reverses the natural order, so later close dates sort first; a
            // null close date throws.
            return object1.getHistory().getCloseDate().compareTo(object2.getHistory().getCloseDate()) * (-1);
        }
    };

    // storehouse for all positions
    private volatile Map<Long, ArrayList<PositionEntity>> allClosedPositions = new HashMap<Long, ArrayList<PositionEntity>>(4);

    // information about restore state for accounts
    private volatile Map<Long, Boolean> restoredState = new HashMap<Long, Boolean>(4);

    // set of listeners, which are invoked when the stored positions change
    private HashSet<StoreChangedListener> listeners = new HashSet<StoreChangedListener>();

    public void addStoreChangedListener(StoreChangedListener listener) {
        // The HashSet ignores a listener added twice and calls listeners in no fixed order.
        listeners.add(listener);
    }

    private void fireStoreChanged(long accId) {
        for (StoreChangedListener listener : listeners) {
            listener.Action(accId);
        }
    }

    /* fields */
    private boolean changed;

    /* contructors */
    public PositionsStore() {
        super();
    }

    /* properties */
    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public ArrayList<PositionEntity> getClosedPositions(Long accountId) {
        // Returns the stored list itself, or null when the account has no entry.
        return allClosedPositions.get(accountId);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<PositionEntity> getAllClosedPositions(long accId) {
        ArrayList<PositionEntity> pos = getClosedPositions(accId);
        // Returns a shallow copy, so callers may reorder or resize it without touching the store,
        // though the entities are shared; a missing account yields an empty list.
        return (pos == null) ? new ArrayList<PositionEntity>() : (ArrayList<PositionEntity>) pos.clone();
    }

    /**
     * Sorts the account's list in place, newest close first. Above 20 entries, it replaces the
     * list with a new one of the 20 newest; with 25 entries, indices 0 to 19 are kept and the 5
     * oldest dropped.
     */
    private void limitClosedPositions(long accId) {
        ArrayList<PositionEntity> pos = getClosedPositions(accId);
        Collections.sort(pos, comperator);
        if (pos.size() > HISTORY_COUNT) {
            ArrayList<PositionEntity> newArray = new ArrayList<PositionEntity>();
            for (int i = 0; i < HISTORY_COUNT; i++) {
                newArray.add(pos.get(i));
            }
            allClosedPositions.put(accId, newArray);
        }
    }

    /**
     * Stores the list as given, unsorted and untrimmed, and marks the store changed;
     * storePositions clears that flag after writing.
     */
    public void setClosedPositions(Long accId, ArrayList<PositionEntity> closedPositions) {
        allClosedPositions.put(accId, closedPositions);
        changed = true;
    }

    /* methods */
    public void storePositions(long accId) {
        // Restoring first merges the saved file into memory before the file is overwritten; after
        // the first call for an account this step does nothing.
        restorePositions(accId);
        storeClosedPosition(accId);
        fireStoreChanged(accId);
        changed = false;
    }

    public void restoreHostoryPositions(long accId) {
        boolean rez = restorePositions(accId);
        // restorePositions already notifies listeners when it runs, so they are fired here only
        // when the account was restored earlier.
        if (!rez)
            fireStoreChanged(accId);
    }

    public boolean restorePositions(long accId) {
        boolean restored;
        Boolean state = restoredState.get(accId);
        if (state == null || state == false) {
            restoreClosedPosition(accId);
            // Marking the account before the history request makes any nested call for the same
            // account return false instead of restoring again.
            restoredState.put(accId, true);

            ArrayList<PositionEntity> currentPositions = allClosedPositions.get(accId);
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            String strLastChangeDate;
            if (currentPositions != null && currentPositions.size() != 0) {
                // After the sort in limitClosedPositions the first entry has the newest close
                // date, and its last-change time becomes the start of the history request.
                PositionEntity pos = currentPositions.get(0);
                cal.setTime(pos.getHistory().getLastChange());
            } else {

                // With nothing stored, an empty list is kept for the account so later lookups get
                // a list, and the request reaches back one month from the current GMT time.
                ArrayList<PositionEntity> emptyPositions = new ArrayList<PositionEntity>();
                allClosedPositions.put(accId, emptyPositions);
                cal.add(Calendar.MONTH, -1);
            }
            strLastChangeDate = formatDate(cal);
            // Resolves the account through the plugin's account factory and asks for positions
            // changed since the formatted date.
            requestHistoryPositionsFor(accId, strLastChangeDate);

            fireStoreChanged(accId);
            restored = true;
        } else {
            restored = false;
        }
        return restored;
    }

    private void storeClosedPosition(long accId) {
        limitClosedPositions(accId);
        ObjectOutputStream objOut = null;
        // The same file name that restoreClosedPosition reads, one file per account.
        String filename = accId + ".dat";
        ArrayList<PositionEntity> closedpos = allClosedPositions.get(accId);

        try {
            FileOutputStream fileOut = ApplicationHost.currentHost.openFileOutput(filename, 0);
            objOut = new ObjectOutputStream(fileOut);
            Collections.sort(closedpos, comperator);
            // The whole list is written as one serialized ArrayList, newest first.
            objOut.writeObject(closedpos);

        } catch (FileNotFoundException ex) {
            // Failures are only logged: the in-memory list stays as it is and no exception reaches
            // the caller.
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.ERROR, "storeClosedPosition", "Unable to open" + filename);
            }
        }

        catch (IOException ex) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.ERROR, "storeClosedPosition", "Unable to open" + filename);
            }
        } finally {
            try {
                if (objOut != null) {
                    objOut.close();
                }
            } catch (IOException ex) {
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.ERROR, "storeClosedPosition", ex.getMessage());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void restoreClosedPosition(long accId) {
        ObjectInputStream objIn = null;
        String filename = accId + ".dat";

        try {
            FileInputStream fileIn = ApplicationHost.currentHost.openFileInput(filename);
            objIn = new ObjectInputStream(fileIn);
            ArrayList<PositionEntity> obj = (ArrayList<PositionEntity>) objIn.readObject();
            if (obj != null) {
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.ERROR, "restoreClosedPosition", "restored from file");
                }
                ArrayList<PositionEntity> currentPos = allClosedPositions.get(accId);
                // An existing non-empty list is kept and file entries are appended behind it; an
                // empty or missing one is replaced by a new list.
                if (currentPos == null || currentPos.size() == 0) {
                    currentPos = new ArrayList<PositionEntity>();
                }
                for (PositionEntity pos : obj) {
                    // indexOf compares with equals, so entries already in memory are not added
                    // twice.
                    if (currentPos.indexOf(pos) == -1)
                        currentPos.add(pos);

                }
                allClosedPositions.put(accId, currentPos);
                // Trims the merged list back to the 20 newest by close date.
                limitClosedPositions(accId);
            }
        } catch (FileNotFoundException ex) {
            // A missing file, as on an account's first use, is only logged and leaves memory
            // unchanged.
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.ERROR, "restoreClosedPosition", "Unable to open" + filename);
            }
        } catch (IOException ex) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.ERROR, "restoreClosedPosition", "Unable to open" + filename);
            }
        } catch (ClassNotFoundException ex) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.ERROR, "restoreClosedPosition", "ArrayList<PriceQuote> is not loaded in VM");
            }
        } catch (Exception ex) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.ERROR, "restoreClosedPosition", ex.getMessage());
            }
        } finally {
            try {
                if (objIn != null) {
                    objIn.close();
                }
            } catch (IOException ex) {
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.ERROR, "restoreClosedPosition", ex.getMessage());
                }
            }
        }
    }

    public void clear() {
        // Dropping the restored flags makes the next restorePositions read the file and request
        // history again.
        allClosedPositions.clear();
        restoredState.clear();
    }

    /**
     * Builds a timestamp of the form yyyy-MM-ddTHH:mm:ssZ from the calendar's fields; the calendar
     * passed by restorePositions uses GMT, so the trailing Z matches those fields.
     */
    private String formatDate(Calendar cal) {
        if (Logger.isActive())
            Logger.write(Logger.Condition.ERROR, "formatDate", cal.getTime().toString());
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month, day, hour, min, sec;
        // Calendar.MONTH counts from 0, so an index of 2 becomes 3 and is padded to "03"; each
        // field below is padded the same way when it is under 10.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        if (currentMonth < 10)
            month = String.format("0%d", currentMonth);
        else
            month = String.valueOf(currentMonth);
        if (cal.get(Calendar.DAY_OF_MONTH) < 10)
            day = String.format("0%d", cal.get(Calendar.DAY_OF_MONTH));
        else
            day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        if (cal.get(Calendar.HOUR_OF_DAY) < 10)
            hour = String.format("0%d", cal.get(Calendar.HOUR_OF_DAY));
        else
            hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        if (cal.get(Calendar.MINUTE) < 10)
            min = String.format("0%d", cal.get(Calendar.MINUTE));
        else
            min = String.valueOf(cal.get(Calendar.MINUTE));
        if (cal.get(Calendar.SECOND) < 10)
            sec = String.format("0%d", cal.get(Calendar.SECOND));
        else
            sec = String.valueOf(cal.get(Calendar.SECOND));

        return String.format("%s-%s-%sT%s:%s:%sZ", year, month, day, hour, min, sec);
    }

    private void requestHistoryPositionsFor(long accId, String date) {
        ServerTradingPlugin.Instance.requestPositionsSince(date, ServerTradingPlugin.Instance.getAccountFactory().getAccountByID(accId));
    }
}

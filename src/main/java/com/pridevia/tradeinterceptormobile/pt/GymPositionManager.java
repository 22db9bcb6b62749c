/*
 * Keeps one paper-trading account's open and pending positions and its closed, deposit and
 * withdrawal records, each list paired with a list of position ids. Price data enters through the
 * update methods, which re-price every matching active position and then move closed ones across,
 * change the account's balance, profit and used margin, store the results and notify listeners.
 * openOrder, modifyPosition, closePosition, deletePosition and marginCall change the lists on user
 * or margin actions. Serialization writes only the account id and the id lists, so positions come
 * back only if they were stored separately with storeTradingPosition.
 */
package com.pridevia.tradeinterceptormobile.pt;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.NotificationCenter;
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.GymPosition;
import com.pridevia.tradeinterceptormobile.pt.positions.GymPosition.RecordType;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serializable through the private writeObject and readObject below, which replace default field
 * serialization, so adding a field here does not persist it unless those two methods are changed
 * together.
 */
public class GymPositionManager implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Used to build the storage key of this manager and passed to restoreTradingPosition when
     * positions are rebuilt.
     */
    private String accountId;
    /**
     * Kept in insertion order; getPositionById searches this list before closedPositions.
     */
    private List<GymPosition> activePositions;     // Open and Pending Positions. 
    /**
     * Must change together with activePositions, because writeObject persists only these ids and
     * readObject rebuilds activePositions from them.
     */
    private List<String> activePositionsIds;
    /**
     * Holds CLOSE, DEPOSIT and WITHDRAW records; readObject drops any other record type found
     * here.
     */
    private List<GymPosition> closedPositions;    // Order that was closed or Deposit/Withdrawal
    /**
     * Persisted ids of the closed records; restorePositionManager rebuilds it when its size
     * differs from closedPositions.
     */
    private List<String> closedPositionsIds;
    
    /**
     * Callbacks are made synchronously from inside the mutating methods, after the lists have been
     * changed and, in most paths, after the account has been updated.
     */
    public interface PositionManagerListener {

        public abstract void positionOpened(GymPositionManager positionManager, GymPosition position);

        public abstract void positionUpdated(GymPositionManager positionManager, GymPosition position);

        public abstract void positionModified(GymPositionManager positionManager, GymPosition position);

        public abstract void positionClosed(GymPositionManager positionManager, GymPosition position);

        public abstract void positionDeleted(GymPositionManager positionManager, GymPosition position);

        public abstract void marginCall(GymPositionManager positionManager);
    }

    /**
     * Empty implementations so a listener can override only the callbacks it needs.
     */
    public static class PositionManagerListenerAdapter implements PositionManagerListener {

        public void positionOpened(GymPositionManager positionManager, GymPosition position) {}

        public void positionUpdated(GymPositionManager positionManager, GymPosition position) {}

        public void positionModified(GymPositionManager positionManager, GymPosition position) {}

        public void positionClosed(GymPositionManager positionManager, GymPosition position) {}

        public void positionDeleted(GymPositionManager positionManager, GymPosition position) {}

        public void marginCall(GymPositionManager positionManager) {}
    }
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and the notification
     * order is unspecified; it is not serialized and readObject recreates it empty.
     */
    private Set<PositionManagerListener> listeners;

    /**
     * All lists start empty; positions are added only through openOrder or by readObject.
     */
    public GymPositionManager(String accountId) {
        this.accountId = accountId;
        this.activePositions = new ArrayList<GymPosition>();
        this.activePositionsIds = new ArrayList<String>();
        this.closedPositions = new ArrayList<GymPosition>();
        this.closedPositionsIds = new ArrayList<String>();
        this.listeners = new HashSet<PositionManagerListener>();
    }

    /**
     * Copies active then closed positions into one list and returns the first id match by equals,
     * or null when none matches; an id present in both lists yields the active one.
     */
    public GymPosition getPositionById(String positionId) {
        List<GymPosition> positionsList = new ArrayList<GymPosition>();
        positionsList.addAll(this.activePositions);
        positionsList.addAll(this.closedPositions);

        for (int i = 0; i < positionsList.size(); i++) {
            if (positionsList.get(i).getPositionId().equals(positionId)) {
                return positionsList.get(i);
            }
        }
        return null;
    }

    public void addPositionManagerListener(PositionManagerListener listener) {
        listeners.add(listener);
    }

    public void removePositionManagerListener(PositionManagerListener listener) {
        listeners.remove(listener);
    }

    public void clearPositionManagerListener() {
        listeners.clear();
    }

    /**
     * Rolls back positions that belong to the given feed, symbol and request: a position opened
     * after the item's close time is deleted from store and list, and any other position is
     * re-priced with the item. For example, with an item close time of 1000, a position opened at
     * 1500 is deleted and one opened at 800 is updated. The account is stored once at the end.
     */
    public void removeActivePositionsAfterDataItem(HistoryTickItem item, String feedId, String symbol, GymAccount account, String requestId) {
        // Taken before the loop because removals can empty the list, yet the account still needs
        // storing when anything was removed.
        boolean shouldStoreAccount = activePositions.size() > 0;
        for (int i = 0; i < activePositions.size(); i++) {
            GymPosition position = activePositions.get(i);

            //Get the correct position;
            if (!position.getFeedId().equals(feedId) || !position.getSymbol().equals(symbol) || !position.getPaperTradingRequest().getRequestId().equals(requestId)) {
                continue;
            }

            // A missing open time becomes -1, which is never later than a close time of -1 or
            // above, so such positions take the update branch.
            long timeToCheck = position.getOpenTime() != null ? position.getOpenTime().getTime() : -1;
            if (timeToCheck > item.getCloseTime()) {
                //Remove position from store
                GymPosition.removeTradingPositionFromStore(position);
                activePositionsIds.remove(position.getPositionId());
                // Post-decrement makes the next iteration look at index i again, which now holds
                // the element that followed the removed one.
                activePositions.remove(i--);
                // Margin and gross profit are recomputed after removal because calcGrossProfit
                // sums only the positions still active.
                account.calcUsedMargin();
                account.setProfit(calcGrossProfit());
                //Notify listeners;
                for (PositionManagerListener listener : listeners) {
                    listener.positionDeleted(this, position);
                }
            } else {
                // Records the item as the position's latest close so validation and closing use
                // this price and time.
                position.setLastDataCloseTime(item.getCloseTime());
                position.setLastDataClosePrice(item.getClose());
                position.calcProfit(item, account.getBaseCurrency());
                //Store position;
                GymPosition.storeTradingPosition(position);
                //Update the profit of the account;
                account.setProfit(calcGrossProfit());
                //Notify listeners
                for (PositionManagerListener listener : listeners) {
                    listener.positionUpdated(this, position);
                }
            }
        }
        if (shouldStoreAccount) {
            GymAccount.storeTradingAccount(account);
        }
    }

    /**
     * Feeds one data item to the active positions of the given feed, symbol and request. The
     * boolean from updatePositionWithDataItem picks the path: true with a closed position moves it
     * to the closed lists and credits its profit to the balance; true with a PENDING to OPEN
     * change recomputes margin and reports positionOpened; any other true reports positionUpdated;
     * false stores the position and reports positionUpdated.
     */
    public void updatePositionsWithDataItem(HistoryTickItem dataItem, String feedID, String symbol, GymAccount account, String requestId) {
        for (int i = 0; i < activePositions.size(); i++) {
            GymPosition position = activePositions.get(i);

            //Get the correct position;
            if (!position.getFeedId().equals(feedID) || !position.getSymbol().equals(symbol) || !position.getPaperTradingRequest().getRequestId().equals(requestId)) {
                continue;
            }

            // Captured before the update so a PENDING to OPEN transition can be detected
            // afterwards.
            GymPosition.RecordType oldRecordType = position.getRecordType();
            boolean isCalculatedMargin = false;
            // Only an exception that leaves the position in DELETE state removes it; any other
            // exception is swallowed, isCalculatedMargin stays false, and the position is stored
            // and reported as updated.
            try {
                isCalculatedMargin = position.updatePositionWithDataItem(dataItem, account.getBaseCurrency());
            } catch (Exception e) {
                if (position.getRecordType() == RecordType.DELETE) {
                    // Index decremented separately so the loop revisits this slot, which now holds
                    // the next position.
                    activePositions.remove(i);
                    activePositionsIds.remove(position.getPositionId());
                    i--;
                    for (PositionManagerListener listener : listeners) {
                        listener.positionDeleted(this, position);
                    }
                    MainHost.getInstance().showInfoDialog(e.getMessage(), "", null);
                    // Pauses playback of the request the deleted position came from; the request
                    // id is the notification payload.
                    NotificationCenter.getInstance().postNotification("NotificationPaperTradingPausePlayer", position.getPaperTradingRequest().getRequestId());
                    continue;
                }
            }

            if (isCalculatedMargin) {
                if (position.isClosed()) {
                    // Store the closed Position
                    closedPositions.add(position);
                    activePositions.remove(i--);
                    activePositionsIds.remove(position.getPositionId());
                    closedPositionsIds.add(position.getPositionId());

                    //Calc used margin and available
                    account.calcUsedMargin();
                    account.setBalance(account.getBalance() + position.getProfit()); // Add profit to balance
                    account.setProfit(calcGrossProfit());

                    //Store Account
                    GymAccount.storeTradingAccount(account);

                    //Notify listeners
                    for (PositionManagerListener listener : listeners) {
                        listener.positionClosed(this, position);
                    }
                } else if (oldRecordType == RecordType.PENDING && position.getRecordType() == GymPosition.RecordType.OPEN) {
                    account.calcUsedMargin();
                    //Notify listeners
                    for (PositionManagerListener listener : listeners) {
                        listener.positionOpened(this, position);
                    }
                } else {
                    // Update Position.
                    //Notify listeners
                    for (PositionManagerListener listener : listeners) {
                        listener.positionUpdated(this, position);
                    }
                }
            }
            else {
                //Store position
                GymPosition.storeTradingPosition(position);
                //Notify listener
                for (PositionManagerListener listener : listeners) {
                    listener.positionUpdated(this, position);
                }
            }
        }
        // Exact double comparison; the notification is sent only when gross profit differs from
        // the account's value, so when the last profit change was already written by the close
        // branch, no account update is posted here.
        double profit = calcGrossProfit();
        if (account.getProfit() != profit) {
            account.setProfit(profit);
            GymTradingManager.INSTANCE.getAccountFactory().notifyAccountUpdate(account);
        }
    }

    /**
     * Same as the request-id overload, but selects positions whose id is the decimal text of
     * simulationId followed by a generated position id (13-digit millis, '-', a number), so 1 does
     * not select the ids of simulation 10.
     */
    public void updatePositionsWithDataItem(HistoryTickItem dataItem, String feedID, String symbol, GymAccount account, int simulationId) {
        // Same steps as the request-id overload; only the selection test differs, using the
        // simulation id.
        for (int i = 0; i < activePositions.size(); i++) {
            GymPosition position = activePositions.get(i);

            //Get the correct position;
            if (!position.getFeedId().equals(feedID) || !position.getSymbol().equals(symbol) || !PositionUtils.isSimulationPosition(position.getPositionId(), simulationId)) {
                continue;
            }

            // Captured before the update to detect the PENDING to OPEN transition.
            GymPosition.RecordType oldRecordType = position.getRecordType();
            boolean isCalculatedMargin = false;
            try {
                isCalculatedMargin = position.updatePositionWithDataItem(dataItem, account.getBaseCurrency());
            } catch (Exception e) {
                // A DELETE state after the exception removes the position from the active lists,
                // reports it deleted, shows the message and pauses its player.
                if (position.getRecordType() == RecordType.DELETE) {
                    activePositions.remove(i);
                    activePositionsIds.remove(position.getPositionId());
                    i--;
                    for (PositionManagerListener listener : listeners) {
                        listener.positionDeleted(this, position);
                    }
                    MainHost.getInstance().showInfoDialog(e.getMessage(), "", null);
                    // The pause still uses the position's request id, even though positions here
                    // are selected by simulation id.
                    NotificationCenter.getInstance().postNotification("NotificationPaperTradingPausePlayer", position.getPaperTradingRequest().getRequestId());
                    continue;
                }
            }

            if (isCalculatedMargin) {
                if (position.isClosed()) {
                    // Store the closed Position
                    closedPositions.add(position);
                    // Post-decrement keeps the loop index on the slot that now holds the next
                    // position.
                    activePositions.remove(i--);
                    activePositionsIds.remove(position.getPositionId());
                    closedPositionsIds.add(position.getPositionId());

                    //Calc used margin and available
                    account.calcUsedMargin();
                    // The closed position's profit is added to the balance before gross profit is
                    // recomputed without it.
                    account.setBalance(account.getBalance() + position.getProfit()); // Add profit to balance
                    account.setProfit(calcGrossProfit());

                    //Store Account
                    GymAccount.storeTradingAccount(account);

                    //Notify listeners
                    for (PositionManagerListener listener : listeners) {
                        listener.positionClosed(this, position);
                    }
                } else if (oldRecordType == RecordType.PENDING && position.getRecordType() == GymPosition.RecordType.OPEN) {
                    account.calcUsedMargin();
                    //Notify listeners
                    for (PositionManagerListener listener : listeners) {
                        listener.positionOpened(this, position);
                    }
                } else {
                    // Update Position.
                    //Notify listeners
                    for (PositionManagerListener listener : listeners) {
                        listener.positionUpdated(this, position);
                    }
                }
            }
            else {
                //Store Position
                GymPosition.storeTradingPosition(position);
                //Notify listeners
                for (PositionManagerListener listener : listeners) {
                    listener.positionUpdated(this, position);
                }
            }
        }
        // Account update is posted only when the summed profit changed from the stored value.
        double profit = calcGrossProfit();
        if (account.getProfit() != profit) {
            account.setProfit(profit);
            GymTradingManager.INSTANCE.getAccountFactory().notifyAccountUpdate(account);
        }
    }

    /**
     * Returns true or throws; it never returns false, and the message of the thrown exception is
     * localized text. Price rules are checked against the last data close price: a buy limit must
     * open below it and a buy stop above it, and a sell limit above it and a sell stop below it.
     * Equality is rejected, so with a last close of 1.2000 a buy limit at 1.2000 fails and one at
     * 1.1950 passes.
     */
    private boolean validatePendingPosition(GymPosition position) throws Exception {
        // The explicit NaN test is needed because NaN <= 0 is false and would otherwise let NaN
        // through.
        if (Double.isNaN(position.getVolume()) || position.getVolume() <= 0) {
            throw new Exception(Localizer.getValue("PAPER_POS_AMOUNT_INVALID", "Position Amount is invalid!"));
        }
        switch (position.getSide()) {
            case BUY:
                switch (position.getTradeType()) {
                    case LIMIT:
                        if (position.getOpenPrice() >= position.getLastDataClosePrice()) {
                            throw new Exception(Localizer.getValue("PAPER_BL_PRICE_INVALID", "Pending BUY LIMIT position - Open Price is invalid!"));
                        }
                        break;
                    case STOP:
                        if (position.getOpenPrice() <= position.getLastDataClosePrice()) {
                            throw new Exception(Localizer.getValue("PAPER_BS_PRICE_INVALID", "Pending BUY STOP position - Open Price is invalid!"));
                        }
                        break;
                    default:
                        throw new Exception(Localizer.getValue("PAPER_TRADETYPE_INVALID", "Pending position - tradeType is invalid!"));
                }
                // Stop loss and take profit are checked against the open price, not the current
                // price, because the order fills at that price; for a buy the stop loss must be
                // below it and the take profit above it.
                if (position.hasStopLoss() && position.getSl() >= position.getOpenPrice()) {
                    throw new Exception(Localizer.getValue("PAPER_SL_INVALID", "Position Stop Loss is invalid!"));
                }
                if (position.hasTakeProfit() && position.getTp() <= position.getOpenPrice()) {
                    throw new Exception(Localizer.getValue("PAPER_TP_INVALID", "Position Take Profit is invalid!"));
                }
                break;
            case SELL:
                switch (position.getTradeType()) {
                    case LIMIT:
                        if (position.getOpenPrice() <= position.getLastDataClosePrice()) {
                            throw new Exception(Localizer.getValue("PAPER_SL_PRICE_INVALID", "Pending SELL LIMIT position - Open Price is invalid!"));
                        }
                        break;
                    case STOP:
                        if (position.getOpenPrice() >= position.getLastDataClosePrice()) {
                            throw new Exception(Localizer.getValue("PAPER_SS_PRICE_INVALID", "Pending SELL STOP position - Open Price is invalid!"));
                        }
                        break;
                    default:
                        throw new Exception(Localizer.getValue("PAPER_TRADETYPE_INVALID", "Pending position - tradeType is invalid!"));
                }
                // For a sell the directions are reversed: stop loss above the open price, take
                // profit below.
                if (position.hasStopLoss() && position.getSl() <= position.getOpenPrice()) {
                    throw new Exception(Localizer.getValue("PAPER_SL_INVALID", "Position Stop Loss is invalid!"));
                }
                if (position.hasTakeProfit() && position.getTp() >= position.getOpenPrice()) {
                    throw new Exception(Localizer.getValue("PAPER_TP_INVALID", "Position Take Profit is invalid!"));
                }
                break;
        }
        return true;
    }

    /**
     * Same volume rule as pending orders, but stop loss and take profit are checked against the
     * last data close price because the position is already filled at market. Returns true or
     * throws.
     */
    private boolean validateOpenPosition(GymPosition position, GymAccount account) throws Exception {
        if (Double.isNaN(position.getVolume()) || position.getVolume() <= 0) {
            throw new Exception(Localizer.getValue("PAPER_POS_AMOUNT_INVALID", "Position Amount is invalid!"));
        }
        switch (position.getSide()) {
            case BUY:
                if (position.hasStopLoss() && position.getSl() >= position.getLastDataClosePrice()) {
                    throw new Exception(Localizer.getValue("PAPER_SL_INVALID", "Position Stop Loss is invalid!"));
                }
                if (position.hasTakeProfit() && position.getTp() <= position.getLastDataClosePrice()) {
                    throw new Exception(Localizer.getValue("PAPER_TP_INVALID", "Position Take Profit is invalid!"));
                }
                break;
            case SELL:
                if (position.hasStopLoss() && position.getSl() <= position.getLastDataClosePrice()) {
                    throw new Exception(Localizer.getValue("PAPER_SL_INVALID", "Position Stop Loss is invalid!"));
                }
                if (position.hasTakeProfit() && position.getTp() >= position.getLastDataClosePrice()) {
                    throw new Exception(Localizer.getValue("PAPER_TP_INVALID", "Position Take Profit is invalid!"));
                }
                break;
        }
        // The margin check runs only when an account is passed; modifyPosition passes null, so
        // modifications skip it.
        if (account != null && !PositionUtils.validateMargin(account, position)) {
            throw new Exception(Localizer.getValue("PAPER_MARGIN_ERROR", "Position rejected. Insufficient Available Margin!"));
        }

        return true;
    }

    /**
     * Validates the position by record type before any list changes, so a rejected order leaves
     * the manager unchanged; only PENDING and OPEN are accepted. Duplicates are detected with
     * indexOf, which relies on GymPosition equals.
     */
    public void openOrder(GymPosition position) throws Exception {
        if (activePositions.indexOf(position) != -1) {
            throw new Exception(Localizer.getValue("PAPER_POS_ALREADY_OPEN", "Position is already opened"));
        }
        // Looked up before validation because validateOpenPosition needs it for the margin check;
        // it may be null.
        GymAccount account = GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(position.getAccountId());
        switch (position.getRecordType()) {
            case PENDING:
                this.validatePendingPosition(position);
                break;
            case OPEN:
                // The condition is always true when reached, since validation throws on failure;
                // an open position's open time becomes its last data close time.
                if (validateOpenPosition(position, account)) {
                    position.setOpenTime(new Date(position.getLastDataCloseTime()));
                }
                break;
            default:
                throw new Exception(Localizer.getValue("PAPER_INVALID_STATE_FOR_POSITION", "Invalid state for open position"));
        }

        activePositions.add(position);
        activePositionsIds.add(position.getPositionId());

        // With a known account, margin and profit include the new position and the account is
        // stored; without one, the manager itself is stored.
        if (account != null) {
            account.calcUsedMargin();
            account.setProfit(calcGrossProfit());
            GymAccount.storeTradingAccount(account);
        } else {
            GymPositionManager.storePositionManager(this);
        }


        //Store position in store;
        GymPosition.storeTradingPosition(position);
        //Notify listeners
        for (PositionManagerListener listener : listeners) {
            listener.positionOpened(this, position);
        }
    }

    /**
     * Locates the position with equals, validates it as for opening but without a margin check,
     * and replaces the list slot with the given object. Listeners are notified before the position
     * is stored.
     */
    public void modifyPosition(GymPosition position) throws Exception {
        int index = activePositions.indexOf(position);
        if (index == -1) {
            throw new Exception(Localizer.getValue("PAPER_POS_NOT_ACTIVE", "Position is not active"));
        }
        switch (position.getRecordType()) {
            case PENDING:
                this.validatePendingPosition(position);
                break;
            case OPEN:
                this.validateOpenPosition(position, null);
                break;
            default:
                throw new Exception(Localizer.getValue("PAPER_POS_HAS_INVALID_STATE", "Position has invalid state"));
        }
        // Replaces the element found by equals with this instance, so later reads see the caller's
        // object.
        activePositions.set(index, position);
        for (PositionManagerListener listener : listeners) {
            listener.positionModified(this, position);
        }
        // Store Position
        GymPosition.storeTradingPosition(position);
        // The account lookup may return null, which is passed on unchanged.
        GymTradingManager.INSTANCE.getAccountFactory().notifyAccountUpdate(GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(position.getAccountId()));
    }

    /**
     * The position leaves the active lists before its record type is checked, so an invalid type
     * throws after it has already been removed. An OPEN position is closed at its last data time
     * and price.
     */
    public void closePosition(GymPosition position) throws Exception {
        activePositions.remove(position);
        activePositionsIds.remove(position.getPositionId());

        switch (position.getRecordType()) {
            // A pending order is dropped without entering closedPositions, yet its id is still
            // appended below, so the two closed lists can differ in size; restorePositionManager
            // rebuilds the ids when that happens.
            case PENDING:

                break;
            case OPEN:
                position.setCloseTime(new Date(position.getLastDataCloseTime()));
                position.setClosed(true);
                position.setClosePrice(position.getLastDataClosePrice());
                position.setRecordType(RecordType.CLOSE);
                closedPositions.add(position);
                break;
            case DEPOSIT:
            case WITHDRAW:
                closedPositions.add(position);
                break;
            default:
                throw new Exception(Localizer.getValue("PAPER_POS_HAS_INVALID_STATE", "Position has invalid state"));
        }
        // Added for every accepted record type, including PENDING.
        closedPositionsIds.add(position.getPositionId());

        //Get the account
        GymAccount account = GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(position.getAccountId());
        if (account != null) {
            account.calcUsedMargin();
            // Only CLOSE, DEPOSIT and WITHDRAW records change the balance by their profit value,
            // so cancelling a pending order leaves the balance as it was.
            if (position.getRecordType() == RecordType.CLOSE || position.getRecordType() == RecordType.DEPOSIT || position.getRecordType() == RecordType.WITHDRAW) {
                account.setBalance(account.getBalance() + position.getProfit()); // Add profit to balance
            }
            account.setProfit(calcGrossProfit());
            GymAccount.storeTradingAccount(account);
        } else {
            GymPositionManager.storePositionManager(this);
        }
        GymPosition.storeTradingPosition(position);
        for (PositionManagerListener listener : listeners) {
            listener.positionClosed(this, position);
        }
        // Notified even when the account lookup returned null.
        GymTradingManager.INSTANCE.getAccountFactory().notifyAccountUpdate(account);
    }

    /**
     * CLOSE records are removed from the closed lists and any other type from the active lists; a
     * position not found there makes the method return with no other effect. DEPOSIT and WITHDRAW
     * records take the active branch.
     */
    public void deletePosition(GymPosition position) {
        // Delete Position
         boolean isClosePosition = position.getRecordType() == RecordType.CLOSE;
        if (isClosePosition) {
            int index = closedPositions.indexOf(position);
            if (index == -1) {
                return;
            }
            closedPositions.remove(index);
            closedPositionsIds.remove(position.getPositionId());
        } else {
            int index = activePositions.indexOf(position);
            if (index == -1) {
                return;
            }
            activePositions.remove(index);
            activePositionsIds.remove(position.getPositionId());
        }

        // Get the account fron AccountFactory
        GymAccount account = GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(position.getAccountId());
        if (account != null) {
            // if account doesn't exist on store, do not calculate anything.
            account.calcUsedMargin();
            // A NaN profit skips both the balance and profit updates, so NaN does not spread into
            // the account.
            if (!Double.isNaN(position.getProfit())) {
                if (isClosePosition) {
                    // Reverses the credit closePosition made: a balance of 1050 and a profit of 50
                    // return to 1000.
                    account.setBalance(account.getBalance() - position.getProfit());
                }
                account.setProfit(this.calcGrossProfit());
            }
            GymAccount.storeTradingAccount(account);
        } else {
            GymPositionManager.storePositionManager(this);
        }

        //Remove Position from store
        GymPosition.removeTradingPositionFromStore(position);

        // notify listeners
        for (PositionManagerListener listener : listeners) {
            listener.positionDeleted(this, position);
        }
        GymTradingManager.INSTANCE.getAccountFactory().notifyAccountUpdate(account);
    }

    /**
     * Sums profit over active positions only; an empty list gives 0, and one NaN profit makes the
     * total NaN.
     */
    public double calcGrossProfit() {
        double gTotalProfit = 0;
        for (GymPosition position : activePositions) {
            gTotalProfit += position.getProfit();
        }
        return gTotalProfit;
    }

    /**
     * Closes every active position with the comment set to "Margin Call", then pauses each
     * originating request once and reports the margin call to listeners.
     */
    public void marginCall() {
        Set<String> featureRequestSet = new HashSet<String>();
        // A copy is iterated because closePosition removes entries from activePositions.
        List<GymPosition> copyPositions = new ArrayList<GymPosition>(activePositions);
        for (GymPosition aPosition : copyPositions) {
            aPosition.setCustomComment("Margin Call");
            try {
                this.closePosition(aPosition);
            } catch (Exception ex) {
                Logger.write(ex);
            }
            // The Set keeps one pause notification per request even when several positions share
            // it.
            featureRequestSet.add(aPosition.getInitialRequestId());
        }
        for (String requestId : featureRequestSet) {
            NotificationCenter.getInstance().postNotification("NotificationPaperTradingPausePlayer", requestId);
        }
        for (PositionManagerListener listener : listeners) {
            listener.marginCall(this);
        }
    }

    /**
     * Account "A1" gives the key "PositionManager-A1"; invariant formatting keeps the key
     * independent of locale.
     */
    private static String buildPositionManagerKey(String accountId) {
        return Localizer.formatInvariant("PositionManager-%s", accountId);
    }

    /**
     * A storage IOException is logged and not rethrown, so callers cannot tell whether the write
     * succeeded.
     */
    public static void storePositionManager(GymPositionManager positionManager) {
        String key = buildPositionManagerKey(positionManager.accountId);
        try {
            Storage.storeObject(key, positionManager);
        } catch (IOException e) {
            Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to store position manager - key: %s", key));
        }
    }

    /**
     * Returns null when nothing is stored under the key or reading fails. readObject leaves out
     * ids it could not restore or whose record type does not fit their list, so after a read the
     * id lists are compared by size with the rebuilt position lists. On a mismatch they are
     * rebuilt and the manager is stored again; for example, three active ids with one missing
     * position give two positions and two rebuilt ids.
     */
    public static GymPositionManager restorePositionManager(String accountId) {
        String key = buildPositionManagerKey(accountId);
        GymPositionManager positionManager = null;
        try {
            positionManager = (GymPositionManager) Storage.readObject(key);
            if (positionManager != null) {
                boolean shouldStore = false;
                if (positionManager.closedPositionsIds.size() != positionManager.closedPositions.size()) {
                    shouldStore = true;
                    List<String> closedPositionsIds = new ArrayList<String>(positionManager.closedPositions.size());
                    for (int i = 0; i < positionManager.closedPositions.size(); i++) {
                        closedPositionsIds.add(positionManager.closedPositions.get(i).getPositionId());
                    }
                    positionManager.closedPositionsIds = closedPositionsIds;
                }
                if (positionManager.activePositionsIds.size() != positionManager.activePositions.size()) {
                    shouldStore = true;
                    List<String> activePositionsIds = new ArrayList<String>(positionManager.activePositions.size());
                    for (int i = 0; i < positionManager.activePositions.size(); i++) {
                        activePositionsIds.add(positionManager.activePositions.get(i).getPositionId());
                    }
                    positionManager.activePositionsIds = activePositionsIds;
                }
                if (shouldStore) {
                    GymPositionManager.storePositionManager(positionManager);
                }
            }
        } catch (IOException e) {
            Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore position manager - key: %s", key));
        } catch (ClassNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore position manager - key: %s", key));
        }
        return positionManager;
    }

    /**
     * Removes the manager's key and then every active and closed position it holds, so the
     * positions are removed too.
     */
    public static void removePositionManagerFromStore(GymPositionManager positionManager) {
        String key = buildPositionManagerKey(positionManager.accountId);
        Storage.removeByKey(key);
        
        for (GymPosition activePosition : positionManager.activePositions) {
            GymPosition.removeTradingPositionFromStore(activePosition);
        }
        
        for (GymPosition closedPosition : positionManager.closedPositions) {
            GymPosition.removeTradingPositionFromStore(closedPosition);
        }
    }

    /**
     * Writes exactly three objects in this order without default serialization; readObject must
     * read them in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(accountId);
        out.writeObject(activePositionsIds);
        out.writeObject(closedPositionsIds);
    }

    /**
     * Rebuilds both position lists by restoring each id with this manager's account id. Ids whose
     * position is missing are skipped, and a position with the wrong record type for its list is
     * removed from store, though its id stays in the id list.
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        accountId = (String) in.readObject();
        activePositionsIds = (List<String>) in.readObject();
        closedPositionsIds = (List<String>) in.readObject();

        // Listeners are not persisted, so callers must register again after a restore.
        listeners = new HashSet<PositionManagerListener>();
        activePositions = new ArrayList<GymPosition>();
        closedPositions = new ArrayList<GymPosition>();

        for (String positionId : activePositionsIds) {
            GymPosition position = GymPosition.restoreTradingPosition(positionId, accountId);
            if (position == null) {
                continue;
            }
            // Only OPEN or PENDING records count as active; any other state found under an active
            // id is removed from store.
            if (position.getRecordType() == RecordType.OPEN || position.getRecordType() == RecordType.PENDING) {
                activePositions.add(position);
            } else {
                GymPosition.removeTradingPositionFromStore(position);
            }
        }

        for (String positionId : closedPositionsIds) {
            GymPosition position = GymPosition.restoreTradingPosition(positionId, accountId);
            if (position == null) {
                continue;
            }
            // Only CLOSE, DEPOSIT or WITHDRAW records are accepted as closed.
            if (position.getRecordType() == RecordType.CLOSE || position.getRecordType() == RecordType.DEPOSIT || position.getRecordType() == RecordType.WITHDRAW) {
                closedPositions.add(position);
            } else {
                GymPosition.removeTradingPositionFromStore(position);
            }
        }
    }

    /**
     * @return the activePostions
     */
    public List<GymPosition> getActivePostions() {
        // A read-only view backed by the live list: later changes show through it, and trying to
        // change it throws UnsupportedOperationException.
        return Collections.unmodifiableList(activePositions);
    }

    /**
     * A read-only view of the live closed list, with the same rules as the active view.
     */
    public List<GymPosition> getClosedPostions() {
        return Collections.unmodifiableList(closedPositions);
    }
}

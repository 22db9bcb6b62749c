/*
 * Tracks position ids that a client is waiting on, and shows a "Successful" message when the
 * trading plugin reports that such a position was executed or closed. Ids enter the pending list
 * through add. A position-changed event with state OPEN moves a pending id to the closed-wait list
 * and shows an execution message. A position-closed event removes the id from either list and
 * shows a close message. The single instance registers both listeners with
 * ServerTradingPlugin.Instance in its constructor, so that plugin must exist before the first
 * getInstance call.
 */
package com.pridevia.server.trading;

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionClosedListener;
import com.pridevia.server.trading.model.HistoryEntryX;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.trading.api.HistoryEntry;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.DataFormatPattern;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderWatcher {

    /**
     * Set by getInstance; because the constructor registers plugin listeners, each further
     * instance would register another pair.
     */
    private static OrderWatcher instance;

    /**
     * Ids waiting for execution; add refuses duplicates, and this list is also the lock object for
     * clear, add, remove, contains and both listeners.
     */
    private ArrayList<String> watcher = new ArrayList<String>();

    /**
     * Ids whose position has executed, or that were added through addToClosed, now waiting for a
     * close event; the listeners change it while holding the watcher lock, and addToClosed while
     * holding its own.
     */
    private ArrayList<String> watcherClosed = new ArrayList<String>();

    public static OrderWatcher getInstance() {
        // if instance is null, initialize
        // else return instance
        if (instance == null) {
            // The second null check inside the lock keeps two threads that both saw null from each
            // constructing an instance and registering the listeners twice.
            synchronized (OrderWatcher.class) {
                if (instance == null) {
                    instance = new OrderWatcher();
                }
            }
        }
        return instance;
    }

    private OrderWatcher() {
        addListeners();
    }

    public void clear() {
        // Both lists are cleared under the watcher lock, the same lock the listeners hold while
        // they change either list.
        synchronized (watcher) {
            watcher.clear();
            watcherClosed.clear();
        }
    }

    public void add(String id) {
        synchronized (watcher) {
            // The linear contains check keeps each id at most once, so a single event removes it
            // completely.
            if (!watcher.contains(id))
                watcher.add(id);
        }
    }

    public void addToClosed(String id) {
        synchronized (watcherClosed) {
            if (!watcherClosed.contains(id))
                watcherClosed.add(id);
        }
    }

    public void remove(String id) {
        synchronized (watcher) {
            // Ids that are not being watched are ignored.
            int index = watcher.indexOf(id);
            if (index != -1) {
                watcher.remove(index);
            }
        }
    }

    public boolean contains(String id) {
        synchronized (watcher) {
            return watcher.contains(id);
        }
    }

    /**
     * Both listeners act only on positions whose id is in one of the lists, and they remove the id
     * before showing a message, so one add leads to at most one message per list.
     */
    private void addListeners() {
        // init on position close listener
        ServerTradingPlugin.Instance.addPositionClosedListener(new PositionClosedListener() {
            @Override
            public void Action(PositionEntity position) {
                if (watcher != null) {
                    if (position.getState().equals(PositionState.CLOSED)) {
                        synchronized (watcher) {
                            int index = watcher.indexOf(position.getId());
                            String message;
                            // A position closed straight from the pending list, without an OPEN
                            // event seen here, still gets the close message.
                            if (index != -1) {
                                watcher.remove(index);
                                message = PositionUtils.composePositionClosedMsg(position);
                                ServerTradingPlugin.Instance.showMessage(message, "Successful");
                            } else {
                                // Otherwise the id is looked up in the closed-wait list, which
                                // OPEN events fill; an id in neither list produces no message.
                                int indexclosed = watcherClosed.indexOf(position.getId());
                                if (indexclosed != -1) {
                                    watcherClosed.remove(indexclosed);
                                    message = PositionUtils.composePositionClosedMsg(position);
                                    ServerTradingPlugin.Instance.showMessage(message, "Successful");
                                }
                            }
                        }
                    } else if (position.getState().equals(PositionState.EVICTED)) {
                        String message;
                        synchronized (watcher) {
                            int index = watcher.indexOf(position.getId());
                            if (index != -1) {
                                // an evicted position that was open at some point counts as executed
                                List<HistoryEntry> entries = position.getHistory().getEntries();
                                // Walks the history from the last entry backwards and stops at the
                                // first snapshot in state OPEN; if no snapshot was ever OPEN, the
                                // id stays in watcher and no message is shown. Unlike the OPEN
                                // event, the id is not moved to watcherClosed.
                                for (int i = entries.size() - 1; i >= 0; i--) {
                                    HistoryEntryX entry = (HistoryEntryX) entries.get(i);
                                    if (entry.getPositionSnapShot().getState() == PositionState.OPEN) {
                                        watcher.remove(index);
                                        message = PositionUtils.composePositionExecutedMsg(position);
                                        ServerTradingPlugin.Instance.showMessage(message, "Successful");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // add PositionChannged listener
        ServerTradingPlugin.Instance.addPositionChangedListener(new PositionChangedListener() {
            @Override
            public void Action(PositionEntity position) {
                if (watcher != null) {
                    // Only the OPEN state moves an id; other changed states leave both lists
                    // untouched.
                    if (position.getState().equals(PositionState.OPEN)) {
                        synchronized (watcher) {
                            int index = watcher.indexOf(position.getId());
                            String message;
                            if (index != -1) {
                                // Moving the id into watcherClosed lets the later CLOSED event
                                // find it and show the close message.
                                watcherClosed.add(watcher.get(index));
                                watcher.remove(index);

                                message = PositionUtils.composePositionExecutedMsg(position);
                                ServerTradingPlugin.Instance.showMessage(message, "Successful");

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds three user-facing texts. When the entity's decimal precision is -1, each method first
     * copies the precision from the host's market item. This changes the passed entity, so later
     * calls on it skip the lookup.
     */
    public static class PositionUtils {

        /**
         * Uses the history's open price. For a buy of quantity 1000 on code ABC, it yields "Trade
         * executed to BUY" and "1000 ABC @ <open price>", then the feed name and account.
         */
        public static String composePositionExecutedMsg(PositionEntity pos) {
            if (pos.getDecimalPrecision() == -1) {
                MarketItem marketItem = (MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(pos.getFeed(), pos.getCode());
                pos.setDecimalPrecision(marketItem.getDecimalPrecision());
            }

            // position id
            String positionId = pos.getPositionId();

            // type
            String positionType = pos.isBuy() ? "BUY" : "SELL";

            // amount
            String positionAmount = String.valueOf(pos.getQuantity());

            // symbol
            String positionSymbol = pos.getCode();

            // price
            DecimalFormat f = new DecimalFormat(DataFormatPattern.generatePattern(pos.getDecimalPrecision()));
            // The number of price digits follows the pattern generated from the precision resolved
            // above.
            String positionOpenedPrice = f.format(pos.getHistory().getOpenPrice());

            // feed
            String positionFeedName = ServerTradingPlugin.Instance.getHost().getFeedName(pos.getFeed());

            // account
            String positionAccountId = String.valueOf(pos.getAccount());

            return String.format("Position %s:\n", positionId)
                    + String.format("Trade executed to %s\n", positionType)
                    + String.format("%s %s @ %s\non %s ", positionAmount, positionSymbol, positionOpenedPrice, positionFeedName)
                    + String.format("account %s", positionAccountId);
        }

        /**
         * Same layout as the executed message, but without the side and with the history's close
         * price.
         */
        public static String composePositionClosedMsg(PositionEntity pos) {
            if (pos.getDecimalPrecision() == -1) {
                MarketItem marketItem = (MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(pos.getFeed(), pos.getCode());
                pos.setDecimalPrecision(marketItem.getDecimalPrecision());
            }

            // position id
            String positionId = pos.getPositionId();

            // amount
            String positionAmount = String.valueOf(pos.getQuantity());

            // symbol
            String positionSymbol = pos.getCode();

            // price
            DecimalFormat f = new DecimalFormat(DataFormatPattern.generatePattern(pos.getDecimalPrecision()));
            String positionClosedPrice = f.format(pos.getHistory().getClosePrice());

            // feed
            String positionFeedName = ServerTradingPlugin.Instance.getHost().getFeedName(pos.getFeed());

            // account
            String positionAccountId = String.valueOf(pos.getAccount());

            return String.format("Position %s:\n", positionId)
                    + String.format("Closed %s %s @ %s\non %s ", positionAmount, positionSymbol, positionClosedPrice, positionFeedName)
                    + String.format("account %s", positionAccountId);
        }

        /**
         * Describes an order using the entity's own price, stop loss and take profit rather than
         * the history prices.
         */
        public static String composeExecutionMsg(PositionEntity pos) {
            if (pos.getDecimalPrecision() == -1) {
                MarketItem marketItem = (MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(pos.getFeed(), pos.getCode());
                pos.setDecimalPrecision(marketItem.getDecimalPrecision());
            }
            String positionType;
            if (pos.isBuy()) {
                positionType = "BUY";
            } else
                positionType = "SELL";

            String positionAmount = String.valueOf(pos.getQuantity());

            String positionSymbol = pos.getCode();
            DecimalFormat f = new DecimalFormat(DataFormatPattern.generatePattern(pos.getDecimalPrecision()));
            String positionPrice = "MARKET";
            // A price that is NaN or not above zero is shown as MARKET; for example isBuy true,
            // quantity 1000, code ABC and price NaN give the first line "BUY 1000 ABC @ MARKET".
            if (!Double.isNaN(pos.getPrice()) && pos.getPrice() > 0) {
                positionPrice = f.format((pos.getPrice()));
            }

            String positionSL;
            // A NaN stop loss, and likewise a NaN take profit below, is printed as zero in the
            // same number format.
            if (!Double.isNaN(pos.getStopLoss()))
                positionSL = f.format(pos.getStopLoss());
            else
                positionSL = f.format(0L);

            String positionTP;
            if (!Double.isNaN(pos.getTakeProfit()))
                positionTP = f.format(pos.getTakeProfit());
            else
                positionTP = f.format(0L);

            String positionFeedName = ServerTradingPlugin.Instance.getHost().getFeedName(pos.getFeed());

            String positionAccountId = String.valueOf(pos.getAccount());

            return String.format("%s %s %s @ %s\n", positionType, positionAmount, positionSymbol, positionPrice)
                    + String.format("S/L: %s T/P: %s\n", positionSL, positionTP)
                    + String.format("on %s account %s", positionFeedName, positionAccountId);
        }

    }
}

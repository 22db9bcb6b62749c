/*
 * Adds market item groups to the default builder. A "mig" line builds a group, buffers it in
 * pendingGroups and indexes it by name in mappedGroups. A "migend" line emits the buffered groups
 * headed by a count and starts a new buffer. An "mi" line adds its items to the group named in
 * data[2] and returns that group with them. Both collections persist across calls, so a group's
 * "mig" line must come before its "mi" lines. Price quotes also get a tick size read from index
 * 10.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JMS24DataObjectBuilder extends DefaultDataObjectBuilder {

    /**
     * Index of the optional tick-size element in a price quote line.
     */
    private static final int TICK_SIZE_POSITION = 10;

    /**
     * Groups seen since the last "migend", in arrival order.
     */
    private List<DataObject> pendingGroups = new ArrayList<DataObject>();

    /**
     * Every group seen so far, keyed by name (the group code). This map is never cleared.
     */
    private Map<String, MarketItemGroup> mappedGroups = new HashMap<String, MarketItemGroup>();

    @Override
    public Collection<? extends DataObject> createDataObject(String[] data) {
        Collection res;

        if (data.length == 0) {
            res = super.createDataObject(data);
        } else if ("mig".equals(data[0])) {
            Collection<? extends DataObject> toAdd = createMarketItemGroup(data);
            pendingGroups.addAll(toAdd);
            for (DataObject object : toAdd) {
                if (object instanceof MarketItemGroup) {
                    MarketItemGroup group = (MarketItemGroup) object;
                    mappedGroups.put(group.getName(), group);
                }
            }

            // The default builder has no "mig" branch, so the caller receives an empty list.
            // Groups surface only at "migend".
            res = super.createDataObject(data);
        } else if (data.length > 1 && "migend".equals(data[0])) {
            String feedID = data[1];
            // The count equals the number of buffered groups and is put first. Three groups give a
            // count of 3 at index 0.
            pendingGroups.add(0, new MarketItemCount(feedID, pendingGroups.size()));

            res = pendingGroups;
            // The buffer is handed out and replaced, so later "mig" lines do not change the list
            // just returned.
            pendingGroups = new ArrayList<DataObject>();
        }
        else if (data.length > 1 && "mi".equals(data[0])) {
            // data[2] is a group code here. When it is not a number of at least 1, the default
            // builder ends up in the overridden createMarketItems below.
            res = super.createDataObject(data);

            String groupCode = data[2];
            MarketItemGroup group = mappedGroups.get(groupCode);

            for (Object object : res) {
                if (object instanceof MarketItem) {
                    MarketItem item = (MarketItem) object;

                    if (group != null) {
                        group.add(item);
                    }
                }
            }
            if (group != null) {
                // The group is appended after the items. The same group object, growing with each
                // "mi" line, is returned every time.
                res.add(group);
            }
        } else {
            res = super.createDataObject(data);
        }

        return res;
    }

    protected Collection<? extends DataObject> createMarketItemGroup(String[] data) {
        MarketItemGroup res = new MarketItemGroup(data[1], data[2], data[3]);
        return Collections.singletonList(res);
    }

    @Override
    protected Collection<DataObject> createMarketItems(String[] data) {
        // Layout: tag, feed ID, group code, count, then code and name pairs. Items are not marked
        // with moreDataExpected here.
        Collection<DataObject> res = new ArrayList<DataObject>();

        String feedID = data[1];
        String groupCode = data[2];
        int count = Integer.parseInt(data[3]);

        res.add(new MarketItemCount(feedID, count));

        // Stops at count or at the first incomplete pair. With 9 elements and count 5: i=0 gives 5
        // < 9, i=1 gives 7 < 9, i=2 gives 9 < 9 and ends. Two items are read and element 8 is
        // ignored, while the count entry still says 5.
        for (int i = 0; i < count && i * 2 + 4 + 1 < data.length; ++i) {
            MarketItem m = new MarketItem(feedID, data[i * 2 + 4], data[i * 2 + 4 + 1], groupCode);

            m.finishConfig();

            res.add(m);
        }

        return res;
    }

    @Override
    protected DataObject createPriceQuote(String[] data) {
        DataObject res = super.createPriceQuote(data);

        // A failed parse in the superclass gives null, which skips the tick size.
        if (res instanceof PriceQuote) {
            PriceQuote priceQuote = (PriceQuote) res;
            priceQuote.setTickSize(determineTickSize(data));
        }

        return res;
    }

    /**
     * Negative infinity stands for "no tick size" when index 10 is absent or not a number.
     */
    private static double determineTickSize(String[] data) {
        double res = Double.NEGATIVE_INFINITY;
        
        if (data.length > TICK_SIZE_POSITION) {
            String tickSizeAsString = data[TICK_SIZE_POSITION];

            try {
                res = Double.parseDouble(tickSizeAsString);
            }
            catch (NumberFormatException e) {
                res = Double.NEGATIVE_INFINITY;
            }
        }
        
        return res;
    }
}

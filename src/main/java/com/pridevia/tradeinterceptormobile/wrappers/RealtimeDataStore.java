/*
 * Keeps an in-memory list of price quotes with add, replace, remove, clear and two kinds of
 * membership test.
 */
package com.pridevia.tradeinterceptormobile.wrappers;

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;

import java.util.ArrayList;
import java.util.List;

public class RealtimeDataStore {

    /**
     * Duplicates are allowed, because add does not check for an existing equal quote.
     */
    private List<PriceQuote> realtime = new ArrayList<>();

    public RealtimeDataStore() {

    }

    public void add(PriceQuote priceQuote){
        realtime.add(priceQuote);
    }

    /**
     * indexOf finds the first stored element equal to the given quote, and that slot then receives
     * the new instance. Returns false for null or for a quote with no equal entry.
     */
    public boolean replace(PriceQuote priceQuote){
        if(priceQuote == null) return false;
        int index = realtime.indexOf(priceQuote);
        if(index < 0) return false;
        realtime.set(index, priceQuote);
        return true;
    }

    /**
     * Removes only the first equal entry and does nothing if none exists.
     */
    public void remove(PriceQuote priceQuote){
        int index = realtime.indexOf(priceQuote);
        if(index != -1){
            realtime.remove(index);
        }
    }

    /**
     * Returns the live list, so changes made through it change the store.
     */
    public List<PriceQuote> getRealTimeArray(){
        return realtime;
    }

    public boolean contains(PriceQuote priceQuote){
        return realtime.contains(priceQuote);
    }

    public boolean contains(MarketItem item){
        // Matches by feed id and code rather than by quote equality
        for(PriceQuote i: realtime){
            if(i.getFeedID().equals(item.getFeedID()) && i.getCode().equals(item.getName())){
                return true;
            }
        }
        return false;
    }

    public void clear(){
        realtime.clear();
    }
}

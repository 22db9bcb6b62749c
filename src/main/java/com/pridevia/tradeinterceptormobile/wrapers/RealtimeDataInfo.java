/*
 * Keeps an ordered list of price quotes. Adding a quote also hands it to the MainHost singleton's
 * store. Replace, remove, contains and clear change only the local list.
 */
package com.pridevia.tradeinterceptormobile.wrapers;

import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.tradeinterceptormobile.MainHost;

import java.util.ArrayList;

public class RealtimeDataInfo {
  private ArrayList<PriceQuote> realtime = new ArrayList<PriceQuote>();

  public void add(PriceQuote pq) {
    realtime.add(pq);
    // Only add forwards to the store; replace, remove and clear never call it.
    MainHost.getInstance().addMarketItemToStore(pq);
  }

  public boolean replace(PriceQuote pc) {
    // The lookup uses equals, so the matching slot receives the passed object. An absent quote
    // returns false and is not appended.
    int idx = realtime.indexOf(pc);
    if (idx < 0) {
      return false;
    }
    realtime.set(idx, pc);
    return true;

  }

  public void remove(PriceQuote pc) {
    int index = realtime.indexOf(pc);
    if (index != -1) {
      realtime.remove(index);
    }

  }

  public ArrayList<PriceQuote> getRealTimeArray() {
    return realtime;
  }

  public boolean contains (PriceQuote pc) {
    return realtime.contains(pc);
  }

  public void clear() {
    realtime.clear();
  }
}

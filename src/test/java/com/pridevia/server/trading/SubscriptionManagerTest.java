package com.pridevia.server.trading;

import static org.junit.Assert.assertEquals;

import com.pridevia.rfp.connection.clientsdk.PriceQuote;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionManagerTest {

    /**
     * Quotes are published on the connection's receiving thread while screens add and remove their listeners (a
     * ticket that opens and closes at once): a listener list changed during a publish must not break the receiving
     * thread, which drops the connection.
     */
    @Test
    public void listenerRemovedDuringAPublishLeavesTheOthersServed() {
        SubscriptionManager.CreateSubscriptionManager();
        SubscriptionManager manager = SubscriptionManager.Instance;
        List<String> served = new ArrayList<>();
        manager.addRealtimeListener(new SubscriptionManager.PriceQuoteListener() {
            @Override
            public void priceQuoteReceived(PriceQuote pq) {
                served.add("closing ticket");
                manager.removeRealtimeListener(this);
            }
        });
        manager.addRealtimeListener(pq -> served.add("quotes " + pq.getCode()));

        manager.publishRealtime(new PriceQuote("feed", "EUR/USD"));
        manager.publishRealtime(new PriceQuote("feed", "EUR/USD"));

        assertEquals(List.of("closing ticket", "quotes EUR/USD", "quotes EUR/USD"), served);
    }
}

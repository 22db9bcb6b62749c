/*
 * Holds a fixed list of six broker names, filled once in a static block. getAllBrokers returns
 * that same mutable list to every caller, so a change made by one caller is seen by all.
 */
package com.pridevia.tradeinterceptormobile.utils;

import java.util.ArrayList;

public class BrokerHelper
{

    private final static ArrayList<String> brokers = new ArrayList<String>(6);

    static
    {
        brokers.add("FXCM Ltd");
        brokers.add("FXCM LLC");
        brokers.add("FX Solutions Ltd");
        brokers.add("MB Trading");
        brokers.add("Dukascopy");
        brokers.add("Other");
    }

    private BrokerHelper()
    {
    }

    public final static ArrayList<String> getAllBrokers()
    {
        return brokers;
    }
}

/*
 * Int field with tag 5008 whose value is a bit set of entry types: bid 1, ask 2, average 4 and
 * trade 8, so BIDASK is 3 and ALL is 15.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.IntField;

public class RFPMDEntryTypeSet extends IntField {    
    static final long serialVersionUID = 20050616L;
    public static final int FIELD = 5008;
    
    public static final int MDENTRYTYPESET_BID = 1;
    public static final int MDENTRYTYPESET_ASK = 2;
    public static final int MDENTRYTYPESET_BIDASK = MDENTRYTYPESET_BID|MDENTRYTYPESET_ASK;
    
    public static final int MDENTRYTYPESET_AVG = 4;
    
    public static final int MDENTRYTYPESET_TRADE = 8;
    
    public static final int MDENTRYTYPESET_ALL = MDENTRYTYPESET_BIDASK|MDENTRYTYPESET_AVG|MDENTRYTYPESET_TRADE;
    
    public RFPMDEntryTypeSet() {
        super(FIELD);
    }
    /**
     * 
     * @param mdEntryTypeSet  ORed MDENTRYTYPESET_*
     */
    public RFPMDEntryTypeSet(int mdEntryTypeSet) {
        super(FIELD, mdEntryTypeSet);
    }
    
    /**
     * Each has* helper tests one bit of a combined value; with 3 (bid and ask) hasBid and hasAsk
     * return true while hasAvg and hasTrade return false, and 0 gives false for all four.
     */
    public static boolean hasBid(int mdEntryTypeSet){
        return (mdEntryTypeSet&MDENTRYTYPESET_BID) != 0;
    }
    public static boolean hasAsk(int mdEntryTypeSet){
        return (mdEntryTypeSet&MDENTRYTYPESET_ASK) != 0;
    }
    public static boolean hasTrade(int mdEntryTypeSet){
        return (mdEntryTypeSet&MDENTRYTYPESET_TRADE) != 0;
    }
    public static boolean hasAvg(int mdEntryTypeSet){
        return (mdEntryTypeSet&MDENTRYTYPESET_AVG) != 0;
    }
}

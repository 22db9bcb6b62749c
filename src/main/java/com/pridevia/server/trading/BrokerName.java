/*
 * Lists the known brokers, each with a unique name used for matching, a display name and a
 * hedged-mode flag. hasBroker scans every constant and compares its unique name with the
 * provider's, so matching uses that string, not the constant's own name.
 */
package com.pridevia.server.trading;

import com.pridevia.server.trading.msg.TradingProviderObj;

public enum BrokerName {
    TI("TI", "Trade Interceptor", true),
    TT("VT", "ThinkTrader", true),
    FC("FC", "ThinkTrader", false),
    SA("SA", "ThinkTrader", false),
    ;

    /**
     * Hedged mode supported by this broker
     */
    public final boolean hedging;

    public final String displayName;
    public final String uniqueName;

    private BrokerName(String uniqueName, String displayName, boolean hedging) {
        this.uniqueName = uniqueName;
        this.displayName = displayName;
        this.hedging = hedging;
    }

    public static boolean hasBroker(TradingProviderObj trProv) {
        for (BrokerName name : values()) {
            // Case-sensitive exact match; trProv must be non-null, while a null unique name from
            // it just gives false.
            if (name.uniqueName.equals(trProv.getUniqueName())) {
                return true;
            }
        }
        return false;
    }
}

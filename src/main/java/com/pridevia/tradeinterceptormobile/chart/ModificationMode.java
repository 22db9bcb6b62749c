package com.pridevia.tradeinterceptormobile.chart;

/**
 * Order entity modification mode.
 * 
 */
public enum ModificationMode {
    /** None. */
    None,
    
    /** Stop loss of the order. */
    SL,
    
    /** Take profit of the order. */
    TP,
    
    /** Pending price of the order. */
    PENDING_PRICE
}

/*
 * Holds one static throttle: isExecutionAllowed is true once 333 ms have passed since the time
 * last given to updateExecutionTime.
 */
package com.pridevia.server.trading;

public abstract class TradingHelper {

    private static long lastExecutionTime = 0L;
    private static final int DELAY = 333;

    public static final boolean isExecutionAllowed() {
        return ((System.currentTimeMillis() - lastExecutionTime) >= DELAY);
    }

    public static final void updateExecutionTime(long time) {
        lastExecutionTime = time;
    }

}

/*
 * Lists order lifecycle states; toString returns each constant's name, except P_CANCEL, shown as
 * "PENDING CANCEL".
 */
package com.pridevia.server.trading.msg.sa;

public enum OrderStatus {
    PENDING,
    OPEN,
    PURGED,
    P_CANCEL {
        @Override
        public String toString() {
            return "PENDING CANCEL";
        }
    },
    CANCELED,
    FILLED,
    REJECTED,
    EXPIRED;

    @Override
    public String toString() {
        return name();
    }
}

/*
 * Lists order lifecycle states; toString returns each constant's name, except P_CANCEL, which
 * prints "PENDING CANCEL" with a space.
 */
package com.pridevia.server.trading.msg.fc;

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

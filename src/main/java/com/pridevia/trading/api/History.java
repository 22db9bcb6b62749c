/*
 * Read-only open and close dates and prices, plus a last-change date.
 */
package com.pridevia.trading.api;

import java.util.Date;

public interface History {
    Date getOpenDate();
    double getOpenPrice();
    Date getCloseDate();
    double getClosePrice();
    Date getLastChange();
}

/*
 * Holds an expiration date, a time-to-live, a fill-or-kill flag and a pending-only expiration
 * flag, each with a getter and setter.
 */
package com.pridevia.trading.api;

import java.util.Date;

public interface ExpirationTerms {
	Date getExpiration();
	void setExpiration(Date expiration);

	long getTimeToLive();
	void setTimeToLive(long ttl);

    boolean isFillOrKill();
    void setFillOrKill(boolean fillOrKill);

	boolean isPendingOnlyExpirationEnabled();
	void setPendingOnlyExpirationEnabled(boolean pendingOnlyExpirationEnabled);
}

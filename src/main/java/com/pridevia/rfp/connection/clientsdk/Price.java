/*
 * Holds a quantity, a price and a request count. Outside callers can only read them, because the
 * setters are protected and the no-argument constructor is package-private.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.localization.Localizer;

public class Price {
    private long quantity;
    private double price;
    private int requests;

    Price() {}

    public Price(long quantity, double price, int requests) {
        this();
        this.quantity = quantity;
        this.price = price;
        this.requests = requests;
    }

    public long getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public int getRequests() {
        return requests;
    }

    protected void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    protected void setPrice(double price) {
        this.price = price;
    }

    protected void setRequests(int requests) {
        this.requests = requests;
    }

    @Override
    public String toString() {
        // The argument order is requests, then quantity, then price, matching the %d, %d, %f
        // placeholders. Reordering either side breaks the format.
        return Localizer.formatInvariant("Price [request=%d, quantity=%d, price=%f]",
            requests, quantity, price);
    }
}

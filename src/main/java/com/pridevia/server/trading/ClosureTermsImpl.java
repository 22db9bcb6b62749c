/*
 * Holds the quantity, price and slippage of a closing as a serializable, cloneable value object
 * whose fields the shown code sets only in constructors; export returns this same instance.
 */
package com.pridevia.server.trading;

import com.pridevia.trading.api.ClosureTerms;
import com.pridevia.util.cls.CloneX;

import java.io.Serializable;

/**
 * Implementation of {@link ClosureTerms} API.
 */
public class ClosureTermsImpl implements ClosureTerms, Serializable, CloneX {

    private static final long serialVersionUID = 1L;

    /**
     * Price
     */
    protected double price;
    /**
     * Quantity
     */
    protected double quantity;
    /**
     * Slippage
     */
    protected double slippage;

    public ClosureTermsImpl() {
        // Price and slippage start as NaN rather than zero, with quantity zero.
        this(0, Double.NaN, Double.NaN);
    }

    /**
     * Creates memento.
     *
     * @param quantity quantity
     * @param price price
     * @param slippage slippage
     */
    public ClosureTermsImpl(double quantity, double price, double slippage) {
        this.quantity = quantity;
        this.price = price;
        this.slippage = slippage;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public double getQuantity() {
        return quantity;
    }

    @Override
    public double getSlippage() {
        return slippage;
    }

    @Override
    public ClosureTermsImpl clone() {
        try {
            // Object.clone copies the fields shallowly, and since all are primitives the copy
            // shares nothing; the checked exception becomes an AssertionError so callers need no
            // handler.
            return (ClosureTermsImpl) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int hashCode() {
        long l;
        int result = 1;
        // Each double is reduced to an int by XOR-ing the high and low 32 bits of its bit pattern,
        // then folded in with the multiplier 31.
        result = 31 * result + (int) ((l = Double.doubleToLongBits(price)) ^ l >>> 32);
        result = 31 * result + (int) ((l = Double.doubleToLongBits(price)) ^ l >>> 32);
        l = Double.doubleToLongBits(slippage);
        result = 31 * result + (int) (l >>> 32 ^ l);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClosureTermsImpl)) {
            return false;
        }
        ClosureTermsImpl other = (ClosureTermsImpl) obj;
        // Quantity uses ==, so 0.0 equals -0.0 and a NaN quantity never matches, while slippage is
        // compared by bit pattern, so two NaN slippages are equal.
        return (quantity == other.quantity) && (Double.doubleToRawLongBits(getPrice()) == Double.doubleToLongBits(other.price)) && (Double.doubleToLongBits(slippage) == Double.doubleToLongBits(other.slippage));
    }

    /**
     * Returns this object itself, not a copy, so later changes through a subclass stay visible to
     * the caller.
     */
    public ClosureTerms export() {
        return this;
    }
}

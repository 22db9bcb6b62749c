/*
 * Message object pairing an account number with a list of Leverage entries, each holding an
 * instrument code and a leverage value. Entries are appended through either addLeverage overload
 * and read back through getLeverages. It is built with the no-argument constructor, which passes
 * DataObjectType.RESERVED_EXTERNAL up. No method here calls assertConfigurable, so the object
 * stays editable.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.util.ArrayList;
import java.util.List;

public class TradingLeverageObject extends DataObject {

    // ---------------
    // INNER CLASSES
    // ---------------
    public static class Leverage {
        private String code;
        private double leverage;

        /**
         * No-argument constructor for filling the pair through setCode and setLeverage.
         */
        public Leverage() {
        }

        public Leverage(final String code, final double leverage) {
            this.code = code;
            this.leverage = leverage;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }

        public void setLeverage(double leverage) {
            this.leverage = leverage;
        }

        public double getLeverage() {
            return this.leverage;
        }
    }

    // ----------
    // CONSTANTS
    // ----------
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    // ------------
    // ATTRIBUTES
    // ------------
    private long account;
    /**
     * Keeps insertion order and accepts duplicate codes; adding code X twice leaves two separate
     * entries.
     */
    private List<Leverage> leverages = new ArrayList<>();

    // ---------------
    // CONSTRUCTORS
    // ---------------
    public TradingLeverageObject() {
        super(DataObjectType.RESERVED_EXTERNAL);
    }

    // ---------------
    // PUBLIC METHODS
    // ---------------
    public void setAccount(long account) {
        this.account = account;
    }

    public long getAccount() {
        return this.account;
    }

    public void addLeverage(final Leverage leverage) {
        this.leverages.add(leverage);
    }

    /**
     * Wraps the pair in a new Leverage, so this is the same as calling the other overload with new
     * Leverage(code, leverage).
     */
    public void addLeverage(final String code, final double leverage) {
        this.leverages.add(new Leverage(code, leverage));
    }

    public List<Leverage> getLeverages() {
        // Returns the internal list itself, so callers that add to or remove from it change this
        // object's contents.
        return this.leverages;
    }

}

/*
 * Data object carrying a code with its price and carry values, and each setter calls
 * assertConfigurable first. No constructor is declared, so no DataObjectType is passed to the
 * parent here.
 */
package com.pridevia.rfp.connection.clientsdk;

public class RefRate extends DataObject {
    private static final long serialVersionUID = 1L;

    private String code;
    private double price;
    private double carry;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        assertConfigurable();
        this.code = code;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        assertConfigurable();
        this.price = price;
    }

    public double getCarry() {
        return carry;
    }

    public void setCarry(double carry) {
        assertConfigurable();
        this.carry = carry;
    }
}

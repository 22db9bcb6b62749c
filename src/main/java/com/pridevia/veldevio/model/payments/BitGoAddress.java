/*
 * Mutable pair of an address string and a memo id, both replaceable through setters after
 * construction; MEMOID and ADDRESS are key names matching the fields.
 */
package com.pridevia.veldevio.model.payments;

public class BitGoAddress {

    public static final String MEMOID = "memoId";
    public static final String ADDRESS = "address";

    private String address;
    private String memoId;

    public BitGoAddress(String address, String memoId){
        this.address = address;
        this.memoId = memoId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMemoId() {
        return memoId;
    }

    public void setMemoId(String memoId) {
        this.memoId = memoId;
    }
}

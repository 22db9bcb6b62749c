/*
 * One bank entry with an id, a bsb and a bank name. Equality and hashing use only the id.
 */
package com.pridevia.veldevio.model;

public class BankMasterResult {

    public static final String BSB = "bsb";
    public static final String BANK_NAME = "bankName";
    public static final String ID = "id";
    public static final String BANKS = "banks";

    private final long id;
    private final String bsb;
    private final String bankName;



    public BankMasterResult(long id, String bsb, String bankName) {
        this.id = id;
        this.bsb = bsb;
        this.bankName = bankName;
    }



    public long getId() {
        return id;
    }

    public String getBsb() {
        return bsb;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries with the same id but a different bsb or name count as equal, so a HashSet
        // keeps only the first one added.
        return (obj instanceof BankMasterResult) && this.id == ((BankMasterResult)obj).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its upper and lower halves, the same scheme
        // as Long.hashCode; id 5 hashes to 5.
        return (int) (id ^ (id >>> 32));
    }
}

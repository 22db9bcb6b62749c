/*
 * Immutable record of one bank entry with English and Japanese names, a bank code, an int id and
 * three Boolean flags for enabled, deposit and withdrawal.
 */
package com.pridevia.veldevio.model.payments;

public class JPBank {
    public static final String ID = "id";
    public static final String BANK_NAME_ENGLISH = "bankNameEnglish";
    public static final String BANK_NAME_JAPAN = "bankNameJapan";
    public static final String BANK_CODE = "bankCode";
    public static final String IS_ENABLED = "isEnabled";
    public static final String IS_DEPOSIT = "isDeposit";
    public static final String IS_WITHDRAWAL = "isWithdrawal";

    private final int id;
    private final String bankNameEnglish;
    private final String bankNameJapan;
    private final String bankCode;
    /**
     * The flags are boxed Booleans and may hold null; unboxing a null getter result into boolean
     * throws NullPointerException.
     */
    private final Boolean isEnabled;
    private final Boolean isDeposit;
    private final Boolean isWithdrawal;

    /**
     * id is the last parameter although it is the first field and constant, and the three flags
     * are positional Booleans, so their order must match enabled, deposit, withdrawal.
     */
    public JPBank(String bankNameEnglish, String bankNameJapan, String bankCode, Boolean isEnabled, Boolean isDeposit, Boolean isWithdrawal, int id) {
        this.bankNameEnglish = bankNameEnglish;
        this.bankNameJapan = bankNameJapan;
        this.bankCode = bankCode;
        this.isEnabled = isEnabled;
        this.isDeposit = isDeposit;
        this.isWithdrawal = isWithdrawal;
        this.id= id;
    }

    public String getBankNameEnglish() {
        return bankNameEnglish;
    }

    public String getBankNameJapan() {
        return bankNameJapan;
    }

    public String getBankCode() {
        return bankCode;
    }

    /**
     * Getters drop the is prefix: getEnabled returns isEnabled, and likewise for deposit and
     * withdrawal.
     */
    public Boolean getEnabled() {
        return isEnabled;
    }

    public Boolean getDeposit() {
        return isDeposit;
    }

    public Boolean getWithdrawal() {
        return isWithdrawal;
    }

    public int getId() {
        return id;
    }
}

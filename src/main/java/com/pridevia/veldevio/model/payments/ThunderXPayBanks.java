/*
 * Immutable description of one bank with a code, two name strings and a logo string, each set once
 * and only returned by getters. The constants hold snake_case key names for the same four values.
 */
package com.pridevia.veldevio.model.payments;

public class ThunderXPayBanks {
    public static final String BANK_CODE = "bank_code";
    public static final String BANK_LOGO = "bank_logo";
    public static final String BANK_NAME = "bank_name";
    public static final String BANK_NAME_TH = "bank_name_th";

    private final String bankCode;
    private final String bankName;
    private final String bankNameTH;
    private final String bankLogo;

    /**
     * All four parameters are String, so swapping any two at a call site compiles without error.
     */
    public ThunderXPayBanks(String bankCode, String bankName, String bankNameTH, String bankLogo) {
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.bankNameTH = bankNameTH;
        this.bankLogo = bankLogo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNameTH() {
        return bankNameTH;
    }

    public String getBankLogo() {
        return bankLogo;
    }
}

/*
 * Holds bank transfer details: account identifiers (number, sort code, bank code, IBAN, SWIFT
 * code), bank and account names, one address group with its Country, a second beneficiary address
 * group with its own Country, and a reference. Instances have only final fields and are made
 * either through the 18-argument constructor or through BankInfoBuilder, whose build() passes its
 * fields in constructor order. The builder's defaults decide which unset fields come out as empty
 * strings and which as null. REFERENCE maps to referenceId while the field is named reference.
 */
package com.pridevia.veldevio.model.payments;

import com.pridevia.veldevio.model.Country;

public class BankInfo {
    public static final String ACCOUNT_NUMBER = "accountNumber";
    public static final String SORT_CODE = "sortCode";
    public static final String BANK_CODE = "bankCode";
    public static final String IBAN = "iban";
    public static final String BANK_NAME = "bankName";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String SWIFT_CODE = "swiftCode";
    public static final String ADDRESS_1 = "address1";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String POSTAL_CODE = "postalCode";
    public static final String COUNTRY = "country";
    public static final String BENEFICIARY_ADDRESS_1 = "beneficiaryAddress1";
    public static final String BENEFICIARY_CITY = "beneficiaryCity";
    public static final String BENEFICIARY_STATE = "beneficiaryState";
    public static final String BENEFICIARY_POSTAL_CODE = "beneficiaryPostalCode";
    public static final String BENEFICIARY_COUNTRY = "beneficiaryCountry";
    public static final String REFERENCE = "referenceId";

    /**
     * Fields mirror the constructor parameters one for one and are all final, so none can be
     * reassigned after construction.
     */
    private final String accountNumber;
    private final String sortCode;
    private final String bankCode;
    private final String iban;
    private final String bankName;
    private final String accountName;
    private final String swiftCode;
    private final String address1;
    private final String city;
    private final String state;
    private final String postalCode;
    /**
     * Country of the first address group; beneficiaryCountry below is a separate value, and the
     * two are never compared or copied into each other here.
     */
    private final Country country;
    private final String beneficiaryAddress1;
    private final String beneficiaryCity;
    private final String beneficiaryState;
    private final String beneficiaryPostalCode;
    private final Country beneficiaryCountry;
    private final String reference;

    /**
     * All eighteen parameters are positional and sixteen of them are Strings, so two swapped
     * arguments compile without error; each value is stored as given, with no trimming or null
     * check.
     */
    public BankInfo(String accountNumber, String sortCode, String bankCode, String iban, String bankName, String accountName, String swiftCode, String address1, String city, String state, String postalCode, Country country, String beneficiaryAddress1, String beneficiaryCity, String beneficiaryState, String beneficiaryPostalCode, Country beneficiaryCountry, String reference) {
        this.accountNumber = accountNumber;
        this.sortCode = sortCode;
        this.bankCode = bankCode;
        this.iban = iban;
        this.bankName = bankName;
        this.accountName = accountName;
        this.swiftCode = swiftCode;
        this.address1 = address1;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.country = country;
        this.beneficiaryAddress1 = beneficiaryAddress1;
        this.beneficiaryCity = beneficiaryCity;
        this.beneficiaryState = beneficiaryState;
        this.beneficiaryPostalCode = beneficiaryPostalCode;
        this.beneficiaryCountry = beneficiaryCountry;
        this.reference = reference;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getSortCode() {
        return sortCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getIban() {
        return iban;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public Country getCountry() {
        return country;
    }

    public String getBeneficiaryAddress1() {
        return beneficiaryAddress1;
    }

    public String getBeneficiaryCity() {
        return beneficiaryCity;
    }

    public String getBeneficiaryState() {
        return beneficiaryState;
    }

    public String getBeneficiaryPostalCode() {
        return beneficiaryPostalCode;
    }

    public Country getBeneficiaryCountry() {
        return beneficiaryCountry;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Fluent builder whose setters each return this, so calls chain and build() can be called at
     * any point; unlike the constructor it lets a caller set fields by name and leave the rest at
     * their defaults.
     */
    public static class BankInfoBuilder {
        /**
         * Twelve string fields start as empty strings, while sortCode, bankCode, iban and
         * reference start null, as do both Country fields. Example: new
         * BankInfoBuilder().setIban("X").build() gives accountNumber empty, sortCode null,
         * bankCode null, iban "X", city empty, country null and reference null, so a check for an
         * unset value must test for empty on the twelve and for null on the rest.
         */
        private String accountNumber = "";
        private String sortCode;
        private String bankCode;
        private String iban;
        private String bankName = "";
        private String accountName = "";
        private String swiftCode = "";
        private String address1 = "";
        private String city = "";
        private String state = "";
        private String postalCode = "";
        private Country country;
        private String beneficiaryAddress1 = "";
        private String beneficiaryCity = "";
        private String beneficiaryState = "";
        private String beneficiaryPostalCode = "";
        private Country beneficiaryCountry;
        private String reference;

        /**
         * The builder's getters let a caller read back what has been set so far, defaults
         * included, before calling build().
         */
        public String getAccountNumber() {
            return accountNumber;
        }

        /**
         * Setters accept null as given, replacing any empty-string default; a later build() then
         * passes null for that field.
         */
        public BankInfoBuilder setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
            return this;
        }

        public String getSortCode() {
            return sortCode;
        }

        public BankInfoBuilder setSortCode(String sortCode) {
            this.sortCode = sortCode;
            return this;
        }

        public String getBankCode() {
            return bankCode;
        }

        public BankInfoBuilder setBankCode(String bankCode) {
            this.bankCode = bankCode;
            return this;
        }

        public String getIban() {
            return iban;
        }

        public BankInfoBuilder setIban(String iban) {
            this.iban = iban;
            return this;
        }

        public String getBankName() {
            return bankName;
        }

        public BankInfoBuilder setBankName(String bankName) {
            this.bankName = bankName;
            return this;
        }

        public String getAccountName() {
            return accountName;
        }

        public BankInfoBuilder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public String getSwiftCode() {
            return swiftCode;
        }

        public BankInfoBuilder setSwiftCode(String swiftCode) {
            this.swiftCode = swiftCode;
            return this;
        }

        public String getAddress1() {
            return address1;
        }

        public BankInfoBuilder setAddress1(String address1) {
            this.address1 = address1;
            return this;
        }

        public String getCity() {
            return city;
        }

        public BankInfoBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        public String getState() {
            return state;
        }

        public BankInfoBuilder setState(String state) {
            this.state = state;
            return this;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public BankInfoBuilder setPostalCode(String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        public Country getCountry() {
            return country;
        }

        /**
         * The two Country fields have no default, so a BankInfo built without setCountry or
         * setBeneficiaryCountry carries null for them.
         */
        public BankInfoBuilder setCountry(Country country) {
            this.country = country;
            return this;
        }

        public String getBeneficiaryAddress1() {
            return beneficiaryAddress1;
        }

        public BankInfoBuilder setBeneficiaryAddress1(String beneficiaryAddress1) {
            this.beneficiaryAddress1 = beneficiaryAddress1;
            return this;
        }

        public String getBeneficiaryCity() {
            return beneficiaryCity;
        }

        public BankInfoBuilder setBeneficiaryCity(String beneficiaryCity) {
            this.beneficiaryCity = beneficiaryCity;
            return this;
        }

        public String getBeneficiaryState() {
            return beneficiaryState;
        }

        public BankInfoBuilder setBeneficiaryState(String beneficiaryState) {
            this.beneficiaryState = beneficiaryState;
            return this;
        }

        public String getBeneficiaryPostalCode() {
            return beneficiaryPostalCode;
        }

        public BankInfoBuilder setBeneficiaryPostalCode(String beneficiaryPostalCode) {
            this.beneficiaryPostalCode = beneficiaryPostalCode;
            return this;
        }

        public Country getBeneficiaryCountry() {
            return beneficiaryCountry;
        }

        public BankInfoBuilder setBeneficiaryCountry(Country beneficiaryCountry) {
            this.beneficiaryCountry = beneficiaryCountry;
            return this;
        }

        /**
         * reference is the only builder field without a getter, so its value can be read back only
         * from the built BankInfo.
         */
        public BankInfoBuilder setReference(String reference) {
            this.reference = reference;
            return this;
        }

        /**
         * Reads the builder's current fields at call time; the builder stays usable, so further
         * setters followed by another build() yield a second, independent BankInfo that shares the
         * unchanged values with the first.
         */
        public BankInfo build() {
            return new BankInfo(accountNumber, sortCode, bankCode, iban, bankName, accountName, swiftCode,
                    address1, city, state, postalCode, country, beneficiaryAddress1, beneficiaryCity, beneficiaryState,
                    beneficiaryPostalCode, beneficiaryCountry, reference);
        }
    }
}

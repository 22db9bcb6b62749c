/*
 * Immutable, serializable country record holding codes, phone code, organizations, currencies, and
 * onboarding and validation flags. It is normally built through CountryBuilder, whose build passes
 * every field to the long constructor. The builder upper-cases code2, which the case-sensitive AU
 * and NZ checks depend on. EMPTY_COUNTRY is a shared placeholder whose code, name and phone fields
 * are single spaces; its other fields keep the builder defaults.
 */
package com.pridevia.veldevio.model;

import java.io.Serializable;

public class Country implements Serializable {

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String CODE2 = "code2";
    public static final String CODE3 = "code3";
    public static final String PHONE_CODE = "phoneCode";
    public static final String CTRADER_COUNTRY_ID = "cTraderCountryId";
    public static final String USED = "used";
    public static final String ORGANIZATION = "organization";
    public static final String CURRENCY = "currency";
    public static final String LIVE_CURRENCY = "liveCurrency";
    public static final String EUROPEAN = "european";
    public static final String SIMPLIFIED = "isSimplifyOnboarding";
    public static final String EMAIL_VALIDATE = "forceEmailValidate";
    public static final String PHONE_VALIDATE = "forcePhoneNumberValidate";

    /**
     * Built by createEmptyCountry when the class initializes. Its id is 0, its booleans are false,
     * and its organization, currency and flagUrl fields are null.
     */
    public static final Country EMPTY_COUNTRY = createEmptyCountry();

    /**
     * Boxed Integer, but the constructor takes an int, so it is never null and getId can always
     * unbox it.
     */
    private final Integer id;
    private final String name;
    private final String code2;
    private final String code3;
    private final String phoneCode;
    private final Organization organization;
    private final String cTraderCountryId;
    private final Organization legacy;
    private final boolean used;
    private final Currency currency;
    private final Currency liveCurrency;
    private final boolean european;
    private final boolean isSimplified;
    private final boolean forceEmailValidate;
    private final boolean forcePhoneValidate;

    private final String flagUrl;

    /**
     * Sixteen positional parameters, with runs of adjacent booleans, two Currency slots and two
     * Organization slots; legacy comes last rather than next to organization. CountryBuilder keeps
     * this order in one place.
     */
    public Country(int id, String name, String code2, String code3, String phoneCode, Organization organization, String cTraderCountryId, boolean used, Currency currency,Currency liveCurrency, boolean european,boolean isSimplified, boolean forceEmailValidate, boolean forcePhoneValidate, String flagUrl,Organization legacy) {

        this.id = id;
        this.name = name;
        this.code2 = code2;
        this.code3 = code3;
        this.phoneCode = phoneCode;
        this.organization = organization;
        this.cTraderCountryId = cTraderCountryId;
        this.used = used;
        this.currency = currency;
        this.liveCurrency = liveCurrency;
        this.european = european;
        this.isSimplified = isSimplified;
        this.forceEmailValidate = forceEmailValidate;
        this.forcePhoneValidate = forcePhoneValidate;
        this.flagUrl = flagUrl;
        this.legacy = legacy;
    }

    public int getId() {
        return id;
    }

    public String getName() { return name; }

    public String getCode2() {
        return code2;
    }

    public String getCode3() {
        return code3;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public Organization getOrganization() {
        return organization;
    }

    public Organization getLegacy() {
        return legacy;
    }

    public String getcTraderCountryId() {
        return cTraderCountryId;
    }

    public boolean isUsed() {
        return used;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Currency getLiveCurrency() {
        return liveCurrency;
    }

    public boolean isEuropean() {
        return european;
    }

    public boolean isSimplified() {
        return isSimplified;
    }

    public boolean isEmailVerificationRequired() {
        return forceEmailValidate;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public boolean isPhoneVerificationRequired() {
        return forcePhoneValidate;
    }

    /**
     * Returns only the name, so anything that renders a Country through toString shows just the
     * name; EMPTY_COUNTRY shows a single space.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Case-sensitive match on code2, which must be non-null. A country built through the builder
     * is upper-cased, so "au" passed to setCode2 still matches.
     */
    public boolean isAustralia(){
        return getCode2().equals("AU");
    }

    public boolean isNZ(){
        return getCode2().equals("NZ");
    }

    /**
     * Unlike the AU and NZ checks, this one ignores case, so it also matches a lower-case code
     * passed straight to the constructor.
     */
    public boolean isSouthAfrica(){
        return getCode2().equalsIgnoreCase("ZA");
    }

    /**
     * Fills code2, name, code3 and phoneCode with single spaces instead of null, so string methods
     * on them work and the country checks return false.
     */
    public static Country createEmptyCountry() {
        return new Country.CountryBuilder()
                .setCode2(" ")
                .setName(" ")
                .setCode3(" ")
                .setPhoneCode(" ")
                .build();
    }

    /**
     * Mutable builder. Fields left unset default to 0, false or null, and build can be called
     * repeatedly, each call producing a separate Country from the current values.
     */
    public static class CountryBuilder{

        private int id;
        private String name;
        private String code2;
        private String code3;
        private String phoneCode;
        private Organization organization;
        private Organization legacy;
        private String cTraderCountryId;
        private boolean used;
        private Currency currency;
        private Currency liveCurrency;
        private boolean european;
        private boolean  isSimplified;
        private boolean forceEmailValidate;
        private boolean forcePhoneValidate;

        private String flagUrl;

        public CountryBuilder setId(int id) {
            this.id = id;
            return this;
        }

        public CountryBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public CountryBuilder setCode2(String code2) {
            // Upper-cases on entry, so code2 must not be null here; "za" becomes "ZA".
            // toUpperCase() uses the default locale.
            this.code2 = code2.toUpperCase();
            return this;
        }

        public CountryBuilder setCode3(String code3) {
            this.code3 = code3;
            return this;
        }

        public CountryBuilder setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
            return this;
        }

        public CountryBuilder setOrganization(Organization organization) {
            this.organization = organization;
            return this;
        }

        public CountryBuilder setLegacy(Organization legacy) {
            this.legacy = legacy;
            return this;
        }

        public CountryBuilder setcTraderCountryId(String cTraderCountryId) {
            this.cTraderCountryId = cTraderCountryId;
            return this;
        }

        public CountryBuilder setUsed(boolean used) {
            this.used = used;
            return this;
        }

        public CountryBuilder setCurrency(Currency currency) {
            this.currency = currency;
            return this;
        }

        /**
         * The parameter is named currency but fills liveCurrency, which is separate from the field
         * set by setCurrency.
         */
        public CountryBuilder setLiveCurrency(Currency currency) {
            this.liveCurrency = currency;
            return this;
        }

        public CountryBuilder setEuropean(boolean european) {
            this.european = european;
            return this;
        }

        public CountryBuilder setSimplified(boolean simplified) {
            this.isSimplified = simplified;
            return this;
        }

        public CountryBuilder setForceEmailValidate(boolean forceEmailValidate) {
            this.forceEmailValidate = forceEmailValidate;
            return this;
        }

        public CountryBuilder setForcePhoneValidate(boolean forcePhoneValidate) {
            this.forcePhoneValidate = forcePhoneValidate;
            return this;
        }


        public CountryBuilder setFlagUrl(String flagUrl) {
            this.flagUrl = flagUrl;
            return this;
        }

        /**
         * Passes the fields in constructor order with legacy last. A new field must be added both
         * here and to the constructor, in the same slot.
         */
        public Country build(){
            return new Country(id, name, code2, code3, phoneCode, organization, cTraderCountryId, used,  currency,  liveCurrency,  european,  isSimplified,  forceEmailValidate,  forcePhoneValidate, flagUrl,legacy);
        }
    }


}

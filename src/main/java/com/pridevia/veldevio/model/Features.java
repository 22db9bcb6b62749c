/*
 * Holds one organization's feature settings: a hidden flag and lists of countries, organizations,
 * platforms, leverages, currencies and account types. Instances come from FeaturesBuilder, whose
 * setters fill fields one at a time and whose build passes them to the constructor without
 * copying, so the lists inside a Features are the same objects the caller handed in. Most getters
 * wrap those lists in read-only views, and these views still reflect later changes made through
 * the original references. AccountType pairs a display label with a value and compares by the
 * value alone.
 */
package com.pridevia.veldevio.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class holds data regarding the features of an organization.
 */
public class Features {

    /**
     * Key name constants; nothing in this class reads them.
     */
    public static final String HIDDEN = "hidden";
    public static final String COUNTRIES = "countries";
    public static final String ORGANIZATIONS = "organizations";
    public static final String PLATFORMS = "platforms";
    public static final String LEVERAGES = "leverages";
    public static final String CURRENCIES = "currencies";
    public static final String ACCOUNT_TYPES = "accountTypes";

    private boolean hidden;

    private List<String> countries;

    private List<String> organizations;

    private List<String> platforms;

    private List<Leverage> leverages;

    private List<String> currencies;

    private List<AccountType> accountTypes;

    /**
     * Stores each list reference as given, with no copy and no null check; a null list makes the
     * matching read-only getter throw NullPointerException when it wraps it.
     */
    public Features(boolean hidden, List<String> countries, List<String> organizations,
                    List<String> platforms, List<Leverage> leverages, List<String> currencies,
                    List<AccountType> accountTypes) {
        this.hidden = hidden;
        this.countries = countries;
        this.organizations = organizations;
        this.platforms = platforms;
        this.leverages = leverages;
        this.currencies = currencies;
        this.accountTypes = accountTypes;
    }

    //region Public Methods

    public boolean isHidden() {
        return hidden;
    }

    public List<String> getCountries() {
        return Collections.unmodifiableList(countries);
    }

    public List<String> getOrganizations() {
        return Collections.unmodifiableList(organizations);
    }

    public List<String> getPlatforms() {
        return Collections.unmodifiableList(platforms);
    }

    public List<Leverage> getLeverages() {
        return Collections.unmodifiableList(leverages);
    }

    /**
     * Unlike the other list getters, returns the stored list itself rather than a read-only view,
     * so changes made through the result show up in this object and in any builder that shares the
     * list.
     */
    public List<String> getCurrencies() {
        return currencies;
    }

    public List<AccountType> getAccountTypes() {
        return Collections.unmodifiableList(accountTypes);
    }

    //endregion

    public static class FeaturesBuilder {

        private boolean hidden;

        /**
         * Each list starts empty, so a Features built without calling the matching setter gets an
         * empty list rather than null.
         */
        private List<String> countries = new ArrayList<>();

        private List<String> organizations = new ArrayList<>();

        private List<String> platforms = new ArrayList<>();

        private List<Leverage> leverages = new ArrayList<>();

        private List<String> currencies = new ArrayList<>();

        private List<AccountType> accountTypes = new ArrayList<>();

        public FeaturesBuilder() {
        }

        public FeaturesBuilder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public FeaturesBuilder setCountries(List<String> countries) {
            this.countries = countries;
            return this;
        }

        public FeaturesBuilder setOrganizations(List<String> organizations) {
            this.organizations = organizations;
            return this;
        }

        public FeaturesBuilder setPlatforms(List<String> platforms) {
            this.platforms = platforms;
            return this;
        }

        public FeaturesBuilder setLeverages(List<Leverage> leverages) {
            this.leverages = leverages;
            return this;
        }

        public FeaturesBuilder setCurrencies(List<String> currencies) {
            this.currencies = currencies;
            return this;
        }

        public FeaturesBuilder setAccountTypes(List<AccountType> accountTypes) {
            this.accountTypes = accountTypes;
            return this;
        }

        /**
         * Hands over the builder's own list references, so calling build twice gives two Features
         * that share the same lists.
         */
        public Features build() {
            return new Features(hidden, countries, organizations, platforms, leverages, currencies,
                    accountTypes);
        }
    }

    public static class AccountType {

        private String displayName;

        private String value;

        public AccountType(String displayName, String value) {
            this.displayName = displayName;
            this.value = value;
        }

        //region Public Methods

        public String getDisplayName() {
            return displayName;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns only the display name, so string concatenation and printing show the label and
         * not the value.
         */
        @Override
        public String toString() {
            return displayName;
        }

        /**
         * Two account types are equal when their values are equal, whatever their display names;
         * hashCode uses the same value, and a null value makes either method throw
         * NullPointerException.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof AccountType) {
                return value.equals(((AccountType) obj).value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        //endregion
    }
}

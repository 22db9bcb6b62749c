/*
 * Holds address validation settings: a format string, two lookup flags and a list of Field
 * entries, built directly or through the nested builder. getFields hands out a read-only view over
 * the stored list rather than the list itself.
 */
package com.pridevia.veldevio.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ValidationRules {
    public static final String ADDRESS_FORMAT = "addressFormat";
    public static final String LOOKUP_SUPPORTED = "lookupSupported";
    public static final String EXTERNAL_LOOKUP_SUPPORTED = "externalLookupSupported";
    public static final String FIELDS = "fields";

    private final String addressFormat;
    private final boolean lookupSupported;
    private final boolean externalLookupSupported;
    private final List<Field> fields;

    public ValidationRules(String addressFormat, boolean lookupSupported, boolean externalLookupSupported, List<Field> fields) {
        this.addressFormat = addressFormat;
        this.lookupSupported = lookupSupported;
        this.externalLookupSupported = externalLookupSupported;
        this.fields = fields;
    }

    /**
     * Builder defaults are a null format, both flags false and an empty mutable list, so build()
     * with no setters gives rules with no fields rather than a null list.
     */
    public static class ValidationRulesBuilder {
        private String addressFormat;
        private boolean lookupSupported;
        private boolean externalLookupSupported;
        private List<Field> fields = new ArrayList<>();

        public ValidationRulesBuilder setAddressFormat(String addressFormat) {
            this.addressFormat = addressFormat;
            return this;
        }

        public ValidationRulesBuilder setLookupSupported(boolean lookupSupported) {
            this.lookupSupported = lookupSupported;
            return this;
        }

        public ValidationRulesBuilder setExternalLookupSupported(boolean externalLookupSupported) {
            this.externalLookupSupported = externalLookupSupported;
            return this;
        }

        /**
         * Stores the given list as is; build passes that same reference to the constructor, so the
         * built rules see later changes to it, and a null here makes getFields throw
         * NullPointerException.
         */
        public ValidationRulesBuilder setFields(List<Field> fields) {
            this.fields = fields;
            return this;
        }

        public ValidationRules build() {
            return new ValidationRules(addressFormat, lookupSupported, externalLookupSupported, fields);
        }
    }

    public String getAddressFormat() {
        return addressFormat;
    }

    public boolean isLookupSupported() {
        return lookupSupported;
    }

    public boolean isExternalLookupSupported() {
        return externalLookupSupported;
    }

    /**
     * A new unmodifiable wrapper is made on each call; adding or removing through it throws
     * UnsupportedOperationException.
     */
    public List<Field> getFields() {
        return Collections.unmodifiableList(fields);
    }
}

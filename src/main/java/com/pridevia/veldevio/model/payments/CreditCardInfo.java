/*
 * Describes a saved payment card by id, description, last four digits, expiry month and year, type
 * and sub-processor id, with no full card number stored. Display strings come from
 * Localizer.format applied to a fixed mask and last4Digits. CreditCardInfoBuilder defaults every
 * field to zero or an empty string, so a built instance has no null fields unless a setter was
 * given null.
 */
package com.pridevia.veldevio.model.payments;

import com.pridevia.localization.Localizer;

public class CreditCardInfo {
    public static final String ID = "id";
    public static final String DESCRIPTION = "description";
    public static final String LAST_4_DIGITS = "last4Digits";
    public static final String EXP_MONTH = "expMonth";
    public static final String EXP_YEAR = "expYear";
    public static final String TYPE = "type";
    public static final String SUB_PROCESSOR_ID = "subProcessorId";

    private final long id;
    private final String description;
    /**
     * Kept as a String and never checked for length or digits, so whatever is stored is what the
     * masked outputs show.
     */
    private final String last4Digits;
    /**
     * Month and year are Strings with no range check, and nothing here compares them with the
     * current date.
     */
    private final String expMonth;
    private final String expYear;
    private final String type;
    private final String subProcessorId;

    public CreditCardInfo(long id, String description, String last4Digits, String expMonth, String expYear, String type, String subProcessorId) {
        this.id = id;
        this.description = description;
        this.last4Digits = last4Digits;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.type = type;
        this.subProcessorId = subProcessorId;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public String getType() {
        return type;
    }

    public String getSubProcessorId() {
        return subProcessorId;
    }

    /**
     * Fills the single placeholder of a four-group mask with last4Digits; with the builder default
     * the placeholder receives the empty-string default.
     */
    public String getCardNumber() {
        return Localizer.format("**** **** **** %s", last4Digits);
    }

    /**
     * Formats type before the mask and last digits; it carries neither id, description nor expiry,
     * so two cards of the same type and ending are not told apart by it.
     */
    @Override
    public String toString() {
        return Localizer.format("%s **** %s", type, last4Digits);
    }

    /**
     * Builder with chaining setters and matching getters; id starts at 0L, which build() passes
     * through unchanged, so a card built without setId has id 0.
     */
    public static class CreditCardInfoBuilder {
        private long id = 0L;
        private String description = "";
        private String last4Digits = "";
        private String expMonth = "";
        private String expYear = "";
        private String type = "";
        private String subProcessorId = "";

        public long getId() {
            return id;
        }

        public CreditCardInfoBuilder setId(long id) {
            this.id = id;
            return this;
        }

        public String getDescription() {
            return description;
        }

        public CreditCardInfoBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public String getLast4Digits() {
            return last4Digits;
        }

        public CreditCardInfoBuilder setLast4Digits(String last4Digits) {
            this.last4Digits = last4Digits;
            return this;
        }

        public String getExpMonth() {
            return expMonth;
        }

        public CreditCardInfoBuilder setExpMonth(String expMonth) {
            this.expMonth = expMonth;
            return this;
        }

        public String getExpYear() {
            return expYear;
        }

        public CreditCardInfoBuilder setExpYear(String expYear) {
            this.expYear = expYear;
            return this;
        }

        public String getType() {
            return type;
        }

        public CreditCardInfoBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public String getSubProcessorId() {
            return subProcessorId;
        }

        public CreditCardInfoBuilder setSubProcessorId(String subProcessorId) {
            this.subProcessorId = subProcessorId;
            return this;
        }

        public CreditCardInfo build() {
            return new CreditCardInfo(id, description, last4Digits, expMonth, expYear, type, subProcessorId);
        }
    }
}

/*
 * Describes one payment processor: its identity, fees, limits, bank info and a set of capability
 * flags, plus a mutable list of supported currencies. The nested ProcessorBuilder gathers fields,
 * and its build() passes every one of them to the seventeen-argument constructor; the builder has
 * no currency field, so each built processor starts with an empty currency list that
 * setSupportedCurrencies can later replace. Only name, displayName and supportedCurrencies are
 * non-final, and only displayName and the currency list have setters. clone() makes a copy whose
 * currency list is independent of the original.
 */
package com.pridevia.veldevio.model.payments;

import com.pridevia.veldevio.model.Currency;

import java.util.ArrayList;
import java.util.List;

public class Processor implements Cloneable {

    /**
     * Key names for each field; none is read inside this class, and LIMIT_INFO's value is "limit"
     * rather than the field name.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DISPLAY_NAME = "displayName";
    public static final String TYPE = "type";
    public static final String USED = "used";
    public static final String PROCESSOR_FEE = "processorFee";
    public static final String CONVERSION_FEE = "conversionFee";
    public static final String BANK_INFO = "bankInfo";
    public static final String LIMIT_INFO = "limit";
    public static final String BANK = "bank";
    public static final String CREDIT_CARD = "creditCard";
    public static final String REFUND_ALLOWED = "refundAllowed";
    public static final String DEPOSIT_24_LIMIT = "deposit24Limit";
    public static final String AUTO_WITHDRAWAL_ALLOWED = "autoWithdrawalAllowed";
    public static final String IS_CLIENT_DEPOSIT_ALLOWED = "isClientDepositAllowed";
    public static final String IS_CLIENT_WITHDRAWAL_ALLOWED = "isClientWithdrawalAllowed";
    public static final String BEHAVING_LIKE_BANK_WIRE = "behavingLikeBankWire";

    private final String id;
    /**
     * Non-final, yet no method assigns it after the constructor; isCheckoutCom reads it.
     */
    private String name;
    /**
     * Changed later by setDisplayName or changeDisplayName and returned by toString.
     */
    private String displayName;
    private final String type;
    /**
     * used, bank, creditCard and the other flags are plain booleans fixed at construction; the
     * builder leaves any unset one false.
     */
    private final boolean used;
    /**
     * Fees and deposit24Limit are primitive doubles, so an unset builder value arrives as 0.0, not
     * null.
     */
    private final double processorFee;
    private final double conversionFee;
    /**
     * bankInfo and limitInfo are stored by reference; clone shares them with the copy rather than
     * duplicating them.
     */
    private final BankInfo bankInfo;
    private final LimitInfo limitInfo;
    private final boolean bank;
    private final boolean creditCard;
    private final boolean refundAllowed;
    private final double deposit24Limit;
    private final boolean autoWithdrawalAllowed;
    private final boolean isClientDepositAllowed;
    private final boolean isClientWithdrawalAllowed;
    private final boolean behavingLikeBankWire;
    /**
     * Starts as an empty ArrayList from the constructor; setSupportedCurrencies may replace it
     * with any list, including null.
     */
    private List<Currency> supportedCurrencies;

    public Processor(
            final String id, final String name, final String displayName, final String type, final boolean used,
            final double processorFee, final double conversionFee, final BankInfo bankInfo,
            final LimitInfo limitInfo, final boolean bank, final boolean creditCard,
            final boolean refundAllowed, final double deposit24Limit, final boolean autoWithdrawalAllowed,
            final boolean isClientDepositAllowed, final boolean isClientWithdrawalAllowed,
            final boolean behavingLikeBankWire
    ) {

        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.type = type;
        this.used = used;
        this.processorFee = processorFee;
        this.conversionFee = conversionFee;
        this.bankInfo = bankInfo;
        this.limitInfo = limitInfo;
        this.bank = bank;
        this.creditCard = creditCard;
        this.refundAllowed = refundAllowed;
        this.deposit24Limit = deposit24Limit;
        this.autoWithdrawalAllowed = autoWithdrawalAllowed;
        this.isClientDepositAllowed = isClientDepositAllowed;
        this.isClientWithdrawalAllowed = isClientWithdrawalAllowed;
        this.behavingLikeBankWire = behavingLikeBankWire;

        // The builder passes no currencies, so this empty list is what every built or freshly
        // constructed processor holds until setSupportedCurrencies runs.
        supportedCurrencies = new ArrayList<>();
    }

    public String getId() {

        return id;
    }

    public String getName() {

        return name;
    }

    /**
     * Same effect as changeDisplayName; either one also changes what toString returns.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {

        return displayName;
    }

    public String getType() {

        return type;
    }

    public boolean isUsed() {

        return used;
    }

    public double getProcessorFee() {

        return processorFee;
    }

    public double getConversionFee() {

        return conversionFee;
    }

    public BankInfo getBankInfo() {

        return bankInfo;
    }

    public LimitInfo getLimitInfo() {

        return limitInfo;
    }

    public boolean isBank() {

        return bank;
    }

    public boolean isCreditCard() {

        return creditCard;
    }

    public boolean isRefundAllowed() {

        return refundAllowed;
    }

    public double getDeposit24Limit() {

        return deposit24Limit;
    }

    public boolean isAutoWithdrawalAllowed() {

        return autoWithdrawalAllowed;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing entries changes this
     * processor's currencies directly.
     */
    public List<Currency> getSupportedCurrencies() {

        return supportedCurrencies;
    }

    public boolean isClientDepositAllowed() {

        return isClientDepositAllowed;
    }

    public boolean isClientWithdrawalAllowed() {

        return isClientWithdrawalAllowed;
    }

    public boolean isBehavingLikeBankWire() {

        return behavingLikeBankWire;
    }

    /**
     * Keeps the caller's list reference without copying; later changes the caller makes to that
     * list show through getSupportedCurrencies.
     */
    public void setSupportedCurrencies(List<Currency> currencies) {

        supportedCurrencies = currencies;
    }

    /**
     * Case-insensitive match on name, so "checkoutcom" also returns true; a null name throws
     * NullPointerException.
     */
    public boolean isCheckoutCom() {

        return name.equalsIgnoreCase("CheckoutCom");
    }

    /**
     * Returns displayName alone, which is null when none was set.
     */
    @Override
    public String toString() {

        return displayName;
    }

    public void changeDisplayName(String data) {

        this.displayName = data;
    }

    /**
     * Builds the copy through the constructor rather than Object.clone, so every field, including
     * a displayName changed after construction, is carried over. The currency list is copied into
     * a new ArrayList, so adding or removing currencies on one processor does not affect the
     * other, though both lists hold the same Currency objects; a null list stays null.
     */
    @Override
    public Processor clone() throws CloneNotSupportedException {

        Processor copy = new Processor(
                id, name, displayName, type, used, processorFee, conversionFee, bankInfo,
                limitInfo, bank, creditCard, refundAllowed, deposit24Limit, autoWithdrawalAllowed,
                isClientDepositAllowed, isClientWithdrawalAllowed, behavingLikeBankWire
        );
        copy.setSupportedCurrencies(supportedCurrencies == null ? null : new ArrayList<>(supportedCurrencies));
        return copy;
    }

    /**
     * Mutable collector for every constructor argument except the currency list; setters return
     * this so calls can be chained, and build() may be called repeatedly, each time making a new
     * Processor from the current values. Fields not set keep Java defaults: null strings and
     * references, false flags and zero amounts.
     */
    public static class ProcessorBuilder {

        private String id;
        private String name;
        private String displayName;
        private String type;
        private boolean used;
        private double processorFee;
        private double conversionFee;
        private BankInfo bankInfo;
        private LimitInfo limitInfo;
        private boolean bank;
        private boolean creditCard;
        private boolean refundAllowed;
        private double deposit24Limit;
        private boolean autoWithdrawalAllowed;
        private boolean isClientDepositAllowed;
        private boolean isClientWithdrawalAllowed;
        private boolean behavingLikeBankWire;

        public String getId() {

            return id;
        }

        public ProcessorBuilder setId(String id) {

            this.id = id;
            return this;
        }

        public String getName() {

            return name;
        }

        /**
         * Renames the exact, case-sensitive value "CardPay" to "Credit Card" before storing, so
         * getName and the built processor see the new name; for example setName("CardPay") stores
         * "Credit Card" while "cardpay" is stored unchanged. A null argument throws
         * NullPointerException.
         */
        public ProcessorBuilder setName(String name) {

            this.name = name.equals("CardPay") ? "Credit Card" : name;
            return this;
        }

        public String getDisplayName() {

            return displayName;
        }

        /**
         * Independent of setName: the CardPay renaming does not touch the display name.
         */
        public ProcessorBuilder setDisplayName(String displayName) {

            this.displayName = displayName;
            return this;
        }

        public String getType() {

            return type;
        }

        public ProcessorBuilder setType(String type) {

            this.type = type;
            return this;
        }

        public boolean isUsed() {

            return used;
        }

        public ProcessorBuilder setUsed(boolean used) {

            this.used = used;
            return this;
        }

        public double getProcessorFee() {

            return processorFee;
        }

        public ProcessorBuilder setProcessorFee(double processorFee) {

            this.processorFee = processorFee;
            return this;
        }

        public double getConversionFee() {

            return conversionFee;
        }

        public ProcessorBuilder setConversionFee(double conversionFee) {

            this.conversionFee = conversionFee;
            return this;
        }

        public BankInfo getBankInfo() {

            return bankInfo;
        }

        public ProcessorBuilder setBankInfo(BankInfo bankInfo) {

            this.bankInfo = bankInfo;
            return this;
        }

        public LimitInfo getLimitInfo() {

            return limitInfo;
        }

        public ProcessorBuilder setLimitInfo(LimitInfo limitInfo) {

            this.limitInfo = limitInfo;
            return this;
        }

        public boolean isBank() {

            return bank;
        }

        public ProcessorBuilder setBank(boolean bank) {

            this.bank = bank;
            return this;
        }

        public boolean isCreditCard() {

            return creditCard;
        }

        public ProcessorBuilder setCreditCard(boolean creditCard) {

            this.creditCard = creditCard;
            return this;
        }

        public boolean isRefundAllowed() {

            return refundAllowed;
        }

        public ProcessorBuilder setRefundAllowed(boolean refundAllowed) {

            this.refundAllowed = refundAllowed;
            return this;
        }

        public double getDeposit24Limit() {

            return deposit24Limit;
        }

        /**
         * Stored as given; zero is also the value when this is never called.
         */
        public ProcessorBuilder setDeposit24Limit(double deposit24Limit) {

            this.deposit24Limit = deposit24Limit;
            return this;
        }

        public boolean isAutoWithdrawalAllowed() {

            return autoWithdrawalAllowed;
        }

        public ProcessorBuilder setAutoWithdrawalAllowed(boolean autoWithdrawalAllowed) {

            this.autoWithdrawalAllowed = autoWithdrawalAllowed;
            return this;
        }

        public boolean isClientDepositAllowed() {

            return isClientDepositAllowed;
        }

        public ProcessorBuilder setClientDepositAllowed(boolean clientDepositAllowed) {

            isClientDepositAllowed = clientDepositAllowed;
            return this;
        }

        public boolean isClientWithdrawalAllowed() {

            return isClientWithdrawalAllowed;
        }

        public ProcessorBuilder setClientWithdrawalAllowed(boolean clientWithdrawalAllowed) {

            isClientWithdrawalAllowed = clientWithdrawalAllowed;
            return this;
        }

        public boolean isBehavingLikeBankWire() {

            return behavingLikeBankWire;
        }

        public ProcessorBuilder setBehavingLikeBankWire(boolean behavingLikeBankWire) {

            this.behavingLikeBankWire = behavingLikeBankWire;
            return this;
        }

        /**
         * Passes the fields positionally in the same order as the constructor parameters; since
         * many neighbours share a type, with several booleans and doubles in a row, reordering
         * either list compiles but silently swaps values.
         */
        public Processor build() {

            return new Processor(
                    id, name, displayName, type, used, processorFee, conversionFee, bankInfo,
                    limitInfo, bank, creditCard, refundAllowed, deposit24Limit, autoWithdrawalAllowed,
                    isClientDepositAllowed, isClientWithdrawalAllowed, behavingLikeBankWire
            );
        }

    }

}

package com.pridevia.server.trading;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.TradingAccountObj;
import com.pridevia.server.trading.msg.TradingAccountUserPropertiesObj;
import com.pridevia.server.trading.msg.TradingProviderObj;
import com.pridevia.trading.api.AccountUserProperties;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.TradingException;
import com.pridevia.trading.api.accounts.Account;
import com.pridevia.trading.api.accounts.AccountOption;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CompositeMap;
import com.pridevia.util.Equals;
import com.pridevia.util.cls.ObjectUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Account implementation.
 */
public abstract class AccountImpl implements Account, AccountUserProperties {

    //placeholder for removed property
    private static final String REMOVED_PROP = "null";

    protected TradingAccountUserPropertiesObj props;

    /** Local changed properties. */
    private Map<String, String> localProps = new LinkedHashMap<>();
    /** Composite properties. */
    private Map<String, String> cummProps;

    private List<String> pplSubscribers = new ArrayList<String>();
    private Object tag;

    /**
     * Net profit.
     */
    protected transient double netProfit;
    protected transient double grossProfit;
    protected double positionsTotal;
    protected double committedFunds;


    /**
     * Account data.
     */
    protected TradingAccountObj info;

    protected boolean calcOpenOnly;

    /**
     * Is account currently online.
     */
    private final AtomicBoolean online;

    /**
     * Account's provider.
     */
    private final TradingProviderObj tradingProvider;

    /**
     * Account options.
     */
    private Map<String, Object> accountOptions;

    /**
     * Holds the ACTIVE (Open and Pending) positions of the account
     * <b>NOTE. </b> This list is NOT sorted. It is your responsibility to sort
     * any sorted collection based on this list.
     */
    private List<PositionEntity> activePositions;

    /**
     * Holds the CLOSED (Closed and Cancelled) positions of the account
     * <b>NOTE. </b> This list is NOT sorted. It is your responsibility to sort
     * any sorted collection based on this list.
     */
    private List<PositionEntity> closedPositions;

    /**
     * Cancelled orders of this account by id.
     */
    private Map<String, PositionEntity> cancelledOrderIds;

    /**
     * Creates new account.
     *
     * @param info account data
     * @param trProv provider of the account
     */
    public AccountImpl(TradingAccountObj info, TradingProviderObj trProv) {
        // Runs last because refreshProps needs localProps, already set by its field initializer.
        // No server properties are assigned yet, so only local edits are visible at first.
        super();
        this.info = info;
        this.netProfit = 0.0;
        this.calcOpenOnly = true;
        this.online = new AtomicBoolean();
        this.tradingProvider = trProv;
        this.accountOptions = new LinkedHashMap<String, Object>(8);
        this.activePositions = new ArrayList<PositionEntity>();
        this.closedPositions = new ArrayList<PositionEntity>();
        this.cancelledOrderIds = new HashMap<String, PositionEntity>();
        refreshProps();
    }

    @Override
    public Long getId() {
        return info.getId();
    }

    @Override
    public AccountType getAccountType() {
        return info.getAccountType();
    }

    /**
     * Prices below 2 get format 3 and all others get format 2. For example, 1.5 gets 3 and 2.0
     * gets 2.
     */
    public DecimalFormat getDecimalFormatByPrice(double basePrice) {
        if (basePrice < 2) {
            return Localizer.getDecimalFormat(3);
        }
        return Localizer.getDecimalFormat(2);
    }

    /**
     * Returns the tag object associated with this account.
     *
     * @return Tag object associated with this account.
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Sets a tag object for this account.
     *
     * @param tag An object that will be stored in the tag property of this
     * account.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Market type 4 maps to SB, 5 maps to FX and any other value maps to CFD. This implementation
     * never returns EQ.
     */
    public TradingAccountType getTradingAccountType() {
        if (info.getAccountMarketType() == 4) {
            return TradingAccountType.SB;
        } else if (info.getAccountMarketType() == 5) {
            return TradingAccountType.FX;
        } else {
            return TradingAccountType.CFD;
        }
    }

    /**
     * Example: balance 1000 plus unsettled 50 minus committed 200 gives 850.
     */
    public double getAvailableFunds() {
        return getBalance() + getUnsettledFunds() - getCommittedFunds();
    }

    public double getUnsettledFunds() {
        return info.getUnsettledFunds();
    }

    /**
     * Open units minus units already offered in pending sell orders. For example, 100 open and 30
     * pending sell gives 70.
     */
    public double getAvailableUnits(String instrCode) {
        return getPositionsUnits(instrCode) - getPendingSellOrderUnits(instrCode);
    }

    /**
     * Matches the code ignoring case and across all feeds, counting OPEN positions only.
     */
    public double getPositionsUnits(String instrCode) {
        double result = 0;
        for (PositionEntity posEnt : getActivePositions()) {
            if (instrCode.equalsIgnoreCase(posEnt.getCode())) {
                if (posEnt.getState() == PositionState.OPEN) {
                    result += posEnt.getQuantity();
                }
            }
        }
        return result;
    }

    public double getPendingSellOrderUnits(String instrCode) {
        double result = 0;
        for (PositionEntity posEnt : getActivePositions()) {
            if (instrCode.equalsIgnoreCase(posEnt.getCode())) {
                if (posEnt.getState() == PositionState.PENDING && posEnt.getSide() == PositionSide.SELL) {
                    result += posEnt.getQuantity();
                }
            }
        }
        return result;
    }

    public double getPendingBuyOrderUnits(String instrCode) {
        double result = 0;
        for (PositionEntity posEnt : getActivePositions()) {
            if (instrCode.equalsIgnoreCase(posEnt.getCode())) {
                if (posEnt.getState() == PositionState.PENDING && posEnt.getSide() == PositionSide.BUY) {
                    result += posEnt.getQuantity();
                }
            }
        }
        return result;
    }

    public double getPendingOrderUnits(String instrCode) {
        double result = 0;
        for (PositionEntity posEnt : getActivePositions()) {
            if (instrCode.equalsIgnoreCase(posEnt.getCode())) {
                if (posEnt.getState() == PositionState.PENDING) {
                    result += posEnt.getQuantity();
                }
            }
        }
        return result;
    }

    /**
     * @see Account#getName()
     */
    @Override
    public String getName() {
        return info.getProviderAccountId();
    }

    public String getProviderAccountId() {
        return info.getProviderAccountId();
    }

    /**
     * Returns the Provider for this Account.
     */
    public TradingProviderObj getTradingProvider() {
        return tradingProvider;
    }

    @Override
    public String getPreferredFeed() {
        return tradingProvider.getFeedID();
    }

    /**
     * Returns all ACTIVE positions. ACTIVE positions are open or pending
     * positions.
     */
    public List<PositionEntity> getActivePositions() {
        return activePositions;
    }

    public void setActivePositions(List<PositionEntity> activePositions) {
        this.activePositions = activePositions;
    }

    /**
     * Returns all CLOSED positions. CLOSED positions are placed here from the
     * active positions (closed manually) or deleted by a user (cancelled
     * positions).
     */
    public List<PositionEntity> getClosedPositions() {
        return closedPositions;
    }

    public Map<String, PositionEntity> getCancelledOrderIds() {
        return cancelledOrderIds;
    }

    public void setClosedPositions(List<PositionEntity> closedPositions) {
        this.closedPositions = closedPositions;
    }

    /**
     * Only empties the position collections. Computed totals are reset by normalizeAccountData.
     */
    public void clear() {
        activePositions.clear();
        closedPositions.clear();
        cancelledOrderIds.clear();
    }

    /**
     * Returns position by id. Pending and Open positions only.
     */
    public PositionEntity getPositionById(String positionId) {
        // Searches active positions only, so a closed or cancelled id gives null.
        for (PositionEntity p : activePositions) {
            if (p.getId().equals(positionId)) {
                return p;
            }
        }
        return null;
    }

    /**
     * @param vendorCode feed of the instrument
     * @param instrumentCode code of the instrument
     * @return accumulated quantity of all open positions.
     */
    public double getAccumulatedQuantity(String vendorCode, String instrumentCode) {
        // Unlike getPositionsUnits, feed and code must both match exactly, with case.
        double quantity = 0.0;
        for (PositionEntity openPosEntity : getActivePositions()) {
            if (openPosEntity.getFeed().equals(vendorCode) && openPosEntity.getCode().equals(instrumentCode)) {
                if (openPosEntity.getState() == PositionState.OPEN) {
                    quantity += openPosEntity.getQuantity();
                }
            }
        }
        return quantity;

    }

    /**
     * Sets the connection status for this account;
     *
     * @return boolean <tt>true</tt> if status has been changed
     */
    public boolean setOnline(boolean online) {
        // If another thread changes the flag between the read and the compareAndSet, this returns
        // false and leaves the other value in place.
        boolean oldValue = this.online.get();

        if (oldValue == online) {
            return false;
        }

        if (this.online.compareAndSet(oldValue, online)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOnline() {
        return online.get();
    }

    public boolean isHedgingSupported() {
        // Hedging is reported unless the fxcm.fifo2 account option is enabled.
        boolean hedgingSupported = !AccountOption.isEnabledOption(this, "fxcm.fifo2");
        return hedgingSupported;
    }

    /**
     * Gets the Net Profit.
     *
     * @return double
     */
    public double getNetProfit() {
        return netProfit;
    }

    /**
     * Sets net profit for the account
     */
    public void setNetProfit(double value) {
        this.netProfit = value;
    }

    /**
     * Gets the gross profit.
     *
     * @return double
     */
    public double getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(double grossProfit) {
        this.grossProfit = grossProfit;
    }

    /**
     * Gets the total value of Open Positions.
     *
     * @return double
     */
    public double getPositionsTotal() {
        return positionsTotal;
    }

    /**
     * Sets the total value of open positions
     */
    public void setPositionsTotal(double positionsTotal) {
        this.positionsTotal = positionsTotal;
    }

    public double getCommittedFunds() {
        return committedFunds;
    }

    public void setCommittedFunds(double value) {
        committedFunds = value;
    }

    /**
     * Clears the computed values of the account.
     */
    public void normalizeAccountData() {
        // Clears only the locally computed figures. Balance and equity come from the account data.
        setNetProfit(0);
        setGrossProfit(0);
        setPositionsTotal(0);
        setCommittedFunds(0);
    }

    /**
     * Assigns account data to this account.
     * @param info account data
     *
     */
    protected void assign(TradingAccountObj info) {
        this.info = info;
    }

    /**
     * Returns account data associated with this account.
     * @return account info
     *
     */
    public TradingAccountObj getTradingAccountObj() {
        return info;
    }

    /**
     *
     * @see Account#getProperty(String,String)
     */
    @Override
    public String getProperty(String key, String defValue) {
        // A stored value equal to the removal marker "null" reads as absent, so defValue is
        // returned.
        String v = cummProps.get(key);
        if (v != null && !v.equals(REMOVED_PROP)) {
            return v;
        }
        return defValue;
    }

    @Override
    public String getProperty(String key) {
        return getProperty(key, null);
    }

    @Override
    public void save(boolean isMerge) throws TradingException {
        // Saving needs a live connection and fails at once when offline.
        if (!isOnline()) {
            throw new TradingException("Account not online");
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("accountId", getId().toString());
        params.put("merge", String.valueOf(isMerge));

        int removedCount = 0, propsCount = 0;
        // Merge sends only local changes. A full save sends every composite property and leaves
        // out removal markers.
        for (Map.Entry<String, String> me : (isMerge ? localProps : cummProps).entrySet()) {
            String key = me.getKey();
            String value = me.getValue();

            if (value.equals(REMOVED_PROP)) {
                if (isMerge) {
                    // Removal entries are indexed "r0.", "r1." and so on; value entries are
                    // indexed "k0.", "k1." and so on, each followed by the key.
                    params.put("r" + removedCount + "." + key, "1");
                    ++removedCount;
                }
            } else {
                params.put("k" + propsCount + "." + key, value);
                ++propsCount;
            }
        }
        CmdExecResult ser = (CmdExecResult) ServerTradingPlugin.Instance.getHost().customTradingCommand("save_tradingAccountProperties", params);
        // Snapshot taken before the asynchronous call. The callback compares it with the live map,
        // entry by entry.
        final Map<String, String> localProps = new LinkedHashMap<String, String>(this.localProps);
        ser.execWithCallback(() -> {
            if (ser.isOK()) {
                for (Iterator<Map.Entry<String, String>> it = localProps.entrySet().iterator(); it.hasNext();) {
                    Map.Entry<String, String> me = it.next();
                    if (Equals.equals(me.getValue(), this.localProps.get(me.getKey()))) {
                        this.localProps.remove(me.getKey());
                    }
                }
            } else {
                Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Could not save account properties. Error message: %s ", ser.getErrMessage()));
            }
        });
    }

    @Override
    public void setProperty(String key, String value) {
        // Keys longer than 63 characters are rejected.
        if (key.length() > 63) {
            throw new IllegalArgumentException("Key too long: " + key);
        }
        if (value != null) {
            // A value equal to the current composite value is not recorded as a change.
            if (!Equals.equals(cummProps.get(key), value)) {
                localProps.put(key, value);
            }

        } else {
            //remove only existing props
            if (cummProps.containsKey(key)) {
                localProps.put(key, REMOVED_PROP);
            }
        }
    }

    @Override
    public <N extends Number> N getNumber(String key, N def) {
        String value = getProperty(key);
        if (value != null) {
            try {
                // def must not be null, since its class chooses the parse target.
                return (N) ObjectUtils.valueOf(def.getClass(), value);
            } catch (Exception ex) {
                // A value that cannot be parsed is queued for removal, and the default is
                // returned.
                setProperty(key, null);
            }
        }
        return def;
    }

    protected void assignProperties(TradingAccountUserPropertiesObj props) {
        // The old server properties are taken before they are replaced, so options whose keys have
        // disappeared can be cleared.
        Map<String, String> oldProps = (this.props == null ? null : this.props.getProperties());
        this.props = props;
        refreshProps();
        addOptionsFromProperties(oldProps);
    }

    void refreshProps() {
        // The local map comes first, then the server properties, or an empty map when none are
        // assigned yet.
        cummProps = new CompositeMap(new Map[] {localProps,
                props == null ? Collections.EMPTY_MAP : props.getProperties()});
    }

    /**
     * Adds options from properties, removes obsolete options
     */
    private void addOptionsFromProperties(Map<String, String> oldProps) {
        Set<String> obsoleteOptions = new LinkedHashSet<String>();
        if (oldProps != null) {
            for (Map.Entry<String, String> me : oldProps.entrySet()) {
                String optionName = getOptionName(me.getKey());
                if (optionName != null) {
                    obsoleteOptions.add(optionName);
                }
            }
        }
        if (props != null) {
            for (Map.Entry<String, String> me : props.getProperties().entrySet()) {
                String optionName = getOptionName(me.getKey());
                if (optionName != null) {
                    String optionValue = me.getValue();
                    Object optionValueReal = optionValue;
                    // Only "true" or "false", in any case, become Boolean. Every other value stays
                    // a String.
                    if ("true".equalsIgnoreCase(optionValue) || "false".equalsIgnoreCase(optionValue)) {
                        optionValueReal = Boolean.valueOf(optionValue);
                    }
                    setOption(optionName, optionValueReal);
                    obsoleteOptions.remove(optionName);
                }
            }
        }
        for (String optionName : obsoleteOptions) {
            // An obsolete option is kept with a null value rather than removed, so its name still
            // appears in getAccountOptions.
            setOption(optionName, null);
        }
    }

    void setOption(String name, Object value) {
        accountOptions.put(name, value);
    }

    /**
     * @param key property key, may be <tt>null</tt>
     * @return option name or <tt>null</tt>
     */
    private static String getOptionName(String key) {
        if (key == null) {
            return null;
        }
        // Example: "com.pridevia.rfp.TradingAccount.fxcm.fifo2" gives option "fxcm.fifo2".
        if (key.startsWith("com.pridevia.rfp.TradingAccount.")) {
            return key.substring("com.pridevia.rfp.TradingAccount.".length()).intern();
        }
        return null;
    }

    @Override
    public Map<String, Object> getAccountOptions() {
        return Collections.unmodifiableMap(accountOptions);
    }

    @Override
    public abstract double getMargin();

    @Override
    public double getBalance() {
        return info.getBalance();
    }

    public double getACBalance() {
        return info.getBalance();
    }

    /**
     * @see Account#getFreeMargin()
     */
    @Override
    public double getFreeMargin() {
        return getEquity() - getMargin();
    }

    /**
     * @see Account#getMarginLevel()
     */
    @Override
    public double getMarginLevel() {
        double eq = getEquity();
        // Zero equity gives 0 instead of dividing by zero. Margin above equity is clamped to 0%.
        // Example: equity 1000 and margin 250 give 75.
        return eq == 0 ? 0 : (Math.max(0, eq - getMargin()) / eq) * 100;
    }

    /**
     * @see Account#getNetAssetValue()
     */
    @Override
    public double getNetAssetValue() {
        // A non-zero computed net profit takes precedence. Otherwise a positive reported equity is
        // used, and the balance is the fallback.
        if (netProfit != 0d) {
            return netProfit + getBalance();
        }
        double au = info.getEquity();
        au = au > 0d ? au : getBalance();
        return au;
    }

    /**
     * @see Account#getEquity()
     */
    @Override
    public double getEquity() {
        return getNetAssetValue();
    }

    /**
     * Returns account leverage
     */
    public double getLeverage() {
        return info.getLeverage();
    }

    /**
     * Returns account currency
     *
     * @see Account#getBaseCurrencyCode()
     */
    @Override
    public String getBaseCurrencyCode() {
        return info.getBaseCurrency();
    }

    public double getAbsolutePrice(PositionEntity finalPosition) {
        MarketItem item = (MarketItem) ApplicationHost.dataSubscriber.getMarketItem(finalPosition.getFeed(), finalPosition.getCode());
        return PositionUtils.getAbsolutePrice(item);
    }

    /**
     * Immediatly calculates profits for undelying positions
     * @return overall net position profit
     */
    protected abstract double calcProfit(PositionEntity positionEntity, boolean deep);

    public abstract void updatePosition(Position position);

    /**
     * Perform consistency check and recalculation for positions -- margin and
     * cumulative profit.
     * NOTE: Consistency checks should be performed before calling this method.
     */
    public abstract void update();

    /**
     * Sets current pricing data to the position entity from the pricequote. In
     * EQ accounts uses overall price direction, in other accounts - bid/ask
     * direction.
     *
     * In case of stock-based accounts we need to check if a feed is from SA and
     * in such case set prices according to price-aligner.
     */
    public void setPositionPrice(PriceQuote priceQuote, PositionEntity finalPosition) {
        if (getTradingAccountType() == TradingAccountType.EQ) {
            double price = priceQuote.getPrice();
            if (ApplicationHost.isSAFeed()) {
                double factor = getPriceAligner();
                // getPriceAligner returns 1 unless overridden, and then leaves the price
                // unchanged.
                price = price / factor;
            }
            finalPosition.setCurrentPrice(price == 0 ? Double.NaN : price);
            finalPosition.setPriceDirection(priceQuote.getPriceDirection());
        } else {
            double priceTmp;
            PriceDirectionType directionTmp;
            boolean isBuy = finalPosition.isBuy();
            boolean isPending = finalPosition.getState() == PositionState.PENDING;
            if (isBuy) {
                // A pending buy shows the ask, where it would fill. An open buy shows the bid,
                // where it would close. Sells use the opposite sides.
                priceTmp = isPending ? priceQuote.getAsk() : priceQuote.getBid();
                directionTmp = isPending ? priceQuote.getAskDirection() : priceQuote.getBidDirection();
            } else {
                priceTmp = isPending ? priceQuote.getBid() : priceQuote.getAsk();
                directionTmp = isPending ? priceQuote.getBidDirection() : priceQuote.getAskDirection();
            }
            // A zero price becomes NaN so that a missing quote is not shown as 0.
            finalPosition.setCurrentPrice(priceTmp == 0 ? Double.NaN : priceTmp);
            finalPosition.setPriceDirection(directionTmp);
        }
    }

    public double getPriceAligner() {
        return 1d;
    }

    public int getAccountMarketType() {
        return info.getAccountMarketType();
    }

    public enum TradingAccountType {

        CFD {
            public String getDisplayText() {
                return name();
            }
        },
        EQ {
            public String getDisplayText() {
                return name();
            }
        },
        SB {
            public String getDisplayText() {
                return name();
            }
        },
        FX {
            public String getDisplayText() {
                return name();
            }
        };

        public abstract String getDisplayText();
    }

    public boolean hasAdditionalSubscribers(String feed, String code) {
        String symbolData = String.format("%s_%s", feed, code);
        return pplSubscribers.contains(symbolData);
    }

    protected void checkForAdditionalSubscriptions(String feed, String code) {
        String symbolData = String.format("%s_%s", feed, code);
        // Each feed and code pair is subscribed only once for as long as it stays in the list.
        if (!pplSubscribers.contains(symbolData)) {
            pplSubscribers.add(symbolData);
            SubscriptionManager.Instance.subscribeRealTime(feed, code);
        }
    }

    public void clearAdditionalSubscriptions() {
        for (String str : pplSubscribers) {
            // The stored "feed_code" string is split at underscores, and the first two parts are
            // taken as feed and code.
            String[] subinfo = str.split(Pattern.quote("_"));
            String feed = subinfo[0];
            String code = subinfo[1];
            SubscriptionManager.Instance.unsubscribeRealTime(feed, code);
        }
        pplSubscribers.clear();
    }

    /**
     * Synchronize all default formatters in the trading account and recalculate margin. 
     */
    public abstract void resetTradingInstrumentsFormatters();

    @Override
    public AccountUserProperties getUserProperties() {
        return this;
    }

}

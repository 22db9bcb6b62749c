/*
 * Holds one trading position (identity, instrument, side, type, state, prices, stop-loss and
 * take-profit levels, and derived pip distances) and implements the Position interface over it.
 * Setters mostly store values, but setQuantity also derives the lot from the owning account,
 * setDecimalPrecision derives a pip size, and calcSLTPInPips turns current price, targets and pip
 * size into pip distances. Identity for equals and hashCode is the position id alone. Profit,
 * margin and base currency are transient, and copyTransient carries them over from an earlier
 * instance; clone duplicates the nested terms and history so that copies can be changed apart.
 */
package com.pridevia.server.trading.model;

import android.text.TextUtils;

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.msg.fc.FCTrades;
import com.pridevia.server.trading.msg.sa.SATrades;
import com.pridevia.server.trading.msg.ti.TITradesObj;
import com.pridevia.server.trading.msg.tt.TTTrades;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.PositionType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.cls.CloneX;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PositionEntity implements Serializable, CloneX, Position {
	private static final long serialVersionUID = 1L;

	public final static String PREV_STATE = "$prevState";
	/**
	 * Set true once calcSLTPInPips has obtained a pip size from market data.
	 */
	boolean multiplyerCalculated;
	/**
	 * -1 means the precision is not yet set; calcSLTPInPips does nothing while it holds -1.
	 */
	private int decimalPrecision = -1;
	private double pips = 0;
	/**
	 * NaN until setLot is called, or until setQuantity runs for an account that resolves to a
	 * TradingAccount.
	 */
	private double lot = Double.NaN;
	private double quantity;
	/**
	 * Not serialized, and copyTransient does not carry it either, so it reads 0 after
	 * deserialization until setGrossProfit is called.
	 */
	private transient double grossProfit;
	public FCTrades.Info fcPos;
	public SATrades.Info saPos;
	public TTTrades.Info ttPos;
	public TITradesObj.Info tiPos;
	private Long account;
	private String clientAgent;
	private String positionId;
	private PositionState state;

	/**
	 * Not serialized; copyTransient copies it from another instance.
	 */
	private transient double margin = 0;

	/**
	 * The currency in which netProfit is calculated.
	 */
	private transient String baseCurrency;

	/**
	 * Position feed name. Also used to load pip sizes.
	 */
	private String feed;

	/**
	 * Position instrument code.
	 */
	private String code;

	/**
	 * Position display name. Falls back to the code when empty.
	 */
	private String displayName;

	/**
	 * Position side.
	 */
	private PositionSide side;
	private PositionType type;
	private double price = Double.NaN;
	private Map<String, String> nonTransactionalProperties;
	private PriceDirectionType priceDirection;
	private double currentPrice = Double.NaN;

	/**
	 * Stop loss price.
	 */
	private double stopLoss = Double.NaN;

	/**
	 * Take profit price.
	 */
	private double takeProfit = Double.NaN;
	private double slippage = Double.NaN;
	private double trailingStopOffset;

	private byte[] userState;
	//System field
	private long lastModified;
	private boolean offlineUpdate;
	private int version;

	private double slPips = 0;
	private double slPL = Double.NaN;
	private double tpPips = 0;
	private double tpPL = Double.NaN;
	private double pendingPips = 0;
	private transient double netProfit;
	private HistoryEntity history;
	private ExpirationTermsEntity expirationTerms;
	private ClosureTermsEntity closureTerms;

	private double upperBound = Double.NaN;
	private double lowerBound = Double.NaN;
	private double trailingAmount = Double.NaN;

	private long closedTradeId = 0;

	/**
	 * Divisor for every pip distance in calcSLTPInPips; 0 until setDecimalPrecision or
	 * calcSLTPInPips assigns it.
	 */
	private double pipSize = 0;

	/** fields for showing current open/close prices, bid/ask */
	private double openAskPrice = Double.NaN;
	private double openBidPrice = Double.NaN;

	private double closeAskPrice = Double.NaN;
	private double closeBidPrice = Double.NaN;

	private Set<String> additionalSubscriptionPairs = new HashSet<String>( 2);

	private int uiColor;

	/**
	 * Insertion-ordered; callers see it only through the read-only view from getAdditionalData and
	 * add to it with addAdditionalData.
	 */
	private Map<String, String> additionalData = new LinkedHashMap<String, String>();

	/**
	 * This aggregates keys for hashes
	 * 
	 * @param clientId
	 * @param positionId
	 * @return String
	 */
	public static String getAggregatedKey(String clientId, String positionId) {
		// Joins the two ids with an underscore, e.g. client "7" and position "42" give "7_42"; a
		// null argument appears as the text "null".
		return String.format("%s_%s", clientId, positionId);
	}

	/**
	 * New positions start in state NEW with type LIMIT; NaN marks price fields as unset, while pip
	 * counts start at 0.
	 */
	public PositionEntity() {
		this.pips = 0;
		this.lot = Double.NaN;
		this.state = PositionState.NEW;
		this.price = Double.NaN;
		this.currentPrice = Double.NaN;
		this.takeProfit = Double.NaN;
		this.stopLoss = Double.NaN;
		this.slippage = Double.NaN;
		this.type = PositionType.LIMIT;
		this.openAskPrice = Double.NaN;
		this.openBidPrice = Double.NaN;
		this.closeAskPrice = Double.NaN;
		this.closeBidPrice = Double.NaN;
		this.slPips = 0;
		this.slPL = Double.NaN;
		this.tpPips = 0;
		this.tpPL = Double.NaN;
		this.pendingPips = 0;
		this.upperBound = Double.NaN;
		this.lowerBound = Double.NaN;
		this.trailingAmount = Double.NaN;
		this.closedTradeId = 0;
		this.uiColor = 0;
		this.additionalData = new LinkedHashMap<String, String>();
		this.margin = 0;
		additionalSubscriptionPairs = new HashSet<String>(2);
	}

	@Override
	public PositionEntity clone() {
		try {
			// super.clone copies every field by reference, so the nested history and terms objects
			// are cloned next and the subscription set and non-transactional map are rebuilt;
			// additionalData, userState and the message info fields stay shared with the original.
			PositionEntity p = (PositionEntity) super.clone();

			p.history = clone(this.history);
			p.expirationTerms = clone(this.expirationTerms);
			p.closureTerms = clone(this.closureTerms);

			p.additionalSubscriptionPairs = new HashSet<String>(additionalSubscriptionPairs);
			if (nonTransactionalProperties != null)
				p.nonTransactionalProperties = new HashMap<String, String>(this.nonTransactionalProperties);
			return p;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	private static <T extends CloneX> T clone(T x) {
		// Returns null for null, otherwise the object's own clone cast back to T.
		return x == null ? null : (T) x.clone();
	}

	public void setHistory(HistoryEntity history) {
		this.history = history;
	}

	public HistoryEntity getHistory() {
		return history;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public int getDecimalPrecision() {
		return decimalPrecision;
	}

	public void setDecimalPrecision(int decimalPrecision) {
		this.decimalPrecision = decimalPrecision;
		// pipSize is ten to the power of minus (precision - 1), with precision 0 giving 1:
		// precision 5 gives 1/10^4 = 0.0001, and precision 3 gives 0.01.
		pipSize = 1 / Math.pow(10, (decimalPrecision != 0 ? (decimalPrecision - 1) : decimalPrecision));
	}

	public double getPips() {
		return pips;
	}

	public void setPips(double pips) {
		this.pips = pips;
	}

	public double getSlPips() {
		return slPips;
	}

	public void setSlPips(double slPips) {
		this.slPips = slPips;
	}

	public double getTpPips() {
		return tpPips;
	}

	public void setTpPips(double tpPips) {
		this.tpPips = tpPips;
	}

	public double getSlPL() {
		return slPL;
	}

	public void setSlPL(double slPL) {
		this.slPL = slPL;
	}

	public double getTpPL() {
		return tpPL;
	}

	public void setTpPL(double tpPL) {
		this.tpPL = tpPL;
	}

	public double getPendingPips() {
		return pendingPips;
	}

	public void setPendingPips(double pendingPips) {
		this.pendingPips = pendingPips;
	}

	public Long getAccount() {
		return account;
	}

	public void setAccount(Long accountLoginId) {
		this.account = accountLoginId;
	}

	public String getPositionId() {
		return positionId;
	}

	public PositionState getState() {
		return state;
	}

	public void setState(PositionState state) {
		this.state = state;
	}

	public String getFeed() {
		return feed;
	}

	public void setFeed(String feed) {
		this.feed = feed;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplayName() {
		// TextUtils.isEmpty treats both null and "" as empty, so either one falls back to code.
		return !TextUtils.isEmpty(displayName) ? displayName : code;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public double getQuantity() {
		return quantity;
	}

	public double getValue() {
		double q, p;
		// The price used depends on state: OPEN uses the live price, PENDING the order price, and
		// every other state the close price from history, which must then be non-null. E.g.
		// quantity 1000 at current price 1.25 gives 1250; an unset NaN price yields NaN.
		if (state == PositionState.OPEN) {
			q = quantity;
			p = currentPrice;
		} else if (state == PositionState.PENDING) {
			q = quantity;
			p = price;
		} else {
			q = quantity;
			p = getHistory().getClosePrice();
		}
		return q * p;
	}

	public double getPercentChange() {
		final HistoryEntity h = getHistory();
		final double ret = currentPrice, open = h.getOpenPrice();
		// Percent move from the history's open price, e.g. open 1.00 and current 1.10 give 10.0;
		// history must be set, and an open price of 0 divides by zero into an infinity or NaN.
		return (ret - open) / open * 100;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;

		// The lot is recomputed only when the account id resolves to a TradingAccount; otherwise
		// the old lot, possibly NaN, stays. Account and code should therefore be set before
		// quantity.
		final AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(getAccount());
		if (acc instanceof TradingAccount) {
			lot = PositionUtils.convertAmountToMT4Lot(quantity, (TradingAccount) acc, code);
		}
	}

	public double getLot() {
		return lot;
	}

	public void setLot(double lot) {
		this.lot = lot;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public PositionSide getSide() {
		return side;
	}

	public void setSide(PositionSide side) {
		this.side = side;
	}

	public PositionType getType() {
		return type;
	}

	public void setType(PositionType type) {
		this.type = type;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getOpenBidPrice() {
		return openBidPrice;
	}

	public void setOpenBidPrice(double openBidPrice) {
		this.openBidPrice = openBidPrice;
	}

	public double getOpenAskPrice() {
		return openAskPrice;
	}

	public void setOpenAskPrice(double openAskPrice) {
		this.openAskPrice = openAskPrice;
	}

	public double getCloseBidPrice() {
		return closeBidPrice;
	}

	public void setCloseBidPrice(double closeBidPrice) {
		this.closeBidPrice = closeBidPrice;
	}

	public double getCloseAskPrice() {
		return closeAskPrice;
	}

	public void setCloseAskPrice(double closeAskPrice) {
		this.closeAskPrice = closeAskPrice;
	}

	public double getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(double currentPrice) {
		this.currentPrice = currentPrice;
	}

	public PriceDirectionType getPriceDirection() {
		return priceDirection;
	}

	public void setPriceDirection(PriceDirectionType priceDirection) {
		this.priceDirection = priceDirection;
	}

	public double getTakeProfit() {
		return takeProfit;
	}

	public void setTakeProfit(double takeProfit) {
		this.takeProfit = takeProfit;
	}

	public double getStopLoss() {
		return stopLoss;
	}

	public void setStopLoss(double stopLoss) {
		this.stopLoss = stopLoss;
	}

	public double getSlippage() {
		return slippage;
	}

	public void setSlippage(double slippage) {
		this.slippage = slippage;
	}

	public double getTrailingStopOffset() {
		return trailingStopOffset;
	}

	public void setTrailingStopOffset(double trailingStopOffset) {
		this.trailingStopOffset = trailingStopOffset;
	}

	public byte[] getUserState() {
		return userState;
	}

	public void setUserState(byte[] userState) {
		this.userState = userState;
	}

	public String getClientAgent() {
		return clientAgent;
	}

	public void setClientAgent(String clientAgent) {
		this.clientAgent = clientAgent;
	}

	public ExpirationTerms getExpirationTerms() {
		return expirationTerms;
	}

	public String getId() {
		return getPositionId();
	}

	public void setExpirationTerms(ExpirationTerms expirationTerms) {
		// Only ExpirationTermsEntity instances or null are accepted; any other ExpirationTerms
		// implementation throws ClassCastException.
		this.expirationTerms = (ExpirationTermsEntity) expirationTerms;
	}

	public void setId(Object id) {
		// id must be a String or null, else ClassCastException.
		setPositionId((String) id);
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public double getNetProfit() {
		return netProfit;
	}

	public void setNetProfit(double netProfit) {
		this.netProfit = netProfit;
	}

	public double getGrossProfit() {
		return grossProfit;
	}

	public void setGrossProfit(double grossProfit) {
		this.grossProfit = grossProfit;
	}

	public String getBaseCurrency() {
		return baseCurrency;
	}

	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}

	public void copyTransient(PositionEntity p) {
		// Restores transient fields from another instance, such as an earlier copy of this
		// position; grossProfit is not among them. The non-transactional map is shared, not
		// copied, but setNonTransactionalProperty replaces the map instead of writing into it, so
		// later puts on either instance do not reach the other.
		this.netProfit = p.netProfit;
		this.baseCurrency = p.baseCurrency;
		this.margin = p.margin;

		this.nonTransactionalProperties = p.nonTransactionalProperties;
	}

	public Map<String, String> getNonTransactionalProperties() {
		return nonTransactionalProperties;
	}

	public void setNonTransactionalProperty(String key, String value) {
		// Copy-on-write: each put builds a fresh LinkedHashMap from the old contents and swaps it
		// in, so maps shared via copyTransient or already returned by
		// getNonTransactionalProperties do not change.
		Map<String, String> map;
		if (nonTransactionalProperties == null)
			map = new LinkedHashMap<String, String>(4);
		else
			map = new LinkedHashMap<String, String>(nonTransactionalProperties);
		map.put(key, value);

		nonTransactionalProperties = map;
	}

	public String getNonTransactionalProperty(String key) {
		// No property has been set yet, so every key is absent.
		if (nonTransactionalProperties == null)
			return null;
		return nonTransactionalProperties.get(key);
	}

	public void setMargin(double margin) {
		this.margin = margin;
	}

	public double getMargin() {
		return margin;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		// Equality and hashCode use only positionId, so the id must be set before the entity is
		// compared or put into hash collections; a null id throws NullPointerException.
		if (o instanceof PositionEntity)
			return ((PositionEntity) o).getPositionId().equals(getPositionId());
		else
			return false;
	}

	@Override
	public int hashCode() {
		return getPositionId().hashCode();
	}

	public boolean isBuy() {
		// side must be set; a null side throws NullPointerException.
		return side.isBuy();
	}

	public void calcSLTPInPips() {
		// Runs only once decimalPrecision is set and a non-zero, non-NaN current price exists, so
		// pipSize already holds a positive value from setDecimalPrecision when market data gives
		// none.
		if (decimalPrecision != -1 && (!Double.isNaN(currentPrice)) && currentPrice != 0) {
			final double p = PositionUtils.calcPipsSize((MarketItem) ApplicationHost.dataSubscriber.getMarketItem(feed, code));
			// A pip size from the market item overrides the precision-based one; NaN from
			// calcPipsSize keeps the old value.
			if (!Double.isNaN(p)) {
				pipSize = p;
				multiplyerCalculated = true;
			}

			if (!Double.isNaN(takeProfit) && takeProfit != 0) {
				// Distances are absolute, so side does not matter: current 1.1050, take profit
				// 1.1100 and pipSize 0.0001 give 50 pips. An unset (NaN or 0) level leaves the
				// previous pip count.
				tpPips = Math.abs(this.currentPrice - takeProfit) / pipSize;
			}

			if (!Double.isNaN(stopLoss) && stopLoss != 0) {
				slPips = Math.abs(this.currentPrice - stopLoss) / pipSize;
			}

			// Measured only for PENDING positions, as the distance between the order price and the
			// current price.
			if (state == PositionState.PENDING && !Double.isNaN(price) && price != 0) {
				pendingPips = Math.abs(price - this.currentPrice) / pipSize;
			}
		}
	}

	public ClosureTermsEntity getClosureTerms() {
		return closureTerms;
	}

	public void setClosureTerms(ClosureTermsEntity closureTerms) {
		this.closureTerms = closureTerms;
	}

	public boolean isOfflineUpdate() {
		return offlineUpdate;
	}

	public void setOfflineUpdate(boolean offlineUpdate) {
		this.offlineUpdate = offlineUpdate;
	}

	public double getUpperBound() {
		return upperBound;
	}

	public void setUpperBound(double upperBound) {
		this.upperBound = upperBound;
	}

	public double getLowerBound() {
		return lowerBound;
	}

	public void setLowerBound(double lowerBound) {
		this.lowerBound = lowerBound;
	}

	public double getTrailingAmount() {
		return trailingAmount;
	}

	public void setTrailingAmount(double trailingAmount) {
		this.trailingAmount = trailingAmount;
	}

	public long getClosedTradeId() {
		return closedTradeId;
	}

	public void setClosedTradeId(long closedTradeId) {
		this.closedTradeId = closedTradeId;
	}

	public boolean hasTrailingStop() {
		// The field starts at 0, so no trailing stop is reported until a non-zero, non-NaN offset
		// is set.
		return !Double.isNaN(trailingStopOffset) && trailingStopOffset != 0;
	}

	public void addAdditionalSubscriptionPair(String feedCode) {
		// Set semantics: adding a pair twice keeps one entry, and removing an absent pair does
		// nothing.
		this.additionalSubscriptionPairs.add(feedCode);
	}

	public void removeAdditionalSubscriptionPair(String feedCode) {
		this.additionalSubscriptionPairs.remove(feedCode);
	}

	public boolean containsAditionalSubscriptionPair(String feedCode) {
		return this.additionalSubscriptionPairs.contains(feedCode);
	}

	public int getUiColor() {
		return uiColor;
	}

	public void setUiColor(int uiColor) {
		this.uiColor = uiColor;
	}

	public void addAdditionalData(String dataName, String value) {
		additionalData.put(dataName, value);
	}

	public Map<String, String> getAdditionalData() {
		// Read-only view over the live map, so later addAdditionalData calls show through it;
		// writes via the view throw UnsupportedOperationException.
		return Collections.unmodifiableMap(additionalData);
	}
}

/*
 * Computes profit and loss for an equity-type account and keeps its position list in step with
 * trade reports from the server. setTrades turns each reported trade into a new PositionEntity
 * with its history. It matches the entity to an existing one by id or by the stored
 * "$tiPositionId" property, subscribes new open or pending positions to real-time quotes and hands
 * the batch to the trading plugin. It then runs updatePosition on each entity, which fills profits
 * through calcProfit, and update, which sums them into account totals. Margin, margin level and
 * pip cost are reported as NaN for this account type.
 */
package com.pridevia.server.trading;

import android.util.SparseArray;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.HistoryEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.TradingAccountObj;
import com.pridevia.server.trading.msg.TradingProviderObj;
import com.pridevia.server.trading.msg.sa.SATrades;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.ApplicationHost;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Account totals rest on the inherited netProfit field, which update sets, removeTrades resets to
 * zero and setTrades reduces when a trade closes.
 */
public class SAAccount extends com.pridevia.server.trading.AccountImpl implements TradingAccount {
	public SAAccount(TradingAccountObj tradingAccountObj, TradingProviderObj tradingProviderObj) {
		super(tradingAccountObj, tradingProviderObj);
	}
	
	@Override
	protected void assign(TradingAccountObj tradingAccountObj) {
		super.assign(tradingAccountObj);
	}

	@Override
	public TradingAccountType getTradingAccountType() {
		return TradingAccountType.EQ;
	}

	@Override
	public double getNetAssetValue() {
		// Net asset value is the netProfit field plus the balance; e.g. balance 1000 and net
		// profit -25 give 975.
		return netProfit + getBalance();
	}

	@Override
	public double getCommittedFunds() {
		return getTradingAccountObj().getCommittedFunds();
	}
	
	@Override
	public double getMargin() {
		// This account type tracks no margin, so NaN is returned and callers must test with
		// Double.isNaN.
		return Double.NaN;
	}	

	@Override
	public double getACBalance() {
		// Sums the value of open positions, the cash balance and unsettled funds; e.g. 500 + 1000
		// + 20 give 1520.
		return getPositionsTotal() + getBalance() + getUnsettledFunds();
	}

	@Override
	public double getMarginLevel() {
		return Double.NaN;
	}

	@Override
	public void resetTradingInstrumentsFormatters() {		
	}	
	
	@Override
	public void updatePosition(Position position) {
		try {
			PositionEntity pos = (PositionEntity)position; 
			if (pos.getState() == PositionState.OPEN) {
				pos.setNetProfit(calcProfit(pos, true));
				pos.setGrossProfit(calcProfit(pos, false));					
			}			
		} catch (Exception e) {
			Logger.write(e);
		}
	}

	@Override
	public void update() {
		// NaN profits are skipped so that one position without a quote doesn't turn the whole
		// total into NaN.
		double accNetProfit = 0, accGrossProfit = 0, accPositionsTotal = 0;		
		for (PositionEntity pos: getActivePositions()) {
			double profit = pos.getNetProfit();
			if (!Double.isNaN(profit))
				accNetProfit += profit;
			profit = pos.getGrossProfit();
			if (!Double.isNaN(profit))
				accGrossProfit += profit;
			
			// Only OPEN positions add their value to the positions total, so pending orders can
			// add to profit but not to holdings.
			if (pos.getState() == PositionState.OPEN) {
				double total = pos.getValue();					
				accPositionsTotal += total;
			}
		}
		// The totals replace the previous ones rather than adding to them, so update can run any
		// number of times.
		setNetProfit(accNetProfit);
		setGrossProfit(accGrossProfit);
		setPositionsTotal(accPositionsTotal);		
	}

	@Override
	public double getPipCost(MarketItem instrument, double totalPl) {
		return Double.NaN;
	}

	@Override
	protected double calcProfit(PositionEntity p, boolean acNetProfitEnabled) {
		// When calcOpenOnly is set, inactive positions report zero profit whatever their history
		// holds.
		if (calcOpenOnly && !p.getState().isActive()) {
			return 0;
		}
		double priceStart = p.getHistory().getOpenPrice();
		double priceNow = Double.NaN;
		double result = 0;
		// A missing or zero open price yields 0, not NaN, so pending orders, whose open price
		// setTrades never sets, add nothing to the totals.
		if (Double.isNaN(priceStart) || priceStart == 0) {
			return 0;
		}
		// The close price comes first, so closed positions are valued at their final price and
		// open ones fall back to the live current price; with neither known the result is NaN,
		// which update skips.
		if (p.getHistory() != null) {
			priceNow = p.getHistory().getClosePrice();
		}
		if (Double.isNaN(priceNow) || priceNow == 0) {
			priceNow = p.getCurrentPrice();
		}
		if (Double.isNaN(priceNow) || priceNow == 0) {
			return Double.NaN;
		}		
		// Pips are not computed for this account and are stored as zero.
		double pips = 0.0;
		p.setPips(pips);
		String posCurr = p.getBaseCurrency();
		String accCurr = getBaseCurrencyCode();
		if (posCurr == null || accCurr == null) {
			return  Double.NaN;
		}
		
		boolean currenciesEqual = posCurr.equals(accCurr);
		// Example: BUY 10 units opened at 50, now at 52, with matching currencies, commission -1
		// and swap 0, gives 10 * 2 * 1 - 1 = 19.
		result = precalcPL(priceStart, priceNow, posCurr, accCurr, p, acNetProfitEnabled);
		if (currenciesEqual) {
			return result;
		}
		result = convertToBase(result, posCurr, accCurr, p, priceNow, acNetProfitEnabled);			
		return result;
	}	

	@Override
	public double calcPotentialPL(PositionEntity position, double newQuantity) {
		// Works on a clone, so the real position keeps its quantity and profits; doubling quantity
		// from 10 to 20 doubles the price part of the result while commission and swap stay as
		// recorded.
		PositionEntity newPosition = position.clone();
		newPosition.setQuantity(newQuantity);
		newPosition.setNetProfit(calcProfit(newPosition, true));
		newPosition.setGrossProfit(calcProfit(newPosition, false));		
		return newPosition.getNetProfit();
	}

	@Override
	public double calcPotentialPL(double priceStart, double priceNow, double units, String posCurr, String currCode, PositionSide side, MarketItem instrument) {
		// This formula has no commission or swap term; e.g. SELL 5 units from 100 to 98 gives 5 *
		// (-2) * (-1) = 10.
		double result = precalcPL(priceStart, priceNow, units, posCurr, currCode, side, instrument);
		if (posCurr.equals(currCode)) {
			return result;
		}
		result = convertToBase(result, posCurr, currCode, priceNow, instrument.getFeedID(), instrument.getName(), side == PositionSide.BUY);
		return result;
	}

	public double calcPLAtPrice(PositionEntity position, double priceNow) {
		// Only the clone's current price changes. calcProfit reads the history close price first,
		// so for a closed position the result does not depend on priceNow.
		PositionEntity newPosition = position.clone();
		newPosition.setCurrentPrice(priceNow);
		double result = calcProfit(newPosition, true);
		return result;
	}

	/**
	 * Stores the profit the position would show at its stop-loss and take-profit prices. Both are
	 * set to NaN when the position is inactive, has no start price, has no quote yet or lacks a
	 * currency code.
	 */
	protected void calcPotentialPLForSLAndTP(PositionEntity position) {		
		if (!position.getState().isActive()) {
			position.setSlPL(Double.NaN);
			position.setTpPL(Double.NaN);
			return;
		}
		// Pending orders measure from their order price because they have no open price yet; other
		// active positions use the history open price.
		double priceStart = position.getState() == PositionState.PENDING ? position.getPrice() : position.getHistory().getOpenPrice();
		if (Double.isNaN(priceStart) || priceStart == 0) {
			position.setSlPL(Double.NaN);
			position.setTpPL(Double.NaN);
			return;
		}
		// The quote is not used in the calculation; it only holds the result back until the
		// instrument's feed has delivered a price.
		PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(position.getCode(), position.getFeed());
		if (priceQuote == null) { //priceQuote is not ready yet
			position.setSlPL(Double.NaN);
			position.setTpPL(Double.NaN);
			return;
		}
		String posCurr = position.getBaseCurrency();
		String accCurr = getBaseCurrencyCode();
		if (posCurr == null || accCurr == null) {
			position.setSlPL(Double.NaN);
			position.setTpPL(Double.NaN);
			return;
		}
		boolean currenciesEqual = posCurr.equals(accCurr);
		// A NaN stop-loss leaves the earlier slPL in place instead of clearing it; the same holds
		// for the take-profit below.
		double priceNow = position.getStopLoss();		
		if (!Double.isNaN(priceNow)) {
			double result = precalcPL(priceStart, priceNow, posCurr, accCurr, position, false);
			if (!currenciesEqual) {
				result = convertToBase(result, posCurr, accCurr, position, priceNow, false);
			}
			position.setSlPL(result);		
		}
		priceNow = position.getTakeProfit();
		if (!Double.isNaN(priceNow)) {
			double result = precalcPL(priceStart, priceNow, posCurr, accCurr, position, false);
			if (!currenciesEqual) {
				result = convertToBase(result, posCurr, accCurr, position, priceNow, false);
			}
			position.setTpPL(result);			
		}
	}

	@Override
	public List<MarketItem> getPipCostSubscribers() {
		// Pip cost is NaN for this account, so no instruments need pip-cost subscriptions.
		return Collections.emptyList();
	}

	@Override
	public boolean hasInstrumentInfo() {
		return true;
	}
	
	private double convertToBase(double result, String itemCurrency, String feedOrAcctCurrency, double price, String feedID, String itemCode, boolean ask) {
		return result;		
	}
	
	private double convertToBase(double result, String itemCurrency, String feedOrAcctCurrency, PositionEntity position, double price, boolean calcNetProfitEnabled) {
		return result;
	}

	/**
	 * Nothing in this class changes this value; getPriceAligner always reports 100.
	 */
	private double priceAligner = 100.0;

	@Override
	public double getPriceAligner() {
		return priceAligner;
	}	
	
	private double precalcPL(double openPrice, double curPrice, String posCurr, String accCurr, PositionEntity position, boolean acNetProfitEnabled) {
		// The direction factor is +1 for BUY and -1 for any other side, so a falling price is a
		// gain on a short.
		double answer = PositionSide.BUY == position.getSide() ? 1 : -1;
		double result = position.getQuantity() * (curPrice - openPrice) * answer;
		// Commission and swap from the history are added only when position and account currencies
		// match; e.g. SELL quantity 4 from 10 to 12 gives 4 * 2 * -1 = -8, and with commission
		// -0.5 that becomes -8.5.
		if (posCurr.equals(accCurr)) {
			double summaryCommissionAndSwap = position.getHistory().getCommission() + position.getHistory().getSwap();
			result += summaryCommissionAndSwap;				
		}
		return result;
	}

	private double precalcPL(double openPrice, double curPrice, double units, String posCurr, String accCurr, PositionSide side, MarketItem instrument) {
		double result = units * (curPrice - openPrice) * (side == PositionSide.BUY ? 1 : -1);
		return result;
	}	
	
	private void updateBaseRealtimeState(List<PositionEntity> p$, boolean subscribe) {
	}
	

	@Override
	public void removeTrades(Set<Object> trades) {
		// The whole removal runs as a task handed to the host's UI-thread runner.
		ApplicationHost.currentHost.runOnUiThread(() -> {
			// Account net profit is reset to zero before positions are removed and is not
			// recomputed in this task.
			netProfit = 0;
			List<PositionEntity> positionsSnapshot = getActivePositions();
			List<PositionEntity> tmpPositions = new ArrayList<>();
			for (PositionEntity p: positionsSnapshot) {
				for (Object o: trades) {
					// Trade ids arrive as plain objects and are matched to position ids by their
					// string form.
					String code = String.valueOf(o);
					if (p.getPositionId().equals(code)) {
						tmpPositions.add(p);
					}
				}
			}
			if (tmpPositions.size() != 0) {
				positionsSnapshot.removeAll(tmpPositions);
			}
			// Once no active positions remain, the account figures are normalized.
			if (positionsSnapshot.size() == 0) {
				normalizeAccountData();
			}
			// Listeners are notified before the removed instruments are unsubscribed from
			// real-time quotes.
			ServerTradingPlugin.Instance.firePositionsEvent();
			for (PositionEntity p: tmpPositions) {
				SubscriptionManager.Instance.unsubscribeRealTime(p.getCode(), p.getFeed());
			}
			updateBaseRealtimeState(tmpPositions, false);
		});
	}

	@Override
	public InstrumentInfo getInstrumentInfo(String code) {
		return null;
	}	
	
	
	/**
	 * Formatters are cached per decimal precision in priceFormatters, with the two-digit formatter
	 * as the fallback.
	 */
	private DecimalFormat defaultPriceFormatter = initDecimalFormatter(2);
	private SparseArray<DecimalFormat> priceFormatters = new SparseArray<DecimalFormat>();
		
	/**
	 * Builds a pattern such as "##0.00" for 2 digits or "##0" for 0, and uses US symbols with a
	 * point separator so the output does not depend on the device locale.
	 */
	private DecimalFormat initDecimalFormatter(int digits) {
		StringBuilder sb = new StringBuilder();
		sb.append("##0");
		if (digits > 0) sb.append('.');
		while (digits > 0) {
			sb.append('0');
			digits--;
		}
		DecimalFormatSymbols localeSymbols = new DecimalFormatSymbols(Locale.US);
		localeSymbols.setDecimalSeparator('.');
		localeSymbols.setGroupingSeparator(' ');
		return new DecimalFormat(sb.toString(), localeSymbols);
	}
	
	public String format(double value) {
		// Precision is chosen from the value itself; e.g. if Localizer returns 4, "##0.0000" is
		// built once and reused for later values of that precision.
		int precision = Localizer.getDecimalPrecisionByPrice(value);
		DecimalFormat formatter = priceFormatters.get(precision);
		if (formatter == null) {
			formatter = initDecimalFormatter(precision);
			priceFormatters.put(precision, formatter);
		}		
		if (formatter != null) {
			return formatter.format(value);	
		} else {
			return defaultPriceFormatter.format(value);
		}		
	}

	/**
	 * Linear search by position id; returns null when no active position matches.
	 */
	public PositionEntity findPositionById(String positionId) {
		for (PositionEntity position: getActivePositions()) {
			if (position.getPositionId().equals(positionId)) {
				return position;
			}
		}
		return null;
	}

	/**
	 * Collects into subscriptionSet the OPEN or PENDING positions from positionsToUpdate that are
	 * not already active. It subscribes each one to real-time quotes and applies any quote already
	 * available.
	 */
	private void updateSubscriptionStateForPositions(List<PositionEntity> positionsToUpdate, List<PositionEntity> activePositions, List<PositionEntity> subscriptionSet) {
		// With no active positions, every open or pending entry counts as new.
		if (activePositions == null || activePositions.size() <= 0) {
			for (PositionEntity p : positionsToUpdate) {
				if ((p.getState() == PositionState.OPEN || p.getState() == PositionState.PENDING)) {
					subscriptionSet.add(p);
				}
			}
		} else {
			// The labeled continue drops a position as soon as an active one with the same id is
			// found, so positions already active are not subscribed again.
			fillsub:
				for (PositionEntity p : positionsToUpdate) {					
					if (p.getState() != PositionState.OPEN && p.getState() != PositionState.PENDING)
						continue;
						
					for (PositionEntity ap : activePositions) {
						if (ap.getPositionId().equals(p.getPositionId()))					
							continue fillsub;
					}
					//not contains
					subscriptionSet.add(p);
				}
		}
				
		if (subscriptionSet.size() != 0) {
			for (PositionEntity p: subscriptionSet) {
				String code = p.getCode();
				SubscriptionManager.Instance.subscribeRealTime(code, p.getFeed());
				// A cached quote is applied at once, so the position shows a price before the next
				// quote update arrives.
				PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(code, p.getFeed());
				if (priceQuote != null) {
					setPositionPrice(priceQuote, p);
				}
			}

			updateBaseRealtimeState(subscriptionSet, true);			
		}
	}	
	
	/**
	 * Entries from a request whose id starts with "_cpr" go into a separate transactions list
	 * instead of positionsToUpdate, so they skip subscription, processPositions and profit
	 * updates.
	 */
	public void setTrades(SATrades trades) {
		List<PositionEntity> positionsToUpdate = new ArrayList<PositionEntity>();
		List<PositionEntity> transactions = null;
		for (Iterator iterator = trades.iterator(); iterator.hasNext();) {
			SATrades.Info info = (SATrades.Info) iterator.next();
			PositionEntity positionEntity = new PositionEntity();
			positionEntity.saPos = info;
			String tiPositionId = info.getOrderId();
			positionEntity.setId(tiPositionId);
			positionEntity.setAccount(getId());
			positionEntity.setState(info.getPositionState());
			positionEntity.setSide(info.getPositionSide());
			positionEntity.setType(info.getPositionType());
			// Pending and canceled orders keep the order id under "$tiPositionId" and get
			// expiration terms; an expiration of zero or less becomes Date(0).
			if (PositionState.PENDING == info.getPositionState() || PositionState.CANCELED == info.getPositionState()) {
				positionEntity.setId(info.getOrderId());
				positionEntity.setNonTransactionalProperty("$tiPositionId", tiPositionId);
				
				long expireStatus = (info.getExpiration()>0)? info.getExpirationTime(): 0;
				ExpirationTermsEntity expirationTerms = new ExpirationTermsEntity();
				expirationTerms.setExpiration(new Date(expireStatus));
				expirationTerms.setFillOrKill(false);
				
				positionEntity.setExpirationTerms(expirationTerms);
			}
			positionEntity.setFeed(getPreferredFeed());
			positionEntity.setCode(info.getCode());
			positionEntity.setQuantity(info.getUnits());
			// A pending order's NaN price is stored as 0.0.
			if (PositionState.PENDING == info.getPositionState()) {
				positionEntity.setPrice(Double.isNaN(info.getPrice())?0.0: info.getPrice());
			}
			positionEntity.setStopLoss(info.getStopLoss());
			positionEntity.setTakeProfit(info.getTakeProfit());
			// The position currency is set to the account currency, so for these positions
			// precalcPL takes the same-currency path and includes commission and swap.
			positionEntity.setBaseCurrency(getBaseCurrencyCode());
			Date openDate = new Date(info.getTime());
			
			HistoryEntity historyEntity = new HistoryEntity();
			historyEntity.setOpenDate(openDate);
			historyEntity.setLastChange(new Date());
			// Pending orders get no open price, which makes calcProfit return 0 for them.
			if (PositionState.PENDING != info.getPositionState()) {
				historyEntity.setOpenPrice(info.getPrice());
			}
			historyEntity.setCommission(info.getCommission());
			historyEntity.setSwap(info.getInterest());
			historyEntity.setDividend(info.getDividend());
			
			positionEntity.setHistory(historyEntity);
			
			boolean flag = false;
			// Closed and canceled trades get a close date and close price; only closed ones record
			// realized profit and set flag.
			if (PositionState.CLOSED == info.getPositionState() || PositionState.CANCELED == info.getPositionState()) {
				if (PositionState.CLOSED == info.getPositionState()) {
					historyEntity.setProfit(info.getPl());
					flag = true;
				}
				historyEntity.setCloseDate(new Date(info.getCloseTime()));
				historyEntity.setClosePrice(info.getClosePrice());
			}					
			
			// Matches first by id, then by the "$tiPositionId" property of active positions; a
			// position found the second way is marked EVICTED and removed from the active list.
			PositionEntity existing = findPositionById(positionEntity.getId());
			
			if (existing == null) {
				List<PositionEntity> positions = getActivePositions();
				// try find by TI position id
				for (PositionEntity position: positions) {
					if (tiPositionId.equals(position.getNonTransactionalProperty("$tiPositionId"))) {
						position.setState(PositionState.EVICTED);
						// The break right after remove keeps the for-each loop from advancing past
						// the removal.
						positions.remove(position);
						existing = position;
						break;
					}
				}
			}
			
			if (existing != null) { 
				// For a position that is still open, stop-loss and take-profit are updated on the
				// existing entity.
				if (PositionState.OPEN == info.getPositionState() && existing.getState() == PositionState.OPEN) {
					existing.setStopLoss(info.getStopLoss());
					existing.setTakeProfit(info.getTakeProfit());
				}
				
				// The new entity's version is one above the existing one's, e.g. 3 becomes 4;
				// unmatched trades keep the default version.
				positionEntity.setVersion(existing.getVersion() + 1);
				// When a trade closes outside a "_cpr" request, its last known net profit is taken
				// out of the account's running netProfit.
				if (flag && !trades.getRequestId().startsWith("_cpr")) {
					//closed
					netProfit -= existing.getNetProfit();
				}
			}
			
			// The display name falls back to the instrument code when the host has no market item
			// for it.
			MarketItem instrument = ((MarketItem)ServerTradingPlugin.Instance.getHost().getMarketItem(info.getFeed(), info.getCode()));
			if (instrument != null) {
				positionEntity.setDisplayName(instrument.getDisplayName());
			} else {
				positionEntity.setDisplayName(info.getCode());
			}

			if (trades.getRequestId().startsWith("_cpr")) {
				if (transactions == null) {
					transactions = new ArrayList<PositionEntity>();					
				}
				transactions.add(positionEntity);
			} else {
				positionsToUpdate.add(positionEntity);
			}
			
			// Missing sector data for an instrument triggers a request for its attributes.
			if (!ServerTradingPlugin.Instance.isSectorAvailable(info.getCode())) {
				ServerTradingPlugin.Instance.requestInstrumentAttributes(info.getCode(), getProviderAccountId());
			}								
		}
		// The active list is read before processPositions, so the subscription check compares
		// against positions as they were before this batch.
		List<PositionEntity> activePositions = getActivePositions();
		updateSubscriptionStateForPositions(positionsToUpdate, activePositions, new ArrayList<PositionEntity>());
		for (PositionEntity p: positionsToUpdate) {
			if (p.getState() == PositionState.CLOSED || p.getState() == PositionState.CANCELED) {
				// Closed or canceled positions are unsubscribed only when they are found in the
				// active list.
				if (activePositions.indexOf(p) != -1) {
					SubscriptionManager.Instance.unsubscribeRealTime(p.getCode(), p.getFeed());
				}
			}
		}
		ServerTradingPlugin.Instance.processPositions(positionsToUpdate);
		
		// Profits are computed only after processPositions; the totals are then updated and
		// listeners notified once for the whole batch.
		for (PositionEntity p: positionsToUpdate) {
			updatePosition(p);
		}
		update();
		ServerTradingPlugin.Instance.firePositionsEvent();
	}
	
}

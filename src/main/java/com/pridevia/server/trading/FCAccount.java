/*
 * Tracks an equity-type account's positions, turning each batch of FCTrades records into
 * PositionEntity objects and keeping profit and fund totals current. setTrades builds the entities
 * and links them to known ones by id. It subscribes to real-time prices for newly seen open or
 * pending ones and hands the batch to ServerTradingPlugin. It then recalculates each position with
 * updatePosition and the account totals with update, and finally fires a positions event. Profit
 * is the price difference times quantity, signed by side. removeTrades drops positions and
 * releases their price subscriptions. Margin, pip cost and instrument info give NaN, null or an
 * empty list.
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
import com.pridevia.server.trading.msg.fc.FCTrades;
import com.pridevia.server.trading.msg.fc.OrderStatus;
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

public class FCAccount extends AccountImpl implements TradingAccount {

	/**
	 * Two-decimal formatter that format falls back on.
	 */
	private DecimalFormat		defaultPriceFormatter	= initDecimalFormatter(2);

	/**
	 * Cache of formatters keyed by decimal count, filled on first use by format.
	 */
	private SparseArray<DecimalFormat>	priceFormatters			= new SparseArray<DecimalFormat>();

    public FCAccount(TradingAccountObj info, TradingProviderObj provider) {
    	super(info, provider);
	}

    @Override
	public void updatePosition(Position pos) {
    	try {
	    	final PositionEntity p = (PositionEntity) pos;
	    	if (p.getState() == PositionState.OPEN) {
	    		p.setNetProfit(calcProfit(p, true));
	    		p.setGrossProfit(calcProfit(p, false));
	    	}
    	} catch (final Exception e) {
    		Logger.write(e);
    	}
	}

    @Override
    public void update() {
        double legNetProfit = 0;
        double legGrossProfit = 0;
        double legPDV = 0;
        double sumCommitedFunds = 0;
        for (final PositionEntity pos : getActivePositions()) {
        	final double np = pos.getNetProfit();
        	final double gp = pos.getGrossProfit();
        	if (!Double.isNaN(np))
                legNetProfit += np;
        	if (!Double.isNaN(gp))
        		legGrossProfit += gp;
    		if (pos.getState() == PositionState.OPEN) {
                legPDV += pos.getValue();
    		} else if (pos.getState() == PositionState.PENDING) {
    			if (pos.getSide().isBuy()) {
                    if(pos.fcPos.getOrderStatus() == OrderStatus.OPEN || pos.fcPos.getOrderStatus() == OrderStatus.PENDING){
                    	sumCommitedFunds += pos.getValue();
                    }
    			}
    		}
        }

        setNetProfit(legNetProfit);
        setGrossProfit(legGrossProfit);
        setPositionsTotal(legPDV);
        setCommittedFunds(sumCommitedFunds);
    }


	@Override
	protected double calcProfit(final PositionEntity p, final boolean net) {
		// Returns 0 when only open positions are counted and this one is inactive, or when the
		// open price is NaN or 0. Returns NaN when neither a close price nor a current price
		// exists, or when either currency code is null.
		if (calcOpenOnly && !p.getState().isActive())
			return 0;
		final HistoryEntity h0 = p.getHistory();
		final double op = h0.getOpenPrice();
		if (Double.isNaN(op) || op == 0)
			return 0;
		final HistoryEntity h = p.getHistory();
		// A recorded close price is used first; without one, e.g. for an open position, the
		// current price is used.
		double cp = h != null ? h.getClosePrice() : Double.NaN;
		if (Double.isNaN(cp) || cp == 0) {
			cp = p.getCurrentPrice();
		}
		if (Double.isNaN(cp) || cp == 0) {
			return Double.NaN; // no price to compare against
		}
		p.setPips(0);
		final String ccy0 = p.getBaseCurrency();
		final String ccy1 = getBaseCurrencyCode();
		if (ccy0 == null || ccy1 == null) {
			return Double.NaN;
		}
		final boolean sameCCY = ccy0.equals(ccy1);
		// Example: BUY 10 opened at 100 with price 105 gives 50; the same SELL gives -50.
		final double pl = precalcPL(op, cp, ccy0, ccy1, p, net);
		return sameCCY ? pl : convertToBase(pl, ccy0, ccy1, p, cp, net);
	}

	@Override
	public double calcPotentialPL(final PositionEntity pos, final double quantity) {
		// Evaluates a clone of pos with the given quantity and returns its net profit; doubling
		// the quantity doubles the price part of the result.
		final PositionEntity copy = pos.clone(); 
		copy.setQuantity(quantity);
		copy.setNetProfit(calcProfit(copy, true));
		copy.setGrossProfit(calcProfit(copy, false));
		return copy.getNetProfit();
	}

	@Override
	public double calcPotentialPL(final double p0, final double p1, final double qty, final String ccyFrom, final String baseCode, final PositionSide side, final MarketItem ins) {
		// Price-difference P/L for a hypothetical trade; no commission or swap enters this
		// variant.
		final double pl = precalcPL(p0, p1, qty, ccyFrom, baseCode, side, ins);
		final boolean sameCCY = ccyFrom.equals(baseCode);
		return sameCCY ? pl : convertToBase(pl, ccyFrom, baseCode, p1, ins.getFeedID(), ins.getName(), side == PositionSide.BUY);
	}

	public double calcPLAtPrice(final PositionEntity pos, final double priceAt) {
		// Net profit with the clone's current price set to priceAt; a recorded close price still
		// wins over priceAt inside calcProfit.
		final PositionEntity copy = pos.clone(); 
		copy.setCurrentPrice(priceAt);
		return calcProfit(copy, true);
	}

	protected void calcPotentialPLForSLAndTP(final PositionEntity pos) {
		// Both slPL and tpPL become NaN, and the method stops, when the position is inactive, has
		// no usable entry price, has no cached quote or lacks a currency.
		if (!pos.getState().isActive()) {
			pos.setSlPL(Double.NaN);
			pos.setTpPL(Double.NaN);
			return;
		}
		double op;
		// A pending order has no fill yet, so its order price serves as the entry.
		if (pos.getState() == PositionState.PENDING) {
			op = pos.getPrice();
		} else {
			final HistoryEntity h0 = pos.getHistory();
			op = h0.getOpenPrice();
		}
		if (Double.isNaN(op) || op == 0) {
			pos.setSlPL(Double.NaN);
			pos.setTpPL(Double.NaN);
			return;
		}
		// The quote is only checked for presence; its values are not used here.
		final PriceQuote currentPrice = SubscriptionManager.Instance.getPriceQuote(pos.getCode(), pos.getFeed());
		if (currentPrice == null) {
			pos.setSlPL(Double.NaN);
			pos.setTpPL(Double.NaN);
			return;
		}
		final String ccy0 = pos.getBaseCurrency();
		final String ccy1 = getBaseCurrencyCode();
		if (ccy0 == null || ccy1 == null) {
			pos.setSlPL(Double.NaN);
			pos.setTpPL(Double.NaN);
			return;
		}

		final boolean sameCCY = ccy0.equals(ccy1);
		final double sl = pos.getStopLoss();
		// Gross P/L at each level; a NaN stop or target leaves the earlier slPL or tpPL as it was.
		if (!Double.isNaN(sl)) {
			final double pl = precalcPL(op, sl, ccy0, ccy1, pos, false);
			final double res = sameCCY ? pl : convertToBase(pl, ccy0, ccy1, pos, sl, false);
			pos.setSlPL(res);
		}

		final double tp = pos.getTakeProfit();
		if (!Double.isNaN(tp)) {
			final double pl = precalcPL(op, tp, ccy0, ccy1, pos, false);
			final double res = sameCCY ? pl : convertToBase(pl, ccy0, ccy1, pos, tp, false);
			pos.setTpPL(res);
		}
	}

	private double precalcPL(final double op, final double cp, final String ccy0, final String ccy1, final PositionEntity p, final boolean net) {
		// Example: SELL 10 opened at 100 with price 98 gives -1*(98-100)*10 = 20.
		final int sign = p.getSide() == PositionSide.BUY ? 1 : -1;
		final double qty = p.getQuantity();
		double pl = sign * (cp - op) * qty;

		// Commission and swap from history are added only for net results in the account currency,
		// e.g. 20 with commission -2 and swap -1 gives 17.
		if (ccy0.equals(ccy1) && net) {
			final HistoryEntity h = p.getHistory();
			final double comm = h.getCommission();
			final double swap = h.getSwap();
			pl += (comm + swap);
		}
		return pl;
	}

	private double precalcPL(final double op, final double cp, final double qty, final String ccy0, final String ccy1, final PositionSide side, final MarketItem ins) {
		final int sign = side == PositionSide.BUY ? 1 : -1;
		double pl = sign * (cp - op) * qty;
		return pl;
	}

	private double convertToBase(final double pl, final String ccyFrom, final String ccyTo, final PositionEntity p, final double cp, final boolean net) {
		return pl;
	}

	private double convertToBase(final double pl, final String ccy0, final String ccy1, double cp, String feed, String code, boolean buy) {
		return pl;
	}

	/**
	 * Builds a number format with the given count of decimals, e.g. 2 gives '##0.00'.
	 * @param decimalPrecision number of digits after the decimal separator
	 * @return the format, using '.' as decimal separator
	 */
	private DecimalFormat initDecimalFormatter(int decimalPrecision) {
		// 0 decimals yields '##0' with no separator; 3 yields '##0.000'.
		StringBuilder patternBuffer = new StringBuilder("##0");
		if (decimalPrecision > 0) {
			patternBuffer.append('.');
			while (decimalPrecision-- > 0)
				patternBuffer.append('0');
		}
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(' ');
		return new DecimalFormat(patternBuffer.toString(), symbols);
	}

    @Override
    public void removeTrades(final Set<Object> posIds) {
		// All list changes and events happen inside the runnable passed to ApplicationHost's
		// runOnUiThread.
		ApplicationHost.currentHost.runOnUiThread(new Runnable(){
			@Override
			public void run() {	
				netProfit = 0;
				final List<PositionEntity> positions = getActivePositions();
				final List<PositionEntity> removed = new ArrayList<PositionEntity>();
				for (final PositionEntity p : positions) {
					for (final Object object : posIds) {
						// Ids are compared as strings, so an Integer 5 and the String "5" select
						// the same position.
						final String posId = String.valueOf(object);
						if (p.getPositionId().equals(posId)) {
							removed.add(p);
						}
					}
				}
				if (removed.size() != 0) {
					positions.removeAll(removed);
				}
				// When no active position is left, normalizeAccountData is called.
				if (positions.size() == 0) {
					normalizeAccountData();
				}
				final ServerTradingPlugin instance = ServerTradingPlugin.Instance;
				instance.firePositionsEvent();
				// Real-time quotes are released for each removed position after listeners have
				// been notified.
				for (final PositionEntity p : removed) {
					final SubscriptionManager priceUpdateListener = SubscriptionManager.Instance;
					priceUpdateListener.unsubscribeRealTime(p.getCode(), p.getFeed());
				}
				updateBaseRealtimeState(removed, false);
			}
		});
	}

	public String format(final double d) {
		// The decimal count comes from Localizer for this price; one formatter per count is built
		// on first use and cached.
		final int dp = Localizer.getDecimalPrecisionByPrice(d);
		
		DecimalFormat df = priceFormatters.get(dp);
		if (df == null) {
			df = initDecimalFormatter(dp);
			priceFormatters.put(dp, df);
		}
		if (df != null)
			return df.format(d);
		else
			return defaultPriceFormatter.format(d);
	}
	
	/**
	 * Linear scan of the active positions by positionId; returns null when none matches.
	 */
	public PositionEntity findPositionById(String posId) {
		List<PositionEntity> positions = getActivePositions();
		for (PositionEntity p : positions) {
			if (p.getPositionId().equals(posId))
				return p;
		}
		return null;
	}

	private void updateSubscriptionStateForPositions(List<PositionEntity> newPositions, List<PositionEntity> existingPositions, List<PositionEntity> positionsToSubscribeFor) {
		
		// With known positions, only open or pending ones whose id is not yet among them are
		// collected; with none known, every open or pending one is collected.
		if (existingPositions != null && existingPositions.size() > 0) {
			for (final PositionEntity p : newPositions) { // skip positions that are already known
				if (p.getState() == PositionState.OPEN || p.getState() == PositionState.PENDING) {
					boolean posFound = false;
					for (final PositionEntity ex : existingPositions) {
						if (ex.getPositionId().equals(p.getPositionId())) {
							posFound = true;
							break;
						}
					}
					if (!posFound) {
						positionsToSubscribeFor.add(p);
					}
				}
			}

		} else {
			for (final PositionEntity p : newPositions) {
				if (p.getState() == PositionState.OPEN || p.getState() == PositionState.PENDING) {
					positionsToSubscribeFor.add(p);
				}
			}
		}

		// Each collected position is subscribed and given the cached quote if one exists, then the
		// whole list goes to updateBaseRealtimeState.
		if (positionsToSubscribeFor.size() != 0) {
			for (final PositionEntity p : positionsToSubscribeFor) {
				final String symbol = p.getCode();
				SubscriptionManager.Instance.subscribeRealTime(symbol, p.getFeed());
				final PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote(symbol, p.getFeed());
				if (priceQuote != null) {
					setPositionPrice(priceQuote, p);
				}
			}
			updateBaseRealtimeState(positionsToSubscribeFor, true);
		}
	}

	/**
	 * Converts one FCTrades batch. Entries from requests whose id starts with '_cpr' are built but
	 * kept out of newPositions, so they are not subscribed, processed or recalculated.
	 */
	public void setTrades(final FCTrades tr) {
		final List<PositionEntity> newPositions = new ArrayList<PositionEntity>(); 
		List<PositionEntity> cprPositions = null;
		
		for (Iterator<?> iterator = tr.iterator(); iterator.hasNext();) {
			final FCTrades.Info pos = (FCTrades.Info) iterator.next();
			final String postfix = getPreferredFeed();
			final String code = pos.getCode();
			final PositionEntity position = new PositionEntity();
			position.fcPos = pos;
			final String posId = pos.getOrderId();
			
			position.setId(posId);
			position.setAccount(getId());
			position.setState(pos.getPositionState());
			
			position.setSide(pos.getPositionSide());
			position.setType(pos.getPositionType());
			// Pending and canceled orders store the order id under '$tiPositionId', which is used
			// below to match a stored entity, and they get expiration terms; no expiration gives a
			// date at epoch 0.
			if (PositionState.PENDING == pos.getPositionState() ||  PositionState.CANCELED == pos.getPositionState() ) {
				position.setId(pos.getOrderId());
				position.setNonTransactionalProperty("$tiPositionId", posId);
				
				long expiration = 0;
				if (pos.getExpiration() > 0)
					expiration = pos.getExpirationTime();

				ExpirationTermsEntity expirationTerms = new ExpirationTermsEntity();
				expirationTerms.setExpiration(new Date(expiration));
				expirationTerms.setFillOrKill(false);
				position.setExpirationTerms(expirationTerms);	
			}
			
			position.setFeed(postfix);
			position.setCode(code);
			position.setQuantity(pos.getUnits());
			if (PositionState.PENDING == pos.getPositionState()) {
				double price = pos.getPrice();
				// A NaN order price is stored as 0.
				price = Double.isNaN(price) ? 0 : price;
				position.setPrice(price);
			}
			
			final double tp = pos.getTakeProfit();
			final double sl = pos.getStopLoss();
			position.setStopLoss(sl);
			position.setTakeProfit(tp);
			position.setBaseCurrency(getBaseCurrencyCode());

			final Date openTime = new Date(pos.getTime());
			final HistoryEntity h = new HistoryEntity();
			h.setOpenDate(openTime);
			h.setLastChange(new Date());
			
			final double interest = pos.getInterest();
			final double comm = pos.getCommission();
			final double dividend = pos.getDividend();
			// The open price is recorded only once the order is no longer pending.
			if (PositionState.PENDING != pos.getPositionState()) {
				h.setOpenPrice(pos.getPrice());
			}
			h.setCommission(comm);
			h.setSwap(interest);
			h.setDividend(dividend);
			position.setHistory(h);

			boolean closePl = false;
			
			// Closed positions take their realized profit from the record; both closed and
			// canceled ones get a close date and price.
			if (PositionState.CLOSED == pos.getPositionState() || PositionState.CANCELED == pos.getPositionState()) {
				if (PositionState.CLOSED == pos.getPositionState()) {
					h.setProfit(pos.getPl());
					closePl = true;
				}
				h.setCloseDate(new Date(pos.getCloseTime()));
				h.setClosePrice(pos.getClosePrice());
			}

			PositionEntity ppp = findPositionById(position.getId());
			
			// Fallback match by '$tiPositionId': the found entity is marked EVICTED and removed
			// from the active list. The break stops iterating right after that list is modified.
			if (ppp == null) {
				final List<PositionEntity> acol = getActivePositions();
				for (final PositionEntity p : acol) {
					if (posId.equals(p.getNonTransactionalProperty("$tiPositionId"))) {
						ppp = p;
						p.setState(PositionState.EVICTED);
						acol.remove(p);
						break;
					}
				}
			}
			
			if (ppp != null) {
				// Stop loss and take profit are copied onto the stored entity only when both it
				// and the record are OPEN.
				if (PositionState.OPEN == pos.getPositionState()) {
					if (ppp.getState() == PositionState.OPEN) {
						ppp.setStopLoss(pos.getStopLoss());
						ppp.setTakeProfit(pos.getTakeProfit());
					}
				}
				// The new entity's version is one above that of the entity it replaces.
				position.setVersion(ppp.getVersion() + 1);

				// A closing record takes the previous net profit of that position out of
				// netProfit, except for '_cpr' requests.
				if (closePl && !tr.getRequestId().startsWith("_cpr")) {
					netProfit -= ppp.getNetProfit();
				}
			}
			
			MarketItem instrument = (MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(pos.getFeed(), pos.getCode());
			if (instrument != null) {
				position.setDisplayName(instrument.getDisplayName());
			} else {
					position.setDisplayName(pos.getCode());
			}
			
			if (tr.getRequestId().startsWith("_cpr")) { 
				if (cprPositions == null) {
					cprPositions = new ArrayList<PositionEntity>();
				}
				cprPositions.add(position);
			} else {
				newPositions.add(position);
			}
		} // iterator
		
		final List<PositionEntity> activePositions = getActivePositions();
		
		final List<PositionEntity> positionsToSubscribeFor = new ArrayList<PositionEntity>();
		
		updateSubscriptionStateForPositions(newPositions, activePositions, positionsToSubscribeFor);
		
		// Closed or canceled positions that indexOf finds in the active list release their
		// real-time quote.
		for (final PositionEntity p : newPositions) {
			if (p.getState() == PositionState.CLOSED || p.getState() == PositionState.CANCELED) {
				if (activePositions.indexOf(p) != -1) {
					SubscriptionManager.Instance.unsubscribeRealTime(p.getCode(), p.getFeed());
				}
			}
		}

		ServerTradingPlugin.Instance.processPositions(newPositions);
		
		// Profits are refreshed per position before update runs, so the totals use the new values.
		for (final PositionEntity p : newPositions) {
			updatePosition(p);
		}


		update();
		ServerTradingPlugin.Instance.firePositionsEvent();
		}

	@Override
	public List<MarketItem> getPipCostSubscribers() {
		return Collections.emptyList();
	}

	@Override
	protected void assign(TradingAccountObj info) {
		super.assign(info);
	}

	@Override
	public TradingAccountType getTradingAccountType() {
		return TradingAccountType.EQ;
	}

	@Override
	public double getNetAssetValue() {
		return netProfit + getBalance();
	}

	@Override
	public double getUnsettledFunds() {
		return info.getUnsettledFunds() + getCommittedFunds();
	}
	@Override
	public boolean hasInstrumentInfo() {
		return true;
	}
	
	@Override
	public InstrumentInfo getInstrumentInfo(String code) {
		return null;
	}

	@Override
	public double getMargin() {
		return Double.NaN;
	}

	@Override
	public double getMarginLevel() {
		return Double.NaN;
	}

	@Override
	public void resetTradingInstrumentsFormatters() {
		
	}

	@Override
	public double getPipCost(MarketItem instrument, double price) {
		return Double.NaN;
	}

	private void updateBaseRealtimeState(List<PositionEntity> positions,
			boolean subscribe) {
		
	}
}

/*
 * Keeps a trading account's open and pending positions in step with trade reports, and computes
 * their profit and loss, pip cost and margin in the account currency. setTrades turns each report
 * into PositionEntity objects and matches them with the active list. It subscribes prices for new
 * positions and for the currency pairs needed for conversion, then recalculates each position and
 * the account totals and fires the positions event. Profit math runs through precalcPL, which
 * works in the instrument's quote currency, and then convertToBase, which finds a direct, inverse
 * or two-step chain of pairs in the instrument info map. That map must be set through
 * setTTTradingInstruments before any conversion or futures calculation can work; roundPrice
 * truncates money values to whole units only for Japan users.
 */
package com.pridevia.server.trading;

import android.util.Log;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.util.MarketItemsPair;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.HistoryEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.TradingAccountObj;
import com.pridevia.server.trading.msg.TradingProviderObj;
import com.pridevia.server.trading.msg.tt.TTTrades;
import com.pridevia.server.trading.msg.tt.TTTradingInstruments;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.ApplicationHost;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TTAccount extends AccountImpl implements TradingAccount {

    /**
     * Request id sent with the closed-trades request, so its response can be told apart from other
     * trade lists.
     */
    private static final String CLOSED_TRADES_REQUEST_ID = "listClosedTrades";
    /**
     * Market items whose pip cost is wanted; the getter hands out this same list, so callers add
     * to and remove from it directly.
     */
    private List<MarketItem> pipCostSubscribers = new ArrayList<>();

    /**
     * Two-decimal fallback used by format when the instrument's market item cannot be found.
     */
    private DecimalFormat defaultPriceFormatter = initDecimalFormatter( 2);
    /**
     * Cache of price formatters keyed by instrument code, filled lazily by format with each
     * instrument's decimal precision.
     */
    private Map<String, DecimalFormat> priceFormatters = new HashMap<>();
    /**
     * One-decimal formatter for trailing stop distances, built in the constructor with the same US
     * symbols as initDecimalFormatter.
     */
    private DecimalFormat trailingStopPipsFormatter;

	/**
	 * Volatile because it is replaced wholesale by setTTTradingInstruments while the profit and
	 * margin methods read it.
	 */
	private volatile TTTradingInstruments ttTradingInstruments;
	
	/**
	 * Collects positions from "_cpr" report messages across a multi-message reply; it is emptied
	 * to null after the last message is fired.
	 */
	private List<PositionEntity> extPositionsBulk;
	
	/**
	 * Used margin as last assigned from the server object; removeTrades resets it to 0.
	 */
	private volatile double usedMarginAccount;

	/**
	 * Pattern "##0.0" with '.' as decimal separator, so 12.34 formats as "12.3" no matter what the
	 * device locale is.
	 */
	public TTAccount(TradingAccountObj obj, TradingProviderObj providerObj) {
		super(obj, providerObj);
		StringBuilder sb = new StringBuilder("##0").append('.').append('0');
		final DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
		dfs.setDecimalSeparator('.');
		dfs.setGroupingSeparator(' ');
		trailingStopPipsFormatter = new DecimalFormat(sb.toString(), dfs);
	}
	
	@Override
	public double getMargin() {
	    return usedMarginAccount;
	}

	/**
	 * Equity as a percentage of used margin; with equity 5000 and margin 1000 it gives 500, and it
	 * gives 0 instead of dividing when there is no margin.
	 */
	@Override
	public double getMarginLevel() {
		if (getMargin() == 0)
			return 0;
		else
			return getEquity() / getMargin() * 100;
	}

	/**
	 * Sends the request only; a null result means nothing was sent and nothing more is done. The
	 * callback only reports problems, since the trades themselves are not handled here.
	 */
	public void requestClosedTrades() {
        CmdExecResult er = ServerTradingPlugin.Instance.requestTTClosedTrades(getProviderAccountId(), CLOSED_TRADES_REQUEST_ID);
        if (er == null)
            return;
        // An empty response is logged as a warning and stops there; a failure shows a localized
        // error message that carries the server's text.
        er.execWithCallback(() -> {
            if (ServerTradingPlugin.isEmptyResult(er)) {
                Logger.write(Logger.Condition.WARN, "Empty response in requestClosedTrades");
                return;
            }
            if (er.isFAIL())
                ServerTradingPlugin.Instance.showMessage(Localizer.format("Error getting closed trades. Message: %s", er.getErrMessage()), "Error");
        });
    }
	
	/**
	 * For Japan users the equity is first divided by 1.2: equity 1200 gives 1000, and with 300
	 * margin the free margin is 700.
	 */
	@Override
	public double getFreeMargin() {
	    //4 japan
	    double a = getEquity() / (ApplicationHost.isJapanUser() ? 1.2 : 1);
		double f = a - getMargin();
		// Negative free margin is clamped to 0, so callers never see a deficit here.
		return Double.max(f, 0);
	}

	/**
	 * Same request-and-callback pattern as requestClosedTrades, for pending orders.
	 */
	public void requestPendingOrders() {
        CmdExecResult er = ServerTradingPlugin.Instance.requestTTPendingOrders(getProviderAccountId());
        if (er == null)
            return;
        er.execWithCallback(() -> {
            if (ServerTradingPlugin.isEmptyResult(er)) {
                Logger.write(Logger.Condition.WARN, "Empty response in requestPendingOrders");
                return;
            }
            if (er.isFAIL())
                ServerTradingPlugin.Instance.showMessage(Localizer.format("Error getting pending orders. Message: %s", er.getErrMessage()), "Error");
        });
	}

	/**
	 * Same request-and-callback pattern as requestClosedTrades, for active trades.
	 */
	public void requestActiveTrades() {
        CmdExecResult er = ServerTradingPlugin.Instance.requestTTActiveTrades(getProviderAccountId());
        if (er == null)
            return;
        er.execWithCallback(() -> {
            if (ServerTradingPlugin.isEmptyResult(er)) {
                Logger.write(Logger.Condition.WARN, "Empty response in requestActiveTrades");
                return;
            }
            if (er.isFAIL())
                ServerTradingPlugin.Instance.showMessage(Localizer.format("Error getting active trades. Message: %s", er.getErrMessage()), "Error");
        });
	}
	
	/**
	 * Refreshes one position's derived values according to its state; closed, canceled and other
	 * states are left untouched.
	 */
	@Override
	public void updatePosition(Position p) {
		try {
			final PositionEntity pos = (PositionEntity)p;
			// Pending orders have no profit yet, so only their SL/TP pip distances and, when
			// enabled, the P/L at SL and TP are computed.
			if (pos.getState() == PositionState.PENDING) {
			    pos.calcSLTPInPips();
				if (ServerTradingPlugin.Instance.isCalcPPL())
					calcPotentialPLForSLAndTP(pos);
			}
			else if (pos.getState() == PositionState.OPEN) {
				// Net profit includes commission and swap, while gross does not; both go through
				// calcProfit.
				pos.setNetProfit(calcProfit(pos, true));
				pos.setGrossProfit(calcProfit(pos, false));

                if (ServerTradingPlugin.Instance.isCalcPPL())
                    calcPotentialPLForSLAndTP(pos);
			}
		}
		catch (Exception e) {
			// Any exception, such as a ClassCastException when p is not a PositionEntity, is
			// logged and swallowed so that one bad position does not stop a batch.
			Logger.write(e);
		}
	}

	/**
	 * Sums net and gross profit over the active positions into the account totals.
	 */
	@Override
	public void update() {
		double np = 0.0;
		double gp = 0.0;
		
		List<PositionEntity> positionList = getActivePositions();
		for (PositionEntity pos : positionList) {
			// NaN profits (no quote or no conversion path) are skipped, so profits 10, NaN and -4
			// give a total of 6.
			double x = pos.getNetProfit();
			if (!Double.isNaN(x))
				np += x;
			
			x = pos.getGrossProfit();
			if (!Double.isNaN(x))
				gp += x;
		}
		
		setNetProfit(np);
		setGrossProfit(gp);
	}

	/**
	 * Returns the profit of the position in account currency, or 0 when there is no usable open or
	 * close price, or NaN when there is no quote or currency. As a side effect it refreshes the
	 * SL/TP pips and the position's pip count.
	 */
	@Override
	protected double calcProfit(PositionEntity pos, boolean includeCommission) {
	    // With calcOpenOnly set, inactive positions always count as zero profit.
	    if (calcOpenOnly && !pos.getState().isActive())
	        return 0d;
	    
		pos.calcSLTPInPips(); //обновляем SL и TP
		
		// A zero or NaN open price, as on pending orders whose history has no open price, yields 0
		// profit.
		double openPrice = pos.getHistory().getOpenPrice();
		if (Double.isNaN(openPrice) || openPrice == 0)
		    return 0;
		
		// The recorded close price is used for closed trades; otherwise the live current price
		// stands in.
		double closePrice = pos.getHistory() != null ? pos.getHistory().getClosePrice() : Double.NaN;
		if (Double.isNaN(closePrice) || closePrice == 0)
			closePrice = pos.getCurrentPrice();
		
		if (Double.isNaN(closePrice) || closePrice == 0)
		    return 0;

		double pips = 0;
		// -1 means the precision is undefined
		if (pos.getDecimalPrecision() != -1) {
		    // Example: a buy opened at 1.1000 and now at 1.1050, with pip size 0.0001, gives 50
		    // pips; the same move on a sell gives -50.
		    double pipsSize = getAbsolutePrice(pos);
		    pips = (closePrice - openPrice) / pipsSize;
	        pips = pos.isBuy() ? pips : pips * -1;
		}
		// When the precision is undefined the pip count is stored as 0.
		pos.setPips(pips);

		// Without a subscribed quote the profit is reported as NaN rather than as a stale number.
		if(SubscriptionManager.Instance.getPriceQuote(pos.getCode(), pos.getFeed()) == null)
            return Double.NaN;

        // The position's base currency holds the instrument's quote currency (set in setTrades),
        // which is the currency precalcPL produces.
        String fromCurrency = pos.getBaseCurrency();
		String toCurrency = getBaseCurrencyCode();
		
		if (fromCurrency == null || toCurrency == null)
            return Double.NaN;
		
        boolean sameCurrency = fromCurrency.equals(toCurrency);
			
        // When the currencies match, precalcPL already applies the conversion quantity and
        // commission; otherwise convertToBase applies them, so each is applied once.
        double result = this.precalcPL(openPrice, closePrice, fromCurrency, toCurrency, pos,
                includeCommission);
			
		// roundPrice truncates to whole units for Japan users and leaves the value unchanged for
		// others.
		return roundPrice(sameCurrency ? result : convertToBase(result, fromCurrency, toCurrency, pos,
				closePrice, includeCommission));
	}

	/**
	 * Works on a clone so that changing the quantity and profit does not touch the live position;
	 * only the net figure is returned.
	 */
	@Override
	public double calcPotentialPL(PositionEntity pos, double qtty) {
		PositionEntity p = pos.clone();
		p.setQuantity(qtty);
		p.setNetProfit(calcProfit(p, true));
		p.setGrossProfit(calcProfit(p, false));
		return p.getNetProfit();
	}
	
    /**
     * Stores the P/L the position would have if closed at its stop loss and at its take profit, or
     * NaN for both when it cannot be computed.
     */
    protected void calcPotentialPLForSLAndTP(PositionEntity pos) {
        if (!pos.getState().isActive()) {
            pos.setSlPL(Double.NaN);
            pos.setTpPL(Double.NaN);
            return;
        }
        
        // Pending orders use their order price as the entry, because setTrades leaves the history
        // open price unset for them.
        double openPrice = pos.getState() == PositionState.PENDING ? pos.getPrice() : pos.getHistory().getOpenPrice();
        if (Double.isNaN(openPrice) || openPrice == 0) {
            pos.setSlPL(Double.NaN);
            pos.setTpPL(Double.NaN);
            return;
        }
        
        if (SubscriptionManager.Instance.getPriceQuote(pos.getCode(), pos.getFeed()) == null) {
            pos.setSlPL(Double.NaN);
            pos.setTpPL(Double.NaN);
            return;
        }
            
        String fromCurrency = pos.getBaseCurrency();
        String toCurrency = getBaseCurrencyCode();

        if (fromCurrency == null || toCurrency == null) {
            pos.setSlPL(Double.NaN);
            pos.setTpPL(Double.NaN);
            return;
        }
            
        final boolean sameCurrency = fromCurrency.equals(toCurrency);
        // A NaN stop loss or take profit leaves that P/L value as it was; commission is never
        // included here.
        double closePrice = pos.getStopLoss();
        if (!Double.isNaN(closePrice)) {
            double result = this.precalcPL(openPrice, closePrice, fromCurrency, toCurrency, pos, false);
            pos.setSlPL(roundPrice(sameCurrency ? result : convertToBase(result, fromCurrency, toCurrency, pos, closePrice, false)));
        }
        
        closePrice = pos.getTakeProfit();

        if (!Double.isNaN(closePrice)) {
            double result = this.precalcPL(openPrice, closePrice, fromCurrency, toCurrency, pos, false);
            pos.setTpPL(roundPrice(sameCurrency ? result : convertToBase(result, fromCurrency, toCurrency, pos, closePrice, false)));
        }
    }	
	
	/**
	 * Same calculation as for a position, but from raw prices, quantity and side, with no
	 * commission; fromCurrency must not be null.
	 */
	@Override
	public double calcPotentialPL(double openPrice, double closePrice, double quantity,
	    String fromCurrency, String toCurrency, PositionSide side, MarketItem mi) 
	{
        boolean sameCurrency = fromCurrency.equals(toCurrency);

        double pl = precalcPL(openPrice, closePrice, quantity, fromCurrency, toCurrency, side, mi);
        boolean buy = side == PositionSide.BUY;
        // Conversion uses the market item's feed and name, and the side picks ask or bid.
        final double result = roundPrice(sameCurrency ? pl : convertToBase(pl, fromCurrency, toCurrency, closePrice, mi.getFeedID(), mi.getName(), buy));
        return result;
    }
	
	/**
	 * P/L in the instrument's quote currency: the price difference times quantity, signed by side.
	 */
	private double precalcPL(double openPrice, double closePrice, String fromCurrency, String toCurrency, PositionEntity pos, boolean includeCommission){
	    int sideCoeff = pos.getSide() == PositionSide.BUY ? 1 : -1;
	    double result = (closePrice - openPrice) * sideCoeff;
	    
		MarketItem mi = (MarketItem)ServerTradingPlugin.Instance.getHost().getMarketItem(pos.getFeed(), pos.getCode());
		// Futures are valued in ticks: a move from 100 to 101 with tick value 12.5 and tick size
		// 0.25 is worth 50 per contract, so 2 contracts give 100 on a buy and -100 on a sell.
		if (mi.isOfType(MarketItem.MarketItemType.FUTURE)) {
		    TTTradingInstruments.Info info = getTTTradingInstrumentInfo(pos.getCode());
		    result = ((closePrice - openPrice) * info.getTickValue() / info.getTickSize()) * pos.getQuantity() * sideCoeff;
		}
		else{
	        result *= pos.getQuantity();
		}
	    
	    // Only in the same-currency case are the conversion quantity and, when asked for,
	    // commission and swap added here; convertToBase does this otherwise.
	    if (fromCurrency.equals(toCurrency)) {
	        TTTradingInstruments.Info info = getTTTradingInstrumentInfo(pos.getCode());
	        result *= info != null ? info.getMt4ConvertQtty() : 1;
	        if (includeCommission)
	            result += pos.getHistory().getCommission() + pos.getHistory().getSwap();
	    }
	    return result;
	}
	
	/**
	 * Same as the position version but takes quantity, side and market item directly and never
	 * adds commission.
	 */
	private double precalcPL(double openPrice, double closePrice, double quantity, String fromCurrency, String toCurrency,
			PositionSide side, MarketItem mi) {
	    
	    int sideCoeff = side == PositionSide.BUY ? 1 : -1;
	    double result = 0;
	    String code = mi.getName();
	    if (mi.isOfType(MarketItem.MarketItemType.FUTURE)) {
			final TTTradingInstruments.Info info = getTTTradingInstrumentInfo(code);
			result = ((closePrice - openPrice) * info.getTickValue() / info.getTickSize())
			        * quantity * sideCoeff;
	    } else {
	        result = quantity * (closePrice - openPrice) * sideCoeff;			    
	               
	    }
	    if (fromCurrency.equals(toCurrency)) {
	        TTTradingInstruments.Info info = getTTTradingInstrumentInfo(code);
	        result *= info != null ? info.getMt4ConvertQtty() : 1;
	    }
	    return result;
	}
	
	/** 
	 * 
	 * @param pl in fromCurrency
	 * @param fromCurrency
	 * @param toCurrency
	 * @param pos
	 * @param closePrice - price for calc margin conversion
	 * @param includeCommission
	 * @return converted pl
	 */
	private double convertToBase(double pl, String fromCurrency, String toCurrency, PositionEntity pos, double closePrice, 
	    boolean includeCommission) 
	{            
            // 4 is the crypto account market type
            if (info.getAccountMarketType() == 4) {
                // For account market type 4 no currency conversion is done; only commission and
                // swap are added when asked for.
                return includeCommission ? pl + pos.getHistory().getCommission() + pos.getHistory().getSwap() : pl;
            }

            // First tries the pair written fromCurrency+toCurrency, such as "EURUSD" when
            // converting EUR into USD.
            String pair = Localizer.formatInvariant("%s%s", fromCurrency, toCurrency);
            String feed = pos.getFeed();

            String code = pos.getCode();
            TTTradingInstruments.Info pairInfo;
            PriceQuote quote;

            TTTradingInstruments.Info info = getTTTradingInstrumentInfo(code);
            // Scaling factor from the instrument's own info, defaulting to 1 when the instrument
            // is unknown.
            double convertQtty = info != null ? info.getMt4ConvertQtty() : 1;

            boolean inversePrice = false;
            // If the direct pair is not known, the reversed pair is tried and the rate must then
            // be divided by rather than multiplied by.
            pairInfo = getTTTradingInstrumentInfo(pair);
            if (pairInfo == null) {
                pair = Localizer.formatInvariant("%s%s", toCurrency, fromCurrency);
                pairInfo = getTTTradingInstrumentInfo(pair);
                inversePrice = true;
            }

            quote = null;
            if (pairInfo != null) {
                quote = SubscriptionManager.Instance.getPriceQuote(pairInfo.getCode(), feed);
            }

            // Direct example: pl 50 with a pair ask of 1.2 on a buy gives 60; with the inverse
            // pair, 50 divided by a bid of 1.25 gives 40. Either result is then scaled by
            // convertQtty.
            if (quote != null) {
                if (inversePrice) {
                    pl /= pos.isBuy() ? quote.getBid() : quote.getAsk();
                } else {
                    pl = pos.isBuy() ? pl * quote.getAsk() : pl * quote.getBid();
                }
                pl *= convertQtty;
                return includeCommission ? pl + pos.getHistory().getCommission() + pos.getHistory().getSwap() : pl;
            }

            // find pair where pl in basecurrency of instrument
            double coef = pl / closePrice;
            // Fallback: look for a pair between the instrument's base currency and the account
            // currency, again direct first and then reversed.
            pair = Localizer
                    .formatInvariant("%s%s", ((MarketItem) ServerTradingPlugin.Instance.getHost()
                            .getMarketItem(pos.getFeed(), code)).getBaseCurrency(), toCurrency);

            pairInfo = getTTTradingInstrumentInfo(pair);
            if (pairInfo == null) {
                pairInfo = getTTTradingInstrumentInfo(Localizer.formatInvariant("%s%s", toCurrency, 
                    ((MarketItem) ServerTradingPlugin.Instance.getHost()
                        .getMarketItem(pos.getFeed(), code)).getBaseCurrency()));
                inversePrice = true;
            } else {
                inversePrice = false;
            }
            // When no pair links them, findCommonMarketItem supplies two items; the first converts
            // the amount into an intermediate currency and the second into the account currency.
            if (pairInfo == null) {
                MarketItemsPair mip = (MarketItemsPair) ServerTradingPlugin.Instance.getHost()
                        .findCommonMarketItem(pos.getFeed(), fromCurrency, toCurrency);
                if (mip == null) return Double.NaN;

                code = mip.getFirst().getName();
                quote = SubscriptionManager.Instance.getPriceQuote(code, feed);
                if (quote == null) return Double.NaN;

                // q equals the original pl; it is divided by the first item's rate when that item
                // is not based in the position's currency, and multiplied otherwise.
                double q = coef * closePrice; // convert to other base currency
                if (!mip.getFirst().getBaseCurrency().equals(pos.getBaseCurrency())) {
                    coef = q / (pos.isBuy() ? quote.getBid() : quote.getAsk());
                } else {
                    coef = pos.isBuy() ? quote.getAsk() * q : quote.getBid() * q;
                }
                pairInfo = getTTTradingInstrumentInfo(mip.getSecond().getName());
                // The second leg is inverse when that item's base currency is the account
                // currency.
                inversePrice = mip.getSecond().getBaseCurrency().equals(toCurrency);                
            }

            // Without any conversion pair, or without a quote for the final pair, the result is
            // NaN.
            if (pairInfo == null) return Double.NaN;
                quote = SubscriptionManager.Instance.getPriceQuote(pairInfo.getCode(), feed);

            if (quote != null) {
                if (inversePrice) {
                    pl = coef / (pos.isBuy() ? quote.getBid() : quote.getAsk());
                } else {
                    pl = pos.isBuy() ? quote.getAsk() * coef : quote.getBid() * coef;
                }
                pl *= convertQtty;
                return includeCommission ? pl + pos.getHistory().getCommission() + pos.getHistory().getSwap() : pl;
            } else
                return Double.NaN;
    }

    /**
     * Same conversion chain as the position version, but driven by explicit feed, code and side.
     * It never adds commission, and it compares the common item's base with fromCurrency.
     */
    private double convertToBase(double pl, String fromCurrency, String toCurrency, double closePrice,
            String feed, String code, boolean buy) {

        // 4 is the crypto account market type
        if (info.getAccountMarketType() == 4) {
            return pl;
        }
        String pair = Localizer.formatInvariant("%s%s", fromCurrency, toCurrency);

        TTTradingInstruments.Info pairInfo;
        PriceQuote quote;

        TTTradingInstruments.Info info = getTTTradingInstrumentInfo(code);
        double convertQtty = info != null ? info.getMt4ConvertQtty() : 1;

        boolean inversePrice = false;
        pairInfo = getTTTradingInstrumentInfo(pair);
        if (pairInfo == null) {
            pair = Localizer.formatInvariant("%s%s", toCurrency, fromCurrency);
            pairInfo = getTTTradingInstrumentInfo(pair);
            inversePrice = true;
        }

        quote = null;
        if (pairInfo != null) {
            // checkForAdditionalSubscriptions runs for each pair code before its quote is read,
            // here and at each later lookup.
            checkForAdditionalSubscriptions(pairInfo.getCode(), feed);
            quote = SubscriptionManager.Instance.getPriceQuote(pairInfo.getCode(), feed);
        }

        if (quote != null) {
            if (inversePrice) {
                pl /= buy ? quote.getBid() : quote.getAsk();
            } else {
                pl = buy ? pl * quote.getAsk() : pl * quote.getBid();
            }
            pl *= convertQtty;
            return pl;
        }

        // find pair where pl in basecurrency of instrument
        double coef = pl / closePrice;
        pair = Localizer.formatInvariant("%s%s",
                ((MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(feed, code))
                        .getBaseCurrency(),
                toCurrency);

        pairInfo = getTTTradingInstrumentInfo(pair);
        if (pairInfo == null) {
            pairInfo = getTTTradingInstrumentInfo(Localizer.formatInvariant("%s%s", toCurrency,
                    ((MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(feed, code))
                            .getBaseCurrency()));
            inversePrice = true;
        } else {
            inversePrice = false;
        }
        if (pairInfo == null) {
            MarketItemsPair mip = (MarketItemsPair) ServerTradingPlugin.Instance.getHost()
                    .findCommonMarketItem(feed, fromCurrency, toCurrency);
            if (mip == null)
                return Double.NaN;

            code = mip.getFirst().getName();
            checkForAdditionalSubscriptions(code, feed);

            quote = SubscriptionManager.Instance.getPriceQuote(code, feed);
            if (quote == null)
                return Double.NaN;

            double q = coef * closePrice; // convert to other base currency
            // The first leg is divided by the rate when the first item is not based in
            // fromCurrency, and multiplied otherwise.
            if (!mip.getFirst().getBaseCurrency().equals(fromCurrency)) {
                coef = q / (buy ? quote.getBid() : quote.getAsk());
            } else {
                coef = buy ? quote.getAsk() * q : quote.getBid() * q;
            }
            pairInfo = getTTTradingInstrumentInfo(mip.getSecond().getName());
            inversePrice = (mip.getSecond().getBaseCurrency()).equals(toCurrency);
        }

        if (pairInfo == null)
            return Double.NaN;
        checkForAdditionalSubscriptions(pairInfo.getCode(), feed);
        quote = SubscriptionManager.Instance.getPriceQuote(pairInfo.getCode(), feed);

        if (quote != null) {
            if (inversePrice) {
                pl = coef / (buy ? quote.getBid() : quote.getAsk());
            } else {
                pl = buy ? quote.getAsk() * coef : quote.getBid() * coef;
            }
            pl *= convertQtty;
            return pl;
        } else
            return Double.NaN;
    }

    /**
     * Builds a pattern with the given number of decimal places: 3 gives "##0.000", while 0 or a
     * negative value gives "##0" with no decimal point.
     */
    private DecimalFormat initDecimalFormatter(int precision) {
        StringBuilder sb = new StringBuilder("##0");
        if (precision > 0) {
            sb.append('.');
            do {
                sb.append('0');
            } while (--precision > 0);
        }
        final DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(' ');
        return new DecimalFormat(sb.toString(), dfs);
    }
    
    /** 
     * Removes the positions with the given ids from the active positions and drops their realtime subscriptions.
     */
    @Override
    public void removeTrades(final Set<Object> positionsId) {
		// The whole removal runs on the UI thread, so the list changes and the event fire happen
		// there.
		ApplicationHost.currentHost.runOnUiThread(() -> {
		    // Used margin and net profit are zeroed until the next account or trade update fills
		    // them again.
		    usedMarginAccount = 0;
            netProfit = 0;
		    
			List<PositionEntity> positions = getActivePositions();
			List<PositionEntity> removed = new ArrayList<>(); 
			
			for (PositionEntity pos : positions) {
				for (Object posId : positionsId) {
					// Ids may come in as any object, so each is compared by its string form;
					// matches are collected first and removed afterwards.
					String id = String.valueOf(posId);
					if (pos.getPositionId().equals(id)) {
						removed.add(pos);
					}
				}
			}

			if (removed.size() != 0){
				positions.removeAll(removed);
			}
			// When no active position is left, the account data is normalized.
			if (positions.size() == 0) {
				normalizeAccountData();
			}
			
			ServerTradingPlugin.Instance.firePositionsEvent();
		
			// The instrument feeds are dropped after listeners have seen the change, and then the
			// conversion-pair feeds.
			for (PositionEntity pos : removed) {
				SubscriptionManager.Instance.unsubscribeRealTime(pos.getCode(), pos.getFeed());
			}
			
			updateBaseRealtimeState(removed, false);
		});
    }

	/**
	 * Subscribes or unsubscribes the extra price feeds that convertToBase needs for each open or
	 * pending position whose currency differs from the account's.
	 */
	private void updateBaseRealtimeState(List<PositionEntity> positions, boolean subscribe) {
		for (PositionEntity pos : positions) {
			// Positions that are neither open nor pending are skipped.
			boolean subscribed = pos.getState() == PositionState.OPEN || pos.getState() == PositionState.PENDING;
			if (!subscribed)
				continue;
			
			String fromCurrency = pos.getBaseCurrency();
			// A null currency ends processing of the remaining positions.
			if (fromCurrency == null)
				break;
			String toCurrency = getBaseCurrencyCode();
			if (toCurrency == null)
				break;
			
			// Same-currency positions need no extra feeds.
			if (!fromCurrency.equals(toCurrency)) {
				String pair = Localizer.formatInvariant("%s%s", fromCurrency, toCurrency);
				TTTradingInstruments.Info info = getTTTradingInstrumentInfo(pair);
				if (info == null) {
					pair = Localizer.formatInvariant("%s%s", toCurrency, fromCurrency); 
					info = getTTTradingInstrumentInfo(pair);
				}
				// The lookup order is from+to, to+from, to+instrument base, then instrument
				// base+to, and the first pair found is used.
				if (info == null) {
					pair = Localizer.formatInvariant("%s%s", toCurrency,
							((MarketItem)ServerTradingPlugin.Instance.getHost().getMarketItem(pos.getFeed(), pos.getCode())).getBaseCurrency());
					info = getTTTradingInstrumentInfo(pair);
					
					if (info == null) {
						pair = Localizer.formatInvariant("%s%s",
								((MarketItem)ServerTradingPlugin.Instance.getHost().getMarketItem(pos.getFeed(), pos.getCode())).getBaseCurrency(), toCurrency);
						info = getTTTradingInstrumentInfo(pair); 
					}	
				}
				
				// With no pair found, the common market item pair is used; its first item's feed
				// is changed here and the second is found through the info lookup.
				if (info == null) {
					MarketItemsPair mip = (MarketItemsPair)ServerTradingPlugin.Instance.getHost().findCommonMarketItem(pos.getFeed(), fromCurrency, toCurrency);
					// A missing common item ends processing of the remaining positions.
					if (mip == null)
						return;
					pair = mip.getFirst().getName();
					if (subscribe) {
						pos.addAdditionalSubscriptionPair(pair);
						SubscriptionManager.Instance.subscribeRealTime(pair, pos.getFeed());
					}
					else {
						pos.removeAdditionalSubscriptionPair(pair);
						SubscriptionManager.Instance.unsubscribeRealTime(pair, pos.getFeed());
					}
					info = getTTTradingInstrumentInfo(mip.getSecond().getName());
				}
				
				// Each pair is recorded on the position and its realtime feed is changed in the
				// same step.
				if (info != null) {
					pair = info.getCode();
					if (subscribe) {
						pos.addAdditionalSubscriptionPair(pair);
						SubscriptionManager.Instance.subscribeRealTime(pair, pos.getFeed());
					}
					else {
						pos.removeAdditionalSubscriptionPair(pair);
						SubscriptionManager.Instance.unsubscribeRealTime(pair, pos.getFeed());
					}
				}
			}
		}
	}

	/**
	 * Formats with one decimal, such as 7.25 shown as "7.2".
	 */
	public String formatTrailngStopPips(double pips) {
        return this.trailingStopPipsFormatter.format(pips);
	}

    /**
     * Formats a price with the instrument's decimal precision, creating and caching the formatter
     * on first use. An unknown instrument falls back to two decimals without caching, so the
     * warning repeats on each call.
     */
    public String format(double price, String code) {
        DecimalFormat formater = this.priceFormatters.get(code);
        
        if (formater == null) {
            MarketItem mi = (MarketItem)ServerTradingPlugin.Instance.getHost().getMarketItem(getPreferredFeed(), code);
            if (mi != null) {
                formater = initDecimalFormatter(mi.getDecimalPrecision());
                priceFormatters.put(code, formater);
            }
        }

        if (formater != null)
            return formater.format(price);

        Logger.write(Logger.Condition.WARN, "Using default formatter formating price for %s", code);
        return defaultPriceFormatter.format(price);
    }
    
    /**
     * Linear search of the active positions by position id; returns null when none matches.
     */
    public PositionEntity findPositionById(String id) {
    	List<PositionEntity> positions = getActivePositions();
    	for (PositionEntity p : positions) {
    		if (p.getPositionId().equals(id))
    			return p;
    	}
    	return null;
    }
    
    /**
     * Applies a trade report. A PositionEntity is built for each entry and matched against the
     * active positions. New open or pending trades get price subscriptions, every position is
     * recalculated, and account totals and events are refreshed. Reports whose request id starts
     * with "_cpr" are only gathered and handed to the trading report event.
     */
    public void setTrades(TTTrades trades) {
        List<PositionEntity> positions = new ArrayList<PositionEntity>();

        // Свойство для позиций, которые приходят по CPR и не участвуют в основной логике
        List<PositionEntity> extPositions = null; 

        for (TTTrades.Info info : trades.getInfos()) {
            PositionEntity pos = new PositionEntity();

            // The raw report entry is kept on the position.
            pos.ttPos = info;

            String id = info.getOrderId();
            pos.setId(id);
            pos.setAccount(getId());

            pos.setState(info.getPositionState());
            pos.setSide(info.getPositionSide());
            pos.setType(info.getPositionType());

            // For pending or canceled entries the order id is also stored as "$tiPositionId",
            // which later reports use to find this entry.
            if (PositionState.PENDING == info.getPositionState()
                    || PositionState.CANCELED == info.getPositionState()) {
                pos.setId(info.getOrderId());
                
                pos.setNonTransactionalProperty("$tiPositionId", id);
                
                // An expiration of 0 or less means no expiration terms are set.
                long expire = info.getExpiration();
                if (expire > 0) {
                    ExpirationTermsEntity expTerms = new ExpirationTermsEntity();
                    expTerms.setExpiration(new Date(expire));
                    expTerms.setFillOrKill(false);
                    pos.setExpirationTerms(expTerms);
                }
            }
                
            pos.setFeed(info.getFeed());
            pos.setCode(info.getCode());
            pos.setQuantity(info.getUnits());
            pos.setPrice(info.getPrice());
            
            pos.setOpenBidPrice(info.getOpenBidPrice());
            pos.setOpenAskPrice(info.getOpenAskPrice());
            pos.setCloseBidPrice(info.getCloseBidPrice());
            pos.setCloseAskPrice(info.getCloseAskPrice());
            pos.setStopLoss(info.getStopLoss());
            pos.setTakeProfit(info.getTakeProfit());
            pos.setTrailingStopOffset(info.getTrailingStopOffset());
            
            Log.d("aaxdsd", " SET  " + info.getPositionState().name() +  " " +  info.getTrailingStopOffset());

            Date openDate = new Date(info.getTime());
            HistoryEntity hs = new HistoryEntity();
            hs.setOpenDate(openDate);
            hs.setLastChange(new Date());
            // Pending orders keep no open price in history, which is why the P/L code falls back
            // to the order price for them.
            if (PositionState.PENDING != info.getPositionState())
                hs.setOpenPrice(info.getPrice());
            // Commission and swap are rounded like other money values, truncated to whole units
            // for Japan users.
            hs.setCommission(roundPrice(info.getCommission()));
            hs.setSwap(roundPrice(info.getInterest()));
            hs.setDividend(info.getDividend());
            pos.setHistory(hs);

            boolean fireCalcProfit = false;
            // Only closed trades carry a realized profit; both closed and canceled entries get a
            // close date and close price.
            if (PositionState.CLOSED == info.getPositionState() || PositionState.CANCELED == info.getPositionState()) {
                if (PositionState.CLOSED == info.getPositionState()) {
                    hs.setProfit(roundPrice(info.getPl()));
                    fireCalcProfit = true;
                }
                hs.setCloseDate(new Date(info.getCloseTime()));
                hs.setClosePrice(info.getClosePrice());
            }
            
            // An entry is matched first by id and then by the stored "$tiPositionId". A match of
            // the second kind is marked EVICTED and removed from the active list at once.
            PositionEntity activePos = findPositionById(pos.getId());
            
            if (activePos == null) {
                //search by extern id
                List<PositionEntity> active = getActivePositions();
                for (PositionEntity p : active) {
                    if (id.equals(p.getNonTransactionalProperty("$tiPositionId"))){
                        activePos = p;
                        activePos.setState(PositionState.EVICTED);
                        active.remove(activePos);
                        break;
                    }
                }
            }
           
            if (activePos != null){
                // For a trade that stays open, SL, TP and trailing stop are also written onto the
                // existing position.
                if (PositionState.OPEN == info.getPositionState() && activePos.getState() == PositionState.OPEN) {
                    activePos.setStopLoss(info.getStopLoss());
                    activePos.setTakeProfit(info.getTakeProfit());
                    activePos.setTrailingStopOffset(info.getTrailingStopOffset());
                }
                
                // The new entity's version is one more than the one it replaces.
                pos.setVersion(activePos.getVersion() + 1);
                // When a known position closes in a normal report, its last net profit is taken
                // out of the account total.
                if (fireCalcProfit && !trades.getRequestId().startsWith("_cpr"))
                	netProfit -= activePos.getNetProfit();
            }
            
            MarketItem mi = (MarketItem)ServerTradingPlugin.Instance.getHost().getMarketItem(info.getFeed(), info.getCode());
            if (mi != null) {
                // Position currency is the instrument's quote currency; an unknown instrument
                // keeps a null currency and shows its raw code as name.
                pos.setBaseCurrency(mi.getQuoteCurrency());
                pos.setDisplayName(mi.getDisplayName());
            }else{
            	pos.setDisplayName(info.getCode());
            }

            // Keep CPR positions apart from the active positions
            if (trades.getRequestId().startsWith("_cpr")) {
                if (extPositions == null)
                	extPositions = new ArrayList<>();
                extPositions.add(pos);
            }
            else
            	positions.add(pos);
        }

        List<PositionEntity> active = getActivePositions();
        List<PositionEntity> added = new ArrayList<PositionEntity>();

        // Only open or pending positions whose position id is not yet active count as added; with
        // no active list, every open or pending one counts.
        if (active != null && active.size() > 0){
            loop: for (PositionEntity pos : positions){
                if (pos.getState() == PositionState.OPEN || pos.getState() == PositionState.PENDING ){
                    for (PositionEntity p : active){
                        if (p.getPositionId().equals(pos.getPositionId())){
                            continue loop;
                        }
                    }
                    added.add(pos);
                }
            }
        } else {
            for (PositionEntity pos : positions){
                if (pos.getState() == PositionState.OPEN || pos.getState() == PositionState.PENDING ){
                    added.add(pos);
                }
            }
        }

        // Each added position gets its instrument feed and, if a quote is already there, its
        // current price, before the conversion feeds are subscribed.
        if (added.size() !=0 ){
            for (PositionEntity pos : added){
                SubscriptionManager.Instance.subscribeRealTime(pos.getCode(), pos.getFeed());
                PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(pos.getCode(), pos.getFeed());
                if (pq != null){
                    setPositionPrice(pq, pos);
                }
            }
            updateBaseRealtimeState(added, true);
        }

        // Closed or canceled entries found in the active list have their instrument feed dropped.
        for (PositionEntity pos : positions){
            if (pos.getState() == PositionState.CLOSED || pos.getState() == PositionState.CANCELED )
            	if (active.indexOf(pos) != -1 )
            		SubscriptionManager.Instance.unsubscribeRealTime(pos.getCode(), pos.getFeed());
        }

        // Positions are processed first, so updatePosition and update then see the merged state
        // before listeners are notified.
        ServerTradingPlugin.Instance.processPositions(positions);

        for (PositionEntity pos : positions) {
        	updatePosition(pos);
        }
            
        update();

        ServerTradingPlugin.Instance.firePositionsEvent();
            
        // "_cpr" replies may span several messages; positions are gathered until the message
        // numbered totNumMsgs-1, then fired together and the buffer is cleared.
        if (trades.getRequestId().startsWith("_cpr")) {
        	if (extPositionsBulk == null)
        		extPositionsBulk = new ArrayList<>();
        	if (extPositions != null)
        		extPositionsBulk.addAll(extPositions);
        	if (trades.getMsgNum() == trades.getTotNumMsgs() - 1) {
        		ServerTradingPlugin.Instance.fireTradingReportPositionEvent(trades.getRequestId(), extPositionsBulk);
        		extPositionsBulk = null;
        	}
        }
    }

	/**
	 * Value of a one-pip move for the given units, taken as a buy from the current bid, converted
	 * to account currency and returned as an absolute value; NaN without a quote.
	 */
	@Override
	public double getPipCost(MarketItem item, double units) {
	    PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(item.getName(), getPreferredFeed());
        if (pq == null)
            return Double.NaN;
	    double result = Double.NaN;
        if (item != null){
            TTTradingInstruments.Info info = this.getTTTradingInstrumentInfo(item.getName());
            double pipsSize = PositionUtils.calcPipsSize(item);
            if (item.isOfType(MarketItem.MarketItemType.FUTURE)) {
                if (info == null)
                    return Double.NaN;
                // Futures need instrument info; the pip size is scaled by tick value over tick
                // size.
                pipsSize = pipsSize * (info.getTickValue() / info.getTickSize());
            }

            double openPrice = pq.getBid();
            double closePrice = openPrice + pipsSize;

            String fromCurrency = item.getQuoteCurrency();
            String toCurrency = getBaseCurrencyCode();
            boolean sameCurrency = fromCurrency.equals(toCurrency);
            PositionSide side = PositionSide.BUY;
            result = this.precalcPL(openPrice, closePrice, units, fromCurrency, toCurrency, side, item);

            if (!sameCurrency){
                result = convertToBase(result, fromCurrency, toCurrency, closePrice, item.getFeedID(), item.getName(), side == PositionSide.BUY);
            }
        }
        // Rounded like other money values and made positive, since only the size of a pip's value
        // matters.
        return Math.abs(roundPrice(result));
	}
	
	@Override
	public List<MarketItem> getPipCostSubscribers() {
		return pipCostSubscribers;
	}

	@Override
	public boolean hasInstrumentInfo() {
		// True only when an instrument set is loaded and it has at least one entry.
		return ttTradingInstruments != null && ttTradingInstruments.getInstruments().size() != 0;
	}
	
	/**
	 * Returns null until instruments are loaded or when the code is unknown.
	 */
	public TTTradingInstruments.Info getTTTradingInstrumentInfo(final String code) {
		if (ttTradingInstruments != null)
			return ttTradingInstruments.getInstrumentInfo(code);
		return null;
	}

	/**
	 * Stores the instrument set and adds extra keys so that lookups by plain six-letter pair
	 * codes, as built in convertToBase, find forex instruments whose names are longer.
	 */
	public void setTTTradingInstruments(TTTradingInstruments ttTradingInstruments) {
		this.ttTradingInstruments = ttTradingInstruments;
		Map<String, TTTradingInstruments.Info> insuruments = this.ttTradingInstruments.getInstruments();

		Map<String, TTTradingInstruments.Info> additionalInstrument = new HashMap<>();
		if (insuruments != null) {
			for (TTTradingInstruments.Info i : insuruments.values()) {
				// Only forex items with names of at least six characters and an account type other
				// than 4 get an alias: a name such as "EURUSD.m" is also keyed as "EURUSD".
				MarketItem marketItem = (MarketItem) ApplicationHost.dataSubscriber.getMarketItem(getPreferredFeed(), i.getCode());
				// account type 4 is skipped
				if (marketItem != null &&
						marketItem.getAccountType() != 4 &&
						marketItem.isOfType(MarketItem.MarketItemType.FOREX) &&
						marketItem.getName().length() >= 6)
					additionalInstrument.put(marketItem.getName().substring(0,6), i);
			}
		}
		if (additionalInstrument.size() > 0) {
			// Aliases are put into the map returned by getInstruments, after the loop, so the map
			// is not changed while it is being iterated.
			insuruments.putAll(additionalInstrument);
		}
	}
	
	@Override
	protected void assign(TradingAccountObj p) {
		super.assign(p);
		// Used margin is rounded up, so for Japan users 123.2 becomes 124.
		this.usedMarginAccount = roundPrice(p.getUsedMargin(), RoundingMode.CEILING);
	}

    @Override
    public InstrumentInfo getInstrumentInfo(String instrumentCode) {
        return getTTTradingInstrumentInfo(instrumentCode);
    }

    @Override
    public void resetTradingInstrumentsFormatters() {
        if (ttTradingInstruments != null) {
            Map<String, TTTradingInstruments.Info> insuruments = ttTradingInstruments.getInstruments();
            if (insuruments != null) {
                for (TTTradingInstruments.Info i : insuruments.values())
                    i.resetFormatters();
            }
        }
    }
    
	/**
	 * For Japan users non-NaN values become whole numbers using the given rounding mode (FLOOR
	 * turns 123.7 into 123 and -2.5 into -3); for others, and for NaN, the value is returned as it
	 * is.
	 */
	public static double roundPrice(double price, RoundingMode rm) {
	    
		if (ApplicationHost.isJapanUser() && !Double.isNaN(price)) {
		    // Going through a 15-decimal string makes BigDecimal start from the decimal digits
		    // rather than the exact binary value of the double.
		    String str = Localizer.formatInvariant("%.15f", price);
			BigDecimal result = new BigDecimal(str);
			result = result.setScale(0, rm);
			return result.doubleValue();
		}
	    else
	        return price;
	}
	
    /**
     * Money values are rounded down by default.
     */
    public static double roundPrice(double price) {
        return roundPrice(price, RoundingMode.FLOOR);
    }
	
	/**
	 * Total open buy and sell quantities for one instrument, used for margin netting.
	 */
	private class BuySellCount {
        int buyAmount;
        int sellAmount;

        public BuySellCount(int buyAmount, int sellAmount) {
            this.buyAmount = buyAmount;
            this.sellAmount = sellAmount;
        }
    }
	
	/**
	 * Counts only OPEN positions, matching the instrument code without regard to case.
	 */
	private BuySellCount getAmountBySymbol(String instrument) {
        int buyAmount = 0;
        int sellAmount = 0;
        for(PositionEntity position: getActivePositions()) {
            if (position.getCode().equalsIgnoreCase(instrument) &&
                    position.getState() == PositionState.OPEN) {
                if (position.getSide() == PositionSide.BUY)
                    buyAmount += position.getQuantity();
                else
                    sellAmount += position.getQuantity();
            }
        }

        return new BuySellCount(buyAmount, sellAmount);
    }
	
	/**
	 * Margin in account currency: quantity times price times the margin requirement percentage.
	 * 10000 units at 1.1 with a requirement of 2 give 220 in the quote currency, which is then
	 * converted if needed; NaN without instrument info.
	 */
	private double doCalcMargin(MarketItem marketItem, double quantity, double closePrice, boolean buy) {
	    TTTradingInstruments.Info info = getTTTradingInstrumentInfo(marketItem.getName());
        if (info != null) {
            double result = quantity * closePrice * info.getMarginRequirement() / 100d;
            if (!marketItem.getQuoteCurrency().equals(getBaseCurrencyCode())) {
                result = convertToBase(result, marketItem.getQuoteCurrency(), getBaseCurrencyCode(), 
                        closePrice, marketItem.getFeedID(), marketItem.getName(), buy);
            }
            return result;
        }
        return Double.NaN;
    }

    public int getMarginCalculationType() {
        return info.getMarginCalculationType();
    }
    
    /**
     * Only types 0, 1 and 2 are handled by calcMarginRequired.
     */
    public boolean isMarginRequiredAvailable() {
        if (info == null)
            return false;

        int marginCalculationType = info.getMarginCalculationType();
        return marginCalculationType == 0
                || marginCalculationType == 1
                || marginCalculationType == 2;
    }
    
    /**
     * full is the margin for the whole order; calculated is what remains after netting against
     * opposite open positions. Both start as NaN.
     */
    public class MarginData {
        private double full = Double.NaN;
        private double calculated = Double.NaN;

        public double getFull() {
            return full;
        }

        public void setFull(double full) {
            this.full = full;
        }

        public double getCalculated() {
            return calculated;
        }

        public void setCalculated(double calculated) {
            this.calculated = calculated;
        }
    }
    
    /**
     * Returns the full and the netted margin for a new order on this instrument, according to the
     * account's margin calculation type.
     */
    public MarginData calcMarginRequired(MarketItem marketItem, double quantity, double closePrice, boolean buy) {
        MarginData marginEntry = new MarginData();
        
        BuySellCount buySellCount = getAmountBySymbol(marketItem.getName());
        int marginCalculationType = info.getMarginCalculationType();
        switch (marginCalculationType) {
            // full margin without netting
            case 1:
                double full = doCalcMargin(marketItem, quantity, closePrice, buy);
                marginEntry.setFull(full);
                marginEntry.setCalculated(full);
                break;

            // margin netted against the opposite open positions
            case 0:
            case 2:
                full = doCalcMargin(marketItem, quantity, closePrice, buy);
                marginEntry.setFull(full);

                // Example: buys 5 and sells 2 give a net of 3. A new sell of 4 exceeds the buys by
                // 1, so margin is charged on 1 unit; a new sell of 2 stays covered and gets 0.
                int positionSize = buySellCount.buyAmount - buySellCount.sellAmount;
                if (positionSize == 0 || (positionSize > 0 && buy) || (positionSize < 0 && !buy)) {
                    marginEntry.setCalculated(full);
                } else if (!buy && buySellCount.sellAmount + quantity > buySellCount.buyAmount) {
                    double reduceQuantity = buySellCount.sellAmount + quantity - buySellCount.buyAmount;
                    marginEntry.setCalculated(doCalcMargin(marketItem, reduceQuantity, closePrice, buy));
                } else if (buy && buySellCount.buyAmount + quantity > buySellCount.sellAmount) {
                    double reduceQuantity = buySellCount.buyAmount + quantity - buySellCount.sellAmount;
                    marginEntry.setCalculated(doCalcMargin(marketItem, reduceQuantity, closePrice, buy));
                } else {
                    // An order that is fully covered by the opposite side needs no extra margin.
                    marginEntry.setCalculated(0);
                }

                break;

            // Any other type leaves both values at NaN.
            default:
                break;
        }

        return marginEntry;
    }
}

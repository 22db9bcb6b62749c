/*
 * Keeps a trading account's positions in step with trade records sent by a trading server, values
 * them in the account currency from live price quotes, and formats their prices. setTrades turns
 * each batch of records into new PositionEntity objects and matches them with the active
 * positions. It subscribes new open and pending positions to quotes, including the currency pairs
 * needed for conversion, then hands the batch to the plugin and recomputes each position and the
 * account totals through updatePosition and update. Profit is computed by precalcPL in the
 * currency the instrument is quoted in. convertToBase then moves it into the account currency
 * through a direct, inverse or cross pair. The instrument table stored by setTITradingInstruments
 * supplies tick values, conversion multipliers and which currency pairs exist.
 */
package com.pridevia.server.trading;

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
import com.pridevia.server.trading.msg.ti.TITradesObj;
import com.pridevia.server.trading.msg.ti.TITradingInstruments;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.ApplicationHost;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TIAccount extends AccountImpl implements TradingAccount {
    /**
     * Key of the non-transactional property in which pending and canceled positions keep their
     * server order id. setTrades searches active positions by it when a plain id lookup finds
     * nothing.
     */
    private static final String PROPERTY_NAME_TI_POS_ID = "$tiPositionId";
    /**
     * Used margin, derived in assign as equity minus free margin and returned by getMargin. It is
     * volatile because removeTrades resets it to 0 on the UI thread.
     */
    private volatile double usedMarginAccount;
    /**
     * Market items that getPipCostX subscribed because it needed a conversion quote that was not
     * available yet. Checking this list keeps the same item from being subscribed twice.
     */
    private List<MarketItem> pipCostSubscribers = new ArrayList<>();
    /**
     * Instrument table, null until setTITradingInstruments is called. Every lookup through
     * getTITradingInstrumentInfo tolerates null and then returns null.
     */
    private volatile TITradingInstruments tiTradingInstruments;
    /**
     * Two-decimal fallback that format uses when no market item is found for a code.
     */
    private DecimalFormat defaultPriceFormatter = initDecimalFormatter(2);
    /**
     * Per-code cache of price formatters, filled lazily by format from each market item's decimal
     * precision.
     */
    private Map<String, DecimalFormat> priceFormatters = new HashMap<>();
    /**
     * One-decimal formatter built in the constructor and used only by formatTrailngStopPips.
     */
    private DecimalFormat trailingStopPipsFormatter;
    /**
     * Collects positions from the successive messages of a "_cpr" request until the last message
     * arrives. It is then fired as one report and reset to null.
     */
    private List<PositionEntity> extPositionsBulk;

    public TIAccount(TradingAccountObj accountProperties, TradingProviderObj provider) {
        super(accountProperties, provider);
        // Builds the pattern "##0.0", so 12.345 prints as "12.3". The pattern has no grouping
        // comma, so the space grouping separator never appears in the output.
        StringBuilder sb = new StringBuilder("##0").append('.');
        sb.append('0');
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(' ');
        trailingStopPipsFormatter = new DecimalFormat(sb.toString(), dfs);
    }

    @Override
    public double getMargin() {
        // Returns the value cached by the last assign call; nothing here recomputes it from
        // positions.
        return usedMarginAccount;
    }

    @Override
    public double getMarginLevel() {
        // A zero margin yields a level of 0 instead of a division by zero. For example, equity
        // 5000 and margin 1000 give 500.
        if (getMargin() == 0)
            return 0;
        return (getEquity() / getMargin()) * 100;
    }

    /**
     * Retrieve list of closed trades from the server
     */
    public void requestClosedTrades() {
        // A null result means no request was issued, so nothing is done. The callback below only
        // reports empty or failed responses and does not itself process trade data.
        CmdExecResult result = ServerTradingPlugin.Instance.requestTIClosedTrades(getProviderAccountId(), "listClosedTrades", 0);
        if (result == null)
            return;

        // The empty check comes before the failure check, so an empty response is only logged as a
        // warning and never shown to the user.
        result.execWithCallback(() -> {
            if (ServerTradingPlugin.isEmptyResult(result)) {
                Logger.write(Logger.Condition.WARN, "Empty response in requestClosedTrades");
                return;
            }

            if (result.isFAIL())
                ServerTradingPlugin.Instance.showMessage(Localizer.format("Error getting closed trades. Message: %s", result.getErrMessage()), "Error");
        });
    }

    /**
     * Retrieve list of pending orders from the server
     */
    public void requestPendingOrders() {
        // Same handling as requestClosedTrades: a null result means no request was sent, and the
        // callback only reports empty or failed responses.
        CmdExecResult result = ServerTradingPlugin.Instance.requestTIPendingOrders(getProviderAccountId(), 0);
        if (result == null)
            return;

        result.execWithCallback(() -> {
            if (ServerTradingPlugin.isEmptyResult(result)) {
                Logger.write(Logger.Condition.WARN, "Empty response in requestPendingOrders");
                return;
            }

            if (result.isFAIL())
                ServerTradingPlugin.Instance.showMessage(Localizer.format("Error getting pending orders. Message: %s", result.getErrMessage()), "Error");
        });
    }

    /**
     * Retrieve list of active trades from the server
     */
    public void requestActiveTrades() {
        // Same handling as the other request methods; any trade data is not processed in this
        // callback.
        CmdExecResult result = ServerTradingPlugin.Instance.requestTIActiveTrades(getProviderAccountId(), 0);
        if (result == null)
            return;

        result.execWithCallback(() -> {
            if (ServerTradingPlugin.isEmptyResult(result)) {
                Logger.write(Logger.Condition.WARN, "Empty response in requestActiveTrades");
                return;
            }

            if (result.isFAIL())
                ServerTradingPlugin.Instance.showMessage(Localizer.format("Error getting active trades. Message: %s", result.getErrMessage()), "Error");
        });
    }

    @Override
    public void updatePosition(Position position) {
        try {
            // A Position that is not a PositionEntity throws ClassCastException here, which the
            // catch below logs.
            PositionEntity posEntity = (PositionEntity) position;
            // Pending orders have no profit yet, so only their stop-loss and take-profit
            // distances, and optionally those levels' potential P/L, are refreshed. Open positions
            // get net profit with commission and swap and gross profit without them. Closed and
            // other states are left unchanged.
            if (posEntity.getState() == PositionState.PENDING) {
                posEntity.calcSLTPInPips();
                if (ServerTradingPlugin.Instance.isCalcPPL())
                    calcPotentialPLForSLAndTP(posEntity);
            } else if (posEntity.getState() == PositionState.OPEN) {
                posEntity.setNetProfit(calcProfit(posEntity, true));
                posEntity.setGrossProfit(calcProfit(posEntity, false));
                if (ServerTradingPlugin.Instance.isCalcPPL())
                    calcPotentialPLForSLAndTP(posEntity);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so one bad position does not stop the loop in
            // setTrades that calls this for each position.
            Logger.write(e);
        }
    }

    @Override
    public void update() {
        // Totals are rebuilt from the active positions' current values, skipping NaN entries so
        // that one unconverted position does not make the whole total NaN. For example, 10, NaN
        // and -4 sum to 6.
        double oldNetProfit = 0.0;
        double oldGrossProfit = 0.0;
        List<PositionEntity> positions = getActivePositions();

        for (PositionEntity p : positions) {
            double val = p.getNetProfit();
            if (!Double.isNaN(val))
                oldNetProfit += val;

            val = p.getGrossProfit();
            if (!Double.isNaN(val))
                oldGrossProfit += val;
        }
        setNetProfit(oldNetProfit);
        setGrossProfit(oldGrossProfit);
    }

    @Override
    protected double calcProfit(PositionEntity position, boolean comissionsSwap) {
        double pl = 0.0;
        if (calcOpenOnly && !position.getState().isActive())
            return pl;

        // Pip distances for stop-loss and take-profit are refreshed before any early return, so
        // they stay current even when profit cannot be computed.
        position.calcSLTPInPips();
        
        // A NaN or zero open price yields 0. Pending entries from setTrades never get an open
        // price set, so they land here.
        double openPrice = position.getHistory().getOpenPrice();
        if (Double.isNaN(openPrice) || openPrice == 0.0)
            return pl;

        // The close price is preferred because setTrades fills it for closed and canceled
        // positions, so their profit is fixed at the close.
        double currentPrice;
        if (position.getHistory() != null)
            currentPrice = position.getHistory().getClosePrice();
        else
            currentPrice = Double.NaN;

        // fall back to the current price if there is no close price yet
        if (Double.isNaN(currentPrice) || currentPrice == 0.0)
            currentPrice = position.getCurrentPrice();

        // Without any usable price, the profit is 0 rather than NaN.
        if (Double.isNaN(currentPrice) || currentPrice == 0.0)
            return pl;

        // Pips are the price difference divided by getAbsolutePrice for this position, negated for
        // sells. For example, a buy opened at 1.1000 and now at 1.1025, with 0.0001 per pip, gives
        // 25; the same sell gives -25. A precision of -1 leaves pips at 0.
        if (position.getDecimalPrecision() != -1) {
            pl = (currentPrice - openPrice) / getAbsolutePrice(position);
            if (!position.isBuy()) {
                pl *= -1;
            }
        }

        position.setPips(pl);
        // The quote is only checked for presence here. Without one the result is NaN, although the
        // pips have already been stored.
        PriceQuote quote = SubscriptionManager.Instance.getPriceQuote(position.getCode(), position.getFeed());
        if (quote == null)
            return Double.NaN;

        String baseCurr = position.getBaseCurrency();
        String acctCurr = getBaseCurrencyCode();

        // Both currency codes are needed to choose between a direct result and a conversion; if
        // either is missing the result is NaN.
        if (baseCurr == null || acctCurr == null)
            return Double.NaN;

        boolean commonCurrency = baseCurr.equals(acctCurr);

        //precalculate P\L
        pl = precalcPL(openPrice, currentPrice, baseCurr, acctCurr, position, comissionsSwap);

        // When the currencies match, precalcPL has already applied the conversion multiplier and
        // any commission and swap. Otherwise convertToBase applies them after conversion, so they
        // are added once, in the account currency.
        if (commonCurrency)
            return pl;

        return convertToBase(pl, baseCurr, acctCurr, position, currentPrice, comissionsSwap);
    }

    @Override
    public double calcPotentialPL(PositionEntity pos, double actualQuantity) {
        // The calculation runs on a clone, so the real position's quantity and profit fields are
        // untouched. Gross profit is computed on the clone but only net profit is returned.
        PositionEntity tmp = pos.clone();
        tmp.setQuantity(actualQuantity);
        tmp.setNetProfit(calcProfit(tmp, true));
        tmp.setGrossProfit(calcProfit(tmp, false));

        return tmp.getNetProfit();
    }

    /**
     * Fills the P/L a position would have at its stop-loss and take-profit prices, without
     * commission or swap. Inactive positions, a missing entry price, quote or currency all set
     * both values to NaN.
     */
    protected void calcPotentialPLForSLAndTP(PositionEntity position) {
        if (!position.getState().isActive()) {
            position.setSlPL(Double.NaN);
            position.setTpPL(Double.NaN);
            return;
        }

        double openPrice;

        // A pending order has not been filled, so its order price serves as the entry price.
        if (position.getState() == PositionState.PENDING)
            openPrice = position.getPrice();
        else
            openPrice = position.getHistory().getOpenPrice();

        if (Double.isNaN(openPrice) || openPrice == 0.0) {
            position.setSlPL(Double.NaN);
            position.setTpPL(Double.NaN);
            return;
        }

        PriceQuote quote = SubscriptionManager.Instance.getPriceQuote(position.getCode(), position.getFeed());

        if (quote == null) {
            position.setSlPL(Double.NaN);
            position.setTpPL(Double.NaN);
            return;
        }

        String baseCurr = position.getBaseCurrency();
        String acctCurr = getBaseCurrencyCode();

        if (baseCurr == null || acctCurr == null) {
            position.setSlPL(Double.NaN);
            position.setTpPL(Double.NaN);
            return;
        }

        boolean commonCurrency = baseCurr.equals(acctCurr);

        double pl;
        // A NaN stop-loss or take-profit leaves the matching stored P/L value unchanged instead of
        // clearing it.
        double slPrice = position.getStopLoss();
        if (!Double.isNaN(slPrice)) {
            //precalculate P\L
            pl = precalcPL(openPrice, slPrice, baseCurr, acctCurr, position, false);
            position.setSlPL(commonCurrency ? pl : convertToBase(pl, baseCurr, acctCurr, position, slPrice, false));
        }

        double tpPrice = position.getTakeProfit();
        if (!Double.isNaN(tpPrice)) {
            //precalculate P\L
            pl = precalcPL(openPrice, tpPrice, baseCurr, acctCurr, position, false);
            position.setTpPL(commonCurrency ? pl : convertToBase(pl, baseCurr, acctCurr, position, tpPrice, false));
        }
    }

    @Override
    public double calcPotentialPL(double openPrice, double newPrice, double quantity, String baseCurrencyCode, String accountCurrencyCode, PositionSide side, MarketItem marketItem) {
        // Same valuation as for a position, but driven by explicit prices, quantity, side and
        // market item, and with no commission or swap.
        double pl = precalcPL(openPrice, newPrice, quantity, baseCurrencyCode, accountCurrencyCode, side, marketItem);

        return baseCurrencyCode.equals(accountCurrencyCode) ? pl : convertToBase(pl, baseCurrencyCode, accountCurrencyCode, newPrice, marketItem.getFeedID(), marketItem.getName(), side == PositionSide.BUY);
    }

    /**
     * Futures profit is the price difference in ticks times the tick value. For example, a
     * difference of 2.5 with tick size 0.25 and tick value 12.5 is 10 ticks, or 125; times
     * quantity 2 for a buy this gives 250. Other instruments use quantity times price difference
     * times side, so 100000 at 0.0025 gives 250. Futures need instrument info for the code.
     */
    private double precalcPL(double openPrice, double currentPrice, String baseCurrencyCode, String accountCurrencyCode, PositionEntity position, boolean comissionsSwap) {
        double pl;
        int side = position.getSide() == PositionSide.BUY ? 1 : -1;
        // The market item is looked up by feed and code, and only its type is used here.
        MarketItem marketItem = (MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(position.getFeed(), position.getCode());
        if (marketItem.isOfType(MarketItem.MarketItemType.FUTURE)) {
            TITradingInstruments.Info info = getTITradingInstrumentInfo(position.getCode());
            pl = ((currentPrice - openPrice) * info.getTickValue() / info.getTickSize()) * position.getQuantity() * side;
        } else
            pl = position.getQuantity() * (currentPrice - openPrice) * side;

        boolean commonCurrency = baseCurrencyCode.equals(accountCurrencyCode);
        // The conversion multiplier and commission and swap are applied here only when no currency
        // conversion follows. Otherwise convertToBase applies them so they are not counted twice.
        if (commonCurrency) {
            TITradingInstruments.Info info = getTITradingInstrumentInfo(position.getCode());
            pl *= info != null ? info.getMt4ConvertQtty() : 1d;
            if (comissionsSwap) {
                pl += position.getHistory().getCommission() + position.getHistory().getSwap();
            }
        }
        return pl;
    }

    /**
     * Same formula as the position-based variant, but the instrument is looked up by the market
     * item's name and commission and swap are never added.
     */
    private double precalcPL(double openPrice, double newPrice, double quantity, String baseCurrencyCode, String accountCurrencyCode, PositionSide side, MarketItem marketItem) {
        int s = side == PositionSide.BUY ? 1 : -1;

        double pl;
        String fiID = marketItem.getName();
        if (marketItem.isOfType(MarketItem.MarketItemType.FUTURE)) {
            TITradingInstruments.Info tiTradingInstrumentInfo = getTITradingInstrumentInfo(fiID);
            pl = ((newPrice - openPrice) * tiTradingInstrumentInfo.getTickValue() / tiTradingInstrumentInfo.getTickSize()) * quantity * s;
        } else
            pl = quantity * (newPrice - openPrice) * s;

        boolean commonCurrency = baseCurrencyCode.equals(accountCurrencyCode);
        if (commonCurrency) {
            TITradingInstruments.Info tiTradingInstrumentInfo = getTITradingInstrumentInfo(fiID);
            pl *= tiTradingInstrumentInfo != null ? tiTradingInstrumentInfo.getMt4ConvertQtty() : 1d;
        }
        return pl;
    }

    /**
     * The P/L arrives in the position's base currency, which setTrades sets to the instrument's
     * quote currency. A direct pair (base then account, e.g. "EURUSD" for EUR into USD) multiplies
     * by the ask for buys and the bid for sells. An inverse pair divides by the bid for buys and
     * the ask for sells. Failing both, the value is first expressed in the instrument's own base
     * currency or routed through a common pair from the host. The result is scaled by the
     * instrument's conversion multiplier.
     */
    private double convertToBase(double pl, String baseCurrencyCode, String accountCurrencyCode, PositionEntity position, double currentPrice, boolean comissionsSwap) {
        String pair = Localizer.formatInvariant("%s%s", baseCurrencyCode, accountCurrencyCode);
        String feed = position.getFeed();
        String fiId =position.getCode();
        TITradingInstruments.Info instrumentInfo = getTITradingInstrumentInfo(fiId);
        // The multiplier is taken from the position's own instrument before instrumentInfo is
        // reused for the conversion pairs.
        double mt4ConvertQtty = instrumentInfo != null ? instrumentInfo.getMt4ConvertQtty() : 1d;
        //determine common instrument
        boolean inversedPair = false;
        boolean valInversion = true;
        instrumentInfo = getTITradingInstrumentInfo(pair);
        if (instrumentInfo == null) {
            inversedPair = true;
            instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", accountCurrencyCode, baseCurrencyCode));
        }
        PriceQuote quote = null;
        if (instrumentInfo != null) {
            quote = SubscriptionManager.Instance.getPriceQuote(instrumentInfo.getCode(), feed);
        }
        if (quote != null) {
            // Direct pair example: 100 EUR at an ask of 1.10 gives 110 USD for a buy. Inverse
            // example: 50 JPY with USDJPY bid 150 gives about 0.333 USD.
            double directValue = (inversedPair ? pl / (position.isBuy() ? quote.getBid() : quote.getAsk()) : pl * (position.isBuy() ? quote.getAsk() : quote.getBid())) * mt4ConvertQtty;
            if (comissionsSwap)
                directValue += position.getHistory().getCommission() + position.getHistory().getSwap();
            return directValue;
        }

        // Dividing by the instrument price turns a quote-currency amount into the instrument's
        // base currency. For example, 300 JPY on EURJPY at 150 becomes 2 EUR, which is then
        // converted through an EUR/account-currency pair.
        double commonCurrencyOrPipValue = pl / currentPrice;
        // A pair of the instrument's base currency followed by the account currency is multiplied
        // by; the reversed pair found in the else branch keeps valInversion true and is divided
        // by.
        instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", ((MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(feed, fiId)).getBaseCurrency(), accountCurrencyCode));
        if (instrumentInfo != null)
            valInversion = false;
        else {
            instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", accountCurrencyCode, ((MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(feed, fiId))
                    .getBaseCurrency()));
        }
        // Last resort: the host's common pair of market items gives a two-step cross. The division
        // above is undone first. The first leg divides when the first item's base currency differs
        // from the position's currency and multiplies otherwise. The second item then supplies the
        // final leg.
        if (instrumentInfo == null) {
            MarketItemsPair item = (MarketItemsPair) ServerTradingPlugin.Instance.getHost().findCommonMarketItem(feed, baseCurrencyCode, accountCurrencyCode);
            if (item == null)
                return Double.NaN;
            commonCurrencyOrPipValue *= currentPrice;
            quote = SubscriptionManager.Instance.getPriceQuote(item.getFirst().getName(), feed);
            if (quote == null)
                return Double.NaN;
            if (!item.getFirst().getBaseCurrency().equals(position.getBaseCurrency()))
                commonCurrencyOrPipValue /= (position.isBuy() ? quote.getBid() : quote.getAsk());
            else
                commonCurrencyOrPipValue *= (position.isBuy() ? quote.getAsk() : quote.getBid());
            instrumentInfo = getTITradingInstrumentInfo(item.getSecond().getName());
            // The final leg is divided by when the second item's base currency is the account
            // currency, and multiplied by otherwise.
            valInversion = item.getSecond().getBaseCurrency().equals(accountCurrencyCode);
        }
        if (instrumentInfo == null)
            return Double.NaN;

        quote = SubscriptionManager.Instance.getPriceQuote(instrumentInfo.getCode(), feed);
        if (quote == null)
            return Double.NaN;
        // Bid and ask are chosen by side just as for the direct pair. Commission and swap are
        // added after conversion because they are already in account terms.
        double crossValue = (valInversion ? commonCurrencyOrPipValue / (position.isBuy() ? quote.getBid() : quote.getAsk()) : commonCurrencyOrPipValue * (position.isBuy() ? quote.getAsk() : quote.getBid())) * mt4ConvertQtty;
        if (comissionsSwap)
            crossValue += position.getHistory().getCommission() + position.getHistory().getSwap();
        return crossValue;
    }

    /**
     * Same search order as the position-based variant, with the side given as a flag. It never
     * adds commission or swap. Before reading each conversion quote it calls
     * checkForAdditionalSubscriptions for that instrument.
     */
    private double convertToBase(double pl, String baseCurrencyCode, String accountCurrencyCode, double currentPrice, String feed, String fiId, boolean buy) {
        String pair = Localizer.formatInvariant("%s%s", baseCurrencyCode, accountCurrencyCode);
        TITradingInstruments.Info instrumentInfo = getTITradingInstrumentInfo(fiId);
        double mt4ConvertQtty = instrumentInfo != null ? instrumentInfo.getMt4ConvertQtty() : 1d;

        //determine common instrument
        boolean inversedPair = false;
        boolean valInversion = true;
        instrumentInfo = getTITradingInstrumentInfo(pair);
        if (instrumentInfo == null) {
            inversedPair = true;
            instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", accountCurrencyCode, baseCurrencyCode));
        }
        PriceQuote quote = null;
        if (instrumentInfo != null) {
            checkForAdditionalSubscriptions(instrumentInfo.getCode(), feed);
            quote = SubscriptionManager.Instance.getPriceQuote(instrumentInfo.getCode(), feed);
        }
        if (quote != null) {
            // Direct pair multiplies by the ask for buys and the bid for sells; inverse pair
            // divides by the bid for buys and the ask for sells.
            return (inversedPair ? pl / (buy ? quote.getBid() : quote.getAsk()) : pl * (buy ? quote.getAsk() : quote.getBid())) * mt4ConvertQtty;
        }

        double commonCurrencyOrPipValue = pl / currentPrice;
        instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", ((MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(feed, fiId)).getBaseCurrency(), accountCurrencyCode));
        if (instrumentInfo != null)
            valInversion = false;
        else {
            instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", accountCurrencyCode, ((MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(feed, fiId)).getBaseCurrency()));
        }
        if (instrumentInfo == null) {
            MarketItemsPair item = (MarketItemsPair) ServerTradingPlugin.Instance.getHost().findCommonMarketItem(feed, baseCurrencyCode, accountCurrencyCode);
            if (item == null)
                return Double.NaN;
            commonCurrencyOrPipValue *= currentPrice;
            checkForAdditionalSubscriptions(item.getFirst().getName(), feed);
            quote = SubscriptionManager.Instance.getPriceQuote(item.getFirst().getName(), feed);
            if (quote == null)
                return Double.NaN;
            // The first leg of the cross divides when the first item's base currency differs from
            // the amount's currency and multiplies otherwise.
            if (!item.getFirst().getBaseCurrency().equals(baseCurrencyCode))
                commonCurrencyOrPipValue /= (buy ? quote.getBid() : quote.getAsk());
            else
                commonCurrencyOrPipValue *= (buy ? quote.getAsk() : quote.getBid());
            instrumentInfo = getTITradingInstrumentInfo(item.getSecond().getName());
            valInversion = item.getSecond().getBaseCurrency().equals(accountCurrencyCode);
        }
        if (instrumentInfo == null)
            return Double.NaN;

        checkForAdditionalSubscriptions(instrumentInfo.getCode(), feed);
        quote = SubscriptionManager.Instance.getPriceQuote(instrumentInfo.getCode(), feed);
        // A missing final quote gives NaN rather than a partially converted value.
        if (quote != null)
            return (valInversion ? commonCurrencyOrPipValue / (buy ? quote.getBid() : quote.getAsk()) : commonCurrencyOrPipValue * (buy ? quote.getAsk() : quote.getBid())) * mt4ConvertQtty;
        return Double.NaN;
    }

    /**
     * Appends one '0' per decimal after "##0.", so a precision of 3 gives "##0.000" and 1.23456
     * prints as "1.235". A precision of 0 or less gives "##0", which prints whole numbers only.
     */
    private DecimalFormat initDecimalFormatter(int decimalPrecision) {
        StringBuilder sb = new StringBuilder("##0");
        if (decimalPrecision > 0) {
            sb.append('.');
            do {
                sb.append('0');
            } while (--decimalPrecision > 0);
        }
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(' ');
        return new DecimalFormat(sb.toString(), dfs);
    }



    @Override
    public void removeTrades(Set<Object> tradeIds) {
        // All work runs on the UI thread. Used margin and net profit are zeroed before the
        // positions are touched.
        ApplicationHost.currentHost.runOnUiThread(() -> {
            usedMarginAccount = 0;
            netProfit = 0;
            List<PositionEntity> positions = getActivePositions();
            List<PositionEntity> removedPoss = new ArrayList<>();
            for (PositionEntity position : positions)
                for (Object tradeInst : tradeIds) {
                    // Ids can be of any type; each is compared to the position id through its
                    // string form.
                    String tiTradeId = String.valueOf(tradeInst);
                    if (position.getPositionId().equals(tiTradeId))
                        removedPoss.add(position);
                }
            // removeAll acts on the list that getActivePositions returned, so the matched
            // positions are taken out of that list.
            if (removedPoss.size() != 0)
                positions.removeAll(removedPoss);
            // When no positions remain, normalizeAccountData is called.
            if (positions.size() == 0)
                normalizeAccountData();
            // Listeners are notified before the quote subscriptions of the removed positions are
            // released.
            ServerTradingPlugin.Instance.firePositionsEvent();

            for (PositionEntity posEntity : removedPoss) {
                SubscriptionManager.Instance.unsubscribeRealTime(posEntity.getCode(), posEntity.getFeed());
            }
            // Also releases the conversion-pair subscriptions that setTrades added for these
            // positions.
            updateBaseRealtimeState(removedPoss, false);
        });
    }

    /**
     * For each open or pending position quoted in a currency other than the account's, finds the
     * instruments that convertToBase would need and subscribes to them (start true) or
     * unsubscribes (start false). Each one is also recorded on or removed from the position. The
     * search order is base+account, account+base, account+instrument base, instrument
     * base+account, and then both legs of a common pair.
     */
    private void updateBaseRealtimeState(List<PositionEntity> scrCpr, boolean start) {
        for (PositionEntity position : scrCpr) {
            if (position.getState() == PositionState.OPEN || position.getState() == PositionState.PENDING) {
                String baseCurr = position.getBaseCurrency();
                // A null currency code ends the loop, so any remaining positions in the list are
                // skipped as well.
                if (baseCurr == null)
                    break;

                String acctCurr = getBaseCurrencyCode();
                if (acctCurr == null)
                    break;

                if (!baseCurr.equals(acctCurr)) {
                    TITradingInstruments.Info instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", baseCurr, acctCurr));
                    if (instrumentInfo == null)
                        instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", acctCurr, baseCurr));
                    if (instrumentInfo == null) {
                        instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", acctCurr, ((MarketItem) ServerTradingPlugin.Instance.getHost()
                                .getMarketItem(position.getFeed(), position.getCode())).getBaseCurrency()));
                        if (instrumentInfo == null)
                            instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", ((MarketItem) ServerTradingPlugin.Instance.getHost()
                                    .getMarketItem(position.getFeed(), position.getCode())).getBaseCurrency(), acctCurr));
                    }
                    if (instrumentInfo == null) {
                        MarketItemsPair item = (MarketItemsPair) ServerTradingPlugin.Instance.getHost().findCommonMarketItem(position.getFeed(), baseCurr, acctCurr);
                        // No common pair ends the whole method, not just the current position.
                        if (item == null)
                            return;
                        else {
                            String fiId = item.getFirst().getName();
                            if (start) {
                                position.addAdditionalSubscriptionPair(fiId);
                                SubscriptionManager.Instance.subscribeRealTime(fiId, position.getFeed());
                            } else {
                                position.removeAdditionalSubscriptionPair(fiId);
                                SubscriptionManager.Instance.unsubscribeRealTime(fiId, position.getFeed());
                            }
                        }
                        instrumentInfo = getTITradingInstrumentInfo(item.getSecond().getName());
                    }
                    if (instrumentInfo != null) {
                        String fiId = instrumentInfo.getCode();
                        if (start) {
                            position.addAdditionalSubscriptionPair(fiId);
                            SubscriptionManager.Instance.subscribeRealTime(fiId, position.getFeed());
                        } else {
                            position.removeAdditionalSubscriptionPair(fiId);
                            SubscriptionManager.Instance.unsubscribeRealTime(fiId, position.getFeed());
                        }
                    }
                }
            }
        }
    }

    public String formatTrailngStopPips(double value) {
        // Uses the one-decimal formatter, so 12.35 prints as "12.4" under its default half-even
        // rounding.
        return trailingStopPipsFormatter.format(value);
    }

    public String format(double price, String fiId) {
        // Formatters are cached per code and built from the market item's decimal precision on the
        // preferred feed.
        DecimalFormat formatter = priceFormatters.get(fiId);
        //if there is no formatter add it
        if (formatter == null) {
            MarketItem mi = ((MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(getPreferredFeed(), fiId));
            if (mi != null) {
                formatter = initDecimalFormatter(mi.getDecimalPrecision());
                priceFormatters.put(fiId, formatter);
            }
        }

        //use the default formatter
        if (formatter == null) {
            // The fallback is not cached, so every call for an unknown code repeats the market
            // item lookup and logs a warning.
            Logger.write(Logger.Condition.WARN, "Using default formatter formating price for %s", fiId);
            return defaultPriceFormatter.format(price);
        }

        return formatter.format(price);
    }

    public PositionEntity findPositionById(String tiPosId) {
        // Linear search over active positions by position id; returns null when none matches.
        List<PositionEntity> positions = getActivePositions();
        for (PositionEntity p : positions) {
            if (p.getPositionId().equals(tiPosId))
                return p;
        }
        return null;
    }

    /**
     * Processes one message of trade records. Records from a request whose id starts with "_cpr"
     * are collected for a report. They skip subscription and position processing and are fired
     * together once the last message of that request arrives. Other records are subscribed, passed
     * to the plugin, recomputed and announced.
     */
    public void setTrades(TITradesObj positionInfos) {
        List<PositionEntity> positions = new ArrayList<>();
        List<PositionEntity> extPositions = null;
        for (Iterator<?> infoIterator = positionInfos.iterator(); infoIterator.hasNext(); ) {
            TITradesObj.Info positionInfo = (TITradesObj.Info) infoIterator.next();
            PositionEntity pos = new PositionEntity();
            pos.tiPos = positionInfo;
            // The server order id becomes the entity id in every state.
            String id = positionInfo.getMt4OrderId();

            pos.setId(id);
            pos.setAccount(getId());

            pos.setState(positionInfo.getPositionState());

            pos.setSide(positionInfo.getPositionSide());
            pos.setType(positionInfo.getPositionType());

            // Pending and canceled orders also keep the order id under PROPERTY_NAME_TI_POS_ID. A
            // positive expiration time in epoch milliseconds becomes expiration terms that are
            // never fill-or-kill.
            if (PositionState.PENDING == positionInfo.getPositionState() || PositionState.CANCELED == positionInfo.getPositionState()) {
                pos.setId(positionInfo.getMt4OrderId());
                pos.setNonTransactionalProperty(PROPERTY_NAME_TI_POS_ID, id);
                long expTime = positionInfo.getExpiration();
                if (expTime > 0) {
                    ExpirationTermsEntity expirationTerms = new ExpirationTermsEntity();
                    expirationTerms.setExpiration(new Date(expTime));
                    expirationTerms.setFillOrKill(false);
                    pos.setExpirationTerms(expirationTerms);
                }
            }
            pos.setFeed(positionInfo.getFeed());
            pos.setCode(positionInfo.getCode());
            pos.setQuantity(positionInfo.getUnits());

            pos.setPrice(positionInfo.getPrice());
            pos.setStopLoss(positionInfo.getStopLoss());
            pos.setTakeProfit(positionInfo.getTakeProfit());
            pos.setTrailingStopOffset(positionInfo.getTrailingStopOffset());

            Date timeOpen = new Date(positionInfo.getTime());

            HistoryEntity historyEntity = new HistoryEntity();
            historyEntity.setOpenDate(timeOpen);
            historyEntity.setLastChange(new Date());
            // Pending orders get no open price, so calcProfit returns 0 for them and the stop-loss
            // and take-profit P/L use the order price instead.
            if (PositionState.PENDING != positionInfo.getPositionState())
                historyEntity.setOpenPrice(positionInfo.getPrice());
            historyEntity.setCommission(positionInfo.getCommission());
            // The server's interest is stored as swap, so it is included whenever commission and
            // swap are added to profit.
            historyEntity.setSwap(positionInfo.getInterest());
            historyEntity.setDividend(0);
            pos.setHistory(historyEntity);

            boolean profitChangeRequired = false;
            // Only closed records carry a realised P/L and mark the account's net profit for
            // adjustment. Canceled records only get a close date and close price.
            if (PositionState.CLOSED == positionInfo.getPositionState() || PositionState.CANCELED == positionInfo.getPositionState()) {
                if (PositionState.CLOSED == positionInfo.getPositionState()) {
                    historyEntity.setProfit(positionInfo.getPl());
                    profitChangeRequired = true;
                }
                historyEntity.setCloseDate(new Date(positionInfo.getCloseTime()));
                historyEntity.setClosePrice(positionInfo.getClosePrice());
            }

            // When the id lookup fails, an active position carrying the same order id in its
            // property is taken instead. That position is marked EVICTED and removed from the
            // active list.
            PositionEntity position = findPositionById(pos.getId());
            if (position == null) {
                List<PositionEntity> positionEntities = getActivePositions();
                for (PositionEntity p : positionEntities) {
                    String id2 = p.getNonTransactionalProperty(PROPERTY_NAME_TI_POS_ID);
                    if (id2 != null && id.equals(id2)) {
                        position = p;
                        position.setState(PositionState.EVICTED);
                        positionEntities.remove(position);
                        break;
                    }
                }
            }
            if (position != null) {
                // When both the record and the matched position are open, the existing position's
                // stop-loss, take-profit and trailing offset are updated in place.
                if (PositionState.OPEN == positionInfo.getPositionState() && position.getState() == PositionState.OPEN) {
                    position.setStopLoss(positionInfo.getStopLoss());
                    position.setTakeProfit(positionInfo.getTakeProfit());
                    position.setTrailingStopOffset(positionInfo.getTrailingStopOffset());
                }
                // The new entity's version is one higher than the matched position's.
                pos.setVersion(position.getVersion() + 1);
                //Subtract deleted position NET profit from acc total
                if (profitChangeRequired && !positionInfos.getRequestId().startsWith("_cpr")) {
                    netProfit = netProfit - position.getNetProfit();
                }
            }
            // The position's base currency is the instrument's quote currency, since that is the
            // currency precalcPL produces. Without a market item it stays unset, so profit
            // calculations return NaN.
            MarketItem mi = ((MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(positionInfo.getFeed(), positionInfo.getCode()));
            if (mi != null) {
                pos.setBaseCurrency(mi.getQuoteCurrency());
                pos.setDisplayName(mi.getDisplayName());
            } else {
                pos.setDisplayName(positionInfo.getCode());
            }

            if (positionInfos.getRequestId().startsWith("_cpr")) {
                if (extPositions == null)
                    extPositions = new ArrayList<>();
                extPositions.add(pos);
            } else
                positions.add(pos);
        }

        // Read after the loop, so it already excludes positions evicted above.
        List<PositionEntity> accPoss = getActivePositions();
        //process REALTIME subs and not forget to unsubscribe from ones that are present in "accPoss"
        List<PositionEntity> scrCpr = new ArrayList<>();

        // Collects open and pending positions from this batch whose position id is not already
        // active, so positions that already exist are not subscribed again. With no active
        // positions, every open and pending one is taken.
        if (accPoss != null && accPoss.size() > 0) {
            position_loop:
            for (PositionEntity p : positions) {
                if (p.getState() == PositionState.OPEN || p.getState() == PositionState.PENDING) {
                    for (PositionEntity accPos : accPoss) {
                        if (accPos.getPositionId().equals(p.getPositionId()))
                            continue position_loop;
                    }
                    scrCpr.add(p);
                }
            }
        } else {
            for (PositionEntity p : positions) {
                if (p.getState() == PositionState.OPEN || p.getState() == PositionState.PENDING) {
                    scrCpr.add(p);
                }
            }
        }

        // Each new position is subscribed and seeded with the current quote if one exists, and
        // then its conversion pairs are subscribed.
        if (scrCpr.size() != 0) {
            for (PositionEntity pi : scrCpr) {
                SubscriptionManager.Instance.subscribeRealTime(pi.getCode(), pi.getFeed());
                PriceQuote price = SubscriptionManager.Instance.getPriceQuote(pi.getCode(), pi.getFeed());
                if (price != null)
                    setPositionPrice(price, pi);
            }
            updateBaseRealtimeState(scrCpr, true);
        }

        for (PositionEntity pi : positions) {
            if (pi.getState() == PositionState.CLOSED || pi.getState() == PositionState.CANCELED) {
                // Closed or canceled entries are unsubscribed only when indexOf finds an equal
                // entry among the active positions.
                if (accPoss.indexOf(pi) != -1) {
                    SubscriptionManager.Instance.unsubscribeRealTime(pi.getCode(), pi.getFeed());
                }
            }
        }

        // The plugin receives the batch before profits are recomputed. update then totals from the
        // active positions, and listeners are notified last.
        ServerTradingPlugin.Instance.processPositions(positions);

        for (PositionEntity pos : positions) {
            updatePosition(pos);
        }
        update();
        ServerTradingPlugin.Instance.firePositionsEvent();

        if (positionInfos.getRequestId().startsWith("_cpr")) {
            if (extPositionsBulk == null)
                extPositionsBulk = new ArrayList<>();
            if (extPositions != null)
                extPositionsBulk.addAll(extPositions);
            // Message numbers count from zero, so a response of 3 messages fires its report on
            // message 2 and then clears the collected positions.
            if (positionInfos.getMsgNum() == positionInfos.getTotNumMsgs() - 1) {
                ServerTradingPlugin.Instance.fireTradingReportPositionEvent(positionInfos.getRequestId(), extPositionsBulk);
                extPositionsBulk = null;
            }
        }
    }

    @Override
    public double getPipCost(MarketItem item, double quantity) {
        PriceQuote quote = SubscriptionManager.Instance.getPriceQuote(item.getName(), getPreferredFeed());
        if (quote == null)
            return Double.NaN;
        double pc = Double.NaN;
        if (quote != null && item != null) {
            TITradingInstruments.Info instrumentInfo = getTITradingInstrumentInfo(item.getName());
            double pipVal = PositionUtils.calcPipsSize(item);
            if (item.isOfType(MarketItem.MarketItemType.FUTURE)) {
                pipVal = pipVal * (instrumentInfo.getTickValue() / instrumentInfo.getTickSize());
            }
            double refPrice = quote.getBid();
            String baseCurrencyCode = item.getQuoteCurrency();
            String accountCurrencyCode = getBaseCurrencyCode();
            boolean commonCurrency = baseCurrencyCode.equals(accountCurrencyCode);

            pc = precalcPL(refPrice, refPrice + pipVal, quantity, baseCurrencyCode, accountCurrencyCode, PositionSide.BUY, item);

            // The flag passed is always true, so the conversion always uses buy-side quotes.
            pc = commonCurrency ? pc : convertToBase(pc, baseCurrencyCode, accountCurrencyCode, refPrice + pipVal, item.getFeedID(), item.getName(), PositionSide.BUY == PositionSide.BUY);
        }
        return Math.abs(pc);
    }

    /**
     * Alternative pip cost: contract multiplier times quantity at the bid plus one pip, minus
     * quantity at the bid. For example, multiplier 1, quantity 1000, bid 1.1 and pip 0.0001 give
     * 0.1. Without instrument info for the item the result is NaN.
     */
    public double getPipCostX(MarketItem item, double quantity) {
        PriceQuote quote = SubscriptionManager.Instance.getPriceQuote(item.getName(), getPreferredFeed());
        if (quote == null)
            return Double.NaN;
        double pc = Double.NaN;
        if (item != null) {
            TITradingInstruments.Info instrumentInfo = getTITradingInstrumentInfo(item.getName());
            if (instrumentInfo != null) {
                double pipVal = PositionUtils.calcPipsSize(item);
                if (item.isOfType(MarketItem.MarketItemType.FUTURE)) {
                    pipVal = pipVal * (instrumentInfo.getTickValue() / instrumentInfo.getTickSize());
                }
                double refPrice = quote.getBid();

                pc = (instrumentInfo.getContractMultiplier() * quantity * (refPrice + pipVal)) - (quantity * refPrice);

                String acctCurr = getBaseCurrencyCode();
                String currCode = item.getQuoteCurrency();
                if (!currCode.equals(acctCurr)) {
                    // When the currencies differ, the item's own conversion multiplier is applied
                    // here. The multiply at the end then uses whichever instrument instrumentInfo
                    // holds at that point.
                    pc *= instrumentInfo.getMt4ConvertQtty();
                    boolean valInversion = false;
                    // A quote-currency/account pair is multiplied by its bid; the reversed pair
                    // sets valInversion and is divided by its bid.
                    instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", currCode, acctCurr));
                    if (instrumentInfo == null) {
                        instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", acctCurr, currCode));
                        valInversion = true;
                    }
                    // With neither pair, the amount is divided by the bid to express it in the
                    // item's base currency. A base+account pair then resets valInversion to false,
                    // while an account+base pair leaves it true.
                    if (instrumentInfo == null) {
                        pc /= refPrice;

                        instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", item.getBaseCurrency(), acctCurr));
                        if (instrumentInfo == null) {
                            instrumentInfo = getTITradingInstrumentInfo(Localizer.formatInvariant("%s%s", acctCurr, item.getBaseCurrency()));
                        } else {
                            valInversion = false;
                        }
                    }
                    if (instrumentInfo != null)
                        quote = SubscriptionManager.Instance.getPriceQuote(instrumentInfo.getCode(), getPreferredFeed());
                    // A conversion quote that is not available yet triggers a single subscription,
                    // tracked in pipCostSubscribers, and the method returns NaN. A later call can
                    // succeed once the quote arrives.
                    if (quote == null && instrumentInfo != null) {
                        MarketItem iRev = ((MarketItem) ServerTradingPlugin.Instance.getHost().getMarketItem(getPreferredFeed(), instrumentInfo.getCode()));
                        if (iRev != null) {
                            if (iRev.getCount() == 0 && !getPipCostSubscribers().contains(iRev)) {
                                //subscribe for it
                                getPipCostSubscribers().add(iRev);
                                SubscriptionManager.Instance.subscribeRealTime(iRev);
                                return Double.NaN;
                            }

                            quote = SubscriptionManager.Instance.getPriceQuote(instrumentInfo.getCode(), getPreferredFeed());
                            if (quote == null) {
                                if (!getPipCostSubscribers().contains(iRev)) {
                                    getPipCostSubscribers().add(iRev);
                                    SubscriptionManager.Instance.subscribeRealTime(iRev);
                                }
                                return Double.NaN;
                            }
                        }
                    }

                    if (quote != null) {
                        // The bid is used for the conversion regardless of the trade's side.
                        pc = valInversion ? pc / quote.getBid() : pc * quote.getBid();
                    } else {
                        return Double.NaN;
                    }
                }
                // Applies the conversion multiplier of the instrument instrumentInfo now refers
                // to: the item's own when the currencies match, or the conversion pair's
                // otherwise.
                pc = instrumentInfo != null ? pc * instrumentInfo.getMt4ConvertQtty() : pc;
            } else
                pc = Double.NaN;
        }
        return pc;
    }

    @Override
    public List<MarketItem> getPipCostSubscribers() {
        // Returns the live list that getPipCostX adds to.
        return pipCostSubscribers;
    }

    @Override
    public boolean hasInstrumentInfo() {
        // True only when a table has been set and contains at least one instrument.
        return tiTradingInstruments != null && tiTradingInstruments.getInstruments().size() != 0;
    }

    public TITradingInstruments.Info getTITradingInstrumentInfo(String name) {
        // Returns null until setTITradingInstruments has been called.
        return tiTradingInstruments != null ? tiTradingInstruments.getInstrumentInfo(name) : null;
    }

    public void setTITradingInstruments(TITradingInstruments tiTradingInstruments) {
        // Stores the table, then adds alias entries for forex market items whose names are six
        // characters or longer. Each alias is keyed by the first six characters, so the six-letter
        // currency-pair keys built in convertToBase find them. The aliases go into a buffer first
        // because the map's values are being iterated; they are then added to the same map that
        // getInstruments returned.
        this.tiTradingInstruments = tiTradingInstruments;

        Map<String, TITradingInstruments.Info> instruments = this.tiTradingInstruments.getInstruments();
        Map<String, TITradingInstruments.Info> buffer = new HashMap<>();
        if (instruments != null) {
            for (TITradingInstruments.Info ii : instruments.values()) {
                MarketItem mi = (MarketItem) ApplicationHost.dataSubscriber.getMarketItem(getPreferredFeed(), ii.getCode());
                if (mi != null && mi.isOfType(MarketItem.MarketItemType.FOREX) && mi.getName().length() >= 6) {
                    buffer.put(mi.getName().substring(0, 6), ii);
                }
            }
        }
        if (buffer.size() > 0)
            instruments.putAll(buffer);
    }

    @Override
    protected void assign(TradingAccountObj account) {
        super.assign(account);
        // The superclass copies the account fields first. For example, equity 10000 with free
        // margin 7500 gives a used margin of 2500.
        usedMarginAccount = account.getEquity() - account.getFreeMargin();
    }

    @Override
    public InstrumentInfo getInstrumentInfo(String code) {
        // Returns the TI instrument info as the generic InstrumentInfo; the result is null when no
        // table is set or the code is unknown.
        return getTITradingInstrumentInfo(code);
    }

    @Override
    public void resetTradingInstrumentsFormatters() {
        // Resets the formatters of every instrument in the table; does nothing when no table or
        // map is present.
        if (tiTradingInstruments != null) {
            Map<String, TITradingInstruments.Info> instruments = this.tiTradingInstruments.getInstruments();
            if (instruments != null) {
                for (TITradingInstruments.Info ii : instruments.values()) {
                    ii.resetFormatters();
                }
            }
        }
    }
}

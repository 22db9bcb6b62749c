/*
 * Declares what the trading layer needs from an account: profit-and-loss estimates for a position
 * or from raw rates, instrument info lookup, preferred feed, pip cost, online state and trade
 * removal. A small group of members reports extra pip-cost subscribers for a feed and code, along
 * with the account's base currency.
 */
package com.pridevia.server.trading;

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.trading.api.AccountUserProperties;
import com.pridevia.trading.api.PositionSide;

import java.util.List;
import java.util.Set;

public interface TradingAccount extends AccountUserProperties {

    public static final String CLOSE_POSITION_IN_RANGE_PREFFIX = "_cpr";
    /**
     * Request ID used when listing closed trades.
     */
	public static final String CLOSED_TRADES_REQUEST_ID = "listClosedTrades";
    public double calcPotentialPL(PositionEntity pos, double pc);
    public double calcPotentialPL(double unitActual, double openRate, double closeRate, String code, String feed, PositionSide ps, MarketItem mi);
    boolean hasInstrumentInfo();
    InstrumentInfo getInstrumentInfo(String instrumentCode);
    String getPreferredFeed();
    public void removeTrades(Set<Object> tradeIDs);
    double getPipCost(MarketItem mi, double units);
    public boolean isOnline();

    /* START: PIP cost subscription stuff*/
    public boolean hasAdditionalSubscribers(String feed, String code);

    @Deprecated
    public List<MarketItem> getPipCostSubscribers();
    String getBaseCurrencyCode();
    /* END: PIP cost subscription stuff*/

}

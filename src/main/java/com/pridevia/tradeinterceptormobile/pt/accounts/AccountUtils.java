/*
 * Calculates a position's potential profit or loss in the account currency. precalcPL works out
 * the raw figure in the position's currency, convertToBase turns it into the account currency
 * using live quotes from SubscriptionManager, and roundPrice may round it down to whole units.
 * Instrument data comes from a lookup function supplied by the caller. Every quote pair used is
 * subscribed once and recorded in the caller's pplSubscribers list. When no conversion route or
 * quote is found, the result is NaN.
 */
package com.pridevia.tradeinterceptormobile.pt.accounts;

import com.pridevia.data.domain.model.Side;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.util.MarketItemsPair;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.msg.tt.TTTradingInstruments;
import com.pridevia.util.ApplicationHost;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.function.Function;

public class AccountUtils
{
	/**
	 * Calculates the potential profit/loss for a position. The calculated P&L value will be rounded if needed.
	 *
	 * @param openPrice
	 * @param currentPrice
	 * @param size
	 * @param baseCcyPos
	 * @param baseCcyAcct
	 * @param direction
	 * @param marketItem
	 * @param pplSubscribers List of already made subscriptions; additional subscriptions are added to it
	 * @param getTTTradingInstrumentInfo Function which returns an TTTradingInstruments.Info for the given string
	 * 									symbol
	 * @return
	 */
	public static double calcPotentialPL(double openPrice, double currentPrice, double size,
			String baseCcyPos, String baseCcyAcct, Side direction, MarketItem marketItem,
			List<String> pplSubscribers,
			Function<String, TTTradingInstruments.Info> getTTTradingInstrumentInfo)
	{
		double pl = precalcPL(openPrice, currentPrice, size, baseCcyPos, baseCcyAcct, direction, marketItem,
				getTTTradingInstrumentInfo);

		// A conversion happens only when the currencies differ. When they match, precalcPL applies
		// the scaling factor instead, so it is applied exactly once on either path.
		if (!baseCcyPos.equals(baseCcyAcct))
		{
			pl = convertToBase(pl, baseCcyPos, baseCcyAcct, currentPrice, marketItem.getFeedID(),
					marketItem.getName(), direction == Side.BUY, pplSubscribers, getTTTradingInstrumentInfo);
		}

		// NaN passes through roundPrice unchanged.
		return roundPrice(pl);
	}

	/**
	 * Rounds the price to a whole number for Japan users
	 * @param value The price to be rounded
	 * @return The rounded price
	 */
	public static double roundPrice(double value)
	{
		return roundPrice(value, RoundingMode.FLOOR);
	}

	/**
	 * Rounds the price to a whole number for Japan users
	 * @param value The price to be rounded
	 * @param rm {@link RoundingMode} for the rounding
	 * @return The rounded price
	 */
	public static double roundPrice(double value, RoundingMode rm)
	{
		if (ApplicationHost.isJapanUser() && !Double.isNaN(value))
		{
			// The value is formatted to 15 decimals and parsed as a BigDecimal, so rounding works
			// on the decimal text and not on the binary double. With FLOOR, 12.7 becomes 12 and
			// -12.3 becomes -13.
			String currentPrice = Localizer.formatInvariant("%.15f", value);
			return new BigDecimal(currentPrice).setScale(0, rm).doubleValue();
		}
		else
		{
			return value;
		}
	}

	private static double precalcPL(double openPrice, double currentPrice,
			double size, String baseCcyPos, String baseCcyAcct, Side direction,
			MarketItem marketItem,
			Function<String, TTTradingInstruments.Info> getTTTradingInstrumentInfo)
	{
		double diff;
		double pl;
		int side;
		double tl;

		// diff is positive when the move favors the position. A buy opened at 1.1000 with the
		// price now 1.1050 and a size of 10000 gives 50, and the same sell gives -50.
		if (direction == Side.BUY)
        {
			diff = currentPrice - openPrice;
			side = 1;
		}
        else
        {
			diff = openPrice - currentPrice;
			side = -1;
		}

        String marketItemName = marketItem.getName();
        if (marketItem.isOfType(MarketItem.MarketItemType.FUTURE))
		{
			TTTradingInstruments.Info instrument = getTTTradingInstrumentInfo.apply(marketItemName);

			// Futures value the price move in ticks. With tick size 0.25, tick value 12.5, a move
			// of 1.0 and a size of 2 on a buy, the result is 1.0 * 12.5 / 0.25 * 2 = 100.
			pl = ((currentPrice - openPrice) * instrument.getTickValue() / instrument
					.getTickSize()) * size * side;
		}
		else
		{
			pl = diff * size;
		}

		if (baseCcyPos.equals(baseCcyAcct))
		{
			TTTradingInstruments.Info ti = getTTTradingInstrumentInfo.apply(marketItemName);
			//Apply MT4 scaling factor
			tl = ti != null ? ti.getMt4ConvertQtty() : 1.0;
			pl = pl * tl;
		}

		return pl;
	}

	private static double convertToBase(double pl, String baseCcyPos, String baseCcyAcct,
			double currentPrice, String feedId, String marketItemName, boolean isBuy, List<String> pplSubscribers,
			Function<String, TTTradingInstruments.Info> getTTTradingInstrumentInfo)
	{
		// First tries the direct pair, position currency then account currency, such as EURUSD for
		// a EUR position in a USD account. If that is missing, it tries the reversed pair and sets
		// invert so the figure is divided by the rate instead of multiplied.
		String ccy1 = Localizer.formatInvariant("%s%s", baseCcyPos, baseCcyAcct);

		// Apply MT4 scaling factor
		TTTradingInstruments.Info ti = getTTTradingInstrumentInfo.apply(marketItemName);
		double tl = ti != null ? ti.getMt4ConvertQtty() : 1.0;
		
		boolean invert = false;
		TTTradingInstruments.Info tii = getTTTradingInstrumentInfo.apply(ccy1);
		
		if (tii == null)
		{
			ccy1 = Localizer.formatInvariant("%s%s", baseCcyAcct, baseCcyPos);
			tii = getTTTradingInstrumentInfo.apply(ccy1);
			invert = true;
		}
		
		PriceQuote prq = null;
		
		if (tii != null)
		{
			checkForAdditionalSubscriptions(tii.getCode(), feedId, pplSubscribers);
			prq = SubscriptionManager.Instance.getPriceQuote(tii.getCode(), feedId);
		}
		
		if (prq != null)
		{
			if (invert)
			{
				double bidPrice = prq.getBid();
				double askPrice = prq.getAsk();
				// On the reversed pair a buy divides by the bid and a sell by the ask. On the
				// direct pair below, a buy multiplies by the ask and a sell by the bid.
				double price = isBuy ? bidPrice : askPrice;
				
				pl = pl / price;
			}
			else
			{
				double bidPrice = prq.getBid();
				double askPrice = prq.getAsk();
				double price = isBuy ? askPrice : bidPrice;
				
				pl = price * pl;
			}
			pl = pl * tl;
		}
		else
		{
			// If there is no quote for either ordering, the figure is divided by the position's
			// current price and then converted through a pair between the market item's base
			// currency and the account currency.
			pl = pl / currentPrice;
			boolean needInvert = true;
			
			MarketItem mi = ((MarketItem) ServerTradingPlugin.Instance.getHost()
					.getMarketItem(feedId, marketItemName));
			
			tii = getTTTradingInstrumentInfo.apply(Localizer.formatInvariant("%s%s", mi
					.getBaseCurrency(), baseCcyAcct));
			
			if (tii == null)
			{
				needInvert = true;
				tii = getTTTradingInstrumentInfo.apply(Localizer.formatInvariant("%s%s", baseCcyAcct, mi
						.getBaseCurrency()));
			}
			else
			{
				needInvert = false;
			}
			
			if (tii == null)
			{
				// Last route: a pair of market items that links the two currencies. The earlier
				// division is undone, the first leg's quote is applied, and the second leg becomes
				// tii for the final step, which inverts when that leg's base currency is the
				// account currency.
				MarketItemsPair mip = (MarketItemsPair) ServerTradingPlugin.Instance.getHost().findCommonMarketItem(
						feedId, baseCcyPos, baseCcyAcct);
				
				if ((mip != null))
				{
					pl = pl * currentPrice;

					checkForAdditionalSubscriptions(mip.getFirst().getName(), feedId, pplSubscribers);

					PriceQuote prq1 = SubscriptionManager.Instance.getPriceQuote(mip.getFirst().getName(),
							feedId);
					
					if (prq1 != null)
					{
						double bidPrice1 = prq1.getBid();
						double askPrice1 = prq1.getAsk();
						
						if (!mip.getFirst().getBaseCurrency().equals(baseCcyPos))
						{
							double price1 = isBuy ? bidPrice1 : askPrice1;
							pl = pl / price1;
						}
						else
						{
							double price1 = isBuy ? askPrice1 : bidPrice1;
							pl = pl * price1;
						}
						
						tii = getTTTradingInstrumentInfo.apply(mip.getSecond().getName());
						needInvert = mip.getSecond().getBaseCurrency().equals(baseCcyAcct);

					}
					else
					{
						return Double.NaN;
					}
				}
			}
			
			// tii is still null here when no common pair was found, which gives NaN.
			if (tii != null)
		    {
				checkForAdditionalSubscriptions(tii.getCode(), feedId, pplSubscribers);

				PriceQuote prq2 = SubscriptionManager.Instance.getPriceQuote(tii.getCode(), feedId);
		    	
		    	if (prq2 != null)
		    	{
		    		double price;
		    		
		    		if (needInvert)
		    		{
		    			double bidPrice = prq2.getBid();
						double askPrice = prq2.getAsk();
						price = isBuy ? bidPrice : askPrice;
						
						pl = pl / price;
		    		}
		    		else
		    		{
		    			double bidPrice = prq2.getBid();
						double askPrice = prq2.getAsk();
						price = isBuy ? askPrice : bidPrice;
						
						pl = pl * price;
		    		}
		    		
		    		// Apply MT4 scaling to converted price
				    pl = pl * tl;
		    	}
		    	else
		    	{
		    		return Double.NaN;
		    	}
		    }
			else
			{
				return Double.NaN;
			}
		}
		
		return pl;
	}
	
	/**
	 * The key is code_feed, so each pair is subscribed only the first time it appears in the list.
	 * The caller must pass the same mutable list across calls to avoid subscribing again.
	 */
	protected static void checkForAdditionalSubscriptions(String tiiCode, String feedId, List<String> pplSubscribers)
	{
		final String newSubscrProvider = String.format("%s_%s", tiiCode, feedId);
		
		if (!pplSubscribers.contains(newSubscrProvider))
		{
			pplSubscribers.add(newSubscrProvider);
			SubscriptionManager.Instance.subscribeRealTime(tiiCode, feedId);
		}
	}
}

package com.pridevia.tradeinterceptormobile.pt.positions;

import com.pridevia.androidlog.Logger;
import com.pridevia.data.domain.model.Position;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.msg.tt.TTTradingInstruments;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.tradeinterceptormobile.pt.Storage;
import com.pridevia.tradeinterceptormobile.pt.accounts.AccountUtils;
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * One record of a gym account: a market or pending position of a simulation, or a cash operation
 * (DEPOSIT, WITHDRAW). The simulation's history is played against it: a pending order fills when a
 * bar reaches its open price, and an open position closes when a bar reaches its stop loss or take
 * profit. Each position is stored on its own under its account and position id, and toPosition
 * gives the copy the gym screens list.
 */
public class GymPosition implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The order counts: the states before CLOSE are the active ones.
	 */
	public enum RecordType
	{
		PENDING, OPEN, CLOSE, DELETE, DEPOSIT, WITHDRAW
	}

	public enum Side
	{
		BUY, SELL
	}

	public enum TradeType
	{
		MARKET, LIMIT, STOP
	}

	private String positionId;
	private String accountId;
	private RecordType recordType;
	private Side side;
	private TradeType tradeType;
	private int digits;
	private String feedId;
	private String symbol;
	private String baseCurrency;
	private String quoteCurrency;
	private double volume;
	private double openPrice = Double.NaN;
	private double closePrice = Double.NaN;
	private Date openTime;
	private Date closeTime;
	private double sl = Double.NaN;
	private double tp = Double.NaN;
	private double slInPips = Double.NaN;
	private double tpInPips = Double.NaN;
	private double plInPips;
	private double pendingPips;
	private double lastDataClosePrice = Double.NaN;
	private long lastDataCloseTime;
	private double profit;
	private double commission;
	private boolean closed;
	private String customComment;
	private String initialRequestId;
	private HistoryRequest paperTradingRequest;

	public String getPositionId()
	{
		return positionId;
	}

	public void setPositionId(String positionId)
	{
		this.positionId = positionId;
	}

	public String getAccountId()
	{
		return accountId;
	}

	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}

	public RecordType getRecordType()
	{
		return recordType;
	}

	public void setRecordType(RecordType recordType)
	{
		this.recordType = recordType;
	}

	public Side getSide()
	{
		return side;
	}

	public void setSide(Side side)
	{
		this.side = side;
	}

	public TradeType getTradeType()
	{
		return tradeType;
	}

	public void setTradeType(TradeType tradeType)
	{
		this.tradeType = tradeType;
	}

	public int getDigits()
	{
		return digits;
	}

	public void setDigits(int digits)
	{
		this.digits = digits;
	}

	public String getFeedId()
	{
		return feedId;
	}

	public void setFeedId(String feedId)
	{
		this.feedId = feedId;
	}

	public String getSymbol()
	{
		return symbol;
	}

	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}

	public void setBaseCurrency(String baseCurrency)
	{
		this.baseCurrency = baseCurrency;
	}

	public void setQuoteCurrency(String quoteCurrency)
	{
		this.quoteCurrency = quoteCurrency;
	}

	public double getVolume()
	{
		return volume;
	}

	public void setVolume(double volume)
	{
		this.volume = volume;
	}

	public double getOpenPrice()
	{
		return openPrice;
	}

	public void setOpenPrice(double openPrice)
	{
		this.openPrice = openPrice;
	}

	public double getClosePrice()
	{
		return closePrice;
	}

	public void setClosePrice(double closePrice)
	{
		this.closePrice = closePrice;
	}

	public Date getOpenTime()
	{
		return openTime;
	}

	public void setOpenTime(Date openTime)
	{
		this.openTime = openTime;
	}

	public void setCloseTime(Date closeTime)
	{
		this.closeTime = closeTime;
	}

	/**
	 * NaN means no stop loss.
	 */
	public double getSl()
	{
		return sl;
	}

	/**
	 * NaN means no take profit.
	 */
	public double getTp()
	{
		return tp;
	}

	/**
	 * Same value as getSl.
	 */
	public double getStopLoss()
	{
		return sl;
	}

	public void setStopLoss(double stopLoss)
	{
		this.sl = stopLoss;
	}

	/**
	 * Same value as getTp.
	 */
	public double getTakeProfit()
	{
		return tp;
	}

	public void setTakeProfit(double takeProfit)
	{
		this.tp = takeProfit;
	}

	public boolean hasStopLoss()
	{
		return !Double.isNaN(sl) && sl != 0;
	}

	public boolean hasTakeProfit()
	{
		return !Double.isNaN(tp) && tp != 0;
	}

	public double getSlInPips()
	{
		return slInPips;
	}

	public void setSlInPips(double slInPips)
	{
		this.slInPips = slInPips;
	}

	public double getTpInPips()
	{
		return tpInPips;
	}

	public void setTpInPips(double tpInPips)
	{
		this.tpInPips = tpInPips;
	}

	public double getLastDataClosePrice()
	{
		return lastDataClosePrice;
	}

	public void setLastDataClosePrice(double lastDataClosePrice)
	{
		this.lastDataClosePrice = lastDataClosePrice;
	}

	public long getLastDataCloseTime()
	{
		return lastDataCloseTime;
	}

	public void setLastDataCloseTime(long lastDataCloseTime)
	{
		this.lastDataCloseTime = lastDataCloseTime;
	}

	public double getProfit()
	{
		return profit;
	}

	public void setProfit(double profit)
	{
		this.profit = profit;
	}

	public boolean isClosed()
	{
		return closed;
	}

	public void setClosed(boolean closed)
	{
		this.closed = closed;
	}

	public String getCustomComment()
	{
		return customComment;
	}

	public void setCustomComment(String customComment)
	{
		this.customComment = customComment;
	}

	/**
	 * The gym sets the id of the simulation the position was opened in.
	 */
	public String getInitialRequestId()
	{
		return initialRequestId;
	}

	public void setInitialRequestId(String initialRequestId)
	{
		this.initialRequestId = initialRequestId;
	}

	public HistoryRequest getPaperTradingRequest()
	{
		return paperTradingRequest;
	}

	public boolean isPending()
	{
		return recordType == RecordType.PENDING;
	}

	public boolean isBuy()
	{
		return side == Side.BUY;
	}

	/**
	 * 1 for BUY and -1 for SELL: a price move times the multiplier is a gain.
	 */
	private int getMultiplier()
	{
		return side == Side.SELL ? -1 : 1;
	}

	/**
	 * One pip is the tenth-last decimal: 0.0001 with 5 digits, 1 with 1 digit or none.
	 */
	private double getPipSize()
	{
		return digits > 1 ? Math.pow(10, -(digits - 1)) : 1.0;
	}

	public String getTradeTypeDescription()
	{
		return Localizer.getValue(Localizer.format("TYPE_%s", tradeType.name()), tradeType.name());
	}

	/**
	 * Pips of the profit against the item's close, of the stop loss and take profit against the
	 * open price, and of a pending open price against the close.
	 */
	private void calcInPips(HistoryTickItem item)
	{
		double pipSize = getPipSize();
		double price = item.getClose();
		plInPips = recordType == RecordType.OPEN ? (price - openPrice) * getMultiplier() / pipSize : 0;
		pendingPips = recordType == RecordType.PENDING ? Math.abs(openPrice - price) / pipSize : 0;
		slInPips = hasStopLoss() ? Math.abs(openPrice - sl) / pipSize : Double.NaN;
		tpInPips = hasTakeProfit() ? Math.abs(tp - openPrice) / pipSize : Double.NaN;
	}

	/**
	 * The market item the position trades, or null when the feed does not list it.
	 */
	private MarketItem getMarketItem()
	{
		return DataRepository.getMarketItem(feedId, symbol);
	}

	private GymAccount getAccount()
	{
		return GymTradingManager.INSTANCE.getAccountFactory() != null
				? GymTradingManager.INSTANCE.getAccountFactory().getAccountByID(accountId) : null;
	}

	/**
	 * Profit in the account currency if the position were closed at price. It is counted in the
	 * quote currency and converted the way the gym's potential profit is (AccountUtils). Without a
	 * market item or an account it stays in the quote currency.
	 */
	private double calcProfitAtPrice(String accountCurrency, double price)
	{
		MarketItem marketItem = getMarketItem();
		GymAccount account = getAccount();
		if (marketItem == null || account == null || quoteCurrency == null || accountCurrency == null)
			return (price - openPrice) * volume * getMultiplier();
		return AccountUtils.calcPotentialPL(openPrice, price, volume, quoteCurrency, accountCurrency,
				com.pridevia.data.domain.model.Side.valueOf(side.name()), marketItem,
				account.getPplSubscribers(), account::getTTTradingInstrumentInfo);
	}

	/**
	 * Reprices an open position at the item's close. Other records keep their profit.
	 */
	public void calcProfit(HistoryTickItem item, String accountCurrency)
	{
		if (recordType == RecordType.OPEN)
			profit = calcProfitAtPrice(accountCurrency, item.getClose());
		calcInPips(item);
	}

	/**
	 * Margin in the account currency: volume times open price times the instrument's margin
	 * requirement percent, converted like profit. NaN when the instrument has no trading info.
	 */
	public double calcUsedMargin()
	{
		GymAccount account = getAccount();
		if (account == null)
			return Double.NaN;
		TTTradingInstruments.Info info = account.getTTTradingInstrumentInfo(symbol);
		if (info == null)
			return Double.NaN;
		double margin = volume * openPrice * info.getMarginRequirement() / 100d;
		MarketItem marketItem = getMarketItem();
		if (marketItem == null || quoteCurrency == null || quoteCurrency.equals(account.getBaseCurrency()))
			return margin;
		// The margin is a quote-currency amount: as a profit of that size on one unit it converts
		// to the account currency.
		return AccountUtils.calcPotentialPL(0, margin, 1, quoteCurrency, account.getBaseCurrency(),
				com.pridevia.data.domain.model.Side.BUY, marketItem,
				account.getPplSubscribers(), account::getTTTradingInstrumentInfo);
	}

	/**
	 * Plays one history item against the position. Returns true when the position changed state:
	 * a pending order filled (it becomes OPEN at its open price) or an open position reached its
	 * stop loss or take profit (it becomes CLOSE at that price, the stop loss checked first).
	 * Otherwise the position is repriced and false returned. A pending order that fills without
	 * enough free margin is marked DELETE and an exception tells why.
	 */
	public boolean updatePositionWithDataItem(HistoryTickItem item, String accountCurrency) throws Exception
	{
		lastDataClosePrice = item.getClose();
		lastDataCloseTime = item.getCloseTime();
		switch (recordType)
		{
			case PENDING:
				if (isPendingReached(item))
				{
					recordType = RecordType.OPEN;
					openTime = new Date(item.getCloseTime());
					GymAccount account = getAccount();
					if (account != null && !PositionUtils.validateMargin(account, this))
					{
						recordType = RecordType.DELETE;
						throw new Exception(Localizer.getValue("PAPER_MARGIN_ERROR", "Position rejected. Insufficient Available Margin!"));
					}
					calcProfit(item, accountCurrency);
					return true;
				}
				calcInPips(item);
				return false;
			case OPEN:
				double exitPrice = Double.NaN;
				if (hasStopLoss() && (side == Side.BUY ? item.getLow() <= sl : item.getHigh() >= sl))
					exitPrice = sl;
				else if (hasTakeProfit() && (side == Side.BUY ? item.getHigh() >= tp : item.getLow() <= tp))
					exitPrice = tp;
				if (!Double.isNaN(exitPrice))
				{
					closePrice = exitPrice;
					closeTime = new Date(item.getCloseTime());
					closed = true;
					profit = calcProfitAtPrice(accountCurrency, exitPrice);
					plInPips = (exitPrice - openPrice) * getMultiplier() / getPipSize();
					recordType = RecordType.CLOSE;
					return true;
				}
				calcProfit(item, accountCurrency);
				return false;
			default:
				return false;
		}
	}

	/**
	 * A limit order fills when the bar trades at or beyond its price in the favourable direction
	 * (a buy limit at or below, a sell limit at or above), a stop order in the other.
	 */
	private boolean isPendingReached(HistoryTickItem item)
	{
		boolean below = item.getLow() <= openPrice;
		boolean above = item.getHigh() >= openPrice;
		if (tradeType == TradeType.LIMIT)
			return side == Side.BUY ? below : above;
		if (tradeType == TradeType.STOP)
			return side == Side.BUY ? above : below;
		return false;
	}

	/**
	 * Positions are the same when their ids are, so a modified clone replaces the original.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof GymPosition))
			return false;
		GymPosition other = (GymPosition) o;
		return positionId != null && positionId.equals(other.positionId);
	}

	@Override
	public int hashCode()
	{
		return positionId != null ? positionId.hashCode() : 0;
	}

	@Override
	public GymPosition clone()
	{
		try
		{
			GymPosition copy = (GymPosition) super.clone();
			copy.openTime = openTime != null ? (Date) openTime.clone() : null;
			copy.closeTime = closeTime != null ? (Date) closeTime.clone() : null;
			copy.paperTradingRequest = paperTradingRequest != null ? paperTradingRequest.clone() : null;
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}

	/**
	 * The copy the gym screens list and keep in the memory repository. Its simulation id is left
	 * 0 for the caller to set; a missing stop loss, take profit or their pips (NaN) is null.
	 */
	public Position toPosition()
	{
		return new Position(
				positionId,
				0,
				com.pridevia.data.domain.model.TradeType.valueOf(tradeType.name()),
				com.pridevia.data.domain.model.Side.valueOf(side.name()),
				com.pridevia.data.domain.model.RecordType.valueOf(recordType.name()),
				volume,
				openPrice,
				profit,
				hasStopLoss() ? sl : null,
				hasTakeProfit() ? tp : null,
				Double.isNaN(slInPips) ? null : slInPips,
				Double.isNaN(tpInPips) ? null : tpInPips,
				accountId,
				symbol != null ? symbol : "",
				digits,
				lastDataClosePrice,
				baseCurrency != null ? baseCurrency : "",
				commission,
				pendingPips,
				openTime != null ? new DateTime(openTime) : null,
				plInPips);
	}

	/**
	 * For example, account "3 17" and position "21700-3" give "TPGymPosition-3 17-21700-3".
	 */
	private static String buildGymPositionKey(String positionId, String accountId)
	{
		return Localizer.formatInvariant("TPGymPosition-%s-%s", accountId, positionId);
	}

	public static void storeTradingPosition(GymPosition position)
	{
		String key = buildGymPositionKey(position.getPositionId(), position.getAccountId());
		try
		{
			Storage.storeObject(key, position);
		}
		catch (IOException e)
		{
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to store position - key: %s", key));
		}
	}

	/**
	 * Returns null when nothing is stored under the key or reading fails.
	 */
	public static GymPosition restoreTradingPosition(String positionId, String accountId)
	{
		String key = buildGymPositionKey(positionId, accountId);
		try
		{
			return (GymPosition) Storage.readObject(key);
		}
		catch (IOException | ClassNotFoundException e)
		{
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore position - key: %s", key));
		}
		return null;
	}

	public static void removeTradingPositionFromStore(GymPosition position)
	{
		Storage.removeByKey(buildGymPositionKey(position.getPositionId(), position.getAccountId()));
	}
}

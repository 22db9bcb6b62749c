package com.pridevia.tradeinterceptormobile.pt.positions;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.pt.Storage;
import com.pridevia.tradeinterceptormobile.pt.TradingManager;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest;
import com.pridevia.tradeinterceptormobile.pt.historymanager.PTRefQuotesStore;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

/**
 * One paper-trading record of an account: a market or pending position, or a cash operation
 * (DEPOSIT, WITHDRAW). It is played against history items: a pending order fills when a bar
 * reaches its open price, and an open position closes when a bar reaches its stop loss or take
 * profit. Each position is stored on its own under its account and position id.
 */
public class TradingPosition implements Serializable, Cloneable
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
	private double storage;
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

	public Date getCloseTime()
	{
		return closeTime;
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

	public void setSl(double sl)
	{
		this.sl = sl;
	}

	/**
	 * NaN means no take profit.
	 */
	public double getTp()
	{
		return tp;
	}

	public void setTp(double tp)
	{
		this.tp = tp;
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

	public double getTpInPips()
	{
		return tpInPips;
	}

	public double getPlInPips()
	{
		return plInPips;
	}

	public double getPendingPips()
	{
		return pendingPips;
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

	/**
	 * Swap; paper trading charges none.
	 */
	public double getStorage()
	{
		return storage;
	}

	/**
	 * Paper trading charges no commission.
	 */
	public double getCommission()
	{
		return commission;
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

	public void setInitialRequestId(String initialRequestId)
	{
		this.initialRequestId = initialRequestId;
	}

	public HistoryRequest getPaperTradingRequest()
	{
		return paperTradingRequest;
	}

	public void setPaperTradingRequest(HistoryRequest paperTradingRequest)
	{
		this.paperTradingRequest = paperTradingRequest;
	}

	/**
	 * 1 for BUY and -1 for SELL: a price move times the multiplier is a gain.
	 */
	public int getMultiplier()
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

	public String getSideDescription()
	{
		return Localizer.getValue(side.name(), side.name());
	}

	public String getTradeTypeDescription()
	{
		return Localizer.getValue(Localizer.format("TYPE_%s", tradeType.name()), tradeType.name());
	}

	public String getRecordTypeDescription()
	{
		return Localizer.getValue(recordType.name(), recordType.name());
	}

	/**
	 * Pips of the profit against the item's close, of the stop loss and take profit against the
	 * open price, and of a pending open price against the close.
	 */
	public void calcInPips(HistoryTickItem item)
	{
		double pipSize = getPipSize();
		double price = item.getClose();
		plInPips = recordType == RecordType.OPEN ? (price - openPrice) * getMultiplier() / pipSize : 0;
		pendingPips = recordType == RecordType.PENDING ? Math.abs(openPrice - price) / pipSize : 0;
		slInPips = hasStopLoss() ? Math.abs(openPrice - sl) / pipSize : Double.NaN;
		tpInPips = hasTakeProfit() ? Math.abs(tp - openPrice) / pipSize : Double.NaN;
	}

	/**
	 * The currency profit is counted in: the quote currency of the position's market item, else
	 * the base currency it was opened with.
	 */
	private String getTradeCurrency()
	{
		MarketItem marketItem = DataRepository.getMarketItem(feedId, symbol);
		if (marketItem != null && marketItem.getQuoteCurrency() != null)
			return marketItem.getQuoteCurrency();
		return baseCurrency;
	}

	/**
	 * Profit in the account currency if the position were closed at price. The conversion rate is
	 * the reference quote at the last data time; NaN when none is known.
	 */
	public double calcProfitAtPrice(String accountCurrency, double price)
	{
		double pl = (price - openPrice) * volume * getMultiplier();
		String tradeCurrency = getTradeCurrency();
		if (tradeCurrency == null || accountCurrency == null || tradeCurrency.equals(accountCurrency))
			return pl;
		String requestId = paperTradingRequest != null ? paperTradingRequest.getRequestId() : initialRequestId;
		return pl * PTRefQuotesStore.Instance.getPriceAtCurrency(tradeCurrency, accountCurrency, lastDataCloseTime, requestId);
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
	 * Margin in the account currency: volume times open price times the account's leverage
	 * rate, converted like profit. NaN when the account or its leverage is unknown.
	 */
	public double calcUsedMargin()
	{
		TradingAccount account = TradingManager.Instance.getAccountFactory().getAccountByID(accountId);
		if (account == null || account.getLeverage() == null)
			return Double.NaN;
		double margin = volume * openPrice * account.getLeverage().getValue();
		String tradeCurrency = getTradeCurrency();
		if (tradeCurrency == null || tradeCurrency.equals(account.getBaseCurrency()))
			return margin;
		String requestId = paperTradingRequest != null ? paperTradingRequest.getRequestId() : initialRequestId;
		return margin * PTRefQuotesStore.Instance.getPriceAtCurrency(tradeCurrency, account.getBaseCurrency(), lastDataCloseTime, requestId);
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
					TradingAccount account = TradingManager.Instance.getAccountFactory().getAccountByID(accountId);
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
		if (!(o instanceof TradingPosition))
			return false;
		TradingPosition other = (TradingPosition) o;
		return positionId != null && positionId.equals(other.positionId);
	}

	@Override
	public int hashCode()
	{
		return positionId != null ? positionId.hashCode() : 0;
	}

	@Override
	public TradingPosition clone()
	{
		try
		{
			TradingPosition copy = (TradingPosition) super.clone();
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
	 * For example, account "A1" and position "17-3" give "TPTradingPosition-A1-17-3".
	 */
	private static String buildTradingPositionKey(String positionId, String accountId)
	{
		return Localizer.formatInvariant("TPTradingPosition-%s-%s", accountId, positionId);
	}

	public static void storeTradingPosition(TradingPosition position)
	{
		String key = buildTradingPositionKey(position.getPositionId(), position.getAccountId());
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
	public static TradingPosition restoreTradingPosition(String positionId, String accountId)
	{
		String key = buildTradingPositionKey(positionId, accountId);
		try
		{
			return (TradingPosition) Storage.readObject(key);
		}
		catch (IOException | ClassNotFoundException e)
		{
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore position - key: %s", key));
		}
		return null;
	}

	public static void removeTradingPositionFromStore(TradingPosition position)
	{
		Storage.removeByKey(buildTradingPositionKey(position.getPositionId(), position.getAccountId()));
	}
}

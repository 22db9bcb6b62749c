/*
 * Keeps the active and closed positions of one paper-trading account, feeds price ticks into them
 * and keeps the account's used margin, balance and floating profit in step with each change.
 * Positions enter through openOrder after validation, change through modifyPosition or tick
 * updates, and leave through closePosition, deletePosition, marginCall or a tick that closes them.
 * Each position list has a parallel id list, and only the account id and the two id lists are
 * serialized. readObject rebuilds the positions from their own store records. Listeners are not
 * serialized and must be added again after a restore.
 */
package com.pridevia.tradeinterceptormobile.pt.positions;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.NotificationCenter;
import com.pridevia.tradeinterceptormobile.pt.Storage;
import com.pridevia.tradeinterceptormobile.pt.TradingManager;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PositionManager implements Serializable
{

	private static final long serialVersionUID = 1L;

	private List<TradingPosition> activePositions;
	/**
	 * Holds the ids of activePositions in the same order. Together with accountId and
	 * closedPositionsIds, it is the only state written by writeObject.
	 */
	private List<String> activePositionsIds;
	private List<TradingPosition> closedPositions;
	private List<String> closedPositionsIds;
	/**
	 * Listeners are called synchronously inside the mutating methods. readObject replaces this set
	 * with an empty one.
	 */
	private Set<PositionManagerListener> listeners;
	private String accountId;

	/**
	 * Callbacks fired by the manager after it has changed its lists and, in most paths, stored the
	 * account or position.
	 */
	public static interface PositionManagerListener
	{
		/**
		 * Triggered after all active positions are closed by a margin call
		 */
		public void marginCall(PositionManager positionManager);

		/**
		 * Triggered when a position is closed, e.g. by a margin call
		 */
		public void positionClosed(PositionManager posManager, TradingPosition pos);

		/**
		 * Fired when a position leaves the manager without being kept as closed: by
		 * deletePosition, by the rewind in removeActivePositionsAfterDataItem, or when a tick
		 * update marks it DELETE.
		 */
		public void positionDeleted(PositionManager posManager, TradingPosition pos);

		/**
		 * Triggered when an active position is modified
		 */
		public void positionModified(PositionManager posManager, TradingPosition pos);

		/**
		 * Fired by openOrder, and when a tick turns a PENDING position into an OPEN one.
		 */
		public void positionOpened(PositionManager posManager, TradingPosition pos);

		/**
		 * Triggered when new prices update the calculated values of a position
		 */
		public void positionUpdated(PositionManager posManager, TradingPosition pos);
	}

	/**
	 * Empty implementations, so a listener overrides only the callbacks it needs.
	 */
	public static class PositionManagerListenerAdapter implements PositionManagerListener
	{
		public void marginCall(PositionManager positionManager)
		{
		}

		public void positionClosed(PositionManager posManager, TradingPosition pos)
		{
		}

		public void positionDeleted(PositionManager posManager, TradingPosition pos)
		{
		}

		public void positionModified(PositionManager posManager, TradingPosition pos)
		{
		}

		public void positionOpened(PositionManager posManager, TradingPosition pos)
		{
		}

		public void positionUpdated(PositionManager posManager, TradingPosition pos)
		{
		}
	}

	// ======================================================================

	public PositionManager(String accountId)
	{
		// Starts with empty position and id lists and no listeners.
		this.accountId = accountId;
		activePositions = new ArrayList<TradingPosition>();
		activePositionsIds = new ArrayList<String>();
		closedPositions = new ArrayList<TradingPosition>();
		closedPositionsIds = new ArrayList<String>();
		listeners = new HashSet<PositionManagerListener>();
	}

	public TradingPosition getPositionById(String positionId)
	{
		// Active positions are copied in before closed ones, so if an id appeared in both lists,
		// the active position would be returned. The search is linear, and the result is null when
		// no id matches.
		List<TradingPosition> allPositions = new ArrayList<TradingPosition>();
		allPositions.addAll(activePositions);
		allPositions.addAll(closedPositions);

		for (int i = 0; i < allPositions.size(); i++)
		{
			if (allPositions.get(i).getPositionId().equals(positionId))
				return allPositions.get(i);
		}
		return null;
	}

	public void addPositionManagerListener(PositionManagerListener l)
	{
		listeners.add(l);
	}

	public void removePositionManagerListener(PositionManagerListener l)
	{
		listeners.remove(l);
	}

	public void clearPositionManagerListener()
	{
		listeners.clear();
	}

	/**
	 * Rewinds matching active positions (same feed, symbol and request) to the given tick. A
	 * position opened after the tick's close time is removed from the store and the lists. Any
	 * other match takes the tick's price and time, and its profit is recalculated. For example,
	 * with a tick close time of 1000, a position opened at 1500 is deleted and one opened at 900
	 * is updated.
	 */
	public void removeActivePositionsAfterDataItem(HistoryTickItem dataItem, String feedId, String symbol, TradingAccount account, String requestId)
	{
		// The account is stored once at the end whenever any active position existed on entry,
		// even if none matched the filters.
		boolean positionUpdated = false;
		if (activePositions.size() > 0)
			positionUpdated = true;
		for (int i = 0; i < activePositions.size(); i++)
		{
			TradingPosition pos = activePositions.get(i);
			if (!pos.getFeedId().equals(feedId))
				continue;
			if (!pos.getSymbol().equals(symbol))
				continue;
			if (!pos.getPaperTradingRequest().getRequestId().equals(requestId))
				continue;
			// A missing open time becomes -1. That is never greater than a non-negative close
			// time, so such a position is updated and never removed.
			long openTime = pos.getOpenTime() != null ? pos.getOpenTime().getTime() : -1;
			if (openTime > dataItem.getCloseTime())
			{
				TradingPosition.removeTradingPositionFromStore(pos);
				activePositionsIds.remove(pos.getPositionId());
				activePositions.remove(i);
				// Steps back because remove(i) shifted the next element into slot i, which would
				// otherwise be skipped.
				i--;
				account.calcUsedMargin();
				// Floating profit is recomputed after the removal, so it no longer includes the
				// deleted position.
				account.setProfit(calcGrossProfit());
				for (PositionManagerListener l : listeners)
					l.positionDeleted(this, pos);
			}
			else
			{
				pos.setLastDataCloseTime(dataItem.getCloseTime());
				pos.setLastDataClosePrice(dataItem.getClose());
				pos.calcProfit(dataItem, account.getBaseCurrency());
				TradingPosition.storeTradingPosition(pos);
				account.setProfit(calcGrossProfit());
				for (PositionManagerListener l : listeners)
					l.positionUpdated(this, pos);
			}
		}
		if (positionUpdated)
			TradingAccount.storeTradingAccount(account);
	}

	/**
	 * Applies one tick to each active position whose feed, symbol and request id match. How the
	 * bookkeeping runs depends on what pos.updatePositionWithDataItem reports and on the record
	 * type it leaves behind.
	 */
	public void updatePositionsWithDataItem(HistoryTickItem dataItem, String feedId, String symbol, TradingAccount account, String requestId)
	{
		for (int i = 0; i < activePositions.size(); i++)
		{
			TradingPosition pos = activePositions.get(i);
			if (!pos.getFeedId().equals(feedId) || !pos.getSymbol().equals(symbol) || !pos.getPaperTradingRequest().getRequestId().equals(requestId))
				continue;

			// The type is captured before the update so that a PENDING to OPEN transition can be
			// detected afterwards.
			TradingPosition.RecordType recordTypeBeforeUpdate = pos.getRecordType();

			boolean shouldRemove = false;
			try
			{
				shouldRemove = pos.updatePositionWithDataItem(dataItem, account.getBaseCurrency());
			}
			catch (Exception e)
			{
				// The position is dropped only when it has marked itself DELETE. For any other
				// exception, shouldRemove stays false, so the position is stored and reported as
				// updated. A deletion also shows the error text and pauses the player for that
				// request.
				if (pos.getRecordType() == TradingPosition.RecordType.DELETE)
				{
					activePositions.remove(i);
					activePositionsIds.remove(pos.getPositionId());
					i--;
					for (PositionManagerListener l : listeners)
						l.positionDeleted(this, pos);
					// Position was deleted: show the error and pause the feed
					// player
					MainHost.getInstance().showInfoDialog(e.getMessage(), "", null);
					NotificationCenter.getInstance().postNotification("NotificationPaperTradingPausePlayer", pos.getPaperTradingRequest().getRequestId());
					continue;
				}
			}
			if (shouldRemove)
			{
				// A closed position moves from the active lists to the closed lists, and its
				// realized profit goes into the balance. For example, a balance of 10000 and a
				// profit of -250 become 9750.
				if (pos.isClosed())
				{
					// Closed position, move it from active to closed
					closedPositions.add(pos);
					activePositions.remove(i);
					activePositionsIds.remove(pos.getPositionId());
					closedPositionsIds.add(pos.getPositionId());
					i--;
					account.calcUsedMargin();
					account.setBalance(account.getBalance() + pos.getProfit());
					account.setProfit(calcGrossProfit());
					TradingAccount.storeTradingAccount(account);
					for (PositionManagerListener l : listeners)
						l.positionClosed(this, pos);
				}
				else if (recordTypeBeforeUpdate == TradingPosition.RecordType.PENDING && pos.getRecordType() == TradingPosition.RecordType.OPEN)
				{
					account.calcUsedMargin();

					for (PositionManagerListener l : listeners)
						l.positionOpened(this, pos);
				}
				else
				{
					for (PositionManagerListener l : listeners)
						l.positionUpdated(this, pos);
				}
			}
			else
			{
				// This is the non-transition path: the recalculated position is persisted, and
				// listeners see an update.
				TradingPosition.storeTradingPosition(pos);
				for (PositionManagerListener l : listeners)
					l.positionUpdated(this, pos);
			}
		}
		// Floating profit is recomputed once after the loop. The account factory is notified only
		// when the value differs from the stored one under exact double comparison.
		double newProfit = calcGrossProfit();
		if (account.getProfit() != newProfit)
		{
			account.setProfit(newProfit);
			TradingManager.Instance.getAccountFactory().notifyAccountUpdate(account);
		}
	}

	/**
	 * @param simulationId
	 *            - only positions whose id is this simulation id followed by a
	 *            generated position id are updated
	 */
	public void updatePositionsWithDataItem(HistoryTickItem dataItem, String feedId, String symbol, TradingAccount account, int simulationId)
	{
		// Same flow as the request-id overload, but positions are selected by
		// PositionUtils.isSimulationPosition. The pause notification still uses each position's
		// own request id.
		for (int i = 0; i < activePositions.size(); i++)
		{
			TradingPosition pos = activePositions.get(i);
			if (!pos.getFeedId().equals(feedId) || !pos.getSymbol().equals(symbol) || !PositionUtils.isSimulationPosition(pos.getPositionId(), simulationId))
				continue;

			TradingPosition.RecordType recordTypeBeforeUpdate = pos.getRecordType();

			boolean shouldRemove = false;
			try
			{
				shouldRemove = pos.updatePositionWithDataItem(dataItem, account.getBaseCurrency());
			}
			catch (Exception e)
			{
				if (pos.getRecordType() == TradingPosition.RecordType.DELETE)
				{
					activePositions.remove(i);
					activePositionsIds.remove(pos.getPositionId());
					i--;
					for (PositionManagerListener l : listeners)
						l.positionDeleted(this, pos);
					// Position was deleted: show the error and pause the feed
					// player
					MainHost.getInstance().showInfoDialog(e.getMessage(), "", null);
					NotificationCenter.getInstance().postNotification("NotificationPaperTradingPausePlayer", pos.getPaperTradingRequest().getRequestId());
					continue;
				}
			}
			if (shouldRemove)
			{
				if (pos.isClosed())
				{
					// Closed position, move it from active to closed
					closedPositions.add(pos);
					activePositions.remove(i);
					activePositionsIds.remove(pos.getPositionId());
					closedPositionsIds.add(pos.getPositionId());
					i--;
					account.calcUsedMargin();
					account.setBalance(account.getBalance() + pos.getProfit());
					account.setProfit(calcGrossProfit());
					TradingAccount.storeTradingAccount(account);
					for (PositionManagerListener l : listeners)
						l.positionClosed(this, pos);
				}
				else if (recordTypeBeforeUpdate == TradingPosition.RecordType.PENDING && pos.getRecordType() == TradingPosition.RecordType.OPEN)
				{
					account.calcUsedMargin();

					for (PositionManagerListener l : listeners)
						l.positionOpened(this, pos);
				}
				else
				{
					for (PositionManagerListener l : listeners)
						l.positionUpdated(this, pos);
				}
			}
			else
			{
				TradingPosition.storeTradingPosition(pos);
				for (PositionManagerListener l : listeners)
					l.positionUpdated(this, pos);
			}
		}
		double newProfit = calcGrossProfit();
		if (account.getProfit() != newProfit)
		{
			account.setProfit(newProfit);
			TradingManager.Instance.getAccountFactory().notifyAccountUpdate(account);
		}
	}

	// returns true if position valid
	private boolean validatePendingPosition(TradingPosition pos) throws Exception
	{
		if (Double.isNaN(pos.getVolume()) || pos.getVolume() <= 0)
			throw new Exception(Localizer.getValue("PAPER_POS_AMOUNT_INVALID", "Position Amount is invalid!"));
		switch (pos.getSide())
		{
			case BUY:
				switch (pos.getTradeType())
				{
					case LIMIT:
						if (pos.getOpenPrice() >= pos.getLastDataClosePrice())
							throw new Exception(Localizer.getValue("PAPER_BL_PRICE_INVALID", "Pending BUY LIMIT position - Open Price is invalid!"));
						break;
					case STOP:
						if (pos.getOpenPrice() <= pos.getLastDataClosePrice())
							throw new Exception(Localizer.getValue("PAPER_BS_PRICE_INVALID", "Pending BUY STOP position - Open Price is invalid!"));
						break;
					// Trade types other than LIMIT and STOP are rejected for pending orders.
					default:
						throw new Exception(Localizer.getValue("PAPER_TRADETYPE_INVALID", "Pending position - tradeType is invalid!"));
				}
				// check stop loss
				if (pos.hasStopLoss() && pos.getSl() >= pos.getOpenPrice())
					throw new Exception(Localizer.getValue("PAPER_SL_INVALID", "Position Stop Loss is invalid!"));
				// check take profit
				if (pos.hasTakeProfit() && pos.getTp() <= pos.getOpenPrice())
					throw new Exception(Localizer.getValue("PAPER_TP_INVALID", "Position Take Profit is invalid!"));
				break;
			case SELL:
				switch (pos.getTradeType())
				{
					case LIMIT:
						if (pos.getOpenPrice() <= pos.getLastDataClosePrice())
							throw new Exception(Localizer.getValue("PAPER_SL_PRICE_INVALID", "Pending SELL LIMIT position - Open Price is invalid!"));
						break;
					case STOP:
						if (pos.getOpenPrice() >= pos.getLastDataClosePrice())
							throw new Exception(Localizer.getValue("PAPER_SS_PRICE_INVALID", "Pending SELL STOP position - Open Price is invalid!"));
						break;
					default:
						throw new Exception(Localizer.getValue("PAPER_TRADETYPE_INVALID", "Pending position - tradeType is invalid!"));
				}
				// check stop loss
				if (pos.hasStopLoss() && pos.getSl() <= pos.getOpenPrice())
					throw new Exception(Localizer.getValue("PAPER_SL_INVALID", "Position Stop Loss is invalid!"));
				// check take profit
				if (pos.hasTakeProfit() && pos.getTp() >= pos.getOpenPrice())
					throw new Exception(Localizer.getValue("PAPER_TP_INVALID", "Position Take Profit is invalid!"));
				break;
			// Sides other than BUY and SELL pass once the volume check has succeeded.
			default:
				break;
		}
		return true;
	}

	// returns true if position valid
	private boolean validateOpenPosition(TradingPosition pos, TradingAccount account) throws Exception
	{
		if (Double.isNaN(pos.getVolume()) || pos.getVolume() <= 0)
			throw new Exception(Localizer.getValue("PAPER_POS_AMOUNT_INVALID", "Position Amount is invalid!"));
		switch (pos.getSide())
		{
			case BUY:
				// check stop loss
				if (pos.hasStopLoss() && pos.getSl() >= pos.getLastDataClosePrice())
					throw new Exception(Localizer.getValue("PAPER_SL_INVALID", "Position Stop Loss is invalid!"));
				// check take profit
				if (pos.hasTakeProfit() && pos.getTp() <= pos.getLastDataClosePrice())
					throw new Exception(Localizer.getValue("PAPER_TP_INVALID", "Position Take Profit is invalid!"));
				break;
			case SELL:
				// check stop loss
				if (pos.hasStopLoss() && pos.getSl() <= pos.getLastDataClosePrice())
					throw new Exception(Localizer.getValue("PAPER_SL_INVALID", "Position Stop Loss is invalid!"));
				// check take profit
				if (pos.hasTakeProfit() && pos.getTp() >= pos.getLastDataClosePrice())
					throw new Exception(Localizer.getValue("PAPER_TP_INVALID", "Position Take Profit is invalid!"));
				break;
			default:
				break;
		}
		if (account != null && !PositionUtils.validateMargin(account, pos))
			throw new Exception(Localizer.getValue("PAPER_MARGIN_ERROR", "Position rejected. Insufficient Available Margin!"));
		return true;
	}

	public void openOrder(TradingPosition pos) throws Exception
	{
		// indexOf relies on TradingPosition.equals, so a position equal to one already active is
		// rejected.
		if (activePositions.indexOf(pos) != -1)
			throw new Exception(Localizer.getValue("PAPER_POS_ALREADY_OPEN", "Position is already opened"));
		TradingAccount account = TradingManager.Instance.getAccountFactory().getAccountByID(pos.getAccountId());
		// Record types other than PENDING and OPEN are rejected before any list is touched.
		switch (pos.getRecordType())
		{
			case PENDING:
				validatePendingPosition(pos);
				break;
			case OPEN:
				// Set OpenTime
				if (validateOpenPosition(pos, account))
					pos.setOpenTime(new Date(pos.getLastDataCloseTime()));
				break;
			default:
				throw new Exception(Localizer.getValue("PAPER_INVALID_STATE_FOR_POSITION", "Invalid state for open position"));
		}

		// The lists are updated before the account's margin and profit are recalculated.
		activePositions.add(pos);
		activePositionsIds.add(pos.getPositionId());
		// Without an account, the manager is persisted directly instead of through the account
		// store.
		if (account != null)
		{
			account.calcUsedMargin();

			account.setProfit(calcGrossProfit());

			TradingAccount.storeTradingAccount(account);
		}
		else
			storePositionManager(this);
		TradingPosition.storeTradingPosition(pos);
		for (PositionManagerListener l : listeners)
			l.positionOpened(this, pos);
	}

	public void modifyPosition(TradingPosition position) throws Exception
	{
		// The position must equal an active entry. It is validated without an account, so no
		// margin check runs here, and it then replaces that entry at the same index.
		int position2Modify = activePositions.indexOf(position);
		if (position2Modify == -1)
		{
			throw new Exception(Localizer.getValue("PAPER_POS_NOT_ACTIVE", "Position is not active"));
		}
		switch (position.getRecordType())
		{
			case OPEN:
				validateOpenPosition(position, null);
				break;
			case PENDING:
				validatePendingPosition(position);
				break;
			default:
				throw new Exception(Localizer.getValue("PAPER_POS_HAS_INVALID_STATE", "Position has invalid state"));
		}
		activePositions.set(position2Modify, position);

		// Listeners are notified before the modified position is stored.
		for (PositionManagerListener l : listeners)
			l.positionModified(this, position);
		TradingPosition.storeTradingPosition(position);
	}

	public void closePosition(TradingPosition position) throws Exception
	{
		// The position is taken out of the active lists before its record type is examined.
		activePositions.remove(position);
		activePositionsIds.remove(position.getPositionId());

		switch (position.getRecordType())
		{
			case OPEN:
				// The close is stamped with the time and price of the last tick, and the type
				// becomes CLOSE so that later code treats it as realized.
				position.setCloseTime(new Date(position.getLastDataCloseTime()));
				position.setClosed(true);
				position.setClosePrice(position.getLastDataClosePrice());
				position.setRecordType(TradingPosition.RecordType.CLOSE);
				closedPositions.add(position);
				break;
			// A cancelled pending order is not added to closedPositions.
			case PENDING:
				// If the position is PENDING no more actions are needed
				break;
			case DEPOSIT:
			case WITHDRAW:
				closedPositions.add(position);
				break;
			default:
				throw new Exception(Localizer.getValue("PAPER_POS_HAS_INVALID_STATE", "Position has invalid state"));
		}
		// The id is appended to closedPositionsIds for every record type that reaches this point.
		closedPositionsIds.add(position.getPositionId());

		TradingAccount account = TradingManager.Instance.getAccountFactory().getAccountByID(position.getAccountId());
		if (account != null)
		{
			account.calcUsedMargin();
			// Only CLOSE, DEPOSIT and WITHDRAW move the position's profit into the balance. A
			// cancelled pending order changes only used margin and floating profit.
			if (position.getRecordType() == TradingPosition.RecordType.CLOSE || position.getRecordType() == TradingPosition.RecordType.DEPOSIT || position.getRecordType() == TradingPosition.RecordType.WITHDRAW)
				account.setBalance(account.getBalance() + position.getProfit());

			account.setProfit(calcGrossProfit());
			TradingAccount.storeTradingAccount(account);
		}
		else
			storePositionManager(this);

		TradingPosition.storeTradingPosition(position);
		for (PositionManagerListener l : listeners)
			l.positionClosed(this, position);
	}

	/**
	 * A CLOSE position is looked up in the closed list, and any other type in the active list. The
	 * method returns silently when it is not found there.
	 */
	public void deletePosition(TradingPosition position)
	{
		int posIndex;
		if (position.getRecordType() == TradingPosition.RecordType.CLOSE)
		{
			posIndex = closedPositions.indexOf(position);
			if (posIndex == -1)
				return;
			closedPositions.remove(posIndex);
			closedPositionsIds.remove(position.getPositionId());
		}
		else
		{
			posIndex = activePositions.indexOf(position);
			if (posIndex == -1)
				return;
			activePositions.remove(posIndex);
			activePositionsIds.remove(position.getPositionId());
		}

		TradingAccount account = TradingManager.Instance.getAccountFactory().getAccountByID(position.getAccountId());
		if (account != null)
		{
			account.calcUsedMargin();
			// Deleting a closed position subtracts the realized profit that closePosition added.
			// For example, a close of +120 that raised the balance to 10120 brings it back to
			// 10000. A NaN profit skips both the balance and the floating profit update.
			if (!Double.isNaN(position.getProfit()))
			{
				if (position.getRecordType() == TradingPosition.RecordType.CLOSE)
					account.setBalance(account.getBalance() - position.getProfit());
				account.setProfit(calcGrossProfit());
			}
			TradingAccount.storeTradingAccount(account);
		}
		else
			storePositionManager(this);

		TradingPosition.removeTradingPositionFromStore(position);
		for (PositionManagerListener l : listeners)
			l.positionDeleted(this, position);
	}

	/**
	 * Sums the profit of the active positions only, including pending ones. Positions of +50 and
	 * -20 give 30, and any NaN profit makes the total NaN.
	 */
	public double calcGrossProfit()
	{
		double grossProfit = 0;
		for (TradingPosition position : activePositions)
			grossProfit += position.getProfit();
		return grossProfit;
	}

	/**
	 * Closes all open positions in the manager
	 * 
	 * @see closePosition
	 */
	public void marginCall()
	{
		// Request ids are collected in a set, so each player is paused once even when several
		// positions share a request.
		Set<String> requestsPaused = new HashSet<String>();
		// copy the list to avoid concurrent modification in the iterator
		for (TradingPosition pos : new ArrayList<TradingPosition>(activePositions))
		{
			pos.setCustomComment("Margin Call");
			try{
			closePosition(pos);
			}catch(Exception exc){
				Logger.write(exc);
			}
			requestsPaused.add(pos.getPaperTradingRequest().getRequestId());
		}
		for (String requestId : requestsPaused)
		{
			NotificationCenter.getInstance().postNotification("NotificationPaperTradingPausePlayer", requestId);
		}
		// The marginCall callback runs after every per-position positionClosed callback.
		for (PositionManagerListener l : listeners)
			l.marginCall(this);
	}

	/**
	 * Builds one storage key per account id, formatted invariantly.
	 */
	private static String buildPositionManagerKey(String accountId)
	{
		return Localizer.formatInvariant("PositionManager-%s", accountId);
	}

	public static void storePositionManager(PositionManager pm)
	{

		String positionManagerKey = buildPositionManagerKey(pm.accountId);
		try
		{
			// I/O failures are logged, not thrown, so callers cannot tell whether the store
			// succeeded.
			Storage.storeObject(positionManagerKey, pm);
		}
		catch (IOException e)
		{
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to store position manager - key: %s", positionManagerKey));
		}
	}

	/**
	 * Returns null when nothing is stored or when reading fails.
	 */
	public static PositionManager restorePositionManager(String accountId)
	{

		String positionManagerKey = buildPositionManagerKey(accountId);

		try
		{
			PositionManager posManager = (PositionManager) Storage.readObject(positionManagerKey);
			boolean storePosManager = false;
			// readObject skips position records that are missing or of the wrong type, so the id
			// lists can be longer than the restored lists. For example, 3 active ids with one
			// missing record give 2 positions. The ids are then rebuilt to 2 and the repaired
			// manager is stored again.
			if (posManager != null)
			{
				/*
				 * Rebuild the id lists when they are out of sync with the
				 * restored positions, and store the repaired manager
				 */
				if (posManager.closedPositionsIds.size() != posManager.closedPositions.size())
				{
					storePosManager = true;
					List<String> closePositionIds = new ArrayList<String>(posManager.closedPositions.size());
					for (int i = 0; i < posManager.closedPositions.size(); i++)
					{
						closePositionIds.add(posManager.closedPositions.get(i).getPositionId());
					}

					posManager.closedPositionsIds = closePositionIds;
				}
				if (posManager.activePositionsIds.size() != posManager.activePositions.size())
				{
					storePosManager = true;
					List<String> activePositionIds = new ArrayList<String>(posManager.activePositions.size());
					for (int i = 0; i < posManager.activePositions.size(); i++)
					{
						activePositionIds.add(posManager.activePositions.get(i).getPositionId());
					}

					posManager.activePositionsIds = activePositionIds;
				}

				if (storePosManager)
				{
					storePositionManager(posManager);
				}
			}
			return posManager;

		}
		catch (IOException e)
		{
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore position manager - key: %s", positionManagerKey));
		}
		catch (ClassNotFoundException e)
		{
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore position manager - key: %s", positionManagerKey));
		}

		return null;
	}

	public static void removePositionManagerFromStore(PositionManager pm)
	{
		// Removes the manager's own key and then every position record it references.
		Storage.removeByKey(buildPositionManagerKey(pm.accountId));

		for (TradingPosition pos : pm.activePositions)
		{
			TradingPosition.removeTradingPositionFromStore(pos);
		}

		for (TradingPosition pos : pm.closedPositions)
		{
			TradingPosition.removeTradingPositionFromStore(pos);
		}
	}

	/**
	 * Custom serialization writes only the account id and the two id lists. readObject must read
	 * them in this same order, because the positions are stored as separate records.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
		oos.writeObject(accountId);
		oos.writeObject(activePositionsIds);
		oos.writeObject(closedPositionsIds);
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
	{
		accountId = (String) ois.readObject();
		activePositionsIds = (List<String>) ois.readObject();
		closedPositionsIds = (List<String>) ois.readObject();
		// Listeners and the position lists are not serialized, so they are recreated here.
		listeners = new HashSet<PositionManagerListener>();
		activePositions = new ArrayList<TradingPosition>();
		closedPositions = new ArrayList<TradingPosition>();

		for (String positionId : activePositionsIds)
		{
			TradingPosition tp = TradingPosition.restoreTradingPosition(positionId, accountId);
			if (tp != null)
			{
				// Only OPEN and PENDING records are kept as active. A record of any other type
				// found under an active id is deleted from the store.
				if (!(tp.getRecordType() == TradingPosition.RecordType.OPEN || tp.getRecordType() == TradingPosition.RecordType.PENDING))
				{
					TradingPosition.removeTradingPositionFromStore(tp);
				}
				else
				{
					activePositions.add(tp);
				}
			}
		}

		for (String positionId : closedPositionsIds)
		{
			TradingPosition tp = TradingPosition.restoreTradingPosition(positionId, accountId);
			if (tp != null)
			{
				// Only CLOSE, DEPOSIT and WITHDRAW records are kept as closed. Other records are
				// deleted, and null results are skipped.
				if (!(tp.getRecordType() == TradingPosition.RecordType.CLOSE || tp.getRecordType() == TradingPosition.RecordType.DEPOSIT || tp.getRecordType() == TradingPosition.RecordType.WITHDRAW))
				{
					TradingPosition.removeTradingPositionFromStore(tp);
				}
				else
				{
					closedPositions.add(tp);
				}
			}
		}
	}

	/**
	 * Returns a read-only view that reflects later changes to the manager. Mutating it throws
	 * UnsupportedOperationException.
	 */
	public List<TradingPosition> getActivePostions()
	{
		return Collections.unmodifiableList(activePositions);
	}

	public List<TradingPosition> getClosedPostions()
	{
		return Collections.unmodifiableList(closedPositions);
	}

}

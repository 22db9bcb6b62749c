package com.pridevia.trading.api;

import com.pridevia.charting.api.TimeSeries;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * Modifications stay pending until commit or rollback; completion listeners hear whether the
 * outcome was COMMIT, ROLLBACK, TIMEOUT or PARTIAL.
 */
public interface PositionManager {
	/**
	 * Immediate rollback all modifications.
	 */
	public void rollback();

	/**
	 * Commit modifications
	 */
	public void commit();

	public void close();

	/**
	 * Listeners receive the overall result plus one SingledResult per affected id.
	 */
	public void addCompletionListener(CompletionListener listener);

	public void removeCompletionListener(CompletionListener listener);

	/**
	 * Creates a new position in this. It will not be price adjusted.
	 */
	public Position newPosition();

	/**
	 * Creates a new position in this. It will be adjusted to the time of the price series.
	 */
	public Position newPosition(TimeSeries<?> series);

	/**
	 * Return collection, randomly picked or every time the same. Do not make any assumption.
	 * 
	 * @return However only already open will appear.
	 * @see {@link #getPositionById(Object)}
	 */
	public Collection<Position> listPositions();

	/**
	 * Collect members according to the viewRq.
	 * 
	 * @param order
	 *            if true maintain state by id!
	 */
	public Collection<Position> listPositions(Collection<? extends Object> ids, boolean order);

	/**
	 * Collect members according to the viewRq.
	 * 
	 * @param order
	 *            if true maintain state by id!
	 */
	public Collection<Position> listPositions(String key,
			Collection<? extends Object> values, boolean order);

	/**
	 * Collect members according to the viewRq.
	 * 
	 * @param order
	 *            if true maintain state by id!
	 */
	public Collection<Position> listPositions(Object key, String condition, boolean order);

	/**
	 * Returns the position identified by id.
	 */
	public Position getPositionById(Object key) throws TradingException;

	public PositionDurability getDefaultDurability();

	public void setDefaultDurability(PositionDurability newVal);

	public void setDefaultAccountPolicy(AccountPolicy accountPolicy);

	public AccountPolicy getDefaultAccountPolicy();

	public PositionManagerFactory getPositionManagerFactory();

	public long getTimeout();

	/**
	 * The timeout is set with a unit, but getTimeout returns a bare long whose unit this interface
	 * does not fix.
	 */
	public void setTimeout(long timeout, TimeUnit unit);
}

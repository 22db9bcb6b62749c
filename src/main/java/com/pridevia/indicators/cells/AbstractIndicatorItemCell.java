package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.AdvancableObjectList;
import com.pridevia.indicators.AdvanceableItemIndicatorCell;
import com.pridevia.indicators.IndicatorItemCell;

import java.util.List;

/**
 * The simplest abstraction of item indicator cell.
 * On every step it takes a single item as input and
 * returns single double value as output.
 * <p>
 * Subclasses should provide real implementation for 
 * doUpdate(Item) method and register all needed instances of
 * Advancables.
 * </p>
 */
public abstract class AbstractIndicatorItemCell extends AbstractAdvanceableCell
implements
IndicatorItemCell, AdvanceableItemIndicatorCell {

	private AdvancableObjectList<Item> items;

	@Override
	public void initInstance() {
		int bound = getResultQueueBound();
		items = registerAdvanceable(new AdvancableObjectList<Item>(bound));
		super.initInstance();		
	}

	public final double initToday(Item item) {
		advance();
		return updateToday(item);
	}


	public final double updateToday(Item item) {
		return update( item);
	}

	public double update(Item item) {
		// The close price is the value pushed into plain registered queues.
		advanceImpl( item.getClose() );
		// Stored before doUpdate, so the current item is the newest entry and previousItem()
		// returns the one before it.
		items.setLast(item);
		
		double result = doUpdate(item);
		setLast(result);
		
		return result;
	}

	protected final List<Item> getItems() {
		return items;
	}

	/**
	 * Returns null until two items are held, so callers must handle null.
	 */
	protected Item previousItem() {
		int size = items.size();
		if (size < 2 ) return null;
		return items.get(size - 2);
	}


	/**
	 * Implement indicator logic here
	 * @param item pushed value
	 * @return result, should be pushed to the resultQue.
	 */
	protected abstract double doUpdate(Item item);

}

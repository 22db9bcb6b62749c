package com.pridevia.indicators.cells;

import com.pridevia.indicators.AdvanceableIndicatorCell;
import com.pridevia.indicators.IndicatorCell;
import com.pridevia.indicators.Initializable;

/**
 * The simplest abstraction of indicator cell.
 * On every step it takes single double value as input and
 * returns single double value as output.
 * <p>
 * Subclasses should provide real implementation for 
 * doUpdate(double) method and register all needed instances of
 * Advancables.
 * </p>
 */
public abstract class AbstractIndicatorCell extends AbstractAdvanceableCell
		implements
		IndicatorCell,
		Initializable,
		AdvanceableIndicatorCell {

	/**
	 * Starts a new step before updating, so the value opens a new slot. updateToday stays in the
	 * current step.
	 */
	public final double initToday(double value) {
		advance();
		return update(value);
	}

	public final double updateToday(double value) {
		return update( value);
	}

	/**
	 * A NaN input skips doUpdate and becomes the result as is. advanceImpl still pushes it into
	 * the registered queues.
	 */
	public double update(double value) {
		//if isAdvanced
		advanceImpl(value);
		//do impl.
		setLast(!Double.isNaN(value)?doUpdate(value):value);
		
		return last();
	}

	/**
	 * Implement indicator logic here
	 * @param value pushed value
	 * @return result, should be pushed to the resultQue.
	 */
	protected abstract double doUpdate(double value);

}

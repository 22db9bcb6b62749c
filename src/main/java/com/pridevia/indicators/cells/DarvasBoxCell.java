/*
 * Tracks a Darvas box with a five-step state machine over bar highs and lows, keeping one state
 * per bar in a two-slot list. When the state reaches 5, the box top and bottom are published on
 * the UPPER and LOWER channels. On every other bar both channels repeat their previous values. The
 * UPPER value is returned.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.AdvancableObjectList;
import com.pridevia.indicators.queues.BoundedQueue;

import java.io.Serializable;

public class DarvasBoxCell extends AbstractItemMultiCell {

	public enum Channels {
		UPPER, LOWER
	};

	static {
		ChannelResolver.addAliases(StockIndicatorUtil.DarvasBoxChannels.class, Channels.class);
	}

	private BoundedQueue upper;
	private BoundedQueue lower;
	private AdvancableObjectList<DarvasState> states;

	public DarvasBoxCell() {

	}

	@Override
	protected void doInitInstance() {
		states = registerAdvanceable(new AdvancableObjectList<DarvasState>(2));
		upper = registerAdvanceable(register(Channels.UPPER, new BoundedQueue(2)));
		lower = registerAdvanceable(register(Channels.LOWER, new BoundedQueue(2)));
	}

	@Override
	protected double doUpdate(Item item) {
		DarvasState st;
		if (states.isEmpty()) {
			st = new DarvasState(item);
			upper.setLast(Double.NaN);
			lower.setLast(Double.NaN);
		} else
			st = states.first();

		// update clones the earlier state and changes only the copy, so the state kept in the list
		// is not altered.
		st = st.update(item);
		states.setLast(st);
		if (st.state == 5) {
			upper.setLast(st.top);
			lower.setLast(st.bottom);
		} else {
			upper.setLast(upper.first());
			lower.setLast(lower.first());
		}
		return upper.last();
	}

	private static class DarvasState implements Serializable, Cloneable {
		private static final long serialVersionUID = 1L;
		double top, bottom;
		int state = 1;

		DarvasState(Item item) {
			top = item.getHigh();
			bottom = item.getLow();
		}

		DarvasState update(Item item) {
			double _top = item.getHigh();
			double _bottom = item.getLow();
			DarvasState st = null;
			try {
				st = (DarvasState) clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
			// States 1 to 4 wait for lower highs that fix the top, then higher lows that fix the
			// bottom; a high at or above the top restarts at state 1. Example: with top 10, a high
			// of 9 moves to state 2, and a high of 9.5 with low 8 moves to state 3 with bottom 8.
			// Then highs of 9.8 and 9.7 with lows of 8.5 and 8.2 reach states 4 and 5, giving a
			// 10/8 box.
			switch (state) {
			case 1:
				if (top > _top) {
					st.state = 2;
				} else {
					st.top = _top;
					st.state = 1;
				}
				break;
			case 2:
				if (top > _top) {
					st.bottom = _bottom;
					st.state = 3;
				} else {
					st.top = _top;
					st.state = 1;
				}
				break;
			case 3:
				if (top > _top) {
					if (bottom < _bottom)
						st.state = 4;
					else {
						st.bottom = _bottom;
						st.state = 3;
					}
				} else {
					st.top = _top;
					st.bottom = _bottom;
					st.state = 1;
				}
				break;
			case 4:
				if (top > _top) {
					if (bottom < _bottom)
						st.state = 5;
					else {
						st.bottom = _bottom;
						st.state = 3;
					}
				} else {
					st.top = _top;
					st.bottom = _bottom;
					st.state = 1;
				}
				break;
			case 5:
				if (top > _top) {
					if (bottom < _bottom)
						st.state = 5;
					else {
						st.top = _top;
						st.bottom = _bottom;
						st.state = 1;
					}
				} else {
					st.top = _top;
					st.bottom = _bottom;
					st.state = 1;
				}
				break;
			}
			return st;
		}
	}
}

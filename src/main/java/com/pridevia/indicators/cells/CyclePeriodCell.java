/*
 * Estimates the dominant cycle period of the input. Each point is smoothed over four prices and
 * passed through a second-order high-pass filter into the cycle queue. The filtered series is
 * split into in-phase and quadrature parts, and their phase change is clamped, median-filtered and
 * turned into a period. That period is smoothed twice and returned on the PERIOD channel,
 * alongside the published cycle and smooth queues. Every advance after the first seeds each
 * tracked queue's new slot with its previous value before doUpdate overwrites it.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.Advanceable;
import com.pridevia.indicators.queues.CircularDoubleList;
import com.pridevia.indicators.queues.MedianQueue;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CyclePeriodCell extends AbstractMultiCell {
	private static final double _2_PI = Math.PI*2;
	private static final double NAN = Double.NaN;
	private SimpleBoundedQueue value1;
	private MedianQueue deltaPhase;
	private SimpleBoundedQueue i1;
	private SimpleBoundedQueue q1;
	private SimpleBoundedQueue smooth;
	private SimpleBoundedQueue cycle;
	private SimpleBoundedQueue price;
	private SimpleBoundedQueue instPeriod;
	private double alpha; 
	
	public enum Channels {PERIOD, CYCLE, SMOOTH};
	static {
	    ChannelResolver.addAlias(StockIndicatorUtil.CyclePeriodChannes.PERIOD, Channels.PERIOD );
	    ChannelResolver.addAlias(StockIndicatorUtil.CyclePeriodChannes.CYCLE, Channels.CYCLE);
	    ChannelResolver.addAlias(StockIndicatorUtil.CyclePeriodChannes.SMOOTH, Channels.SMOOTH);
	}

	public CyclePeriodCell(double alpha) {
		super();
		this.alpha = alpha;
	}

	@Override
	protected void doInitInstance() {
		// The list must exist before the queues are registered, since the override records queues
		// only while it is non-null.
		queues = new ArrayList<SimpleBoundedQueue>();
		price = registerAdvanceable(new SimpleBoundedQueue(4));
		smooth = registerAdvanceable(new SimpleBoundedQueue(7));
		cycle = registerAdvanceable(new SimpleBoundedQueue(100));
		q1 = registerAdvanceable(new SimpleBoundedQueue(7));
		instPeriod = registerAdvanceable(new SimpleBoundedQueue(7));
		i1 = registerAdvanceable(new SimpleBoundedQueue(7));
		deltaPhase = registerAdvanceable(new MedianQueue(5));
		value1 = registerAdvanceable(new SimpleBoundedQueue(2));
		register(Channels.PERIOD, getResultQueue());
		register(Channels.CYCLE, cycle);
		register(Channels.SMOOTH, smooth);
		
	}
	
	/** Returns the value {@code index} steps back from the last one. */
	private static double get(CircularDoubleList queue, int index) {
		return queue.get(queue.size() - index - 1);
	}
	
	private List<SimpleBoundedQueue> queues;
	@Override
	protected <T extends com.pridevia.indicators.queues.Advanceable> T registerAdvanceable(
			T advanceable) {
		Advanceable registerAdvanceable = super.registerAdvanceable(advanceable);
		if (registerAdvanceable instanceof SimpleBoundedQueue && queues != null) {
			queues.add((SimpleBoundedQueue) registerAdvanceable);
		}
		return (T) registerAdvanceable;
	}
	
	@Override
	protected void advanceImpl(double data) {
		// Only an advance after the first one seeds slots. The MedianQueue is skipped, and a queue
		// with fewer than two values gets 0.
		boolean was = super.isAdvanced();
		super.advanceImpl(data);
		if (was) {
			for(SimpleBoundedQueue queue : queues) {
				if (queue instanceof MedianQueue) {
					continue;
				}
				if (queue.size() < 2) {
					queue.setLast(0);
				} else {
					queue.setLast(get(queue, 1));
				}
			}
		}
	}

	@Override
	protected double doUpdate(double point) {
		price.setLast(point);
		// NaN is returned until four prices are held, since the smoothing reads three steps back.
		if (!price.isFull()) {
			return Double.NaN;
		}
		double curPeriod;
		
		// Weights 1, 2, 2, 1 over 6: prices 1, 2, 3, 4 with 4 newest give (6 + 4 + 4 + 1)/6 = 2.5.
		smooth.setLast((get(price, 1)*2 + point + get(price, 2)*2 + get(price, 3))/6);
		cycle.setLast(0);
		// Later steps read the cycle up to six steps back. Until seven values exist, a plain
		// second difference of price over 4 is stored and returned instead.
		if (cycle.size() > 6) {
			cycle.setLast(
				(1 - .5*alpha)*(1 - .5*alpha)*( get(smooth, 0) - 2*get(smooth, 1) + get(smooth, 2)) + 2*(1-alpha)*get(cycle, 1) - (1 - alpha)*(1 - alpha)*get(cycle, 2)
			);
			double instDPeriod;
			if (instPeriod.size() > 0) {
				instPeriod.setLast(instPeriod.last());
			}
			if (instPeriod.isFull()) {
				instDPeriod = get(instPeriod, 1);
			} else {
				instDPeriod = 0;
			}
			q1.setLast((.0962*cycle.last() + .5769*get(cycle, 2) - .5769*get(cycle, 4) - .0962*get(cycle, 6))*(.5 + .08*instDPeriod));
			i1.setLast(get(cycle, 3));
			double q20;
			if (q1.size() > 2) {
				q20 = get(q1, 1);
			} else q20 = 0;
			// When either quadrature value is zero the phase formula would divide by zero, so the
			// previous phase change, or 0 if none, is carried over.
			if (q1.last() == 0 || q20 == 0) {
				deltaPhase.setLast(deltaPhase.isEmpty() ? 0 : deltaPhase.last());
			} else {
				deltaPhase.setLast((i1.last()/q1.last() - get(i1, 1)/q20)/(1 + i1.last()* get(i1,1)/(q1.last()*q20)));
			}
			
			// Clamping to 0.1..1.1 bounds the raw period between about 6.21 and 63.33 bars.
			if (deltaPhase.last() < .1) {
				deltaPhase.setLast(.1);
			} else if (deltaPhase.last() > 1.1) {
				deltaPhase.setLast(1.1);
			}
			// A NaN median falls back to the mean of all held phase changes.
			double sum = median(deltaPhase, 5);
			if (Double.isNaN(sum)) {
				sum = 0;
				for(int i = 0; i < deltaPhase.size(); ++i) {
					sum += deltaPhase.get(i);
				}
				sum /= deltaPhase.size();
			}
			if (sum <= 0) {
				curPeriod = 15;
			} else {
				// Example: a median phase change of 0.5 gives 2π/0.5 + 0.5 ≈ 13.07.
				curPeriod = 2*Math.PI/sum + .5;
			}
			
			if (instPeriod.size() > 1) {
				// The new period is blended 33/67 with the earlier one, then value1 applies a
				// further 0.15 exponential smoothing.
				instPeriod.setLast(.33*curPeriod + .67*instDPeriod);
			} else {
				instPeriod.setLast(curPeriod);
			}
			if (value1.size() > 1) {
				value1.setLast(.15*instPeriod.last() + .85*get(value1, 1));
			} else {
				value1.setLast(instPeriod.last());
			}
			return value1.last();
		}
		else {
			cycle.setLast((point - get(price, 1)*2 + get(price, 2))/4);
			return cycle.last();
		}
	}
	
	private double median(CircularDoubleList queue, int period) {
		// Example: the three latest values 0.3, 0.9, 0.5 give 0.5; with four values 0.2, 0.4, 0.6,
		// 0.8, the two middle ones average to 0.5.
		int count= Math.min(period, queue.size());
		double[] m = new double[count];
		for(int i = 0; i < count; ++i) {
			m[i] = get(queue, i);
		}
		Arrays.sort(m);
		if (count % 2 == 1) {
			return m[count/2]; 
		} else {
			int index = count/2;
			return (m[index - 1] + m[index])/2;
		}
	}
	
	public static void main(String[] args) {
		SimpleBoundedQueue queue = new SimpleBoundedQueue(3);
		queue.advance();
		queue.setLast(1);
		queue.advance();
		queue.setLast(2);
		queue.advance();
		System.out.println(get(queue, 1));
		queue.setLast(3);
		
	}
}

/*
 * Builds getters that average two sources at call time: the midpoint of one queue's minimum and
 * another's maximum, or the mean of two getters.
 */
package com.pridevia.indicators.queues;

public class MeanLastValueGetter {
	
	public static LastValueGetter mean(final MinMaxQueue min, final MinMaxQueue max) {
		class MeanMinMaxQueue implements LastValueGetter {
			

			@Override
			public double last() {
				return (min.getMin() + max.getMax()) / 2;
			}

			
		}
		
		return new MeanMinMaxQueue();

	}
	
	public static LastValueGetter mean(final LastValueGetter f1,final LastValueGetter f2){
		class MeanFunction implements LastValueGetter{

			@Override
			public double last() {
				return (f1.last() + f2.last()) / 2;
			}
			
		}
		return new MeanFunction();
	}

}

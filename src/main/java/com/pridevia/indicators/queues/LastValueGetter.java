/*
 * Supplies one current double on demand through last().
 */
package com.pridevia.indicators.queues;

public interface LastValueGetter {
	
	double last() ;

}

package com.pridevia.charting.api;

/**
 * A series of T whose values can also be read as doubles. get takes its index as Object, so the
 * accepted key type depends on the implementation. Source and underlying series may each be null.
 */
public interface StockIndicator<T> extends TimeSeries<T> {
	/**
	 * Get double-value of this indicator series
	 * @param arg Index of this series
	 * @return The double value
	 */
    public double get(Object arg);
    
    /**
     * Get source calculation
     * @return Source for calculation or null, if source is undefined
     */
    public CalculationSource getSource();

    /**
     * Set source calculation
     * @param source Source to calculate or null, if source is undefined
     */
    public void setSource(CalculationSource source);
    
    
    /**
     * Set underlying indicator (source for calculation)
     * @param series Underlying series or null, if underlying series is undefined
     */
    public void setUnderlying(StockIndicator<?> series);

    /**
     * Gets underlying indicator (source for calculation)
     * @return Underlying series or null, if series is undefined
     */
    public StockIndicator<?> getUnderlying();


    /**
     * Invokes a method of this indicator by its name
     * @param name Name of the method
     * @param args Invocation parameters
     * @return Value of a function
     */
    public Object invoke(String name, Object ... args);
}

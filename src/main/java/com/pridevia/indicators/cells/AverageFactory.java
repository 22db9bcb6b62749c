/*
 * Each constant creates a fresh moving average cell of its own kind for a given period, so callers
 * can pick the averaging method as a value. The returned cell is not registered anywhere; the
 * caller must register it as an advanceable to keep it in step.
 */
package com.pridevia.indicators.cells;

public enum AverageFactory{
	SIMPLE("Simple moving average") {

		@Override
		public AbstractIndicatorCell newCell(int period) {
			// A new instance is returned on every call, so cells made by the same constant share
			// no state.
			return new SimpleMovingAverageCell(period);
		}},
		EXPONENTIAL("Exponential moving average"){

			@Override
			public AbstractIndicatorCell newCell(int period) {
				return new ExponentialMovingAverageCell(period);
			}},
			WEIGHTED("Weighted moving average") {

				@Override
				public AbstractIndicatorCell newCell(int period) {
					return new WeightedMovingAverageCell(period);
				}},
				TRIANGULAR("Triangular moving average") {

					@Override
					public AbstractIndicatorCell newCell(int period) {
						return new TriangularMovingAverageCell(period);
					}},
					HULL("Hull Moving Average") {
						@Override
						public AbstractIndicatorCell newCell(int period) {
							return new HullMovingAverageCell(period);
						}}
	;

	private final String bundleKey;

	private AverageFactory( String bundleKey) {
		this.bundleKey=bundleKey;
	}


	/**
	 * Creates a new moving average cell of this kind.
	 * @param period averaging period
	 * @return new average cell
	 */
	public abstract AbstractIndicatorCell newCell(int period);

	/**
	 * Returns the label passed to the constructor instead of the constant's name.
	 */
	public String toString() {
		return this.bundleKey;
	}


}

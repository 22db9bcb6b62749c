/*
 * Maps a chart bar (Item) to the single number used as a calculation input: its raw open, high,
 * low, close or volume, or a price derived from them. Each constant overrides get to read or
 * combine the bar's fields and getName to give its label, which toString returns. getPriceSources
 * builds the array of every constant except VOLUME on first use, caches it and hands out copies.
 */
package com.pridevia.charting.api;

import java.util.EnumSet;

public enum CalculationSource {
    OPEN {
        @Override
        public double get(Item item) { return item.getOpen(); }
        /* (non-Javadoc)
		 * @see com.pridevia.charting.api.CalculationSource#getName()
		 */
        @Override
        public String getName() { return "CS_OPEN"; }
    },

    HIGH {
        @Override
        public double get(Item item) { return item.getHigh(); }
        /* (non-Javadoc)
		 * @see com.pridevia.charting.api.CalculationSource#getName()
		 */
        @Override
        public String getName() { return "CS_HIGH"; }
    },

    LOW {
        @Override
        public double get(Item item) { return item.getLow(); }
        /* (non-Javadoc)
		 * @see com.pridevia.charting.api.CalculationSource#getName()
		 */
        @Override
        public String getName() { return "CS_LOW"; }
    },

    CLOSE {
        @Override
        public double get(Item item) { return item.getClose(); }
        /* (non-Javadoc)
		 * @see com.pridevia.charting.api.CalculationSource#getName()
		 */
        @Override
        public String getName() { return "CS_CLOSE"; }
    },
    
    
    /**
     * getVolume returns a long, which is widened to double here.
     */
    VOLUME {
        @Override
        public double get(Item item) { return item.getVolume(); }
        /* (non-Javadoc)
		 * @see com.pridevia.charting.api.CalculationSource#getName()
		 */
        @Override
        public String getName() { return "CS_VOLUME"; }
    },

    /**
     * Example: H=12, L=9, C=12 gives (12+9+12)/3 = 11.
     */
    TYPICAL_PRICE {
        @Override
        public double get(Item item) { return (item.getClose() + item.getLow() + item.getHigh()) / 3; }
        /* (non-Javadoc)
		 * @see com.pridevia.charting.api.CalculationSource#getName()
		 */
        @Override
        public String getName() { return "Typical price (H+L+C)/3"; }
    },

    /**
     * Close counts twice: H=12, L=8, C=10 gives (20+8+12)/4 = 10.
     */
    WEIGHTED_CLOSE {
        @Override
        public double get(Item item) { return (item.getClose() * 2 + item.getLow() + item.getHigh()) / 4; }
        /* (non-Javadoc)
		 * @see com.pridevia.charting.api.CalculationSource#getName()
		 */
        @Override
        public String getName() { return "Weighted close (H+L+C*2)/4"; }
    },

    MEDIAN {
        @Override
        public double get(Item item) { return (item.getLow() + item.getHigh()) / 2; }
        /* (non-Javadoc)
		 * @see com.pridevia.charting.api.CalculationSource#getName()
		 */
        @Override
        public String getName() { return "Median price (H+L)/2"; }
    };

	public abstract double get(Item item);
	
	
	public abstract String getName();
	
	@Override
	public String toString() {
		return getName();
	}
	
	/**
	 * Stays null until the first call to getPriceSources fills it.
	 */
	private static CalculationSource[] priceSources;
    /**
     * @return the priceSources
     */
    public static CalculationSource[] getPriceSources() {
        if (priceSources == null) {
            // EnumSet iterates in declaration order, so the array is OPEN, HIGH, LOW, CLOSE,
            // TYPICAL_PRICE, WEIGHTED_CLOSE, MEDIAN.
            EnumSet<CalculationSource> ts = EnumSet.complementOf(EnumSet.of(VOLUME));
            priceSources = ts.toArray(new CalculationSource[ts.size()]);
        }
        // Returns a copy, so callers cannot reorder or overwrite the cached array.
        return priceSources.clone();
    }
	
}

/*
 * Maps a series name string to its CalculationSource constant, falling back to CLOSE.
 */
package com.pridevia.charting.indicators.impl;

import com.pridevia.charting.api.CalculationSource;

public class SeriesToCalculationSourceConverter
  {

  /**
   * Compares against each constant's name() with case-sensitive equals, so series must not be
   * null. "VOLUME" gives VOLUME, while "volume" or any unknown text gives CLOSE.
   */
  public static CalculationSource convert(final String series) {
    if (series.equals(CalculationSource.CLOSE.name())) {
      return CalculationSource.CLOSE;
    }
    else if (series.equals(CalculationSource.OPEN.name())) {
      return CalculationSource.OPEN;
    }
    else if (series.equals(CalculationSource.HIGH.name())) {
      return CalculationSource.HIGH;
    }
    else if (series.equals(CalculationSource.LOW.name())) {
      return CalculationSource.LOW;
    }
    else if (series.equals(CalculationSource.VOLUME.name())) {
      return CalculationSource.VOLUME;
    }
    else if (series.equals(CalculationSource.TYPICAL_PRICE.name())) {
      return CalculationSource.TYPICAL_PRICE;
    }
    else if (series.equals(CalculationSource.WEIGHTED_CLOSE.name())) {
      return CalculationSource.WEIGHTED_CLOSE;
    }
    else if (series.equals(CalculationSource.MEDIAN.name())) {
      return CalculationSource.MEDIAN;
    }

    return CalculationSource.CLOSE;
  }

  }

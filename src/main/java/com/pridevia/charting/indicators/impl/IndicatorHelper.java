/*
 * Describes the chart indicators the app offers and builds them by reflection. Each
 * IndicatorHelper holds a display name, short name, class simple name, optional package prefix,
 * cell name, suffix and premium flag. Two static tables hold every built-in entry, and all lookups
 * scan the common table before the TrendRisk table. createIndicator joins a package prefix and the
 * class name, calls a public (String, Integer) constructor, then hands the helper to the new
 * indicator. Equality, hashing and toString use only fullName, so every helper needs a non-null
 * fullName.
 */
package com.pridevia.charting.indicators.impl;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.LocalizedType;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.util.ApplicationHost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndicatorHelper implements Serializable, LocalizedType {
	/**
	 * A fixed serialVersionUID keeps stored instances readable while field changes stay
	 * compatible; changing it makes older serialized helpers fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -5447717492394062997L;
	/**
	 * Identity key for equals and hashCode, the string toString returns, and the lookup key for
	 * localization; a null here makes equals and hashCode throw NullPointerException.
	 */
	String fullName;
	/**
	 * Passed to the indicator constructor as its name, except when the current language is
	 * Japanese, when the localized full name is passed instead.
	 */
	String name;
	/**
	 * Simple class name appended to the package prefix in createIndicator; also the key matched by
	 * findByClassName.
	 */
	String className;
	/**
	 * Unboxed when the indicator is built, so a null suffix throws inside the try, gets logged,
	 * and createIndicator returns null.
	 */
	Integer suffix;
	/**
	 * Only the six-argument constructor sets this; every other constructor leaves it false.
	 */
	private boolean premium;
	/**
	 * Ends with a dot so that plain concatenation with className yields a fully qualified class
	 * name.
	 */
	private static final String defaultPackage = "com.pridevia.tradeinterceptormobile.chart.indicators.javabean.";
	/**
	 * When null, the default package is used; the table entries that set it also end with a dot.
	 */
	String customPackage;
	/**
	 * Groups helpers that share a cell, for example five linear-regression entries share
	 * "LinearRegression". Entries built without a cell name keep null here and never match
	 * findAllByCellName.
	 */
	String cellName;

	public String getFullName() {
		return this.fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getName() {
		return this.name;
	}

	public Integer getSuffix() {
		return this.suffix;
	}

	public void setClassName(String name) {
		this.className = name;
	}

	public String getCellName() {
		return this.cellName;
	}
	
	public boolean isPremium() {
	    return premium;
	}
	
	/**
	 * Goes through the four-argument constructor, so customPackage stays null and the default
	 * package applies.
	 */
	public IndicatorHelper(String fullName, String name, String className, String cellName, Integer suffix) {
		this(fullName, name, className, suffix);
		this.cellName = cellName;
	}
	
	public IndicatorHelper(String fullName, String name, String className, String cellName, Integer suffix, boolean premium) {
		this(fullName, name, className, cellName, suffix);
		this.premium = premium;
	}

	/**
	 * Leaves cellName null and uses the default package.
	 */
	public IndicatorHelper(String fullName, String name, String className, Integer suffix) {
		this(fullName, name, className, suffix, null);
	}

	/**
	 * Every other constructor ends up here; it is the only one that assigns the core fields
	 * directly.
	 */
	public IndicatorHelper(String fullName, String name, String className, Integer suffix, String customPackage) {
		this.fullName = fullName;
		this.name = name;
		this.className = className;
		this.suffix = suffix;
		this.customPackage = customPackage;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj instanceof IndicatorHelper) {
			IndicatorHelper ih = (IndicatorHelper) obj;

			return this.fullName.equals(ih.fullName);
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Hashes fullName alone, matching equals so helpers behave consistently in sets and maps.
		return this.fullName.hashCode();
	}

	public String toString() {
		return this.fullName;
	}

	public String toStringLocalized() {
		return this.getLocalizedName();
	}

	/**
	 * Uses fullName both as the lookup key and as the second argument to Localizer.getValue;
	 * toStringLocalized delegates here.
	 */
	public String getLocalizedName() {
		String fullname = this.fullName;
		return Localizer.getValue(fullname, fullname);
	}

	/**
	 * Trace: "Bollinger Bands" has no custom package, so the class loaded is the javabean package
	 * plus "BollingerBands", built with ("BB", 0), or with the localized full name in Japanese.
	 * "Pivot Points" loads PivotPointsIndicator from its specialindicators prefix. A missing
	 * class, a missing public (String, Integer) constructor, an exception in that constructor or a
	 * null suffix is logged, and the method returns null, so callers must check for null.
	 */
	public static AbstractIndicator createIndicator(IndicatorHelper indhlp) {
		Object instance = null;
		// Despite its name, this local holds only the package prefix, not the display name.
		String fullName = indhlp.customPackage == null ? defaultPackage : indhlp.customPackage;
		try {
			instance = Class.forName(fullName + indhlp.className)
					.getConstructor(new Class[] { String.class, Integer.class })
					.newInstance(new Object[] { indhlp.isJP() ? indhlp.getLocalizedName() : indhlp.name,
							new Integer(indhlp.suffix) });
		} catch (ClassNotFoundException e) {
			Logger.write(Logger.Condition.ERROR, "IndicatorHelper", "Invalid indicator name");
		} catch (Throwable tr) {
			Logger.write(Logger.Condition.ERROR, "IndicatorHelper", "Unable to create indicator %s", tr);
		}

		if (instance != null) {
			AbstractIndicator indicator = (AbstractIndicator) instance;
			// Lets the built indicator reach the descriptor it came from.
			indicator.setIndicatorHelper(indhlp);
			return indicator;
		}

		return null;
	}

	/**
	 * Compares the active language code with the short name of the Japanese entry in the
	 * Localizer's supported languages.
	 */
	private boolean isJP() {
		return Localizer.getCurrentLanguageCode().equals(Localizer.SupportedLanguages.Japanese.getShortName());
	}

	/**
	 * Linear scan returning the first match, common table first. The result is the shared table
	 * entry itself, so calling setFullName or setClassName on it changes the entry for every later
	 * lookup.
	 */
	public static IndicatorHelper findByClassName(String name) {
		if (name == null) {
			return null;
		}

		for (IndicatorHelper helper : COMMON_INDICATOR_NAMES) {
			if (name.equals(helper.className)) {
				return helper;
			}
		}

		for (IndicatorHelper helper : TRENDRISK_INDICATOR_NAMES) {
			if (name.equals(helper.className)) {
				return helper;
			}
		}

		return null;
	}

	/**
	 * A null name gives null rather than an empty list, and an unknown name gives an empty list.
	 * "TrendLine" short-circuits to a fresh helper that is in neither table. Otherwise every match
	 * is collected in table order; for example, "DMI_ADX" yields the ADX entry and then the DMI
	 * entry.
	 */
	public static List<IndicatorHelper> findAllByCellName(String name) {
		if (name == null) {
			return null;
		}
		List<IndicatorHelper> helpers = new ArrayList<IndicatorHelper>();
		if (name.equals("TrendLine")) {
			helpers.add(new IndicatorHelper("Trend Line Indicator", "Trend Line", "TrendLineIndicator", "TrendLine", 0));
			return helpers;
		}
		for (IndicatorHelper helper : COMMON_INDICATOR_NAMES) {
			if (name.equals(helper.cellName)) {
				helpers.add(helper);
			}
		}

		for (IndicatorHelper helper : TRENDRISK_INDICATOR_NAMES) {
			if (name.equals(helper.cellName)) {
				helpers.add(helper);
			}
		}

		return helpers;
	}

	/**
	 * Builds a new list on each call, with common indicators first; TrendRisk entries are appended
	 * only when ApplicationHost does not report a Japan user.
	 */
	public static List<IndicatorHelper> getSupportedIndicators() {
		final List<IndicatorHelper> supportedIndicators = new ArrayList<IndicatorHelper>();
		supportedIndicators.addAll(getCommonIndicators());
		if (!ApplicationHost.isJapanUser()) {
			supportedIndicators.addAll(getTrendriskIndicators());
		}
		return supportedIndicators;
	}

	/**
	 * Copies into an ArrayList so callers may add or remove items without touching the static
	 * array, though the helpers themselves are still shared.
	 */
	public static List<IndicatorHelper> getCommonIndicators() {
		final List<IndicatorHelper> common = new ArrayList<IndicatorHelper>(Arrays.asList(COMMON_INDICATOR_NAMES));
		return common;
	}

	/**
	 * Arrays.asList gives a fixed-size view backed by the array: add and remove throw
	 * UnsupportedOperationException, and set writes straight into the static table.
	 */
	public static List<IndicatorHelper> getTrendriskIndicators() {
		return Arrays.asList(TRENDRISK_INDICATOR_NAMES);
	}

	/**
	 * Order here sets the order of the returned lists and decides which entry findByClassName
	 * reaches first. Entries built with the five-argument constructor use a specialindicators
	 * prefix and have no cell name.
	 */
	private static final IndicatorHelper[] COMMON_INDICATOR_NAMES = {
			new IndicatorHelper("2 RSI", "2 RSI", "TwoRelativeStrengthIndex", 0),
			new IndicatorHelper("Accumulation distribution line", "ADL", "AccumulationDistributionLine", "AccumulationDistributionLine", 0),
			new IndicatorHelper("Adaptive price zone (APZ)", "APZ", "AdaptivePriceZone", "AdaptivePriceZoneAdvanceable", 0),
			new IndicatorHelper("Alligator", "Alligator", "Alligator", "Alligator", 0),
			new IndicatorHelper("Aroon", "Aroon", "Aroon", "ChanneledAroon", 0),
			new IndicatorHelper("Aroon Oscillator", "AO", "AroonOscillator", "AroonOscillator", 0),
			new IndicatorHelper("Automatic TrendLine", "AT", "AutomaticTrendLine", 0),
			new IndicatorHelper("Average directional index (ADX)", "ADX", "ADX", "DMI_ADX", 0),
			new IndicatorHelper("Average range (AR)", "AR", "AverageRange", "AverageRange", 0),
			new IndicatorHelper("Average true range (ATR)", "ATR", "AverageTrueRange", "AverageTrueRange", 0),
			new IndicatorHelper("Average true range with percent (ATRv)", "ATRv", "VAverageTrueRange", "VAverageTrueRange", 0),
			new IndicatorHelper("Awesome", "Awesome", "Awesome", "Awesome", 0), new IndicatorHelper("Balance Of Power", "BOP", "BalanceOfPower", "BalanceOfPower", 0),
			new IndicatorHelper("BB MACD", "BB MACD", "BB_MACD", "BB_MACD", 0),
			new IndicatorHelper("Bollinger Bands", "BB", "BollingerBands", "BollingerBands", 0),
			new IndicatorHelper("Bollinger Bandwidth", "BBW", "BollingerBandwidth", "BollingerBandwidth", 0),
			new IndicatorHelper("Bollinger Percent", "BP", "BollingerPercent", "BollingerPercent", 0),
			new IndicatorHelper("Candlestick Pattern Recognition", "CPR", "PatternRecognitionIndicator", 0, "com.pridevia.tradeinterceptormobile.chart.specialindicators."),
			new IndicatorHelper("Center Of Gravity Oscillator", "COGO", "CenterOfGravityOscillator", "CenterOfGravity", 0),
			new IndicatorHelper("CMO", "CMO", "CMO", "CMO", 0),
			new IndicatorHelper("Commodity channel index (CCI)", "CCI", "CCI", "CCI", 0),
			new IndicatorHelper("Cycle Period", "CP", "CyclePeriod", "CyclePeriod", 0),
			new IndicatorHelper("Darvas Box", "DB", "DarvasBox", "DarvasBox", 0),
			new IndicatorHelper("DeMark Trend Line", "DeMark Trend Line", "DeMarkTrendline", 0, "com.pridevia.tradeinterceptormobile.chart.specialindicators."),
			new IndicatorHelper("Detrended price oscillator", "DPO", "DetrendedPriceOscillator", "DetrendedPriceOscillator", 0),
			new IndicatorHelper("Disparity Index", "DI", "DisparityIndex", "DisparityIndex", 0),
			new IndicatorHelper("DMI", "DMI", "DMI", "DMI_ADX", 0), new IndicatorHelper("Donchian channel", "DC", "DonchianChannel", "DonchianChannel", 0),
			new IndicatorHelper("Elliot Wave Oscillator", "EWO", "ElliotWaveOscillator", "ElliotWaveOscillator", 0),
			new IndicatorHelper("Ergodic Oscillator", "EO", "ErgodicOscillator", "TrueStrengthIndex", 0),
			new IndicatorHelper("Exponential moving average", "EMA", "ExponentialMovingAverage", "ExponentialMovingAverage", 0),
			new IndicatorHelper("Fisher Transform", "FT", "FisherTransform", "FisherTransform", 0),
			new IndicatorHelper("Fractals", "F", "Fractals", "Fractals", 0), new IndicatorHelper("High low bands", "HLB", "HighLowBands", "HighLowBands", 0),
			new IndicatorHelper("HiLo Activator", "HLA", "HiLoActivator", "HiLoActivator", 0),
			new IndicatorHelper("Hull Moving Average", "HMA", "HullMovingAverage", "HullMovingAverage", 0),
			new IndicatorHelper("Ichimoku", "Ichimoku", "Ichimoku", "Ichimoku", 0),
			new IndicatorHelper("Kaufman Adaptive Moving Average", "KAMA", "KaufmanAdaptiveMovingAverage", "KaufmanAdaptiveMovingAverage", 0),
			new IndicatorHelper("Kaufman Efficiency Ratio", "KER", "KaufmanEfficiencyRatio", "KaufmanEfficiencyRatio", 0),
			new IndicatorHelper("Keltner bands", "KB", "KeltnerBands", "Keltner", 0), new IndicatorHelper("Keltner channel", "KC", "KeltnerChannel", "KeltnerChannel", 0),
			new IndicatorHelper("Linear regression forecast", "LRF", "LinearRegressionForecast", "LinearRegression", 0),
			new IndicatorHelper("Linear regression intercept", "LRI", "LinearRegressionIntercept", "LinearRegression", 0),
			new IndicatorHelper("Linear regression R squared", "LRRS", "LinearRegressionRSquared", "LinearRegression", 0),
			new IndicatorHelper("Linear regression slope", "LRS", "LinearRegressionSlope", "LinearRegression", 0),
			new IndicatorHelper("MACD", "MACD", "MACD", "MACD", 0), new IndicatorHelper("Mass index", "MI", "MassIndex", "MassIndex", 0),
			new IndicatorHelper("Momentum", "M", "Momentum", "Momentum", 0),
			new IndicatorHelper("Momentum oscillator", "MO", "MomentumOscillator", "MomentumOscillator", 0),
			new IndicatorHelper("Money flow index", "MFI", "MoneyFlowIndex", "MoneyFlowIndex", 0),
			new IndicatorHelper("Moving average envelope", "MAE", "MovingAverageEnvelope", "AverageEnvelope", 0),
			new IndicatorHelper("Negative volume index", "NVI", "NegativeVolumeIndex", "NegativeVolumeIndex", 0),
			new IndicatorHelper("On Balance Volume", "OBV", "OnBalanceVolume", "OBV", 0), new IndicatorHelper("OsMA", "OsMA", "OsMA", "OsMA", 0),
			new IndicatorHelper("Parabolic SAR", "PSAR", "ParabolicSAR", "ParabolicSAR", 0), new IndicatorHelper("Performance index", "PI", "PerformanceIndex", "PerformanceIndex", 0),
			new IndicatorHelper("Pivot Points", "PP", "PivotPointsIndicator", 0, "com.pridevia.tradeinterceptormobile.chart.specialindicators."),
			new IndicatorHelper("Positive volume index", "PVI", "PositiveVolumeIndex", "PositiveVolumeIndex", 0),
			new IndicatorHelper("Price Oscillator", "PO", "PriceOscillator", "OscillatorCell", 0), new IndicatorHelper("Price ROC", "PriceROC", "PriceROC", "ROC", 0),
			new IndicatorHelper("Range Expansion Index", "REI", "RangeExpansionIndex", "RangeExpansionIndex", 0),
			new IndicatorHelper("Relative strength index", "RSI", "RelativeStrengthIndex", "RelativeStrengthIndex", 0),
			new IndicatorHelper("Relative vigor index", "RVI", "RelativeVigorIndex", 0),
			new IndicatorHelper("Schaff Trend Cycle", "STC", "SchaffTrendCycle", "SchaffTrendCycle", 0),
			new IndicatorHelper("Simple moving average", "SMA", "SimpleMovingAverage", "SimpleMovingAverage", 0), new IndicatorHelper("Sine Wave", "SW", "SineWave", "SineWave", 0),
			new IndicatorHelper("Smoothed moving average", "SmMA", "SmoothedMovingAverage", "SmoothedMovingAverage", 0),
			new IndicatorHelper("Spearman Correlation Coefficient", "SCC", "SpearmanCorrelationCoefficient", "SpearmanCorrelationCoefficient", 0),
			new IndicatorHelper("Standard deviation", "SD", "StandardDeviation", "StandardDeviation", 0),
			new IndicatorHelper("Stochastic Double Smoothed", "SDS", "StochasticDoubleSmoothed", "DoubleSmoothedStochasticOscillator", 0),
			new IndicatorHelper("Stochastic Momentum Index", "SMI", "StochasticMomentumIndex", "StochasticMomentumIndex", 0),
			new IndicatorHelper("Stochastic oscillator", "SO", "StochasticOscillator", "StochasticOscillator", 0),
			new IndicatorHelper("Stochastic RSI", "SRSI", "StochasticRSI", "StochasticRSI", 0),
			new IndicatorHelper("SuperTrend", "ST", "SuperTrend", "SuperTrend", 0), new IndicatorHelper("TillmanT3", "TT3", "TillmanT3", "TillmanT3", 0),
			new IndicatorHelper("Time series moving average", "TSMA", "TimeSeriesMovingAverage", "LinearRegression", 0), new IndicatorHelper("Time To Close Bar", "Time To Close Bar", "TimeToCloseBar", 0, "com.pridevia.tradeinterceptormobile.chart.specialindicators."),
			new IndicatorHelper("Trade volume index", "TVI", "TradeVolumeIndex", "TradeVolumeIndex", 0),
			new IndicatorHelper("Traders Dynamic Index (TDI)", "TDI", "TradersDynamicIndex", "TradersDynamicIndex", 0),
			new IndicatorHelper("Trading Sessions", "TS", "TradingSessions", 0, "com.pridevia.tradeinterceptormobile.chart.specialindicators."),
			new IndicatorHelper("Trend Adjusted Oscillator", "TAO", "TrendAdjustedOscillator", "TrendAdjustedOscillator", 0),
			new IndicatorHelper("Trend Strength Index", "TSI", "TrendStrengthIndex", "TrendStrengthIndex", 0),
			new IndicatorHelper("Triangular moving average", "TMA", "TriangularMovingAverage", "TriangularMovingAverage", 0),
			new IndicatorHelper("TRIX", "TRIX", "TRIX", "TRIX", 0),
			new IndicatorHelper("True Strength Index", "TrueSI", "TrueStrengthIndex", "TrueStrengthIndex", 0),
			new IndicatorHelper("Ultimate oscillator", "UO", "UltimateOscillator", "UltimateOscillator", 0),
			new IndicatorHelper("Variable moving average", "VMA", "VariableMovingAverage", "VariableMovingAverage", 0),
			new IndicatorHelper("VIDYA moving average", "VIDYA", "VIDYAMovingAverage", "VIDYAMovingAverage", 0),
			new IndicatorHelper("Volume", "VOL", "Volume", "Volume", 0), new IndicatorHelper("Volume Oscillator", "VO", "VolumeOscillator", "Oscillator", 0),
			new IndicatorHelper("Volume ROC", "VolumeROC", "VolumeROC", "ROC", 0),
			new IndicatorHelper("Volume Weighted Moving Average", "VWMA", "VolumeWeightedMovingAverage", "VolumeWeightedMovingAverage", 0),
			new IndicatorHelper("Weighted moving average", "WMA", "WeightedMovingAverage", "WeightedMovingAverage", 0),
			new IndicatorHelper("Williams %R", "WPR", "WilliamsPctR", "WilliamsPctR", 0), new IndicatorHelper("Zig Zag", "Zig Zag", "ZigZag", 0), };

	/**
	 * Each entry passes premium as false explicitly. These are left out of getSupportedIndicators
	 * for Japan users, but findByClassName and findAllByCellName still return them.
	 */
	private static final IndicatorHelper[] TRENDRISK_INDICATOR_NAMES = {
			new IndicatorHelper("TipCenter", "TipCenter", "TipCenter", "TipCenter", 0, false),
			new IndicatorHelper("TipDown", "TipDown", "TipDown", "TipDown", 0, false),
			new IndicatorHelper("TipUp", "TipUp", "TipUp", "TipUp", 0, false),
			new IndicatorHelper("TrendRisk Bands", "TRB", "TrendRiskBand", "TrendRiskBand", 0, false),
			new IndicatorHelper("TrendRisk Bandwidth", "TRBW", "TrendRiskBandwidth", "TrendRiskBandwidth", 0, false),
			new IndicatorHelper("TrendRisk Neutral", "TR Neutral", "TrendRiskNeutral", "TrendRiskNeutral", 0, false),
			new IndicatorHelper("TrendRisk Percent", "TRP", "TrendRiskPercent", "TrendRiskPercent", 0, false),
			new IndicatorHelper("TrendRisk Stop Bands", "TRSB", "TrendRiskStopBand", "TrendRiskStopBand", 0, false),
			new IndicatorHelper("TrendRisk Trend", "TRT", "TrendRiskTrend", "TrendRiskTrend", 0, false) };
}

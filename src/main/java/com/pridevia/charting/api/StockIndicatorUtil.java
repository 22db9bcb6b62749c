/*
 * Declares the charting API's catalogue of stock indicators. Nested channel enums such as
 * MACDChannels name individual output lines, and generic declare methods each take a name plus
 * numeric or enum settings and return a StockIndicator. Each channel enum implements
 * ChannelResolver.ChannelAlias and, on the first getChannel call, stores the result of
 * ChannelResolver.resolve in a per-constant field. AverageType, SpearmanCorrelationType and
 * CalculationSource select calculation variants for the declare methods that take them.
 */
package com.pridevia.charting.api;

import com.pridevia.charting.api.spi.ChannelResolver;

/**
 * Every member is either abstract or a nested type, and nested enums in an interface are
 * implicitly static, so a constant such as StockIndicatorUtil.MACDChannels.SIGNAL needs no
 * implementing instance.
 */
public interface StockIndicatorUtil {

	/**
	 * First of the channel enums; all the others repeat this same field-and-getter shape, so a
	 * change to the caching has to be copied into each of them.
	 */
	public enum CenterOfGravityChannels implements ChannelResolver.ChannelAlias {
	    CG, 
	    CG1;

	    /**
	     * Per-constant cache; an enum constant is one shared instance, so whatever is stored here
	     * is seen by every caller that uses that constant.
	     */
	    private Enum channel;

	    public Enum getChannel() {
	    	// Resolves only while the field is null; if ChannelResolver.resolve returns null,
	    	// nothing is cached and the next call resolves again, so caching holds only for
	    	// non-null results.
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	/**
	 * resolve receives the constant itself, so UPPER here stays a different object from UPPER in
	 * MovingAverageEnvelopeChannels or KeltnerBandsChannels even though the names match.
	 */
	public enum DarvasBoxChannels implements ChannelResolver.ChannelAlias {
	    UPPER, 
	    LOWER;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum MovingAverageEnvelopeChannels implements ChannelResolver.ChannelAlias {
	    UPPER, 
	    LOWER;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	/**
	 * Lists BLAU before BRESSERT, while DoubleSmoothedStochasticOscillatorChannels lists them the
	 * other way round, so ordinal() and values() order differ between the two enums.
	 */
	public enum DoubleSmoothedStochasticChannels implements ChannelResolver.ChannelAlias {
	    BLAU, 
	    BRESSERT;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	/**
	 * Iterating values() yields TENKAN, KIJUN, SPAN_A, SPAN_B, CHIKOU in that order;
	 * declareIchimoku takes its periods in a different order.
	 */
	public enum IchimokuChannels implements ChannelResolver.ChannelAlias {
	    TENKAN, 
	    KIJUN, 
	    SPAN_A, 
	    SPAN_B, 
	    CHIKOU;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum AdaptivePriceZoneChannels implements ChannelResolver.ChannelAlias {
	    UP, 
	    DOWN;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum TrendRiskBandChannels implements ChannelResolver.ChannelAlias {
	    TIP_UP, 
	    TIP_DOWN;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	/**
	 * JAW, TEETH, LIPS follow the same order as the period and offset pairs of declareAlligator.
	 */
	public enum AlligatorChannels implements ChannelResolver.ChannelAlias {
	    JAW, 
	    TEETH, 
	    LIPS;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum StochasticMomentumIndexChannels implements ChannelResolver.ChannelAlias {
	    SMI, 
	    AVERAGE_SMI;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	/**
	 * Shares the constant names K and D with StochasticOscillatorChannels, and
	 * declareStochasticRSI takes the same kPeriod, samPeriod, dPeriod list as
	 * declareStochasticOscillator.
	 */
	public enum StochasticRSIChannels implements ChannelResolver.ChannelAlias {
	    K, 
	    D;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum TrueStrengthIndexChannels implements ChannelResolver.ChannelAlias {
	    TSI, 
	    SIGNAL, 
	    HISTOGRAM;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum StochasticOscillatorChannels implements ChannelResolver.ChannelAlias {
	    K, 
	    D;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum DoubleSmoothedStochasticOscillatorChannels implements ChannelResolver.ChannelAlias {
	    BRESSERT, 
	    BLAU;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum KeltnerChannelChannels implements ChannelResolver.ChannelAlias {
	    MEAN, 
	    UPPER, 
	    LOWER;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum KeltnerBandsChannels implements ChannelResolver.ChannelAlias {
	    UPPER, 
	    LOWER;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum MACDChannels implements ChannelResolver.ChannelAlias {
	    MACD, 
	    SIGNAL, 
	    HISTOGRAM;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum LinearRegressionChannels implements ChannelResolver.ChannelAlias {
	    SLOPE, 
	    INTERCEPT, 
	    FORECAST, 
	    RSQUARED;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum HighLowBandsChannels implements ChannelResolver.ChannelAlias {
	    LOW, 
	    MIDDLE, 
	    HIGH;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum DonchianChannelChannels implements ChannelResolver.ChannelAlias {
	    MEAN, 
	    UPPER, 
	    LOWER;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	/**
	 * Five constants, as many as IchimokuChannels; only TDI_Channels, with six, has more.
	 */
	public enum DMI_ADXChannels implements ChannelResolver.ChannelAlias {
	    DI_POS, 
	    DI_NEG, 
	    DI, 
	    ADX, 
	    ADXR;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum BollingerBandsChannels implements ChannelResolver.ChannelAlias {
	    LOWER_BAND, 
	    MIDDLE_BAND, 
	    UPPER_BAND;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	/**
	 * Holds the same three band constants as BollingerBandsChannels, yet it is a separate type, so
	 * a constant of one cannot be passed where the other is expected.
	 */
	public enum BB_MACDChannels implements ChannelResolver.ChannelAlias {
	    LOWER_BAND, 
	    MIDDLE_BAND, 
	    UPPER_BAND;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum AwesomeChannels implements ChannelResolver.ChannelAlias {
	    AWESOME, 
	    SIGNAL;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum AroonChannels implements ChannelResolver.ChannelAlias {
	    UP, 
	    DOWN;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum TDI_Channels implements ChannelResolver.ChannelAlias {
	    VB_HIGH, 
	    MARKET_BASE_LINE, 
	    VB_LOW, 
	    RSI_PRICE_LINE, 
	    TRADE_SIGNAL_LINE, 
	    TRADE_SIGNAL_LINE2;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum SineWaveChannels implements ChannelResolver.ChannelAlias {
	    SINE, 
	    LEAD_SINE;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	public enum CyclePeriodChannes implements ChannelResolver.ChannelAlias {
	    PERIOD, 
	    CYCLE, 
	    SMOOTH;

	    private Enum channel;

	    public Enum getChannel() {
	    	if (channel == null) channel = ChannelResolver.resolve(this); 
	        return channel;
	    }
	}

	/**
	 * Plain enum rather than a ChannelAlias, so it has no getChannel; it picks the averaging kind
	 * for declareMovingAverageEnvelope, declareOscillator, declareTRIX,
	 * declareTradersDynamicIndex, declareTrendAdjustedOscillator, declareTrendStrengthIndex,
	 * declareAverageRange, declareDisparityIndex, declareAverageEnvelope and declareHiLoActivator.
	 */
	public enum AverageType {
	    SIMPLE,
	    EXPONENTIAL,
	    WEIGHTED,
	    TRIANGULAR,
	    HULL
	}
	/**
	 * Taken only by declareSpearmanCorrelationCoefficient.
	 */
	public enum SpearmanCorrelationType {
	    CLASSIC,
	    SQUARED,
	    INVERTED
	}
	
	/**
	 * Every declare method takes the name first, and T appears only in the return type, so the
	 * call site's target decides it; for example, StockIndicator<Double> x = declareRSI("rsi", 14)
	 * binds T to Double with no check against the arguments.
	 */
	public <T> StockIndicator<T> declareAdaptivePriceZone(String name, int smoothingPeriod, double deviations);

	/**
	 * Three period and offset pairs in jaw, teeth, lips order; all six are int, so a swapped pair
	 * still compiles. declareAlligatorLine takes a single such pair.
	 */
	public <T> StockIndicator<T> declareAlligator(String name, int jawPeriod, int jawOffset, int teethPeriod, int teethOffset, int lipsPeriod, int lipsOffset);

	public <T> StockIndicator<T> declareAlligatorLine(String name, int period, int offset);

	public <T> StockIndicator<T> declareAroon(String name, int period);

	public <T> StockIndicator<T> declareAroonOscillator(String name, int period);

	public <T> StockIndicator<T> declareAwesome(String name, int fastPeriod, int slowPeriod, int signalPeriod);

	/**
	 * Adds fast and slow periods ahead of the smoothingPeriod and deviations pair that
	 * declareBollingerBands takes.
	 */
	public <T> StockIndicator<T> declareBB_MACD(String name, int fastPeriod, int slowPeriod, int smoothingPeriod, double deviations);

	/**
	 * declareBollingerBandwidth and declareBollingerPercent take the same smoothingPeriod and
	 * deviations parameters.
	 */
	public <T> StockIndicator<T> declareBollingerBands(String name, int smoothingPeriod, double deviations);

	public <T> StockIndicator<T> declareBollingerBandwidth(String name, int smoothingPeriod, double deviations);

	public <T> StockIndicator<T> declareCCI(String name, int period);

	public <T> StockIndicator<T> declareCenterOfGravity(String name, int period);

	/**
	 * Takes a double alpha instead of an int period, as does declareSineWave; declareVIDYA and
	 * declareSchaffTrendCycle take alpha alongside int settings.
	 */
	public <T> StockIndicator<T> declareCyclePeriod(String name, double alpha);

	public <T> StockIndicator<T> declareDMI_ADX(String name, int period);

	/**
	 * Takes only a name, like declareNegativeVolumeIndex, declareOnBalanceVolume,
	 * declarePositiveVolumeIndex, declareAccumulationDistributionLine, declarePerformanceIndex and
	 * declareVolume.
	 */
	public <T> StockIndicator<T> declareDarvasBox(String name);

	public <T> StockIndicator<T> declareDonchianChannel(String name, int period);

	public <T> StockIndicator<T> declareDoubleSmoothedStochasticOscillator(String name, int period, int emaPeriod, int samPeriod);

	public <T> StockIndicator<T> declareExponentialMovingAverage(String name, int period);

	public <T> StockIndicator<T> declareFisherTransform(String name, int period);

	public <T> StockIndicator<T> declareHighLowBands(String name, int period);

	public <T> StockIndicator<T> declareHullMovingAverage(String name, int period);

	/**
	 * erPeriod, fastSC and slowSC are all int, so only the caller keeps their order right.
	 */
	public <T> StockIndicator<T> declareKaufmanAdaptiveMovingAverage(String name, int erPeriod, int fastSC, int slowSC);

	public <T> StockIndicator<T> declareKeltnerChannel(String name, int period);

	public <T> StockIndicator<T> declareLinearRegression(String name, int period);

	/**
	 * Periods go fast, slow, signal; declareTrendStrengthIndex takes slowPeriod before fastPeriod,
	 * and either call compiles with the ints swapped.
	 */
	public <T> StockIndicator<T> declareMACD(String name, int fastPeriod, int slowPeriod, int signalPeriod);

	public <T> StockIndicator<T> declareMassIndex(String name, int period);

	public <T> StockIndicator<T> declareMomentum(String name, int period);

	public <T> StockIndicator<T> declareMoneyFlowIndex(String name, int period);

	/**
	 * averageType comes after the double deviations here, while declareAverageEnvelope takes its
	 * AverageType before a double percent.
	 */
	public <T> StockIndicator<T> declareMovingAverageEnvelope(String name, int smoothingPeriod, double deviations, AverageType averageType);

	public <T> StockIndicator<T> declareMovingMedian(String name, int period);

	public <T> StockIndicator<T> declareNegativeVolumeIndex(String name);

	public <T> StockIndicator<T> declareOnBalanceVolume(String name);

	/**
	 * percent is a boolean flag here, unlike the double percent of declareAverageEnvelope.
	 */
	public <T> StockIndicator<T> declareOscillator(String name, int fastPeriod, int slowPeriod, AverageType averageType, boolean percent);

	/**
	 * Three doubles in defaultAF, maxAF, stepAF order; nothing in the signature catches a swapped
	 * maximum and step.
	 */
	public <T> StockIndicator<T> declareParabolicSAR(String name, double defaultAF, double maxAF, double stepAF);

	public <T> StockIndicator<T> declarePositiveVolumeIndex(String name);

	public <T> StockIndicator<T> declareROC(String name, int period);

	public <T> StockIndicator<T> declareRSI(String name, int period);

	public <T> StockIndicator<T> declareSchaffTrendCycle(String name, int length, int fastPeriod, int slowPeriod, double alpha);

	public <T> StockIndicator<T> declareSimpleMovingAverage(String name, int period);

	public <T> StockIndicator<T> declareSineWave(String name, double alpha);

	public <T> StockIndicator<T> declareSmoothedMovingAverage(String name, int period);

	public <T> StockIndicator<T> declareSpearmanCorrelationCoefficient(String name, int period, SpearmanCorrelationType spearmanType);

	public <T> StockIndicator<T> declareStandardDeviation(String name, int period);

	public <T> StockIndicator<T> declareStochasticMomentumIndex(String name, int period, int factor);

	public <T> StockIndicator<T> declareStochasticOscillator(String name, int kPeriod, int samPeriod, int dPeriod);

	public <T> StockIndicator<T> declareStochasticRSI(String name, int kPeriod, int samPeriod, int dPeriod);

	/**
	 * A period plus a double multiplier, the same shape as declareVAverageTrueRange.
	 */
	public <T> StockIndicator<T> declareSuperTrend(String name, int period, double multiplier);

	public <T> StockIndicator<T> declareT3(String name, int period, double volumeFactor);

	public <T> StockIndicator<T> declareTRIX(String name, int period, AverageType averageType);

	public <T> StockIndicator<T> declareTipCenter(String name, int period);

	public <T> StockIndicator<T> declareTipDown(String name, int period);

	public <T> StockIndicator<T> declareTipUp(String name, int period);

	/**
	 * Takes a double minTick and no period.
	 */
	public <T> StockIndicator<T> declareTradeVolumeIndex(String name, double minTick);

	/**
	 * Two AverageType arguments, rsiMAType then bandMAType; swapping them compiles, so the caller
	 * alone keeps them apart.
	 */
	public <T> StockIndicator<T> declareTradersDynamicIndex(String name, int period, int bandPeriod, double deviations, int fastPeriod, int slowPeriod, AverageType rsiMAType, AverageType bandMAType);

	/**
	 * The AverageType parameter is named order here and in declareTrendStrengthIndex.
	 */
	public <T> StockIndicator<T> declareTrendAdjustedOscillator(String name, int period, AverageType order);

	/**
	 * Two points given as time and price pairs; because times are long and prices double, a swap
	 * inside one pair is caught by the compiler, but swapping point A with point B is not.
	 */
	public <T> StockIndicator<T> declareTrendLine(String name, long timeA, double priceA, long timeB, double priceB);

	public <T> StockIndicator<T> declareTrendRiskBand(String name, int period);

	/**
	 * Same period as declareTrendRiskBand plus a boolean onTrend.
	 */
	public <T> StockIndicator<T> declareTrendRiskBandwidth(String name, int period, boolean onTrend);

	public <T> StockIndicator<T> declareTrendRiskPercent(String name, int period);

	public <T> StockIndicator<T> declareTrendRiskStopBand(String name, int period);

	public <T> StockIndicator<T> declareTrendStrengthIndex(String name, int slowPeriod, int fastPeriod, AverageType order);

	public <T> StockIndicator<T> declareTriangularMovingAverage(String name, int period);

	public <T> StockIndicator<T> declareTrueStrengthIndex(String name, int slowFastPeriod, int emaPeriod, int samPeriod);

	public <T> StockIndicator<T> declareUltimateOscillator(String name, int shortPeriod, int middlePeriod, int longPeriod);

	public <T> StockIndicator<T> declareVAverageTrueRange(String name, int period, double multiplier);

	public <T> StockIndicator<T> declareVIDYA(String name, int period, double alpha);

	/**
	 * Takes a CalculationSource, as does declareKeltnerBands; no other declare method here does.
	 */
	public <T> StockIndicator<T> declareVolumeWeightedMovingAverage(String name, int period, CalculationSource source);

	public <T> StockIndicator<T> declareWilderMovingAverage(String name, int period);

	public <T> StockIndicator<T> declareAccumulationDistributionLine(String name);

	public <T> StockIndicator<T> declareATR(String name, int period);

	public <T> StockIndicator<T> declareBollingerPercent(String name, int smoothingPeriod, double deviations);

	public <T> StockIndicator<T> declareKaufmanEfficiencyRatio(String name, int period);

	public <T> StockIndicator<T> declareAverageRange(String name, int period, AverageType averageType);

	/**
	 * atrRatio is the only double, and source picks the input through CalculationSource.
	 */
	public <T> StockIndicator<T> declareKeltnerBands(String name, int period, double atrRatio, CalculationSource source);

	public <T> StockIndicator<T> declareWilliamsPctR(String name, int period);

	public <T> StockIndicator<T> declareVariableMovingAverage(String name, int period);

	public <T> StockIndicator<T> declarePerformanceIndex(String name);

	public <T> StockIndicator<T> declareDisparityIndex(String name, int period, AverageType averageType);

	public <T> StockIndicator<T> declareErgodicOscillator(String name, int fastPeriod, int slowPeriod, int emaPeriod);

	public <T> StockIndicator<T> declareCMO(String name, int period);

	public <T> StockIndicator<T> declareAverageEnvelope(String name, int period, AverageType envelopeType, double percent);

	public <T> StockIndicator<T> declareDetrendedPriceOscillator(String name, int period);

	public <T> StockIndicator<T> declareMomentumOscillator(String name, int period);

	public <T> StockIndicator<T> declareElliotWaveOscillator(String name, int fastPeriod, int slowPeriod);

	public <T> StockIndicator<T> declareOsMA(String name, int fastPeriod, int slowPeriod, int emaPeriod);

	public <T> StockIndicator<T> declareVolume(String name);

	public <T> StockIndicator<T> declareHiLoActivator(String name, int period, AverageType averageType);

	public <T> StockIndicator<T> declareBalanceOfPower(String name, int period);

	public <T> StockIndicator<T> declareVolumeIndexCell(String name, int period);

	public <T> StockIndicator<T> declareWeightedMovingAverageCell(String name, int period);

	/**
	 * kijunPeriod comes before tenkanPeriod, the reverse of the TENKAN, KIJUN order in
	 * IchimokuChannels.
	 */
	public <T> StockIndicator<T> declareIchimoku(String name, int kijunPeriod, int tenkanPeriod, int senkouPeriod);
	
}

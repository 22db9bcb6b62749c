/*
 * Carries one account's trading instruments as a serializable data object, keyed by instrument
 * code in the order they were added. The outer map starts as a shared immutable empty map and is
 * swapped for a LinkedHashMap on the first add. addInstruments calls assertConfigurable, calls
 * finishConfig on the Info and stores it under the Info's own code. Each nested Info is a bean of
 * contract, lot, margin, tick and swap settings. It converts its lot limits through PositionUtils
 * and lazily builds cached lot and amount formatters from the step lot. The two enums map integer
 * keys to swap days and swap types.
 */
package com.pridevia.server.trading.msg.ti;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds trading instruments for TI account.
 */
public class TITradingInstruments extends DataObject
{
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so it stays null until setAccount is called.
     */
    private Long account;
    /**
     * Starts as Collections.emptyMap(), which throws UnsupportedOperationException on put; both
     * add methods swap in a mutable map before their first insert.
     */
    private Map<String, Info> infoMap = Collections.emptyMap();

    public TITradingInstruments()
    {
        super(DataObjectType.RESERVED_EXTERNAL);
    }

    public Long getAccount()
    {
        return account;
    }

    public void setAccount(Long account)
    {
        this.account = account;
    }

    /**
     * Adds rather than replaces: each call puts one more Info and keeps the earlier ones, so two
     * calls with codes A and B leave two entries.
     */
    public void setInstruments(Info instruments)
    {
        addInstruments(instruments);
    }

    public void addInstruments(Info instruments)
    {
        // Called first, ahead of any change to the map or to the Info.
        assertConfigurable();
        // An empty map here is either the shared empty map or one a caller emptied through
        // getInstruments(); both get a fresh LinkedHashMap with initial capacity 32, whose
        // insertion order drives iterator().
        if (infoMap.isEmpty())
        {
            infoMap = new LinkedHashMap<>(32);
        }
        // The Info is finished before it becomes reachable through the map.
        instruments.finishConfig();
        // Keyed by the Info's own code. A second Info with the same code replaces the first but
        // keeps the first one's place in iteration order, and a null code is stored under the null
        // key.
        infoMap.put(instruments.getCode(), instruments);
    }

    /**
     * Unlike addInstruments, this skips assertConfigurable and finishConfig and stores under the
     * caller's code, which need not match instruments.getCode().
     */
    public void addInstrument(String code, Info instruments)
    {
        if (infoMap.isEmpty())
        {
            infoMap = new LinkedHashMap<>(32);
        }
        infoMap.put(code, instruments);
    }

    /**
     * Returns null for an unknown code, and for every code before anything has been added.
     */
    public Info getInstrumentInfo(String code)
    {
        return infoMap.get(code);
    }

    /**
     * Walks the Info values in insertion order; on the initial empty map it yields nothing.
     */
    public Iterator<Info> iterator()
    {
        return infoMap.values().iterator();
    }

    @Override
    public String toString()
    {
        return "TiTradingInstrumentsObj [infoMap=" + infoMap + "]";
    }

    /**
     * Returns the live map, not a copy; before the first add it is the immutable empty map, so
     * writes through it fail until an instrument has been added.
     */
    public Map<String, Info> getInstruments()
    {
        return infoMap;
    }

    /**
     * Holds one instrument's settings. Setters store values as given; only the MT4 lot getters and
     * the precision and formatter getters derive anything.
     */
    public static class Info extends DataObject implements InstrumentInfo
    {
        private static final long serialVersionUID = 1L;
        // 9 significant digits, HALF_EVEN rounding
        public static final MathContext MATH_CONTEXT = new MathContext(9, RoundingMode.HALF_EVEN);
        private String code;
        private String ccy;
        private String group;
        private double contractSize;
        private String maturity;
        private double minLot;
        private double maxLot;
        private double stepLot;
        private double marginInitial;
        private double marginMaintenance;
        private double marginDivider;
        private double marginHedged;
        private int symbolDigits;
        private double tickSize;
        private double tickValue;
        private int spreadDiff;
        private int maxDev;
        private double swapLong;
        private double swapShort;
        private boolean swapEnabled;
        private SwapType swapType;
        private DayValue swap3DayValue;
        private double mt4ConvertQtty;
        private DecimalFormat lotFormatter;
        /**
         * -1 marks the lot precision and formatter as not yet computed; any other value means
         * lotFormatter is already built and is reused.
         */
        private int lotDecimalPrecision = -1;
        private DecimalFormat amountFormatter;
        /**
         * Same -1 sentinel for the amount precision and amountFormatter.
         */
        private int amountDecimalPrecision = -1;
        /**
         * Defaults to 1.0 when never set, whereas the other numeric fields default to 0.
         */
        private double contractMultiplier = 1.0;

        public Info()
        {
            super(DataObjectType.RESERVED_EXTERNAL);
        }

        @Override
        public String getCode()
        {
            return code;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        @Override
        public String getCcy()
        {
            return ccy;
        }

        public void setCcy(String ccy)
        {
            this.ccy = ccy;
        }

        public String getGroup()
        {
            return group;
        }

        public void setGroup(String group)
        {
            this.group = group;
        }

        public String getMaturity()
        {
            return maturity;
        }

        public void setMaturity(String maturity)
        {
            this.maturity = maturity;
        }

        @Override
        public double getContractSize()
        {
            return contractSize;
        }

        public void setContractSize(double contractSize)
        {
            this.contractSize = contractSize;
        }

        @Override
        public int getSymbolDigits() {			// Number of digits after the comma for the symbol's price (similar to METATRADER MT4 symbol's precision).
            return symbolDigits;
        }

        public void setSymbolDigits(int symbolDigits)
        {
            this.symbolDigits = symbolDigits;
        }

        public double getMarginInitial() {		// Symbol's initial margin.
            return marginInitial;
        }

        public void setMarginInitial(double marginInitial)
        {
            this.marginInitial = marginInitial;
        }

        public double getMarginMaintenance() {	// Symbol's maintenance margin.
            return marginMaintenance;
        }

        public void setMarginMaintenance(double marginMaintenance)
        {
            this.marginMaintenance = marginMaintenance;
        }

        public double getMarginDivider() {		// Symbol's margin divider.
            return marginDivider;
        }

        public void setMarginDivider(double marginDivider)
        {
            this.marginDivider = marginDivider;
        }

        public double getMarginHedged() {		// Symbol's hedged margin.
            return marginHedged;
        }

        public void setMarginHedged(double marginHedged)
        {
            this.marginHedged = marginHedged;
        }

        @Override
        public double getTickSize()
        {
            return tickSize;
        }

        public void setTickSize(double tickSize)
        {
            this.tickSize = tickSize;
        }

        @Override
        public double getTickValue() {		// The value of the symbol's smallest possible change in price (similar to METATRADER MT4 symbol's tick value).
            return tickValue;
        }

        public void setTickValue(double tickValue)
        {
            this.tickValue = tickValue;
        }

        @Override
        public double getMinLot() {
            return minLot;
        }

        public void setMinLot(double minLot)
        {
            this.minLot = minLot;
        }

        @Override
        public double getMaxLot() {
            return maxLot;
        }

        public void setMaxLot(double maxLot)
        {
            this.maxLot = maxLot;
        }

        @Override
        public double getStepLot() {
            return stepLot;
        }

        public void setStepLot(double stepLot)
        {
            this.stepLot = stepLot;
        }

        public int getSpreadDiff() {		// Signed spread-widening factor for the symbol.
            return spreadDiff;
        }

        public void setSpreadDiff(int spreadDiff)
        {
            this.spreadDiff = spreadDiff;
        }

        public int getMaxDev() {	// Allowed variation of the spread widening in ticks.
            return maxDev;
        }

        public void setMaxDev(int maxDev)
        {
            this.maxDev = maxDev;
        }

        @Override
        public double getMt4ConvertQtty()
        {
            return mt4ConvertQtty;
        }

        public void setMt4ConvertQtty(double mt4ConvertQtty) {
            this.mt4ConvertQtty = mt4ConvertQtty;
        }

        @Override
        public double getContractMultiplier() {
            return contractMultiplier;
        }

        public void setContractMultiplier(double contractMultiplier) {
            this.contractMultiplier = contractMultiplier;
        }

        /**
         * Converts the stored minLot amount into MT4 lots; PositionUtils is given this Info, so
         * the result may depend on its other settings.
         */
        @Override
        public double getMT4MinLot() {
            return PositionUtils.convertAmountToMT4Lot(minLot, this);
        }

        @Override
        public double getMT4MaxLot() {
            return PositionUtils.convertAmountToMT4Lot(maxLot, this);
        }

        /**
         * This value feeds initLotFormatter, so the lot formatter depends on both stepLot and the
         * conversion.
         */
        @Override
        public double getMT4StepLot() {
            return PositionUtils.convertAmountToMT4Lot(stepLot, this);
        }

        @Override
        public double getSwapLong()
        {
            return swapLong;
        }

        public void setSwapLong(double swapLong)
        {
            this.swapLong = swapLong;
        }

        @Override
        public double getSwapShort()
        {
            return swapShort;
        }

        public void setSwapShort(double swapShort)
        {
            this.swapShort = swapShort;
        }

        public boolean isSwapEnabled()
        {
            return swapEnabled;
        }

        public void setSwapEnabled(boolean swapEnabled)
        {
            this.swapEnabled = swapEnabled;
        }

        public DayValue getSwap3DayValue()
        {
            return swap3DayValue;
        }

        public void setSwap3DayValue(DayValue swap3DayValue)
        {
            this.swap3DayValue = swap3DayValue;
        }

        public SwapType getSwapType()
        {
            return swapType;
        }

        public void setSwapType(SwapType swapType)
        {
            this.swapType = swapType;
        }

        @Override
        public int getLotDecimalPrecision()
        {
            initLotFormatter();
            return lotDecimalPrecision;
        }

        @Override
        public DecimalFormat getLotFormatter()
        {
            initLotFormatter();
            return lotFormatter;
        }


        /**
         * Computes lot precision and formatter once, on first use, from the converted step lot.
         * Later changes to stepLot are not seen until resetFormatters() is called; for example, a
         * step of 0.01 MT4 lots gives precision 2.
         */
        private void initLotFormatter()
        {
            if (lotDecimalPrecision == -1)
            {
                lotDecimalPrecision = getDecimalPrecision(getMT4StepLot());
                lotFormatter = Localizer.getDecimalFormat(lotDecimalPrecision);
            }
        }

        @Override

        public int getAmountDecimalPrecision()
        {
            initAmountFormatter();
            return amountDecimalPrecision;
        }

        @Override

        public DecimalFormat getAmountFormatter()
        {
            initAmountFormatter();
            return amountFormatter;
        }

        /**
         * Same lazy pattern for amounts, but uses the raw stepLot without conversion, so lot and
         * amount precision can differ; a stepLot of 1000 gives 0 decimals.
         */
        private void initAmountFormatter()
        {
            if (amountDecimalPrecision == -1)
            {
                amountDecimalPrecision = getDecimalPrecision(getStepLot());
                amountFormatter = Localizer.getDecimalFormat(amountDecimalPrecision);
            }
        }

        /**
         * Clears both caches and rebuilds them immediately from the current step lot; call it
         * after changing stepLot once a formatter has been read.
         */
        public void resetFormatters()
        {
            lotDecimalPrecision = -1;
            amountDecimalPrecision = -1;
            initLotFormatter();
            initAmountFormatter();
        }

        /**
         * Returns how many decimals are needed to show aValue, for values in (0, 1] only.
         */
        private int getDecimalPrecision(double aValue)
        {
            // deal only with fractions of 1, other values get 0 decimal places
            if (!(aValue > 0 && aValue <= 1))
            {
                return 0;
            }
            // Rounding to 9 significant digits removes binary noise. The double 0.1 is exactly
            // 0.1000000000000000055511151231257827021181583404541015625, which rounds to
            // 0.100000000 and strips to 0.1 with scale 1; without the MathContext the scale would
            // be 55.
            BigDecimal bigDecimal = new BigDecimal(aValue, MATH_CONTEXT);
            // trim trailing zeros to get exact decimal precision
            return Math.max(0, bigDecimal.stripTrailingZeros().scale());
        }
    }

    /**
     * Keys 0 to 6 map to Sunday through Saturday; Info stores one of these as swap3DayValue.
     */
    public enum DayValue
    {
        SUNDAY(0), MONDAY(1), TUESDAY(2), WEDNESDAY(3), THURSDAY(4), FRIDAY(5), SATURDAY(6);
        /**
         * values() returns a new array on each call, so it is cached once for the lookup loop.
         */
        private static final DayValue[] all = values();
        private final int index;

        private DayValue(int index)
        {
            this.index = index;
        }

        /**
         * Linear scan over the seven days; any key outside 0 to 6, for example get(7), throws
         * IllegalArgumentException.
         */
        public static DayValue get(int key)
        {
            for (DayValue value : all)
            {
                if (value.index == key)
                {
                    return value;
                }
            }
            throw new IllegalArgumentException("Invalid DayValue key: " + key);
        }

        /**
         * Integer.parseInt throws NumberFormatException, a subclass of IllegalArgumentException,
         * for null or non-numeric text, so every bad input fails as IllegalArgumentException; "3"
         * gives WEDNESDAY.
         */
        public static DayValue fromString(String value)
        {
            return DayValue.get(Integer.parseInt(value));
        }
    }

    /**
     * Keys 0 to 3 map to the four swap types stored in Info.swapType.
     */
    public enum SwapType
    {
        ST_POINTS(0), ST_DOLLARS(1), ST_INTEREST(2), ST_MARGIN_CURRENCY(3);
        private static final SwapType[] all = values();
        private final int index;

        private SwapType(int index)
        {
            this.index = index;
        }

        /**
         * Same lookup as DayValue.get; keys other than 0 to 3 throw IllegalArgumentException.
         */
        public static SwapType get(int key)
        {
            for (SwapType value : all)
            {
                if (value.index == key)
                {
                    return value;
                }
            }
            throw new IllegalArgumentException("Invalid SwapType key: " + key);
        }

        /**
         * "2" parses to ST_INTEREST, and bad text fails the same way as in DayValue.fromString.
         */
        public static SwapType fromString(String value)
        {
            return SwapType.get(Integer.parseInt(value));
        }
    }
}

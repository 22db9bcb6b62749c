/*
 * Carries one account's trading instruments, keyed by instrument code in insertion order, much
 * like the map in TITradingInstruments. Each nested Info stores its lot limits in MT4 lot units
 * and returns them directly through the getMT4 getters. The amount-unit getters are derived
 * through PositionUtils.convertMT4LotToAmount instead. Contract size comes from roundLot, while
 * contract multiplier, conversion quantity, tick size and tick value are fixed at 1. Lot and
 * amount formatters are computed lazily and cached until resetFormatters is called.
 */
package com.pridevia.server.trading.msg.tt;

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
import java.util.LinkedHashMap;
import java.util.Map;

public class TTTradingInstruments extends DataObject
{
    /**
     * Implements InstrumentInfo with the opposite storage to the TI variant: the raw fields hold
     * MT4 lots, and amounts are derived.
     */
    public static class Info extends DataObject implements InstrumentInfo
    {
        /**
         * Used only by getDecimalPrecision, to drop binary noise from step sizes before counting
         * decimals.
         */
        public static final MathContext MATH_CONTEXT = new MathContext(9, RoundingMode.HALF_EVEN);
        private String code;
        private String ccy;
        private String group;
        private double roundLot;
        private int symbolDigits;
        private int pipPos;
        private double minLotSize;
        private double maxLotSize;
        private double stepLotSize;
        private double acctBuyRateShift;
        private double acctSellRateShift;
        private double swapLong;
        private double swapShort;
        private String tradingPeriod;
        private double marginRequirement;
        private int marginTierUsed;
        private double mtReqOne;
        private double mtReqTwo;
        private double mtReqThree;
        private double mtReqMx;
        private double mtValOne;
        private double mtValTwo;
        private double mtValThree;
        private String threeDaySwap;
        private DecimalFormat lotFormatter;
        /**
         * -1 means not computed; lotFormatter is built and cached together with this value on
         * first access.
         */
        private int lotDecimalPrecision = -1;
        private DecimalFormat amountFormatter;
        /**
         * Same -1 sentinel for the amount precision and amountFormatter.
         */
        private int amountDecimalPrecision = -1;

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

        public double getRoundLot()
        {
            return roundLot;
        }

        public void setRoundLot(double roundLot)
        {
            this.roundLot = roundLot;
        }

        @Override
        public int getSymbolDigits()
        {
            return symbolDigits;
        }

        public void setSymbolDigits(int symbolDigits)
        {
            this.symbolDigits = symbolDigits;
        }

        public int getPipPos()
        {
            return pipPos;
        }

        public void setPipPos(int pipPos)
        {
            this.pipPos = pipPos;
        }

        public double getMinLotSize()
        {
            return minLotSize;
        }

        public void setMinLotSize(double minLotSize)
        {
            this.minLotSize = minLotSize;
        }

        public double getMaxLotSize()
        {
            return maxLotSize;
        }

        public void setMaxLotSize(double maxLotSize)
        {
            this.maxLotSize = maxLotSize;
        }

        public double getStepLotSize()
        {
            return stepLotSize;
        }

        public void setStepLotSize(double stepLotSize)
        {
            this.stepLotSize = stepLotSize;
        }

        public double getAcctBuyRateShift()
        {
            return acctBuyRateShift;
        }

        public void setAcctBuyRateShift(double acctBuyRateShift)
        {
            this.acctBuyRateShift = acctBuyRateShift;
        }

        public double getAcctSellRateShift()
        {
            return acctSellRateShift;
        }

        public void setAcctSellRateShift(double acctSellRateShift)
        {
            this.acctSellRateShift = acctSellRateShift;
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

        public String getTradingPeriod()
        {
            return tradingPeriod;
        }

        public void setTradingPeriod(String tradingPeriod)
        {
            this.tradingPeriod = tradingPeriod;
        }

        /**
         * Reports roundLot as the contract size, so setRoundLot also changes what InstrumentInfo
         * callers see as contract size.
         */
        @Override
        public double getContractSize()
        {
            return roundLot;
        }


        /**
         * Stored values are already in MT4 lots and are returned without conversion.
         */
        @Override
        public double getMT4MinLot()
        {
            return minLotSize;
        }

        @Override
        public double getMT4MaxLot()
        {
            return maxLotSize;
        }

        @Override
        public double getMT4StepLot()
        {
            return stepLotSize;
        }


        /**
         * Converts the stored MT4 minimum into an amount; PositionUtils is given this Info, so the
         * result may depend on other values reported here, such as the fixed 1s below.
         */
        @Override
        public double getMinLot()
        {
            return PositionUtils.convertMT4LotToAmount(minLotSize, this);
        }

        @Override
        public double getMaxLot()
        {
            return PositionUtils.convertMT4LotToAmount(maxLotSize, this);
        }

        /**
         * Used by initAmountFormatting, so amount precision depends on this conversion, while lot
         * precision uses stepLotSize directly.
         */
        @Override
        public double getStepLot()
        {
            return PositionUtils.convertMT4LotToAmount(stepLotSize, this);
        }

        public double getMarginRequirement()
        {
            return marginRequirement;
        }

        public void setMarginRequirement(double marginRequirement)
        {
            this.marginRequirement = marginRequirement;
        }

        public int getMarginTierUsed()
        {
            return marginTierUsed;
        }

        public void setMarginTierUsed(int marginTierUsed)
        {
            this.marginTierUsed = marginTierUsed;
        }

        public double getMtReqOne()
        {
            return mtReqOne;
        }

        public void setMtReqOne(double mtReqOne)
        {
            this.mtReqOne = mtReqOne;
        }

        public double getMtReqTwo()
        {
            return mtReqTwo;
        }

        public void setMtReqTwo(double mtReqTwo)
        {
            this.mtReqTwo = mtReqTwo;
        }

        public double getMtReqThree()
        {
            return mtReqThree;
        }

        public void setMtReqThree(double mtReqThree)
        {
            this.mtReqThree = mtReqThree;
        }

        public double getMtReqMx()
        {
            return mtReqMx;
        }

        public void setMtReqMx(double mtReqMx)
        {
            this.mtReqMx = mtReqMx;
        }

        public double getMtValOne()
        {
            return mtValOne;
        }

        public void setMtValOne(double mtValOne)
        {
            this.mtValOne = mtValOne;
        }

        public double getMtValTwo()
        {
            return mtValTwo;
        }

        public void setMtValTwo(double mtValTwo)
        {
            this.mtValTwo = mtValTwo;
        }

        public double getMtValThree()
        {
            return mtValThree;
        }

        public void setMtValThree(double mtValThree)
        {
            this.mtValThree = mtValThree;
        }

        public String getThreeDaySwap()
        {
            return threeDaySwap;
        }

        public void setThreeDaySwap(String threeDaySwap)
        {
            this.threeDaySwap = threeDaySwap;
        }

        @Override

        public int getLotDecimalPrecision()
        {
            initLotFormatting();
            return lotDecimalPrecision;
        }

        @Override

        public DecimalFormat getLotFormatter()
        {
            initLotFormatting();
            return lotFormatter;
        }

        /**
         * Runs once until reset. A stepLotSize of 0.01 gives precision 2 and a two-decimal
         * formatter, and later setStepLotSize calls leave both unchanged.
         */
        private void initLotFormatting()
        {
            if (lotDecimalPrecision == -1)
            {
                lotDecimalPrecision = getDecimalPrecision(getStepLotSize());
                lotFormatter = Localizer.getDecimalFormat(lotDecimalPrecision);
            }
        }

        @Override

        public int getAmountDecimalPrecision()
        {
            initAmountFormatting();
            return amountDecimalPrecision;
        }

        @Override

        public DecimalFormat getAmountFormatter()
        {
            initAmountFormatting();
            return amountFormatter;
        }

        /**
         * Amount precision comes from the converted step, so it can differ from lot precision when
         * the conversion scales the step.
         */
        private void initAmountFormatting()
        {
            if (amountDecimalPrecision == -1)
            {
                amountDecimalPrecision = getDecimalPrecision(getStepLot());
                amountFormatter = Localizer.getDecimalFormat(amountDecimalPrecision);
            }
        }

        /**
         * Clears both caches and rebuilds them immediately from the current step values; needed
         * after setStepLotSize once a formatter has been read.
         */
        public void resetFormatters()
        {
            lotDecimalPrecision = -1;
            amountDecimalPrecision = -1;
            initLotFormatting();
            initAmountFormatting();
        }

        /**
         * Unlike the TI variant there is no upper bound of 1: zero, negatives and NaN give 0, and
         * values above 1 go through the same rounding.
         */
        private int getDecimalPrecision(double value)
        {
            if (!(value > 0))
            {
                return 0;
            }
            // For example, 0.01 rounds to 0.0100000000 and strips to 0.01, scale 2. For 100,
            // stripping gives 1E+2 with scale -2, which Math.max turns into 0 decimals.
            BigDecimal bigDecimal = new BigDecimal(value, MATH_CONTEXT);
            // trim trailing zeros to get exact decimal precision
            return Math.max(0, bigDecimal.stripTrailingZeros().scale());
        }

        /**
         * Always 1 whatever the instrument; conversion quantity, tick size and tick value below
         * are fixed at 1 the same way.
         */
        @Override
        public double getContractMultiplier()
        {
           return 1;
        }

        @Override
        public double getMt4ConvertQtty()
        {
            return 1;
        }
        @Override
        public double getTickSize()
        {
            return 1;
        }
        @Override
        public double getTickValue()
        {
            return 1;
        }
    }

    /**
     * Primitive, so it reads 0 until setAccount is called.
     */
    private long account;
    /**
     * Immutable empty map until the first addInstruments call swaps in a LinkedHashMap of capacity
     * 32; getInstruments returns whichever map is current, not a copy.
     */
    private Map<String, Info> instruments = Collections.emptyMap();

    public TTTradingInstruments()
    {
        super(DataObjectType.RESERVED_EXTERNAL);
    }

    public long getAccount()
    {
        return account;
    }

    public void setAccount(long account)
    {
        this.account = account;
    }


    /**
     * Returns null for unknown codes and for any code before the first add.
     */
    public Info getInstrumentInfo(String aCode)
    {
        return this.instruments.get(aCode);
    }

    /**
     * Adds rather than replaces; repeated calls accumulate entries.
     */
    public void setInstruments(Info instruments)
    {
        addInstruments(instruments);
    }

    public void addInstruments(Info instruments)
    {
        // Called before the map is replaced or written.
        assertConfigurable();
        if (this.instruments.isEmpty())
        {
            this.instruments = new LinkedHashMap<>(32);
        }
        instruments.finishConfig();
        // A later Info with the same code overwrites the earlier one and keeps its place in
        // iteration order.
        this.instruments.put(instruments.getCode(), instruments);
    }

    /**
     * @return the instruments
     */
    public Map<String, Info> getInstruments()
    {
        return instruments;
    }
}

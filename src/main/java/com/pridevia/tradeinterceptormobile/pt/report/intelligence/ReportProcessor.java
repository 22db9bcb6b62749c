/*
 * Turns a collection of closed trading positions into one ReportSummaryResult of trade statistics.
 * The constructor builds a fixed set of small Calculator objects. Each one is configured by side
 * (BUY, SELL, or null for any), by winners or losers, by pips or money, and by total or average.
 * Several also take the deposited amount as the starting balance. getReportSummaryResult then
 * passes the same collection to every calculator in turn and stores each answer in the result. The
 * calculators keep only their configuration, so one processor can be reused for many collections.
 * The drawdown, compounding-percentage and consecutive-run calculators assume the collection
 * iterates in trade order.
 */
package com.pridevia.tradeinterceptormobile.pt.report.intelligence;

import com.pridevia.tradeinterceptormobile.pt.report.TradingReportPosition;
import com.pridevia.trading.api.PositionSide;

import java.util.Collection;

/**
 * This is the report processor which will generate summary results for the 
 * trading position details
 */
public class ReportProcessor {

    /**
     * Count, win/loss and pip or money calculators; each one feeds exactly one setter of the
     * summary result.
     */
    private TradeCountCalculator calcNumTrades;
    private WinnerLoserCounterCalculator calcTotalWins;
    private WinnerLoserCounterCalculator calcTotalLoses;
    private TradeCountCalculator calcTotalShorts;
    private TradeCountCalculator calcTotalLongs;
    private WinnerLoserCounterCalculator calcTotalWinsPct;
    private WinnerLoserCounterCalculator calcTotalLosesPct;
    private TradeCountCalculator calcTotalShortPct;
    private TradeCountCalculator calcTotalLongPct;
    private WinnerLoserCalculator calcTotalPips;
    private WinnerLoserCalculator calcTotalWinsPips;
    private WinnerLoserCalculator calcTotalLosesPips;
    private WinnerLoserCalculator calcTotalShortPips;
    private WinnerLoserCalculator calcTotalLongPips;
    private WinnerLoserCalculator calcTotalPipsAvg;
    private WinnerLoserCalculator calcTotalWinsPipsAvg;
    private WinnerLoserCalculator calcTotalLosesPipsAvg;
    private WinnerLoserCalculator calcTotalShortPipsAvg;
    private WinnerLoserCalculator calcTotalLongPipsAvg;
    private WinnerLoserCalculator calcTotalMoney;
    private WinnerLoserCalculator calcTotalWinsMoney;
    private WinnerLoserCalculator calcTotalLosesMoney;
    private WinnerLoserCalculator calcTotalShortMoney;
    private WinnerLoserCalculator calcTotalLongMoney;
    private WinnerLoserCalculator calcTotalMoneyAvg;
    private WinnerLoserCalculator calcTotalWinsMoneyAvg;
    private WinnerLoserCalculator calcTotalLosesMoneyAvg;
    private WinnerLoserCalculator calcTotalShortMoneyAvg;
    private WinnerLoserCalculator calcTotalLongMoneyAvg;

    /**
     * Deposit-based and sequence-based calculators: drawdown, largest trades, percentage gain and
     * loss, overall percentage profit, risk of ruin and longest winning or losing runs.
     */
    private PayoffCalculator calcProfitFactorPips;
    private PayoffCalculator calcProfitFactorCCY;
    private MaxDrawdownCalculator calcMaxDrowdown;
    private LargestTradeCalculator calcLargestWin;
    private LargestTradeCalculator calcLargestLoss;
    private MaxPercGainLossCalculator calcMaxPercentageGain;
    private MaxPercGainLossCalculator calcMaxPecentageLoss;
    private AvgPercGainLossCalculator calcAveragePercentageGain;
    private AvgPercGainLossCalculator calcAveragePercentageLoss;
    private ProfitLossCalculator calcPercentageProfitLoss;
    private RiskOfRuinCalculator calcRiskOfRuin;
    private CountConsecutiveWinsLosses calcMaxConsecWins;
    private CountConsecutiveWinsLosses calcMaxConsecLoss;

    /**
     * Constructs the calculators
     * @param totalDeposited The total deposit in the account 
     */
    public ReportProcessor( final double totalDeposited ) {
        super();
        // Boxed flags: they are unboxed for the counter calculators and passed as Boolean to
        // WinnerLoserCalculator, where null instead of either flag means winners and losers
        // together.
        Boolean loserFlag = false;
		// A null side matches every position, so this counts all trades; the false flag selects a
		// raw count instead of a percentage.
		calcNumTrades = new TradeCountCalculator( null, false );
        Boolean winnerFlag = true;
		calcTotalWins = new WinnerLoserCounterCalculator( null, winnerFlag, false );
		calcTotalLoses = new WinnerLoserCounterCalculator( null, loserFlag, false );
		PositionSide positionShort = PositionSide.SELL;
        calcTotalShorts = new TradeCountCalculator(
			positionShort
			, false
		);
		PositionSide positionLong = PositionSide.BUY;
		calcTotalLongs = new TradeCountCalculator(
			positionLong
			, false
		);
		// Percentage variants divide by the size of the whole collection, not by the matching
		// subset. Wins and losses are complementary, so their percentages add up to 100 when the
		// collection is non-empty.
		calcTotalWinsPct = new WinnerLoserCounterCalculator(
			null
			, winnerFlag
			, true
		);
		calcTotalLosesPct = new WinnerLoserCounterCalculator(
			null
			, loserFlag
			, true
		);
		PositionSide positionShort1 = PositionSide.SELL;
		// Share of all positions, in percent, that are on the SELL side.
		calcTotalShortPct = new TradeCountCalculator(
			positionShort1
			, true
		);
		PositionSide positionLong1 = PositionSide.BUY;
		calcTotalLongPct = new TradeCountCalculator(
			positionLong1
			, true
		);
		// Arguments are side, winner filter, pips-versus-money and average-versus-total; null for
		// both of the first two sums the pips of every position.
		calcTotalPips = new WinnerLoserCalculator(
			null
			, null
			, true
			, false
		);
		calcTotalWinsPips = new WinnerLoserCalculator(
			null
			, winnerFlag
			, true
			, false
		);
		calcTotalLosesPips = new WinnerLoserCalculator(
			null
			, loserFlag
			, true
			, false
		);
		PositionSide positionShort2 = PositionSide.SELL;
		calcTotalShortPips = new WinnerLoserCalculator(
			positionShort2
			, null
			, true
			, false
		);
		PositionSide positionLong2 = PositionSide.BUY;
		calcTotalLongPips = new WinnerLoserCalculator(
			positionLong2
			, null
			, true
			, false
		);
		// Averages return NaN when no position matches, whereas the totals above return 0 for the
		// same case.
		calcTotalPipsAvg = new WinnerLoserCalculator(
			null
			, null
			, true
			, true
		);
		calcTotalWinsPipsAvg = new WinnerLoserCalculator(
			null
			, winnerFlag
			, true
			, true
		);
		calcTotalLosesPipsAvg = new WinnerLoserCalculator(
			null
			, loserFlag
			, true
			, true
		);
		PositionSide positionShort3 = PositionSide.SELL;
		calcTotalShortPipsAvg = new WinnerLoserCalculator(
			positionShort3
			, null
			, true
			, true
		);
		PositionSide positionLong3 = PositionSide.BUY;
		calcTotalLongPipsAvg = new WinnerLoserCalculator(
			positionLong3
			, null
			, true
			, true
		);
		// Same grid as the pip calculators above, but summing getNetProfit, the money amount.
		calcTotalMoney = new WinnerLoserCalculator(
			null
			, null
			, false
			, false
		);
		calcTotalWinsMoney = new WinnerLoserCalculator(
			null
			, winnerFlag
			, false
			, false
		);
		calcTotalLosesMoney = new WinnerLoserCalculator(
			null
			, loserFlag
			, false
			, false
		);
		PositionSide positionShort4 = PositionSide.SELL;
		calcTotalShortMoney = new WinnerLoserCalculator(
			positionShort4
			, null
			, false
			, false
		);
		PositionSide positionLong4 = PositionSide.BUY;
		calcTotalLongMoney = new WinnerLoserCalculator(
			positionLong4
			, null
			, false
			, false
		);
		calcTotalMoneyAvg = new WinnerLoserCalculator(
			null
			, null
			, false
			, true
		);
		calcTotalWinsMoneyAvg = new WinnerLoserCalculator(
			null
			, winnerFlag
			, false
			, true
		);
		calcTotalLosesMoneyAvg = new WinnerLoserCalculator(
			null
			, loserFlag
			, false
			, true
		);
		PositionSide positionShort5 = PositionSide.SELL;
		calcTotalShortMoneyAvg = new WinnerLoserCalculator(
			positionShort5
			, null
			, false
			, true
		);
		PositionSide positionLong5 = PositionSide.BUY;
		calcTotalLongMoneyAvg = new WinnerLoserCalculator(
			positionLong5
			, null
			, false
			, true
		);
		// In pips the profit factor compares average winning and losing pips. In currency the same
		// flag also switches off averaging, so it compares totals (see PayoffCalculator).
		calcProfitFactorPips = new PayoffCalculator( true );
		calcProfitFactorCCY = new PayoffCalculator( false );
		// totalDeposited is the starting balance and divisor for this and the percentage
		// calculators below, so a zero deposit gives infinite or NaN results.
		calcMaxDrowdown = new MaxDrawdownCalculator( totalDeposited );
		calcLargestWin = new LargestTradeCalculator( true );
		calcLargestLoss = new LargestTradeCalculator( false );
		calcMaxPercentageGain = new MaxPercGainLossCalculator(
			true
			, totalDeposited
		);
		calcMaxPecentageLoss = new MaxPercGainLossCalculator(
			false
			, totalDeposited
		);
		calcAveragePercentageGain = new AvgPercGainLossCalculator(
			true
			, totalDeposited
		);

		calcAveragePercentageLoss = new AvgPercGainLossCalculator(
			false
			, totalDeposited
		);
		// Only the percentage form of the overall profit/loss is built here.
		calcPercentageProfitLoss = new ProfitLossCalculator(
			true
			, totalDeposited
		);
		calcRiskOfRuin = new RiskOfRuinCalculator( totalDeposited );
		// Longest run of winning trades; the next one counts losing trades, where zero-profit
		// trades count as losses.
		calcMaxConsecWins = new CountConsecutiveWinsLosses( true );
		calcMaxConsecLoss = new CountConsecutiveWinsLosses( false );
    }

    /**
     * Process the collection of trading report positions and 
     * generate the summary results
     */
    public ReportSummaryResult getReportSummaryResult( final Collection<TradingReportPosition> positions ) {
    	// Each calculator walks the whole collection on its own, so the collection must not change
    	// during this call. The setters are independent of one another, so their order does not
    	// matter.
    	ReportSummaryResult result = new ReportSummaryResult(); 
        result.setNumberOfTrades( calcNumTrades.calculate( positions ) );
        result.setTotalWins( calcTotalWins.calculate( positions ) );
        result.setTotalLoses( calcTotalLoses.calculate( positions ) );
        result.setTotalShort( calcTotalShorts.calculate( positions ) );
        result.setTotalLong( calcTotalLongs.calculate( positions ) );
        result.setTotalWinsPct( calcTotalWinsPct.calculate( positions ) );
        result.setTotalLosesPct( calcTotalLosesPct.calculate( positions ) );
        result.setTotalShortPct( calcTotalShortPct.calculate( positions ) );
        result.setTotalLongPct( calcTotalLongPct.calculate( positions ) );
        result.setTotalPips( calcTotalPips.calculate( positions ) );
        result.setTotalWinsPips( calcTotalWinsPips.calculate( positions ) );
        result.setTotalLosesPips( calcTotalLosesPips.calculate( positions ) );
        result.setTotalShortPips( calcTotalShortPips.calculate( positions ) );
        result.setTotalLongPips( calcTotalLongPips.calculate( positions ) );
        result.setTotalPipsAvg( calcTotalPipsAvg.calculate( positions ) );
        result.setTotalWinsPipsAvg( calcTotalWinsPipsAvg.calculate( positions ) );
        result.setTotalLosesPipsAvg( calcTotalLosesPipsAvg.calculate( positions ) );
        result.setTotalShortPipsAvg( calcTotalShortPipsAvg.calculate( positions ) );
        result.setTotalLongPipsAvg( calcTotalLongPipsAvg.calculate( positions ) );
        result.setTotalMoney( calcTotalMoney.calculate( positions ) );
        result.setTotalWinsMoney( calcTotalWinsMoney.calculate( positions ) );
        result.setTotalLosesMoney( calcTotalLosesMoney.calculate( positions ) );
        result.setTotalShortMoney( calcTotalShortMoney.calculate( positions ) );
        result.setTotalLongMoney( calcTotalLongMoney.calculate( positions ) );
        result.setTotalMoneyAvg( calcTotalMoneyAvg.calculate( positions ) );
        result.setTotalWinsMoneyAvg( calcTotalWinsMoneyAvg.calculate( positions ) );
        result.setTotalLosesMoneyAvg( calcTotalLosesMoneyAvg.calculate( positions ) );
        result.setTotalShortMoneyAvg( calcTotalShortMoneyAvg.calculate( positions ) );
        result.setTotalLongMoneyAvg( calcTotalLongMoneyAvg.calculate( positions ) );
        result.setProfitFactorPips( calcProfitFactorPips.calculate( positions ) );
        result.setProfitFactorCCY( calcProfitFactorCCY.calculate( positions ) );
        result.setMaxDrowdown( calcMaxDrowdown.calculate( positions ) );
        result.setLargestWin( calcLargestWin.calculate( positions ) );
        result.setLargestLoss( calcLargestLoss.calculate( positions ) );
        result.setMaxPercentageGain( calcMaxPercentageGain.calculate( positions ) );
        result.setMaxPecentageLoss( calcMaxPecentageLoss.calculate( positions ) );
        result.setAveragePercentageGain( calcAveragePercentageGain.calculate( positions ) );
        result.setAveragePercentageLoss( calcAveragePercentageLoss.calculate( positions ) );
        result.setPercentageProfitLoss( calcPercentageProfitLoss.calculate( positions ) );
        result.setRiskOfRuin( calcRiskOfRuin.calculate( positions ) );
        // The consecutive counters return Integer, converted to int for these setters.
        result.setMaxConsecWins( calcMaxConsecWins.calculate( positions ).intValue() );
        result.setMaxConsecLoss( calcMaxConsecLoss.calculate( positions ).intValue() );
        return result; 
        
    }

    /**
     * Count the winner/losers by percent or raw numbers
     */
    private class WinnerLoserCounterCalculator implements Calculator<Double,TradingReportPosition> {

        /**
         * A null side matches any position; the constructor calls in this class always pass null.
         */
        private final PositionSide side;
        private final boolean percentage;
        private final boolean winner;

        /**
         * Constructs the calculator
         * @param side The position side, could be BUY SELL or NULL
         * @param winner Winning is true, losing is false
         * @param percentage Does the value return a percentage true or number false
         */
        public WinnerLoserCounterCalculator( 
            final PositionSide side
            , final boolean winner
            , final boolean percentage ) 
        {
            this.side = side;
            this.percentage = percentage;
            this.winner = winner;
        }

        @Override
        public Double calculate( 
            final Collection<TradingReportPosition> positions ) 
        {
            int count = 0;
            for ( final TradingReportPosition position : positions ) {
                if ( side == null || position.getSide() == side ) {
                    // A trade with zero net profit is not a winner, so it counts as a loser.
                    if ( winner == ( position.getNetProfit() > 0 ) ) {
                        count++;
                    }
                }
            }
            // Example: 3 winners out of 4 positions gives 75.0. For an empty collection,
            // percentage mode computes 0 * 100 / 0, which is NaN, while the raw count is 0.
            return percentage
                ? count * 100d / positions.size()
                : (double) count;
        }

    }

    /**
     * A summary calculator for the TradingReportPositions    
     */
    static class WinnerLoserCalculator implements Calculator<Double, TradingReportPosition> {

        private final PositionSide side;
        private final boolean pips;
        /**
         * Boxed so that null can mean no winner filter.
         */
        private final Boolean winner;
        private final boolean average;

        /**
         * Constructs a calculator
         * @param side The side buy/sell/null
         * @param winner win (true)/loss(false)/both(null)
         * @param pips pips (true) / currency (false)
         * @param average Average position (true) / Total (false)
         */
        WinnerLoserCalculator( 
            final PositionSide side
            , final Boolean winner
            , final boolean pips
            , final boolean average ) 
        {
            this.side = side;
            this.pips = pips;
            this.winner = winner;
            this.average = average;
        }

        @Override
        public Double calculate( 
            final Collection<TradingReportPosition> positions ) 
        {
            int count = 0;
            double sum = 0d;
            for ( final TradingReportPosition entry : positions ) {
                if ( side == null || entry.getSide() == side ) {
                    // Winners are positions with positive net profit; zero profit falls among the
                    // losers.
                    if ( winner == null 
                    || winner.booleanValue() == ( entry.getNetProfit() > 0 ) )   
                    {
                        count++;
                        // pips picks getNetProfitPips, otherwise the money value getNetProfit.
                        sum += pips
                            ? entry.getNetProfitPips()
                            : entry.getNetProfit();
                    }
                }
            }
            // Example: matching pips of 20 and -5 give a total of 15 or an average of 7.5. With no
            // match the total is 0 and the average is NaN.
            if ( average ) {
                return count == 0
                    ? Double.NaN
                    : sum / count;
            }
            return sum;
        }

    }

    /**
     * Calculates the generic Counter
     * A simple counter that counts the number instances that 
     * match the constructor parameters 
     */
    private class TradeCountCalculator implements Calculator<Double,TradingReportPosition> {

        private final PositionSide side;
        private final boolean percentage;

        /**
         * Constructs an instance with the side to match and percentage or count  
         * @param side The side buy/sell/null
         * @param percentage percentage (true) / count (false)
         */
        public TradeCountCalculator( 
            final PositionSide side
            , final boolean percentage ) 
        {
            this.side = side;
            this.percentage = percentage;
        }

        /**
         * Calculates the value for this calculator
         */
        @Override
        public Double calculate( 
            final Collection<TradingReportPosition> positions ) 
        {
            int count = 0;
            for ( final TradingReportPosition position : positions ) {
                if ( side == null || position.getSide() == side ) {
                    count++;
                }
            }
            // Percentage is relative to all positions: 2 SELL trades out of 8 gives 25.0. An empty
            // collection yields NaN in percentage mode and 0 as a count.
            return percentage
                ? count * 100d / positions.size()
                : (double) count;
        }

    }

    /**
     * A calculator for the Probability of Ruin when trading the set of positions  
     */
    static class RiskOfRuinCalculator implements Calculator<Double, TradingReportPosition> {

        private final double totalDeposited;

        /**
         * Constructs the calculator with the total amount deposited
         * @param totalDeposited
         */
        RiskOfRuinCalculator( final double totalDeposited ) {
            this.totalDeposited = totalDeposited;
        }

        /**
         * Calculates the risk of ruin given the series of positions
         */
        @Override
        public Double calculate( 
            final Collection<TradingReportPosition> positions ) 
        {
        	// Each position's return as a percentage of the deposit
        	double[] ret = new double[positions.size()];
        	// deposit never changes in the loop, so every return is relative to the initial
        	// deposit rather than to a running balance.
        	double deposit = totalDeposited;
        	int count = 0;
        	for ( TradingReportPosition p : positions ) {
        		// Adding and subtracting deposit leaves profit / deposit * 100, up to rounding;
        		// for example, a profit of 50 on a deposit of 1000 gives 5.0.
        		ret[count] = ( p.getNetProfit() + deposit - deposit ) / deposit * 100d;
        		count++;
        	}
            RiskOfRuinReturns riskOfRuinReturns = new RiskOfRuinReturns();
            double cert = 50.0;
            double riskOfRuin = riskOfRuinReturns.calculateRiskOfRuin( ret, cert );
            // An infinite result is reported as NaN, the same no-value convention the other
            // calculators use.
            return Double.isInfinite( riskOfRuin )
                ? Double.NaN 
                : riskOfRuin;
        }

    }

    /**
     * Calculator for the profit or loss of the given set of positions  
     */
    static class ProfitLossCalculator implements Calculator<Double, TradingReportPosition> {

        private final boolean percentage;
        private final double totalDeposited;

        /**
         * Constructs the calculator with the percentage and amount deposited 
         * @param percentage
         * @param totalDeposited
         */
        ProfitLossCalculator( final boolean percentage, final double totalDeposited ) {
            this.percentage = percentage;
            this.totalDeposited = totalDeposited;
        }

        /**
         * Calculates the profit/loss from a set of positions
         */
        @Override
        public Double calculate( 
            final Collection<TradingReportPosition> positions ) 
        {
            double sum = 0;
            for ( final TradingReportPosition position : positions ) {
                sum += position.getNetProfit();
            }
            // Example: profits of 150 and -50 on a deposit of 1000 sum to 100, reported as 10.0
            // percent. An empty collection gives NaN here but 0 in raw-sum mode.
            if ( percentage ) {
                if ( positions.isEmpty() ) {
                    return Double.NaN;
                }
                sum = sum / totalDeposited * 100;
            }
            return sum;
        }

    }

    /**
     * Calculates the Payoff for a set of positions
     */
    static class PayoffCalculator implements Calculator<Double, TradingReportPosition> {

        private final WinnerLoserCalculator avgWinCalc;
        private final WinnerLoserCalculator avgLossCalc;

        /**
         * Constructs the payoff calculator.
         * @param pips
         */
        PayoffCalculator( final boolean pips ) {
            // pips is passed both as the pips flag and as the average flag. Pips mode therefore
            // averages winning and losing pips, while currency mode totals winning and losing
            // money.
            avgWinCalc = new WinnerLoserCalculator(
                null
                , true
                , pips 
                , pips );
            avgLossCalc = new WinnerLoserCalculator(
                null
                , false
                , pips
                , pips
            );
        }

        /**
         * Calculates the payoff for the collection of positions
         */
        @Override
        public Double calculate(
            final Collection<TradingReportPosition> positions )
        {
            double avgWin = avgWinCalc.calculate( positions );
            double avgLoss = avgLossCalc.calculate( positions );
            // Example: an average win of 30 pips and an average loss of -15 pips give 2.0. With no
            // losers the loss value is NaN (averages) or 0 (totals), and the result defaults to
            // 1.0. Losers without winners give NaN in average mode and 0 in total mode.
            return Double.isNaN( avgLoss ) ||  avgLoss == 0
                ? 1.0
                : Math.abs( avgWin / avgLoss );
        }

    }

    /**
     * Calculates Maximum Percentage Gain / Loss on portfolio starting from given balance
     */
    static class MaxPercGainLossCalculator implements Calculator<Double, TradingReportPosition> {
        
        private final boolean gain;
        private final double totalDeposited;

        MaxPercGainLossCalculator( final boolean gain, final double totalDeposited ) {
            this.gain = gain;
            this.totalDeposited = totalDeposited;
        }

        /**
         * Calculates the maximum percentage gain or loss
         */
        @Override
        public Double calculate( final Collection<TradingReportPosition> positions ) {
            // The balance compounds: each trade's return is measured against the balance before
            // it, and the balance then moves by that trade's profit.
            double deposit = totalDeposited;
            double maxRet = gain 
                ? Double.NEGATIVE_INFINITY
                : Double.POSITIVE_INFINITY;
            for ( TradingReportPosition p : positions ) {
                double newBal = p.getNetProfit() + deposit;
                double ret = ( newBal - deposit ) / deposit;
            	// Zero-profit trades fall in neither branch but still update the balance.
            	if ( gain && ( p.getNetProfit() > 0 ) )	{
            		maxRet = Math.max( ret, maxRet );						
            	}
            	if ( !gain && ( p.getNetProfit() < 0 ) ) {
            		maxRet = Math.min( ret, maxRet );						
            	}
            	deposit = newBal;
            }
            // Example from 1000: +100 is 10% of 1000, +110 is 10% of 1100 and -121 is -10% of
            // 1210, so the max gain is 10.0 and the max loss is -10.0, with the loss staying
            // negative. If no trade qualifies, the infinite start value becomes NaN, and NaN * 100
            // stays NaN.
            maxRet = Double.isInfinite( maxRet )
                ? Double.NaN 
                : maxRet;
            return maxRet * 100d;
        }

    }

    /**
     * A calculator for the portfolio as a whole
     */
    static class MaxDrawdownCalculator implements Calculator<Double, TradingReportPosition> {

        private final double totalDeposited;

        MaxDrawdownCalculator( double totalDeposited ) {
            this.totalDeposited = totalDeposited;
        }

        /**
         * Calculates the max drawdown
         * The max drawdown is the maximum percentage decrease from peak
         * in the balance or portfolio. It starts from the total deposited
         */
        @Override
        public Double calculate( 
            final Collection<TradingReportPosition> positions )
        {
            double balance = totalDeposited;
            double maxD = Double.NEGATIVE_INFINITY;
            // Peak starts at the deposit, so losses before any new high are measured from the
            // opening balance.
            double peak = totalDeposited;
            for ( TradingReportPosition p : positions ) {
                balance += p.getNetProfit();
                peak = Math.max( balance, peak );
                // Drawdown is taken after every trade as the percentage below the highest balance
                // seen so far.
                maxD = Math.max(
                    ( peak - balance ) * 100d / peak
                    , maxD );
            }
            // Example from 1000: -200 leaves 800 (20%), +300 makes a new peak of 1100 (0%), and
            // -110 gives 990 (10%), so the result is 20.0. An empty collection returns NaN rather
            // than 0.
            maxD = Double.isInfinite( maxD )
                ? Double.NaN 
                : maxD;
            return maxD;
        }

    }

    /**
     * Calculator for the largest win/loss
     */
    static class LargestTradeCalculator implements Calculator<Double, TradingReportPosition> {

        private final boolean winner;

        /**
        * Constructs the calculator
        * @param winner		true = largest win, false = largest loss
        */
        LargestTradeCalculator( final boolean winner ) {
            this.winner = winner;
        }


        @Override
        public Double calculate( 
            final Collection<TradingReportPosition> positions )
        {
            double largest = Double.NEGATIVE_INFINITY;
            for ( TradingReportPosition item : positions ) {
                double sum = item.getNetProfit();
                // True when (profit > 0) equals winner: win mode takes positive trades and loss
                // mode takes trades with profit zero or less.
                if ( !( ( sum > 0 ) ^ winner ) ) {
                    // Losses are negated so that Math.max picks the deepest loss; the sign is
                    // restored after the loop.
                    largest = Math.max(
                        largest
                        , winner 
                            ? sum
                            : -sum );
                }
            }
            largest = winner
                ? largest
                : -largest;
            // Example: losses of -50 and -120 give max(50, 120) = 120, returned as -120. With no
            // matching trade the value is still infinite (negative for wins, positive after
            // negation for losses) and becomes NaN.
            largest = Double.isInfinite( largest )
                ? Double.NaN 
                : largest;
            return largest;
        }

    }

    /**
     * Calculator used for a count of the consecutive wins / losses
     * the wins flag indicates which one we are using
     */
    private class CountConsecutiveWinsLosses implements Calculator<Integer, TradingReportPosition> {

        private final boolean wins;

        private CountConsecutiveWinsLosses( final boolean wins ) {
            this.wins = wins;
        }

        /**
         * Calculate the counter value
         */
        @Override
        public Integer calculate(
            final Collection<TradingReportPosition> positions
        ) {
            int count = 0;
            int largest = 0;
            for ( TradingReportPosition item : positions ) {
                // Same match test as LargestTradeCalculator, so zero-profit trades extend a losing
                // run and break a winning one.
                if ( !( ( item.getNetProfit() > 0 ) ^ wins ) ) {
                    count++;
                } else {
                    // A non-matching trade closes the current run.
                    largest = Math.max( count, largest );
                    count = 0;
                }
            }
            // The final max includes a run still open at the end; for example, W W L W W W gives 3
            // for wins and 1 for losses, and an empty collection gives 0.
            return Math.max( count, largest );
        }

    }

    /**
     * The average percentage gain or loss of the positions
     */
    private static class AvgPercGainLossCalculator implements Calculator<Double, TradingReportPosition> {

        private final boolean gain;
        private final double totalDeposited;

        AvgPercGainLossCalculator(
            final boolean gain
            , final double totalDeposited
        ) {
            this.gain = gain;
            this.totalDeposited = totalDeposited;
        }

        /**
         * Calculates the Average Gain/Loss percentage
         */
        @Override
        public Double calculate( final Collection<TradingReportPosition> positions ) {
        	// As in MaxPercGainLossCalculator, each return is relative to the compounded balance
        	// before that trade.
        	double deposit = totalDeposited;
        	int count = 0;
        	double sum = 0;
            for ( TradingReportPosition p : positions ) {
                double newBal = p.getNetProfit() + deposit;
        		double ret = ( newBal - deposit ) / deposit;
        		if ( gain && ( ret > 0 ) ) {
            		sum += ret;
            		count++;						
            	} else if ( !gain && ( ret < 0 ) ) {
            		// Loss returns are subtracted, so the average loss is reported as a positive
            		// percentage, unlike MaxPercGainLossCalculator, which keeps losses negative.
            		sum -= ret;
            		count++;
            	}
        		deposit = newBal;
        	}
        	// No qualifying trade means there is nothing to average, so NaN is returned instead of
        	// dividing by zero.
        	if ( count == 0 ) {
        		return Double.NaN;
        	}
            // Example from 1000: +100 (10%), -110 on 1100 (-10%), then +99 on 990 (10%) give an
            // average gain of 10.0 and an average loss of 10.0.
            double avg = sum * 100d / count;
            return avg;
        }

    }

}

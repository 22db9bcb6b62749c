/*
 * Int field with tag 5001 holding one of the RFP_TIMING_INTERVAL_* codes, plus static helpers on
 * those codes. getIntervalFromSeconds picks a code for a span in seconds and
 * getSecondsFromInterval gives a code's span back, so every code except tick round-trips through
 * the pair. isMinuteInterval splits codes into sub-hour and longer, and alignTimeIntervalForSA
 * maps a code to an SA_* period code; no helper touches instance state.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.IntField;

public class RFPTimingInterval extends IntField {
    static final long serialVersionUID = 20050617L;
    public static final int FIELD = CustomFieldID.FID_TIMING_INTERVAL;

    /**
     * Codes are not ordered by length: EIGHT_HOURS is 12, after ONE_MONTH at 11, and TWO_MIN is
     * 14, so compare spans through getSecondsFromInterval, not by code value.
     */
    public static final int RFP_TIMING_INTERVAL_TICK = 0;
    public static final int RFP_TIMING_INTERVAL_ONE_MIN = 1;
    public static final int RFP_TIMING_INTERVAL_FIVE_MIN = 2;
    public static final int RFP_TIMING_INTERVAL_FIFTEEN_MIN = 3;
    public static final int RFP_TIMING_INTERVAL_THIRTY_MIN = 4;
    public static final int RFP_TIMING_INTERVAL_SIXTY_MIN = 5;
    public static final int RFP_TIMING_INTERVAL_TWO_HOURS = 6;
    public static final int RFP_TIMING_INTERVAL_THREE_HOURS = 7;
    public static final int RFP_TIMING_INTERVAL_FOUR_HOURS = 8;
    public static final int RFP_TIMING_INTERVAL_ONE_DAY = 9;
    public static final int RFP_TIMING_INTERVAL_ONE_WEEK = 10;
    public static final int RFP_TIMING_INTERVAL_ONE_MONTH = 11;
    public static final int RFP_TIMING_INTERVAL_EIGHT_HOURS = 12;
    public static final int RFP_TIMING_INTERVAL_SIX_HOURS = 13;
    public static final int RFP_TIMING_INTERVAL_TWO_MIN = 14;
    public static final int RFP_TIMING_INTERVAL_THREE_MIN = 15;
    public static final int RFP_TIMING_INTERVAL_TEN_MIN = 16;
    
    /**
     * Period codes returned by alignTimeIntervalForSA; they reuse the interval numbers (SA_ONE_DAY
     * and RFP_TIMING_INTERVAL_ONE_MIN are both 1), so the two sets must not be mixed.
     */
    public static final int SA_SNAPSHOT = 0;
    public static final int SA_ONE_DAY = 1;
    public static final int SA_FIVE_DAYS = 2;
    public static final int SA_SIX_MONTHS = 3;
    public static final int SA_ONE_YEAR = 4;
    public static final int SA_YEAR_TO_DATE = 5;
    public static final int SA_FIVE_YEARS = 6;
    public static final int SA_MAX = 7;
    
    public RFPTimingInterval() {
        super(FIELD);
    }

    public RFPTimingInterval(int data) {
        super(FIELD, data);
    }

    // Maps a timing interval to an SA period: up to one day gives six months, anything else five years
    public static int alignTimeIntervalForSA(int timingInterval){
        // Codes with no case here, such as TICK, ONE_WEEK, ONE_MONTH or 17, fall through to the
        // final return; TICK, for example, yields SA_FIVE_YEARS (6).
        switch (timingInterval) {
        case RFPTimingInterval.RFP_TIMING_INTERVAL_TWO_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_THREE_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_TEN_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_ONE_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_FIVE_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_FIFTEEN_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_THIRTY_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_SIXTY_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_TWO_HOURS:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_THREE_HOURS:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_FOUR_HOURS:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_EIGHT_HOURS:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_ONE_DAY:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_SIX_HOURS:
            return RFPTimingInterval.SA_SIX_MONTHS;
        }
        return RFPTimingInterval.SA_FIVE_YEARS;
    }
    
    /**
     * Returns true for tick and every interval shorter than an hour, and false for sixty minutes
     * and longer.
     */
    public static boolean isMinuteInterval(int requestTimingInterval){
        switch (requestTimingInterval) {
        case RFPTimingInterval.RFP_TIMING_INTERVAL_THREE_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_TEN_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_TICK:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_ONE_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_FIVE_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_FIFTEEN_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_THIRTY_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_TWO_MIN:
            return true;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_FOUR_HOURS:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_EIGHT_HOURS:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_ONE_DAY:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_SIXTY_MIN:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_TWO_HOURS:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_THREE_HOURS:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_SIX_HOURS:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_ONE_MONTH:
        case RFPTimingInterval.RFP_TIMING_INTERVAL_ONE_WEEK:
            return false;
        }
        // Any other code, such as 17 or a negative number, throws RuntimeException instead of
        // returning a value.
        throw new RuntimeException("No implementation for this timeframe");
    }
    
    /**
     * Rounds a span up to the shortest code at least that long; each test is strict, so exactly
     * 3600 s fails the one-hour test and returns SIXTY_MIN, while 3601 s returns TWO_HOURS. Spans
     * of 60 s or less, zero and negatives included, give ONE_MIN, so TICK is never returned.
     */
    public static int getIntervalFromSeconds(long timeFrameInSeconds) {
        // Thresholds run from longest down, so the first one exceeded decides: anything over
        // 604,800 s maps to ONE_MONTH however large, and 90,000 s (25 h) fails here, passes the
        // one-day test and returns ONE_WEEK.
        if (timeFrameInSeconds > 60*60*24*7) {    // 1w
            return RFP_TIMING_INTERVAL_ONE_MONTH;
        }
        else if (timeFrameInSeconds > 60*60*24) {    // 1d
            return RFP_TIMING_INTERVAL_ONE_WEEK;
        }
        else if (timeFrameInSeconds > 60*60*8) {    // 8h
            return RFP_TIMING_INTERVAL_ONE_DAY;
        }
        else if (timeFrameInSeconds > 60*60*6) {    // 6h
            return RFP_TIMING_INTERVAL_EIGHT_HOURS;
        }
        else if (timeFrameInSeconds > 60*60*4) {    // 4h
            return RFP_TIMING_INTERVAL_SIX_HOURS;
        }
        else if (timeFrameInSeconds > 60*60*3) {    // 3h
            return RFP_TIMING_INTERVAL_FOUR_HOURS;
        }
        else if (timeFrameInSeconds > 60*60*2) {    // 2h
            return RFP_TIMING_INTERVAL_THREE_HOURS;
        }
        else if (timeFrameInSeconds > 60*60) {    // 1h
            return RFP_TIMING_INTERVAL_TWO_HOURS;
        }
        else if (timeFrameInSeconds > 60*30) {    // 30m
            return RFP_TIMING_INTERVAL_SIXTY_MIN;
        }
        else if (timeFrameInSeconds > 60*15) {    // 15m
            return RFP_TIMING_INTERVAL_THIRTY_MIN;
        }
        else if (timeFrameInSeconds > 60*10) {    // 10m
            return RFP_TIMING_INTERVAL_FIFTEEN_MIN;
        }
        else if (timeFrameInSeconds > 60*5) {    // 5m
            return RFP_TIMING_INTERVAL_TEN_MIN;
        }
        else if (timeFrameInSeconds > 60*3) {   // 3m
            return RFP_TIMING_INTERVAL_FIVE_MIN;
        }
        else if (timeFrameInSeconds > 60*2) {    // 2m
            return RFP_TIMING_INTERVAL_THREE_MIN;
        }
        else if (timeFrameInSeconds > 60) {    // 1m
            return RFP_TIMING_INTERVAL_TWO_MIN;
        }
        
        return RFP_TIMING_INTERVAL_ONE_MIN;
    }
 
    /**
     * Feeding a result back into getIntervalFromSeconds returns the same code, e.g. FIVE_MIN gives
     * 300 and 300 s maps to FIVE_MIN. The products are int arithmetic widened to long; the
     * largest, 2,419,200, fits an int.
     */
    public static long getSecondsFromInterval(final int timingInterval) {
        switch (timingInterval) {
        // A month is counted as exactly four weeks, 4 × 604,800 = 2,419,200 s.
        case RFPTimingInterval.RFP_TIMING_INTERVAL_ONE_MONTH:
            return 4*(60*60*24*7);
        case RFPTimingInterval.RFP_TIMING_INTERVAL_ONE_WEEK:
            return 60*60*24*7;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_ONE_DAY:
            return 60*60*24;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_EIGHT_HOURS:
            return 60*60*8;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_SIX_HOURS:
            return 60*60*6;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_FOUR_HOURS:
            return 60*60*4;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_THREE_HOURS:
            return 60*60*3;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_TWO_HOURS:
            return 60*60*2;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_SIXTY_MIN:
            return 60*60;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_THIRTY_MIN:
            return 60*30;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_FIFTEEN_MIN:
            return 60*15;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_TEN_MIN:
            return 60*10;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_FIVE_MIN:
            return 60*5;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_THREE_MIN:
            return 60*3;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_TWO_MIN:
            return 60*2;
        case RFPTimingInterval.RFP_TIMING_INTERVAL_ONE_MIN:
            return 60;
        // Zero is the TICK code; unlisted codes also reach the final return of 0, so a 0 result
        // does not tell tick from an unknown code.
        case 0:
            return 0;
       }
        return 0;
    }

}

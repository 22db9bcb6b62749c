/*
 * Market snapshot for one instrument code, holding high, low, last, open, close, best bid and ask,
 * volume, trades, equilibrium figures and a status, plus a nested Boq data object carrying one
 * string. Most numeric fields start as NaN, so an unset figure is distinguishable from zero.
 * lastTimestampMillis, surplusVolume and instrumentTrading start at zero or false. getActualPrice
 * picks a usable price by falling back from last to equilibrium to close. isMarketOpen reads
 * either instrumentTrading or status, depending on which feed ApplicationHost reports.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.util.ApplicationHost;

public class Snapshot extends DataObject {
    private static final long serialVersionUID = 1L;

    /**
     * Separate data object nested here that holds only a boq string. It declares no constructor,
     * so it passes no DataObjectType to its parent.
     */
    public static class Boq extends DataObject {
        private String boq;

        public String getBoq() {
            return boq;
        }

        public void setBoq(String boq) {
            this.boq = boq;
        }
    }

    private String code;
    /**
     * NaN means the feed did not supply this figure. Check it with Double.isNaN, since NaN == NaN
     * is false.
     */
    private double high = Double.NaN;
    private double low = Double.NaN;
    private double last = Double.NaN;
    private double value = Double.NaN;
    private double volume = Double.NaN;
    private double trades = Double.NaN;
    /**
     * Defaults to 0, not NaN, so an unset timestamp reads as zero.
     */
    private long lastTimestampMillis;
    private double open = Double.NaN;
    private double close = Double.NaN;
    private double percentChange = Double.NaN;
    private double pointsChange = Double.NaN;
    private String lastMovement;
    private double bestBid = Double.NaN;
    private double bestAsk = Double.NaN;
    private double openInterest = Double.NaN;
    private String status;
    private double equilibriumPrice = Double.NaN;
    private double equilibriumQuantity = Double.NaN;
    /**
     * Defaults to 0 rather than NaN, unlike the other figures, so an unset surplus reads as zero.
     */
    private double surplusVolume;
    private boolean instrumentTrading;

    public Snapshot() {
        super(DataObjectType.SNAPSHOT);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getLast() {
        return last;
    }

    public void setLast(double last) {
        this.last = last;
    }

    public double getValue() {
        return value;
    }

    /**
     * Falls back only on an exact zero, not on NaN. With last=0, equilibrium=0 and close=101.5 it
     * returns 101.5. With last=NaN it returns NaN at once, because NaN == 0 is false. If all three
     * are zero, the result is 0.
     */
    public double getActualPrice() {
        double lastThing = getLast();
        if (lastThing == 0) {
            lastThing = getEquilibriumPrice();
        }
        if (lastThing == 0) {
            lastThing = getClose();
        }
        return lastThing;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getTrades() {
        return trades;
    }

    public void setTrades(double trades) {
        this.trades = trades;
    }

    public long getLastTimestampMillis() {
        return lastTimestampMillis;
    }

    public void setLastTimestampMillis(long lastTimestampMillis) {
        this.lastTimestampMillis = lastTimestampMillis;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public String getLastMovement() {
        return lastMovement;
    }

    public void setLastMovement(String lastMovement) {
        this.lastMovement = lastMovement;
    }

    public double getPercentChange() {
        return percentChange;
    }

    public void setPercentChange(double percentChange) {
        this.percentChange = percentChange;
    }

    public double getPointsChange() {
        return pointsChange;
    }

    public void setPointsChange(double pointsChange) {
        this.pointsChange = pointsChange;
    }

    public double getBestBid() {
        return bestBid;
    }

    public void setBestBid(double bestBid) {
        this.bestBid = bestBid;
    }

    public double getBestAsk() {
        return bestAsk;
    }

    public void setBestAsk(double bestAsk) {
        this.bestAsk = bestAsk;
    }

    public double getOpenInterest() {
        return openInterest;
    }

    public void setOpenInterest(double openInterest) {
        this.openInterest = openInterest;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getEquilibriumPrice() {
        return equilibriumPrice;
    }

    public void setEquilibriumPrice(double equilibriumPrice) {
        this.equilibriumPrice = equilibriumPrice;
    }

    public double getEquilibriumQuantity() {
        return equilibriumQuantity;
    }

    public void setEquilibriumQuantity(double equilibriumQuantity) {
        this.equilibriumQuantity = equilibriumQuantity;
    }

    public double getSurplusVolume() {
        return surplusVolume;
    }

    public void setSurplusVolume(double surplusVolume) {
        this.surplusVolume = surplusVolume;
    }

    /**
     * Returns the raw flag whatever the feed, whereas isMarketOpen uses this flag only for an SA
     * feed.
     */
    public boolean isInstrumentTrading() {
        return instrumentTrading;
    }

    /**
     * For an SA feed, the instrumentTrading flag decides. For an FC feed, the market counts as
     * open when status contains "open" in any letter case: "Pre-Open" gives true, and a null
     * status gives false. Any other feed always reports open. The SA check runs first, so it wins
     * if both feed tests are true.
     */
    public boolean isMarketOpen() {
        if (ApplicationHost.isSAFeed())
            return instrumentTrading;
        else if (ApplicationHost.isFCFeed())
            return status != null && status.toLowerCase().contains("open");
        else
            return true;
    }

    public void setInstrumentTrading(boolean instrumentTrading) {
        this.instrumentTrading = instrumentTrading;
    }
}

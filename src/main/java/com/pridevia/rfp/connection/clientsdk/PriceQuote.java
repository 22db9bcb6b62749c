package com.pridevia.rfp.connection.clientsdk;

/**
 * Representation of a price quote at some moment in time. Supports bid, ask and
 * last price and their direction changes.
 */

public class PriceQuote extends FeedDataObject {
    /**
     * Serialized quotes only read back while this value stays the same. Changing it breaks
     * existing streams.
     */
    private static final long serialVersionUID = 6057719696117195635L;
    private PriceDirectionType bidDirection;
    private PriceDirectionType askDirection;
    private PriceDirectionType priceDirection;
    private double price;
    protected double bid;
    protected double ask;
    protected double high;
    protected double low;
    private long date;
    private double percentChange;
    private double pointsChange;
    protected double open;
    protected double close;
    protected String status;
    protected double value;
    protected double trades;
    protected long volume;
    private double tickSize;

    public PriceQuote() {
        super(DataObjectType.PRICE_QUOTE);
    }

    /**
     * Zero-priced quote stamped with the current time, with both directions set to ZERO_UP. The
     * last price stays 0 and its direction stays null.
     */
    public PriceQuote(String symbol, String feedID) {
        this(symbol, feedID, 0, 0, 0, 0, System.currentTimeMillis(), PriceDirectionType.ZERO_UP,
                PriceDirectionType.ZERO_UP);
    }

    public PriceQuote(String symbol, String feedID, double bid, double ask, double high,
            double low, long date, PriceDirectionType bidDirection,
            PriceDirectionType askDirection) {
        super(DataObjectType.PRICE_QUOTE, symbol, feedID);
        // Bid, ask, high and low are stored exactly as passed here. The NaN-to-0 rule applies only
        // in their setters, so a NaN passed here is kept.
        this.bid = bid;
        this.ask = ask;
        this.high = high;
        this.low = low;
        this.date = date;
        // The directions go through their setters, so construction also runs assertConfigurable.
        setBidDirection(bidDirection);
        setAskDirection(askDirection);
    }

    /**
     * @return bid price
     */
    public double getBid() {
        return bid;
    }

    /**
     * @return ask price
     */
    public double getAsk() {
        return ask;
    }

    /**
     * @return high price
     */
    public double getHigh() {
        return high;
    }

    /**
     * @return low price
     */
    public double getLow() {
        return low;
    }

    /**
     * @return last price
     */
    public double getPrice() {
        return price;
    }

    /**
     * @return last price direction
     */
    public PriceDirectionType getPriceDirection() {
        return priceDirection;
    }

    /**
     * @param bid bid price
     */
    public void setBid(double bid) {
        assertConfigurable();
        // NaN is stored as 0, so getBid never returns NaN. A missing bid and a real zero bid read
        // the same.
        this.bid = (Double.isNaN(bid)) ? 0 : bid;
    }

    /**
     * @param ask ask price
     */
    public void setAsk(double ask) {
        assertConfigurable();
        // Same NaN-to-0 rule as setBid.
        this.ask = (Double.isNaN(ask)) ? 0 : ask;
    }

    /**
     * @param high high price
     */
    public void setHigh(double high) {
        assertConfigurable();
        // Same NaN-to-0 rule as setBid.
        this.high = (Double.isNaN(high)) ? 0 : high;
    }

    /**
     * @param low low price
     */
    public void setLow(double low) {
        assertConfigurable();
        // Same NaN-to-0 rule as setBid.
        this.low = (Double.isNaN(low)) ? 0 : low;
    }

    /**
     * @param bidDirection bid price direction
     */
    public void setBidDirection(PriceDirectionType bidDirection) {
        assertConfigurable();
        this.bidDirection = bidDirection;
    }

    /**
     * @return bid direction
     */
    public PriceDirectionType getBidDirection() {
        return bidDirection;
    }

    /**
     * @param askDirection ask price direction
     */
    public void setAskDirection(PriceDirectionType askDirection) {
        assertConfigurable();
        this.askDirection = askDirection;
    }

    /**
     * @return ask direction
     */
    public PriceDirectionType getAskDirection() {
        return askDirection;
    }

    /**
     * @param price last price
     */
    public void setPrice(double price) {
        // Maps NaN to 0 like setBid, but does not call assertConfigurable.
        this.price = (Double.isNaN(price)) ? 0 : price;
    }

    /**
     * @param priceDirection last price direction
     */
    public void setPriceDirection(PriceDirectionType priceDirection) {
        // Also has no assertConfigurable call. This is null until set, including after the
        // two-argument constructor.
        this.priceDirection = priceDirection;
    }

    /**
     * @return long representation of date of this quote.
     */
    public long getDate() {
        return date;
    }

    /**
     * @param date long representation of date
     */
    public void setDate(long date) {
        assertConfigurable();
        this.date = date;
    }

    /**
     * @return percent change
     */
    public double getPercentChange() {
        return percentChange;
    }

    /**
     * @param percentChange percent change
     */
    public void setPercentChange(double percentChange) {
        // Stored as given. NaN is not replaced for the change, open, close, value, trades or
        // volume fields.
        this.percentChange = percentChange;
    }

    /**
     * @return points change
     */
    public double getPointsChange() {
        return pointsChange;
    }

    /**
     * @param pointsChange points change
     */
    public void setPointsChange(double pointsChange) {
        this.pointsChange = pointsChange;
    }

    /**
     * @return open price
     */
    public double getOpen() {
        return open;
    }

    /**
     * @param open open price
     */
    public void setOpen(double open) {
        this.open = open;
    }

    /**
     * @return close price
     */
    public double getClose() {
        return close;
    }

    /**
     * @param close close price
     */
    public void setClose(double close) {
        this.close = close;
    }

    /**
     * @return status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return value
     */
    public double getValue() {
        return value;
    }

    /**
     * @param value value
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * @return number of trades
     */
    public double getTrades() {
        return trades;
    }

    /**
     * @param trades number of trades
     */
    public void setTrades(double trades) {
        this.trades = trades;
    }

    /**
     * @return volume
     */
    public long getVolume() {
        return volume;
    }

    /**
     * @param volume volume
     */
    public void setVolume(long volume) {
        this.volume = volume;
    }

    /**
     * Two quotes are equal when code and feedID match. Prices, date and directions are ignored.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PriceQuote)) {
            return false;
        }
        PriceQuote otherQuote = (PriceQuote) other;
        return code.equals(otherQuote.code) && feedID.equals(otherQuote.feedID);
    }

    /**
     * XOR of the same two fields that equals compares, so equal quotes hash alike.
     */
    @Override
    public int hashCode() {
        return code.hashCode() ^ feedID.hashCode();
    }

    /**
     * The smallest price step of the quote; negative infinity when the feed gives none.
     */
    public void setTickSize(double tickSize) {
        assertConfigurable();
        this.tickSize = tickSize;
    }
}

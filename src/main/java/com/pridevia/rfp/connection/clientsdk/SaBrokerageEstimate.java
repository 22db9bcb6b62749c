/*
 * Holds one brokerage estimate identified by request ID, trade ID and symbol, with two groups of
 * figures. The tm group holds fee, VAT and total. The tp group holds fee, ssc, ipl, VAT, stt, a
 * buy/sell amount and a total. Every double figure starts as NaN, so a figure that was never set
 * stays distinguishable from a real zero. None of the setters call assertConfigurable.
 */
package com.pridevia.rfp.connection.clientsdk;

public class SaBrokerageEstimate extends DataObject {
    private static final long serialVersionUID = 1L;

    private String requestId;
    private String tradeId;
    private String symbol;

    /**
     * NaN marks a figure that was never set, so test it with Double.isNaN. Any == comparison
     * against NaN is false, even NaN == NaN.
     */
    private double tmBrokerageFee = Double.NaN;
    private double tmVat = Double.NaN;
    private double tmTotal = Double.NaN;

    private double tpBrokerageFee = Double.NaN;
    private double tpSsc = Double.NaN;
    private double tpIpl = Double.NaN;
    private double tpVat = Double.NaN;
    private double tpStt = Double.NaN;
    /**
     * Unlike its neighbours, this long defaults to 0, so an unset amount reads as zero rather than
     * as missing.
     */
    private long tpBuySellAmount;
    private double tpTotal = Double.NaN;

    public SaBrokerageEstimate() {
        super(DataObjectType.SA_BROKERAGE_ESTIMATE);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getTmBrokerageFee() {
        return tmBrokerageFee;
    }

    public void setTmBrokerageFee(double tmBrokerageFee) {
        this.tmBrokerageFee = tmBrokerageFee;
    }

    public double getTmVat() {
        return tmVat;
    }

    public void setTmVat(double tmVat) {
        this.tmVat = tmVat;
    }

    public double getTmTotal() {
        return tmTotal;
    }

    public void setTmTotal(double tmTotal) {
        this.tmTotal = tmTotal;
    }

    public double getTpBrokerageFee() {
        return tpBrokerageFee;
    }

    public void setTpBrokerageFee(double tpBrokerageFee) {
        this.tpBrokerageFee = tpBrokerageFee;
    }

    public double getTpSsc() {
        return tpSsc;
    }

    public void setTpSsc(double tpSsc) {
        this.tpSsc = tpSsc;
    }

    public double getTpIpl() {
        return tpIpl;
    }

    public void setTpIpl(double tpIpl) {
        this.tpIpl = tpIpl;
    }

    public double getTpVat() {
        return tpVat;
    }

    public void setTpVat(double tpVat) {
        this.tpVat = tpVat;
    }

    public double getTpStt() {
        return tpStt;
    }

    public void setTpStt(double tpStt) {
        this.tpStt = tpStt;
    }

    public long getTpBuySellAmount() {
        return tpBuySellAmount;
    }

    public void setTpBuySellAmount(long tpBuySellAmount) {
        this.tpBuySellAmount = tpBuySellAmount;
    }

    public double getTpTotal() {
        return tpTotal;
    }

    public void setTpTotal(double tpTotal) {
        this.tpTotal = tpTotal;
    }
}

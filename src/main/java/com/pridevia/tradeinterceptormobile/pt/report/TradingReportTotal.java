/*
 * Serializable holder for a report's totals of carry, commission, gross profit and net profit.
 * Each is kept as an already formatted string rather than a number. Every field is null until its
 * setter is called, so callers must fill it before display or handle null.
 */
package com.pridevia.tradeinterceptormobile.pt.report;

import java.io.Serializable;

public class TradingReportTotal implements Serializable {
    private static final long serialVersionUID = 1L;

    private String grossCarry;
    private String grossCommission;
    private String grossProfit;
    private String grossProfitNet;

    public String getGrossCarry() {
        return grossCarry;
    }

    public void setGrossCarry(String grossCarry) {
        this.grossCarry = grossCarry;
    }

    public String getGrossCommission() {
        return grossCommission;
    }

    public void setGrossCommission(String grossCommission) {
        this.grossCommission = grossCommission;
    }

    public String getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(String grossProfit) {
        this.grossProfit = grossProfit;
    }

    public String getGrossProfitNet() {
        return grossProfitNet;
    }

    public void setGrossProfitNet(String grossProfitNet) {
        this.grossProfitNet = grossProfitNet;
    }

}

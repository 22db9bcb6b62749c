/*
 * Serializable holder for one account's trading report over a period. The constructor fixes the
 * period bounds, account id and base currency as strings. The summary, the positions and the
 * totals are filled in later through setters, so each stays null until its setter runs. Readers
 * should check for null before using those three parts.
 */
package com.pridevia.tradeinterceptormobile.pt.report;

import com.pridevia.tradeinterceptormobile.pt.report.intelligence.ReportSummaryResult;

import java.io.Serializable;
import java.util.Collection;

public class TradingReport implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String fromDate;
    private final String toDate;
    
    private final String accountId;
    private final String baseCurrency;
    
    private ReportSummaryResult reportSummaryResult;
    /**
     * Rows of the report as TradingReportPosition objects; the collection is stored as given, so
     * any order comes from the caller.
     */
    private Collection<TradingReportPosition> reportPositions;
    private TradingReportTotal reportTotal;

    public TradingReport(final String fromDate, final String toDate, final String accountId, final String baseCurrency) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.accountId = accountId;
        this.baseCurrency = baseCurrency;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getBaseCurrency()
    {
        return baseCurrency;
    }
    
    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public ReportSummaryResult getReportSummaryResult() {
        return reportSummaryResult;
    }
    
    public void setReportSummaryResult(ReportSummaryResult reportSummaryResult) {
        this.reportSummaryResult = reportSummaryResult;
    }

    public Collection<TradingReportPosition> getReportPositions() {
        return reportPositions;
    }

    public void setReportPositions(Collection<TradingReportPosition> reportPositions) {
        this.reportPositions = reportPositions;
    }

    public TradingReportTotal getReportTotal() {
        return reportTotal;
    }

    public void setReportTotal(TradingReportTotal reportTotal) {
        this.reportTotal = reportTotal;
    }

}

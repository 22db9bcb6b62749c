/*
 * Carries one dividend record for an instrument as a mutable value object tagged
 * INSTRUMENT_DIVIDENDS. A success flag and error description share the object with the figures, so
 * it can report either data or a failure. All setters store values as given with no checks, and
 * nothing links the gross amount, the net amount and the tax rate. Unset fields read as false, 0,
 * 0.0 or null.
 */
package com.pridevia.rfp.connection.clientsdk;

public class InstrumentDividends extends DataObject {

	private static final long serialVersionUID = 1L;
	private boolean success;
	private String errorDescription;
	private String code;
	private double grossDividend;
	private double netDividend;
	/**
	 * A long, so only whole-number rates fit; a fractional rate has to be scaled or rounded by the
	 * caller.
	 */
	private long withholdingTaxRate;
	private String dividendType;
	/**
	 * Declare, record and payment dates are all long values with no ordering enforced between
	 * them.
	 */
	private long dividendDeclareDate;
	private long dividendRecordDate;
	private long dividendPaymentDate;
	private String dividendCurrency;
	private String dividendPaymentFrequency;

	
	public InstrumentDividends() {
		super(DataObjectType.INSTRUMENT_DIVIDENDS);
	}

	public boolean isSuccess() {
		return success;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public String getErrorDescription() {
		return errorDescription;
	}
	
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public double getGrossDividend() {
		return grossDividend;
	}
	
	public void setGrossDividend(double grossDividend) {
		this.grossDividend = grossDividend;
	}
	
	public double getNetDividend() {
		return netDividend;
	}
	
	/**
	 * Stored as given; it is not computed from grossDividend and withholdingTaxRate.
	 */
	public void setNetDividend(double netDividend) {
		this.netDividend = netDividend;
	}
	
	public long getWithholdingTaxRate() {
		return withholdingTaxRate;
	}
	
	public void setWithholdingTaxRate(long withholdingTaxRate) {
		this.withholdingTaxRate = withholdingTaxRate;
	}
	
	public String getDividendType() {
		return dividendType;
	}
	
	public void setDividendType(String dividendType) {
		this.dividendType = dividendType;
	}
	
	public long getDividendDeclareDate() {
		return dividendDeclareDate;
	}
	
	public void setDividendDeclareDate(long dividendDeclareDate) {
		this.dividendDeclareDate = dividendDeclareDate;
	}
	
	public long getDividendRecordDate() {
		return dividendRecordDate;
	}
	
	public void setDividendRecordDate(long dividendRecordDate) {
		this.dividendRecordDate = dividendRecordDate;
	}
	
	public long getDividendPaymentDate() {
		return dividendPaymentDate;
	}
	
	public void setDividendPaymentDate(long dividendPaymentDate) {
		this.dividendPaymentDate = dividendPaymentDate;
	}
	
	public String getDividendCurrency() {
		return dividendCurrency;
	}
	
	public void setDividendCurrency(String dividendCurrency) {
		this.dividendCurrency = dividendCurrency;
	}
	
	public String getDividendPaymentFrequency() {
		return dividendPaymentFrequency;
	}
	
	/**
	 * Any string is accepted, since no set of allowed frequencies is checked.
	 */
	public void setDividendPaymentFrequency(String dividendPaymentFrequency) {
		this.dividendPaymentFrequency = dividendPaymentFrequency;
	}
}

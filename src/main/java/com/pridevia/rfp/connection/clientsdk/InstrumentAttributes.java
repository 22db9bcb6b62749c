/*
 * Holds one instrument's descriptive data and its market and fundamental figures as a plain
 * mutable value object, tagged INSTRUMENT_ATTRIBUTES through the DataObject constructor. Each
 * field is filled by its setter and read back by its getter with no validation, conversion or
 * cross-field computation. So a ratio, yield or margin here is whatever the caller stored, never
 * derived from the price or earnings fields beside it. A success flag and error description travel
 * with the figures, so one object can carry either a result or a failure. Fields never set read as
 * Java defaults: false, 0, 0.0 or null.
 */
package com.pridevia.rfp.connection.clientsdk;

public class InstrumentAttributes extends DataObject {

	/**
	 * When an instance goes through Java serialization this value is compared on reading, so
	 * changing it makes earlier streams of this class unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starts false and changes only through setSuccess; nothing here ties it to errorDescription,
	 * so a caller reporting a failure has to set both.
	 */
	private boolean success;
	private String errorDescription;
	private String code;
	private String companyName;
	private String country;
	private String industry;
	private String sector;
	/**
	 * The price-style fields (netChange, prevClose, lastPrice, high, low and 52-week values) are
	 * long, so only whole numbers fit; a fractional value must be scaled or rounded by whoever
	 * calls the setter, while netChangePercent is a double and keeps fractions.
	 */
	private long netChange;
	private double netChangePercent;
	private long prevClose;
	private long lastPrice;
	private long highPrice;
	private long lowPrice;
	private long wkHigh52;
	private long wkLow52;
	/**
	 * Kept apart from marketCapAllShareClass, which is a String; setting one leaves the other
	 * untouched.
	 */
	private long marketCap;
	private double dividendYield;
	private double peRatio;
	/**
	 * A String, separate from the double earningsYield further down; the two are stored
	 * independently and never synchronised.
	 */
	private String earningYield;
	/**
	 * Independent of priceToBook; both exist and each holds only what its own setter was given.
	 */
	private double pbRatio;
	private double fwdDividendYield;
	private long marketValue;
	/**
	 * A String, separate from the double priceToEPS; a caller reading one will not see a value
	 * written to the other.
	 */
	private String pricetoEps;
	private double threeYearBeta;
	private double fiveYearBeta;
	private double priceToBook;
	private double priceToTangibleBook;
	private double priceToOperatingRevenue;
	private double priceToFreeCashFlow;
	private double earningsYield;
	private double bookValueYield;
	private double cashFlowYield;
	private double freeCashFlowYield;
	private double forwardEarningsYield;
	private double priceToCashFlow;
	private double debtToEquityRatio;
	private double grossMargin;
	private double operatingMargin;
	private double netMargin;
	/**
	 * Earnings, gross profit, operating income and cash are long, whereas revenue is a double, so
	 * only revenue can hold a fractional amount.
	 */
	private long earningsBeforeTax;
	private long earningsBeforeTaxDa;
	private double cfPerShare;
	private long grossProfit;
	private double revenue;
	private long operatingIncome;
	private long cash;
	private double roe;
	private String marketCapAllShareClass;
	private double priceToEPS;
	private double returnOnInvestment;
	/**
	 * Held as a String here, whereas InstrumentDividends keeps its dividend dates as long values;
	 * converting between the two is left to callers.
	 */
	private String recordDateOfDividend;
	private double priceToTotalRevenue;
	
	
	/**
	 * Only the object type is fixed at construction; every other field keeps its default until a
	 * setter runs.
	 */
	public InstrumentAttributes() {
		super(DataObjectType.INSTRUMENT_ATTRIBUTES);
	}

	public boolean isSuccess() {
		return success;
	}
	
	/**
	 * Unlike LiveAccountExistenceStatus.setStatus, the setters in this class make no
	 * assertConfigurable call and can overwrite a value at any time.
	 */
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
	
	public String getCompanyName() {
		return companyName;
	}
	
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public String getIndustry() {
		return industry;
	}
	
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	
	public String getSector() {
		return sector;
	}
	
	public void setSector(String sector) {
		this.sector = sector;
	}
	
	public long getNetChange() {
		return netChange;
	}
	
	/**
	 * Stores the value as given; a negative change or any other out-of-range number is kept
	 * without checks.
	 */
	public void setNetChange(long netChange) {
		this.netChange = netChange;
	}
	
	public double getNetChangePercent() {
		return netChangePercent;
	}
	
	public void setNetChangePercent(double netChangePercent) {
		this.netChangePercent = netChangePercent;
	}
	
	public long getPrevClose() {
		return prevClose;
	}
	
	public void setPrevClose(long prevClose) {
		this.prevClose = prevClose;
	}
	
	public long getLastPrice() {
		return lastPrice;
	}
	
	public void setLastPrice(long lastPrice) {
		this.lastPrice = lastPrice;
	}
	
	public long getHighPrice() {
		return highPrice;
	}
	
	public void setHighPrice(long highPrice) {
		this.highPrice = highPrice;
	}
	
	public long getLowPrice() {
		return lowPrice;
	}
	
	public void setLowPrice(long lowPrice) {
		this.lowPrice = lowPrice;
	}
	
	public long getWkHigh52() {
		return wkHigh52;
	}
	
	public void setWkHigh52(long wkHigh52) {
		this.wkHigh52 = wkHigh52;
	}
	
	public long getWkLow52() {
		return wkLow52;
	}
	
	public void setWkLow52(long wkLow52) {
		this.wkLow52 = wkLow52;
	}
	
	public long getMarketCap() {
		return marketCap;
	}
	
	public void setMarketCap(long marketCap) {
		this.marketCap = marketCap;
	}
	
	public double getDividendYield() {
		return dividendYield;
	}
	
	public void setDividendYield(double dividendYield) {
		this.dividendYield = dividendYield;
	}
	
	public double getPeRatio() {
		return peRatio;
	}
	
	public void setPeRatio(double peRatio) {
		this.peRatio = peRatio;
	}
	
	public String getEarningYield() {
		return earningYield;
	}
	
	/**
	 * Accepts any string, including null or empty, with no parsing into a number.
	 */
	public void setEarningYield(String earningYield) {
		this.earningYield = earningYield;
	}
	
	public double getPbRatio() {
		return pbRatio;
	}
	
	public void setPbRatio(double pbRatio) {
		this.pbRatio = pbRatio;
	}
	
	public double getFwdDividendYield() {
		return fwdDividendYield;
	}
	
	public void setFwdDividendYield(double fwdDividendYield) {
		this.fwdDividendYield = fwdDividendYield;
	}
	
	public long getMarketValue() {
		return marketValue;
	}
	
	public void setMarketValue(long marketValue) {
		this.marketValue = marketValue;
	}
	
	public String getPricetoEps() {
		return pricetoEps;
	}
	
	/**
	 * No parsing happens here, so the getter returns exactly the string that was stored.
	 */
	public void setPricetoEps(String pricetoEps) {
		this.pricetoEps = pricetoEps;
	}
	
	public double getThreeYearBeta() {
		return threeYearBeta;
	}
	
	public void setThreeYearBeta(double threeYearBeta) {
		this.threeYearBeta = threeYearBeta;
	}
	
	public double getFiveYearBeta() {
		return fiveYearBeta;
	}
	
	public void setFiveYearBeta(double fiveYearBeta) {
		this.fiveYearBeta = fiveYearBeta;
	}
	
	public double getPriceToBook() {
		return priceToBook;
	}
	
	public void setPriceToBook(double priceToBook) {
		this.priceToBook = priceToBook;
	}
	
	public double getPriceToTangibleBook() {
		return priceToTangibleBook;
	}
	
	public void setPriceToTangibleBook(double priceToTangibleBook) {
		this.priceToTangibleBook = priceToTangibleBook;
	}
	
	public double getPriceToOperatingRevenue() {
		return priceToOperatingRevenue;
	}
	
	public void setPriceToOperatingRevenue(double priceToOperatingRevenue) {
		this.priceToOperatingRevenue = priceToOperatingRevenue;
	}
	
	public double getPriceToFreeCashFlow() {
		return priceToFreeCashFlow;
	}
	
	public void setPriceToFreeCashFlow(double priceToFreeCashFlow) {
		this.priceToFreeCashFlow = priceToFreeCashFlow;
	}
	
	public double getEarningsYield() {
		return earningsYield;
	}
	
	public void setEarningsYield(double earningsYield) {
		this.earningsYield = earningsYield;
	}
	
	public double getBookValueYield() {
		return bookValueYield;
	}
	
	public void setBookValueYield(double bookValueYield) {
		this.bookValueYield = bookValueYield;
	}
	
	public double getCashFlowYield() {
		return cashFlowYield;
	}
	
	public void setCashFlowYield(double cashFlowYield) {
		this.cashFlowYield = cashFlowYield;
	}
	
	public double getFreeCashFlowYield() {
		return freeCashFlowYield;
	}
	
	public void setFreeCashFlowYield(double freeCashFlowYield) {
		this.freeCashFlowYield = freeCashFlowYield;
	}
	
	public double getForwardEarningsYield() {
		return forwardEarningsYield;
	}
	
	public void setForwardEarningsYield(double forwardEarningsYield) {
		this.forwardEarningsYield = forwardEarningsYield;
	}
	
	public double getPriceToCashFlow() {
		return priceToCashFlow;
	}
	
	public void setPriceToCashFlow(double priceToCashFlow) {
		this.priceToCashFlow = priceToCashFlow;
	}
	
	public double getDebtToEquityRatio() {
		return debtToEquityRatio;
	}
	
	public void setDebtToEquityRatio(double debtToEquityRatio) {
		this.debtToEquityRatio = debtToEquityRatio;
	}
	
	public double getGrossMargin() {
		return grossMargin;
	}
	
	public void setGrossMargin(double grossMargin) {
		this.grossMargin = grossMargin;
	}
	
	public double getOperatingMargin() {
		return operatingMargin;
	}
	
	public void setOperatingMargin(double operatingMargin) {
		this.operatingMargin = operatingMargin;
	}
	
	public double getNetMargin() {
		return netMargin;
	}
	
	public void setNetMargin(double netMargin) {
		this.netMargin = netMargin;
	}
	
	public long getEarningsBeforeTax() {
		return earningsBeforeTax;
	}
	
	public void setEarningsBeforeTax(long earningsBeforeTax) {
		this.earningsBeforeTax = earningsBeforeTax;
	}
	
	public long getEarningsBeforeTaxDa() {
		return earningsBeforeTaxDa;
	}
	
	public void setEarningsBeforeTaxDa(long earningsBeforeTaxDa) {
		this.earningsBeforeTaxDa = earningsBeforeTaxDa;
	}
	
	public double getCfPerShare() {
		return cfPerShare;
	}
	
	public void setCfPerShare(double cfPerShare) {
		this.cfPerShare = cfPerShare;
	}
	
	public long getGrossProfit() {
		return grossProfit;
	}
	
	public void setGrossProfit(long grossProfit) {
		this.grossProfit = grossProfit;
	}
	
	public double getRevenue() {
		return revenue;
	}
	
	/**
	 * Stored as a double; assigning a long from another field widens it and very large values may
	 * lose low-order digits.
	 */
	public void setRevenue(double revenue) {
		this.revenue = revenue;
	}
	
	public long getOperatingIncome() {
		return operatingIncome;
	}
	
	public void setOperatingIncome(long operatingIncome) {
		this.operatingIncome = operatingIncome;
	}
	
	public long getCash() {
		return cash;
	}
	
	public void setCash(long cash) {
		this.cash = cash;
	}
	
	public double getRoe() {
		return roe;
	}
	
	public void setRoe(double roe) {
		this.roe = roe;
	}
	
	public String getMarketCapAllShareClass() {
		return marketCapAllShareClass;
	}
	
	/**
	 * Stored as text, so it is not kept in step with the numeric marketCap field.
	 */
	public void setMarketCapAllShareClass(String marketCapAllShareClass) {
		this.marketCapAllShareClass = marketCapAllShareClass;
	}
	
	public double getPriceToEPS() {
		return priceToEPS;
	}
	
	/**
	 * Writes only the double field; getPricetoEps keeps returning its own string.
	 */
	public void setPriceToEPS(double priceToEPS) {
		this.priceToEPS = priceToEPS;
	}
	
	public double getReturnOnInvestment() {
		return returnOnInvestment;
	}
	
	public void setReturnOnInvestment(double returnOnInvestment) {
		this.returnOnInvestment = returnOnInvestment;
	}
	
	public String getRecordDateOfDividend() {
		return recordDateOfDividend;
	}
	
	/**
	 * The string is kept verbatim; no date format is checked.
	 */
	public void setRecordDateOfDividend(String recordDateOfDividend) {
		this.recordDateOfDividend = recordDateOfDividend;
	}
	
	public double getPriceToTotalRevenue() {
		return priceToTotalRevenue;
	}
	
	public void setPriceToTotalRevenue(double priceToTotalRevenue) {
		this.priceToTotalRevenue = priceToTotalRevenue;
	}
}

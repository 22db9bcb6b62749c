/*
 * Holds one set of pivot levels: a center pivot, five resistance levels, five support levels, ten
 * middle levels and a date. The class only stores values and does no calculation. The constructor
 * fills the center, resistance and support levels and sets the date to 0. The middle levels stay
 * 0.0 until setMidPoints or their own setters are called, and the date stays 0 until setDate is
 * called.
 */
package com.pridevia.tradeinterceptormobile.chart.specialindicators;

import java.io.Serializable;

public class PivotPointsRecord implements Serializable {

	/**
	 * Fixed so that instances serialized earlier can still be read back; changing this number
	 * makes deserialization of those saved records fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -521964807863331577L;
	
	//main
	private double centerPivot;
	/**
	 * Resistance levels one to five and support levels one to five are stored exactly as given;
	 * nothing requires them to rise or fall away from the center pivot.
	 */
	private double firstResistence;
	private double secondResistence;
	private double thirdResistence;
	private double forthResistence;
	private double fifthResistence;
	private double firstSupport;
	private double secondSupport;
	private double thirdSupport;
	private double forthSupport;
	private double fifthSupport;
	
	//middle
	private double midR1;
	/**
	 * No constructor parameter sets the middle fields, so a freshly built record reports 0.0 for
	 * all ten until setMidPoints runs.
	 */
	private double midR2;
	private double midR3;
	private double midR4;
	private double midR5;
	private double midS1;
	private double midS2;
	private double midS3;
	private double midS4;
	private double midS5;
	
	// date
	private long date;
	
	
	/**
	 * The arguments are positional doubles in the order center, R1 to R5, then S1 to S5. Swapping
	 * two of them still compiles but silently mislabels the levels.
	 */
	public PivotPointsRecord(double centerPivot, double firstResistence,
			double secondResistence, double thirdResistence, double forthResistence,
			double fifthResistence, double firstSupport, double secondSupport,
			double thirdSupport, double forthSupport,double fifthSupport) {
		super();
		
		this.centerPivot = centerPivot;
		this.firstResistence = firstResistence;
		this.secondResistence = secondResistence;
		this.thirdResistence = thirdResistence;
		this.forthResistence = forthResistence;
		this.fifthResistence = fifthResistence;
		this.firstSupport = firstSupport;
		this.secondSupport = secondSupport;
		this.thirdSupport = thirdSupport;
		this.forthSupport = forthSupport;
		this.fifthSupport = fifthSupport;
		
		// This is the same value the field would default to, so a new record reads date 0 until
		// setDate is called.
		this.date = 0;
	}

	public double getCenterPivot() {
		return centerPivot;
	}

	public void setCenterPivot(double centerPivot) {
		this.centerPivot = centerPivot;
	}

	public double getFirstResistence() {
		return firstResistence;
	}

	public void setFirstResistence(double firstResistence) {
		this.firstResistence = firstResistence;
	}

	public double getSecondResistence() {
		return secondResistence;
	}

	public void setSecondResistence(double secondResistence) {
		this.secondResistence = secondResistence;
	}

	public double getThirdResistence() {
		return thirdResistence;
	}

	public void setThirdResistence(double thirdResistence) {
		this.thirdResistence = thirdResistence;
	}

	public double getForthResistence() {
		return forthResistence;
	}

	public void setForthResistence(double forthResistence) {
		this.forthResistence = forthResistence;
	}

	public double getFifthResistence() {
		return fifthResistence;
	}

	public void setFifthResistence(double fifthResistence) {
		this.fifthResistence = fifthResistence;
	}

	public double getFirstSupport() {
		return firstSupport;
	}

	public void setFirstSupport(double firstSupport) {
		this.firstSupport = firstSupport;
	}

	public double getSecondSupport() {
		return secondSupport;
	}

	public void setSecondSupport(double secondSupport) {
		this.secondSupport = secondSupport;
	}

	public double getThirdSupport() {
		return thirdSupport;
	}

	public void setThirdSupport(double thirdSupport) {
		this.thirdSupport = thirdSupport;
	}

	public double getForthSupport() {
		return forthSupport;
	}

	public void setForthSupport(double forthSupport) {
		this.forthSupport = forthSupport;
	}

	public double getFifthSupport() {
		return fifthSupport;
	}

	public void setFifthSupport(double fifthSupport) {
		this.fifthSupport = fifthSupport;
	}

	/**
	 * Returns 0 for a record whose date was never set.
	 */
	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public double getMidR1() {
		return midR1;
	}

	public void setMidR1(double midR1) {
		this.midR1 = midR1;
	}

	public double getMidR2() {
		return midR2;
	}

	public void setMidR2(double midR2) {
		this.midR2 = midR2;
	}

	public double getMidR3() {
		return midR3;
	}

	public void setMidR3(double midR3) {
		this.midR3 = midR3;
	}

	public double getMidR4() {
		return midR4;
	}

	public void setMidR4(double midR4) {
		this.midR4 = midR4;
	}

	public double getMidR5() {
		return midR5;
	}

	public void setMidR5(double midR5) {
		this.midR5 = midR5;
	}

	public double getMidS1() {
		return midS1;
	}

	public void setMidS1(double midS1) {
		this.midS1 = midS1;
	}

	public double getMidS2() {
		return midS2;
	}

	public void setMidS2(double midS2) {
		this.midS2 = midS2;
	}

	public double getMidS3() {
		return midS3;
	}

	public void setMidS3(double midS3) {
		this.midS3 = midS3;
	}

	public double getMidS4() {
		return midS4;
	}

	public void setMidS4(double midS4) {
		this.midS4 = midS4;
	}

	public double getMidS5() {
		return midS5;
	}

	public void setMidS5(double midS5) {
		this.midS5 = midS5;
	}

	/**
	 * Takes the five resistance mid levels first, then the five support ones, and stores each
	 * through its setter. For example, setMidPoints(a, b, c, d, e, f, g, h, i, j) leaves midR5 = e
	 * and midS1 = f.
	 */
	public void setMidPoints(double midr1, double midr2, double midr3,
			double midr4, double midr5, double mids1, double mids2,
			double mids3, double mids4, double mids5) {
		this.setMidR1(midr1);
		this.setMidR2(midr2);
		this.setMidR3(midr3);
		this.setMidR4(midr4);
		this.setMidR5(midr5);
		this.setMidS1(mids1);
		this.setMidS2(mids2);
		this.setMidS3(mids3);
		this.setMidS4(mids4);
		this.setMidS5(mids5);
	}

	
}

/*
 * An RSI-type alarm term whose period holds Integer.MIN_VALUE until setPeriod stores a value after
 * assertNotInitializedInt checks it.
 */
package com.pridevia.rfp.alarms.model.terms;

public class RSITerm extends Term
{
	private static final long serialVersionUID = 1L;
	private int period = Integer.MIN_VALUE;

	public RSITerm()
	{
		super(TermType.RSI);
	}

	public void setPeriod(int period)
	{
		assertNotInitializedInt(period);
		this.period = period;
	}

	public int getPeriod()
	{
		return period;
	}
}

/*
 * Computes a parabolic stop-and-reverse level with the acceleration factor starting at 0.02,
 * stepping by 0.02 and checked against 0.2. initToday copies the current state into the p-prefixed
 * snapshot fields and computes from that snapshot. updateToday restores the current state from the
 * same snapshot, so one item can be revised repeatedly from the same starting point. The first
 * item only records its range and returns NaN; the second picks the starting direction.
 */
package com.pridevia.indicators.cells.old;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.IndicatorItemCell;
import com.pridevia.indicators.Initializable;

public class ParabolicSARCell_OLD implements IndicatorItemCell, Initializable
{
	private int pos;
	private double minAF;
	private double maxAF;
	private double stepAF;

	private int position;
	private double SAR;
	private double AF;
	private boolean incrementAF;
	private double HI;
	private double LO;

	private int pPosition;
	private double pSAR;
	private double pAF;
	private double pHI;
	private double pLO;

	public ParabolicSARCell_OLD()
	{
		initInstance();
	}

	@Override
	public void initInstance()
	{
		pos = -1;
		minAF = 0.02;
		maxAF = 0.2;
		stepAF = 0.02;
	}

	@Override
	public double initToday(Item item)
	{
		++pos;
		if (pos == 0)
		{
			HI = item.getHigh();
			LO = item.getLow();
			return Double.NaN;
		}

		if (pos == 1)
		{
			pHI = HI;
			pLO = LO;
			HI = item.getHigh();
			LO = item.getLow();
			// Goes short when the high rose less than the low did, with SAR at the previous high;
			// otherwise goes long with SAR at the previous low.
			if (HI - pHI < LO - pLO)
			{
				SAR = pHI;
				position = -1;
			}
			else
			{
				SAR = pLO;
				position = 1;
			}
			AF = minAF;
			incrementAF = false;

			pSAR = SAR;
			pAF = AF;
			pPosition = position;
		}
		else
		{
			pHI = HI;
			pLO = LO;
			pSAR = SAR;
			pPosition = position;
			// AF increments are deferred through this flag and applied at the start of the next
			// item, so a new extreme raises AF from the following item on.
			if (incrementAF)
			{
				AF += stepAF;
				incrementAF = false;
			}
			pAF = AF;
		}

		if (pPosition == 1)
		{
			if (item.getHigh() > pHI)
			{
				HI = item.getHigh();
				if (pAF < maxAF)
				{
					incrementAF = true;
				}
			}

			// E.g. pSAR 100, pAF 0.02 and pHI 110 give 100.2.
			SAR = pSAR + pAF * (pHI - pSAR);
			// A low below the new SAR flips to short: SAR jumps to the previous extreme high and
			// AF resets to the minimum.
			if (item.getLow() < SAR)
			{
				position = -1;
				AF = minAF;
				incrementAF = false;
				SAR = pHI;
				HI = 0;
				LO = item.getLow();
			}
		}
		else
		{
			if (item.getLow() < pLO)
			{
				LO = item.getLow();
				if (pAF < maxAF)
				{
					incrementAF = true;
				}
			}

			SAR = pSAR + pAF * (pLO - pSAR);
			if (item.getHigh() > SAR)
			{
				position = 1;
				AF = minAF;
				incrementAF = false;
				SAR = pLO;
				LO = 0;
				HI = item.getHigh();
			}
		}

		return SAR;
	}

	@Override
	public double updateToday(Item item)
	{
		if (pos == 0)
		{
			HI = item.getHigh();
			LO = item.getLow();
			return Double.NaN;
		}

		if (pos == 1)
		{
			HI = item.getHigh();
			LO = item.getLow();
			if (HI - pHI < LO - pLO)
			{
				SAR = pHI;
				position = -1;
			}
			else
			{
				SAR = pLO;
				position = 1;
			}
			
			AF = minAF;
			incrementAF = false;
			pSAR = SAR;
			pAF = AF;
			pPosition = position;
		}
		else
		{
			// pAF already includes any increment applied when this item first went through
			// initToday.
			position = pPosition;
			AF = pAF;
			incrementAF = false;
			HI = pHI;
			LO = pLO;
		}

		if (pPosition == 1)
		{
			if (item.getHigh() > pHI)
			{
				HI = item.getHigh();
				if (pAF < maxAF)
				{
					incrementAF = true;
				}
			}

			SAR = pSAR + pAF * (pHI - pSAR);
			if (item.getLow() < SAR)
			{
				position = -1;
				AF = minAF;
				incrementAF = false;
				SAR = pHI;
				HI = 0;
				LO = item.getLow();
			}
		}
		else
		{
			if (item.getLow() < pLO)
			{
				LO = item.getLow();
				if (pAF < maxAF)
				{
					incrementAF = true;
				}
			}

			SAR = pSAR + pAF * (pLO - pSAR);
			if (item.getHigh() > SAR)
			{
				position = 1;
				AF = minAF;
				incrementAF = false;
				SAR = pLO;
				LO = 0;
				HI = item.getHigh();
			}
		}

		return SAR;
	}
}

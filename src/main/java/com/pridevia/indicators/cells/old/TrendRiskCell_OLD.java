/*
 * For each input, returns the next value at which an RSI-style ratio of smoothed gains to smoothed
 * losses would equal level. Gains and losses are summed in queues during warm-up, averaged once at
 * pos == period and smoothed recursively after that. initToday shifts today's state into the
 * yesterday fields; updateToday revises the latest value against those same fields.
 */
package com.pridevia.indicators.cells.old;

import com.pridevia.indicators.IndicatorCell;
import com.pridevia.indicators.Initializable;
import com.pridevia.indicators.queues.Queue;

/**
 * Price level at which the ratio of averaged gains to averaged losses
 * (as in RSI) reaches the given level.
 */
public class TrendRiskCell_OLD implements IndicatorCell, Initializable
{
	public static final double TIP_UP_LEVEL = 61.8;
	public static final double TIP_DOWN_LEVEL = 38.2;

	public static final double TIP_UP_STOP_LEVEL = 65.0;
	public static final double TIP_DOWN_STOP_LEVEL = 35.0;

	public static final double TIP_CENTER_LEVEL = 50.0;

	public double todayValue;
	public double yesterdayValue;
	public double todayAU;
	public double todayAD;
	public double yesterdayAU;
	public double yesterdayAD;

	private int pos;
	private int period;
	private double level;

	private Queue u_queue;
	private Queue d_queue;

	public TrendRiskCell_OLD(int period, double level)
	{
		this.period = period;
		this.level = level;

		initInstance();
	}
	
	@Override
	public void initInstance()
	{
		pos = -1;

		u_queue = new Queue();
		d_queue = new Queue();
	}

	@Override
	public double initToday(double newValue)
	{
		// A NaN input changes no state and does not advance pos.
		if (Double.isNaN(newValue))
		{
			return Double.NaN;
		}

		yesterdayValue = todayValue;
		yesterdayAU = todayAU;
		yesterdayAD = todayAD;
		todayValue = newValue;

		pos = ++pos;

		if (pos == 0)
		{
			return Double.NaN;
		}

		// During warm-up, todayAU and todayAD hold raw sums, not averages.
		if (pos < period)
		{
			if (newValue >= yesterdayValue)
			{
				u_queue.push(newValue - yesterdayValue);
				d_queue.push(0);
			}
			else
			{
				u_queue.push(0);
				d_queue.push(yesterdayValue - todayValue);
			}
			todayAU = u_queue.getSum();
			todayAD = d_queue.getSum();

			return Double.NaN;
		}
		else if (pos == period)
		{
			if (newValue >= yesterdayValue)
			{
				u_queue.push(newValue - yesterdayValue);
				d_queue.push(0);
			}
			else
			{
				u_queue.push(0);
				d_queue.push(yesterdayValue - todayValue);
			}
			// Changes were pushed at pos 1 through period, so this is the mean of period changes.
			todayAU = u_queue.getSum() / period;
			todayAD = d_queue.getSum() / period;

			// The left side is the current RSI. If AU and AD are both zero it is NaN, so the test
			// fails and the second formula returns the value itself.
			if (100.0 - 100.0 / (todayAU / todayAD + 1.0) <= level)
			{
				// Solves (AU(n-1)+x)/(AU(n-1)+x+AD(n-1)) = level/100 for the rise x, where n is
				// period. Both formulas need level strictly between 0 and 100 to avoid dividing by
				// zero.
				return (level * (period - 1.0) * (todayAD + todayAU) - 100 * (period - 1.0) * todayAU) / (100.0 - level) + todayValue;
			}
			else
			{
				// Solves AU(n-1)/(AU(n-1)+AD(n-1)+y) = level/100 for the fall y; e.g. period 3,
				// level 50, AU 2 and AD 1 give y = (400 - 300) / 50 = 2.
				return todayValue - (100 * (period - 1.0) * todayAU - level * (period - 1.0) * (todayAU + todayAD)) / level;
			}
		}
		else
		{
			double u, d;

			if (newValue >= yesterdayValue)
			{
				u = newValue - yesterdayValue;
				d = 0;
			}
			else
			{
				u = 0;
				d = yesterdayValue - newValue;
			}

			// E.g. period 14, yesterdayAU 1 and u 0.5 give 13.5 / 14 ≈ 0.964.
			todayAU = (yesterdayAU * (period - 1) + u) / period;
			todayAD = (yesterdayAD * (period - 1) + d) / period;

			if (100.0 - 100.0 / (todayAU / todayAD + 1.0) <= level)
			{
				return (level * (period - 1.0) * (todayAD + todayAU) - 100 * (period - 1.0) * todayAU) / (100.0 - level) + newValue;
			}
			else
			{
				return newValue - (100 * (period - 1.0) * todayAU - level * (period - 1.0) * (todayAU + todayAD)) / level;
			}
		}
	}

	@Override
	public double updateToday(double newValue)
	{
		if (Double.isNaN(newValue))
		{
			return Double.NaN;
		}

		todayValue = newValue;

		if (pos == 0)
		{
			return Double.NaN;
		}

		// Mirrors initToday, but writes through setLast instead of push and compares against the
		// yesterday values captured by the last initToday.
		if (pos < period)
		{
			if (newValue >= yesterdayValue)
			{
				u_queue.setLast(newValue - yesterdayValue);
				d_queue.setLast(0);
			}
			else
			{
				u_queue.setLast(0);
				d_queue.setLast(yesterdayValue - todayValue);
			}
			todayAU = u_queue.getSum();
			todayAD = d_queue.getSum();

			return Double.NaN;
		}
		else if (pos == period)
		{
			if (newValue >= yesterdayValue)
			{
				u_queue.setLast(newValue - yesterdayValue);
				d_queue.setLast(0);
			}
			else
			{
				u_queue.setLast(0);
				d_queue.setLast(yesterdayValue - todayValue);
			}
			todayAU = u_queue.getSum() / period;
			todayAD = d_queue.getSum() / period;

			if (100.0 - 100.0 / (todayAU / todayAD + 1.0) <= level)
			{
				return (level * (period - 1.0) * (todayAD + todayAU) - 100 * (period - 1.0) * todayAU) / (100.0 - level) + todayValue;
			}
			else
			{
				return todayValue - (100 * (period - 1.0) * todayAU - level * (period - 1.0) * (todayAU + todayAD)) / level;
			}
		}
		else
		{
			double u, d;

			if (newValue >= yesterdayValue)
			{
				u = newValue - yesterdayValue;
				d = 0;
			}
			else
			{
				u = 0;
				d = yesterdayValue - newValue;
			}

			// updateToday never overwrites yesterdayAU or yesterdayAD, so repeated revisions start
			// from the same averages.
			todayAU = (yesterdayAU * (period - 1) + u) / period;
			todayAD = (yesterdayAD * (period - 1) + d) / period;

			if (100.0 - 100.0 / (todayAU / todayAD + 1.0) <= level)
			{
				return (level * (period - 1.0) * (todayAD + todayAU) - 100 * (period - 1.0) * todayAU) / (100.0 - level) + newValue;
			}
			else
			{
				return newValue - (100 * (period - 1.0) * todayAU - level * (period - 1.0) * (todayAU + todayAD)) / level;
			}
		}
	}
}

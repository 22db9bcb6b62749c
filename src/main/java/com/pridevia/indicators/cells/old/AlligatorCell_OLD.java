/*
 * Combines three line cells, jaw, teeth and lips, each with its own period and delay, and returns
 * their values as a three-element array in that order. The constructor builds the lines at once,
 * so the cell is usable right after construction. Calling initInstance again replaces the lines
 * with fresh ones and drops their history.
 */
package com.pridevia.indicators.cells.old;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.Initializable;

public class AlligatorCell_OLD implements Initializable
{
	private int jawPeriod;
	private int jawDelay;
	private int teethPeriod;
	private int teethDelay;
	private int lipsPeriod;
	private int lipsDelay;

	private AlligatorLineCell_OLD jawCell;
	private AlligatorLineCell_OLD teethCell;
	private AlligatorLineCell_OLD lipsCell;

	public AlligatorCell_OLD(int jawPeriod, int jawDelay, int teethPeriod, int teethDelay, int lipsPeriod, int lipsDelay)
	{
		this.jawPeriod = jawPeriod;
		this.jawDelay = jawDelay;
		this.teethPeriod = teethPeriod;
		this.teethDelay = teethDelay;
		this.lipsPeriod = lipsPeriod;
		this.lipsDelay = lipsDelay;

		initInstance();
	}

	@Override
	public void initInstance()
	{
		jawCell = new AlligatorLineCell_OLD(jawPeriod, jawDelay);
		teethCell = new AlligatorLineCell_OLD(teethPeriod, teethDelay);
		lipsCell = new AlligatorLineCell_OLD(lipsPeriod, lipsDelay);
	}

	/**
	 * Call this for each new item; it advances every line by one position.
	 */
	public double[] initToday(Item item)
	{
		return new double[] { jawCell.initToday(item), teethCell.initToday(item), lipsCell.initToday(item) };
	}

	/**
	 * Revises the item most recently passed to initToday, without advancing any line's position.
	 */
	public double[] updateToday(Item item)
	{
		return new double[] { jawCell.updateToday(item), teethCell.updateToday(item), lipsCell.updateToday(item) };
	}
}

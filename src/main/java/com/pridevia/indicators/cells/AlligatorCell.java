/*
 * Runs three smoothed moving averages with their own periods over the same input value and exposes
 * each as a channel: JAW, TEETH and LIPS. Each step feeds the value to all three, and the cell's
 * own result is the lips average. The inner cells are registered as advanceables, so advancing
 * this cell advances all three together.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;

/**
 * Alligator is a combination of three smoothed moving averages
 * (jaw, teeth and lips) with different periods.
 */
public class AlligatorCell extends AbstractMultiCell {

	static {
		// These aliases let the shared channel names resolve to this class's enum constants.
		ChannelResolver.addAlias( StockIndicatorUtil.AlligatorChannels.JAW, Channels.JAW);
		ChannelResolver.addAlias( StockIndicatorUtil.AlligatorChannels.TEETH, Channels.TEETH);
		ChannelResolver.addAlias( StockIndicatorUtil.AlligatorChannels.LIPS, Channels.LIPS);

	}

	
	public static enum Channels {
		JAW, TEETH, LIPS;
	}


	private SmoothedMovingAverageCell jawCell;
	private SmoothedMovingAverageCell lipsCell;
	private SmoothedMovingAverageCell teethCell;
	private int jawPeriod;
	private int teethPeriod;
	private int lipsPeriod;

	/**
	 * 
	 * @param jawPeriod
	 * @param teethPeriod
	 * @param lipsPeriod
	 */
	public AlligatorCell(int jawPeriod, int teethPeriod, int lipsPeriod) {
		this.jawPeriod =jawPeriod;
		this.teethPeriod = teethPeriod;
		this.lipsPeriod = lipsPeriod;
	}

	@Override
	protected void doInitInstance() {
		SmoothedMovingAverageCell smmaCell;	
		smmaCell = new SmoothedMovingAverageCell(jawPeriod);
		// Each inner cell is registered twice: as an advanceable so it follows this cell's steps,
		// and as the getter behind its channel.
		jawCell = register(Channels.JAW, registerAdvanceable(smmaCell));

		smmaCell = new SmoothedMovingAverageCell(teethPeriod);
		teethCell = register(Channels.TEETH, registerAdvanceable(smmaCell));

		smmaCell = new SmoothedMovingAverageCell(lipsPeriod);
		lipsCell = register(Channels.LIPS, registerAdvanceable(smmaCell));
	}

	@Override
	protected double doUpdate(double value) {
		jawCell.update(value);
		teethCell.update(value);
		// Only the lips value becomes this cell's result; jaw and teeth are read through their
		// channels.
		double res = lipsCell.update(value);
		return res;
	}

}

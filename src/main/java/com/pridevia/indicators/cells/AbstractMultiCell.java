/*
 * Adds named output channels to a cell fed with single double values, passing each registration
 * and each channel lookup by enum or by string to a ChannelSupport helper.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.LastValueGetter;

public abstract class AbstractMultiCell extends AbstractIndicatorCell implements Channelled {
	
	private ChannelSupport channelSupport;
	
	public void initInstance() {
		// Created before super.initInstance because the base initialization calls doInitInstance,
		// where subclasses register their channels through this helper.
		channelSupport = new ChannelSupport();
		super.initInstance();
	}

	/**
	 * Registers a value getter for the given channel.
	 * @param getter getter to register
	 */
	protected <E extends Enum<E>, T extends LastValueGetter> T register(E e,
			T getter) {
		return channelSupport.register( e,getter);
	}
	
	@Override
	public <E extends Enum<E>> double get(E channel) {
		return channelSupport.get(channel);
	}
	
	@Override
	public double get(String channel) {		
		return channelSupport.get(channel);
	}
	
}

/*
 * Holds one cell's channel getters in an EnumMap, created on the first register call from that
 * channel's enum type. Lookups by constant or by name return NaN until a channel is registered.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.LastValueGetter;
import com.pridevia.localization.Localizer;

import java.util.EnumMap;

class ChannelSupport implements Channelled {

	private Class<Enum> enumClass;
	private EnumMap<? extends Enum, LastValueGetter> channels;

	public <E extends Enum<E>, T extends LastValueGetter> T register(E channel, T getter) {
		EnumMap<E, T> map = (EnumMap)channels;
		if (map == null) {
			map = new EnumMap<E, T>(channel.getDeclaringClass());
			channels = (EnumMap)map;
		}
		// Registering the same channel twice throws; every channel of one instance must come from
		// the same enum type, as the EnumMap rejects others.
		if (map.put(channel, getter) != null) {
			throw new IllegalStateException(Localizer.formatInvariant("Channel %s registered already", channel));
		}

		this.enumClass = (Class)channel.getDeclaringClass();
		return getter;
	}

	@Override
	public <E extends Enum<E>> double get(E channel) {
		if (channels == null) {
			return Double.NaN; 
		}
		return ((EnumMap<E, ? extends LastValueGetter>) channels).get(channel).last();
	}

	@Override
	public double get(String name) {
		if (channels == null) {
			return Double.NaN; 
		}
		// The name must match a constant of the last registered enum type, since Enum.valueOf
		// throws for any other name.
		return get(Enum.valueOf(enumClass, name));
	}

}

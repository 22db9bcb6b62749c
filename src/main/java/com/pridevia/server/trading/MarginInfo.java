/*
 * Read-only accessors for a named margin record whose day, tier and instrument data are strings.
 */
package com.pridevia.server.trading;

public interface MarginInfo {
	long getId();
	
	String getName();
	
	String getDayIndexesSundayFirst();
	
	String getDayValues();
	
	int getScheduleEnabled();
	
	String getTierValues();
	
	String getTierRequirements();
	
	String getInstruments();
}

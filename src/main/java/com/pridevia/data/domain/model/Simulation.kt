/*
 * Holds one simulation's name, instrument, date range, trade date, time frame, progress and speed;
 * clock-based defaults are read at construction, so a default dateInterval starts and ends at
 * creation time.
 */
package com.pridevia.data.domain.model

data class Simulation(
   val id: Int,
   val name: String,
   val instrumentDisplayName: String = "",
   val instrument: String = "",
   val dateInterval: Pair<Long, Long> = Pair(System.currentTimeMillis(),System.currentTimeMillis()),
   val tradeDate: Long = System.currentTimeMillis(),
   val timeFrame: TimeFrameOption = TimeFrameOption.H1,
   val progress: Float = 0f,
   val speed: SpeedValues = SpeedValues.v2,
   val ranDate: Long = 0L,
)

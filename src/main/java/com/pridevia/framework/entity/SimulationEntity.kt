/*
 * Converts a simulation between the domain Simulation model and the flat SimulationEntity, in both
 * directions. The entity stores the date interval as separate startDate and endDate fields. The
 * simulation getter joins them into a pair, and toEntity splits the pair back.
 */
package com.pridevia.framework.entity

import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.SpeedValues
import com.pridevia.data.domain.model.TimeFrameOption

/**
 * The date defaults read System.currentTimeMillis() when the entity is constructed, and ranDate
 * defaults to 0.
 */
data class SimulationEntity(
    val id: Int,
    val name: String,
    val instrumentDisplayName: String = "",
    val instrument: String = "",
    val startDate: Long = System.currentTimeMillis(),
    val endDate: Long = System.currentTimeMillis(),
    val tradeDate: Long = System.currentTimeMillis(),
    val timeFrame: TimeFrameOption = TimeFrameOption.M1,
    val progress: Float = 0f,
    val speed: SpeedValues = SpeedValues.v2,
    val ranDate: Long = 0,
) {
    /**
     * This is a custom getter, so each access builds a new Simulation. Its arguments are
     * positional and must follow the order of the Simulation constructor.
     */
    val simulation get() = Simulation(
        id,
        name,
        instrumentDisplayName,
        instrument,
        startDate to endDate,
        tradeDate,
        timeFrame,
        progress,
        speed,
        ranDate
    )

    companion object {
        fun toEntity(simulation: Simulation): SimulationEntity {
            // Named arguments are used here, so the order of the fields does not matter.
            return SimulationEntity(
                id = simulation.id,
                name = simulation.name,
                instrumentDisplayName = simulation.instrumentDisplayName,
                instrument = simulation.instrument,
                startDate = simulation.dateInterval.first,
                endDate = simulation.dateInterval.second,
                tradeDate = simulation.tradeDate,
                timeFrame = simulation.timeFrame,
                progress = simulation.progress,
                speed = simulation.speed,
                ranDate = simulation.ranDate
            )
        }
    }
}

/*
 * Turns a domain Simulation into the list's item UI state.
 */
package com.pridevia.more.gym.simulation.list

import com.pridevia.data.domain.model.Simulation
import org.joda.time.DateTime

/**
 * Both interval bounds are widened to Long and read by DateTime as epoch milliseconds.
 */
fun Simulation.getUiStateFromSimulation(): SimulationListUiItem.SimulationItemUiState = SimulationListUiItem.SimulationItemUiState(
    id,
    name,
    instrumentDisplayName,
    instrument,
    Pair(DateTime(dateInterval.first.toLong()), DateTime(dateInterval.second.toLong())),
    originalTimeframe = timeFrame,
    progress = progress,
    speed = speed,
)

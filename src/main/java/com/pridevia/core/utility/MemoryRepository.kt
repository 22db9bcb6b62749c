/*
 * Holds trading positions in memory, grouped by simulation id, and publishes them through
 * read-only StateFlows. Every change copies the current map, edits the copy and assigns it back,
 * so the map already held by collectors is not mutated. StateFlow skips a value equal to the
 * current one, and HashMap equality compares contents, so an edit that changes nothing emits
 * nothing. Stored and selected positions are the results of position.clone(), not the caller's
 * instances.
 */
package com.pridevia.core.utility

import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.TimeFrameOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object MemoryRepository {
    var simulationsToSave: List<Simulation>? = null

    val simulationsPendingForReset = mutableMapOf<String, TimeFrameOption>()


    private val allPositions = MutableStateFlow(hashMapOf<Int, List<Position>>())
    private val selectedPosition = MutableStateFlow<Position?>(null)

    val positionsFlow: StateFlow<Map<Int, List<Position>>> get() = allPositions

    val selectedPositionFlow: StateFlow<Position?> get() = selectedPosition

    fun initPositions(positions: Map<Int, List<Position>>) {
        allPositions.value = positions as HashMap<Int, List<Position>>
    }

    /**
     * Example: with simulation 3 holding ids a and b, upserting b replaces it in place and returns
     * early, and upserting c appends it. A first position for simulation 7 creates its list. The
     * cast below holds because both non-returning branches store a fresh mutable list.
     */
    fun upsertPosition(position: Position) {
        val map = HashMap(allPositions.value)
        val key = position.simulationId
        map[key]?.let { entry ->
            val index = entry.indexOfFirst { it.id == position.id }
            if (index != -1) {
                map[key] = entry.toMutableList().apply {
                    this[index] = position.clone()
                }
                allPositions.value = map
                return
            } else {
                map[key] = entry.toMutableList()
            }
        } ?: run {
            map[key] = mutableListOf()
        }
        (map[key] as MutableList<Position>?)?.add(position.clone())
        allPositions.value = map
    }

    fun deleteSimulationPositions(simulationId: Int) {
        val map = HashMap(allPositions.value)
        map.remove(simulationId)
        allPositions.value = map
    }

    /**
     * Only the first match is removed, and the search stops there even if another simulation holds
     * the same id.
     */
    fun deletePosition(id: String) {
        val map = HashMap(allPositions.value)
        for (entry in map.entries) {
            val index = entry.value.indexOfFirst { it.id == id }
            if (index != -1) {
                map[entry.key] = entry.value.toMutableList().also {
                    it.removeAt(index)
                }
                break
            }
        }
        allPositions.value = map
    }

    fun upsertSelectedPosition(position: Position?) {
        selectedPosition.value = position?.clone()
    }
}

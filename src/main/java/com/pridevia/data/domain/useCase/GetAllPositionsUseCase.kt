/*
 * Loads every position and groups the positions by simulation id, capturing any exception in a
 * Result.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.repository.SimulationRepository
import javax.inject.Inject

class GetAllPositionsUseCase @Inject constructor(private val simulationRepository: SimulationRepository) {

    suspend operator fun invoke(): Result<Map<Int, List<Position>>> = runCatching {
        val positions = simulationRepository.getPositions()

        val positionsById = hashMapOf<Int, MutableList<Position>>()

        // getOrPut creates a list the first time an id appears, keeping repository order within
        // each list; positions a(1), b(2), c(1) give {1: [a, c], 2: [b]}.
        positions.forEach { position ->
            positionsById.getOrPut(position.simulationId) { mutableListOf() }
                .add(position)
        }

        positionsById
    }
}

package com.pridevia.more.gym.simulation.create

/**
 * The writer and the reader of each key must use exactly these strings.
 */
internal const val SYMBOL_NAME_KEY = "symbolNameKey"
internal const val CREATE_SIMULATION_REQUEST_KEY = "createSimulationRequest"

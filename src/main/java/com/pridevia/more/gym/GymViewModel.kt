package com.pridevia.more.gym

internal const val SEPARATOR = ";;;"

internal const val SIMULATION_NAME_KEY = "simulationNameKey"

package com.veldevio.views.liveAccountViews

/**
 * One answer that a step hands to the live-account activity: the parameter key and its value.
 */
data class ParameterModel(val key: String, val value: Any)

package com.pridevia.veldevio.model

/**
 * One leverage an organization offers, as text (e.g. "100").
 */
data class Leverage(val leverage: String)

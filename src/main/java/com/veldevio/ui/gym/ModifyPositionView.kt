package com.veldevio.ui.gym

/**
 * Both values are counted in pips, per their names.
 */
private const val PIPS_STEP = 1
private const val PIP_OFFSET = 30

package com.veldevio.ui

/**
 * Mutable selected is part of equals and hashCode, so toggling it changes equality.
 */
data class RowNavigationOption(
    val icon: Int,
    val title: String,
    val action: () -> Unit,
    var selected: Boolean = false
)

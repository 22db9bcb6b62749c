/*
 * Holds one navigation row's icon, label, click action and mutable selection flag.
 */
package com.veldevio.ui

data class RowNavigationOption(
    val drawableId: Int,
    val text: String,
    val onClick: () -> Unit,
    var isSelected: Boolean = false
)

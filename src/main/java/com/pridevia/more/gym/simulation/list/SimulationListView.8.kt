package com.pridevia.more.gym.simulation.list

// Forward a position index to the given callback.

private fun positionItemCallback(block: (Int) -> Unit, position: Int) = block(position)

/**
 * Same as positionItemCallback; the block receives the position unchanged.
 */
private fun positionItemNestedCallback(block: (Int) -> Unit, position: Int) = block(position)

/*
 * Holds a single read-only integer property fixed at 5.
 */
package com.veldevio.utils

class DataK {
    val data = 5
}

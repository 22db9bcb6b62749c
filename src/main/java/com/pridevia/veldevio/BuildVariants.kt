/*
 * Three build variants; toString gives the lowercase name, e.g. "staging".
 */
package com.pridevia.veldevio

enum class BuildVariants {
    DEBUG, STAGING, RELEASE;

    override fun toString() = name.lowercase()
}

/*
 * Carries a message and three nullable parts; mappingLevel1 is untyped, while mappingLevel2 maps
 * integer keys to integer lists.
 */
package com.pridevia.veldevio.retrofit.responses

data class DocResult(
    val message: String,
    val mappingLevel1: Any?,
    val mappingLevel2: Map<Int, List<Int>>?,
    val documents: List<Documents>?
)

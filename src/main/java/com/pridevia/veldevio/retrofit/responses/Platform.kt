/*
 * Immutable value holder pairing a platform's code and id with its name.
 */
package com.pridevia.veldevio.retrofit.responses

data class Platform(val code: String,
                    val id: String,
                    val name: String)

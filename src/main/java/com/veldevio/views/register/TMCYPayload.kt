/*
 * Data holder for an action, a module, a status and a list of result strings.
 */
package com.veldevio.views.register

data class TMCYPayload(
    val action : String,
    val module : String,
    val result : List<String>,
    val status : String)

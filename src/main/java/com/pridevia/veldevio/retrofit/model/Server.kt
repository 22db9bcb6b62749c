/*
 * Immutable server record holding ids, names, type and a default flag, plus a nested Platform and
 * Instance.
 */
package com.pridevia.veldevio.retrofit.model

data class Server(
    val id: Long,
    val guid: String,
    val name: String,
    val serverName: String,
    val type: String,
    val platform: Platform,
    val isDefault: Boolean,
    val instance: Instance
)

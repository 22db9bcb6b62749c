/*
 * Holds a JSON payload string as a DataSourceBase subtype.
 */
package io.nordario.app.infrastructure.datasource

internal data class JsonPart(val value: String) : DataSourceBase()

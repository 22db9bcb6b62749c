/*
 * Holds a plain string, "android" by default, as a DataSourceBase subtype.
 */
package io.nordario.app.infrastructure.datasource

internal data class StringPart(val value: String = "android") : DataSourceBase()

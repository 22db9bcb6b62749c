/*
 * Wraps a video File as a DataSourceBase subtype.
 */
package io.nordario.app.infrastructure.datasource

import java.io.File

internal data class VideoPart(val file: File) : DataSourceBase()

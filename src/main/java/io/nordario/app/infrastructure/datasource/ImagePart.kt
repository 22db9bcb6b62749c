/*
 * Wraps an image File as a DataSourceBase subtype.
 */
package io.nordario.app.infrastructure.datasource

import java.io.File

internal data class ImagePart(val file: File) : DataSourceBase()

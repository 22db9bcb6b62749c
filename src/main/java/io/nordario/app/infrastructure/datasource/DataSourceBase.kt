/*
 * A sealed root type with no members, so a when over its subclasses can be exhaustive.
 */
package io.nordario.app.infrastructure.datasource

sealed class DataSourceBase

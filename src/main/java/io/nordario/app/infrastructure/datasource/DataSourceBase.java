/*
 * Declares an empty abstract class with no members for subclasses to inherit.
 */
package io.nordario.app.infrastructure.datasource;

public abstract class DataSourceBase {
}

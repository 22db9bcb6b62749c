/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package io.nordario.app.infrastructure.db;

public final class DbConstants {
}

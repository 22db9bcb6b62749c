/*
 * Final class with no members beyond its implicit default constructor.
 */
package io.nordario.app.verification.common.error;

public final class ErrorPlaceholder {
}

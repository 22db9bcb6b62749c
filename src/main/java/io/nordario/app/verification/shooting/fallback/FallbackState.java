/*
 * Abstract base type with no members; DefaultFallbackState extends it.
 */
package io.nordario.app.verification.shooting.fallback;

public abstract class FallbackState {
}

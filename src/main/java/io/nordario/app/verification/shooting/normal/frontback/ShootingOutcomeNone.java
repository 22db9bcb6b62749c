/*
 * A result with no shared instance, unlike its sibling outcomes.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public final class ShootingOutcomeNone extends ShootingResult {
}

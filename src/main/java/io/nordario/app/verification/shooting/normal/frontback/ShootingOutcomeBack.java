/*
 * A stateless result for the back side, shared through INSTANCE.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public final class ShootingOutcomeBack extends ShootingResult {
    public static final ShootingOutcomeBack INSTANCE = new ShootingOutcomeBack();
}

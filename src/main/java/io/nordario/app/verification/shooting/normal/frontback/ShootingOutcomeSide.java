/*
 * A stateless result for the side view, shared through INSTANCE.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public final class ShootingOutcomeSide extends ShootingResult {
    public static final ShootingOutcomeSide INSTANCE = new ShootingOutcomeSide();
}

/*
 * A stateless result for the front side, shared through INSTANCE.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public final class ShootingOutcomeFront extends ShootingResult {
    public static final ShootingOutcomeFront INSTANCE = new ShootingOutcomeFront();
}

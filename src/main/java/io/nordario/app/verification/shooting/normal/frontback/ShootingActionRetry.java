/*
 * A stateless ShootingAction kept as one shared instance in INSTANCE.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public final class ShootingActionRetry extends ShootingAction {
    public static final ShootingActionRetry INSTANCE = new ShootingActionRetry();
}

/*
 * A stateless back step whose nextStep always returns the shared ShootingOutcomeBack.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public final class ShootingStepBack extends ShootingStepWithNext {
    public static final ShootingStepBack INSTANCE = new ShootingStepBack();

    @Override
    public final ShootingStep nextStep() {
        return ShootingOutcomeBack.INSTANCE;
    }
}

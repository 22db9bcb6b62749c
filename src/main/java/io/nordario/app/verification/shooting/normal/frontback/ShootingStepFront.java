/*
 * A stateless front step whose nextStep always returns the shared ShootingOutcomeFront instance.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public final class ShootingStepFront extends ShootingStepWithNext {
    public static final ShootingStepFront INSTANCE = new ShootingStepFront();

    @Override
    public final ShootingStep nextStep() {
        return ShootingOutcomeFront.INSTANCE;
    }
}

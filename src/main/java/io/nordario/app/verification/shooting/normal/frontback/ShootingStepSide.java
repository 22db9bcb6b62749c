/*
 * A stateless side step whose nextStep always returns the shared ShootingOutcomeSide.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public final class ShootingStepSide extends ShootingStepWithNext {
    public static final ShootingStepSide INSTANCE = new ShootingStepSide();

    @Override
    public final ShootingStep nextStep() {
        return ShootingOutcomeSide.INSTANCE;
    }
}

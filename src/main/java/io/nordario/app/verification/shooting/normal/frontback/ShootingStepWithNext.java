/*
 * Steps that can advance; nextStep gives the step that follows.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public abstract class ShootingStepWithNext extends ShootingStep {
    public abstract ShootingStep nextStep();
}

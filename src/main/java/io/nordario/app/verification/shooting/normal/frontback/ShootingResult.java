/*
 * Abstract ShootingStep subtype that the outcome classes extend.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public abstract class ShootingResult extends ShootingStep {
}

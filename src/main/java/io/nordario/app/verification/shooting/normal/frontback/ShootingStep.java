/*
 * Empty root of the step types; both steps and results extend it.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public abstract class ShootingStep {
}

/*
 * Empty abstract root type for shooting actions; it declares no members.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public abstract class ShootingAction {
}

/*
 * Empty abstract root type for shooting events; it declares no members.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public abstract class ShootingEvent {
}

/*
 * Declares no members and is abstract, so it cannot be instantiated.
 */
package io.nordario.app.verification.shooting.countnumberofshooting;

public abstract class CountNumberOfShootingHolder {
}

/*
 * A stateless ShootingEvent shared through the single INSTANCE.
 */
package io.nordario.app.verification.shooting.normal.frontback;

public final class ShootingEventConfirm extends ShootingEvent {
    public static final ShootingEventConfirm INSTANCE = new ShootingEventConfirm();
}

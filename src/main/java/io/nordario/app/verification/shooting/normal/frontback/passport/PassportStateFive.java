/*
 * Stateless passport state marker shared through one INSTANCE, created when the class loads.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

public final class PassportStateFive extends PassportState {
    public static final PassportStateFive INSTANCE;

    static {
        PassportStateFive passportStateFive = new PassportStateFive();
        INSTANCE = passportStateFive;
    }
}

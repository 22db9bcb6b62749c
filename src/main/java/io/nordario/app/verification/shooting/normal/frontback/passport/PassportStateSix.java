/*
 * Stateless passport state marker exposed as one INSTANCE, built during static initialisation.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

public final class PassportStateSix extends PassportState {
    public static final PassportStateSix INSTANCE;

    static {
        PassportStateSix passportStateSix = new PassportStateSix();
        INSTANCE = passportStateSix;
    }
}

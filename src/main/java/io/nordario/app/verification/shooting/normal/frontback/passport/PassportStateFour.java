/*
 * Stateless passport state marker, shared through a single INSTANCE built at class load.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

public final class PassportStateFour extends PassportState {
    public static final PassportStateFour INSTANCE;

    static {
        PassportStateFour passportStateFour = new PassportStateFour();
        INSTANCE = passportStateFour;
    }
}

/*
 * Stateless passport state marker whose shared INSTANCE is created when the class loads.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

public final class PassportStateOne extends PassportState {
    public static final PassportStateOne INSTANCE;

    static {
        PassportStateOne passportStateOne = new PassportStateOne();
        INSTANCE = passportStateOne;
    }
}

/*
 * Stateless passport state marker available as one INSTANCE, created at class load.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

public final class PassportStateTwo extends PassportState {
    public static final PassportStateTwo INSTANCE;

    static {
        PassportStateTwo passportStateTwo = new PassportStateTwo();
        INSTANCE = passportStateTwo;
    }
}

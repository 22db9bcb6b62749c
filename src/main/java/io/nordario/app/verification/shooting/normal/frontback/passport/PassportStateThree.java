/*
 * Stateless passport state marker; its single shared INSTANCE is made once when the class loads.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

public final class PassportStateThree extends PassportState {
    public static final PassportStateThree INSTANCE;

    static {
        PassportStateThree passportStateThree = new PassportStateThree();
        INSTANCE = passportStateThree;
    }
}

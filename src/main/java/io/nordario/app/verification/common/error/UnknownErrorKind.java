/*
 * Stateless ErrorKind subtype with a shared INSTANCE and no fields.
 */
package io.nordario.app.verification.common.error;

public final class UnknownErrorKind extends ErrorKind {
   public static final UnknownErrorKind INSTANCE = new UnknownErrorKind();
}

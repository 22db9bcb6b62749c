/*
 * Stateless ErrorKind subtype with a shared INSTANCE and no fields.
 */
package io.nordario.app.verification.common.error;

public final class NetworkErrorKind extends ErrorKind {
   public static final NetworkErrorKind INSTANCE = new NetworkErrorKind();
}

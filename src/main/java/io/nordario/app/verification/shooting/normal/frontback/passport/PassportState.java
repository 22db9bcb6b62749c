/*
 * Empty common base type for the singleton passport state markers.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

public abstract class PassportState {
}

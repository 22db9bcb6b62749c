/*
 * Empty abstract base for the network and unknown error-kind singletons.
 */
package io.nordario.app.verification.common.error;

public abstract class ErrorKind {
}

/*
 * A sealed NordarioVerificationException case with no message or cause; listeners match it by
 * type.
 */
package io.nordario.sdk

public class CertificationExpiredException : NordarioVerificationException()

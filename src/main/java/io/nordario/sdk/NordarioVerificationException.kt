/*
 * Sealed root of the types onCanceled delivers, so every subclass sits in this package.
 */
package io.nordario.sdk

public sealed class NordarioVerificationException : RuntimeException()

/*
 * Passed to notifyCanceled by CanceledBackPressCallback when back is pressed.
 */
package io.nordario.sdk

public class Canceled : NordarioVerificationException()

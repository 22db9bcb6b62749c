/*
 * Sealed base for every navigation event the reading view model publishes.
 */
package io.nordario.app.verification.tutorial.jpki.tis

sealed class NavigationEventNames

/*
 * Defines an empty final class that holds no state and no methods.
 */
package io.nordario.app.verification.shooting.detector.mynumber;

public final class MyNumberHelper {}

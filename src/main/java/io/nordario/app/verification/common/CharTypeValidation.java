/*
 * Empty abstract base that the alpha and numeric marker subtypes extend.
 */
package io.nordario.app.verification.common;

public abstract class CharTypeValidation {
}

/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package io.nordario.app.infrastructure.api.verification.model;

public final class VerificationApiModels {
}

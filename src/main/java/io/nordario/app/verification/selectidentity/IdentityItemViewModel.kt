/*
 * Holds a single identity-document spec from a verification submission process as a ViewModel for
 * one list item.
 */
package io.nordario.app.verification.selectidentity

import androidx.lifecycle.ViewModel
import io.nordario.app.domain.model.VerificationSubmission

class IdentityItemViewModel(
    val idDocument: VerificationSubmission.Process.Spec.IdDocument,
) : ViewModel()

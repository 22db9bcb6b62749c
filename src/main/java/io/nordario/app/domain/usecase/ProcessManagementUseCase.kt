/*
 * Declares the contract for reading and stepping through the processes of a verification
 * submission. Callers read the current, previous and next process, query boolean requirement flags
 * and step counts, and may both read and assign selectedIdDocumentType, so implementations hold
 * state.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.ShootingMode

interface ProcessManagementUseCase {

    /**
     * Null when no step management is stored, like preProcess and nextProcess.
     */
    fun currentProcess(): VerificationSubmission.Process?

    fun preProcess(): VerificationSubmission.Process?

    fun nextProcess(): VerificationSubmission.Process?

    val identityDocumentSpecList: List<VerificationSubmission.Process.Spec.IdDocument>

    /**
     * Mutable, so implementations keep this selection as state; it is nullable, so readers must
     * handle the case where no type is selected.
     */
    var selectedIdDocumentType: IdDocumentType?

    fun isCompleted(): Boolean

    fun isInformationOnBearerRequired(): Boolean

    fun isMyNumberRequired(): Boolean

    fun isIproovIncluded(): Boolean

    fun isRandomnessRequired(): Boolean

    fun isNfcIncluded(): Boolean

    fun isThicknessRequired(): Boolean

    fun isKinegramIncluded(): Boolean

    val submissionId: String?

    val currentStep: Int

    val totalStep: Int

    /**
     * Returns a single requirement for the given type, whereas optionRequirements returns a list
     * for the same type.
     */
    fun optionRequirement(idDocumentType: IdDocumentType): VerificationSubmission.Process.OptionRequirement

    fun optionRequirements(idDocumentType: IdDocumentType): List<VerificationSubmission.Process.OptionRequirement>

    fun clear()

    val processType: VerificationSubmission.Process.ProcessType

    /**
     * The parameter defaults to null, so this can be called with no argument.
     */
    fun currentShootingMode(selectedIdDocumentType: IdDocumentType? = null): ShootingMode
}

package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.ShootingMode

interface ProcessManagementUseCase {

    /**
     * Non-null, unlike preProcess and nextProcess, which may return null.
     */
    fun currentProcess(): VerificationSubmission.Process

    fun preProcess(): VerificationSubmission.Process?

    fun nextProcess(): VerificationSubmission.Process?

    val identityDocumentSpecList: List<VerificationSubmission.Process.Spec.IdDocument>

    /**
     * Mutable, so callers can set or clear the chosen document type.
     */
    var selectedIdDocumentType: IdDocumentType?

    val isCompleted: Boolean

    val isInformationOnBearerRequired: Boolean

    val isMyNumberRequired: Boolean

    val isIproovIncluded: Boolean

    val isRandomnessRequired: Boolean

    val isNfcIncluded: Boolean

    val isThicknessRequired: Boolean

    val isKinegramIncluded: Boolean

    /**
     * Nullable, so callers must handle having no submission id.
     */
    val submissionId: String?

    val currentStep: Int

    val totalStep: Int

    fun optionRequirement(idDocumentType: IdDocumentType): VerificationSubmission.Process.OptionRequirement

    fun optionRequirements(idDocumentType: IdDocumentType): List<VerificationSubmission.Process.OptionRequirement>

    fun clear()

    val processType: VerificationSubmission.Process.ProcessType

    /**
     * The type argument defaults to null when callers pass none.
     */
    fun currentShootingMode(selectedIdDocumentType: IdDocumentType? = null): ShootingMode
}

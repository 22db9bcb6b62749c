/*
 * Answers questions about the verification flow by reading one VerificationStepManagement object
 * out of the verification store on every call, so nothing is cached here and each answer reflects
 * whatever was stored last. Most queries go through currentProcess() or the full allProcesses
 * list. When the object is absent they fall back to zero, an empty list, false or a default
 * process type. The chosen ID document type is written to and cleared from the memory store and
 * the verification store together, but it is read back only from the verification store.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.model.DataStoreKey
import io.nordario.app.domain.model.DataStoreKeyValue
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationStepManagement
import io.nordario.app.domain.model.VerificationSubmission.Process
import io.nordario.app.domain.model.VerificationSubmission.Process.OptionRequirement
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType
import io.nordario.app.domain.model.VerificationSubmission.Process.Spec
import io.nordario.app.domain.model.document.ShootingMode
import io.nordario.app.domain.repository.MemoryStoreRepository
import io.nordario.app.domain.repository.VerificationStoreRepository
import io.nordario.app.library.common.timber.Timber

internal class ProcessManagementUseCaseImpl(
    private val memoryStoreRepository: MemoryStoreRepository,
    private val verificationStoreRepository: VerificationStoreRepository,
) : ProcessManagementUseCase {

    /**
     * True only when a current process exists and its requirements contain the given value; a
     * missing process gives false rather than null.
     */
    private fun containsRequirement(requirement: Process.Requirement): Boolean {
        return currentProcess()?.requirements?.contains(requirement) == true
    }

    /**
     * Returns the stored entry only if it has the expected type. A missing entry and an entry of
     * another type each log a warning and give null, so callers cannot tell the two cases apart.
     */
    private fun getVerificationStepManagement(): VerificationStepManagement? {
        val storedValue =
            verificationStoreRepository.get(DataStoreKey.VerificationStepManagement)

        return when (storedValue) {
            null   -> {
                Timber.w("DataStoreKey.VerificationStepManagement instance not found in memoryStoreRepository")
                null
            }

            is VerificationStepManagement -> {
                storedValue
            }

            else    -> {
                Timber.w("DataStoreKey.VerificationStepManagement instance can not cast VerificationStepManagement class.")
                null
            }
        }
    }

    /**
     * Resets the step-management object in place, if there is one, and drops the selected document
     * type from both stores, so a later read of selectedIdDocumentType gives null.
     */
    override fun clear() {
        getVerificationStepManagement()?.clear()
        memoryStoreRepository.remove(key = DataStoreKey.IdDocumentType)
        verificationStoreRepository.remove(key = DataStoreKey.IdDocumentType)
    }

    override fun currentProcess(): Process? {
        return getVerificationStepManagement()?.currentProcess

    }

    /**
     * Unlike the other queries this has no fallback: with no step-management object stored it
     * throws AppError.IllegalState.
     */
    override fun currentShootingMode(selectedIdDocumentType: IdDocumentType?): ShootingMode {
        return getVerificationStepManagement()?.currentShootingMode(
            selectedIdDocumentType = selectedIdDocumentType
        ) ?: throw AppError.IllegalState(
            detail = AppErrorDetail("verificationStepManagementがnullです。")
        )
    }

    override val currentStep: Int get() {
        return getVerificationStepManagement()?.currentStep ?: 0
    }

    override val identityDocumentSpecList: List<Spec.IdDocument> get() {
        return currentProcess()?.spec?.idDocuments ?: emptyList()
    }

    override val processType: ProcessType get() {
        // With no current process the type defaults to NORDARIO_ID_DOCUMENT_SHOOTING, so callers
        // cannot tell a missing process from a real document-shooting one.
        return currentProcess()?.type ?: ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING
    }

    /**
     * The getter reads only the verification store; a missing value or a value of another type
     * gives null.
     */
    override var selectedIdDocumentType: IdDocumentType?
        get() = when (val idDocumentType =
                verificationStoreRepository.get(DataStoreKey.IdDocumentType)) {
            is IdDocumentType -> {
                idDocumentType
            }

            else              -> {
                null
            }
        }
        set(idDocumentType) {
            // null clears the choice from both stores.
            if (idDocumentType == null) {
                memoryStoreRepository.remove(key = DataStoreKey.IdDocumentType)
                verificationStoreRepository.remove(key = DataStoreKey.IdDocumentType)
                return
            }
            // While the current process is individual-number document shooting, a non-null choice
            // is ignored and the stored value stays as it was; null still clears it above.
            if (currentProcess()?.type == ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING) {
                return
            }
            // The same value goes into both stores to keep them in step, matching the removals in
            // clear() and in the null branch.
            memoryStoreRepository.put(
                DataStoreKeyValue.IdDocumentTypeKeyValue(
                    value = idDocumentType
                )
            )
            verificationStoreRepository.save(
                DataStoreKeyValue.IdDocumentTypeKeyValue(
                    value = idDocumentType
                )
            )
        }

    override val submissionId: String? get() {
        val verificationStepManagement = getVerificationStepManagement()
            ?: run {
                Timber.w("verificationStepManagement is null from get submissionId.")
                return null
            }
        return verificationStepManagement.submissionId
    }

    override val totalStep: Int get() {
        return getVerificationStepManagement()?.totalStep ?: 0
    }

    /**
     * Integer division decides completion. With totalStep 3, currentStep 3 gives 3/3 = 1 and true,
     * currentStep 2 gives 0 and false, and currentStep 5 gives 1 and true. A total of zero is
     * checked first, which avoids dividing by zero.
     */
    override fun isCompleted(): Boolean {
        return totalStep.let {
            it != 0 && currentStep / it == 1
        }
    }

    override fun isInformationOnBearerRequired(): Boolean {
        // Only the first passport spec of the current process is consulted. No process, no
        // passport spec or no option all give false.
        return currentProcess()?.spec?.idDocuments?.firstOrNull {
            it.type == IdDocumentType.Passport
        }?.option?.informationOnBearerRequired ?: false
    }

    override fun isIproovIncluded(): Boolean {
        // Scans every process in the flow, not just the current one, so this is true from the
        // first step onward whenever an iProov selfie step is planned anywhere.
        return getVerificationStepManagement()?.allProcesses?.any {
            it.type == ProcessType.IPROOV_SELFIE_SHOOTING
        } == true
    }

    override fun isKinegramIncluded(): Boolean {
        return getVerificationStepManagement()?.allProcesses?.any {
            it.type == ProcessType.KINEGRAM_IC_CHIP_READING
        } == true
    }

    override fun isMyNumberRequired(): Boolean {
        return getVerificationStepManagement()?.allProcesses?.any {
            it.type == ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING
        } == true
    }

    override fun isNfcIncluded(): Boolean {
        return getVerificationStepManagement()?.allProcesses?.any {
            // The when has no else branch and serves as the lambda's result, so it must name every
            // ProcessType value; a new value fails to compile until it is classified here. The
            // true entries are the IC chip reading and JPKI types, excluding the Kinegram one.
            when (it.type) {
                ProcessType.NORDARIO_IC_CHIP_READING          -> true
                ProcessType.NORDARIO_JPKI                     -> true
                ProcessType.TIS_JPKI                           -> true
                ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING
                                                               -> true
                ProcessType.IPROOV_SELFIE_SHOOTING             -> false
                ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING     -> false
                ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING
                                                               -> false
                ProcessType.KINEGRAM_IC_CHIP_READING           -> false
                ProcessType.NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING
                                                               -> true
                ProcessType.NORDARIO_SELFIE_SHOOTING          -> false
                ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING
                                                               -> false
                ProcessType.NORDARIO_FEDERATION               -> false
            }
        } == true
    }

    override fun isRandomnessRequired(): Boolean {
        return containsRequirement(Process.Requirement.RANDOMNESS)
    }

    override fun isThicknessRequired(): Boolean {
        return containsRequirement(Process.Requirement.THICKNESS)
    }

    override fun nextProcess(): Process? {
        return getVerificationStepManagement()?.nextProcess
    }

    override fun optionRequirement(type: IdDocumentType): OptionRequirement {
        // Takes the first entry of optionRequirements; when that list is empty, first() throws
        // NoSuchElementException.
        return optionRequirements(type).first()
    }

    override fun optionRequirements(type: IdDocumentType): List<OptionRequirement> {
        // Uses the first spec whose type matches, so later specs of the same type are ignored. A
        // missing process, spec or option gives an empty list.
        return currentProcess()?.spec?.idDocuments?.firstOrNull {
            it.type == type
        }?.option?.requirements ?: emptyList()
    }

    override fun preProcess(): Process? {
        // Two null cases are logged differently: no step-management object at all, or an object
        // whose preProcess is null. The second logs the step counters and process list to show
        // where the flow stands.
        val verificationStepManagement = getVerificationStepManagement()
            ?: run {
                Timber.w("verificationStepManagement is null from preProcess().")
                return null
            }
        return verificationStepManagement.preProcess
            ?: run {
                Timber.w(
                    message = "preProcess is null. " +
                            "currentStep=${verificationStepManagement.currentStep}, " +
                            "totalStep=${verificationStepManagement.totalStep}, " +
                            "allProcesses=${verificationStepManagement.allProcesses}"
                )
                null
            }
    }

}

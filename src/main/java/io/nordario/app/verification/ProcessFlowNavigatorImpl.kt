/*
 * Decides which verification screen comes next and opens it. createNavigationStep reads the shared
 * state in processManagementUseCase (completion, plan features, NFC support, current process and
 * selected document type) and maps it to one VerificationBase step. navigateFlowImpl turns that
 * step into a Navigator call inside a cold flow and then emits the step. The navigateFlow
 * overloads combine the two, and one of them can first derive shooting data from the next process.
 * selectIdDocumentType, showConfirmMyNumber and showAllCompleteFlow handle single steps, and they
 * also write shared state: the selected document type, a cleared token or cleared process data.
 */
package io.nordario.app.verification

import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.model.document.ShootingMode
import io.nordario.app.domain.model.document.choiceShooting
import io.nordario.app.domain.model.document.shooting.DriversLicenseIcChipReadingShootingData
import io.nordario.app.domain.model.document.shooting.IndividualCardIcChipReadingShootingData
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.domain.model.document.shooting.OAuthShootingData
import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData
import io.nordario.app.domain.model.document.type.ResistanceCardReaderData
import io.nordario.app.domain.model.document.type.normal.ResistanceCardReaderDataNormal
import io.nordario.app.domain.model.document.type.normal.isFallback
import io.nordario.app.domain.usecase.IdentificationSubmissionsUseCase
import io.nordario.app.domain.usecase.IndividualNumberDocumentShootingUseCase
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.ShootingDataTempUseCase
import io.nordario.app.domain.usecase.StoreSubmissionInformationUseCase
import io.nordario.app.domain.usecase.nfc.CheckNfcUseCase
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.common.error.UnsupportedPlanErrors
import io.nordario.app.verification.nfc.NfcReadingErrorMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Keeps no state of its own beyond its collaborators. Every decision reads or writes
 * processManagementUseCase, so the results depend on what earlier steps stored there.
 */
internal class ProcessFlowNavigatorImpl(
    private val navigator: Navigator,
    private val processManagementUseCase: ProcessManagementUseCase,
    private val identificationSubmissionsUseCase: IdentificationSubmissionsUseCase,
    private val storeSubmissionInformationUseCase: StoreSubmissionInformationUseCase,
    private val individualNumberDocumentShootingUseCase: IndividualNumberDocumentShootingUseCase,
    private val shootingDataTempUseCase: ShootingDataTempUseCase,
    private val checkNfcUseCase: CheckNfcUseCase,
) : VerificationObserver, ProcessFlowNavigator {


    override fun navigateFlow(): Flow<VerificationBase> {
        // Passes no shooting data. The ID document shooting branch and the final fallback branch
        // therefore resolve to SelectIdentity rather than to a tutorial.
        val step = createNavigationStep(
            processManagementUseCase,
            null
        )
        return navigateFlowImpl(step)
    }

    override fun navigateFlow(data: ShootingData?): Flow<VerificationBase> {
        // Non-null data goes straight into step building. Null data makes the step depend on
        // whether a next process exists.
        return if (data != null) {
            val step = createNavigationStep(
                processManagementUseCase,
                data
            )
            navigateFlowImpl(step)
        } else {
            val process = processManagementUseCase.nextProcess()
            // When there is no next process, the step is built with null data, just as in the
            // no-argument overload.
            if (process == null) {
                val step = createNavigationStep(
                    processManagementUseCase,
                    null
                )
                navigateFlowImpl(step)
            } else {
                val selectedIdDocumentType = processManagementUseCase.selectedIdDocumentType
                val mode =
                    processManagementUseCase.currentShootingMode(selectedIdDocumentType)
                // Derives shooting data from the next process type, the selected document type and
                // that type's current mode. createNavigationStep still branches on
                // currentProcess(), so this data only matters in the branches that read data: ID
                // document shooting and the final fallback.
                val nextViewType = choiceShooting(
                    process.type,
                    selectedIdDocumentType,
                    mode,
                )
                val step = createNavigationStep(
                    processManagementUseCase,
                    nextViewType
                )
                navigateFlowImpl(step)
            }
        }
    }

    fun selectIdDocumentType(type: IdDocumentType, isRetry: Boolean) {
        Timber.i("選択した身分証: $type")
        // The type is stored before anything else so that the mode lookup below,
        // showConfirmMyNumber and createNavigationStep all read the new selection. When there is
        // no current process, storing it is the only effect.
        processManagementUseCase.selectedIdDocumentType = type
        val mode = processManagementUseCase.currentShootingMode(type)
        val process = processManagementUseCase.currentProcess()
        if (process != null) {
            val shootingData = choiceShooting(
                process.type,
                type,
                mode
            )
            // The when takes its first matching branch, so the CardData test runs before the
            // card-reader and IC-chip tests.
            when (shootingData) {
                is CardData<*> -> {
                    when (shootingData.idDocumentType) {
                        // An OAuth document type paired with CardData is treated as impossible and
                        // throws AppError.IllegalState.
                        IdDocumentType.MufgOAuth -> {
                            throw AppError.IllegalState(
                                AppErrorDetail("CardData かつ IdDocumentType.MufgOAuth はありえない")
                            )
                        }
                        // CardData with no document type opens nothing.
                        null -> Unit
                        else -> {
                            navigator.showShootingTutorial(
                                shootingData,
                                null,
                                isRetry
                            )
                        }
                    }
                }
                is OAuthShootingData -> {
                    navigator.showOAuthBrowser(shootingData)
                }
                is ResistanceCardReaderDataNormal -> {
                    // ResistanceCardReaderDataNormal is tested before ResistanceCardReaderData.
                    // Both open the tutorial only for a residence card or a special permanent
                    // resident certificate and do nothing for any other type.
                    when (shootingData.idDocumentType) {
                        IdDocumentType.ResidenceCard, IdDocumentType.SpecialPermanentResidentCertificate -> {
                            navigator.showShootingTutorial(
                                shootingData,
                                null,
                                isRetry
                            )
                        }
                        else -> Unit
                    }
                }
                is ResistanceCardReaderData -> {
                    when (shootingData.idDocumentType) {
                        IdDocumentType.ResidenceCard, IdDocumentType.SpecialPermanentResidentCertificate -> {
                            navigator.showShootingTutorial(
                                shootingData,
                                null,
                                isRetry
                            )
                        }
                        else -> Unit
                    }
                }
                is IndividualCardIcChipReadingShootingData -> {
                    navigator.showShootingTutorial(
                        shootingData,
                        null,
                        isRetry
                    )
                }
                else -> TODO("Not implemented: iddocumentType: $type, shootingData=$shootingData")
            }
        }
    }


    suspend fun showAllCompleteFlow() {
        try {
            // A missing submissionId throws IllegalStateException. The generic catch below then
            // handles it the same way as a failed complete call.
            val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException()
            identificationSubmissionsUseCase.complete(submissionId)
            navigator.showAllCompleteForSDK()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On any other failure, the stored token and the process state are cleared before the
            // dead-end error is shown.
            storeSubmissionInformationUseCase.clearToken()
            processManagementUseCase.clear()
            navigator.showDeadEndError()
        }
    }

    suspend fun showConfirmMyNumber(data: ShootingData, isRetry: Boolean) {
        // Returns silently, with no navigation, when there is no current process, when the process
        // has no id, or when no document type is selected.
        val process = processManagementUseCase.currentProcess() ?: return
        val submissionId = process.id ?: return
        val type = processManagementUseCase.selectedIdDocumentType ?: return
        // Starts individual number document shooting and then submits the selected type, in that
        // order. mapCatching picks a screen only when both calls succeed. A failure in either
        // call, or in the navigation itself, shows the dead-end error.
        runCatching {
            individualNumberDocumentShootingUseCase.start(submissionId)
            individualNumberDocumentShootingUseCase.submitType(submissionId, type)
        }.mapCatching {
            // Fallback data opens the fallback confirmation camera; any other data opens the
            // normal individual number camera.
            if (data.isFallback()) {
                navigator.showMyNumberCameraConfirmFallback(data, isRetry)
            } else {
                navigator.showShootingNormalCameraMyNumber(data, isRetry)
            }
        }.onFailure {
            navigator.showDeadEndError()
        }
    }

    fun createNavigationStep(
        processManagementUseCase: ProcessManagementUseCase,
        data: ShootingData?,
    ): VerificationBase {
        // The plan and device checks come first and in this order. A completed submission gives
        // AllComplete even if the plan includes unsupported features, and those features give an
        // error before any process is inspected. The processManagementUseCase parameter shadows
        // the field of the same name.
        return if (processManagementUseCase.isCompleted()) {
            return AllComplete()
        } else if (processManagementUseCase.isIproovIncluded()) {
            ErrorViewType(
                UnsupportedPlanErrors.toCommonErrorMessage(AppError.UnsupportedPlan())
            )
        } else if (processManagementUseCase.isKinegramIncluded()) {
            ErrorViewType(
                UnsupportedPlanErrors.toCommonErrorMessage(AppError.UnsupportedPlan())
            )
        } else if (processManagementUseCase.isNfcIncluded() && !checkNfcUseCase.isAvailable()) {
            ErrorViewType(
                NfcReadingErrorMapper.toErrorMessage(AppError.NfcUnavailableError(), null)
            )
        } else {
            val process = processManagementUseCase.currentProcess()
            if (process != null) {
                // The first true predicate decides the step, so a process that matches several
                // predicates takes the earliest one.
                when {
                    // ICチップ読み取りフロー
                    process.isIcChipReading() -> {
                        // IC reading requires the driver's license option requirement to be PIN_2.
                        // Any other value gives the unsupported-plan error.
                        if (processManagementUseCase.optionRequirement(
                                IdDocumentType.DriversLicense,
                            ) != VerificationSubmission.Process.OptionRequirement.PIN_2
                        ) {
                            ErrorViewType(
                                UnsupportedPlanErrors.toCommonErrorMessage(AppError.UnsupportedPlan())
                            )
                        } else {
                            // The cast throws ClassCastException if choiceShooting returns any
                            // other type for this process.
                            ICReading(
                                choiceShooting(
                                    process.type,
                                    null,
                                    ShootingMode.Other,
                                ) as DriversLicenseIcChipReadingShootingData
                            )
                        }
                    }
                    // Both JPKI predicates produce ItrustJpki. They differ only in the starting
                    // state: signing and getting basic info here, or reading the individual number
                    // in the next branch.
                    process.isNordarioJpki() -> {
                        ItrustJpki(
                            ItrustJpkiShootingData.factory(
                                ItrustJpkiShootingData.State.SIGN_AND_GET_BASIC_INFO,
                            ),
                        )
                    }
                    process.isNordarioJpkiWithIndividualNumber() -> {
                        ItrustJpki(
                            ItrustJpkiShootingData.factory(
                                ItrustJpkiShootingData.State.READ_MY_NUMBER,
                            ),
                        )
                    }
                    process.isTisJpki() -> {
                        TisJpki(
                            TisJpkiShootingData(),
                        )
                    }
                    // 在留カード読み取りフロー
                    process.isResidenceCardReading() -> {
                        SelectIdentity(
                            process,
                        )
                    }
                    // マイナンバーカード読み取りフロー
                    process.isIndividualNumberCardVerificaionNumberBReading() -> {
                        IndividualCardVerificationNumberBReading(
                            IndividualCardIcChipReadingShootingData(),
                        )
                    }
                    // 追加書類フロー
                    process.isSupplemental() -> {
                        // Supplemental documents get shooting data with no document type and the
                        // Other mode.
                        val nextViewType = choiceShooting(
                            process.type,
                            null,
                            ShootingMode.Other,
                        )
                        ShootingTutorial(nextViewType)
                    }
                    process.isOAuth() -> {
                        SelectIdentity(
                            process,
                        )
                    }
                    process.isIndividualNumber() -> {
                        // Goes straight to confirmation only when the individual number card is
                        // already selected, using the shooting mode saved in
                        // shootingDataTempUseCase. Otherwise the user picks a document first.
                        when (processManagementUseCase.selectedIdDocumentType) {
                            IdDocumentType.IndividualNumberCard -> {
                                val shootingData = choiceShooting(
                                    process.type,
                                    processManagementUseCase.selectedIdDocumentType,
                                    shootingDataTempUseCase.get().shootingMode,
                                )
                                ConfirmMyNumber(shootingData)
                            }
                            else -> {
                                SelectIdentity(
                                    process,
                                )
                            }
                        }
                    }
                    // 身分証撮影フロー
                    process.isIdDocumentShooting() -> {
                        // Opens a tutorial when data was given; otherwise it asks for a document
                        // choice.
                        if (data != null) {
                            ShootingTutorial(
                                data,
                            )
                        } else {
                            SelectIdentity(
                                process,
                            )
                        }
                    }
                    // セルフィーフロー
                    process.isSelfie() -> {
                        // Selfie data uses the current mode of the selected type but passes no
                        // document type to choiceShooting.
                        val nextViewType = choiceShooting(
                            process.type,
                            null,
                            processManagementUseCase.currentShootingMode(processManagementUseCase.selectedIdDocumentType),
                        )
                        ShootingTutorial(nextViewType)
                    }
                    else -> {
                        // Same outcome as the ID document shooting branch, reached through an
                        // early return.
                        if (data != null) {
                            return ShootingTutorial(
                                data,
                            )
                        }

                        SelectIdentity(
                            process,
                        )
                    }
                }
            } else {
                // With no current process, SelectIdentity carries no process, so navigateFlowImpl
                // shows the selection screen.
                SelectIdentity()
            }
        }
    }

    /**
     * The flow is cold, so the navigation runs on each collection rather than when the flow is
     * built. The step is emitted only after that call returns, which means the suspend handlers
     * finish before collectors see the step.
     */
    private fun navigateFlowImpl(nextViewType: VerificationBase): Flow<VerificationBase> = flow {
        when (nextViewType) {
            is SelectIdentity -> {
                val idDocuments = nextViewType.process?.spec?.idDocuments
                // A process offering exactly one document skips the selection screen. For example,
                // a spec listing only a driver's license calls selectIdDocumentType with that type
                // and isRetry true. A missing spec, or zero or several documents, shows the
                // selection screen.
                if (idDocuments != null && idDocuments.size == 1) {
                    selectIdDocumentType(idDocuments.first().type, true)
                } else {
                    navigator.showSelectIdentity(isProcessEntryActivity = true)
                }
            }
            is ShootingTutorial -> navigator.showShootingTutorial(
                nextViewType.shootingData,
                null,
                true,
            )
            is ConfirmMyNumber -> showConfirmMyNumber(
                nextViewType.shootingData,
                true,
            )
            is AllComplete -> showAllCompleteFlow()
            is ICReading -> navigator.showTutorialIC(nextViewType.shootingData, fragmentNavigation = false, isProcessEntryActivity = true)
            is ItrustJpki -> navigator.showTutorialIC(nextViewType.shootingData, fragmentNavigation = false, isProcessEntryActivity = true)
            is TisJpki -> navigator.showTutorialIC(nextViewType.shootingData, fragmentNavigation = false, isProcessEntryActivity = true)
            is IndividualCardVerificationNumberBReading -> navigator.showTutorialIC(nextViewType.shootingData, fragmentNavigation = false, isProcessEntryActivity = true)
            is ErrorViewType -> navigator.showError(nextViewType.errorMessage)
        }
        emit(nextViewType)
    }
}

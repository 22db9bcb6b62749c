/*
 * Chooses the tutorial screen content shown before a shooting or reading step: an animation file
 * name, string and drawable resource IDs, and a Left/Center/Right map of caution cases.
 * createTutorial first splits on whether the shooting data is Normalable, then on the process type
 * read from the injected ProcessManagementUseCase, then, for card-based processes, on a case
 * number looked up from the document type's ordinal. Requirement flags on the same use case
 * (bearer information, individual number, randomness, thickness) choose between variant files and
 * strings. The two instance helpers build the card front/back layouts and take optional data so
 * that a back-first detection can change the title; the companion builders read nothing and are
 * shared by several branches. Unsupported combinations end in a thrown error rather than a default
 * tutorial.
 */
package io.nordario.core.view.tutorial

import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.domain.model.document.type.normal.Normalable
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.core.R

/**
 * Holds no state of its own besides the use case, so every result is built fresh from the passed
 * data and whatever the use case reports at the moment of the call.
 */
internal class TutorialFactory(
    val processManagementUseCase: ProcessManagementUseCase,
) {
    /**
     * Returns a TutorialContent or throws; it never returns null. The outer if, the process type
     * and the document case number together select one branch, and the same process type can map
     * to different files in the two halves, for example the normal versus the fallback passport
     * file.
     */
    fun createTutorial(data: ShootingData): TutorialContent =
        if (data is Normalable) {
            // The process type is read once here for the dispatch; the error messages below read
            // it again from the use case.
            when (processManagementUseCase.processType) {
                ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING -> {
                    // A safe cast: data that is not CardData, or a CardData without a type, leaves
                    // this null, and the null branch below turns that into an
                    // AppError.IllegalState.
                    val idDocumentType = (data as? CardData<*>)?.idDocumentType
                    // Case number of the document type in the shared type mapping; null when there is no type
                    when (idDocumentType?.let { ProcessTypeOrdinalMaps.`$SwitchMap$io$nordario$app$domain$model$IdDocumentType`[it.ordinal] }) {
                        1 -> {
                            // The title depends on the bearer flag: takeIf keeps the with-bearer
                            // string ID when isInformationOnBearerRequired() is true and yields
                            // null otherwise, so the elvis falls back to the no-bearer string. For
                            // example, a flag of false gives contentTitle_noBearer.
                            TutorialContent(
                                fileName = "nordario__tutorial_normal_passport.json",
                                descriptionResId = R.string.nordario__passportTutorial_contentTitle.takeIf {
                                    processManagementUseCase.isInformationOnBearerRequired()
                                } ?: R.string.nordario__passportTutorial_contentTitle_noBearer,
                                remarkResId = R.string.nordario__commonTutorial_attention_whiteBack,
                                warningResId = R.string.nordario__commonTutorial_cautionTitle,
                                ngMap = mapOf(
                                    Tutorial.Position.Left to TutorialPageResIds(
                                        imageResId = R.drawable.nordario__ic_ng_16,
                                        textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_covered,
                                    ),
                                    Tutorial.Position.Center to TutorialPageResIds(
                                        imageResId = R.drawable.nordario__ic_ng_17,
                                        textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_mismatch,
                                    ),
                                    Tutorial.Position.Right to TutorialPageResIds(
                                        imageResId = R.drawable.nordario__ic_ng_18,
                                        textResId = R.string.nordario__commonTutorial_cautionDescription_outFrame,
                                    ),
                                ),
                                buttonResId = R.string.nordario__common_button_toRecording,
                            )
                        }

                        // The individual-number flag decides between the shared front/back layout
                        // and a front-side-only screen.
                        2 -> {
                            // The shared helper is called without data, so its initialDetectType
                            // check sees null and its title comes only from the thickness flag.
                            if (processManagementUseCase.isMyNumberRequired()) {
                                createIdDocumentFrontBackTutorial()
                            } else {
                                // Same file, remark and caution map as
                                // createIdDocumentFrontBackTutorial, with the lettersUnclear
                                // caution on the right; only the title differs, and it is fixed to
                                // the front side.
                                TutorialContent(
                                    fileName = "nordario__tutorial_a1.json",
                                    descriptionResId = R.string.nordario__cardTutorial_contentTitle_frontSide,
                                    remarkResId = R.string.nordario__commonTutorial_attention_whiteBack,
                                    warningResId = R.string.nordario__commonTutorial_cautionTitle,
                                    ngMap = mapOf(
                                        Tutorial.Position.Left to TutorialPageResIds(
                                            imageResId = R.drawable.nordario__ic_ng_1,
                                            textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_covered,
                                        ),
                                        Tutorial.Position.Center to TutorialPageResIds(
                                            imageResId = R.drawable.nordario__ic_ng_2,
                                            textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_mismatch,
                                        ),
                                        Tutorial.Position.Right to TutorialPageResIds(
                                            imageResId = R.drawable.nordario__ic_ng_3,
                                            textResId = R.string.nordario__commonTutorial_cautionDescription_lettersUnclear,
                                        ),
                                    ),
                                    buttonResId = R.string.nordario__common_button_toRecording,
                                )
                            }
                        }

                        // These eight cases share the front/back layout, again without data, so
                        // none of them can get the back-first title or image.
                        3, 4, 5, 6, 7, 8, 9, 10 -> createIdDocumentFrontBackTutorial()

                        // A missing type and case 11 are both rejected as having no document
                        // shooting in this process. The message embeds the process type and the
                        // document type, printing null when data is not CardData. Any case number
                        // not listed falls to the else and throws NoWhenBranchMatchedException.
                        null, 11 -> {
                            throw AppError.IllegalState(
                                detail = AppErrorDetail(
                                    message = "${processManagementUseCase.processType}" +
                                        "プロセスでは、" +
                                        "${if (data is CardData<*>) data.idDocumentType else null}" +
                                        " は身分証撮影のないIdDocumentTypeです。",
                                ),
                            )
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                // Only the animation file depends on isRandomnessRequired(); the strings and
                // caution map are the same either way, and no remark is set, unlike the
                // non-Normalable selfie branch.
                ProcessType.NORDARIO_SELFIE_SHOOTING ->
                    TutorialContent(
                        fileName = if (processManagementUseCase.isRandomnessRequired()) {
                            "nordario__tutorial_c3.json"
                        } else {
                            "nordario__tutorial_selfie.json"
                        },
                        descriptionResId = R.string.nordario__selfieOnlyTutorial_contentTitle,
                        warningResId = R.string.nordario__commonTutorial_cautionTitle,
                        ngMap = mapOf(
                            Tutorial.Position.Left to TutorialPageResIds(
                                imageResId = R.drawable.nordario__ic_ng_7,
                                textResId = R.string.nordario__selfieTutorial_cautionDescription_headgear,
                            ),
                            Tutorial.Position.Center to TutorialPageResIds(
                                imageResId = R.drawable.nordario__ic_ng_8,
                                textResId = R.string.nordario__selfieTutorial_cautionDescription_sunglasses,
                            ),
                            Tutorial.Position.Right to TutorialPageResIds(
                                imageResId = R.drawable.nordario__ic_ng_22,
                                textResId = R.string.nordario__selfieOnlyTutorial_cautionDescription_hair,
                            ),
                        ),
                        buttonResId = R.string.nordario__common_button_toRecording,
                    )

                // Card data is required here, and only two case numbers are accepted.
                ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING -> {
                    // Only cases 5 and 7 pass; a null case number is not in the list, so a missing
                    // type throws below.
                    if ((data as? CardData<*>)?.idDocumentType?.let { ProcessTypeOrdinalMaps.`$SwitchMap$io$nordario$app$domain$model$IdDocumentType`[it.ordinal] } in listOf(5, 7)) {
                        // Passing data lets the helper show the back-first title and image. The
                        // cast requires the CardData to be an IdDocumentShootingData; any other
                        // CardData here would fail with ClassCastException.
                        createIdDocumentFrontBackTutorial(data as IdDocumentShootingData)
                    } else {
                        // Same message shape as the ID document branch, built from the process
                        // type and the document type or null.
                        throw AppError.IllegalState(
                            detail = AppErrorDetail(
                                message = "${processManagementUseCase.processType}" +
                                    "プロセスでは、" +
                                    "${if (data is CardData<*>) data.idDocumentType else null}" +
                                    " は身分証撮影のないIdDocumentTypeです。",
                            ),
                        )
                    }
                }

                ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> {
                    // Only case 2 is accepted; every other case, including null, throws with a
                    // not-supported message rather than the no-document-shooting one used above.
                    if ((data as? CardData<*>)?.idDocumentType?.let { ProcessTypeOrdinalMaps.`$SwitchMap$io$nordario$app$domain$model$IdDocumentType`[it.ordinal] } == 2) {
                        // The back-side content uses the outFrame caution on the right and sets no
                        // remark.
                        TutorialContent(
                            fileName = "nordario__tutorial_normal_mynumber_back.json",
                            descriptionResId = R.string.nordario__mnCardBackTutorial_contentTitle,
                            warningResId = R.string.nordario__commonTutorial_cautionTitle,
                            ngMap = mapOf(
                                Tutorial.Position.Left to TutorialPageResIds(
                                    imageResId = R.drawable.nordario__ic_ng_1,
                                    textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_covered,
                                ),
                                Tutorial.Position.Center to TutorialPageResIds(
                                    imageResId = R.drawable.nordario__ic_ng_2,
                                    textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_mismatch,
                                ),
                                Tutorial.Position.Right to TutorialPageResIds(
                                    imageResId = R.drawable.nordario__ic_ng_3,
                                    textResId = R.string.nordario__commonTutorial_cautionDescription_outFrame,
                                ),
                            ),
                            buttonResId = R.string.nordario__common_button_toRecording,
                        )
                    } else {
                        // Thrown as AppError.IllegalState, like the other card rejections in this
                        // table.
                        throw AppError.IllegalState(
                            detail = AppErrorDetail(
                                message = "${processManagementUseCase.processType}" +
                                    "プロセスでは、" +
                                    "${if (data is CardData<*>) data.idDocumentType else null}" +
                                    " は非対応です。",
                            ),
                        )
                    }
                }

                else -> throw NotImplementedError()
            }
        } else {
            // The second table serves data that is not Normalable. Its card cases differ from the
            // first: 9 and 10 are errors for ID document shooting but valid for individual number
            // document shooting.
            when (processManagementUseCase.processType) {
                ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING -> {
                    when ((data as? CardData<*>)?.idDocumentType?.let { ProcessTypeOrdinalMaps.`$SwitchMap$io$nordario$app$domain$model$IdDocumentType`[it.ordinal] }) {
                        // The fallback passport uses the same takeIf pattern as the normal one: a
                        // bearer flag of true keeps the passportBearer string, and false gives the
                        // passport string. The right-hand caution is blur rather than outFrame.
                        1 ->
                            TutorialContent(
                                fileName = "nordario__tutorial_fallback_passport.json",
                                descriptionResId = R.string.nordario__nomemoPassportTutorial_contentTitle_passportBearer.takeIf {
                                    processManagementUseCase.isInformationOnBearerRequired()
                                } ?: R.string.nordario__nomemoPassportTutorial_contentTitle_passport,
                                remarkResId = R.string.nordario__nomemoPassportTutorial_attention,
                                warningResId = R.string.nordario__commonTutorial_cautionTitle,
                                ngMap = mapOf(
                                    Tutorial.Position.Left to TutorialPageResIds(
                                        imageResId = R.drawable.nordario__ic_ng_16,
                                        textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_covered,
                                    ),
                                    Tutorial.Position.Center to TutorialPageResIds(
                                        imageResId = R.drawable.nordario__ic_ng_17,
                                        textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_mismatch,
                                    ),
                                    Tutorial.Position.Right to TutorialPageResIds(
                                        imageResId = R.drawable.nordario__ic_ng_19,
                                        textResId = R.string.nordario__memoCardTutorial_cautionDescription_blur,
                                    ),
                                ),
                                buttonResId = R.string.nordario__common_button_toRecording,
                            )

                        // Same split on isMyNumberRequired() as in the Normalable table, but it
                        // produces the simple layout instead of the front/back one.
                        2 ->
                            if (processManagementUseCase.isMyNumberRequired()) {
                                // Called without data, so the title comes only from the thickness
                                // flag.
                                createIdDocumentSimpleTutorial()
                            } else {
                                // Matches the fixed fields of createIdDocumentSimpleTutorial; only
                                // the title differs, and it is fixed to the front side.
                                TutorialContent(
                                    fileName = "nordario__tutorial_simple_a.json",
                                    descriptionResId = R.string.nordario__nomemoCardTutorial_contentTitle_front,
                                    remarkResId = R.string.nordario__nomemoCardTutorial_attention,
                                    warningResId = R.string.nordario__commonTutorial_cautionTitle,
                                    ngMap = mapOf(
                                        Tutorial.Position.Left to TutorialPageResIds(
                                            imageResId = R.drawable.nordario__ic_ng_4,
                                            textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_covered,
                                        ),
                                        Tutorial.Position.Center to TutorialPageResIds(
                                            imageResId = R.drawable.nordario__ic_ng_5,
                                            textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_mismatch,
                                        ),
                                        Tutorial.Position.Right to TutorialPageResIds(
                                            imageResId = R.drawable.nordario__ic_ng_12,
                                            textResId = R.string.nordario__memoCardTutorial_cautionDescription_blur,
                                        ),
                                    ),
                                    buttonResId = R.string.nordario__common_button_toRecording,
                                )
                            }

                        // Only cases 3 to 8 share the simple layout here, two fewer than the
                        // front/back range in the Normalable table.
                        3, 4, 5, 6, 7, 8 -> createIdDocumentSimpleTutorial()
                        // error() throws Kotlin's IllegalStateException, not
                        // AppError.IllegalState, so a caller that catches only AppError will not
                        // see this one.
                        null, 9, 10, 11 -> error("選択した身分証は未対応です。type=${(data as? CardData<*>)?.idDocumentType}")
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                // isRandomnessRequired() is asked separately for each field. When it is true,
                // every field switches to the memo variant: memo file, memo title, a memo remark,
                // memo caution on the right and a to-memo button. When it is false, there is no
                // remark and the content matches the Normalable selfie branch with randomness off.
                ProcessType.NORDARIO_SELFIE_SHOOTING ->
                    TutorialContent(
                        fileName = if (processManagementUseCase.isRandomnessRequired()) {
                            "nordario__tutorial_memo_b.json"
                        } else {
                            "nordario__tutorial_selfie.json"
                        },
                        descriptionResId =
                            if (processManagementUseCase.isRandomnessRequired()) {
                                R.string.nordario__commonTutorial_contentTitle_selfieMemo
                            } else {
                                R.string.nordario__selfieOnlyTutorial_contentTitle
                            },
                        remarkResId =
                            if (processManagementUseCase.isRandomnessRequired()) {
                                R.string.nordario__commonTutorial_attention_selfieMemo
                            } else {
                                // A null remarkResId gives the selfie-only variant no remark text.
                                null
                            },
                        warningResId = R.string.nordario__commonTutorial_cautionTitle,
                        ngMap =
                            mapOf(
                                Tutorial.Position.Left to TutorialPageResIds(
                                    imageResId = R.drawable.nordario__ic_ng_7,
                                    textResId = R.string.nordario__selfieTutorial_cautionDescription_headgear,
                                ),
                                Tutorial.Position.Center to TutorialPageResIds(
                                    imageResId = R.drawable.nordario__ic_ng_8,
                                    textResId = R.string.nordario__selfieTutorial_cautionDescription_sunglasses,
                                ),
                                Tutorial.Position.Right to (
                                    if (processManagementUseCase.isRandomnessRequired()) {
                                        // With randomness, the right-hand caution is the memo one
                                        // instead of the hair one.
                                        TutorialPageResIds(
                                            imageResId = R.drawable.nordario__ic_ng_11,
                                            textResId = R.string.nordario__commonTutorial_cautionDescription_selfieMemo,
                                        )
                                    } else {
                                        TutorialPageResIds(
                                            imageResId = R.drawable.nordario__ic_ng_22,
                                            textResId = R.string.nordario__selfieOnlyTutorial_cautionDescription_hair,
                                        )
                                    }
                                ),
                            ),
                        buttonResId =
                            if (processManagementUseCase.isRandomnessRequired()) {
                                // The button leads to the memo step instead of straight to
                                // recording.
                                R.string.nordario__commonTutorial_button_toMemo
                            } else {
                                R.string.nordario__common_button_toRecording
                            },
                    )

                // Unlike the Normalable table, a missing type is accepted here and selects the
                // plain IC chip tutorial.
                ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING -> {
                    when ((data as? CardData<*>)?.idDocumentType?.let { ProcessTypeOrdinalMaps.`$SwitchMap$io$nordario$app$domain$model$IdDocumentType`[it.ordinal] }) {
                        // Same cast precondition as in the Normalable table; the data is passed on
                        // so that a back-first detection gets the back title.
                        5, 7 -> createIdDocumentSimpleTutorial(data as IdDocumentShootingData)

                        // This content has no caution map, warning or remark; only the file,
                        // title, sub-description and button are set.
                        null ->
                            TutorialContent(
                                fileName = "nordario__tutorial_residence_card_ic_chip.json",
                                descriptionResId = R.string.nordario__nfcRCTutorial_contentTitle,
                                subDescriptionResId = R.string.nordario__nfcRCTutorial_contentDescription,
                                buttonResId = R.string.nordario__nfcMNTutorial2_button,
                            )

                        else ->
                            throw AppError.IllegalState(
                                detail = AppErrorDetail(
                                    message = "身分証撮影のないIdDocumentType(${(data as? CardData<*>)?.idDocumentType})",
                                ),
                            )
                    }
                }

                // No case here throws; every document type, including a missing one, returns
                // content.
                ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> {
                    when ((data as? CardData<*>)?.idDocumentType?.let { ProcessTypeOrdinalMaps.`$SwitchMap$io$nordario$app$domain$model$IdDocumentType`[it.ordinal] }) {
                        // Same caution map and strings as the Normalable back-side content; only
                        // the file name differs.
                        2 ->
                            TutorialContent(
                                fileName = "nordario__tutorial_fallback_mynumber_back.json",
                                descriptionResId = R.string.nordario__mnCardBackTutorial_contentTitle,
                                warningResId = R.string.nordario__commonTutorial_cautionTitle,
                                ngMap = mapOf(
                                    Tutorial.Position.Left to TutorialPageResIds(
                                        imageResId = R.drawable.nordario__ic_ng_1,
                                        textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_covered,
                                    ),
                                    Tutorial.Position.Center to TutorialPageResIds(
                                        imageResId = R.drawable.nordario__ic_ng_2,
                                        textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_mismatch,
                                    ),
                                    Tutorial.Position.Right to TutorialPageResIds(
                                        imageResId = R.drawable.nordario__ic_ng_3,
                                        textResId = R.string.nordario__commonTutorial_cautionDescription_outFrame,
                                    ),
                                ),
                                buttonResId = R.string.nordario__common_button_toRecording,
                            )

                        // Case 9 and the else branch both return the notification card tutorial,
                        // so a null or unlisted case behaves like case 9.
                        9 ->
                            createNotificationCardTutorial()

                        // Reuses the builder that NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING also
                        // calls.
                        10 ->
                            createSubDocumentTutorial()

                        else ->
                            createNotificationCardTutorial()
                    }
                }

                // Ignores data. The IC reading tutorials here all use the same animation file and
                // differ only in their strings and remark.
                ProcessType.NORDARIO_IC_CHIP_READING ->
                    TutorialContent(
                        fileName = "nordario__tutorial_ic_1.json",
                        descriptionResId = R.string.nordario__nfcDLTutorial_contentTitle,
                        subDescriptionResId = R.string.nordario__nfcDLTutorial_contentDescription,
                        remarkResId = R.string.nordario__commonNfcTutorial_attention,
                        buttonResId = R.string.nordario__nfcMNTutorial2_button,
                    )

                // The tutorial depends on whether the current process carries an individual number
                // and, if so, on the JPKI state.
                ProcessType.NORDARIO_JPKI -> {
                    // The cast requires JPKI data; any other shooting data under this process type
                    // fails with ClassCastException.
                    val state = (data as ItrustJpkiShootingData).state
                    // currentProcess() may return null; the == true comparison below treats null
                    // like false and takes the plain JPKI tutorial.
                    val currentProcess = processManagementUseCase.currentProcess()
                    if (currentProcess?.isNordarioJpkiWithIndividualNumber() == true) {
                        // Neither acquire variant sets a remark, unlike the plain path below.
                        when (state) {
                            // Only SIGN_AND_GET_BASIC_INFO gets the second acquire screen; every
                            // other state gets the first.
                            ItrustJpkiShootingData.State.SIGN_AND_GET_BASIC_INFO ->
                                TutorialContent(
                                    fileName = "nordario__tutorial_ic_1.json",
                                    descriptionResId = R.string.nordario__nfcMNAcquireTutorial2_contentTitle,
                                    subDescriptionResId = R.string.nordario__nfcMNAcquireTutorial2_contentDescription,
                                    buttonResId = R.string.nordario__nfcMNTutorial2_button,
                                )
                            else ->
                                TutorialContent(
                                    fileName = "nordario__tutorial_ic_1.json",
                                    descriptionResId = R.string.nordario__nfcMNAcquireTutorial1_contentTitle,
                                    subDescriptionResId = R.string.nordario__nfcMNAcquireTutorial1_contentDescription,
                                    buttonResId = R.string.nordario__nfcMNTutorial2_button,
                                )
                        }
                    } else {
                        // Plain JPKI reading, with the shared NFC remark.
                        TutorialContent(
                            fileName = "nordario__tutorial_ic_1.json",
                            descriptionResId = R.string.nordario__nfcMNTutorial2_contentTitle,
                            subDescriptionResId = R.string.nordario__nfcMNTutorial2_contentDescription,
                            remarkResId = R.string.nordario__commonNfcTutorial_attention,
                            buttonResId = R.string.nordario__nfcMNTutorial2_button,
                        )
                    }
                }

                // Identical to the NORDARIO_JPKI case without an individual number. It does not
                // look at data or state.
                ProcessType.TIS_JPKI ->
                    TutorialContent(
                        fileName = "nordario__tutorial_ic_1.json",
                        descriptionResId = R.string.nordario__nfcMNTutorial2_contentTitle,
                        subDescriptionResId = R.string.nordario__nfcMNTutorial2_contentDescription,
                        remarkResId = R.string.nordario__commonNfcTutorial_attention,
                        buttonResId = R.string.nordario__nfcMNTutorial2_button,
                    )

                // Fixed content that does not depend on data or flags; it differs from the JPKI
                // screens only in its title and description strings.
                ProcessType.NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING ->
                    TutorialContent(
                        fileName = "nordario__tutorial_ic_1.json",
                        descriptionResId = R.string.nordario__nfcMNTutorial_contentTitle,
                        subDescriptionResId = R.string.nordario__nfcMNTutorial_contentDescription,
                        remarkResId = R.string.nordario__commonNfcTutorial_attention,
                        buttonResId = R.string.nordario__nfcMNTutorial2_button,
                    )

                ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING -> {
                    // Delegates to the companion builder; data is not used.
                    createSubDocumentTutorial()
                }

                ProcessType.NORDARIO_FEDERATION -> {
                    // This process type has no tutorial, so reaching it always throws.
                    throw NotImplementedError()
                }

                // Both process types are rejected through error(), which throws
                // IllegalStateException with the process type in the message.
                ProcessType.IPROOV_SELFIE_SHOOTING, ProcessType.KINEGRAM_IC_CHIP_READING -> {
                    error("このプロセスは廃止されました。processType=${processManagementUseCase.processType}")
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

    /**
     * Builds the card front/back tutorial used by several branches. Only when data is given and
     * its initialDetectType is DetectType.BACK does it add the back-side image and back title.
     * Null data or any other detect type leaves no image and takes the title from the thickness
     * flag; for example, null data with isThicknessRequired() true gives
     * contentTitle_frontSideBackVideo and an imageResId of null.
     */
    fun createIdDocumentFrontBackTutorial(
        data: IdDocumentShootingData? = null,
    ): TutorialContent {
        // With data null the safe call yields null, which never equals BACK.
        val contentImage = if (data?.initialDetectType == DetectType.BACK) {
            R.drawable.nordario__tutorial_normal_residence_card_back
        } else {
            null
        }
        // The BACK check is tested before the thickness flag, so a back-first detection never
        // shows a thickness title.
        val contentTitle = if (data?.initialDetectType == DetectType.BACK) {
            R.string.nordario__nomemoCardTutorial_contentTitle_back
        } else {
            // Thickness decides between the front-side-plus-back-video title and the plain
            // front/back title.
            if (processManagementUseCase.isThicknessRequired()) {
                R.string.nordario__commonTutorial_contentTitle_frontSideBackVideo
            } else {
                R.string.nordario__nomemoCardTutorial_contentTitle_frontBack
            }
        }
        // File, remark, caution map and button stay fixed; only imageResId and the title vary
        // between calls.
        return TutorialContent(
            fileName = "nordario__tutorial_a1.json",
            imageResId = contentImage,
            descriptionResId = contentTitle,
            remarkResId = R.string.nordario__commonTutorial_attention_whiteBack,
            warningResId = R.string.nordario__commonTutorial_cautionTitle,
            ngMap = mapOf(
                Tutorial.Position.Left to TutorialPageResIds(
                    imageResId = R.drawable.nordario__ic_ng_1,
                    textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_covered,
                ),
                Tutorial.Position.Center to TutorialPageResIds(
                    imageResId = R.drawable.nordario__ic_ng_2,
                    textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_mismatch,
                ),
                Tutorial.Position.Right to TutorialPageResIds(
                    imageResId = R.drawable.nordario__ic_ng_3,
                    textResId = R.string.nordario__commonTutorial_cautionDescription_lettersUnclear,
                ),
            ),
            buttonResId = R.string.nordario__common_button_toRecording,
        )
    }

    /**
     * Counterpart of createIdDocumentFrontBackTutorial for the simple layout. It uses the same
     * BACK-then-thickness title rule but never sets an image, and its thickness title is
     * frontSideBack rather than frontSideBackVideo.
     */
    fun createIdDocumentSimpleTutorial(
        data: IdDocumentShootingData? = null,
    ): TutorialContent {
        // Null data or a non-BACK detect type skips to the thickness check, as in the front/back
        // helper.
        val contentTitle = if (data?.initialDetectType == DetectType.BACK) {
            R.string.nordario__nomemoCardTutorial_contentTitle_back
        } else {
            if (processManagementUseCase.isThicknessRequired()) {
                // For example, no data and thickness required give contentTitle_frontSideBack.
                R.string.nordario__nomemoCardTutorial_contentTitle_frontSideBack
            } else {
                R.string.nordario__nomemoCardTutorial_contentTitle_frontBack
            }
        }
        // Apart from the title, these fields match the inline front-only content built for the
        // non-Normalable ID document case 2.
        return TutorialContent(
            fileName = "nordario__tutorial_simple_a.json",
            descriptionResId = contentTitle,
            remarkResId = R.string.nordario__nomemoCardTutorial_attention,
            warningResId = R.string.nordario__commonTutorial_cautionTitle,
            ngMap = mapOf(
                Tutorial.Position.Left to TutorialPageResIds(
                    imageResId = R.drawable.nordario__ic_ng_4,
                    textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_covered,
                ),
                Tutorial.Position.Center to TutorialPageResIds(
                    imageResId = R.drawable.nordario__ic_ng_5,
                    textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_mismatch,
                ),
                Tutorial.Position.Right to TutorialPageResIds(
                    imageResId = R.drawable.nordario__ic_ng_12,
                    textResId = R.string.nordario__memoCardTutorial_cautionDescription_blur,
                ),
            ),
            buttonResId = R.string.nordario__common_button_toRecording,
        )
    }

    /**
     * These builders take no input and use no use case, so they can be called without an instance
     * and build their content from constants only.
     */
    companion object {
        /**
         * Used in the non-Normalable individual number branch for case 9 and for every missing or
         * unlisted type.
         */
        fun createNotificationCardTutorial(): TutorialContent =
            TutorialContent(
                fileName = "nordario__tutorial_notification_card_fallback.json",
                descriptionResId = R.string.nordario__mnNomemoCardTutorial_contentTitle,
                remarkResId = R.string.nordario__mnNomemoCardTutorial_attention,
                warningResId = R.string.nordario__commonTutorial_cautionTitle,
                ngMap = mapOf(
                    Tutorial.Position.Left to TutorialPageResIds(
                        imageResId = R.drawable.nordario__ic_ng_4,
                        textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_covered,
                    ),
                    Tutorial.Position.Center to TutorialPageResIds(
                        imageResId = R.drawable.nordario__ic_ng_5,
                        textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_mismatch,
                    ),
                    Tutorial.Position.Right to TutorialPageResIds(
                        imageResId = R.drawable.nordario__ic_ng_3,
                        textResId = R.string.nordario__commonTutorial_cautionDescription_outFrame,
                    ),
                ),
                buttonResId = R.string.nordario__common_button_toRecording,
            )

        /**
         * Used by the supplemental document process and by case 10 of the non-Normalable
         * individual number branch; its caution images come from a separate set of sub-document
         * drawables.
         */
        fun createSubDocumentTutorial(): TutorialContent =
            TutorialContent(
                fileName = "nordario__tutorial_sub_document.json",
                descriptionResId = R.string.nordario__supTutorial_contentTitle,
                remarkResId = R.string.nordario__supTutorial_attention_id,
                warningResId = R.string.nordario__commonTutorial_cautionTitle,
                ngMap = mapOf(
                    Tutorial.Position.Left to TutorialPageResIds(
                        imageResId = R.drawable.nordario__ng_case_sub_document_left,
                        textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_covered,
                    ),
                    Tutorial.Position.Center to TutorialPageResIds(
                        imageResId = R.drawable.nordario__ng_case_sub_document_center,
                        textResId = R.string.nordario__mnNomemoCardTutorial_cautionDescription_mismatch,
                    ),
                    Tutorial.Position.Right to TutorialPageResIds(
                        imageResId = R.drawable.nordario__ng_case_sub_document_right,
                        textResId = R.string.nordario__supTutorial_cautionDescription_notCaptured,
                    ),
                ),
                buttonResId = R.string.nordario__common_button_toRecording,
            )
    }
}

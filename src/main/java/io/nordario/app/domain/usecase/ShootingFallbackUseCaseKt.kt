/*
 * Maps a verification ProcessType to a ShootingFallbackUseCaseSubType. The JvmName annotation
 * names the JVM class that holds this top-level function ShootingFallbackUseCaseKt.
 */
@file:JvmName("ShootingFallbackUseCaseKt")

package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType.NORDARIO_SELFIE_SHOOTING
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING
import io.nordario.app.domain.usecase.ShootingFallbackUseCaseSubType.DOCUMENT
import io.nordario.app.domain.usecase.ShootingFallbackUseCaseSubType.INDIVIDUAL
import io.nordario.app.domain.usecase.ShootingFallbackUseCaseSubType.NONE
import io.nordario.app.domain.usecase.ShootingFallbackUseCaseSubType.RESIDENCE_CARD_IC
import io.nordario.app.domain.usecase.ShootingFallbackUseCaseSubType.SELFIE
import io.nordario.app.domain.usecase.ShootingFallbackUseCaseSubType.SUB_DOCUMENT

internal
fun ProcessType.getShootingType() =
    when (this) {
        NORDARIO_ID_DOCUMENT_SHOOTING -> DOCUMENT
        NORDARIO_SELFIE_SHOOTING -> SELFIE
        NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> INDIVIDUAL
        NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING -> SUB_DOCUMENT
        NORDARIO_RESIDENCE_CARD_IC_CHIP_READING -> RESIDENCE_CARD_IC
        else -> NONE
    }

/*
 * Picks the ShootingData to build for a verification step from the process type, the document type
 * and the shooting mode. choiceShooting logs its inputs and sends each mode to its own builder.
 * The Normal builder mostly returns the "Normal" reader variants, and the Fallback builder returns
 * the plain ones. The Other builder covers steps that both modes lack, such as IC chip reading and
 * federation. Individual-number steps share individualCardData in every mode. Unsupported
 * combinations throw.
 */
@file:JvmName("CardDataKt")

package io.nordario.app.domain.model.document

import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType
import io.nordario.app.domain.model.document.shooting.DriversLicenseIcChipReadingShootingData
import io.nordario.app.domain.model.document.shooting.IndividualCardIcChipReadingShootingData
import io.nordario.app.domain.model.document.shooting.OAuthShootingData
import io.nordario.app.domain.model.document.type.BasicResidentRegistrationCardReaderData
import io.nordario.app.domain.model.document.type.DriversCardReaderData
import io.nordario.app.domain.model.document.type.DrivingHistoryCertificateReaderData
import io.nordario.app.domain.model.document.type.HealthInsuranceCardReaderData
import io.nordario.app.domain.model.document.type.IndividualNumberReaderData
import io.nordario.app.domain.model.document.type.IndividualNumberReaderDataBack
import io.nordario.app.domain.model.document.type.NotificationCardReaderData
import io.nordario.app.domain.model.document.type.PassportReaderData
import io.nordario.app.domain.model.document.type.ResidenceCertificateReaderData
import io.nordario.app.domain.model.document.type.ResistanceCardReaderData
import io.nordario.app.domain.model.document.type.SelfieCardData
import io.nordario.app.domain.model.document.type.SpecialPermanentResidentCertificateReaderData
import io.nordario.app.domain.model.document.type.SubDocumentReaderData
import io.nordario.app.domain.model.document.type.normal.BasicResidentRegistrationCardReaderDataNormal
import io.nordario.app.domain.model.document.type.normal.DriversCardReaderDataNormal
import io.nordario.app.domain.model.document.type.normal.DrivingHistoryCertificateReaderDataNormal
import io.nordario.app.domain.model.document.type.normal.IndividualNumberReaderDataNormal
import io.nordario.app.domain.model.document.type.normal.IndividualNumberReaderDataNormalBack
import io.nordario.app.domain.model.document.type.normal.PassportReaderDataNormal
import io.nordario.app.domain.model.document.type.normal.ResistanceCardReaderDataNormal
import io.nordario.app.domain.model.document.type.normal.SelfieCardDataNormal
import io.nordario.app.domain.model.document.type.normal.SpecialPermanentResidentCertificateReaderDataNormal
import io.nordario.app.library.common.timber.Timber

/**
 * idDocumentType defaults to null, which only some branches accept.
 */
fun choiceShooting(
  processType: ProcessType,
  idDocumentType: IdDocumentType? = null,
  shootingMode: ShootingMode
): ShootingData {
  Timber.d("shootingMode=$shootingMode, processType=$processType, idDocumentType=$idDocumentType")

  // The when covers all three modes, so adding a ShootingMode constant forces a new branch here.
  return when (shootingMode) {
    ShootingMode.Normal -> {
      normalVerificationProcess(processType, idDocumentType)
    }

    ShootingMode.Fallback -> {
      fallbackVerificationProcess(processType, idDocumentType)
    }

    ShootingMode.Other -> {
      otherVerificationProcess(processType, idDocumentType)
    }
  }
}

/* 代替画面を使う場合 */
private fun fallbackVerificationProcess(
  processType: ProcessType,
  idDocumentType: IdDocumentType?,
): ShootingData = when (processType) {
  ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING -> when (idDocumentType) {
    // In fallback, a missing document type is treated like a driver's license.
    null -> DriversCardReaderData()
    IdDocumentType.Passport -> PassportReaderData()
    IdDocumentType.DriversLicense -> DriversCardReaderData()
    IdDocumentType.IndividualNumberCard -> IndividualNumberReaderData()
    IdDocumentType.BasicResidentRegistrationCard -> BasicResidentRegistrationCardReaderData()
    IdDocumentType.ResidenceCard -> ResistanceCardReaderData()
    IdDocumentType.IndividualNumberNotificationCard -> TODO()
    IdDocumentType.ResidenceCertificate -> TODO()
    IdDocumentType.DrivingHistoryCertificate -> DrivingHistoryCertificateReaderData()
    IdDocumentType.SpecialPermanentResidentCertificate -> SpecialPermanentResidentCertificateReaderData()
    IdDocumentType.HealthInsuranceCard -> HealthInsuranceCardReaderData()
    // This type has no document to photograph, so asking for one is an illegal state.
    IdDocumentType.MufgOAuth -> throw AppError.IllegalState(AppErrorDetail("unexpected type: $processType, $idDocumentType"))
  }

  ProcessType.NORDARIO_SELFIE_SHOOTING -> SelfieCardData()
  // This passes Fallback explicitly, so an individual number card gets
  // IndividualNumberReaderDataBack rather than the Normal back variant.
  ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> individualCardData(
    idDocumentType,
    ShootingMode.Fallback
  )

  ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING -> SubDocumentReaderData()
  // Only the two residence-type cards support chip reading here. Their readers receive processType
  // so they know they run in chip-reading mode rather than in the default shooting process.
  ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING -> {
    when (idDocumentType) {
      IdDocumentType.ResidenceCard -> ResistanceCardReaderData(processType)
      IdDocumentType.SpecialPermanentResidentCertificate -> SpecialPermanentResidentCertificateReaderData(
        processType
      )

      else -> {
        throw IllegalArgumentException("NORDARIO_RESIDENCE_CARD_IC_CHIP_READINGでは $idDocumentType をサポートしていません ")
      }
    }
  }

  else -> TODO()
}

/**
 * Only IndividualNumberCard depends on the mode. Example: (IndividualNumberCard, Normal) gives
 * IndividualNumberReaderDataNormalBack, while Fallback or Other give
 * IndividualNumberReaderDataBack. Any other type, null included, gets a notification-card or
 * residence-certificate reader.
 */
private fun individualCardData(
  idDocumentType: IdDocumentType?,
  shootingMode: ShootingMode = ShootingMode.Normal
): CardData<*> =
  when (idDocumentType) {
    IdDocumentType.IndividualNumberCard -> {
      when (shootingMode) {
        ShootingMode.Normal -> IndividualNumberReaderDataNormalBack()
        ShootingMode.Fallback,
        ShootingMode.Other,
          -> IndividualNumberReaderDataBack()
      }
    }

    IdDocumentType.IndividualNumberNotificationCard -> NotificationCardReaderData()
    IdDocumentType.ResidenceCertificate -> ResidenceCertificateReaderData()
    else -> NotificationCardReaderData()
  }

/* 通常画面を使う場合 */
private fun normalVerificationProcess(
  processType: ProcessType, idDocumentType: IdDocumentType?
): ShootingData = when (processType) {
  ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING -> when (idDocumentType) {
    null -> TODO("未対応の身分証")
    IdDocumentType.Passport -> PassportReaderDataNormal()
    IdDocumentType.DriversLicense -> DriversCardReaderDataNormal()
    IdDocumentType.IndividualNumberCard -> IndividualNumberReaderDataNormal()
    IdDocumentType.BasicResidentRegistrationCard -> BasicResidentRegistrationCardReaderDataNormal()
    IdDocumentType.ResidenceCard -> ResistanceCardReaderDataNormal()
    IdDocumentType.IndividualNumberNotificationCard -> TODO("未対応の身分証")
    IdDocumentType.ResidenceCertificate -> TODO("未対応の身分証")
    IdDocumentType.DrivingHistoryCertificate -> DrivingHistoryCertificateReaderDataNormal()
    IdDocumentType.SpecialPermanentResidentCertificate -> SpecialPermanentResidentCertificateReaderDataNormal()
    // Even in normal mode, the health insurance card uses the plain reader, with no Normal
    // variant.
    IdDocumentType.HealthInsuranceCard -> HealthInsuranceCardReaderData()
    IdDocumentType.MufgOAuth -> throw AppError.IllegalState(AppErrorDetail("身分証撮影のないIdDocumentType"))
  }

  // The health insurance card keeps the plain selfie flow, and every other document type, null
  // included, gets the Normal selfie flow.
  ProcessType.NORDARIO_SELFIE_SHOOTING -> if (idDocumentType == IdDocumentType.HealthInsuranceCard) {
    SelfieCardData()
  } else {
    SelfieCardDataNormal()
  }

  // No mode is passed, so the default Normal applies.
  ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> individualCardData(idDocumentType)
  ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING -> SubDocumentReaderData()
  // This mirrors the fallback chip-reading branch but builds the Normal reader variants, again
  // passing processType.
  ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING -> {
    when (idDocumentType) {
      IdDocumentType.ResidenceCard -> ResistanceCardReaderDataNormal(processType)
      IdDocumentType.SpecialPermanentResidentCertificate -> SpecialPermanentResidentCertificateReaderDataNormal(
        processType
      )

      else -> throw IllegalArgumentException("NORDARIO_RESIDENCE_CARD_IC_CHIP_READINGでは $idDocumentType をサポートしていません ")
    }
  }
  
  else -> TODO("追加前 processType=$processType")
}

/**
 * No return type is declared, so Kotlin infers the common supertype of the branch results.
 * Individual-number steps call individualCardData without a mode, so the default Normal applies.
 * Example: (INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING, IndividualNumberCard) in Other mode gives
 * IndividualNumberReaderDataNormalBack.
 */
private fun otherVerificationProcess(processType: ProcessType, idDocumentType: IdDocumentType?) = when (processType) {
  ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> individualCardData(idDocumentType)
  ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING -> SubDocumentReaderData()
  // Chip-reading steps need no document type and ignore idDocumentType.
  ProcessType.NORDARIO_IC_CHIP_READING -> DriversLicenseIcChipReadingShootingData()
  ProcessType.NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING -> IndividualCardIcChipReadingShootingData()
  // Federation must know the document type, so a null idDocumentType fails fast with
  // AppError.IllegalState.
  ProcessType.NORDARIO_FEDERATION -> OAuthShootingData(
    idDocumentType ?: throw AppError.IllegalState(
      AppErrorDetail("idDocumentTypeがnullになってはいけない")
    )
  )

  else -> TODO()
}

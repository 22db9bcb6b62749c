/*
 * Chooses the shooting mode for a verification step. shootingMode checks in a fixed order. It
 * returns Other when the current process is in other mode, then Normal when the device model is
 * not on the unsupported list and a supported document type is given, and otherwise Fallback. The
 * device model defaults to Build.MODEL but can be passed to the constructor.
 */
package io.nordario.app.domain.application

import android.os.Build
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationStepManagement
import io.nordario.app.domain.model.document.ShootingMode

/**
 * Decides which shooting mode is used for the current verification step.
 */
class SupportPlan(
    private val isDevelop: Boolean = false,
    private val osVersion: String? = Build.VERSION.RELEASE,
    private val deviceModel: String? = Build.MODEL
) {
    companion object {
        /**
         * Models are matched case-insensitively against deviceModel, and a match rules out Normal
         * mode whatever document is selected.
         */
        private val deviceListOfUnsupportedNormal = listOf(
            "M2010J19SG", "M2010J19SY", "J19S", "M2010J19SI", "SH-52C", "A202SH", "SH-51C",
            "SHG08", "A204SH", "SH-M26", "SH-54D", "SHG11", "SH-53C", "SHG10", "SH-M24", "A208SH",
            "SH-54B", "SHG05", "SH-RM19", "P780", "F-51B", "FCG01", "A101FC", "SO-53C", "SOG08",
            "A203SO", "ASUS_Z017DA", "ASUS_X00QD", "ASUS_I006D", "ASUS_AI2202", "SHG07", "SH-RM19s",
            "XIG02", "23076RA4BR", "XIG03", "XT2169-1", "XQ-DQ44", "XQ-DQ62", "SO-51D", "SOG10",
            "A301SO", "A201OP", "A301OP"
        )
    }

    private fun isNormalAvailable(selectedIdDocType: IdDocumentType?): Boolean {
        // Devices in the unsupported list never use the normal mode
        if (deviceListOfUnsupportedNormal.map(String::uppercase).contains(deviceModel?.uppercase()))
            return false

        // A null document type gives false, so shootingMode returns Fallback unless Other applies.
        return selectedIdDocType?.trustdockappNormalAvailable() ?: false
    }

    private fun isOtherAvailable(vsm: VerificationStepManagement): Boolean {
        return vsm.currentProcess?.isOtherMode() ?: false
    }

    /**
     * Every listed type maps to true; because this when must be exhaustive, adding an
     * IdDocumentType forces a decision here.
     */
    private fun IdDocumentType.trustdockappNormalAvailable() = when (this) {
        IdDocumentType.DriversLicense,
        IdDocumentType.Passport,
        IdDocumentType.IndividualNumberCard,
        IdDocumentType.ResidenceCard,
        IdDocumentType.SpecialPermanentResidentCertificate,
        IdDocumentType.BasicResidentRegistrationCard,
        IdDocumentType.DrivingHistoryCertificate,
        IdDocumentType.HealthInsuranceCard,
        IdDocumentType.IndividualNumberNotificationCard,
        IdDocumentType.ResidenceCertificate,
        IdDocumentType.MufgOAuth -> true
    }

    fun shootingMode(
        verificationStepManagement: VerificationStepManagement,
        selectedIdDocumentType: IdDocumentType? = null
    ): ShootingMode = when {
        // Other is checked first, so it wins even on devices in the unsupported list.
        isOtherAvailable(verificationStepManagement) -> ShootingMode.Other
        isNormalAvailable(selectedIdDocumentType) -> ShootingMode.Normal
        else -> ShootingMode.Fallback
    }
}

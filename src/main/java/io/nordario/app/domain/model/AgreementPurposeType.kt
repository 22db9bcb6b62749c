/*
 * Lists the two purposes an Agreement may carry; Agreement also allows null.
 */
package io.nordario.app.domain.model

enum class AgreementPurposeType {
    ForIdentityVerificationAtAccountOpening,
    ForIdentificationOfDigitalIDCard,
}

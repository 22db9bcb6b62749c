package io.nordario.sdk

// IdDocumentTypeのpublic版
public enum class NordarioIdDocumentType {
    /**
     * Each constant needs a matching branch in the exhaustive when inside
     * NordarioVerificationSDK.start.
     */
    Passport,
    DriversLicense,
    IndividualNumberCard,
    BasicResidentRegistrationCard,
    ResidenceCard,
    DrivingHistoryCertificate,
    SpecialPermanentResidentCertificate,
    HealthInsuranceCard,
}

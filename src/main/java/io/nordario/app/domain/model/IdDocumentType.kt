package io.nordario.app.domain.model

/**
 * Represents the type of ID document used for identification.
 */
enum class IdDocumentType {
    /**
     * Declaration order defines each constant's ordinal and the order of values().
     */
    DriversLicense,
    Passport,
    IndividualNumberCard,
    ResidenceCard,
    SpecialPermanentResidentCertificate,
    BasicResidentRegistrationCard,
    DrivingHistoryCertificate,
    HealthInsuranceCard,
    IndividualNumberNotificationCard,
    ResidenceCertificate,
    MufgOAuth
}

/*
 * Describes the JSON body of a verification submission and turns it into the domain
 * VerificationSubmission. Moshi fills these nested data classes and enums by matching the @Json
 * names. The root toModel then walks each process and calls the nested toModel methods. Enums
 * cross over by constant name through valueOf. Absent lists become empty lists, and an absent
 * submission flag becomes false. No state is shared, so the only order needed is parse first, then
 * convert.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.nordario.app.domain.model.VerificationSubmission

/**
 * id and processes are non-null, so parsing fails if either key is missing or null (see the
 * adapter below); an empty processes array is accepted.
 */
@JsonClass(generateAdapter = true)
data class VerificationSubmissionResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "processes")
    val processes: List<Process>,
) {
    /**
     * requirements and spec may be absent or null; toModel turns a null requirements list into an
     * empty list and keeps a null spec as null.
     */
    @JsonClass(generateAdapter = true)
    data class Process(
        @Json(name = "id")
        val id: String,
        @Json(name = "type")
        val type: ProcessType,
        @Json(name = "requirements")
        val requirements: List<Requirement>?,
        @Json(name = "spec")
        val spec: Spec?,
    ) {
        enum class ProcessType {
            @Json(name = "nordario_id_document_shooting")
            NORDARIO_ID_DOCUMENT_SHOOTING,

            @Json(name = "nordario_selfie_shooting")
            NORDARIO_SELFIE_SHOOTING,

            @Json(name = "nordario_ic_chip_reading")
            NORDARIO_IC_CHIP_READING,

            @Json(name = "nordario_jpki")
            NORDARIO_JPKI,

            @Json(name = "tis_jpki")
            TIS_JPKI,

            @Json(name = "nordario_residence_card_ic_chip_reading")
            NORDARIO_RESIDENCE_CARD_IC_CHIP_READING,

            /**
             * The JSON name says individual_number_card, but toModel maps by constant name, so the
             * domain enum must declare NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING.
             */
            @Json(name = "nordario_individual_number_card_ic_chip_reading")
            NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING,

            @Json(name = "nordario_individual_number_document_shooting")
            NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING,

            @Json(name = "nordario_supplemental_document_shooting")
            NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING,

            @Json(name = "nordario_federation")
            NORDARIO_FEDERATION,

            @Json(name = "iproov_selfie_shooting")
            IPROOV_SELFIE_SHOOTING,

            @Json(name = "kinegram_ic_chip_reading")
            KINEGRAM_IC_CHIP_READING,
            ;

            /**
             * valueOf throws IllegalArgumentException if the domain enum has no constant with this
             * exact name, so a mismatch fails at conversion, not at parsing.
             */
            fun toModel(): VerificationSubmission.Process.ProcessType = VerificationSubmission.Process.ProcessType.valueOf(this.name)
        }

        /**
         * Process-level requirements; parsing and conversion follow the same rules as ProcessType.
         */
        enum class Requirement {
            @Json(name = "type")
            TYPE,

            @Json(name = "front_back")
            FRONT_BACK,

            @Json(name = "thickness")
            THICKNESS,

            @Json(name = "randomness")
            RANDOMNESS,

            @Json(name = "face")
            FACE,

            @Json(name = "id_selfie")
            ID_SELFIE,

            @Json(name = "data")
            DATA,
            ;

            /**
             * Mapped by name, so the domain Requirement must declare every constant listed here.
             */
            fun toModel(): VerificationSubmission.Process.Requirement = VerificationSubmission.Process.Requirement.valueOf(this.name)
        }

        /**
         * Three JSON keys carry IdDocument lists; toModel folds them into the single domain
         * idDocuments list.
         */
        @JsonClass(generateAdapter = true)
        data class Spec(
            @Json(name = "id_documents")
            val idDocuments: List<IdDocument>?,
            @Json(name = "individual_number_documents")
            val individualNumberDocuments: List<IdDocument>?,
            @Json(name = "providers")
            val providers: List<IdDocument>?,
            @Json(name = "supplemental_documents")
            val subDocuments: List<String>?,
            @Json(name = "individual_number_submission")
            val individualNumberSubmission: Boolean?,
        ) {
            /**
             * type and label are required; option may be absent.
             */
            @JsonClass(generateAdapter = true)
            data class IdDocument(
                @Json(name = "type")
                val type: IdDocumentType,
                @Json(name = "label")
                val label: String,
                @Json(name = "option")
                val option: Option?,
            ) {
                /**
                 * Several Kotlin names differ from their JSON strings: notification_card becomes
                 * IndividualNumberNotificationCard and mufg becomes MufgOAuth. Conversion uses the
                 * Kotlin names.
                 */
                enum class IdDocumentType {
                    @Json(name = "drivers_license")
                    DriversLicense,

                    @Json(name = "passport")
                    Passport,

                    @Json(name = "individual_number_card")
                    IndividualNumberCard,

                    @Json(name = "residence_card")
                    ResidenceCard,

                    @Json(name = "special_permanent_resident_certificate")
                    SpecialPermanentResidentCertificate,

                    @Json(name = "basic_resident_registration_card")
                    BasicResidentRegistrationCard,

                    @Json(name = "driving_history_certificate")
                    DrivingHistoryCertificate,

                    @Json(name = "health_insurance_card")
                    HealthInsuranceCard,

                    @Json(name = "notification_card")
                    IndividualNumberNotificationCard,

                    @Json(name = "residence_certificate")
                    ResidenceCertificate,

                    @Json(name = "mufg")
                    MufgOAuth,
                    ;

                    companion object {
                    }

                    /**
                     * The domain IdDocumentType must have a constant spelled like each Kotlin name
                     * here, for example MufgOAuth, or valueOf throws.
                     */
                    fun toModel(): io.nordario.app.domain.model.IdDocumentType =
                        io.nordario.app.domain.model.IdDocumentType.valueOf(this.name)
                }

                /**
                 * Both fields are nullable; only requirements gets a default during conversion.
                 */
                @JsonClass(generateAdapter = true)
                data class Option(
                    @Json(name = "information_on_bearer_required")
                    val informationOnBearerRequired: Boolean?,
                    @Json(name = "requirements")
                    val requirements: List<Requirement>?,
                ) {
                    /**
                     * PIN requirements attached to a document option, mapped to the domain
                     * OptionRequirement.
                     */
                    enum class Requirement {
                        @Json(name = "pin_0")
                        PIN_0,

                        @Json(name = "pin_1")
                        PIN_1,

                        @Json(name = "pin_2")
                        PIN_2,
                        ;

                        fun toModel(): VerificationSubmission.Process.OptionRequirement = VerificationSubmission.Process.OptionRequirement.valueOf(this.name)
                    }
                }

                /**
                 * A null option stays null, but a present option with null requirements gets an
                 * empty list; informationOnBearerRequired is passed on as it is, null included.
                 */
                fun toModel(): VerificationSubmission.Process.Spec.IdDocument =
                    VerificationSubmission.Process.Spec.IdDocument(
                        type = this.type.toModel(),
                        label = this.label,
                        option = this.option?.let { opt ->
                            VerificationSubmission.Process.Spec.IdDocument.Option(
                                informationOnBearerRequired = opt.informationOnBearerRequired,
                                requirements = opt.requirements?.map { it.toModel() } ?: emptyList(),
                            )
                        },
                    )
            }
        }
    }

    /**
     * A list that is present but empty still wins over the later lists. For example,
     * idDocuments=[] with providers=[B] gives an empty idDocuments, while idDocuments=null,
     * individualNumberDocuments=[A], providers=[B] gives [A]. A null spec stays null instead of
     * becoming an empty Spec.
     */
    fun toModel(): VerificationSubmission = VerificationSubmission(
        id = this.id,
        processes = this.processes.map { process ->
            VerificationSubmission.Process(
                id = process.id,
                type = process.type.toModel(),
                requirements = process.requirements?.map { it.toModel() } ?: emptyList(),
                spec = process.spec?.let { spec ->
                    VerificationSubmission.Process.Spec(
                        // The first list present is used: id documents, individual number documents, then providers.
                        idDocuments = spec.idDocuments?.map { it.toModel() }
                            ?: spec.individualNumberDocuments?.map { it.toModel() }
                            ?: spec.providers?.map { it.toModel() }
                            ?: emptyList(),
                        subDocuments = spec.subDocuments ?: emptyList(),
                        individualNumberSubmission = spec.individualNumberSubmission ?: false,
                    )
                },
            )
        },
    )
}

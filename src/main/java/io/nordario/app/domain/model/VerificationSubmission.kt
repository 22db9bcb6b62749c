/*
 * Models a verification submission as an id plus a list of processes, each carrying a ProcessType,
 * the checks it requires, an optional Spec of accepted ID documents and optional extra options.
 * Process offers predicates over its type for callers to branch on. Most of them compare the type
 * alone, while the JPKI ones also read spec.individualNumberSubmission, with a null spec treated
 * as false. The data classes are declared Serializable, so a submission can go through Java
 * serialization together with its nested values.
 */
package io.nordario.app.domain.model

import java.io.Serializable

 data class VerificationSubmission(
    val id: String,
    val processes: List<Process>
  ) : Serializable {

    data class Process(
      val id: String,
      val type: ProcessType,
      val requirements: List<Requirement>,
      val spec: Spec?,
      val options: VerificationSubmissionOptions? = null,
    ) : Serializable {

      fun isSupplemental(): Boolean {
        // Enum constants are singletons, so the identity check === gives the same result as ==.
        return type === ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING
      }

      fun isOtherMode(): Boolean {
        // The when covers every ProcessType without an else, so a new constant will not compile
        // until it is placed in one of the two branches.
        return when (type) {
          ProcessType.NORDARIO_IC_CHIP_READING,
          ProcessType.NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING,
          ProcessType.NORDARIO_JPKI,
          ProcessType.TIS_JPKI,
          ProcessType.NORDARIO_FEDERATION,
          ProcessType.IPROOV_SELFIE_SHOOTING,
          ProcessType.KINEGRAM_IC_CHIP_READING,
          -> true
          ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING,
          ProcessType.NORDARIO_SELFIE_SHOOTING,
          ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING,
          ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING,
          ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING,
          -> false
        }
      }

      fun isIcChipReading(): Boolean {
        return type === ProcessType.NORDARIO_IC_CHIP_READING
      }

      fun isNordarioJpki(): Boolean {
        // A null spec counts as no individual number submission. This check and
        // isNordarioJpkiWithIndividualNumber therefore never both hold, and together they cover
        // every NORDARIO_JPKI process.
        return type === ProcessType.NORDARIO_JPKI && (spec == null || !spec.individualNumberSubmission)
      }

      fun isNordarioJpkiWithIndividualNumber(): Boolean {
        return type === ProcessType.NORDARIO_JPKI && (spec != null && spec.individualNumberSubmission)
      }

      fun isTisJpki(): Boolean {
        // Unlike NORDARIO_JPKI, TIS_JPKI has no companion check for individual number submission,
        // so a TIS_JPKI process whose spec sets that flag matches none of these predicates.
        return type === ProcessType.TIS_JPKI && (spec == null || !spec.individualNumberSubmission)
      }

      fun isIndividualNumber(): Boolean {
        return type === ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING
      }

      fun isResidenceCardReading(): Boolean {
        return type === ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING
      }

      fun isIndividualNumberCardVerificaionNumberBReading(): Boolean {
        return type === ProcessType.NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING
      }

      fun isSelfie(): Boolean {
        return type === ProcessType.NORDARIO_SELFIE_SHOOTING
      }

      fun isOAuth(): Boolean {
        return type === ProcessType.NORDARIO_FEDERATION
      }

      fun isIdDocumentShooting(): Boolean {
        return type === ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING
      }

      /**
       * True when every given requirement appears in this process's list, regardless of order or
       * duplicates, and an empty argument always gives true. With requirements [TYPE, FACE],
       * passing [FACE] gives true and passing [FACE, DATA] gives false.
       */
      fun hasRequirements(requirements: List<Requirement>): Boolean {
        return this.requirements.containsAll(requirements)
      }

      data class Spec(
        val idDocuments: List<IdDocument>,
        val subDocuments: List<String>,
        val individualNumberSubmission: Boolean,
      ) : Serializable {

        /**
         * One accepted ID document, made of its type, a label string and optional per-document
         * settings.
         */
        data class IdDocument(
          val type: IdDocumentType,
          val label: String,
          val option: Option?,
        ) : Serializable {

          data class Option(
            val informationOnBearerRequired: Boolean?,
            val requirements: List<OptionRequirement>,
          ) : Serializable
        }
      }

      enum class ProcessType {
        NORDARIO_ID_DOCUMENT_SHOOTING,
        NORDARIO_SELFIE_SHOOTING,
        NORDARIO_IC_CHIP_READING,
        NORDARIO_JPKI,
        TIS_JPKI,
        NORDARIO_RESIDENCE_CARD_IC_CHIP_READING,
        NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING,
        NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING,
        NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING,
        NORDARIO_FEDERATION,
        IPROOV_SELFIE_SHOOTING,
        KINEGRAM_IC_CHIP_READING,
      }

      enum class Requirement {
        TYPE, FRONT_BACK, THICKNESS, RANDOMNESS, FACE, ID_SELFIE, DATA,
      }

      enum class OptionRequirement {
        PIN_0, PIN_1, PIN_2
      }
    }
  }

/*
 * Holds the result of reading a residence card: images, address fields, IC-only data, certificate
 * and signature bytes, plus nested value types and two enums that turn integer codes into entries.
 * hashCode hashes the arrays by content, but equals checks them by identity, so two copies whose
 * bytes match but sit in separate arrays hash the same yet are unequal.
 */
package io.nordario.app.domain.model.nfc.itrust

import io.nordario.app.domain.model.IdDocumentType

data class ItrustEkycResidenceCard(
  val cardType: CardType,
  val frontImage: ByteArray,
  val selfieImage: ByteArray? = null,
  val residence: Residence?,
  val residenceCardIcOnlyData: ResidenceCardIcOnlyData?,
  val certificate: ByteArray? = null,
  val signature: ByteArray? = null,
  val version: String,
  val infoType: InfoType = InfoType.NORMAL_OR_FAILED,
  val signatureVerifyingParams: SignatureVerifyingParams,
) {
  /**
   * Folds every property in declaration order with the usual 31 multiplier. A null field adds 0,
   * and arrays use contentHashCode, so equal bytes give an equal hash.
   */
  override fun hashCode(): Int {
    var result = cardType.hashCode()
    result = 31 * result + frontImage.contentHashCode()
    result = 31 * result + (selfieImage?.contentHashCode() ?: 0)
    result = 31 * result + (residence?.hashCode() ?: 0)
    result = 31 * result + (residenceCardIcOnlyData?.hashCode() ?: 0)
    result = 31 * result + (certificate?.contentHashCode() ?: 0)
    result = 31 * result + (signature?.contentHashCode() ?: 0)
    result = 31 * result + version.hashCode()
    result = 31 * result + infoType.hashCode()
    result = 31 * result + signatureVerifyingParams.hashCode()
    return result
  }

  // Byte arrays are compared by reference.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ItrustEkycResidenceCard) return false
    if (cardType != other.cardType) return false
    // A copy whose frontImage is a fresh array holding the same bytes fails here.
    if (frontImage !== other.frontImage) return false
    if (selfieImage !== other.selfieImage) return false
    if (residence != other.residence) return false
    if (residenceCardIcOnlyData != other.residenceCardIcOnlyData) return false
    if (certificate !== other.certificate) return false
    if (signature !== other.signature) return false
    if (version != other.version) return false
    if (infoType != other.infoType) return false
    if (signatureVerifyingParams != other.signatureVerifyingParams) return false
    return true
  }

  data class Residence(
    val address: String? = null,
    val code: String? = null,
    val date: String? = null,
  )

  @Suppress("unused")
  data class PermissionForOtherActivities(
    val permittedWithin28Hours: String? = null,
    val permittedAccordingToPermit: String? = null,
  )

  data class ResidenceCardIcOnlyData(
    val permissionForOtherActivities: PermissionForOtherActivities?,
    val applicationForExtensionOfPeriodOfStay: Boolean?,
  )

  data class SignatureVerifyingParams(
    val signature: String?,
    val verifyingParams: String?,
    val hash: String?,
  )

  enum class CardType(val code: Int) {
    UNKNOWN(0),
    RESIDENCE_CARD(1),
    SPECIAL_PERMANENT_RESIDENT_CERTIFICATE(2),
    ;

    /**
     * UNKNOWN has no matching document type and yields null, so callers must handle null.
     */
    fun toIdDocumentType(): IdDocumentType? =
        when (this) {
          UNKNOWN -> null
          RESIDENCE_CARD -> IdDocumentType.ResidenceCard
          SPECIAL_PERMANENT_RESIDENT_CERTIFICATE ->
              IdDocumentType.SpecialPermanentResidentCertificate
        }

    companion object {
      /**
       * Overloads the generated valueOf(String) by taking the numeric code. For example,
       * valueOf(1) gives RESIDENCE_CARD, and any code outside 0..2, such as 3 or -1, gives null
       * instead of throwing.
       */
      fun valueOf(code: Int): CardType? =
          when (code) {
            0 -> UNKNOWN
            1 -> RESIDENCE_CARD
            2 -> SPECIAL_PERMANENT_RESIDENT_CERTIFICATE
            else -> null
          }
    }
  }

  enum class InfoType(val code: Int) {
    NORMAL_OR_FAILED(0),
    UNDER_16_YEARS_OLD(1),
    MISSING_CHECK_CODE_OR_PUBLIC_CERT(2),
    ;

    companion object {
      /**
       * Uses the same lookup as CardType.valueOf. For example, 2 gives
       * MISSING_CHECK_CODE_OR_PUBLIC_CERT, and any other unlisted code gives null.
       */
      fun valueOf(code: Int): InfoType? =
          when (code) {
            0 -> NORMAL_OR_FAILED
            1 -> UNDER_16_YEARS_OLD
            2 -> MISSING_CHECK_CODE_OR_PUBLIC_CERT
            else -> null
          }
    }
  }
}

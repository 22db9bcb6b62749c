/*
 * Declares the Retrofit client for the verification backend. Each suspend method maps to one HTTP
 * call. Callers supply only path ids, JSON bodies or prebuilt multipart parts. startSubmission
 * posts to a verification's submissions under a public id. Most other calls address one submission
 * process by id under /v1/verification_submission_processes. Deleting, completing and adding data
 * hashes address the submission itself. Most process groups have the same shape: a PUT on the base
 * path, PUTs on sub-resources, and a POST to a completion path. Federation ends with a result GET
 * instead. Nothing here keeps state; calls share only the ids the caller passes.
 */
package io.nordario.app.infrastructure.api.verification

import io.nordario.app.infrastructure.api.verification.model.DataHashEntity
import io.nordario.app.infrastructure.api.verification.model.FaceDirectionPatternEntity
import io.nordario.app.infrastructure.api.verification.model.FaceDirectionsPatternEntity
import io.nordario.app.infrastructure.api.verification.model.IndividualNumberCardIcChipReadingDataRequestEntity
import io.nordario.app.infrastructure.api.verification.model.MarkPatternResponseEntity
import io.nordario.app.infrastructure.api.verification.model.ReadingDriversLicenseRequestParameter
import io.nordario.app.infrastructure.api.verification.model.ReadingResidenceCardRequestParameter
import io.nordario.app.infrastructure.api.verification.model.SdkStartSubmissionRequestParameter
import io.nordario.app.infrastructure.api.verification.model.SelfieRequestEntity
import io.nordario.app.infrastructure.api.verification.model.SelfieShootingTextPatternEntity
import io.nordario.app.infrastructure.api.verification.model.StartNordarioDocumentShootingEntity
import io.nordario.app.infrastructure.api.verification.model.StartNordarioSelfieShootingEntity
import io.nordario.app.infrastructure.api.verification.model.NordaRioJpkiChallengeResponse
import io.nordario.app.infrastructure.api.verification.model.NordaRioJpkiTbsRawDataResponse
import io.nordario.app.infrastructure.api.verification.model.NordarioIdDocumentShootingTypeRequestEntity
import io.nordario.app.infrastructure.api.verification.model.NordarioJpkiDocumentsRequestParameter
import io.nordario.app.infrastructure.api.verification.model.NordarioTisJpkiDocumentsRequestParameter
import io.nordario.app.infrastructure.api.verification.model.VerificationConfigurationEntity
import io.nordario.app.infrastructure.api.verification.model.VerificationSubmissionInformation
import io.nordario.app.infrastructure.api.verification.model.VerificationSubmissionResponse
import io.nordario.app.infrastructure.api.verification.model.WritableTextPatternResponseEntity

import okhttp3.MultipartBody

import io.nordario.app.infrastructure.api.verification.model.OAuthUrlRequestEntity
import io.nordario.app.infrastructure.api.verification.model.OAuthUrlEntity
import io.nordario.app.infrastructure.api.verification.model.OAuthResultEntity
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Because every method is a suspend function, Retrofit throws HttpException on a non-2xx status
 * instead of returning. Methods declared without a return type discard the response body. Every
 * path begins with a slash, so Retrofit resolves it from the host root of the base URL and drops
 * any path segment the base URL carries.
 */
internal interface VerificationApi {
    /**
     * Takes no id, so it can be called before any submission or process exists.
     */
    @GET("/v1/verification_submission_information")
    suspend fun getVerificationSubmissionInformation(): VerificationSubmissionInformation


    @PUT("/v1/verification_submission_processes/{id}/nordario_supplemental_document_shooting")
    suspend fun startSubDocumentShooting(@Path("id") id: String)

    /**
     * Same empty-body start as startSubDocumentShooting, for the individual-number document group.
     */
    @PUT("/v1/verification_submission_processes/{id}/nordario_individual_number_document_shooting")
    suspend fun startIndividualNumberDocumentShooting(@Path("id") id: String)

    @Headers("Content-Type: application/json")
    @PUT("/v1/verification_submission_processes/{id}/nordario_id_document_shooting/type")
    suspend fun setIdDocumentShootingType(
        @Path("id") id: String,
        @Body entity: NordarioIdDocumentShootingTypeRequestEntity,
    )

    @Headers("Content-Type: application/json")
    @PUT("/v1/verification_submission_processes/{id}/nordario_individual_number_document_shooting/type")
    suspend fun setIndividualNumberDocumentShootingType(
        @Path("id") id: String,
        @Body entity: NordarioIdDocumentShootingTypeRequestEntity,
    )

    /**
     * A bodiless PUT whose response carries the generated pattern.
     */
    @PUT("/v1/verification_submission_processes/{id}/nordario_id_document_shooting/writable_text_pattern")
    suspend fun createWritableTextPattern(@Path("id") id: String): WritableTextPatternResponseEntity
    /**
     * Same verb and path as putSelfieFaceDirectionPattern. This variant sends no body and parses
     * FaceDirectionPatternEntity. That one sends a SelfieRequestEntity and parses
     * FaceDirectionsPatternEntity.
     */
    @PUT("/v1/verification_submission_processes/{id}/nordario_selfie_shooting/face_direction_pattern")
    suspend fun createFaceDirectionPattern(@Path("id") id: String): FaceDirectionPatternEntity
    /**
     * Reuses WritableTextPatternResponseEntity from the ID document's writable_text_pattern call,
     * so one response type serves both processes.
     */
    @PUT("/v1/verification_submission_processes/{id}/nordario_selfie_shooting/writable_text_pattern")
    suspend fun createSelfieWritableTextPattern(@Path("id") id: String): WritableTextPatternResponseEntity

    /**
     * The only method keyed by public_id; every other path id is a process id or a submission id.
     */
    @POST("/v1/verifications/{public_id}/submissions")
    @Headers("Content-Type: application/json")
    suspend fun startSubmission(
        @Path("public_id") publicId: String,
        @Body param: SdkStartSubmissionRequestParameter,
    ): VerificationSubmissionResponse

    @PUT("/v1/verification_submission_processes/{id}/nordario_id_document_shooting/mark_pattern")
    suspend fun createMarkPattern(@Path("id") id: String): MarkPatternResponseEntity
    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_id_document_shooting/randomness")
    suspend fun submitRandomnessDocuments(
        @Path("id") id: String,
        @Part images: List<MultipartBody.Part>,
    )

    /**
     * Unlike the bodiless start calls, this one and startSelfieShooting send a JSON body.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v1/verification_submission_processes/{id}/nordario_id_document_shooting")
    suspend fun startDocumentShooting(
        @Path("id") id: String,
        @Body entity: StartNordarioDocumentShootingEntity,
    )

    /**
     * Parts are appended in parameter order: every front part, then every back part, then the
     * single framePoint part. The server sees the names set inside each MultipartBody.Part, not
     * these parameter names.
     */
    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_id_document_shooting/front_back")
    suspend fun uploadIdDocumentFrontBackImages(
        @Path("id") id: String,
        @Part frontImage: List<MultipartBody.Part>,
        @Part backImage: List<MultipartBody.Part>,
        @Part framePoint: MultipartBody.Part,
    )

    /**
     * Takes one required part on its own path. In uploadIdDocumentImages the thickness image is
     * optional.
     */
    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_id_document_shooting/thickness")
    suspend fun uploadIdDocumentThicknessImage(
        @Path("id") id: String,
        @Part image: MultipartBody.Part,
    )


    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_individual_number_document_shooting/data")
    suspend fun uploadIndividualNumberDocumentImages(
        @Path("id") id: String,
        @Part images: List<MultipartBody.Part>,
    )

    /**
     * Same shape as uploadIndividualNumberDocumentImages; only the process segment of the path
     * differs.
     */
    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_supplemental_document_shooting/data")
    suspend fun uploadSupplementalDocumentImages(
        @Path("id") id: String,
        @Part images: List<MultipartBody.Part>,
    )

    /**
     * Completion is a POST with an empty body, taking the same process id as the group's start and
     * upload calls.
     */
    @POST("/v1/verification_submission_processes/{id}/nordario_id_document_shooting/completion")
    suspend fun completeNordarioDocumentShooting(@Path("id") id: String)

    @POST("/v1/verification_submission_processes/{id}/nordario_individual_number_document_shooting/completion")
    suspend fun completeIndividualNumberDocumentShooting(@Path("id") id: String)

    @POST("/v1/verification_submission_processes/{id}/nordario_supplemental_document_shooting/completion")
    suspend fun completeSubDocumentShooting(@Path("id") id: String)

    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_id_document_shooting/data")
    suspend fun uploadIdDocumentImages(
        @Path("id") id: String,
        @Part frontImages: List<MultipartBody.Part>,
        @Part backImages: List<MultipartBody.Part>?,
        @Part thicknessImage: MultipartBody.Part?,
    )

    /**
     * detectedTime travels as a multipart part after the video, not as a header or query
     * parameter.
     */
    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_id_document_shooting/turnover")
    suspend fun uploadIdDocumentTurnoverVideo(
        @Path("id") id: String,
        @Part video: MultipartBody.Part,
        @Part detectedTime: MultipartBody.Part,
    )


    @PUT("/v1/verification_submission_processes/{id}/nordario_ic_chip_reading")
    suspend fun startIcChipReading(@Path("id") id: String)

    @POST("/v1/verification_submission_processes/{id}/nordario_ic_chip_reading/completion")
    suspend fun completeIcChipReading(@Path("id") id: String)

    /**
     * The type for generic IC chip reading uses the same JSON request type as the document
     * shooting type calls.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v1/verification_submission_processes/{id}/nordario_ic_chip_reading/type")
    suspend fun setIcChipReadingType(
        @Path("id") id: String,
        @Body entity: NordarioIdDocumentShootingTypeRequestEntity,
    )

    @GET("/v1/configuration")
    suspend fun getVerificationConfiguration(): VerificationConfigurationEntity
    /**
     * The only method here with a per-call header. The caller chooses the Accept-Language value on
     * each call instead of it being fixed in an annotation.
     */
    @PUT("/v1/verification_submission_processes/{id}/nordario_selfie_shooting/text_pattern")
    suspend fun createSelfieShootingTextPattern(
        @Path("id") id: String,
        @Header("Accept-Language") acceptLanguage: String,
    ): SelfieShootingTextPatternEntity

    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_selfie_shooting/data")
    suspend fun uploadSelfieDataImage(
        @Path("id") id: String,
        @Part faceImage: MultipartBody.Part,
    )

    /**
     * Shares its PUT path with uploadSelfieRandomnessVideo. This variant sends a list of image
     * parts followed by an os part; that one sends a single video part.
     */
    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_selfie_shooting/randomness")
    suspend fun uploadSelfieRandomnessImages(
        @Path("id") id: String,
        @Part images: List<MultipartBody.Part>,
        @Part os: MultipartBody.Part,
    )

    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_selfie_shooting/liveness")
    suspend fun uploadSelfieLivenessVideo(
        @Path("id") id: String,
        @Part video: MultipartBody.Part,
    )

    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_selfie_shooting/face")
    suspend fun uploadSelfieFaceImage(
        @Path("id") id: String,
        @Part image: MultipartBody.Part,
    )

    @Multipart
    @PUT("/v1/verification_submission_processes/{id}/nordario_selfie_shooting/randomness")
    suspend  fun uploadSelfieRandomnessVideo(
        @Path("id") id: String,
        @Part video: MultipartBody.Part,
    )

    @POST("/v1/verification_submission_processes/{id}/nordario_selfie_shooting/completion")
    suspend fun completeSelfieShooting(@Path("id") id: String)

    @PUT("/v1/verification_submission_processes/{id}/nordario_selfie_shooting/face_direction_pattern")
    suspend fun putSelfieFaceDirectionPattern(
        @Path("id") id: String,
        @Body entity: SelfieRequestEntity,
    ): FaceDirectionsPatternEntity

    @Headers("Content-Type: application/json")
    @PUT("/v1/verification_submission_processes/{id}/nordario_selfie_shooting")
    suspend fun startSelfieShooting(
        @Path("id") id: String,
        @Body entity: StartNordarioSelfieShootingEntity,
    )

    /**
     * Addresses the submission rather than a process, using DELETE with no body.
     */
    @DELETE("/v1/verification_submissions/{id}")
    suspend fun deleteVerificationSubmission(
        @Path("id") id: String,
    )

    /**
     * Completes the submission as a whole. The per-process completion POSTs take a process id
     * instead.
     */
    @POST("/v1/verification_submissions/{id}/completion")
    suspend fun completeVerificationSubmission(
        @Path("id") id: String,
    )

    @PUT("/v1/verification_submission_processes/{id}/nordario_individual_number_card_ic_chip_reading")
    suspend fun startIndividualNumberCardIcChipReading(@Path("id") id: String)

    @POST("/v1/verification_submission_processes/{id}/nordario_individual_number_card_ic_chip_reading/completion")
    suspend fun completeIndividualNumberCardIcChipReading(@Path("id") id: String)

    @PUT("/v1/verification_submission_processes/{id}/nordario_individual_number_card_ic_chip_reading/data")
    suspend fun putIndividualNumberCardIcChipReadingData(
        @Path("id") id: String,
        @Body requestBody: IndividualNumberCardIcChipReadingDataRequestEntity,
    )

    /**
     * Residence card reading has its own start, type, data and completion paths, separate from the
     * generic nordario_ic_chip_reading group.
     */
    @PUT("/v1/verification_submission_processes/{id}/nordario_residence_card_ic_chip_reading")
    suspend fun startResidenceCardIcChipReading(@Path("id") id: String)

    @Headers("Content-Type: application/json")
    @PUT("/v1/verification_submission_processes/{id}/nordario_residence_card_ic_chip_reading/type")
    suspend fun setResidenceCardIcChipReadingType(
        @Path("id") id: String,
        @Body entity: NordarioIdDocumentShootingTypeRequestEntity,
    )

    /**
     * The data path ends in data_with_signature_verifying, unlike the plain data path of the
     * individual-number card chip reading.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v1/verification_submission_processes/{id}/nordario_residence_card_ic_chip_reading/data_with_signature_verifying")
    suspend fun putResidenceCardIcChipReadingData(
        @Path("id") id: String,
        @Body body: ReadingResidenceCardRequestParameter,
    )

    @POST("/v1/verification_submission_processes/{id}/nordario_residence_card_ic_chip_reading/completion")
    suspend fun completeResidenceCardIcChipReading(@Path("id") id: String)

    /**
     * Data hashes attach to the submission id, not to a process id.
     */
    @POST("/v1/verification_submissions/{id}/data_hashes")
    suspend fun addDataHashes(
        @Path("id") id: String,
        @Body entity: DataHashEntity
    )

    /**
     * The driver's-license parameter goes to the generic nordario_ic_chip_reading raw_data path,
     * not a card-specific one.
     */
    @PUT("/v1/verification_submission_processes/{id}/nordario_ic_chip_reading/raw_data")
    suspend fun putIcChipReadingRawData(
        @Path(value = "id") id: String,
        @Body entity: ReadingDriversLicenseRequestParameter
    )

    /**
     * The JPKI group consists of a bodiless start, a challenge PUT, a tbs_raw_data GET, a data PUT
     * and a completion POST.
     */
    @PUT("/v1/verification_submission_processes/{id}/nordario_jpki")
    suspend fun startNordarioJpki(@Path("id") id: String)

    /**
     * Each tis_jpki endpoint mirrors a nordario_jpki endpoint path for path. The two reuse the
     * challenge and tbs_raw_data response types, but the data upload takes a different request
     * type.
     */
    @PUT("/v1/verification_submission_processes/{id}/tis_jpki")
    suspend fun startNordarioTisJpki(@Path("id") id: String)

    /**
     * A bodiless PUT whose response body carries the challenge.
     */
    @PUT("/v1/verification_submission_processes/{id}/nordario_jpki/challenge")
    suspend fun createNordarioJpkiChallenge(@Path("id") id: String): NordaRioJpkiChallengeResponse

    @PUT("/v1/verification_submission_processes/{id}/tis_jpki/challenge")
    suspend fun createNordarioTisJpkiChallenge(@Path("id") id: String): NordaRioJpkiChallengeResponse

    /**
     * The only nordario_jpki call that sends a request body, again without an explicit
     * Content-Type header.
     */
    @PUT("/v1/verification_submission_processes/{id}/nordario_jpki/data")
    suspend fun putJpkiDocuments(@Path("id") id: String, @Body entity: NordarioJpkiDocumentsRequestParameter)

    @PUT("/v1/verification_submission_processes/{id}/tis_jpki/data")
    suspend fun putTisJpkiDocuments(@Path("id") id: String, @Body entity: NordarioTisJpkiDocumentsRequestParameter)

    @POST("/v1/verification_submission_processes/{id}/nordario_jpki/completion")
    suspend fun completeNordarioJpki(@Path("id") id: String)

    @POST("/v1/verification_submission_processes/{id}/tis_jpki/completion")
    suspend fun completeNordarioTisJpki(@Path("id") id: String)

    /**
     * Fetched by GET, whereas the challenge in this group is created by PUT.
     */
    @GET("/v1/verification_submission_processes/{id}/nordario_jpki/tbs_raw_data")
    suspend fun fetchNordarioJpkiTbsRawData(@Path("id") id: String): NordaRioJpkiTbsRawDataResponse

    @GET("/v1/verification_submission_processes/{id}/tis_jpki/tbs_raw_data")
    suspend fun fetchNordarioTisJpkiTbsRawData(@Path("id") id: String): NordaRioJpkiTbsRawDataResponse

    /** Starts the bank login (federation) process. */
    @PUT("/v1/verification_submission_processes/{id}/nordario_federation")
    suspend fun startNordarioFederation(@Path("id") id: String)

    /** The login page of the chosen bank (opened in the browser). */
    @PUT("/v1/verification_submission_processes/{id}/nordario_federation/auth_url")
    @Headers("Content-Type: application/json")
    suspend fun createNordarioFederationAuthUrl(
        @Path("id") id: String,
        @Body entity: OAuthUrlRequestEntity,
    ): OAuthUrlEntity

    /** Whether the login in the browser succeeded. */
    @GET("/v1/verification_submission_processes/{id}/nordario_federation/result")
    suspend fun fetchNordarioFederationResult(@Path("id") id: String): OAuthResultEntity
}

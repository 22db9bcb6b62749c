/*
 * Adapts the app's verification repositories to one remote verification API, turning each domain
 * call into a request for a given submission or process id. Most methods map domain models to
 * request entities or response entities to domain models, with no logic between. Images and videos
 * go up as multipart form parts, and Moshi serializes frame points and detected times into
 * separate JSON parts that travel with them. Each verification step has its own start, set-type,
 * submit and complete calls. The class holds no mutable state between these calls, so their order
 * is left to callers and the server. API exceptions propagate unchanged, except in the residence
 * card upload, which can turn a server error into a missing-face-photo error.
 */
package io.nordario.app.infrastructure.datasource

import io.nordario.app.infrastructure.api.verification.model.OAuthUrlRequestEntity
import io.nordario.app.domain.model.OAuthResult
import io.nordario.app.domain.model.OAuthUrl
import io.nordario.app.domain.repository.OAuthRepository
import com.squareup.moshi.Moshi
import io.nordario.app.domain.extension.toSpeechRecognizable
import io.nordario.app.domain.model.Agreement
import io.nordario.app.domain.model.Plan
import io.nordario.app.domain.model.SubmissionAgreement
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.DetectedFramePoint
import io.nordario.app.domain.model.DetectedTime
import io.nordario.app.domain.model.DriversLicenseIc
import io.nordario.app.domain.model.FaceDirectionPattern
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.JpkiPersonalInformation
import io.nordario.app.domain.model.MarkPattern
import io.nordario.app.domain.model.SelfieTextPattern
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.model.TbsRawData
import io.nordario.app.domain.model.VerificationConfiguration
import io.nordario.app.domain.model.VerificationSubmissionCompletion
import io.nordario.app.domain.model.WritableTextPattern
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycMyNumber
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycResidenceCard
import io.nordario.app.domain.repository.DataHashRepository
import io.nordario.app.domain.repository.IcReadingRepository
import io.nordario.app.domain.repository.IdDocumentShootingRepository
import io.nordario.app.domain.repository.IndividualCardIcChipReadingRepository
import io.nordario.app.domain.repository.ResidenceCardIcChipReadingRepository
import io.nordario.app.domain.repository.SelfieShootingRepository
import io.nordario.app.domain.repository.SubDocumentShootingRepository
import io.nordario.app.domain.repository.NordarioJpkiRepository
import io.nordario.app.domain.repository.NordarioTisJpkiRepository
import io.nordario.app.domain.repository.VerificationConfigurationRepository
import io.nordario.app.infrastructure.api.verification.VerificationApi
import io.nordario.app.infrastructure.api.verification.model.DataHashEntity
import io.nordario.app.infrastructure.api.verification.model.DetectedTimeEntity
import io.nordario.app.infrastructure.api.verification.model.FramePointEntity
import io.nordario.app.infrastructure.api.verification.model.IndividualNumberCardIcChipReadingDataRequestEntity
import io.nordario.app.infrastructure.api.verification.model.PointEntity
import io.nordario.app.infrastructure.api.verification.model.ReadingDriversLicenseRequestParameter
import io.nordario.app.infrastructure.api.verification.model.createReadingResidenceCardRequest
import io.nordario.app.infrastructure.api.verification.model.SelfieRequestEntity
import io.nordario.app.infrastructure.api.verification.model.SignatureVerifyingParams
import io.nordario.app.infrastructure.api.verification.model.StartNordarioDocumentShootingEntity
import io.nordario.app.infrastructure.api.verification.model.StartNordarioSelfieShootingEntity
import io.nordario.app.infrastructure.api.verification.model.NordarioIdDocumentShootingTypeRequestEntity
import io.nordario.app.infrastructure.api.verification.model.NordarioJpkiDocumentsRequestParameter
import io.nordario.app.infrastructure.api.verification.model.NordarioTisJpkiDocumentsRequestParameter
import io.nordario.app.infrastructure.api.verification.model.VerificationSubmissionResponse
import io.nordario.app.infrastructure.db.VerificationPreferences
import io.nordario.app.library.common.extension.addHashPrefixIfNeeded
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import java.io.File
import java.util.Locale

/**
 * Implements eleven repository interfaces on one object, so every one of them shares the same API
 * client, Moshi instance and dispatcher. Only startVerificationSubmission switches to ioDispatcher
 * explicitly. Every other method runs on the caller's coroutine context and relies on the API's
 * suspend functions for their threading.
 */
internal class NativeAppSdkApiDataSource(
    val nativeAppSdkApi: VerificationApi,
    val moshi: Moshi,
    private val ioDispatcher: CoroutineDispatcher,
    val verificationPreference: VerificationPreferences,
) :
    DataHashRepository,
    IdDocumentShootingRepository,
    SelfieShootingRepository,
    SubDocumentShootingRepository,
    VerificationConfigurationRepository,
    IcReadingRepository,
    NordarioJpkiRepository,
    NordarioTisJpkiRepository,
    ResidenceCardIcChipReadingRepository,
    IndividualCardIcChipReadingRepository,
    OAuthRepository {
    /**
     * Ends the submission by deleting it on the server. Nothing is read back, so a failure shows
     * up only as an exception from the API call.
     */
    override suspend fun cancelSubmission(submissionId: String) {
        nativeAppSdkApi.deleteVerificationSubmission(id = submissionId)
    }

    /**
     * This and the other complete and start methods below forward only the id. They return nothing
     * and report failure only by throwing.
     */
    override suspend fun completeIcChipReading(submissionId: String) {
        nativeAppSdkApi.completeIcChipReading(id = submissionId)
    }

    /**
     * Uses the individual number card IC endpoint, separate from the generic IC chip completion
     * above.
     */
    override suspend fun completeIndividualNumberCardIcChipReading(submissionId: String) {
        nativeAppSdkApi.completeIndividualNumberCardIcChipReading(id = submissionId)
    }

    /**
     * Completes the individual number document shooting step, which is separate from the card IC
     * reading step above.
     */
    override suspend fun completeIndividualNumberDocumentShooting(submissionId: String) {
        nativeAppSdkApi.completeIndividualNumberDocumentShooting(id = submissionId)
    }

    /**
     * Completes the residence card IC reading step.
     */
    override suspend fun completeResidenceCardIcChipReading(submissionId: String) {
        nativeAppSdkApi.completeResidenceCardIcChipReading(id = submissionId)
    }

    /**
     * Completes the selfie step.
     */
    override suspend fun completeSelfie(submissionId: String) {
        nativeAppSdkApi.completeSelfieShooting(id = submissionId)
    }

    /**
     * Completes the supplemental document step.
     */
    override suspend fun completeSubDocumentShooting(submissionId: String) {
        nativeAppSdkApi.completeSubDocumentShooting(id = submissionId)
    }

    /**
     * Completes the ID document shooting step.
     */
    override suspend fun completeNordarioDocumentShooting(submissionId: String) {
        nativeAppSdkApi.completeNordarioDocumentShooting(id = submissionId)
    }

    /**
     * Completes the JPKI step, which is separate from the TIS JPKI step that follows.
     */
    override suspend fun completeNordarioJpki(submissionId: String) {
        nativeAppSdkApi.completeNordarioJpki(id = submissionId)
    }

    /**
     * Completes the TIS JPKI step.
     */
    override suspend fun completeNordarioTisJpki(submissionId: String) {
        nativeAppSdkApi.completeNordarioTisJpki(id = submissionId)
    }

    /**
     * The completion response is not read. The result always reports forNordarioIdIssuance = false,
     * whatever the server did.
     */
    override suspend fun completeVerificationSubmission(submissionId: String): VerificationSubmissionCompletion {
        nativeAppSdkApi.completeVerificationSubmission(id = submissionId)
        return VerificationSubmissionCompletion(
            forNordarioIdIssuance = false,
        )
    }

    /**
     * Asks the server for one face direction and converts it with toModel. The plural variant
     * below uses a different endpoint.
     */
    override suspend fun createFaceDirectionPattern(submissionId: String): FaceDirectionPattern {
        val response = nativeAppSdkApi.createFaceDirectionPattern(id = submissionId)
        return FaceDirectionPattern(
            faceDirection = response.faceDirection.toModel(),
        )
    }

    /**
     * Sends a PUT with a default SelfieRequestEntity and receives a whole list of directions in
     * one response.
     */
    override suspend fun createFaceDirectionPatterns(submissionId: String): List<FaceDirectionPattern> {
        val response = nativeAppSdkApi.putSelfieFaceDirectionPattern(
            id = submissionId,
            entity = SelfieRequestEntity(),
        )
        // Keeps the server's order and count, so an empty faceDirections array yields an empty
        // list. Each entry is wrapped in its own pattern.
        return response.faceDirections.map { FaceDirectionPattern(faceDirection = it.toModel()) }
    }

    /**
     * The marks are passed through exactly as the server returned them.
     */
    override suspend fun createMarkPattern(submissionId: String): MarkPattern {
        val response = nativeAppSdkApi.createMarkPattern(id = submissionId)
        return MarkPattern(
            marks = response.marks,
        )
    }

    override suspend fun createSelfieTextPattern(submissionId: String): SelfieTextPattern {
        // The Accept-Language value is built from the device's default locale at each call,
        // converted with toSpeechRecognizable. If the locale changes between calls, the requested
        // text language changes with it.
        val response = nativeAppSdkApi.createSelfieShootingTextPattern(
            id = submissionId,
            acceptLanguage = Locale.getDefault().toSpeechRecognizable().toString(),
        )
        return SelfieTextPattern(
            texts = response.texts,
        )
    }

    /**
     * Selfie variant of the writable text. It uses a different endpoint from
     * createWritableTextPattern but fills the same model from writableText.
     */
    override suspend fun createSelfieWritableTextPattern(submissionId: String): WritableTextPattern {
        val response = nativeAppSdkApi.createSelfieWritableTextPattern(id = submissionId)
        return WritableTextPattern(
            text = response.writableText,
        )
    }

    /**
     * The challenge value is passed through unchanged. Callers are expected to sign it in the JPKI
     * flow.
     */
    override suspend fun createNordarioJpkiChallenge(submissionId: String): Challenge {
        val response = nativeAppSdkApi.createNordarioJpkiChallenge(id = submissionId)
        return Challenge(
            value = response.value,
        )
    }

    /**
     * Same as the JPKI challenge, but it uses the TIS JPKI endpoint.
     */
    override suspend fun createNordarioTisJpkiChallenge(submissionId: String): Challenge {
        val response = nativeAppSdkApi.createNordarioTisJpkiChallenge(id = submissionId)
        return Challenge(
            value = response.value,
        )
    }

    /**
     * Document-side writable text, mapped the same way as the selfie variant.
     */
    override suspend fun createWritableTextPattern(submissionId: String): WritableTextPattern {
        val response = nativeAppSdkApi.createWritableTextPattern(id = submissionId)
        return WritableTextPattern(
            text = response.writableText,
        )
    }

    override suspend fun fetchSubmissionInformation(submissionId: String?): Agreement {
        // Only a null id is accepted, because the information endpoint takes no id. Passing any id
        // throws IllegalStateException before any request is made.
        check(submissionId == null)
        val response = nativeAppSdkApi.getVerificationSubmissionInformation()
        // purposeType is always null here. Every nullable string field is replaced by an empty
        // string, so a missing serviceName becomes "" rather than null. requirements is passed
        // through as is.
        return Agreement(
            purposeType = null,
            idForApp = response.idForApp.orEmpty(),
            contextId = response.contextId.orEmpty(),
            serviceName = response.serviceName.orEmpty(),
            serviceLogoImageUrl = response.serviceLogoImageUrl.orEmpty(),
            companyName = response.companyName.orEmpty(),
            purpose = response.purpose.orEmpty(),
            requirements = response.requirements,
        )
    }

    /**
     * Fetches the data to be signed for JPKI and wraps its value without change.
     */
    override suspend fun fetchNordarioJpkiTbsRawData(submissionId: String): TbsRawData {
        val response = nativeAppSdkApi.fetchNordarioJpkiTbsRawData(
            id = submissionId,
        )
        return TbsRawData(
            value = response.value,
        )
    }

    /**
     * Same as the JPKI fetch, but it uses the TIS JPKI endpoint.
     */
    override suspend fun fetchNordarioTisJpkiTbsRawData(submissionId: String): TbsRawData {
        val response = nativeAppSdkApi.fetchNordarioTisJpkiTbsRawData(
            id = submissionId,
        )
        return TbsRawData(
            value = response.value,
        )
    }

    override suspend fun getVerificationConfiguration(): VerificationConfiguration {
        val response = nativeAppSdkApi.getVerificationConfiguration()
        // Both color codes pass through addHashPrefixIfNeeded before they reach the model. The
        // response values themselves are not stored.
        return VerificationConfiguration(
            backgroundColorCode = response.backgroundColorCode.addHashPrefixIfNeeded(),
            fontColorCode = response.fontColorCode.addHashPrefixIfNeeded(),
        )
    }

    /**
     * Each call registers exactly one hash, wrapped in a DataHashEntity. Registering several
     * hashes takes one call each.
     */
    override suspend fun registerDataHash(submissionId: String, value: String) {
        nativeAppSdkApi.addDataHashes(
            id = submissionId,
            entity = DataHashEntity(value = value),
        )
    }

    override suspend fun startIcChipReading(submissionId: String) {
        nativeAppSdkApi.startIcChipReading(
            id = submissionId,
        )
    }

    /**
     * Starts the individual number card IC reading, which is separate from the generic
     * startIcChipReading.
     */
    override suspend fun startIndividualNumberCardIcChipReading(submissionId: String) {
        nativeAppSdkApi.startIndividualNumberCardIcChipReading(
            id = submissionId,
        )
    }

    override suspend fun startIndividualNumberDocumentShooting(submissionId: String) {
        nativeAppSdkApi.startIndividualNumberDocumentShooting(
            id = submissionId,
        )
    }

    override suspend fun startResidenceCardIcChipReading(submissionId: String) {
        nativeAppSdkApi.startResidenceCardIcChipReading(
            id = submissionId,
        )
    }

    /**
     * enableFallback is sent as the body's fallback flag. It is the only value this start call
     * sends besides the id.
     */
    override suspend fun startSelfie(submissionId: String, enableFallback: Boolean) {
        nativeAppSdkApi.startSelfieShooting(
            id = submissionId,
            entity = StartNordarioSelfieShootingEntity(fallback = enableFallback),
        )
    }

    override suspend fun startSubDocumentShooting(submissionId: String) {
        nativeAppSdkApi.startSubDocumentShooting(
            id = submissionId,
        )
    }

    /**
     * Sends the same fallback flag as startSelfie, but for document shooting.
     */
    override suspend fun startNordarioDocumentShooting(submissionId: String, enableFallback: Boolean) {
        nativeAppSdkApi.startDocumentShooting(
            id = submissionId,
            entity = StartNordarioDocumentShootingEntity(fallback = enableFallback),
        )
    }

    /**
     * The domain type is mapped to the API enum by constant name. If no API constant has exactly
     * the same name, valueOf throws IllegalArgumentException and no request is sent.
     */
    override suspend fun startNordarioDocumentShootingType(submissionId: String, idDocumentType: IdDocumentType) {
        nativeAppSdkApi.setIdDocumentShootingType(
            id = submissionId,
            entity = NordarioIdDocumentShootingTypeRequestEntity(
                value = VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType.valueOf(idDocumentType.name),
            ),
        )
    }

    override suspend fun startNordarioJpki(submissionId: String) {
        nativeAppSdkApi.startNordarioJpki(
            id = submissionId,
        )
    }

    override suspend fun startNordarioTisJpki(submissionId: String) {
        nativeAppSdkApi.startNordarioTisJpki(
            id = submissionId,
        )
    }

    /**
     * Starts the submission for the public id with the given plans, on ioDispatcher.
     */
    override suspend fun startVerificationSubmission(idForApp: String, plans: List<Plan>) = withContext(ioDispatcher) {
        runStartVerificationSubmission(plans, idForApp)
    }

    /**
     * Sends a single face image as a form part named "image".
     */
    override suspend fun submitFaceDocuments(submissionId: String, file: File) {
        nativeAppSdkApi.uploadSelfieFaceImage(
            id = submissionId,
            image = file.createFormDataPart("image"),
        )
    }

    override suspend fun submitFrontBackDocuments(
        submissionId: String,
        frontImages: List<File>,
        backImages: List<File>,
        point: DetectedFramePoint,
    ) {
        // A fresh adapter is requested on each call. Only the JSON string it produces is used
        // afterwards.
        val adapter = moshi.adapter(FramePointEntity::class.java)
        // Copies the four detected corners one by one into API point entities. x and y are carried
        // over unchanged.
        val entity = FramePointEntity(
            topLeft = PointEntity(
                x = point.topLeft.x,
                y = point.topLeft.y,
            ),
            topRight = PointEntity(
                x = point.topRight.x,
                y = point.topRight.y,
            ),
            bottomLeft = PointEntity(
                x = point.bottomLeft.x,
                y = point.bottomLeft.y,
            ),
            bottomRight = PointEntity(
                x = point.bottomRight.x,
                y = point.bottomRight.y,
            ),
        )
        val json = adapter.toJson(entity)
        // Each front and back file becomes its own repeated part. For example, two front files and
        // one back file produce three image parts plus one JSON part. An empty list sends no parts
        // for that side. The frame point goes as a file part named frame_point.json.
        nativeAppSdkApi.uploadIdDocumentFrontBackImages(
            id = submissionId,
            frontImage = frontImages.map { it.createFormDataPart("front[images][]") },
            backImage = backImages.map { it.createFormDataPart("back[images][]") },
            framePoint = MultipartBody.Part.createFormData(
                name = "frame_point",
                filename = "frame_point.json",
                body = JsonPart(json).toRequestBody(),
            ),
        )
    }

    override suspend fun submitFrontBackThicknessDocuments(submissionId: String, image: ShootingImage.FrontBackThicknessShootingImage) {
        // A front image is required, and a null one throws IllegalStateException before any
        // upload. The back and thickness images are optional and are sent as null when they are
        // absent.
        val frontImage = image.frontImage
            ?: throw IllegalStateException("身分証の表面画像を取得することができませんでした。")
        nativeAppSdkApi.uploadIdDocumentImages(
            id = submissionId,
            frontImages = listOf(frontImage.createFormDataPart("front[images][]")),
            backImages = image.backImage?.let { listOf(it.createFormDataPart("back[images][]")) },
            thicknessImage = image.thicknessImage?.createFormDataPart("thickness[image]"),
        )
    }

    /**
     * Uses the same name-based enum mapping as startNordarioDocumentShootingType, with the same
     * IllegalArgumentException when a name has no match.
     */
    override suspend fun submitIcChipReadingType(submissionId: String, idDocumentType: IdDocumentType) {
        nativeAppSdkApi.setIcChipReadingType(
            id = submissionId,
            entity = NordarioIdDocumentShootingTypeRequestEntity(
                value = VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType.valueOf(idDocumentType.name),
            ),
        )
    }

    override suspend fun submitIndividualNumberCardIcChipReading(
        submissionId: String,
        signature: String,
        verifyingParams: String,
        hash: String,
        expireDate: String,
        rawData: String,
    ) {
        // signature, verifyingParams and hash are grouped into one SignatureVerifyingParams. The
        // expire date and raw data are sent alongside it as given.
        nativeAppSdkApi.putIndividualNumberCardIcChipReadingData(
            id = submissionId,
            requestBody = IndividualNumberCardIcChipReadingDataRequestEntity(
                signatureVerifyingParams = SignatureVerifyingParams(
                    signature = signature,
                    verifyingParams = verifyingParams,
                    hash = hash,
                ),
                expireDate = expireDate,
                rawData = rawData,
            ),
        )
    }

    /**
     * Every image in the list becomes a repeated "images[]" part, in list order.
     */
    override suspend fun submitIndividualNumberDocumentShooting(
        submissionId: String,
        image: ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage,
    ) {
        nativeAppSdkApi.uploadIndividualNumberDocumentImages(
            id = submissionId,
            images = image.images.map { it.createFormDataPart("images[]") },
        )
    }

    /**
     * Uses the same name-based type mapping as the other type-setting calls.
     */
    override suspend fun submitIndividualNumberDocumentShootingType(
        submissionId: String,
        idDocumentType: IdDocumentType,
    ) {
        nativeAppSdkApi.setIndividualNumberDocumentShootingType(
            id = submissionId,
            entity = NordarioIdDocumentShootingTypeRequestEntity(
                value = VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType.valueOf(idDocumentType.name),
            ),
        )
    }

    /**
     * The liveness video goes under the field face_direction[video] and keeps the local file's
     * name as its filename.
     */
    override suspend fun submitLivenessDocuments(submissionId: String, file: File) {
        nativeAppSdkApi.uploadSelfieLivenessVideo(
            id = submissionId,
            video = MultipartBody.Part.createFormData(
                name = "face_direction[video]",
                filename = file.name,
                body = VideoPart(file).toRequestBody(),
            ),
        )
    }

    /**
     * Sends a list of images as mark_tracking parts. The single-file overload further down uploads
     * a text-reading video to a different endpoint.
     */
    override suspend fun submitRandomnessDocuments(submissionId: String, files: List<File>) {
        nativeAppSdkApi.submitRandomnessDocuments(
            id = submissionId,
            images = files.map { it.createFormDataPart("mark_tracking[images][]") },
        )
    }

    /**
     * Besides the randomness image parts, this sends a plain "os" form field. It has no filename,
     * so it is sent as a field rather than a file.
     */
    override suspend fun submitRandomnessImages(submissionId: String, files: List<File>) {
        nativeAppSdkApi.uploadSelfieRandomnessImages(
            id = submissionId,
            images = files.map { it.createFormDataPart("randomness[images][]") },
            os = MultipartBody.Part.createFormData(
                name = "os",
                filename = null,
                body = StringPart().toRequestBody(),
            ),
        )
    }

    /**
     * Rebuilds the driver's license IC data as an API request, field by field. Every nullable list
     * becomes an empty list, so a license with no changed names still sends names as [].
     */
    override suspend fun submitReadingDriversLicense(
        submissionId: String,
        icData: DriversLicenseIc,
    ) {
        // External characters are copied with index, image and size in four places: name, alias
        // name, address, and each changed entry. A changed name whose externalCharacters is null
        // becomes an item with an empty list.
        nativeAppSdkApi.putIcChipReadingRawData(
            id = submissionId,
            entity = ReadingDriversLicenseRequestParameter(
                signature = ReadingDriversLicenseRequestParameter.Signature(
                    value = icData.signature.value,
                    verifyingParams = icData.signature.verifyingParams,
                    hash = icData.signature.hash,
                ),
                externalCharactersInName = icData.externalCharactersInName
                    ?.map { character ->
                        ReadingDriversLicenseRequestParameter.ExternalCharacter(
                            index = character.index,
                            image = character.image,
                            size = character.size,
                        )
                    }
                    .orEmpty(),
                externalCharactersInAliasName = icData.externalCharactersInAliasName
                    ?.map { character ->
                        ReadingDriversLicenseRequestParameter.ExternalCharacter(
                            index = character.index,
                            image = character.image,
                            size = character.size,
                        )
                    }
                    .orEmpty(),
                externalCharactersInAddress = icData.externalCharactersInAddress
                    ?.map { character ->
                        ReadingDriversLicenseRequestParameter.ExternalCharacter(
                            index = character.index,
                            image = character.image,
                            size = character.size,
                        )
                    }
                    .orEmpty(),
                licenseEntriesRawData = icData.licenseEntriesRawData,
                photoRawData = icData.photoRawData,
                registeredDomicileRawData = icData.registeredDomicileRawData,
                changedEntry = ReadingDriversLicenseRequestParameter.ChangedEntry(
                    names = icData.changedNames
                        ?.map { changedName ->
                            ReadingDriversLicenseRequestParameter.ChangedEntry.Item(
                                value = changedName.value,
                                externalCharacters = changedName.externalCharacters
                                    ?.map { character ->
                                        ReadingDriversLicenseRequestParameter.ExternalCharacter(
                                            index = character.index,
                                            image = character.image,
                                            size = character.size,
                                        )
                                    }
                                    .orEmpty(),
                            )
                        }
                        .orEmpty(),
                    nameKanas = icData.changedNameKanas
                        .orEmpty(),
                    addresses = icData.changedAddresses
                        ?.map { changedAddress ->
                            ReadingDriversLicenseRequestParameter.ChangedEntry.Item(
                                value = changedAddress.value,
                                externalCharacters = changedAddress.externalCharacters
                                    ?.map { character ->
                                        ReadingDriversLicenseRequestParameter.ExternalCharacter(
                                            index = character.index,
                                            image = character.image,
                                            size = character.size,
                                        )
                                    }
                                    .orEmpty(),
                            )
                        }
                        .orEmpty(),
                ),
            ),
        )
    }

    /**
     * Uploads the residence card IC data together with the photo. The photo is handed to
     * createReadingResidenceCardRequest as shootingBackPhoto.
     */
    override suspend fun submitResidenceCardIcChipReading(
        submissionId: String,
        selfieImage: File,
        icData: ItrustEkycResidenceCard,
    ) {
        // The try block also covers building the request, so failures while building it go through
        // the same error handling as failures of the upload.
        try {
            val request = icData.createReadingResidenceCardRequest(
                shootingBackPhoto = selfieImage,
            )
            nativeAppSdkApi.putResidenceCardIcChipReadingData(
                id = submissionId,
                body = request,
            )
        } catch (exception: Throwable) {
            // エラーパラメータに "selfie" が含まれる場合は、顔写真欠落エラーに変換する。
            if (exception is AppError) {
                // Only an AppError whose detail carries errorParameters is inspected. Each
                // parameter is read as a map looked up by the key "name".
                val errorParameters = exception.detail?.errorParameters
                // For example, errorParameters [{name: "address"}, {name: "selfie"}] produce
                // NfcMissingFacePhotoError, while [{name: "address"}] falls through to the rethrow
                // below.
                if (errorParameters != null) {
                    // The first parameter whose "name" is "selfie" ends the loop with the
                    // converted error, and later parameters are not inspected. The original detail
                    // is kept.
                    errorParameters.forEach { property ->
                        if (property["name"] == "selfie") {
                            throw AppError.NfcMissingFacePhotoError(detail = exception.detail)
                        }
                    }
                }
            }
            // Every other failure, including non-AppError throwables and AppErrors without a
            // matching parameter, is rethrown unchanged.
            throw exception
        }
    }

    /**
     * Uses the same name-based type mapping as the other type-setting calls.
     */
    override suspend fun submitResidenceCardIcChipReadingType(
        submissionId: String,
        idDocumentType: IdDocumentType,
    ) {
        nativeAppSdkApi.setResidenceCardIcChipReadingType(
            id = submissionId,
            entity = NordarioIdDocumentShootingTypeRequestEntity(
                value = VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType.valueOf(idDocumentType.name),
            ),
        )
    }

    /**
     * Only the face image of the shooting image is sent, under face[image].
     */
    override suspend fun submitSelfieDocuments(
        submissionId: String,
        image: ShootingImage.FaceShootingImage,
    ) {
        nativeAppSdkApi.uploadSelfieDataImage(
            id = submissionId,
            faceImage = image.faceImage.createFormDataPart("face[image]"),
        )
    }

    /**
     * The supplemental images go as repeated "images[]" parts, in list order.
     */
    override suspend fun submitSubDocuments(submissionId: String, image: ShootingImage.SubDocumentShootingImage) {
        nativeAppSdkApi.uploadSupplementalDocumentImages(
            id = submissionId,
            images = image.images.map { it.createFormDataPart("images[]") },
        )
    }

    /**
     * The thickness image is sent alone, as a part named "image".
     */
    override suspend fun submitThicknessDocuments(submissionId: String, file: File) {
        nativeAppSdkApi.uploadIdDocumentThicknessImage(
            id = submissionId,
            image = file.createFormDataPart("image"),
        )
    }

    /**
     * Sends the signature, the certificate and the card's personal information. birth and gender
     * use the raw values rather than parsed ones. individualNumber is null whenever myNumber is
     * null, and is otherwise its myNumber value.
     */
    override suspend fun submitNordarioJpkiDocuments(
        submissionId: String,
        signatureBase64Pair: SignatureBase64Pair,
        personalInfo: JpkiPersonalInformation,
        myNumber: ItrustEkycMyNumber?,
    ) {
        nativeAppSdkApi.putJpkiDocuments(
            id = submissionId,
            entity = NordarioJpkiDocumentsRequestParameter(
                signatureBase64 = signatureBase64Pair.signature.value,
                certificateBase64 = signatureBase64Pair.certificate.value,
                name = personalInfo.name,
                nameSubPosition = personalInfo.nameSubPosition,
                birth = personalInfo.dateOfBirthRaw,
                gender = personalInfo.genderRaw,
                address = personalInfo.address,
                addressSubPosition = personalInfo.addressSubPosition,
                individualNumber = myNumber?.myNumber,
            ),
        )
    }

    override suspend fun submitNordarioTisJpkiDocuments(
        submissionId: String,
        signatureBase64Pair: SignatureBase64Pair,
    ) {
        // Only the signature and certificate values are sent. Unlike submitNordarioJpkiDocuments,
        // no personal information is included.
        nativeAppSdkApi.putTisJpkiDocuments(
            id = submissionId,
            entity = NordarioTisJpkiDocumentsRequestParameter(
                signatureBase64 = signatureBase64Pair.signature.value,
                certificateBase64 = signatureBase64Pair.certificate.value,
            ),
        )
    }

    /**
     * Each detected time is wrapped in a one-element list. For example, the front, back and
     * thickness values become three lists of size one in the JSON.
     */
    override suspend fun submitTurnoverDocuments(submissionId: String, file: File, detectedTime: DetectedTime) {
        val adapter = moshi.adapter(DetectedTimeEntity::class.java)
        val detectedTimeEntity = DetectedTimeEntity(
            front = listOf(detectedTime.front),
            back = listOf(detectedTime.back),
            thickness = listOf(detectedTime.thickness),
        )
        val json = adapter.toJson(detectedTimeEntity)
        // The video part takes the file's own name. The JSON travels as a separate file part named
        // detected_time.json.
        val filePart = MultipartBody.Part.createFormData(
            name = "video",
            filename = file.name,
            body = VideoPart(file).toRequestBody(),
        )
        val detectedTimePart = MultipartBody.Part.createFormData(
            name = "detected_time",
            filename = "detected_time.json",
            body = JsonPart(json).toRequestBody(),
        )
        nativeAppSdkApi.uploadIdDocumentTurnoverVideo(
            id = submissionId,
            video = filePart,
            detectedTime = detectedTimePart,
        )
    }

    /**
     * Always throws UnsupportedOperationException, so agreement submission must not be routed to
     * this data source.
     */
    override suspend fun submitVerificationAgreement(agreement: Agreement): SubmissionAgreement {
        throw UnsupportedOperationException("Native App SDKでは使用しません。")
    }

    /**
     * Single-file overload. It uploads a text-reading video to the selfie randomness video
     * endpoint, unlike the list overload, which sends mark tracking images.
     */
    override suspend fun submitRandomnessDocuments(submissionId: String, file: File) {
        nativeAppSdkApi.uploadSelfieRandomnessVideo(
            id = submissionId,
            video = MultipartBody.Part.createFormData(
                name = "text_reading[video]",
                filename = file.name,
                body = VideoPart(file).toRequestBody(),
            ),
        )
    }

    /**
     * processId is sent as the path id. The response URL is wrapped without change.
     */
    override suspend fun createOAuthUrl(processId: String, type: IdDocumentType): OAuthUrl {
        // Same name-based enum mapping as the other type requests (MufgOAuth is "mufg").
        val response = nativeAppSdkApi.createNordarioFederationAuthUrl(
            id = processId,
            entity = OAuthUrlRequestEntity(
                type = VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType.valueOf(type.name),
            ),
        )
        return OAuthUrl(url = response.url)
    }

    /**
     * Starts the federation step for the process. Nothing is read back.
     */
    override suspend fun startOAuth(processId: String) {
        nativeAppSdkApi.startNordarioFederation(id = processId)
    }

    /**
     * If the result value is null, the returned OAuthResult holds null. Otherwise the value is
     * converted with toModel.
     */
    override suspend fun fetchOAuthResult(processId: String): OAuthResult =
        OAuthResult(value = nativeAppSdkApi.fetchNordarioFederationResult(id = processId).value?.toModel())
}

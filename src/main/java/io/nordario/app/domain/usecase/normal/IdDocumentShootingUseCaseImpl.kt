/*
 * Carries out ID document shooting by delegating each step to IdDocumentShootingRepository.
 * Starting makes two ordered calls for process.id. Media upload runs the front/back, optional
 * thickness and optional video submissions concurrently. Once all of them succeed, it completes
 * the shooting unless RANDOMNESS is required, which leaves completion to a later
 * completeSubmitting call after submitRandomness.
 */
package io.nordario.app.domain.usecase.normal

import io.nordario.app.domain.model.IdDocumentDetectedData
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.repository.IdDocumentShootingRepository
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class IdDocumentShootingUseCaseImpl(
    private val idDocumentShootingRepository: IdDocumentShootingRepository
) : IdDocumentShootingUseCase {

    override suspend fun startSubmitting(
        process: VerificationSubmission.Process,
        idDocumentType: IdDocumentType
    ) {
        idDocumentShootingRepository.startNordarioDocumentShooting(
            id = process.id,
            isFallback = false
        )
        // Sent only after the start call returns without throwing; a failure there skips it.
        idDocumentShootingRepository.startNordarioDocumentShootingType(
            id = process.id,
            type = idDocumentType
        )
    }

    override suspend fun submitFrontThicknessBackVideo(
        process: VerificationSubmission.Process,
        idDocumentDetectedData: IdDocumentDetectedData
    ) {
        // coroutineScope waits for every child; if one upload throws, the others are cancelled and
        // the exception propagates, so the completion below is skipped.
        coroutineScope {
            // The uploads use the detected data's processId, while start and complete use
            // process.id.
            val processId = idDocumentDetectedData.processId
            // listOfNotNull drops skipped branches; for example, with no THICKNESS requirement and
            // no video, only the front/back deferred is awaited.
            listOfNotNull(
                async {
                    idDocumentShootingRepository.submitFrontBackDocuments(
                        processId = processId,
                        frontImages = idDocumentDetectedData.frontImages,
                        backImages = idDocumentDetectedData.backImages,
                        framePoint = idDocumentDetectedData.framePoint
                    )
                },
                when (process.hasRequirements(listOf(VerificationSubmission.Process.Requirement.THICKNESS))) {
                    true -> async {
                        // Falls back to the first front image; with no front images either, the
                        // async yields null and nothing is uploaded.
                        idDocumentShootingRepository.submitThicknessDocuments(
                            processId = processId,
                            image = idDocumentDetectedData.thicknessImage ?: idDocumentDetectedData.frontImages.firstOrNull() ?: return@async null //本来はこんな対応をしないように下方に流れるようにする
                        )
                    }
                    else -> null
                },
                // 動画がない場合は動画提出をしない
                when (idDocumentDetectedData.video != null) {
                    true -> async {
                        idDocumentShootingRepository.submitTurnoverDocuments(
                            processId = processId,
                            video = idDocumentDetectedData.video,
                            detectedTime = idDocumentDetectedData.detectedTime
                        )
                    }
                    else -> null
                },
            ).awaitAll()
        }
        // Randomnessが必要な場合は、ここでは撮影を完了しない
        if (process.hasRequirements(listOf(VerificationSubmission.Process.Requirement.RANDOMNESS)
            )
        ) return
        // Reached only after every launched upload succeeded.
        completeSubmitting(process = process)
    }
    /**
     * Submits without checking the RANDOMNESS requirement or completing the shooting.
     */
    override suspend fun submitRandomness(processId : String, images : List<File>){
        idDocumentShootingRepository.submitRandomnessDocuments(processId, images)
    }

    override suspend fun completeSubmitting(process: VerificationSubmission.Process) {
        idDocumentShootingRepository.completeNordarioDocumentShooting(processId = process.id)
    }
}

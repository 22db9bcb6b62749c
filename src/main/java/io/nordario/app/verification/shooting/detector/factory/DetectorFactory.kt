package io.nordario.app.verification.shooting.detector.factory

import android.graphics.Rect
import io.nordario.app.camera.ImageMetadata
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.verification.shooting.detector.DetectionConfiguration
import io.nordario.app.verification.shooting.detector.factory.impl.DefaultDetectorFactory
import io.nordario.app.verification.shooting.detector.factory.impl.DelegatingDetectorFactory
import io.nordario.app.verification.shooting.detector.factory.impl.FrontBackDetectorFactory
import io.nordario.app.verification.shooting.detector.factory.impl.ShiftedDetectorFactory
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepWithNext

interface DetectorFactory {
    /**
     * Builds a DetectionConfiguration for one shooting step from the image metadata and the
     * document frame's box.
     */
    fun createDetector(state: ShootingStepWithNext, imageMetadata: ImageMetadata, idFrameRect: Rect): DetectionConfiguration

    companion object {
        /**
         * The factory for one document type (the six of DetectorFactoryWhenMappings have their
         * own; every other type gets the generic front/back rules):
         * driving licence and driving history certificate - FrontBackDetectorFactory (face in the
         * upper middle, card rectangle, number area lower right); special permanent resident
         * certificate and residence card - DefaultDetectorFactory (IdCardDetectorFactory: face and
         * the address label); My Number card - DelegatingDetectorFactory (IdFrameDetectorFactory:
         * the 12-digit number area); basic resident registration card - ShiftedDetectorFactory
         * (the back's QR code).
         */
        fun of(type: IdDocumentType?): DetectorFactory = when (type) {
            IdDocumentType.DriversLicense, IdDocumentType.DrivingHistoryCertificate -> FrontBackDetectorFactory()
            IdDocumentType.SpecialPermanentResidentCertificate, IdDocumentType.ResidenceCard -> DefaultDetectorFactory()
            IdDocumentType.IndividualNumberCard -> DelegatingDetectorFactory()
            IdDocumentType.BasicResidentRegistrationCard -> ShiftedDetectorFactory()
            else -> FrontBackDetectorFactory()
        }
    }
}

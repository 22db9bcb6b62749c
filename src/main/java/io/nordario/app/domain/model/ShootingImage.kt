/*
 * Sealed set of captured-image shapes, so a when over ShootingImage can be exhaustive without
 * else.
 */
package io.nordario.app.domain.model

import java.io.File

sealed class ShootingImage {
    data class SubDocumentShootingImage(
        val images: List<File>
    ) : ShootingImage()

    sealed class IndividualNumberDocumentShootingImage : ShootingImage() {
        data class FrontBackShootingImage(
            val images: List<File>
        ) : IndividualNumberDocumentShootingImage()
    }

    /**
     * Any of these three files may be null, unlike the list and face variants.
     */
    data class FrontBackThicknessShootingImage(
        val frontImage: File?,
        val backImage: File?,
        val thicknessImage: File?
    ) : ShootingImage()

    data class FaceShootingImage(
        val faceImage: File
    ) : ShootingImage()
}

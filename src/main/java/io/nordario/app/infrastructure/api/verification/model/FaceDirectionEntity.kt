/*
 * Lists the four face directions accepted in JSON and maps each one-to-one to the domain
 * FaceDirectionPattern.FaceDirection.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json

import io.nordario.app.domain.model.FaceDirectionPattern

enum class FaceDirectionEntity(
    val value: String,
) {
    @Json(name = "left")
    Left("left"),
    @Json(name = "right")
    Right("right"),
    @Json(name = "front")
    Front("front"),
    @Json(name = "joy")
    Joy("joy"),
    ;

    /**
     * The when has no else branch, so adding a constant fails compilation until it gets a branch
     * here.
     */
    fun toModel(): FaceDirectionPattern.FaceDirection =
        when (this) {
            Left -> FaceDirectionPattern.FaceDirection.LEFT
            Right -> FaceDirectionPattern.FaceDirection.RIGHT
            Front -> FaceDirectionPattern.FaceDirection.FRONT
            Joy -> FaceDirectionPattern.FaceDirection.JOY
        }
}

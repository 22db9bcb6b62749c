/*
 * Models residence-card chip reading as the states PRE_READ, MAIN and FINISHED, backed by a
 * CardData that supplies images and the document type. nextShootingData returns null instead of
 * reaching FINISHED, so stepping from PRE_READ gives MAIN and stepping from MAIN ends the
 * sequence.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import kotlin.math.max
import kotlin.math.min

class ResidenceCardIcChipReadingShootingData(
    val state: State = State.first(),
    private val cardData: CardData<*>
) :  NfcShootingData(VerificationSubmission.Process.ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING) {

    enum class State {
        PRE_READ,
        MAIN,
        FINISHED;
        companion object {
            fun first() = entries.first()
        }

        private val isLastLazy = lazy { this.ordinal + 1 == entries.size }
        private val isFirstLazy = lazy { this.ordinal == 0 }
        fun isFirst() = isFirstLazy.value
        fun isLast() = isLastLazy.value

        fun next(): State {
            return entries[min(entries.size - 1, this.ordinal + 1)]
        }

        fun prev(): State {
            return entries[max(0, this.ordinal - 1)]
        }
    }

    /**
     * Uses the card data's own type when it is set, otherwise ResidenceCard.
     */
    override val idDocumentType: IdDocumentType = cardData.idDocumentType ?: IdDocumentType.ResidenceCard

    /**
     * Returns the image the use case chooses only when it is a FrontBackThicknessShootingImage;
     * any other kind yields null.
     */
    fun getShootingImage(useCase: ProcessManagementUseCase) : ShootingImage.FrontBackThicknessShootingImage? {
        val shootingImage = cardData.choiceImage(useCase)
        return if (shootingImage is ShootingImage.FrontBackThicknessShootingImage) {
            shootingImage
        } else null
    }

    /**
     * This is mutable and not passed to the next instance, so it is null again after each step.
     */
    var residenceCardId : String? = null

    override fun nextShootingData(): ResidenceCardIcChipReadingShootingData? {
        val state = state.next()
        if (state.isLast()) {
            return null
        }
        return ResidenceCardIcChipReadingShootingData(
            state,
            cardData = cardData,
        )
    }

}

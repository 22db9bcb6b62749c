/*
 * Models the chip-reading step for an individual number card as two states, MAIN then FINISHED,
 * under the NfcShootingData contract. Each instance is immutable. nextShootingData builds a fresh
 * instance one state further on and carries the optional eraYmd across, so the caller swaps its
 * held instance for the returned one.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.nfc.icchipreading.EraYmd
import kotlin.math.max
import kotlin.math.min

class IndividualCardIcChipReadingShootingData(
    val state: State = State.first(),
    val eraYmd: EraYmd? = null
) :  NfcShootingData(VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING) {

    enum class State {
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

    override val idDocumentType: IdDocumentType = IdDocumentType.IndividualNumberCard

    /**
     * This never returns null. MAIN (ordinal 0) moves to FINISHED because min(1, 0 + 1) = 1, and
     * FINISHED clamps to itself, so the end shows only through state, for example via isLast().
     */
    override fun nextShootingData(): IndividualCardIcChipReadingShootingData {
        val state = state.next()
        return IndividualCardIcChipReadingShootingData(
            state,
            eraYmd = eraYmd
        )
    }

}

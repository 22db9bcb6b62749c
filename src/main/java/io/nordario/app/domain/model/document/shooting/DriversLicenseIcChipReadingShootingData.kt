/*
 * Models driver's license IC chip reading as an immutable step value: each call to
 * nextShootingData returns new data holding the following State and leaves this object unchanged.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import kotlin.math.max
import kotlin.math.min

class DriversLicenseIcChipReadingShootingData(
    val state: State = State.first()
) : NfcShootingData(
    VerificationSubmission.Process.ProcessType.NORDARIO_IC_CHIP_READING
) {
    override val idDocumentType = IdDocumentType.DriversLicense

    /**
     * 撮影順
     */
    enum class State {
        MAIN,

        // NFC読取終了
        FINISHED;

        /**
         * With two constants, only FINISHED (ordinal 1, 1 + 1 == 2) is last.
         */
        val isLast: Boolean by lazy { ordinal + 1 == values().size }
        val isFirst: Boolean by lazy { ordinal == 0 }

        fun next(): State {
            // Clamped to the last value, so FINISHED.next() stays FINISHED.
            return values()[min(values().size - 1, ordinal + 1)]
        }

        fun prev(): State {
            // Clamped to the first value, so MAIN.prev() stays MAIN.
            return values()[max(0, ordinal - 1)]
        }

        companion object {
            /**
             * 1ページ目
             */
            fun first(): State {
                return values().first()
            }
        }
    }

    /**
     * Returns a new object rather than changing state, which is a val.
     */
    override fun nextShootingData(): DriversLicenseIcChipReadingShootingData {
        val driversLicenseIcChipState = state.next()
        return DriversLicenseIcChipReadingShootingData(driversLicenseIcChipState)
    }
}

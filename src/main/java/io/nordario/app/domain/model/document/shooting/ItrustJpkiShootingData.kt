/*
 * Drives the JPKI flow for an individual number card through one of two fixed state sequences,
 * picked in factory by the starting state. The instance stores that sequence with an index into
 * it. nextShootingData moves both forward together through copy and returns null once the index
 * sits on the last entry.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.TbsRawData
import io.nordario.app.domain.model.VerificationSubmission
import kotlin.math.max
import kotlin.math.min

data class ItrustJpkiShootingData(
    val state: State,
    private val index: Int,
    private val stateOrder: List<State>,
    val tbsRawData: TbsRawData? = null,
) : NfcShootingData(VerificationSubmission.Process.ProcessType.NORDARIO_JPKI) {
    /**
     * These body properties lie outside the data-class constructor, so copy, equals and hashCode
     * ignore them, and every instance from nextShootingData starts with both PINs null.
     */
    var myNumberPin : String? = null
    var signerPin : String? = null

    companion object {
        fun factory(initialState: State): ItrustJpkiShootingData {
            val stageStateList = listOf(
                listOf(State.SIGN_AND_GET_BASIC_INFO, State.FINISHED),
                listOf(State.READ_MY_NUMBER, State.SIGN_AND_GET_BASIC_INFO, State.FINISHED)
            )
            // Each sequence is keyed by its first state, so only READ_MY_NUMBER or
            // SIGN_AND_GET_BASIC_INFO can start a flow; FINISHED matches no key and throws.
            val stages = stageStateList.associateBy { it.first() }
            return ItrustJpkiShootingData(
                state = initialState,
                index = 0,
                stateOrder = stages[initialState] ?: throw IllegalArgumentException("開始ステートが正しくない $initialState")
            )
        }
    }

    enum class State {
        READ_MY_NUMBER,
        SIGN_AND_GET_BASIC_INFO,
        FINISHED;
    }

    override val idDocumentType: IdDocumentType = IdDocumentType.IndividualNumberCard

    val isLastState = index + 1 == stateOrder.size
    val isFirstState = index == 0

    private fun nextState(): Pair<State, Int> {
        val index = min(stateOrder.size - 1, index + 1)
        return stateOrder[index] to index
    }

    private fun prevState(): State {
        return stateOrder[max(0, index - 1)]
    }

    /**
     * Starting from READ_MY_NUMBER, index 0 goes to 1 (SIGN_AND_GET_BASIC_INFO), then to 2
     * (FINISHED), where isLastState (2 + 1 == 3) makes the next call return null.
     */
    override fun nextShootingData(): ItrustJpkiShootingData? {
        val (state, index) = nextState()
        return if (isLastState) {
            // ステップ最後
            null
        } else {
            copy(state = state, index = index)
        }
    }
}

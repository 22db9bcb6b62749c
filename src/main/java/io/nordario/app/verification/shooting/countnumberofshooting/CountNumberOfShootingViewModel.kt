/*
 * Holds the state for choosing how many sheets to shoot: a count, a limit, the card data and
 * one-shot navigation events. Two derived flags tell whether the count can still rise (below the
 * limit) or fall (above one). buildSubDocumentItems turns the current process's sub-document names
 * into list rows.
 */
package io.nordario.app.verification.shooting.countnumberofshooting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.library.common.livedata.Event

class CountNumberOfShootingViewModel(
    internal val processManagementUseCase: ProcessManagementUseCase
) : ViewModel() {
    /**
     * The count starts at 1, so isCountAboveOne begins false.
     */
    internal val mutableShootingCount: MutableLiveData<Int> = MutableLiveData(1)

    /** The one-shot navigation events the screen posts (a CameraItem opens the fallback camera). */
    internal val mutableSubDocuments: MutableLiveData<Event<CountNumberOfShootingHolder>> =
        MutableLiveData()

    val shootingCount: LiveData<Int> = mutableShootingCount
    /**
     * shootingLimit is read only when the count emits, so a new maxCount shows here after the next
     * count change; for example, count 1 with limit 3 gives true.
     */
    val isCountBelowLimit = shootingCount.map { isBelowLimit(shootingLimit, it) }
    val isCountAboveOne = shootingCount.map { isAboveOne(it) }
    val subDocuments: LiveData<Event<CountNumberOfShootingHolder>> = mutableSubDocuments

    private var shootingLimit: Int = 1
    var cardData: ShootingData? = null

    /** The most sheets the user may choose; isCountBelowLimit compares the count with it. */
    var maxCount: Int
        get() = shootingLimit
        set(value) {
            shootingLimit = value
        }

    fun buildSubDocumentItems(): List<SubDocumentItem> {
        // Returns an empty list when there is no current process, spec or sub-document list.
        return processManagementUseCase.currentProcess()?.spec?.subDocuments?.map { value ->
            SubDocumentItem(
                data = value
            )
        } ?: listOf()
    }

    companion object {
        private fun isBelowLimit(shootingLimit: Int, shootingCount: Int): Boolean =
            shootingCount < shootingLimit

        private fun isAboveOne(shootingCount: Int): Boolean =
            shootingCount > 1
    }
}

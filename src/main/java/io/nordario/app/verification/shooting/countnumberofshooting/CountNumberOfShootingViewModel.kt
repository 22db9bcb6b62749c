package io.nordario.app.verification.shooting.countnumberofshooting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase

class CountNumberOfShootingViewModel(
    private val processManagementUseCase: ProcessManagementUseCase
) : ViewModel() {
    /**
     * The count starts at 1, so a fresh screen counts one shot and isCountAboveOne is false.
     */
    private val mutableShootingCount: MutableLiveData<Int> = MutableLiveData(1)
    private val mutableSubDocuments: MutableLiveData<List<SubDocumentItem>> =
        MutableLiveData()

    val shootingCount: LiveData<Int> = mutableShootingCount
    /**
     * Re-evaluated on each count change against the current shootingLimit.
     */
    val isCountBelowLimit = shootingCount.map { isBelowLimit(shootingLimit, it) }
    val isCountAboveOne = shootingCount.map { isAboveOne(it) }
    val subDocuments: LiveData<List<SubDocumentItem>> = mutableSubDocuments

    private var shootingLimit: Int = 1
    var shootingData: ShootingData? = null

    /**
     * Gives an empty list when there is no current process, spec or sub-document list; the result
     * is returned, not posted to subDocuments.
     */
    fun buildSubDocumentItems(): List<SubDocumentItem> {
        return processManagementUseCase.currentProcess()?.spec?.subDocuments?.map { value ->
            SubDocumentItem(
                data = value
            )
        } ?: listOf()
    }

    companion object {
        /**
         * Strict comparison: with limit 1 and count 1 this is false.
         */
        private fun isBelowLimit(shootingLimit: Int, shootingCount: Int): Boolean =
            shootingCount < shootingLimit

        private fun isAboveOne(shootingCount: Int): Boolean =
            shootingCount > 1
    }
}

/*
 * Walks a submission's processes in order, moving each from a pending queue to a completed list as
 * nextProcess is read. The step counts and preProcess are derived from both collections.
 */
package io.nordario.app.domain.model

import io.nordario.app.domain.application.SupportPlan
import io.nordario.app.domain.model.document.ShootingMode
import io.nordario.app.library.common.timber.Timber
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Queue

data class VerificationStepManagement(
    private val original: VerificationSubmission,
    private val supportPlan: SupportPlan = SupportPlan()
) : Serializable {

    private val processes: Queue<VerificationSubmission.Process> = ArrayDeque(original.processes)
    private val completedProcesses = mutableListOf<VerificationSubmission.Process>()

    val submissionId: String = original.id
    /**
     * Fixed at construction, so later nextProcess reads or clear do not change it.
     */
    val allProcesses = processes + completedProcesses

    val originalForTesting get() = original

    val currentProcess get() = processes.peek()

    val currentStep get() = completedProcesses.size

    /**
     * Reading this advances the walk. With three processes, the first read moves one to completed,
     * making currentStep 1, and returns the second. The third read returns null.
     */
    val nextProcess: VerificationSubmission.Process?
        get() {
            val stage = processes.poll()
            stage ?: return null
            completedProcesses.add(stage)
            return currentProcess
        }

    val totalStep get() = processes.size + completedProcesses.size

    fun clear() {
        processes.clear()
        completedProcesses.clear()
    }

    fun currentShootingMode(selectedIdDocumentType: IdDocumentType? = null): ShootingMode =
        supportPlan.shootingMode(this, selectedIdDocumentType)

    /**
     * Null, with a logged warning, until nextProcess has been read once.
     */
    val preProcess: VerificationSubmission.Process? get() {
        if (completedProcesses.isEmpty()) {
            Timber.w("completedProcesses is empty.")
        }
        return completedProcesses.lastOrNull()
    }

}

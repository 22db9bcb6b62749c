package io.nordario.app.verification

/**
 * The state a process step ended in, as emitted by a process flow.
 */
internal sealed class ProcessState : VerificationBase() {
    /**
     * The step failed; error tells why.
     */
    data class Failure(val error: Throwable) : ProcessState()
}

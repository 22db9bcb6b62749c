/*
 * Turns each card-connection signal from a flow into a background card read on the view model. Any
 * read still running is cancelled first, so only the latest connection goes on. The launched job
 * sets the view model's loading flag and posts one state event before readCard and
 * NfcTagDetectedEvent after it returns. If the read fails, the error is mapped through
 * toErrorState into a Failed event.
 */
package io.nordario.app.verification.nfc

import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.timber.Timber
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ConnectedCardCollector(
    private val scope: CoroutineScope,
    private val viewModel: ReadingNfcViewModel,
    private val client: ItrustEkycClient,
) : FlowCollector<Unit> {
    /**
     * Job of the most recent read; replaced on each emit so the next connection can cancel it.
     */
    private var prevJobRef: Job? = null

    override suspend fun emit(value: Unit) {
        onConnectedCard()
    }

    private fun onConnectedCard() {
        Timber.d("onConnectedNfcCard(prevJob=$prevJobRef)")

        // 前のジョブが動いている場合はキャンセルする
        prevJobRef?.cancel()

        // 本処理
        prevJobRef = scope.launch(SupervisorJob() + viewModel.ioDispatcher) {
            // postValue is used because this block runs on the IO dispatcher, not the main thread.
            viewModel.mutableLoading.postValue(true)
            try {
                viewModel.mutableStateEvents.postValue(Event(NfcReadErrorEvent))
                viewModel.readCard(client)
                viewModel.mutableStateEvents.postValue(Event(NfcTagDetectedEvent))
            } catch (e: CancellationException) {
                // Rethrown so that a cancellation caused by a newer connection is not reported as
                // a Failed read.
                throw e
            } catch (e: Throwable) {
                viewModel.mutableStateEvents.postValue(Event(Failed(viewModel.toErrorState(e))))
            } finally {
                viewModel.mutableLoading.postValue(false)
            }
        }
    }
}

/*
 * Base view model for an NFC reading screen. Subclasses implement readCard. This class connects a
 * client's card-connection flow to ConnectedCardCollector, which runs the reads and reports
 * through the LiveData fields here. Read failures become NfcEvent values through toErrorState, and
 * NfcError cases are formatted by toReadingErrorMessage. onCreateActivity must receive the client
 * before any read starts.
 */
package io.nordario.app.verification.nfc

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.domain.model.document.shooting.NfcShootingData
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.verification.R
import java.lang.ref.WeakReference
import java.security.cert.CertificateException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class ReadingNfcViewModel(application: Application) : AndroidViewModel(application) {
    lateinit var job: Job
    /**
     * Must be set before reading: it is lateinit, and toErrorState reads it for NfcError.
     */
    lateinit var shootingData: NfcShootingData
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    open val popupDescriptionRes: Int = R.string.nordario__nfcScan_popupDescription

    /**
     * Starts as NfcIdleEvent so observers see an idle state before any card connects.
     */
    val mutableStateEvents = MutableLiveData<Event<NfcReaderEvent>>(Event(NfcIdleEvent))
    /**
     * Same object as mutableStateEvents, not a read-only view; the same holds for the other paired
     * fields below.
     */
    val stateEvents = mutableStateEvents

    val mutableDialogCloseEvents = MutableLiveData<Event<Unit>>()
    val dialogCloseEvents = mutableDialogCloseEvents

    val mutableLoading = MutableLiveData(false)
    val loading = mutableLoading

    /**
     * Held weakly so the view model does not keep the client alive; get() may return null.
     */
    var clientRef = WeakReference<ItrustEkycClient?>(null)


    private var cardCollectJob: Job? = null

    /**
     * The client is stored weakly, but the strong reference goes to the collector, which keeps it
     * for as long as collection runs.
     */
    fun onCreateActivity(client: ItrustEkycClient) {
        this.clientRef = WeakReference(client)

        // Every card connection the client emits starts a read, and collection lasts until
        // the next onCreateActivity or until viewModelScope is cleared.
        cardCollectJob?.cancel()
        cardCollectJob = viewModelScope.launch {
            client.onConnectedNfcCard.collect(ConnectedCardCollector(this, this@ReadingNfcViewModel, client))
        }
    }

    /** The pending delayed close (or other one-shot job) the sheet may cancel. */
    var currentJob: Job? = null

    /**
     * Returns the job so a caller can keep it, for example in currentJob, and cancel the close.
     * Uses value rather than postValue because viewModelScope runs on the main dispatcher.
     */
    fun closeDialogAfterSomeDelay(): Job =
        viewModelScope.launch {
            delay(2000L)
            mutableDialogCloseEvents.value = Event(Unit)
        }

    @Throws(CertificateException::class)
    abstract suspend fun readCard(client: ItrustEkycClient)

    /**
     * Branches are tested in order, so the communication and PIN cases win over the general
     * AppError.NfcError branch for any error that matches both.
     */
    fun toErrorState(e: Throwable): NfcEvent = when (e) {
        is AppError.NfcCommunicationError -> {
            // A communication error maps to NfcReadStartedEvent rather than to an error state.
            NfcReadStartedEvent
        }

        is AppError.NfcInvalidPINError -> {
            ErrorState.NfcInvalidPINError(e.restCount)
        }

        is AppError.NfcInvalidPIN2Error -> {
            ErrorState.NfcInvalidPIN2Error(e.restCount)
        }

        is AppError.NfcError -> {
            // Reads shootingData, so reaching this branch before it is set throws
            // UninitializedPropertyAccessException.
            NfcError(toReadingErrorMessage(e, shootingData.idDocumentType))
        }

        else -> {
            // Any throwable not matched above, including non-AppError exceptions, is wrapped
            // unchanged.
            AnotherError(e)
        }
    }

    /**
     * Open so subclasses can supply their own messages. The parameter is non-null here even though
     * the mapper accepts null.
     */
    open fun toReadingErrorMessage(e: AppError.NfcError, idDocumentType: IdDocumentType): NfcReadingErrorMessage =
        NfcReadingErrorMapper.toErrorMessage(e, idDocumentType)
}

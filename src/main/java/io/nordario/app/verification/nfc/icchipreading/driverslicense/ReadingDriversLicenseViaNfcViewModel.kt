/*
 * Holds the two licence PINs and performs the NFC read. readCard opens a licence transaction,
 * passes it firstPin and secondPin, reads the card, then calls submit. submit sends the data under
 * the current process. A success result is posted only after submit returns. The PIN watchers must
 * set both PINs before readCard runs.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.domain.model.DriversLicenseIc
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.nfc.DriversLicenseReadingUseCase
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.R
import io.nordario.app.verification.nfc.ReadingNfcViewModel

class ReadingDriversLicenseViaNfcViewModel(
    app: Application,
    val dlReadingUseCase: DriversLicenseReadingUseCase,
    val processManagementUseCase: ProcessManagementUseCase
) : ReadingNfcViewModel(app) {

    // override
    override val popupDescriptionRes: Int =
        R.string.nordario__nfcDLScan_androidPopupDescription


    // variable
    var firstPin: String = ""
    /**
     * Empty until the second PIN field reaches four characters. An unset PIN is passed to the card
     * as an empty string.
     */
    var secondPin: String = ""
    internal val mutableState: MutableLiveData<DriversLicenseNfcState> =
        MutableLiveData<DriversLicenseNfcState>(DriversLicenseNfcState.Init)
    val state: LiveData<DriversLicenseNfcState> = mutableState

    /**
     * Receives only success here. Any exception in readCard propagates before the post, so result
     * stays unchanged on failure.
     */
    private val mutableResult: MutableLiveData<Result<Unit>> = MutableLiveData()
    val result: LiveData<Result<Unit>> = mutableResult


    // method
    override suspend fun readCard(client: ItrustEkycClient) {
        Timber.d("readNfc: start")
        // A null transaction means the reader cannot handle licences. It fails with
        // IllegalStateException before any PIN is sent.
        val transaction = checkNotNull(client.createDriversLicenseCardTransaction()) {
            "this reader cannot read driving licences"
        }

        Timber.d("readNfc: setPin")
        transaction.inputPin(firstPin, secondPin)

        val driversLicenseIc: DriversLicenseIc
        getApplication<Application>().applicationContext.let {
            driversLicenseIc = transaction.readDriversLicenseCard(it)
        }

        Timber.d("readNfc: result driversLicenseIc=${driversLicenseIc}")

        submit(driversLicenseIc)
        // postValue lets this suspend function complete from a background thread.
        mutableResult.postValue(Result.success(Unit))
    }

    private suspend fun submit(driversLicenseIc: DriversLicenseIc) {
        // With no current process, submission stops with IllegalStateException before any use-case
        // call.
        val processId = processManagementUseCase.currentProcess()?.id
            ?: throw IllegalStateException("プロセスIDを取得することができませんでした。")

        // The four calls run in order: start, document type, card data, complete. An exception in
        // one skips the rest.
        dlReadingUseCase.start(processId)
        dlReadingUseCase.submitType(processId, IdDocumentType.DriversLicense)
        dlReadingUseCase.submit(processId, driversLicenseIc)
        dlReadingUseCase.complete(processId)
        processManagementUseCase.selectedIdDocumentType = shootingData.idDocumentType
    }
}

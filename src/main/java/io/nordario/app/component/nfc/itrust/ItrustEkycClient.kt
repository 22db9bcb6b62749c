/*
 * Adds to NFC detection control factories for reading transactions on driver's license, individual
 * number and residence cards. It also adds a shared flow that emits Unit when an NFC card
 * connects.
 */
package io.nordario.app.component.nfc.itrust

import io.nordario.app.component.nfc.NfcClient
import io.nordario.app.component.nfc.itrust.transactions.DriversLicenseCardReadingTransaction
import io.nordario.app.component.nfc.itrust.transactions.IndividualNumberCardReadingTransaction
import io.nordario.app.component.nfc.itrust.transactions.ResidenceCardReadingTransaction
import kotlinx.coroutines.flow.SharedFlow

interface ItrustEkycClient : NfcClient {
    /**
     * Each factory returns a nullable transaction, so callers must handle a null result.
     */
    fun createDriversLicenseCardTransaction(): DriversLicenseCardReadingTransaction?
    fun createIndividualNumberCardTransaction(): IndividualNumberCardReadingTransaction?
    fun createResidenceCardTransaction(): ResidenceCardReadingTransaction?
    val onConnectedNfcCard: SharedFlow<Unit>
}

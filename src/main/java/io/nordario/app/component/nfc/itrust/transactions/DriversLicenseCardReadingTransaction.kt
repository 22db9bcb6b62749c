/*
 * Driver's license reading transaction that takes two PINs and suspends to read the card into a
 * DriversLicenseIc.
 */
package io.nordario.app.component.nfc.itrust.transactions

import android.content.Context
import io.nordario.app.domain.model.DriversLicenseIc

interface DriversLicenseCardReadingTransaction : ReadingTransaction {
    fun inputPin(pin1: String, pin2: String)
    suspend fun readDriversLicenseCard(context: Context): DriversLicenseIc
}

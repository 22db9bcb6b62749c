/*
 * Residence card reading transaction that takes one PIN and suspends to read the card into an
 * ItrustEkycResidenceCard.
 */
package io.nordario.app.component.nfc.itrust.transactions

import android.content.Context
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycResidenceCard

interface ResidenceCardReadingTransaction : ReadingTransaction {
    suspend fun readResidenceCard(context: Context): ItrustEkycResidenceCard
    fun setPin(pin: String)
}

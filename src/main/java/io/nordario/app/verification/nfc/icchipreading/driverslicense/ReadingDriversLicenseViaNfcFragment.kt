/*
 * Reuses the shared NFC reading screen for driver's licenses, supplying the activity-scoped view
 * model that the PIN input screen fills in.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense

import io.nordario.app.verification.nfc.ReadingNfcFragment
import io.nordario.app.verification.nfc.ReadingNfcViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class ReadingDriversLicenseViaNfcFragment : ReadingNfcFragment() {

    override val viewModel: ReadingNfcViewModel by activityViewModel<ReadingDriversLicenseViaNfcViewModel>()
}

/*
 * Hands the navigation argument's shooting data to the activity-scoped NFC ViewModel and validates
 * it before the base NFC fragment sets up its view.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import io.nordario.app.verification.nfc.ReadingNfcFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class ItrustJpkiReadViaNfcFragment : ReadingNfcFragment() {

    /**
     * Activity-scoped, so this ViewModel is shared with other fragments in the same activity.
     */
    override val viewModel: ItrustJpkiReadViaNfcViewModel by activityViewModel()

    private val args: ItrustJpkiReadViaNfcFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The data is stored and validated before the base class's onViewCreated runs.
        viewModel.shootingData = args.shootingData
        viewModel.validateShootingData()

        super.onViewCreated(view, savedInstanceState)
    }
}

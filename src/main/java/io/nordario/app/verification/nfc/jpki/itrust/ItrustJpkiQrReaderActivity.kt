/*
 * Hosts the navigation graph for the JPKI QR reader under a toolbar whose close icon acts as back.
 * onCreate inflates the binding, passes the toolbar and the help and close ids to
 * changeUIColorsIfSDK, and installs the toolbar as the action bar. It then sets the graph on the
 * nav host.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.os.Bundle
import androidx.navigation.findNavController
import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.NordarioActivityItrustJpkiQrReaderBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity

internal class ItrustJpkiQrReaderActivity : BaseProcessEntryActivity() {

    private lateinit var binding: NordarioActivityItrustJpkiQrReaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewBinding = NordarioActivityItrustJpkiQrReaderBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.shooting_help, R.id.close))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.nordario_close_button_black)
        }

        // Navigation taps go through onBackPressed, so the close icon behaves like system back.
        binding.toolbar.setNavigationOnClickListener { onBackClicked() }

        // The graph is set after setContentView because the NavController can only be found once
        // the container view exists.
        findNavController(R.id.nav_individual_card_qr_reader_container).setGraph(R.navigation.nordario__itrust_jpki_qr_reader)
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}

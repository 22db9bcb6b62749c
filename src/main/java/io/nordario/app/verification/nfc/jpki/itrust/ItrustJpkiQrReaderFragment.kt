/*
 * Runs a continuous barcode scan that forwards results to MyNumberScanCallback once camera
 * permission is granted. The permission checker is built in onCreateView, before the binding it
 * uses, and is requested in onViewCreated. Its first callback starts decoding, and the other two
 * either navigate back or show the camera-permission dialog through the Koin-resolved navigator.
 * The scanner is paused in onPause and restarted in onResume, which also resets shouldRefresh.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.dialog.NordarioDesignedDialogFragment
import io.nordario.app.library.common.presentation.PermissionChecker
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.NordarioFragmentItrustJpkiQrReaderBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

internal class ItrustJpkiQrReaderFragment : Fragment(), KoinComponent,
    NordarioDesignedDialogFragment.OnClickCompleteButtonListener {

    private val viewModel: ItrustJpkiQrReaderViewModel by viewModel()

    /**
     * Resolved lazily from KoinHolder's container, with this fragment as the parameter, on first
     * use.
     */
    internal val navigator: Navigator by lazy { get { parametersOf(this) } }

    private lateinit var permissionChecker: PermissionChecker

    private var binding: NordarioFragmentItrustJpkiQrReaderBinding? = null

    internal var shouldRefresh: Boolean = true

    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        permissionChecker = PermissionChecker.createAndBind(
            this@ItrustJpkiQrReaderFragment,
            viewLifecycleOwner,
            Manifest.permission.CAMERA,
            {
                // Depends on binding being set, which holds from the end of onCreateView until
                // onDestroyView.
                binding!!.zxingBarcodeScanner.decodeContinuous(MyNumberScanCallback(this@ItrustJpkiQrReaderFragment))
            },
            { navigateBack() },
            { showCameraPermissionDialog() }
        )

        return NordarioFragmentItrustJpkiQrReaderBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // Binding is still non-null here because onPause always precedes onDestroyView.
        binding!!.zxingBarcodeScanner.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)

        binding!!.zxingBarcodeScanner.apply {
            // Pausing before resuming restarts the scanner from a stopped state, even if it was
            // already running.
            pause()
            resume()
        }
        shouldRefresh = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        permissionChecker.request()
    }

    /**
     * Completing a dialog re-arms shouldRefresh, just as returning to the foreground does.
     */
    override fun onClickCompleteButton() {
        shouldRefresh = true
    }

    private fun navigateBack() {
        navigator.back()
    }

    private fun showCameraPermissionDialog() {
        navigator.showPleaseCameraPermissionDialog()
    }

    /**
     * The defaults describe a QR scan error dialog with no image, an error title and description,
     * and a rescan button.
     */
    internal class MyNumberScanErrorContent(
        isShowImage: Boolean = false,
        @StringRes titleText: Int = R.string.nordario__common_popupTitle_qrcodeError,
        @StringRes descriptionText: Int = R.string.nordario__qrMNScanError_popupDescription,
        @StringRes buttonText: Int = R.string.nordario__common_pupupButton_rescanQRcode
    ) : NordarioDesignedDialogFragment.Content(
        isShowImage,
        titleText,
        descriptionText,
        buttonText
    )
}

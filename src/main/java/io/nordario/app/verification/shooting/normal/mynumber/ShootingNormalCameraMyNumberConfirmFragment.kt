/*
 * Shows a captured card image for the user to confirm, then submits it and moves the verification
 * flow on. onCreateView checks that the layout has every required view, builds the binding and
 * passes the navigation argument's shooting data to the view model before anything reads it.
 * onViewCreated loads the current image into the preview, optionally adding the temporary capture
 * first, and wires up the confirm button. A click starts the view model's confirm call, and the
 * observed loading and result values then drive the progress indicator, errors and the next step
 * of the flow.
 */
package io.nordario.app.verification.shooting.normal.mynumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigatorImpl
import io.nordario.app.verification.R
import io.nordario.app.verification.VerificationObserver
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.ShootingNormalCameraMyNumberConfirmBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class ShootingNormalCameraMyNumberConfirmFragment : Fragment(), KoinComponent {

    private var binding: ShootingNormalCameraMyNumberConfirmBinding? = null
    private val viewModel: ShootingNormalCameraMyNumberConfirmViewModel by viewModel()
    /**
     * Both delegates are lazy, so the first use of service also resolves navigator, which is built
     * with this fragment as its parameter.
     */
    private val service: VerificationObserver by inject(parameters = { parametersOf(navigator) })
    private val navigator: Navigator by inject(parameters = { parametersOf(this) })

    private val navArgs by navArgs<ShootingNormalCameraMyNumberConfirmFragmentArgs>()

    /**
     * Koin lookups for this component use the container held by KoinHolder.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.nordario__fragment_shooting_normal_camera_mynumber_confirm,
            container,
            false
        )
        // Tracks the view currently being looked up so a missing one can be reported
        var missingId = R.id.button_layout
        // missingId is updated before each lookup, so the exception below names the first view
        // that was absent; if confirm_button is missing, for example, the message reports
        // confirm_button.
        if (ViewBindings.findChildViewById<RelativeLayout>(view, missingId) != null) {
            missingId = R.id.confirm_button
            val confirmButton = ViewBindings.findChildViewById<Button>(view, missingId)
            if (confirmButton != null) {
                missingId = R.id.left_guideline
                if (ViewBindings.findChildViewById<Guideline>(view, missingId) != null) {
                    missingId = R.id.preview_image_view
                    val previewImage = ViewBindings.findChildViewById<ImageView>(view, missingId)
                    if (previewImage != null) {
                        missingId = R.id.right_guideline
                        if (ViewBindings.findChildViewById<Guideline>(view, missingId) != null) {
                            // The layout and both guidelines are only checked for presence; the
                            // binding keeps just the root, button and preview image.
                            binding = ShootingNormalCameraMyNumberConfirmBinding(
                                view as RelativeLayout,
                                confirmButton,
                                previewImage
                            )
                            // This must run before onViewCreated, whose coroutine reads
                            // cardData(); an argument of another type fails this cast.
                            viewModel.idDocumentShootingNormalData = navArgs.shootingData as IdDocumentShootingNormalData
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // This is reached only when one of the nested lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here, and later binding!!
        // calls are valid only while a view exists.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeUIColorsIfSDK(listOf(R.id.confirm_button))

        // The navigator receives this fragment's lifecycle events.
        lifecycle.addObserver(navigator)

        // Show the captured image for confirmation
        viewLifecycleOwner.lifecycleScope.launch {
            // When the process asks for immediate confirmation, the temporary capture's file is
            // added to the card data first, so currentImage below refers to it.
            viewModel.cardData()?.let { shootingData ->
                if (shootingData.isConfirmImmediately(viewModel.processManagementUseCase)) {
                    val shootingDataTemp = viewModel.shootingDataTempUseCase.get()
                    viewModel.cardData()?.putImage(file = shootingDataTemp.imageFile)
                }
            }
            // With no current image, the coroutine fails with this exception instead of showing an
            // empty preview.
            val shootingInfo = viewModel.cardData()?.currentImage
                ?: throw IllegalStateException("image not found")
            val bitmap = viewModel.shootingImageUseCase.loadBitmap(
                fileName = shootingInfo.name
            )
            binding!!.previewImage.setImageBitmap(bitmap)
        }

        binding!!.confirmButton.onSafeClick(this, this@ShootingNormalCameraMyNumberConfirmFragment::onConfirmClicked)

        viewModel.loading.observe(viewLifecycleOwner, ::onProgressChanged)
        viewModel.result.observe(viewLifecycleOwner, ::onConfirmResult)
    }

    /**
     * The confirm call runs in viewModelScope, so it continues if the fragment's view is destroyed
     * before it finishes.
     */
    private fun onConfirmClicked(view: View) {
        viewModel.run {
            // Any missing process, id, card data or chosen image ends the click silently, without
            // showing progress.
            val process = processManagementUseCase.currentProcess() ?: return
            val processId = process.id ?: return
            val shootingData = cardData() ?: return
            val image = shootingData.choiceImage(processManagementUseCase) ?: return
            // Loading is set before launching, so progress appears at once through
            // onProgressChanged.
            mutableLoading.value = true
            viewModelScope.launch {
                onClickConfirmButton(processId = processId, images = image)
            }
        }
    }

    private fun onProgressChanged(progress: Boolean) {
        if (progress) {
            navigator.showProgress()
        } else {
            navigator.hideProgress()
        }
    }

    /**
     * On success, progress stays visible while the next flow step is collected, and it is hidden
     * on the first emission or on an error.
     */
    private fun onConfirmResult(result: Result<Unit>) {
        if (result.isSuccess) {
            navigator.showProgress()
            lifecycleScope.launch {
                (service as ProcessFlowNavigatorImpl).navigateFlow(null)
                    .catch { error ->
                        navigator.hideProgress()
                        navigator.showError(error, null)
                    }.collect {
                        navigator.hideProgress()
                    }
            }
        }
        // A failed result carries its exception here and shows it; a successful one has none, so
        // this step is skipped.
        result.exceptionOrNull()?.let {
            navigator.showError(it, null)
        }
    }
}

/*
 * Shows the images taken with the fallback camera so the user can check them, and enables the
 * confirm button only once every visible checklist box is ticked. The activity-scoped view model
 * loads the images and emits events, and this fragment turns those events into navigation:
 * continue the process flow, shoot the next page again, or go to IC chip reading. onCreateView
 * decides which checkboxes are visible and what the button says. onViewCreated wires the listeners
 * and observers. The binding field is non-null only between onCreateView and onDestroyView.
 */
package io.nordario.app.verification.shooting.fallback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.DetectPage
import io.nordario.app.domain.model.document.shooting.CountNumberShootingData
import io.nordario.app.domain.model.document.type.PassportReaderPage
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.application.di.resolveShootingFallbackUseCase
import io.nordario.app.verification.common.binding.setTextResource
import io.nordario.app.verification.databinding.FragmentShootingFallBackCameraConfirmBinding
import io.nordario.app.verification.shooting.fallback.confirm.ItemMarginDecoration
import io.nordario.app.verification.shooting.fallback.confirm.ConfirmImageAdapter
import io.nordario.app.verification.tutorial.TutorialActivity
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class ShootingFallBackCameraConfirmFragment : Fragment(), KoinComponent {

    private val args: ShootingFallBackCameraConfirmFragmentArgs by navArgs()
    private val navigator: Navigator by inject { parametersOf(this@ShootingFallBackCameraConfirmFragment) }
    private val processFlowNavigator: ProcessFlowNavigator by inject { parametersOf(navigator) }
    /**
     * Lazily resolved on first access, which happens in onCreateView. Because the view model
     * belongs to the activity, each new instance of this fragment overwrites its use case and
     * shootingData with its own navigation arguments. requireNotNull throws if no use case
     * resolves for the card data.
     */
    private val viewModel: ShootingFallbackViewModel by lazy {
        getActivityViewModel<ShootingFallbackViewModel>().apply {
            shootingFallbackUseCase = requireNotNull(
                this@ShootingFallBackCameraConfirmFragment.resolveShootingFallbackUseCase(
                    args.cardData,
                ),
            )
            shootingData = args.cardData
        }
    }
    /**
     * Set in onCreateView and cleared in onDestroyView. The `!!` reads in coroutines and listeners
     * rely on the view still existing when they run.
     */
    private var binding: FragmentShootingFallBackCameraConfirmBinding? = null

    /**
     * Points the inject delegates above at the Koin instance kept in KoinHolder instead of the
     * global one.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop with the view. Only failed
     * results are handled here: a successful Result is ignored, and a failure shows an error whose
     * callback calls finishConfirmation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.progressVisibilityState.observe(viewLifecycleOwner) {
            if (it) {
                navigator.showProgress()
            } else {
                navigator.hideProgress()
            }
        }

        viewModel.resultState.observe(viewLifecycleOwner) { result ->
            result.exceptionOrNull()?.let {
                showLoadError(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val b = FragmentShootingFallBackCameraConfirmBinding.inflate(
            inflater,
            container,
            false,
        )
        binding = b

        // Indexes 0 and 1 of checkListLabel assume the list has at least two entries. If
        // currentPage or the list is null, null is passed on instead.
        b.whiteOutCheckboxLabel.setTextResource(viewModel.currentPage?.checkListLabel?.get(0))
        b.allCheckboxLabel.setTextResource(viewModel.currentPage?.checkListLabel?.get(1))

        // The thickness box is shown only for a DetectPage whose isSide is true and which is not a
        // PassportReaderPage. The same test is repeated for the label below and inside
        // updateConfirmEnabled, so all three must change together.
        b.thicknessCheckbox.visibility = run {
            val cardData = viewModel.cardData?.cardData
            if (cardData is DetectPage &&
                cardData.isSide &&
                cardData !is PassportReaderPage
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        b.thicknessCheckboxLabel.visibility = run {
            val cardData = viewModel.cardData?.cardData
            if (cardData is DetectPage &&
                cardData.isSide &&
                cardData !is PassportReaderPage
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Comparing with `== true` hides the box when cardData is null.
        b.myNumberCheckbox.visibility = (if (viewModel.cardData?.requireMyNumber() == true)
            View.VISIBLE
        else
            View.GONE)
        b.myNumberCheckboxLabel.visibility = (if (viewModel.cardData?.requireMyNumber() == true)
            View.VISIBLE
        else
            View.GONE)

        // The text box and its label appear only when the process requires randomness;
        // updateConfirmEnabled applies the same condition.
        b.textCheckbox.visibility = (if (viewModel.processManagement.isRandomnessRequired())
            View.VISIBLE
        else
            View.GONE)

        b.textCheckboxLabel.visibility = (if (viewModel.processManagement.isRandomnessRequired())
            View.VISIBLE
        else
            View.GONE)

        b.textCheckboxLabel.text = viewModel.context.getString(
            R.string.nordario__commonCapture_checklist_memo_android,
            viewModel.cardData?.writableTextPattern,
        )
        // The IC chip reading process type always gets "continue". Otherwise the label is
        // "continue" when next() finds another page and "submit" when it returns null, meaning
        // this is the last page.
        b.confirmButton.text = run {
            val textRes =
                if (viewModel.processManagement.processType == VerificationSubmission.Process.ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING) {
                    R.string.nordario__common_button_continue
                } else {
                    if (viewModel.cardData?.next(viewModel.processManagement) != null) {
                        R.string.nordario__common_button_continue
                    } else {
                        R.string.nordario__common_button_submit
                    }
                }
            b.confirmButton.context.getString(textRes)
        }

        return b.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(listOf(
            R.id.confirm_button
        ))
        // The navigator observes this fragment's lifecycle, not the view's.
        lifecycle.addObserver(navigator)
        // The margin of 7 is passed both to the item decoration and to the preview layout
        // listener.
        setupConfirmView(7)
        setupCheckboxListeners()
        val b = binding!!
        b.confirmButton.onSafeClick(this) {
            viewModel.onClickConfirmButton()
        }

        // 撮影サンプルを更新する
        viewModel.pendingLiveData.observe(viewLifecycleOwner) { visibility ->
            binding!!.recyclerView.visibility = visibility
        }

        // The content is read through getContentIfNotHandled. When that returns null, nothing
        // happens.
        viewModel.eventState.observe(viewLifecycleOwner) { event ->
            when (val content = event.getContentIfNotHandled()) {
                // Submitted: the process flow goes on.
                is DefaultFallbackState -> {
                    // Progress is shown before the flow starts. The catch hides it and shows the
                    // error, and HideProgressCollector receives whatever the flow emits.
                    viewModel.progressVisibility.value = true

                    // This uses the fragment's lifecycleScope rather than the view's, so
                    // navigation keeps running after the view is destroyed.
                    lifecycleScope.launch {
                        processFlowNavigator
                            .navigateFlow(null)
                            .catch {
                                viewModel.hideProgress()
                                navigator.showError(it, null)
                            }
                            .collect(HideProgressCollector(viewModel))
                    }
                }

                // The next page of the card is shot with the fallback camera again.
                is FallbackCamera -> navigator.showShootingFallBackCamera(content.cardData)
                // A residence card goes on to its IC chip reading.
                is ResidenceCardIcChipReading -> navigator.showTutorialIC(content.shootingData, false, false)
                is Confirm -> {}

                // 何も発行しない
                null -> {}
            }
        }
    }

    // 撮影画像の一覧とプレビュー画像を表示する
    private fun setupConfirmView(itemMargin: Int) {
        // Launched in the view's scope, so the `binding!!` reads after each suspend point assume
        // the coroutine is cancelled before onDestroyView clears the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            val list = viewModel.loadCapturedImages()
            val adapter = ConfirmImageAdapter(list) { bitmap ->
                binding!!.previewImageView.setImageBitmap(bitmap)
            }
            // The image list is shown only for CountNumberShootingData with more than one image.
            // For example, two captured images make it VISIBLE and one image makes it GONE. The
            // observer in onViewCreated applies the value.
            viewModel.pendingLiveData.value =
                if (viewModel.shootingData is CountNumberShootingData && list.size > 1) View.VISIBLE else View.GONE
            binding!!.recyclerView.apply {
                setHasFixedSize(true)
                addItemDecoration(ItemMarginDecoration(itemMargin))
                this.adapter = adapter
            }
            // If there is no preview image, the coroutine ends here and no layout listener is
            // attached.
            val bitmap = viewModel.loadPreviewImage() ?: return@launch
            binding!!.previewImageView.setImageBitmap(bitmap)
            val imageView = binding!!.previewImageView
            imageView.viewTreeObserver.addOnGlobalLayoutListener(
                PreviewImageLayoutListener(imageView, itemMargin, adapter),
            )
        }
    }

    private fun setupCheckboxListeners() {
        // 各ボタンをクリックした時の動作設定
        val b = binding!!
        // Tapping a label clicks its checkbox, which toggles it and fires the checked-change
        // listener. The view argument is ignored.
        fun CheckBox.buttonListener(view: View) {
            this.performClick()
        }

        // For a side DetectPage with no My Number requirement and no randomness, the white-out,
        // all and thickness boxes must be checked. For a page where isSide is false, the thickness
        // box is not needed. If cardData is null, `null is DetectPage` is false, so its negation
        // drops the thickness requirement.
        fun updateConfirmEnabled() {
            val whiteOut = b.whiteOutCheckbox.isChecked
            val all = b.allCheckbox.isChecked
            val thickness = b.thicknessCheckbox.isChecked
            val myNumber = b.myNumberCheckbox.isChecked
            val text = b.textCheckbox.isChecked

            val enabled =
                whiteOut &&
                    all &&
                    (
                        thickness ||
                            viewModel.cardData?.cardData.let { detectPage ->
                                detectPage is DetectPage && detectPage.isSide &&
                                    detectPage !is PassportReaderPage
                            }.not()
                        ) &&
                    (
                        myNumber ||
                            viewModel.cardData?.requireMyNumber() != true
                        ) &&
                    (text || !viewModel.processManagement.isRandomnessRequired())
            // This runs only from checked-change listeners, so the enabled state is first computed
            // on the first checkbox change.
            b.confirmButton.isEnabled = enabled
        }
        fun setupCheckboxAndLabel(
            label: TextView,
            checkBox: CheckBox,
        ) {
            label.setOnClickListener { checkBox.buttonListener(it) }
            checkBox.setOnCheckedChangeListener { _: CompoundButton, _: Boolean -> updateConfirmEnabled() }
        }

        val button = b
        // All five label and checkbox pairs are wired, including hidden ones. A hidden box cannot
        // be ticked here, but the enabled rule does not require it either.
        val buttonMap = mapOf(
            button.allCheckboxLabel to button.allCheckbox,
            button.whiteOutCheckboxLabel to button.whiteOutCheckbox,
            button.myNumberCheckboxLabel to button.myNumberCheckbox,
            button.textCheckboxLabel to button.textCheckbox,
            button.thicknessCheckboxLabel to button.thicknessCheckbox,
        )

        buttonMap.forEach { (label, checkBox) ->
            setupCheckboxAndLabel(label, checkBox)
        }
    }

    private fun showLoadError(e: Throwable) {
        navigator.showError(e) {
            finishConfirmation()
        }
    }

    /**
     * Publishes a successful result to resultLiveData. When hosted by TutorialActivity, it also
     * pops the fallback container back to tutorialFallbackFragment and keeps that destination on
     * the stack.
     */
    private fun finishConfirmation() {
        this@ShootingFallBackCameraConfirmFragment.viewModel.resultLiveData.value = Result.success(Unit)
        if (activity is TutorialActivity) {
            activity?.findNavController(R.id.nav_fallback_container)
                ?.popBackStack(R.id.tutorialFallbackFragment, false)
        }
    }

}

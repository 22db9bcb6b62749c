/*
 * Lets the user choose how many photos to take for the current document, then passes that count to
 * the fallback camera screen. onCreateView builds the views. onViewCreated copies the navigation
 * card data into the view model, sets its limit and wires the listeners. The plus and minus
 * buttons post the count changed by one, and the view model's count and limit LiveData drive the
 * number shown and which buttons are enabled. Pressing next writes the count into the card data
 * and posts a CameraItem event, which this fragment observes and turns into navigation.
 */
package io.nordario.app.verification.shooting.countnumberofshooting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.nordario.app.domain.model.document.shooting.CountNumberShootingData
import io.nordario.app.domain.model.document.type.ResidenceCertificateReaderData
import io.nordario.app.domain.model.document.type.SubDocumentReaderData
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.CountNumberOfShootingBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class CountNumberOfShootingFragment : Fragment(), KoinComponent {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! use depends on running
     * between those two calls, which the viewLifecycleOwner observers provide.
     */
    private var binding: CountNumberOfShootingBinding? = null
    private val viewModel: CountNumberOfShootingViewModel by viewModel()

    private val navigator: Navigator by inject { parametersOf(this@CountNumberOfShootingFragment) }

    private val navigationArgs: CountNumberOfShootingFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = CountNumberOfShootingBinding.inflate(inflater, container, false)
        .also { binding = it }
        .also {
            val context = it.root.context

            // The list of sub-document types is hidden when the view model builds no items.
            it.typeListLayout.isGone = viewModel.buildSubDocumentItems().isEmpty()
            it.descriptionInstructionsLabel.text =
                context.getString(
                    if (viewModel.processManagementUseCase.currentProcess()?.isSupplemental() == true) {
                        R.string.nordario__supQty_contentDescription_select
                    } else {
                        R.string.nordario__mnQty_contentDescription
                    }
                )
        }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reports this fragment as the current screen each time it resumes.
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            this@CountNumberOfShootingFragment.changeUIColorsIfSDK(
                listOf(R.id.nextButton)
            )

            recyclerView.adapter = SubDocumentAdapter(viewModel.buildSubDocumentItems())

            val cardDataSource = navigationArgs.cardData
            // cardData must be set before maxCount, because the when below switches on
            // viewModel.cardData. Residence certificates allow 3 photos, sub-documents allow 10,
            // and any other type throws.
            viewModel.cardData = cardDataSource
            viewModel.maxCount = when (viewModel.cardData) {
                is ResidenceCertificateReaderData -> 3
                is SubDocumentReaderData -> 10
                else -> throw IllegalStateException("no support")
            }

            bindListeners()
        }
    }

    private fun CountNumberOfShootingBinding.bindListeners() {
        countUpButton.onSafeClick(this@CountNumberOfShootingFragment) { onCountUpClick(it) }

        countDownButton.onSafeClick(this@CountNumberOfShootingFragment) { onCountDownClick(it) }

        nextButton.onSafeClick(this@CountNumberOfShootingFragment) { onNextClick(it) }

        // 枚数表示
        viewModel.shootingCount.observe(
            this@CountNumberOfShootingFragment.viewLifecycleOwner
        ) {
            showNumber(it)
        }

        // カウントUPボタン活性化
        viewModel.isCountBelowLimit.observe(
            this@CountNumberOfShootingFragment.viewLifecycleOwner
        ) {
            setCountUpEnabled(it)
        }

        // カウントDownボタン活性化
        viewModel.isCountAboveOne.observe(
            this@CountNumberOfShootingFragment.viewLifecycleOwner
        ) {
            setCountDownEnabled(it)
        }

        viewModel.subDocuments.observe(this@CountNumberOfShootingFragment.viewLifecycleOwner) { navigateFromEvent(it) }
    }

    private fun onCountUpClick(view: View) {
        // Nothing happens while the count has no value. postValue delivers the new count to
        // observers on the main thread later, not during this call.
        viewModel.mutableShootingCount.let {
            it.value?.let { count ->
                it.postValue(count + 1)
            }
        }
    }

    private fun onCountDownClick(view: View) {
        viewModel.mutableShootingCount.let {
            // Mirrors onCountUpClick; whether the minus button can be pressed comes from the
            // isCountAboveOne observer.
            it.value?.let { count ->
                it.postValue(count - 1)
            }
        }
    }

    private fun onNextClick(view: View) {
        viewModel.let { vm ->
            // 枚数
            vm.shootingCount.value?.let { count ->
                (vm.cardData as? CountNumberShootingData ?: throw IllegalStateException("no support"))
                    .also { it.numberOfPhotos = count }
                    .let { vm.mutableSubDocuments.postValue(Event(CameraItem(it))) }
            }
        }
    }

    private fun showNumber(value: Int) {
        binding!!.numberOfSheets.text = value.toString()
    }

    private fun setCountUpEnabled(enabled: Boolean) {
        binding!!.countUpButton.isEnabled = enabled
    }

    private fun setCountDownEnabled(enabled: Boolean) {
        binding!!.countDownButton.isEnabled = enabled
    }

    private fun navigateFromEvent(event: Event<*>) {
        // Navigation runs only when getContentIfNotHandled yields content and that content is a
        // CameraItem; any other content is ignored.
        event
            .getContentIfNotHandled()
            ?.also {
                when (it) {
                    is CameraItem -> {
                        navigator.showShootingFallBackCamera(cardData = it.cardData)
                    }
                }
            }
    }

    /**
     * Koin lookups made through inject, such as the navigator, resolve against KoinHolder's
     * container.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()
}

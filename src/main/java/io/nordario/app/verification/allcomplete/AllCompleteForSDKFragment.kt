/*
 * Shows the final completion screen of the SDK flow and hands control back to the calling app.
 * onCreateView binds three required views by hand. onViewCreated tells the SDK event manager that
 * the document was submitted and ties the view model's loading flag to the navigator's progress
 * display. It then starts the load, whose result fills the list with a header, an animation, a
 * title and one row per requirement. The finish button clears the stored token and process data,
 * reports completion, sets RESULT_OK on the activity and closes it.
 */
package io.nordario.app.verification.allcomplete

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import io.nordario.app.domain.model.Agreement
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.FragmentAllCompleteBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.SDKEventManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AllCompleteForSDKFragment : Fragment(), KoinComponent {

    private val viewModel by viewModel<AllCompleteForSDKViewModel>()
    /**
     * The navigator is resolved with this fragment as its parameter.
     */
    private val navigator by inject<Navigator> { parametersOf(this) }

    /**
     * Kept nullable so the adapter can be released in onDestroyView together with the view it
     * serves.
     */
    private var adapter: AllCompleteAdapter? = null

    private val listenerRegistry: SDKEventManager by inject()

    private var binding: FragmentAllCompleteBinding? = null

    /**
     * Resolves every injected dependency, including the view model, from the container held by
     * KoinHolder.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.nordario__fragment_all_complete_for_sdk, container, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.bottomBackgroundLayout
        if (ViewBindings.findChildViewById<RelativeLayout>(view, missingId) != null) {
            missingId = R.id.nextButton
            val nextButton = ViewBindings.findChildViewById<Button>(view, missingId)
            if (nextButton != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                if (recyclerView != null) {
                    val root = view as ConstraintLayout
                    binding = FragmentAllCompleteBinding(root, nextButton, recyclerView)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // The binding is cleared after super.onDestroyView, and any later binding!! access will
        // throw, so view work must stay between onViewCreated and this point.
        adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeUIColorsIfSDK(listOf(R.id.nextButton))

        // Runs on every view creation, not just the first, so a recreated view reports the
        // submission again.
        listenerRegistry.notifyDocumentSubmitted()

        // Observing with viewLifecycleOwner removes the observer with the view and avoids
        // duplicate observers when the view is recreated.
        viewModel.loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }

        // Setup RecyclerView
        adapter = AllCompleteAdapter(ArrayList())
        binding!!.recyclerView.apply {
            setHasFixedSize(true)
            // The qualified this is required because inside apply a bare adapter would refer to
            // the RecyclerView's own adapter property.
            adapter = this@AllCompleteForSDKFragment.adapter
        }

        binding!!.nextButton.onSafeClick(this) { onFinishClicked(it) }

        // 結果を受け取ったらリストを更新する
        viewModel.result.observe(viewLifecycleOwner) { onAgreementResult(it) }
        // Both observers are attached before the load starts, so the loading=true state and the
        // result reach this view.
        viewModel.onLoad()
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            navigator.showProgress()
        } else {
            navigator.hideProgress()
        }
    }

    private fun onAgreementResult(result: Result<Agreement>) {
        // For an agreement with two requirements this appends five rows: a header, an animation, a
        // title, then one content row per requirement, in that order.
        result.onSuccess { agreement ->
            arrayListOf<AllCompleteItemViewModel>(
                AllCompleteItemMessageHeaderViewModel(
                    getString(R.string.nordario__submitted_subTitle_complete)
                ),
                AllCompleteItemAnimationViewModel(),
                AllCompleteItemTitleViewModel()
            ).apply {
                addAll(agreement.requirements.map { AllCompleteItemContentViewModel(it) })
            }.let {
                // Rows are appended to the adapter's existing list, and notifyDataSetChanged
                // redraws the whole list.
                adapter?.items?.addAll(it)
                adapter?.notifyDataSetChanged()
            }
        }
        // Any failure from loading or fetching ends up here and is passed to the navigator with a
        // null second argument.
        result.onFailure { navigator.showError(it, null) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFinishClicked(view: View) {
        viewModel.storeSubmissionInformationUseCase.clearToken()
        // Clear process management information
        viewModel.processManagementUseCase.clear()
        // Call callback
        listenerRegistry.notifyCompleted()
        // putExtra changes the activity's own launching intent and returns it, so the caller gets
        // that intent back with a bundle whose is_finish is true.
        val resultIntent = requireActivity().intent.putExtra(
            "all_complete_bundle_key",
            bundleOf(
                "is_finish" to true
            )
        )
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        requireActivity().finish()
    }
}

/*
 * Runs the verification process flow inside the navigation host. The fragment reads the params
 * from its nav args and starts the view model with them. For each value the view model emits, it
 * switches to the flow that ProcessFlowNavigator provides, and ProcessFlowFinishCollector collects
 * the result. Any upstream error reports a cancel to the event manager and closes the activity.
 * Dependencies come from the Koin instance in KoinHolder, and each one is created on first access.
 */
package io.nordario.sdk.view.navigator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import io.nordario.app.library.common.extension.collectState
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.NordarioFragmentSdkProcessFlowBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.SDKEventManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode

internal class SDKProcessFlowFragment : Fragment(), KoinComponent {

    private val navArgs: SDKProcessFlowFragmentArgs2 by navArgs()

    private val viewModel: SDKProcessFlowViewModel by viewModel()

    /**
     * The navigator is created with this fragment as its parameter and is later added as an
     * observer of the fragment's lifecycle.
     */
    private val navigator: Navigator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOfFragment()
    }

    /**
     * The first access creates navigator too, since the flow source is built around that
     * navigator.
     */
    private val flowSource: ProcessFlowNavigator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOfNavigator()
    }

    private val eventManager: SDKEventManager by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Every inject and viewModel lookup in this class resolves against this Koin instance, not a
     * global one.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.nordario__fragment_sdk_process_flow, container, false)
        // missingId tracks the first view that fails the check, so the exception names the
        // progress view before the text view.
        var missingId = R.id.progress
        if (ViewBindings.findChildViewById<ProgressBar>(view, missingId) != null) {
            missingId = R.id.text
            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                return NordarioFragmentSdkProcessFlowBinding(view as ConstraintLayout).root
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK()
        lifecycle.addObserver(navigator)
        collectState(Lifecycle.State.CREATED) {
            // With null params nothing is started, and the fragment shows only its layout.
            val params = navArgs.verificationParams ?: return@collectState
            viewModel.startWithVerificationParams(params)
                .transformLatest {
                    flowSource.navigateFlow().let { flow ->
                        emitAll(flow)
                    }
                }.catch { e ->
                    eventManager.notifyCanceled(e)
                    // activity is null when the fragment is detached, and in that case finishing
                    // is skipped.
                    activity?.finish()
                }.collect(ProcessFlowFinishCollector(this@SDKProcessFlowFragment))
        }
    }

    private fun parametersOfFragment() = parametersOf(this@SDKProcessFlowFragment)

    private fun parametersOfNavigator() = parametersOf(navigator)
}

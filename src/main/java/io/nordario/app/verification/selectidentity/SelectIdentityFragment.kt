/*
 * Shows the identity documents the user can pick and routes the pick onward. After inflation,
 * onViewCreated registers the navigator with the lifecycle, builds a two-column grid, wires
 * LiveData observers to the view lifecycle and then posts a success start event that refreshes the
 * adapter. A card click is stored in selectedItem, and its observer passes the document type to
 * the verification router. A failed start event is reported as a cancellation and finishes the
 * host activity.
 */
package io.nordario.app.verification.selectidentity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import io.nordario.app.domain.model.AppError
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.extension.isUnder320dp
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigatorImpl
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.FragmentSelectIdentityBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.SDKEventManager
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

internal class SelectIdentityFragment : Fragment(), KoinComponent {

	override fun getKoin(): Koin = KoinHolder.getKoin()

	/**
	 * Navigator, router and error reporter are created on first use through their providers; the
	 * router's parameters include navigator, so the first read of verificationRouter also creates
	 * navigator.
	 */
	private val navigator: Navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SelectIdentityNavigatorProvider(this, ::createParameters))
	private val verificationRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SelectIdentityVerificationHostProvider(this, ::createNavigatorParameters))
	/**
	 * The lazy has no synchronization, so it should be read only on the main thread; its first
	 * read resolves the view model in the owner's store.
	 */
	private val viewModel by lazy(LazyThreadSafetyMode.NONE, FragmentViewModelFactory(this, SelectIdentityFragmentActivityProvider(this)))
	private val errorReporter: SDKEventManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SelectIdentitySdkProvider(this))

	/**
	 * Clicks pass through this LiveData, so routing runs in an observer bound to the view
	 * lifecycle and not directly inside the adapter callback.
	 */
	private val selectedItem = MutableLiveData<IdentityItemViewModel>()

	private var adapter: IdentityAdapter? = null
	/**
	 * Non-null only between onCreateView and onDestroyView; the !! reads in setupRecyclerView and
	 * showMessage depend on that window.
	 */
	var binding: FragmentSelectIdentityBinding? = null

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.nordario__fragment_select_identity, container, false)

		// id of the child view being looked up, reported when it is missing
		var missingId = R.id.messageHeaderView
		val messageHeaderView = ViewBindings.findChildViewById<MessageHeaderView>(view, missingId)
		if (messageHeaderView != null) {
			missingId = R.id.recyclerView
			val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
			if (recyclerView != null) {
				binding = FragmentSelectIdentityBinding(view as ConstraintLayout, messageHeaderView, recyclerView)
				return view
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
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

		changeUIColorsIfSDK()

		lifecycle.addObserver(navigator)

		setupRecyclerView()

		viewModel.startEvents.observe(viewLifecycleOwner, FunctionObserver(::handleResult))
		// startEvents is the same LiveData as startEvent, so this value reaches the handleResult
		// observer registered above once the view lifecycle is active.
		viewModel.startEvent.value = Result.success(Unit)
	}

	private fun setupRecyclerView() {
		binding!!.recyclerView.let { rv ->
			rv.setHasFixedSize(true)

			val layoutManager = GridLayoutManager(context, 2)
			rv.layoutManager = layoutManager
			val isNarrowDevice = isUnder320dp()
			rv.addItemDecoration(IdentityItemDecoration(isNarrowDevice))

			// selectItem only stores the clicked item; the routing itself happens in the
			// selectedItem observer.
			adapter = IdentityAdapter(viewLifecycleOwner, viewModel, ::selectItem)

			rv.adapter = adapter

			// These observers are bound to viewLifecycleOwner, so they stop with the view, and a
			// fresh set is added whenever the view is recreated.
			viewModel.isLoading.observe(viewLifecycleOwner, FunctionObserver(::updateProgress))

			selectedItem.observe(viewLifecycleOwner, FunctionObserver(::onItemClicked))

			viewModel.subtitle.observe(viewLifecycleOwner, FunctionObserver(::showMessage))
		}
	}

	private fun onItemClicked(identityItemViewModel: IdentityItemViewModel) {
		// Only two exception types are caught here: NotImplementedError shows a fixed message, and
		// AppError.IllegalState shows the error with navigateBack as its follow-up action. Any
		// other exception, including a failed cast of the router, propagates out of the observer.
		try {
			(verificationRouter as ProcessFlowNavigatorImpl).selectIdDocumentType(identityItemViewModel.idDocument.type, false)
		} catch (e: NotImplementedError) {
			navigator.showError("未実装です。", null)
		} catch (e: AppError.IllegalState) {
			navigator.showError(e) {
				navigateBack()
			}
		}
	}

	private fun showMessage(message: String?) {
		// A null subtitle becomes an empty message instead of throwing.
		binding!!.messageHeaderView.message = message.orEmpty()
	}

	private fun handleResult(result: Result<Unit>) {
		// A Result is either a success or a failure, so exactly one branch runs: success refreshes
		// the whole list, and failure reports the exception as a cancellation and finishes the
		// activity if it is attached.
		if(result.isSuccess) {
			adapter?.notifyDataSetChanged()
		}
		result.exceptionOrNull()?.let {
			errorReporter.notifyCanceled(it)
			activity?.finish()
		}
	}

	private fun selectItem(vm: IdentityItemViewModel) {
		selectedItem.value = vm
	}

	private fun updateProgress(isProgress: Boolean) {
		if(isProgress) {
			navigator.showProgress()
		} else {
			navigator.hideProgress()
		}
	}

	private fun navigateBack() {
		navigator.back()
	}

	/**
	 * The navigator provider receives this fragment, and the router provider receives the
	 * navigator.
	 */
	private fun createParameters() = parametersOf(this)
	private fun createNavigatorParameters() = parametersOf(navigator)

}

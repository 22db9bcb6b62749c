/*
 * Shows a themed list screen whose header title and items come from SelectorViewModel's uiState,
 * and hands the chosen result back to the previous destination. onCreateView inflates the binding,
 * builds the RecyclerView with a divider and adapter, and colors the header from
 * AppModuleThemeMediator. onViewCreated wires back navigation and starts two collectors. Item
 * clicks go to the view model as ItemClick intents, and a FinishWithResult event returns through
 * onceEventChannel, is posted as a fragment result and pops this screen.
 */
package com.pridevia.more.selector

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.more.databinding.FragmentSelectorBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SelectorFragment : Hilt_SelectorFragment() {

    @Inject lateinit var appModuleThemeMediator: AppModuleThemeMediator
    private val viewModel: SelectorViewModel by viewModels()
    lateinit var binding: FragmentSelectorBinding
    private lateinit var adapter: SelectorAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectorBinding.inflate(inflater, container, false)
        // setupList must run before collectUiStates starts, because the state collector calls
        // submitList on the lateinit adapter, which would throw if it were still unset.
        setupList()
        applyThemeColors()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerButtonLeft.setOnClickListener { findNavController().navigateUp() }
        collectUiStates()
        collectOnceEvents()
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The cast holds because the layout manager was set to a LinearLayoutManager just above,
        // so the divider follows its orientation, which is vertical by default.
        val dividerItemDecoration = DividerItemDecoration(
            binding.recyclerView.context,
            (binding.recyclerView.layoutManager as LinearLayoutManager).orientation
        )
        dividerItemDecoration.setDrawable(ColorDrawable(appModuleThemeMediator.dividerColor))
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        // Each clicked item is forwarded unchanged as an ItemClick intent, so the view model
        // decides what a click means.
        adapter = SelectorAdapter(appModuleThemeMediator) {
            viewModel.triggerEvent(SelectorViewModel.ActionIntent.ItemClick(it))
        }
        binding.recyclerView.adapter = adapter
    }

    private fun applyThemeColors() {
        binding.headerTitle.setTextColor(appModuleThemeMediator.textColor)
        binding.headerButtonLeft.setColorFilter(appModuleThemeMediator.tintColor)
    }

    private fun collectUiStates() {
        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and is relaunched when
            // it starts again, so the binding is not touched while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    binding.headerTitle.text = it.headerTitle
                    adapter.submitList(it.items)
                }
            }
        }
    }

    private fun collectOnceEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Iterating the channel receives each event once; the loop pauses while stopped
                // and resumes receiving when started.
                for (event in viewModel.onceEventChannel) {
                    when(event) {
                        is SelectorViewModel.OnceEvent.FinishWithResult -> {
                            // The result is set before navigateUp, so the previous destination's
                            // listener for "receiveResultKey" gets the bundle once it is active
                            // again.
                            setFragmentResult("receiveResultKey", bundleOf("themeResultBundleKey" to event.result))
                            findNavController().navigateUp()
                        }
                    }
                }
            }
        }
    }
}

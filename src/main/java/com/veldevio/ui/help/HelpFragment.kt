/*
 * Shows a themed help screen whose header and navigation rows are driven by the uiState of
 * HelpViewModel. onCreate builds the view model through a custom factory. onCreateView inflates
 * the binding, applies theme colours and calls start with the nav controller. onViewCreated wires
 * the back button and begins collecting state. Each emitted state replaces all rows, and a row
 * click sends that row's position back to the view model as an OptionClicked intent.
 */
package com.veldevio.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.pridevia.core.R
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentHelpBinding
import com.pridevia.tradeinterceptormobile.databinding.RowNavigationOptionBinding
import com.pridevia.util.ApplicationHost
import com.veldevio.ui.RowNavigationOption
import kotlinx.coroutines.launch

class HelpFragment: Fragment() {

    private lateinit var binding: FragmentHelpBinding

    private lateinit var viewModel: HelpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is scoped to this fragment, so create only runs when no HelpViewModel exists
        // yet for it, and a configuration change reuses the existing instance. The
        // SavedStateHandle built here with no arguments starts empty.
        viewModel = ViewModelProvider(this, object: ViewModelProvider.Factory {
            override fun <T: ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return HelpViewModel(
                    isAJapanUser = ApplicationHost.isJapanUser(),
                    isTabletMode = (requireActivity() as MainHost).isTablet(),
                    savedStateHandle = SavedStateHandle()
                ) as T
            }
        }).get(HelpViewModel::class)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so it must be assigned here before applyThemeColors and the state
        // collector touch it; earlier access would throw.
        binding = FragmentHelpBinding.inflate(layoutInflater, container, false)
        applyThemeColors()
        // start is called each time the view is created, with the controller found from this
        // fragment.
        viewModel.start(findNavController())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // navigateUp returns false when the nav stack has nothing to pop; the activity is then
        // asked to leave the fragment, and if it is not an AppModuleBaseHostMediator the click
        // does nothing.
        binding.headerButtonLeft.setOnClickListener {
            if (!findNavController().navigateUp())
                (requireActivity() as? AppModuleBaseHostMediator)?.backFromFragment(LayoutAction.None)
        }

        collectSelections()
    }

    private fun applyThemeColors() {
        binding.headerTitle.setTextColor(StyleRepository.AppTemplate.getTextColor())

        binding.headerButtonLeft.setColorFilter(StyleRepository.AppTemplate.getTintColor())
    }

    private fun collectSelections() = lifecycleScope.launch {
        // Collection runs only while the lifecycle is at least STARTED; it is cancelled on stop
        // and restarted from the latest state on the next start.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect { state ->
                binding.headerTitle.text = state.headerTitle

                binding.headerButtonLeft.visibility =
                    if (state.isBackButtonVisible) View.VISIBLE else View.GONE

                // Clearing first stops rows from piling up: a second emission with three options
                // shows three rows, not six.
                binding.rows.removeAllViews()
                state.rowOptions.forEachIndexed { index, row ->
                    binding.rows.addView(getRowOptionView(index, row))
                }
            }
        }
    }

    private fun getRowOptionView(index: Int, row: RowNavigationOption): View {
        val rowBinding = RowNavigationOptionBinding.inflate(layoutInflater, binding.rows, false)

        rowBinding.icon.setImageResource(row.drawableId)
        rowBinding.icon.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        rowBinding.name.setTextColor(StyleRepository.AppTemplate.getTextColor())
        rowBinding.name.text = row.text

        // The chevron points toward the end of the reading direction, so right-to-left layouts get
        // chevron_left.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            rowBinding.next.setImageResource(R.drawable.chevron_left)
        else
            rowBinding.next.setImageResource(R.drawable.chevron_right)

        rowBinding.next.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        // Two flags pick one of four colours: the light template uses the light pair, any other
        // template the dark pair. For example, a dark template with isSelected true falls through
        // to the else branch.
        rowBinding.root.setBackgroundResource(when {
            StyleRepository.isLightTemplate() && !row.isSelected ->
                R.color.template_light_item_deselected
            StyleRepository.isLightTemplate() ->
                R.color.template_light_item_selected
            !row.isSelected ->
                R.color.template_dark_item_deselected
            else ->
                R.color.template_dark_item_selected
        })

        rowBinding.div.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor())

        rowBinding.root.setOnClickListener {
            // index is the row's position in the state list that built it, so clicks stay correct
            // only while that list is the one shown.
            viewModel.triggerEvent(HelpViewModel.ActionIntent.OptionClicked(index))
        }

        return rowBinding.root
    }
}

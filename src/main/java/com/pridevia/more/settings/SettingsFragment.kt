/*
 * Settings screen that shows one theme option and applies the user's theme choice. A theme alias
 * returned by the chooser screen arrives as a fragment result and is passed to SettingsViewModel
 * as a ReturnFromThemeResult intent. UI state emissions fill the labels. Once events either
 * navigate to the selector or switch the activity and application theme and ask the host to
 * refresh. The binding is set only in onCreateView, so every member that touches it needs that
 * call to have happened first.
 */
package com.pridevia.more.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.navigation.Routes
import com.pridevia.core.ui.BaseFragment
import com.pridevia.core.ui.collectInStartedState
import com.pridevia.core.ui.style.ApplicationTemplateType
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.more.R
import com.pridevia.more.databinding.FragmentSettingsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsBinding

    private val viewModel: SettingsViewModel by viewModels()

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so a result sent while this fragment is on the back stack still
        // reaches it. The bundle must carry a string under THEME_RESULT_BUNDLE_KEY, since the !!
        // below throws when it is absent.
        setFragmentResultListener(RECEIVE_RESULT_KEY) { _, bundle ->
            val themeResultString = bundle.getString(THEME_RESULT_BUNDLE_KEY)!!
            // Turns the alias string back into an ApplicationTemplateType before it reaches the
            // view model.
            val themeResult =
                ApplicationTemplateType.getFromAlias(themeResultString)
            viewModel.triggerEvent(SettingsViewModel.ActionIntent.ReturnFromThemeResult(result = themeResult))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        setRightArrowDirection()

        // Unlike the safe casts elsewhere in this class, this cast needs the host activity to
        // implement AppModuleBaseHostMediator, or a ClassCastException is thrown.
        viewModel.start(isTabletMode = (requireActivity() as AppModuleBaseHostMediator).isTablet())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.headerButtonLeft.setOnClickListener {
            // Try to navigate up in local navigation first
            if (!findNavController().navigateUp()) {
                // If navigation controller is empty, notify the activity to handle it
                (requireActivity() as? AppModuleBaseHostMediator)?.backFromFragment(LayoutAction.None)
            }
        }
        setListeners()
    }

    private fun setRightArrowDirection() {
        val currentLayoutDirection = resources.configuration.layoutDirection
        // Under a right-to-left layout, such as Arabic, the forward chevron points left, so
        // chevron_left is used there and chevron_right everywhere else.
        if (currentLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
            binding.next1Icon.setImageResource(R.drawable.chevron_left)
        } else binding.next1Icon.setImageResource(R.drawable.chevron_right)
    }

    override fun applyCurrentTheme() {
        binding.headerTitle.setTextColor(appModuleThemeMediator.textColor)
        binding.headerButtonLeft.setColorFilter(appModuleThemeMediator.tintColor)
        // Only the light template gets the selected-item background behind the menu. Every other
        // template stays transparent.
        binding.menuContent.setBackgroundResource(if (appModuleThemeMediator.isLightTemplate) R.color.template_light_item_selected else R.color.transparent)
        binding.themeLabel.setTextColor(appModuleThemeMediator.textColor)
        binding.appSettingsContainer.setBackgroundColor(appModuleThemeMediator.backgroundColor)
        binding.next1Icon.setColorFilter(appModuleThemeMediator.tintColor)
    }

    private fun setListeners() {
        binding.appSettingsContainer.setOnClickListener {
            // The click only sends an intent. Navigation happens later, when the view model emits
            // NavigateToChooseTheme.
            viewModel.triggerEvent(SettingsViewModel.ActionIntent.ChangeThemeClicked())
        }
    }

    override fun collectUIStates() {
        collectInStartedState(viewModel.uiState) { settingUiState ->
            binding.headerTitle.text = settingUiState.headerTitle
            binding.headerButtonLeft.visibility =
                if (settingUiState.showBackButton) View.VISIBLE else View.GONE
            binding.appSettingsTitle.text = settingUiState.appSettingsLabel
            binding.themeLabel.text = settingUiState.themeLabel
            // Read from the view model, not from the emitted state, and recomputed on each
            // emission.
            binding.themeValue.text = viewModel.getThemeValueText()
        }
    }

    override fun collectOnceEvents() {
        collectInStartedState(viewModel.onceEventChannel) { onceEvent ->
            when (onceEvent) {
                is SettingsViewModel.OnceEvent.NavigateToChooseTheme -> findNavController().navigate(Routes.Selector)
                is SettingsViewModel.OnceEvent.ChangeTheme -> {
                    // Only WHITE selects the light style. Every other template type falls to
                    // Theme_CustomTheme. The theme is set on both the activity and the application
                    // so contexts from either one resolve the new style.
                    if (onceEvent.themeType == ApplicationTemplateType.WHITE) {
                        requireActivity().setTheme(R.style.Theme_CustomThemeLight)
                        requireActivity().application.setTheme(R.style.Theme_CustomThemeLight)
                    } else {
                        requireActivity().setTheme(R.style.Theme_CustomTheme)
                        requireActivity().application.setTheme(R.style.Theme_CustomTheme)
                    }
                    (requireActivity() as? AppModuleBaseHostMediator)?.changeStatusBarColor(
                        appModuleThemeMediator.headerColor
                    )
                    (requireActivity() as? AppModuleBaseHostMediator)?.changeAppTemplate()
                }
            }
        }
    }
}

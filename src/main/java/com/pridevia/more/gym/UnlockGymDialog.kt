/*
 * Shows a prompt with a dismiss button and an open button that runs a caller-supplied action.
 * onCreateView inflates the binding and then themes and labels the views. The order matters:
 * binding must be assigned before applyTheme and setStaticTexts read it, and the injected mediator
 * must already be set. onViewCreated then attaches the click listeners. Every color and drawable
 * comes from AppModuleThemeMediator, and every visible string comes from LocaleUtils tokens.
 */
package com.pridevia.more.gym

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.ui.style.background_behind_dark
import com.pridevia.core.ui.style.background_behind_light
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.more.databinding.DialogUnlockGymBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class UnlockGymDialog(
    private val openLiveAccount: () -> Unit = {}) : Hilt_UnlockGymDialog() {

    // Hilt injects this field before the view is created. It supplies the template flag, the
    // colors and the header drawable.
    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    // Reading this before onCreateView assigns it throws UninitializedPropertyAccessException.
    private lateinit var binding: DialogUnlockGymBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false keeps the inflated root detached, and the host attaches it after it is
        // returned.
        binding = DialogUnlockGymBinding.inflate(inflater, container, false)
        applyTheme()
        setStaticTexts()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.notNow.setOnClickListener {
            dismiss()
        }
        // The callback runs first and the dialog is dismissed afterwards, so the action starts
        // while the dialog is still showing.
        binding.open.setOnClickListener {
            openLiveAccount.invoke()
            dismiss()
        }
    }

    // The backdrop uses the light color only when isLightTemplate is true, and any other value
    // falls to the dark one. The container, notch, button and text colors all come from the
    // mediator.
    private fun applyTheme() = with(binding) {
        dialogRoot.setBackgroundColor(
            ContextCompat.getColor(requireContext(), when (appModuleThemeMediator.isLightTemplate) {
                true -> background_behind_light
                else -> background_behind_dark
        }))
        container.setBackgroundResource(appModuleThemeMediator.drawerHeader)
        notch.setBackgroundColor(appModuleThemeMediator.surfaceTertiary)
        notNow.setTextColor(appModuleThemeMediator.textPrimary)
        // The cancel button gets an outlined background, a 1-width stroke in buttonNeutral with
        // corner radius 12, instead of a fill.
        notNow.background = RoundCornersShapeFactory.create(
            context = requireContext(),
            strokeWidth = 1,
            strokeColor = appModuleThemeMediator.buttonNeutral,
            cornerRadius = 12)
        label.setTextColor(appModuleThemeMediator.textSecondary)
        description.setTextColor(appModuleThemeMediator.textColor)
    }

    private fun setStaticTexts() {
        // Each string is looked up by key for the current language, so the texts follow the active
        // locale when the view is built.
        val text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.GYM_DESCRIPTION)
        val label = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.UNLOCK_GYM_TITLE)
        binding.label.text = label
        binding.description.text = text
        binding.notNow.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.CANCEL)
        binding.open.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADERS_GYM_OPEN_ACCOUNT)
    }
}

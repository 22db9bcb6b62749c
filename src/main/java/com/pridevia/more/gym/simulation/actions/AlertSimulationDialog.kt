/*
 * A confirmation dialog with an HTML-formatted header, an optional plain-text body, a transparent
 * cancel button and a themed accept button that runs a caller-supplied action. Callers use the
 * show overload, which stores the texts, theme mediator and action in lateinit fields before
 * handing the fragment to the FragmentManager. View creation later reads those fields to theme the
 * views, wire the buttons and fill in the texts. The window is sized and centered in onStart.
 */
package com.pridevia.more.gym.simulation.actions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.more.databinding.DialogAlertSimulationBinding

class AlertSimulationDialog : DialogFragment() {

    private lateinit var binding: DialogAlertSimulationBinding

    private lateinit var headerText: String
    private lateinit var bodyText: String
    private lateinit var actionButtonText: String
    private lateinit var appModuleThemeMediator: AppModuleThemeMediator

    /**
     * Also marks whether the show overload ran, because onCreate tests only this field before any
     * text is read.
     */
    private lateinit var onOkAction: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework after a rotation or a restored process, not through the show
        // overload: with no texts or action to confirm, the dialog closes before its view.
        if (!::onOkAction.isInitialized) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAlertSimulationBinding.inflate(inflater, container, false)

        // Clears the default window background so the rounded container background from applyTheme
        // draws the visible shape.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // All three helpers use binding, so they must run after inflate.
        applyTheme()
        setListeners()
        setStaticTexts()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Full width and content height for the window, applied here in onStart.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    private fun setListeners() {
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.accept.setOnClickListener {
            // The action runs before dismiss, so it executes while the dialog is still attached.
            onOkAction()
            dismiss()
        }
    }

    private fun setStaticTexts() {
        binding.body.text = bodyText
        // An empty body, such as the default from show, removes the view entirely; an empty header
        // is not hidden.
        if (bodyText.isEmpty()) binding.body.visibility = View.GONE
        // Only the header is parsed as HTML; the body is set as literal text.
        binding.header.text = Html.fromHtml(headerText, Html.FROM_HTML_MODE_LEGACY)

        binding.accept.text = actionButtonText
    }

    private fun applyTheme() {
        binding.header.setTextColor(appModuleThemeMediator.textPrimary)
        binding.body.setTextColor(appModuleThemeMediator.textSecondary)

        binding.cancel.setTextColor(appModuleThemeMediator.buttonNeutral)

        binding.cancel.setBackgroundColor(Color.TRANSPARENT)

        binding.accept.background = RoundCornersShapeFactory.create(
            requireContext(),
            appModuleThemeMediator.buttonNegative,
            cornerRadius = 12,
        )

        binding.container.background =
            RoundCornersShapeFactory.create(
                requireContext(),
                appModuleThemeMediator.surfacePrimary,
                cornerRadius = 28,
            )
    }

    fun show(
        manager: FragmentManager,
        tag: String = "AlertSimulationDialog",
        headerText: String = "",
        bodyText: String = "",
        actionButtonText: String,
        appModuleThemeMediator: AppModuleThemeMediator,
        onOkAction: () -> Unit
    ) {
        this.headerText = headerText
        this.bodyText = bodyText
        this.actionButtonText = actionButtonText
        this.appModuleThemeMediator = appModuleThemeMediator

        this.onOkAction = onOkAction

        // Every field must be assigned before this call, since view creation reads them; calling
        // the two-argument show directly leaves onOkAction unset, and onCreate then dismisses.
        show(manager, tag)
    }
}

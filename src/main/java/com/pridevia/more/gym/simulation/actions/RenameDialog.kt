/*
 * Shows a dialog where the user edits a simulation name, then passes the edited name and the
 * previous name to a callback supplied by the caller. Callers must use the show overload that
 * takes the name, the theme mediator and the callback, because it fills the lateinit fields that
 * onCreateView, applyTheme and the accept listener read. onCreateView inflates the binding, themes
 * it and attaches listeners before setting the text, so the text watcher also runs for the initial
 * name. onViewCreated focuses the field and raises the keyboard, and onStart sizes the window.
 */
package com.pridevia.more.gym.simulation.actions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.HandlerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.more.databinding.DialogRenameBinding

class RenameDialog : DialogFragment() {

    private lateinit var binding: DialogRenameBinding
    private lateinit var appModuleThemeMediator: AppModuleThemeMediator
    /**
     * Holds the name from before editing; it is passed as the second callback argument.
     */
    private lateinit var simulationName: String
    /**
     * Called with the new name first and the previous name second, just before the dialog
     * dismisses itself.
     */
    private lateinit var onChangeSimulationName: (String, String) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework after a rotation or a restored process, not through the show
        // overload: with no name or callback to rename with, the dialog closes before its view.
        if (!::onChangeSimulationName.isInitialized) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRenameBinding.inflate(inflater, container, false)
        // A transparent window background lets the rounded container drawn in applyTheme define
        // the visible shape.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        applyTheme()
        setListeners()
        // The listeners are already attached, so this starts the watcher: "Simulation1" gives the
        // counter "11/15", shows the clear button and enables accept.
        binding.nameInput.setText(simulationName)
        binding.title.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.RENAME_SIMULATION_TITLE)
        binding.nameLabel.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.NAME)
        binding.accept.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.RENAME_SIMULATION)
        binding.cancel.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.CANCEL)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nameInput.requestFocus()
        val handler = Handler(Looper.getMainLooper())
        // The keyboard request is posted to the main looper 100 ms later, after the field has been
        // focused, rather than made inline.
        HandlerCompat.postDelayed(handler, {
            // Show the keyboard
            val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(binding.nameInput, InputMethodManager.SHOW_IMPLICIT)
        }, null, 100L) // 100 ms delay
    }

    override fun onStart() {
        super.onStart()
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Stretches the window to full width and fits its height to the content, each time the
        // dialog starts.
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setGravity(Gravity.CENTER)
    }



    /**
     * Reads appModuleThemeMediator, so the show overload must have set it before the view is
     * created.
     */
    private fun applyTheme() {
        with(appModuleThemeMediator) {
            binding.title.setTextColor(textPrimary)
            binding.nameLabel.setTextColor(textSecondary)
            binding.nameInput.setTextColor(textPrimary)
            binding.constrain.setTextColor(textSecondary)
            binding.cancel.setTextColor(textPrimary)

            binding.cancel.background = RoundCornersShapeFactory.create(
                requireContext(),
                cornerRadius = 12,
                strokeWidth = 1,
                strokeColor = buttonNeutral
            )

            binding.accept.background = RoundCornersShapeFactory.create(
                requireContext(),
                backgroundColor =surfaceAccent,
                cornerRadius = 12,
            )

            binding.container.background =  RoundCornersShapeFactory.create(
                requireContext(),
                backgroundColor = surfacePrimary,
                cornerRadius = 28,
            )

            binding.nameCard.background =  RoundCornersShapeFactory.create(
                requireContext(),
                backgroundColor = surfaceSecondary,
                cornerRadius = 8,
            )
        }
    }


    private fun setListeners() {
        binding.cancel.setOnClickListener {
            dismiss()
        }

        binding.accept.setOnClickListener {
            val newSimulationName = binding.nameInput.text.toString()
            // The text is passed as typed, without trimming, so leading or trailing spaces reach
            // the callback.
            onChangeSimulationName(newSimulationName,simulationName)
            dismiss()
        }

        binding.clear.setOnClickListener {
            // Setting empty text starts the watcher: the counter reads "0/15", the clear button
            // hides and accept is disabled.
            binding.nameInput.setText("")
        }

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length
                // Shows the current length over 15; for example, "Gym A" gives "5/15".
                binding.constrain.text = "$length/15"
                binding.clear.isVisible = !s.isNullOrEmpty()

                // Button
                binding.accept.isEnabled = !s.isNullOrBlank()
                // Blank and empty text are handled differently: three spaces keep the clear button
                // visible, because the text is not empty, but leave accept disabled at 0.3 alpha.
                binding.accept.alpha = if (binding.accept.isEnabled) 1.0f else 0.3f
            }

            override fun afterTextChanged(s: Editable?) {
                // Nothing here
            }
        })
    }


    fun show(
        manager: FragmentManager,
        tag: String = "RenameDialog",
        simulationCurrentName: String = "Simulation1",
        appModuleThemeMediator: AppModuleThemeMediator,
        onChangeSimulationName: (String, String) -> Unit
    ) {
        // The fields are set before the framework show call, so they are ready when onCreate and
        // onCreateView run later.
        this.simulationName = simulationCurrentName
        this.appModuleThemeMediator = appModuleThemeMediator
        this.onChangeSimulationName = onChangeSimulationName

        show(manager, tag)

    }

}

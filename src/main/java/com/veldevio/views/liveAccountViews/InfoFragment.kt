/*
 * Shows a screen telling the user they are not eligible to open an account, with a button that
 * closes the hosting activity. The view binding is created in onCreateView, and onActivityCreated
 * then applies template colors, localized text and the click listener.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentInfoBinding

class InfoFragment : Fragment() {

    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var infoBinding: FragmentInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the container to the fragment manager.
        infoBinding = FragmentInfoBinding.inflate(layoutInflater, container, false)
        return infoBinding.root;
    }


    /**
     * Runs after onCreateView, so infoBinding is already set for the three calls below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        applyTemplate()
        applyLocalization()
        addlisteners()
    }

    private fun addlisteners() {
        infoBinding.btnContinue.setOnClickListener {
            // Ends the whole activity rather than removing only this fragment; it does nothing if
            // the fragment is detached.
            activity?.finish()
        }
    }

    fun applyLocalization() {
        infoBinding.doneStepTitle.text =
            Localizer.getValue("LF_PERSONAL_DATA", "Personal Data")
        infoBinding.donelabel.text =
            Localizer.getValue(
                "JP_FOREIGN_EXCHANGE_NOT_SUPPORTED",
                "Sorry, You’re Not Eligible For Account Opening"
            )
        infoBinding.btnContinue.text =
            Localizer.getValue("OK", "OK")
    }

    private fun applyTemplate() {
        // The title and label share the template text color, while the button keeps its layout
        // styling.
        val headerTextColor = StyleRepository.AppTemplate.textColor
        infoBinding?.root?.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        infoBinding.doneStepTitle.setTextColor(headerTextColor)
        infoBinding.donelabel.setTextColor(headerTextColor)

    }

    companion object {
        fun newInstance(): InfoFragment {

            return InfoFragment()
        }
    }
}

/*
 * Shows a form with three required text fields (current sponsoring broker, participant
 * identification number and holder identification number), coloured from StyleRepository and
 * labelled through Localizer. The fields are prefilled from LiveAccountActivity.parameters, so
 * earlier entries reappear when the step is shown again. On continue, any empty field raises an
 * error dialog. Otherwise the values go to the shared view model and the hosting
 * LiveAccountActivity moves to the step after "HIN_TRANSFER". onCreateView must run before
 * onActivityCreated, because the latter styles and wires the binding it creates.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentHinTransferBinding

class HinTransferFragment : Fragment() {

    /**
     * Set in onActivityCreated from the host's ViewModelStore, so every fragment scoped the same
     * way shares this instance.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    private lateinit var transferBinding: FragmentHinTransferBinding

    /**
     * Filled from the "country" argument; nothing else in this class reads it.
     */
    private var selectedCountry: Country? = null

    companion object {
        fun newInstance(): HinTransferFragment {
            return HinTransferFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedCountry = it.getSerializable("country") as Country
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        transferBinding = FragmentHinTransferBinding.inflate(layoutInflater, container, false)
        return transferBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using the context rather than this fragment as the store owner gives the model the
        // activity's lifetime, so values outlive this fragment.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        // The binding must exist before these calls, and prefill happens before listeners are
        // attached.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {

        transferBinding.btnContinue.setOnClickListener {

            // Only null or empty text blocks the submit, so text made only of spaces counts as
            // filled.
            if(transferBinding.brokerTxt.text.isNullOrEmpty()
                    || transferBinding.participantTxt.text.isNullOrEmpty()
                    || transferBinding.holderTxt.text.isNullOrEmpty()) {
                showInfoDialog(" Fill all required fields ", Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!)
                return@setOnClickListener
            }

            // These keys are the same ones applyLocalization reads from
            // LiveAccountActivity.parameters to prefill the fields.
            viewModel.updateParameters("ce_currentSponsoringBroker", transferBinding.brokerTxt.text.toString())
            viewModel.updateParameters("ce_participantIdentificationNumber", transferBinding.participantTxt.text.toString())
            viewModel.updateParameters("ce_holderIdentificationNumber", transferBinding.holderTxt.text.toString())

            val activity = activity as LiveAccountActivity
            // Asks the activity which step follows "HIN_TRANSFER" and shows it.
            activity.showStep(activity.nextStep("HIN_TRANSFER"), false)

        }
    }

    private fun applyLocalization() {
        transferBinding.title.text = Localizer.getValue("TRANSFER_HIN_TITLE", "HIN transfer")
        transferBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")

        transferBinding.brokerInput.hint = Localizer.getValue("SPONSORING_BROKER_FIELD", "Current sponsoring broker")
        transferBinding.participantInput.hint = Localizer.getValue("PID_FIELD", "Participant Identification Number (PID)")
        transferBinding.holderInput.hint = Localizer.getValue("HIN_FIELD", "Holder Identification Number (HIN)")

        // A missing key yields null, which the setText calls below turn into an empty field.
        val broker = LiveAccountActivity.parameters["ce_currentSponsoringBroker"] as String?
        val pid = LiveAccountActivity.parameters["ce_participantIdentificationNumber"] as String?
        val hin = LiveAccountActivity.parameters["ce_holderIdentificationNumber"] as String?

        transferBinding.brokerTxt.setText(broker ?: "")
        transferBinding.participantTxt.setText(pid ?: "")
        transferBinding.holderTxt.setText(hin ?: "")

    }

    private fun applyTemplate() {

        val textColor = StyleRepository.AppTemplate.textColor
        transferBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        // All three input cards share one card colour, and their text uses the template text
        // colour.
        transferBinding.brokerCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        transferBinding.participantCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        transferBinding.holderCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)

        transferBinding.brokerTxt.setTextColor(textColor)
        transferBinding.participantTxt.setTextColor(textColor)
        transferBinding.holderTxt.setTextColor(textColor)
    }

}

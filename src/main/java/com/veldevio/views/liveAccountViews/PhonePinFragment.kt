/*
 * Runs the live-account step where the user enters the code texted to their phone, and checks it
 * through LiveAccountActViewModel. onCreateView inflates the binding, then onActivityCreated
 * fetches the view model, registers the observers, applies colours and localized text, and wires
 * the click listeners, in that order. Resend calls sendPhoneVerCode, and its successful response
 * stores sid, which Continue needs before it can submit the pin with checkPhoneVerificationCode.
 * Each request shows the loading panel, and the observers hide it again on a Success or Failure. A
 * verified code moves the activity to the step after "PHONE_PIN_VERIFICATION", and the
 * change-phone link moves it to the step after "PHONE_CHANGE".
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.isOK
import com.pridevia.veldevio.retrofit.responses.PhoneVerificationCodeModel
import com.pridevia.veldevio.retrofit.responses.SendPhoneVerCodeModel
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentPhonePinBinding
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Response

class PhonePinFragment : Fragment() {
    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phonePinBinding: FragmentPhonePinBinding
    /**
     * Stays null when the fragment has no arguments or no "country" entry.
     */
    private var selectedCountry: Country? = null
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Set only by the send-code observer. It stays null until a resend succeeds, and a successful
     * response that carries no sid sets it back to null.
     */
    private var sid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast to Country? turns a missing key into null, but a value of any other type
            // throws ClassCastException.
            selectedCountry = it.getSerializable("country") as Country?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        phonePinBinding = FragmentPhonePinBinding.inflate(layoutInflater, container, false)
        return phonePinBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the host activity's store rather than this fragment, so the
        // same instance is returned for as long as the activity lives.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        // Must come after viewModel is assigned, because the observers read its response fields.
        setupObservers()
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        phonePinBinding.btnContinue.setOnClickListener {
            Log.d("piwwwe", "Continue $sid")

            // Without this check the sid!! below would throw. A user who has not yet had a
            // successful resend gets a dialog instead.
            if (sid == null) {
                val title = Localizer.getValue("ERROR", "Error")
                val message = Localizer.getValue("SETTINGS_INVALID_PHONE_NUMBER", "Invalid phone number")
                showInfoDialog(message, title, null, activity?.supportFragmentManager!!)
                return@setOnClickListener
            }

            // The pin goes out with the session id and token of the activity's TFBOAuth, which
            // must be non-null or the !! throws.
            if(phonePinBinding.pinEntry.isPinValid){
                showWaitPanel()
                viewModel.checkPhoneVerificationCode(
                    (activity as LiveAccountActivity).TFBOAuth!!.sessionId,
                    (activity as LiveAccountActivity).TFBOAuth!!.token,
                    phonePinBinding.pinEntry.pin,
                    sid!!
                )
            } else {
                val title = Localizer.getValue("INVALID_VALUE", "Invalid value")
                val message = Localizer.getValue("ERROR", "Error")
                showInfoDialog(title, message, null, activity?.supportFragmentManager!!)
            }
        }

        // The reply arrives in the sendPhoneVerCodeResponse observer, which is the only place that
        // sets sid.
        phonePinBinding.resendTextView.setOnClickListener {
            showWaitPanel()
            viewModel.sendPhoneVerCode(
                (activity as LiveAccountActivity).TFBOAuth!!.sessionId,
                (activity as LiveAccountActivity).TFBOAuth!!.token
            )
        }

        // Asks the activity which step follows "PHONE_CHANGE" and shows it.
        phonePinBinding.changePhone.setOnClickListener {
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("PHONE_CHANGE"), false)
        }
    }

    private fun applyLocalization() {
        phonePinBinding.title.text = Localizer.getValue("SOP_VALIDATION_CODE", "6 digit code")
        // The pattern puts no space between the dialling code and the number. For example, "+1"
        // and "5550100" give "…has been sent to +15550100".
        phonePinBinding.emailSentTitle.text = String.format("%s %s%s",
            Localizer.getValue("SOP_PHONE_NUMBER_CONFIRMATION_TITLE", "A text message with a 6-digit code has been sent to"),
            LiveAccountActivity.parameters["accountHolderMobilePhoneCode"],
            LiveAccountActivity.parameters["accountHolderMobilePhone"])
        phonePinBinding.didntReceivePinTextView.text = Localizer.getValue("SOP_VERIFICATION_DO_NOT_REVEIVED_TEXT", "Didn't receive it?")
        phonePinBinding.resendTextView.text = Localizer.getValue("SOP_VERIFICATION_RESEND_CODE_TITLE", "Resend the code")
        phonePinBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
        phonePinBinding.changePhone.text = Localizer.getValue("SOP_CHANGE_PHONE_NUMBER_TITLE", "Wrong phone? Change your phone number")
    }

    private fun applyTemplate() {
        // Template colours are read once, when the view is set up. Later changes to
        // StyleRepository do not reach this screen.
        val mainTextColor = StyleRepository.AppTemplate.textColor
        val exSubTextColor = StyleRepository.AppTemplate.subTextColor

        phonePinBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        phonePinBinding.emailSentTitle.setTextColor(mainTextColor)
        phonePinBinding.didntReceivePinTextView.setTextColor(exSubTextColor)
        phonePinBinding.title.setTextColor(mainTextColor)
    }

    private fun showWaitPanel() {
        phonePinBinding.loading.visibility = View.VISIBLE
    }
    /**
     * GONE also removes the panel from layout, not just from sight.
     */
    private fun hideWaitPanel() {
        phonePinBinding.loading.visibility = View.GONE
    }

    private fun setupObservers(){
        // Observers are bound to the fragment's view lifecycle, so they are removed when its
        // view is destroyed.
        viewModel.sendPhoneVerCodeResponse.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ApiResponse.Success -> {
                    hideWaitPanel()

                    // The cast is to a non-null type, so a Success whose body is null throws here.
                    val data = (response.data as Response<*>).body()  as SendPhoneVerCodeModel

                    Log.d("piwwwe", "Send PHONE PIN ${data.payload[0]}")

                    // Only the first payload entry is checked. An empty payload throws
                    // IndexOutOfBoundsException.
                    if (data.payload[0].status.isOK()) {
                        sid = data.payload[0].result.sid
                        Log.d("piwwwe", "SID $sid")

                        // A successful status without a sid leaves Continue blocked on the
                        // invalid-phone dialog until a later resend returns one.
                        if (sid == null) {
                            val title = Localizer.getValue("SETTINGS_INVALID_PHONE_NUMBER", "Invalid phone number")
                            val message = Localizer.getValue("ERROR", "Error")
                            showInfoDialog(title, message, null, activity?.supportFragmentManager!!)
                        }
                    } else {
                        try {
                            // On a non-OK status, the result's string form is parsed as JSON. A
                            // dialog appears only if it parses to an object with a "message" key;
                            // otherwise nothing is shown, though the wait panel is already hidden.
                            val jsonResponse = JSONTokener(data.payload[0].result.toString()).nextValue()
                            if (jsonResponse is JSONObject && jsonResponse.has("message")) {
                                val messageText = jsonResponse.getString("message")
                                val title = Localizer.getValue("ERROR", "Error")
                                showInfoDialog(messageText, title, null, activity?.supportFragmentManager!!)
                            }
                        } catch (e: JSONException) {
                            throw RuntimeException(e)
                        }
                    }
                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    val errMessage = response.errorMessage
                    val title = Localizer.getValue("ERROR", "Error")

                    showInfoDialog(errMessage, title, null, activity?.supportFragmentManager!!)
                }
                else -> {}
            }
        }
        // Handles the reply to the Continue request, and hides the loading panel that Continue
        // showed.
        viewModel.phoneVerificationCodeResponse.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ApiResponse.Success -> {
                    hideWaitPanel()
                    val data = (response.data as Response<*>).body() as PhoneVerificationCodeModel?

                    Log.d("piwwwe", "Ver response $data")

                    if (data!!.payload[0].status.isOK()) {
                        // The status can be OK while the code is still wrong. This flag separates
                        // a correct code, which advances, from an invalid or expired one, which
                        // shows a dialog.
                        if(data.payload[0].result.checkVerificationCodeResult){
                            resetPhonePinObservers()
                            (activity as LiveAccountActivity).showStep(
                                (activity as LiveAccountActivity).nextStep(
                                    "PHONE_PIN_VERIFICATION"), false)
                        } else {
                            val title = Localizer.getValue("SOP_SUBMIT_EMAIL_VERIFICATION_CODE_ERROR", "Code you entered is invalid or expired. Click \"Resend the code\" and try again.")
                            val message = Localizer.getValue("ERROR", "Error")
                            showInfoDialog(title, message, null, activity?.supportFragmentManager!!)
                        }
                    } else {
                        try {
                            // Unlike the send observer, this path reads the server message
                            // straight from the result field instead of parsing JSON.
                            val messageText = data.payload[0].result.message
                            val title = Localizer.getValue("ERROR", "Error")
                            showInfoDialog(messageText, title, null, activity?.supportFragmentManager!!)
                        } catch (e: JSONException) {
                            throw RuntimeException(e)
                        }
                    }
                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    val errMessage = response.errorMessage
                    val title = Localizer.getValue("ERROR", "Error")

                    showInfoDialog(errMessage, title, null, activity?.supportFragmentManager!!)
                }
                else -> {}
            }
        }
    }

    // Intentionally does nothing.
    fun resetPhonePinObservers(){
    }

    companion object {
        /**
         * Creates the fragment with no arguments, so selectedCountry stays null unless arguments
         * are set before onCreate.
         */
        fun newInstance(): PhonePinFragment {
            return PhonePinFragment()
        }
    }
}

/*
 * Verifies a six-digit code sent to the login email, as one step of the live-account flow run by
 * LiveAccountActivity. The fragment reads a Country from its arguments and gets
 * LiveAccountActViewModel scoped to the hosting activity. It observes two LiveData responses from
 * that view model: one for resending the code and one for checking it. Clicking continue shows a
 * loading panel and asks the view model to check the entered pin; the check observer hides the
 * panel and, on a true result, stores the pin, detaches both observers and moves the activity to
 * its next step. Server messages and failed calls appear in an info dialog, and a result that
 * JSONTokener cannot parse finishes the activity.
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
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.veldevio.retrofit.isOK
import com.pridevia.veldevio.retrofit.responses.AnyPayload
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentEmailPinBinding
import com.pridevia.util.ApplicationHost
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class EmailPinFragment : Fragment() {

    /**
     * Obtained in onActivityCreated with the host activity as store owner, so other steps hosted
     * by the same activity get the same instance; no method may use it before that call.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var emailPinBinding: FragmentEmailPinBinding
    /**
     * Stays null when the fragment has no arguments or no "country" entry; the resend click
     * dereferences it with !!, so resending needs it set.
     */
    private var selectedCountry: Country? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedCountry = it.getSerializable("country") as Country?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other method reads emailPinBinding, so none of them may run before onCreateView.
        emailPinBinding = FragmentEmailPinBinding.inflate(layoutInflater, container, false)
        return emailPinBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The context is the hosting activity, cast to ViewModelStoreOwner; if the host is not a
        // store owner, this cast throws.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )
        // Observers are registered before listeners are attached, so the response to any click is
        // seen; viewLifecycleOwner is valid here because the view already exists.
        setupObservers()
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        emailPinBinding.btnContinue.setOnClickListener {
            // An invalid pin never reaches the server; the user gets only a localized dialog.
            if (emailPinBinding.pinEntry.isPinValid) {
                // The panel stays visible until one of the observers hides it on Success or
                // Failure.
                showWaitPanel()
                viewModel.checkEmailVerificationCode(
                    emailPinBinding.pinEntry.pin,
                    ApplicationHost.LoginInfo.getEmail()
                )
            } else {
                showInfoDialog(
                    Localizer.getValue("INVALID_VALUE", "Invalid value"),
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity!!.supportFragmentManager
                )
            }
        }

        emailPinBinding.resendTextView.setOnClickListener {
            Log.d("nfhfgh", "Resend Text")
            showWaitPanel()
            // The session id and token come from the activity's TFBOAuth, and the country id is
            // widened to Long. If a name key is absent from the parameters map, Kotlin's nullable
            // toString sends the text "null".
            viewModel.sendEmailVerCode(
                (activity as LiveAccountActivity).TFBOAuth!!.sessionId,
                (activity as LiveAccountActivity).TFBOAuth!!.token,
                selectedCountry!!.id.toLong(),
                LiveAccountActivity.parameters["accountHolderFirstName"].toString(),
                LiveAccountActivity.parameters["accountHolderLastName"].toString(),
                Localizer.getTFBOIdByCurrentLanguageCode(),
                ApplicationHost.LoginInfo.getEmail()
            )
        }
    }

    private fun applyLocalization() {
        emailPinBinding.title.text =
            Localizer.getValue("SOP_VALIDATION_CODE", "6 digit code")
        // The localized sentence is joined to the login email with a single space.
        emailPinBinding.emailSentTitle.text =
            String.format(
                "%s %s",
                Localizer.getValue(
                    "SOP_EMAIL_CONFIRMATION_TITLE",
                    "An email with a 6-digit code has been sent to"
                ),
                ApplicationHost.LoginInfo.getEmail()
            )
        emailPinBinding.didntReceivePinTextView.text =
            Localizer.getValue("SOP_VERIFICATION_DO_NOT_REVEIVED_TEXT", "Didn't receive it?")
        emailPinBinding.resendTextView.text =
            Localizer.getValue("SOP_VERIFICATION_RESEND_CODE_TITLE","Resend the code")
        emailPinBinding.btnContinue.text =
            Localizer.getValue("CONTINUE", "Continue")
    }

    /**
     * Only the background and three text views are recolored; the resend link and the button keep
     * their layout colors.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        val subTextColor = StyleRepository.AppTemplate.getSubTextColor()
        emailPinBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        emailPinBinding.emailSentTitle.setTextColor(textColor)
        emailPinBinding.didntReceivePinTextView.setTextColor(subTextColor)
        emailPinBinding.title.setTextColor(textColor)
    }

    companion object {
        /**
         * Builds the fragment without arguments, so selectedCountry stays null unless a "country"
         * argument is added later.
         */
        fun newInstance() = EmailPinFragment()
    }

    private fun showWaitPanel() {
        emailPinBinding.loading.visibility = View.VISIBLE
    }

    private fun hideWaitPanel() {
        emailPinBinding.loading.visibility = View.GONE
    }
    private fun setupObservers() {
        Log.d("nfhfgh", "Setup observerrrrrrrrrrrr")
        // Both observers are tied to the fragment view's lifecycle. They stay registered until
        // the view is destroyed or resetEmailPinObservers removes them.
        viewModel.sendEmailVerCodeResponse.observe(viewLifecycleOwner) {
            // A Loading or other non-terminal state matches neither branch, so the wait panel
            // stays visible.
            if (it is ApiResponse.Success) {
                hideWaitPanel()
                val apiCallResponse =
                    (it.data as retrofit2.Response<*>).body()!! as AnyResultModel
                Log.d("nfhfgh", "Send email ver code")
                // Only the first payload entry is read; an empty payload list throws here.
                if ((apiCallResponse.payload.get(0) as AnyPayload).status.isOK()) {
                    // The result must be a Boolean; its value is not used here
                    (apiCallResponse.payload.get(0) as AnyPayload).result as Boolean
                } else {
                    // The result is turned into a string and parsed. A JSON object with "message"
                    // shows that text. Any other JSON value, or an object without "message", shows
                    // nothing. Text that cannot be parsed finishes the activity.
                    try {
                        val obj = JSONTokener(
                            (apiCallResponse.payload.get(0) as AnyPayload).result
                                .toString()
                        ).nextValue()
                        if (obj is JSONObject) {
                            if (obj.has("message")) {
                                showInfoDialog(
                                    obj.getString("message"),
                                    Localizer.getValue("ERROR", "Error"),
                                    null,
                                    activity!!.supportFragmentManager
                                )
                            }
                        }
                    } catch (e: JSONException) {
                        activity?.finish()
                    }
                }
            } else if (it is ApiResponse.Failure) {
                hideWaitPanel()
                showInfoDialog(
                    it.errorMessage,
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity!!.supportFragmentManager
                )
            }
        }

        viewModel.checkEmailVerCodeResponse.observe(viewLifecycleOwner){
            if (it is ApiResponse.Success) {
                Log.d("piwwwe", "Email ver code")

                hideWaitPanel()
                val apiCallResponse =
                    (it.data as retrofit2.Response<*>).body()!! as AnyResultModel
                // On an OK status the result must be a Boolean, which carries whether the code
                // matched; any other type throws ClassCastException.
                if ((apiCallResponse.payload.get(0) as AnyPayload).status.isOK()) {
                    val isSuccessful =
                        (apiCallResponse.payload.get(0) as AnyPayload).result as Boolean
                    Log.d("nfhfgh", "Result "+isSuccessful)

                    // The null check on pin guards the !! on the next line.
                    if (isSuccessful && emailPinBinding.pinEntry.pin != null) {
                        viewModel.updateParameters("accountHolderEmailPin", emailPinBinding.pinEntry.pin!!)
                        // Must come after the pin is stored, because the reset clears pinEntry.
                        // Detaching first keeps a value still held in the shared view model from
                        // re-running these handlers on a later step.
                        resetEmailPinObservers()
                        (activity as LiveAccountActivity).showStep(
                            (activity as LiveAccountActivity).nextStep(
                                "EMAIL_PIN_VERIFICATION"
                            ), false
                        )
                    } else {
                        // Reached on a false result or a null pin. If the dialog cannot be shown,
                        // for example because the activity is already gone and the !! throws, the
                        // activity is finished instead.
                        try {
                            showInfoDialog(
                                Localizer.getValue("SOP_SUBMIT_EMAIL_VERIFICATION_CODE_ERROR", "Code you entered is invalid or expired. Click \"Resend the code\" and try again."),
                                Localizer.getValue("ERROR", "Error"),
                                null,
                                activity!!.supportFragmentManager
                            )
                        } catch (e: Exception) {
                            activity?.finish()
                        }
                    }
                } else {
                    // Same handling as the resend observer: a server "message" is shown in a
                    // dialog, and text that cannot be parsed finishes the activity.
                    try {
                        val obj = JSONTokener(
                            (apiCallResponse.payload.get(0) as AnyPayload).result
                                .toString()
                        ).nextValue()
                        if (obj is JSONObject) {
                            if (obj.has("message")) {
                                showInfoDialog(
                                    obj.getString("message"),
                                    Localizer.getValue("ERROR", "Error"),
                                    null,
                                    activity!!.supportFragmentManager
                                )
                            }
                        }
                    } catch (e: JSONException) {
                        activity?.finish()
                    }
                }
            } else if (it is ApiResponse.Failure) {
                hideWaitPanel()
                showInfoDialog(
                    it.errorMessage,
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity!!.supportFragmentManager
                )
            }
        }
    }
    /**
     * Removes both observers only if a view lifecycle owner currently exists. The pin entry is
     * cleared and the view model's email-pin state is reset in either case.
     */
    fun resetEmailPinObservers(){
        Log.d("piwwwe", "RESET EMAIL")

        viewLifecycleOwnerLiveData.value?.let { owner: LifecycleOwner ->
            viewModel.sendEmailVerCodeResponse.removeObservers(owner)
            viewModel.checkEmailVerCodeResponse.removeObservers(owner)
        }
        emailPinBinding.pinEntry.clear()
        viewModel.resetEmailPin()
    }
}

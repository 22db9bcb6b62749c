/*
 * Shows a password-reset screen that takes an email, asks the shared login view model to send a
 * reset request, and switches to a confirmation panel when the reply says ok. The view model is
 * scoped to the activity, so its result LiveData is observed with the activity as lifecycle owner
 * and cleared when the fragment is destroyed. The binding is created in onCreateView.
 * onActivityCreated then wires observers, colors, localized texts and click listeners in that
 * order, and each of these needs the binding to exist.
 */
package com.veldevio.views.login

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.EndPoint
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.hideKeyboard
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentResetPasswordBinding
import okhttp3.internal.format
import retrofit2.Response

class ResetPasswordFragment : Fragment() {

    companion object {
        fun newInstance() = ResetPasswordFragment()
    }

    /**
     * Scoped to the hosting activity, so it is shared with other fragments of the login flow and
     * outlives this fragment.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; any method that touches it before then throws.
     */
    private lateinit var resetPasswordBinding: FragmentResetPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        resetPasswordBinding = FragmentResetPasswordBinding.inflate(layoutInflater, container, false)

        return resetPasswordBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Resize mode lets the layout shrink above the keyboard while the email field is edited.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupObservers()
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun setupObservers() {
        // Observed with the activity as owner, so the observer stays registered after this
        // fragment goes away, until resetViewModel removes it.
        viewModel.resetPassResponse.observe(activity as LifecycleOwner, {
            when(it) {
                is ApiResponse.Success -> {
                    // A Success carries a Retrofit Response whose body is read as a string; a null
                    // body leaves isOk false.
                    val res = (it.data as Response<*>).body() as String?
                    Log.d("nfhfgh", "RES $res")
                    // Example: a body of "status ok" contains "ok", so the input hides and the
                    // sent panel appears; any other body changes nothing on screen.
                    val isOk = res?.contains("ok") == true
                    if (isOk) {
                        resetPasswordBinding.emailSentLayout.visibility = View.VISIBLE
                        resetPasswordBinding.emailInput.visibility = View.GONE
                    }
                }
                is ApiResponse.Failure -> {
                    // Shows the failure message in a dialog titled with the localized error label;
                    // this needs a live activity.
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"), null, activity?.supportFragmentManager!!)
                }
                else -> {}
            }
        })
    }

    private fun resetViewModel() {
        viewModel.reset()
        // Together with the reset above, this makes a new instance of the fragment start without
        // the previous reply and without a second observer on the same LiveData.
        viewModel.resetPassResponse.removeObservers(activity as LifecycleOwner)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("nfhfgh", "DESTROY")
        resetViewModel()
    }

    fun applyTemplate() {
        val textColor = AppTemplate.textColor

        resetPasswordBinding.root.setBackgroundColor(AppTemplate.backgroundColor)
        resetPasswordBinding.emailCard.setBackgroundColor(AppTemplate.cardBackgroundColor)
        resetPasswordBinding.header.setBackgroundColor(AppTemplate.headerColor)

        resetPasswordBinding.title.setTextColor(textColor)
        resetPasswordBinding.email.setTextColor(textColor)

        val tint = AppTemplate.tintColor
        resetPasswordBinding.headerButtonLeft.setColorFilter(tint)
        resetPasswordBinding.headerButtonRight.setColorFilter(tint)
    }

    private fun addListeners() {
        resetPasswordBinding.btnReset.setOnClickListener {
            val email = resetPasswordBinding.email.text.toString()
            // Empty input is ignored; no other check is made on the address.
            if (email.isNotEmpty()) {
                this.hideKeyboard()
                resetPasswordBinding.emailSentLabel.setText(format(Localizer.getValue("EMAIL_VALIDATION_TEXT", "You are almost done! We have sent a mail to %s. Check your email and follow the instructions"), email))
                viewModel.resetPassword(EndPoint.local("https://app.example:443/pwd-change/reset"), email)
            }
        }
        resetPasswordBinding.wrongEmailLabel.setOnClickListener {
            resetPasswordBinding.emailSentLayout.visibility = View.GONE
            resetPasswordBinding.emailInput.visibility = View.VISIBLE
        }
        resetPasswordBinding.headerButtonRight.setOnClickListener { (activity as LoginActivity).goBack() }
        // From the sent panel, the left button returns to the input; only from the input state
        // does it leave the screen.
        resetPasswordBinding.headerButtonLeft.setOnClickListener {
            if (resetPasswordBinding.emailSentLayout.visibility == View.VISIBLE) {
                resetPasswordBinding.emailSentLayout.visibility = View.GONE
                resetPasswordBinding.emailInput.visibility = View.VISIBLE
            }
            else (activity as LoginActivity).goBack()
        }
    }

    private fun applyLocalization() {
        resetPasswordBinding.title.text = Localizer.getValue("", "Reset Password")
        resetPasswordBinding.btnReset.text = Localizer.getValue("", "Reset")
        resetPasswordBinding.emailLayout.hint = Localizer.getValue("Email", "Email")
        resetPasswordBinding.wrongEmailLabel.text = Localizer.getValue("WRONG_EMAIL", "Wrong email?")
    }


}

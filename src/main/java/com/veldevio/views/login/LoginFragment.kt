/*
 * Login screen where the user enters an e-mail and password, switches between demo and live mode,
 * and logs in with the button or with a fingerprint. onViewCreated styles and localises the views,
 * fills the fields from the stored login file, wires the listeners and may open the fingerprint
 * prompt. Text changes keep the login button and the clear buttons in step with the fields. Both
 * login paths end in doLogin(), which places the credentials in ApplicationHost.LoginInfo, stores
 * them, restores app data, starts preference processing with the storage flag taken at view
 * creation, and closes the activity.
 */
package com.veldevio.views.login

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.pridevia.androidlog.Logger
import com.pridevia.core.UserPreferencesService
import com.pridevia.core.utility.doesFileExistInInternalStorage
import com.pridevia.data.data.dataSource.PreferenceDataSource
import com.pridevia.data.domain.useCase.GetUserPreferencesUseCase
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage
import com.pridevia.tradeinterceptormobile.cryptoservice.CryptoService
import com.pridevia.tradeinterceptormobile.databinding.FragmentLoginBinding
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter
import com.pridevia.util.ApplicationHost
import com.pridevia.util.TradingMode
import com.pridevia.veldevio.Constants
import com.pridevia.veldevio.retrofit.hideKeyboard
import com.veldevio.utils.TemplateResources
import com.veldevio.utils.UIHelper
import com.veldevio.utils.fingerprint.FingerprintContext
import com.veldevio.views.interfaces.FingerprintInterface
import com.veldevio.views.register.RegisterActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.ObjectInputStream
import javax.inject.Inject

/**
 * E-mail and password login of LoginActivity. Logging in keeps the credentials the way
 * registration does (UIHelper.storeLoginConfiguration), starts the preference sync and hands over
 * to the connection feedback view of MainHost, which connects to the trading server.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(), FingerprintInterface {

    /**
     * Hilt_LoginFragment injects these in onAttach, so they are ready from onCreateView onwards.
     */
    @Inject
    lateinit var preferenceDataSource: PreferenceDataSource

    @Inject
    lateinit var getUserPreferencesUseCase: GetUserPreferencesUseCase

    @Inject
    lateinit var userPreferencesService: UserPreferencesService

    private lateinit var loginBinding: FragmentLoginBinding
    /**
     * Created in onViewCreated; while it is null, showFingerprintDialog and createNewKey do
     * nothing.
     */
    private var fingerprintContext: FingerprintContext? = null
    /**
     * Records whether the settings cache file existed when the view was created; doLogin passes it
     * to processUserPreferences.
     */
    private var thereIsLocalStorage = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        loginBinding = FragmentLoginBinding.inflate(layoutInflater, container, false)
        return loginBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checked before the login stores anything, as registration does.
        thereIsLocalStorage = doesFileExistInInternalStorage(requireContext(), "SettingsCache_v2.dat")
        loginBinding.invalidCard.visibility = View.GONE
        applyTemplate()
        applyLocalization()
        // The fields are filled before addListeners, so these setText calls reach no watcher; the
        // explicit checkButtonState below brings the button in line.
        restoreLoginConfiguration()
        addListeners()
        updateTradingMode()
        checkButtonState()

        fingerprintContext = FingerprintContext(requireContext(), requireActivity())
        // After a logout the prompt does not open on its own; doLogin clears the flag again.
        if (!LoginActivity.afterLogout) {
            showFingerprintDialog()
        }
    }

    fun applyTemplate() {
        val template = StyleRepository.AppTemplate
        val textColor = template.getTextColor()
        loginBinding.root.setBackgroundColor(template.getBackgroundColor())
        loginBinding.emailCard.setBackgroundColor(template.getCardBackgroundColor())
        loginBinding.passwordCard.setBackgroundColor(template.getCardBackgroundColor())
        loginBinding.title.setTextColor(textColor)
        loginBinding.email.setTextColor(textColor)
        loginBinding.password.setTextColor(textColor)
        loginBinding.savePassTitle.setTextColor(textColor)
        loginBinding.bottomLabel.setTextColor(template.getSubTextColor())
        loginBinding.closeBtnEmail.setColorFilter(template.getTintColor())
        loginBinding.closeBtnPass.setColorFilter(template.getTintColor())
        loginBinding.imgLogo.setImageResource(template.getLogoResource())
    }

    fun applyLocalization() {
        loginBinding.title.text = Localizer.getValue("LOGIN_TEXT_LIVE", "Log in to Your Account")
        loginBinding.emailLayout.hint = Localizer.getValue("EMAIL", "Email")
        loginBinding.passwordLayout.hint = Localizer.getValue("PASSWORD", "Password")
        loginBinding.savePassTitle.text = Localizer.getValue("LOGIN_VIEW_SAVE_PASSWORD", "Save password")
        loginBinding.forgottenPasswordLabel.text = Localizer.getValue("LOGIN_VIEW_BUTTON_FORGOTTEN_PASSWORD", "Forgotten Password")
        loginBinding.btnCreateAccount.text = Localizer.getValue("CREATE_NEW_ACCOUNT", "Create New Account")
        loginBinding.bottomLabel.text = Localizer.getValue("OR", "OR")
        loginBinding.demoButton.text = Localizer.getValue("LOGIN_VIEW_DEMO", "Demo")
        loginBinding.liveButton.text = Localizer.getValue("LOGIN_VIEW_LIVE", "Live")
        loginBinding.invalidTxt.text = Localizer.getValue("WRONG_USERNAME_OR_PASSWORD", "Wrong username or password.")
    }

    private fun addListeners() {
        val textWatcher = object : TextWatcherAdapter() {
            // Any edit to either field hides the wrong-credentials card and re-evaluates the
            // button.
            override fun afterTextChanged(s: Editable) {
                loginBinding.invalidCard.visibility = View.GONE
                checkButtonState()
            }
        }
        loginBinding.email.addTextChangedListener(textWatcher)
        loginBinding.password.addTextChangedListener(textWatcher)
        // Clearing through setText also fires the watcher, which then disables the login button
        // and hides this clear button.
        loginBinding.closeBtnEmail.setOnClickListener { loginBinding.email.setText("") }
        loginBinding.closeBtnPass.setOnClickListener { loginBinding.password.setText("") }

        loginBinding.demoButton.setOnClickListener { changeTradingMode(TradingMode.DEMO) }
        loginBinding.liveButton.setOnClickListener { changeTradingMode(TradingMode.LIVE) }

        // Moves LoginActivity to its next step, so the host must be a LoginActivity.
        loginBinding.forgottenPasswordLabel.setOnClickListener { (activity as LoginActivity).nextStep() }

        loginBinding.btnCreateAccount.setOnClickListener {
            // Registration takes the place of login: the register activity starts and this one
            // finishes.
            startActivity(Intent(requireContext(), RegisterActivity::class.java))
            activity?.finish()
        }

        loginBinding.btnLogin.setOnClickListener {
            if (validateUserData()) {
                loginBinding.email.clearFocus()
                loginBinding.password.clearFocus()
                hideKeyboard()
                doLogin()
            } else {
                // The button is only enabled with text in both fields, so this branch covers
                // fields that hold nothing but whitespace.
                loginBinding.invalidCard.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Trims before checking, so an e-mail of "  " counts as empty here and the click shows the
     * invalid card.
     */
    private fun validateUserData(): Boolean =
        loginBinding.email.text.toString().trim().isNotEmpty() && loginBinding.password.text.toString().trim().isNotEmpty()

    private fun checkButtonState() {
        // Both fields need text; for example, with only the e-mail filled the button is disabled
        // at alpha 0.3 and only the e-mail clear button is shown.
        val filled = !TextWatcherAdapter.isEmpty(loginBinding.email.text) && !TextWatcherAdapter.isEmpty(loginBinding.password.text)
        loginBinding.btnLogin.alpha = if (filled) 1f else 0.3f
        loginBinding.btnLogin.isEnabled = filled
        loginBinding.closeBtnEmail.visibility = if (TextWatcherAdapter.isEmpty(loginBinding.email.text)) View.INVISIBLE else View.VISIBLE
        loginBinding.closeBtnPass.visibility = if (TextWatcherAdapter.isEmpty(loginBinding.password.text)) View.INVISIBLE else View.VISIBLE
    }

    private fun changeTradingMode(tradingMode: TradingMode) {
        // The chosen mode is saved with the settings before the toggle and the button are
        // refreshed.
        ApplicationHost.setTradingMode(tradingMode)
        DataRepository.storeSettings()
        updateTradingMode()
    }

    private fun updateTradingMode() {
        val isLive = ApplicationHost.getTradingMode() == TradingMode.LIVE
        loginBinding.liveButton.isSelected = isLive
        loginBinding.demoButton.isSelected = !isLive
        // The background and label follow the mode; in DEMO the label reads "Log in to DEMO".
        loginBinding.btnLogin.setBackgroundResource(TemplateResources.getButtonBackgroundByMode())
        loginBinding.btnLogin.text = if (isLive) Localizer.getValue("LOGIN_LIVE", "Log In") else Localizer.getValue("LOGIN_DEMO", "Log in to DEMO")
    }

    /**
     * Reads back what UIHelper.storeLoginConfiguration wrote: e-mail, password (kept only with
     * remember-me), remember-me.
     */
    private fun restoreLoginConfiguration() {
        try {
            // Reads in the order the values were written: the e-mail object, the password object,
            // then the remember-me boolean. A missing file or any read or decrypt failure ends in
            // the catch and leaves the fields as they were.
            ObjectInputStream(requireContext().openFileInput(Constants.USER_CONFIG_FILENAME)).use { input ->
                val email = input.readObject().toString()
                val storedPass = input.readObject().toString()
                val rememberMe = input.readBoolean()
                loginBinding.email.setText(email)
                loginBinding.rememberPassword.isChecked = rememberMe
                // Without remember-me the stored password is ignored and the field stays empty.
                loginBinding.password.setText(if (rememberMe) CryptoService.decrypt(storedPass, UIHelper.passwordKey(requireContext(), false) ?: "YOUR_ENCRYPTION_KEY") else "")
            }
        } catch (e: Exception) {
            Logger.write(e)
        }
    }

    private fun doLogin() {
        // The e-mail, password and remember-me are all set on LoginInfo before
        // storeLoginConfiguration and restoreAppData run.
        ApplicationHost.LoginInfo.setEmail(loginBinding.email.text.toString())
        ApplicationHost.LoginInfo.setPassword(loginBinding.password.text.toString())
        GymTradingManager.start()
        ApplicationHost.LoginInfo.setRememberMe(loginBinding.rememberPassword.isChecked)
        UIHelper.storeLoginConfiguration()
        ApplicationHost.restoreAppData()
        // If no accounts view exists yet, restoring its cache is skipped.
        ApplicationDataStorage.getAccountsView()?.restoreAccountsDataCache()

        // The installed version name goes to processUserPreferences; if the package lookup fails,
        // the exception is rethrown unchecked.
        val appVersion: String? = try {
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException(e)
        }
        userPreferencesService.processUserPreferences(appVersion.toString(), thereIsLocalStorage)

        // Cleared so that the next login screen offers the fingerprint prompt again.
        LoginActivity.afterLogout = false
        // MainHost's connection feedback view takes over the connection, and the login activity
        // closes.
        ApplicationDataStorage.getConnectionFeedbackView()?.showOnLifecycle()
        activity?.finish()
    }

    private fun showFingerprintDialog() {
        // For example, the prompt opens only when remember-me restored a password, the device
        // supports fingerprint authentication and biometric login is switched on.
        val fingerprint = fingerprintContext ?: return
        // Only with a saved password and biometric login switched on in the settings.
        if (fingerprint.isFingerprintAuthAvailable() && loginBinding.password.text?.isNotEmpty() == true &&
            loginBinding.rememberPassword.isChecked && DataRepository.isBiometricLoginEnabled()) {
            // If setup fails, no prompt appears and the restored password waits for a normal
            // login.
            if (fingerprint.setup()) {
                fingerprint.attemptAuthentication(this)
            }
        }
    }

    override fun onAuthenticated(withFingerprint: Boolean, cryptoObject: FingerprintManagerCompat.CryptoObject?) {
        // Only a fingerprint success logs in, using the password that restoreLoginConfiguration
        // put in the field.
        if (withFingerprint) {
            doLogin()
        }
    }

    override fun onBackup() {
    }

    /**
     * Cancelling drops the restored password, so the user has to type it.
     */
    override fun onCancelled() {
        loginBinding.password.setText("")
        loginBinding.password.requestFocus()
    }

    /**
     * Forwarded to FingerprintContext; before onViewCreated there is no context and nothing
     * happens.
     */
    override fun createNewKey(keyAlias: String) {
        fingerprintContext?.createKey(keyAlias)
    }
}

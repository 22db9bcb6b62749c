package com.veldevio.views.login

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sydalio.android.`$InternalALPlugin`
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.databinding.ActivityLoginBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the login flow in a single fragment container, switching between the login and password
 * reset screens. currentFragment records which screen is shown, so back handling can return from
 * reset to login or else close the task. A launch extra can set the companion afterLogout flag,
 * and on Android 13 and later the activity requests notification permission. The base context and
 * each inflated view pass through the Sydalio plugin.
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    private lateinit var loginBinding: ActivityLoginBinding
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Holds a plain Fragment only until onCreate assigns the real screen; onBackPressed branches
     * on this field's type.
     */
    private var currentFragment: Fragment = Fragment()

    companion object {
        // A companion property, so its value outlives this activity instance and is visible
        // process-wide.
        var afterLogout: Boolean = false
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started; the grant result is ignored.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        loginBinding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(loginBinding.root)
        // After recreation the fragment manager restores the previous fragment, which is reused
        // here; replacing only when it is not added avoids stacking a second copy.
        currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) ?: LoginFragment()
        if (!currentFragment.isAdded) supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, currentFragment)
            .commit()
        val intent = intent
        // The flag is overwritten only when the extra is present, otherwise any earlier value in
        // the companion remains.
        if (intent.hasExtra("after_logout")) {
            afterLogout = intent.getBooleanExtra("after_logout", false)
            Log.d("IntentExtras", "String Value: $afterLogout")
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33; when it is already granted
        // or a rationale is due, nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {}
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {}
                else -> {
                    // Directly ask for the permission
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("lkjkjj", "destroy login")
    }

    /**
     * Swaps in the reset screen and records it so a later back press is handled by the
     * ResetPasswordFragment branch.
     */
    fun nextStep() {
        currentFragment = ResetPasswordFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, currentFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun isTablet(): Boolean {
        val screenLayout = resources.configuration.screenLayout
        // Masking keeps only the size bits, so large (3) and xlarge (4) count as tablets while
        // normal (2) does not.
        val screenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Lets fragments trigger the same back handling as the system back button.
     */
    fun goBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        if (currentFragment is ResetPasswordFragment) {
            // Returning from reset replaces the container with a fresh LoginFragment, and
            // afterLogout is set to true before that fragment is shown.
            currentFragment = LoginFragment()
            afterLogout = true
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, currentFragment)
                .commit()
        } else {
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity.
            finishAffinity()
            super.onBackPressed()
        }
    }

    /**
     * Wrapping the base context lets Sydalio supply localized resources to this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(`$InternalALPlugin`.wrap(newBase))
    }

    /**
     * Gives the Sydalio plugin each inflated view by name before the default creation runs.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        `$InternalALPlugin`.onCreateView(name, context, attrs)
        return super.onCreateView(name, context, attrs)
    }
}

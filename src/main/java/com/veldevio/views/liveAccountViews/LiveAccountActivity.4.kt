package com.veldevio.views.liveAccountViews

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pridevia.rfp.connection.clientsdk.TfboAuth
import com.pridevia.veldevio.model.ApplicationInfoResult
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.getFragment
import com.pridevia.veldevio.retrofit.hideKeyboard
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.databinding.ActivityCreateAccountBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveAccountActivity : Hilt_LiveAccountActivity() {

    private lateinit var liveAccountActViewModel: LiveAccountActViewModel
    private lateinit var activityCreateAccountBinding: ActivityCreateAccountBinding
    private var isNordaRio = false
    private var applicationId: String? = null
    private var isGBG = false
    private var applicationStatus: String? = null
    private var applicationInfo: ApplicationInfoResult.ApplicationInfo? = null
    private var tfboAuth: TfboAuth? = null
    /**
     * BirthdayFragment is only the placeholder until the first step is shown.
     */
    private var currentFragment: Fragment = BirthdayFragment()
    private var currentStep: String? = null
    private var idStep = ""
    private var isIncrementalState = false

    companion object {
        /**
         * Kept in the companion object, so these values are shared by every instance of this
         * activity and persist while the process lives. parameters collects answers across all
         * steps and is sent on each submit.
         */
        private var selectedCountry: Country? = null
        private var countries: List<Country>? = null
        private var parameters: MutableMap<String, Any?> = mutableMapOf()
    }

    private fun shouldOverrideRequiredDocs(): Boolean {
        // True when the selected country or the application's country is one of:
        // CN, BN, ID, MY, PH, TW
        val selectedCode = selectedCountry?.code2 ?: ""
        val applicationCode = applicationInfo?.countryIso ?: ""
        // Either source matching is enough. A missing country becomes an empty code, which matches
        // none of these.
        return selectedCode.equals("CN", ignoreCase = true) ||
                applicationCode.equals("CN", ignoreCase = true) ||
                selectedCode.equals("BN", ignoreCase = true) ||
                applicationCode.equals("BN", ignoreCase = true) ||
                selectedCode.equals("ID", ignoreCase = true) ||
                applicationCode.equals("ID", ignoreCase = true) ||
                selectedCode.equals("MY", ignoreCase = true) ||
                applicationCode.equals("MY", ignoreCase = true) ||
                selectedCode.equals("PH", ignoreCase = true) ||
                applicationCode.equals("PH", ignoreCase = true) ||
                selectedCode.equals("TW", ignoreCase = true) ||
                applicationCode.equals("TW", ignoreCase = true)
    }

    private fun showManualDocUploadForm() {
        Log.d("nfhfgh", "SHOW 1 -- " + applicationId)
        hideWaitPanel()

        // Without camera access, request it and stop. On grant, onRequestPermissionsResult calls
        // this method again when neither NordaRio nor GBG is set.
        if (ContextCompat.checkSelfPermission(
                baseContext,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA), 301
            )
            return
        }


        currentStep = "DOCUMENTS_UPLOAD"
        currentFragment = UploadDocFragment()
        val bundle2 = Bundle()
        bundle2.putSerializable("country", selectedCountry)
        bundle2.putString("appStatus", applicationStatus)
        bundle2.putString("appID", applicationId)
        bundle2.putSerializable("tfboAuth", tfboAuth)
        currentFragment.setArguments(bundle2)
        Log.d("dssdf", "IN BEGIN " + applicationId)

        val fm: FragmentManager = getSupportFragmentManager()
        val countBackStack: Int = fm.getBackStackEntryCount()
        Log.d("njksksi", "CFD " + countBackStack)
        // Clearing the whole back stack leaves the upload screen as the only entry, so back cannot
        // return to earlier form steps.
        if (countBackStack > 0) {
            fm.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        // The left header button is hidden as well, so the earlier steps stay unreachable.
        activityCreateAccountBinding.headerButtonLeft.setVisibility(View.GONE)
        getSupportFragmentManager()
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                currentFragment, "DOCUMENTS_UPLOAD"
            )
            .addToBackStack("DOCUMENTS_UPLOAD")
            .commit()
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Both request codes are handled alike. On grant, NordaRio wins over GBG, and GBG
            // over manual upload. A denial, or an empty result from a cancelled request, finishes
            // the activity.
            300, 301 -> {
                Log.d("nfhfgh", "grantResults.length = " + grantResults.size + " " + requestCode)

                // If request is cancelled, the result arrays are empty.
                if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Log.d("nfhfgh", "onRequestPermissionsResult, firePermissionGrantedListener")
                    if (isNordaRio) {
                        showNordaRio()
                    } else {
                        if (isGBG) {
                            // tfboAuth must already be set when isGBG is true, or this throws.
                            val sessionId: String = tfboAuth!!.sessionId
                            val token: String = tfboAuth!!.token
                            liveAccountActViewModel.getToken(sessionId, token)
                        } else {
                            showManualDocUploadForm()
                        }
                    }

                } else {
                    // permission denied
                    Log.d("nfhfgh", "onRequestPermissionsResult, firePermissionDeniedListener")
                    finish()
                }
                return
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("nfhfgh", "Activty REsult Actv " + requestCode + " " + resultCode + " " + data)
        // super forwards the result to any fragment that started the request.
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun showStep(id: String, isBack: Boolean) {
        Log.d("powwiw", "Step " + id)
        Log.d("nmbcvd", "Show step " + id + " ")
        // The parameter is shadowed so the submit branch can reassign it.
        var id = id
        Log.d(
            "mfgfgttr", "showwwww = " + id + " " + currentStep + " " +
                    isIncrementalState + " " + selectedCountry?.isSimplified() + " "
        )
        // An empty id means there is no next screen; only the keyboard is hidden.
        if (id == "") {
            hideKeyboard(this)
            return
        }
        // Forward moves for a country that is not simplified and not in incremental mode submit
        // the current step first. The requested screen is then not shown here; only currentStep
        // and idStep record it before returning.
        if (!isBack && selectedCountry != null && !selectedCountry!!.isSimplified()) {
            if (!isIncrementalState) {
                // Submit the current step before moving on to the next one
                id =
                    if (currentStep != null && !id.equals(
                            "NAME",
                            ignoreCase = true
                        ) && !currentStep.equals(
                            "ADDRESS_MANUAL",
                            ignoreCase = true
                        ) && !currentStep.equals("SUBMIT_CFD",
                            ignoreCase = true
                        ) &&
                        !currentStep.equals("INCOME") &&
                        !currentStep.equals("ADDRESS_LOOKUP_EXT")
                    ) {
                        showWaitPanel()
                        // Non-null is guaranteed by the currentStep check in the condition above.
                        parameters["incrementalSubmitStep"] = currentStep!!
                        if (selectedCountry?.isAustralia() == true) {
                            addQMappingToParameters()
                        }
                        // tfboAuth and both of its values must be non-null here, or this throws.
                        val sessionId: String? = tfboAuth!!.sessionId
                        val token: String? = tfboAuth!!.token
                        liveAccountActViewModel.submitApplication(
                            sessionId!!, token!!, parameters
                        )
                        currentStep = id
                        idStep = id
                        Log.d("powwiw", "CUrrent " + id)
                        hideKeyboard(this)
                        return
                    } else {
                        id
                    }
            }
        }
        // A denied application skips validateStep.
        if (id == "STEP_APP_DENIED") {
            Log.d("jdhdhuw", "Denied ")
            showAuDenied()
        } else {
            validateStep(id, isBack)
            Log.d(
                "masasw", "AFTER VALID " + isIncrementalState + " " + id + " " +
                        currentFragment
            )
            // INVISIBLE keeps the button's layout space, unlike GONE in the upload form.
            if (id == "SUBMIT_CFD") activityCreateAccountBinding.headerButtonLeft.setVisibility(
                View.INVISIBLE
            )
            if (isIncrementalState) {
                // These cases only call nextStep; no fragment is added here.
                if (id == "NAME" && currentStep == "COUNTRY_OF_RESIDENCE"
                    || id == "COUNTRY_OF_RESIDENCE"
                ) {
                    nextStep(id)
                } else {
                    Log.d("nmbcvd", "Add to stack " + getFragment(id))
                    val fragment = getFragment(id)
                    val bundle1 = Bundle()
                    bundle1.putString(
                        "day",
                        parameters["accountHolderDayOfBirth"] as String?
                    )
                    bundle1.putString(
                        "month",
                        parameters["accountHolderMonthOfBirth"] as String?
                    )
                    bundle1.putSerializable(
                        "year",
                        parameters["accountHolderYearOfBirth"] as String?
                    )
                    // Incremental mode requires countries to be loaded; the non-incremental path
                    // below tolerates null.
                    bundle1.putSerializable(
                        "countriesArray", ArrayList(
                            countries!!
                        )
                    )
                    bundle1.putString("selectedCountry", selectedCountry?.name)
                    bundle1.putSerializable("country", selectedCountry)
                    fragment.setArguments(bundle1)
                    getSupportFragmentManager().beginTransaction()
                        .replace(
                            R.id.fragmentContainer,
                            fragment
                        )
                        .addToBackStack(id)
                        .commit()
                    // Recursion replays each following step onto the back stack. It stops when
                    // nextStep yields an empty id, or at a step handled by nextStep alone above.
                    showStep(nextStep(id), isBack)
                }
            } else {
                currentFragment = getFragment(id)
                // Without loaded countries, the fragment gets an empty bundle.
                var bundle: Bundle? = Bundle()
                Log.d("bcvxdfs", "Countries " + countries + " // " + selectedCountry)
                if (countries != null) {
                    bundle = Bundle()
                    bundle.putSerializable("countriesArray", ArrayList(countries!!))
                    bundle.putString("selectedCountry", selectedCountry?.name)
                    bundle.putSerializable("country", selectedCountry)
                    // When no phone is in parameters, this stores the text "null", not a null
                    // value.
                    bundle.putString(
                        "phone",
                        parameters["accountHolderMobilePhone"].toString()
                    )
                }
                if (id == "SUBMIT_CFD") {
                    val fm: FragmentManager = getSupportFragmentManager()
                    val countBackStack: Int = fm.getBackStackEntryCount()
                    Log.d("vfdfdfd", "CFD " + countBackStack)
                    // popBackStack is queued, not run at once, so the count checked below still
                    // includes these entries.
                    fm.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
                // Without camera access, return before any transaction or progress update. The
                // permission result resumes the flow.
                if (id == "DOCUMENTS_UPLOAD") {
                    if (ContextCompat.checkSelfPermission(
                            baseContext,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        Log.d("pppp", "Request permission")
                        requestPermissions(
                            arrayOf(Manifest.permission.CAMERA), 301
                        )
                        return
                    }
                    bundle!!.putString("appStatus", applicationStatus)
                    bundle.putString("appID", applicationId)
                    bundle.putSerializable("tfboAuth", tfboAuth)
                    val fm: FragmentManager = getSupportFragmentManager()
                    val countBackStack: Int = fm.getBackStackEntryCount()
                    Log.d("njksksi", "CFD " + countBackStack)
                    if (countBackStack > 0) {
                        fm.popBackStack(
                            null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                    }
                }
                Log.d("bcvxdfs", "Bundle " + bundle)
                Log.d(
                    "nfhfgh",
                    "SHOW 2 " + id + " " + currentStep + " " + currentFragment + " " + bundle + " "
                )
                currentFragment.setArguments(bundle)
                // The first screen is added rather than replaced because nothing is in the
                // container yet.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    Log.d("pwowd", "Commit empty " + currentFragment + " " + id)
                    getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragmentContainer, currentFragment)
                        .addToBackStack(id)
                        .commit()
                    supportFragmentManager.beginTransaction()
                        .commitNowAllowingStateLoss()
                    Log.d("pwowd", " stack " + supportFragmentManager.fragments)
                } else {
                    Log.d("pwowd", "Commit normally ")
                    getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragmentContainer, currentFragment, id)
                        .addToBackStack(id)
                        .commit()
                }
                // Progress is updated only on the non-incremental path.
                updateProgress(id)
            }
        }
        hideKeyboard(this)
    }


    fun replaceFragment(fragment: Fragment) {
        currentFragment = fragment
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                currentFragment
            )
            .addToBackStack(null)
            .setReorderingAllowed(true)
            .commit()
    }

}

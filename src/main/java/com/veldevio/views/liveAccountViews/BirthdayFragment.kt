/*
 * Collects a date of birth as three separate day, month and year fields in one step of the
 * live-account flow. Each field carries several text watchers: one toggles a decorative flame GIF
 * and moves focus onward, one toggles a clear button, and one shared watcher dims the continue
 * button until all three fields hold text. On continue, the fields are joined, strictly parsed,
 * checked for an age of 18 to 99, written to the activity-scoped view model, and the activity is
 * asked for the step after "DOB". Setup runs in onActivityCreated after onCreateView has created
 * the binding, and saved values from LiveAccountActivity.parameters prefill the fields.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.google.android.filament.utils.Utils
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.retrofit.hideKeyboard
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentBirthdayBinding
import com.veldevio.utils.DayInputFilter
import com.veldevio.utils.MonthInputFilter
import com.veldevio.utils.YearInputFilter
import java.nio.ByteBuffer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BirthdayFragment : Fragment() {
    companion object {
        private const val TAG = "gltf-viewer"

        /**
         * Runs once, when the companion object is first initialized, before any instance is
         * created.
         */
        init {
            Utils.init()
        }

        fun newInstance(): BirthdayFragment {
            return BirthdayFragment()
        }
    }


    /**
     * Set in onActivityCreated from the host's view model store, so it is shared with the activity
     * and any other step using the same owner; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Assigned in onCreateView; every other method reads it, so they can only run after the view
     * exists.
     */
    private lateinit var birthdayBinding: FragmentBirthdayBinding


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the root view to the fragment manager.
        birthdayBinding = FragmentBirthdayBinding.inflate(layoutInflater, container, false)
        return birthdayBinding.root

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The context must implement ViewModelStoreOwner or this cast throws ClassCastException;
        // scoping to it lets other steps read the same parameters.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )
        // addListeners runs before initUI, so the setText calls that prefill saved values already
        // trigger the continue-button alpha and clear-button watchers.
        applyTemplate()
        applyLocalization()
        addListeners()
        initUI()
        // The same GIF is loaded into three views, one per field; the watchers in initUI only
        // toggle their visibility.
        Glide.with(this)
            .asGif()
            .load(R.drawable.flame)
            .into(birthdayBinding.cakeGif)

        Glide.with(this)
            .asGif()
            .load(R.drawable.flame)
            .into(birthdayBinding.cakeGif2)

        Glide.with(this)
            .asGif()
            .load(R.drawable.flame)
            .into(birthdayBinding.cakeGif3)

    }

    /**
     * Attaches the flame and focus watchers, then prefills the fields, which fires every watcher
     * attached so far.
     */
    private fun initUI() {

        val textWatcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int, before: Int, count: Int) {
                // An emptied field hides its flame and returns early, so focus does not move.
                if (s?.length == 0) {
                    birthdayBinding.cakeGif.isVisible = false
                    return
                }
                // Reaching 2 characters, the day length cap, jumps focus to month; typing "0" then
                // "7" moves focus on the second key, and a prefilled two-character value moves it
                // during setup too.
                if(s?.length == 2) {
                    birthdayBinding.monthTxt.requestFocus()
                }
                birthdayBinding.cakeGif.isVisible = true

            }

            override fun afterTextChanged(s: Editable?) {

            }
        }
        birthdayBinding.dayTxt.addTextChangedListener(textWatcher)

        birthdayBinding.monthTxt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int, before: Int, count: Int) {
                if (s?.length == 0) {
                    birthdayBinding.cakeGif2.isVisible = false
                    return
                }
                if(s?.length == 2) {
                    birthdayBinding.yearTxt.requestFocus()
                }
                birthdayBinding.cakeGif2.isVisible = true

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })


        birthdayBinding.yearTxt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int, before: Int, count: Int) {
                // Year works the other way round: the flame shows and the keyboard hides only at
                // exactly 4 characters, and lengths 1 to 3 hide the flame.
                if (s?.length == 4) {
                    this@BirthdayFragment.hideKeyboard()
                    birthdayBinding.cakeGif3.isVisible = true
                    return
                }
                birthdayBinding.cakeGif3.isVisible = false

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // The keys match those written by the continue button, so returning to this step restores
        // what was entered; each value is converted with toString before being set.
        if (LiveAccountActivity.parameters.containsKey("accountHolderDayOfBirth")) {
            birthdayBinding.dayTxt.setText(
                StringBuilder(LiveAccountActivity.parameters["accountHolderDayOfBirth"].toString())
            )
        }
        if (LiveAccountActivity.parameters.containsKey("accountHolderMonthOfBirth")) {
            birthdayBinding.monthTxt.setText(
                StringBuilder(LiveAccountActivity.parameters["accountHolderMonthOfBirth"].toString())
            )
        }
        if (LiveAccountActivity.parameters.containsKey("accountHolderYearOfBirth")) {
            birthdayBinding.yearTxt.setText(
                StringBuilder(LiveAccountActivity.parameters["accountHolderYearOfBirth"].toString())
            )
        }



    }
    /**
     * Sizes the buffer from available() and fills it with a single read call; ByteBuffer.wrap uses
     * the array directly rather than copying it.
     */
    private fun readCompressedAsset(assetName: String): ByteBuffer {
        val input = context?.assets?.open(assetName)
        val bytes = ByteArray(input?.available()!!)
        input.read(bytes)
        return ByteBuffer.wrap(bytes)
    }
    private fun addListeners() {
        // One watcher instance is shared by all three fields and rechecks all of them, so an edit
        // in any field updates the button.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Check if EditTexts are empty and update button alpha
                val isEmpty = birthdayBinding.dayTxt.text.isNullOrEmpty() ||
                        birthdayBinding.monthTxt.text.isNullOrEmpty() ||
                        birthdayBinding.yearTxt.text.isNullOrEmpty()
                // Only the look changes; the button stays clickable, and its click handler does
                // the real validation.
                if (isEmpty) {
                    birthdayBinding.btnContinue.alpha = 0.3f
                } else {
                    birthdayBinding.btnContinue.alpha = 1.0f
                }
            }
        }

// Add TextWatcher to EditText fields
        birthdayBinding.dayTxt.addTextChangedListener(textWatcher)
        birthdayBinding.monthTxt.addTextChangedListener(textWatcher)
        birthdayBinding.yearTxt.addTextChangedListener(textWatcher)

// Set InputFilters for each EditText
        birthdayBinding.dayTxt.filters =
            arrayOf<InputFilter>(DayInputFilter(), InputFilter.LengthFilter(2))
        birthdayBinding.monthTxt.filters =
            arrayOf<InputFilter>(MonthInputFilter(), InputFilter.LengthFilter(2))
        birthdayBinding.yearTxt.filters =
            arrayOf<InputFilter>(YearInputFilter(), InputFilter.LengthFilter(4))

        birthdayBinding.btnContinue.setOnClickListener {

            // A year shorter than 4 characters is rejected before any parsing; formatDate
            // zero-pads, so "7", "3", "1990" become "07-03-1990" for validateDOB.
            if (birthdayBinding.yearTxt.length() == 4 && validateDOB(formatDate())) {
                // Values are stored as typed, without padding, so a day of "7" is saved as "7".
                viewModel.updateParameters(
                    "accountHolderDayOfBirth",
                    birthdayBinding.dayTxt.text.toString()
                )
                viewModel.updateParameters(
                    "accountHolderMonthOfBirth",
                    birthdayBinding.monthTxt.text.toString()
                )
                viewModel.updateParameters(
                    "accountHolderYearOfBirth",
                    birthdayBinding.yearTxt.text.toString()
                )
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("DOB"), false)
            } else {
                // The title is a fixed English string and only the message is localized; the
                // activity is force-unwrapped, so a detached fragment throws here.
                val message = Localizer.getValue("ERROR", "Error")
                showInfoDialog("Invalid values", message, null, activity?.supportFragmentManager!!)

            }
        }
        // Clearing fires the watchers, which hides this button and the flame and dims the continue
        // button.
        birthdayBinding.closeBtnDay.setOnClickListener { birthdayBinding.dayTxt.text?.clear() }
        birthdayBinding.dayTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?,
                                       start: Int, before: Int, count: Int) {
                // INVISIBLE keeps the button's layout space, so the field does not shift when it
                // appears.
                if (!s.isNullOrEmpty()) {
                    birthdayBinding.closeBtnDay.visibility = View.VISIBLE }
                else {birthdayBinding.closeBtnDay.visibility = View.INVISIBLE }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        birthdayBinding.closeBtnMonth.setOnClickListener { birthdayBinding.monthTxt.text?.clear() }
        birthdayBinding.monthTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?,
                                       start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    birthdayBinding.closeBtnMonth.visibility = View.VISIBLE }
                else {birthdayBinding.closeBtnMonth.visibility = View.INVISIBLE }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        birthdayBinding.closeBtnYear.setOnClickListener { birthdayBinding.yearTxt.text?.clear() }
        birthdayBinding.yearTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?,
                                       start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    birthdayBinding.closeBtnYear.visibility = View.VISIBLE }
                else {birthdayBinding.closeBtnYear.visibility = View.INVISIBLE }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }
    /**
     * Returns the date as "dd-MM-yyyy", or the text "Invalid Date" when any field is empty or
     * parsing fails; validateDOB treats that text as failure.
     */
    fun  formatDate(): String {
        if (birthdayBinding.dayTxt.text?.isNotEmpty() == true && birthdayBinding.monthTxt.text?.isNotEmpty() == true && birthdayBinding.yearTxt.text?.isNotEmpty() == true) {
            // Parsing is strict, so out-of-range fields such as "31-2-2000" do not roll over
            // and yield "Invalid Date".
            val inputFormat = SimpleDateFormat("d-M-yyyy", Locale.getDefault())
            inputFormat.isLenient = false
            val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

            val dayText = birthdayBinding.dayTxt.text
            val monthText = birthdayBinding.monthTxt.text
            val yearText = birthdayBinding.yearTxt.text

            // Joins the fields such as "7-3-1990"; the single-letter pattern also accepts padded
            // parts such as "07-03-1990".
            val inputDateString = "$dayText-$monthText-$yearText"

            // A ParseException becomes null, which is then turned into the "Invalid Date" result.
            val date: Date? = try { inputFormat.parse(inputDateString) } catch (e: ParseException) { null }

            return date?.let { outputFormat.format(it) } ?: "Invalid Date"
        }
        return "Invalid Date"
    }
    /**
     * Parses the "dd-MM-yyyy" output of formatDate again and accepts only ages from 18 through 99
     * inclusive.
     */
    private fun validateDOB(dateOfBirth: String): Boolean {
        Log.d("poeoew","dateOfBirth: $dateOfBirth")
        if (dateOfBirth.isEmpty() || dateOfBirth == "Invalid Date") return false
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        return try {
            val birthDate = dateFormat.parse(dateOfBirth) ?: return false
            val today = Calendar.getInstance()
            val dob = Calendar.getInstance().apply { time = birthDate }

            // A birth date later than now is rejected before any age is worked out.
            if (dob.after(today)) return false

            // If the year difference is 18 but the birthday falls later in the year than today,
            // age drops to 17 and validation fails; on the birthday itself the day comparison is
            // not "less than", so age stays 18.
            var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
            // Birthday not reached yet this year
            if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) &&
                        today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) age--

            age in 18..99
        } catch (e: Exception) {
            // Any exception, including a parse failure, is logged and treated as invalid.
            Log.e("validateDOB","Invalid date format", e)
            false
        }
    }
    override fun onResume() {
        super.onResume()

    }

    /**
     * Sets the title, prompt, field hints and button text from Localizer lookups, each key paired
     * with an English text; the hints go on the input containers rather than on the text fields.
     */
    private fun applyLocalization() {
        birthdayBinding.title.setText(Localizer.getValue("DATE_OF_BIRTH","Date of birth"))
        birthdayBinding.birthdayTitle.setText(Localizer.getValue("REG_BIRTHDAY_TEXT","Enter your Date of birth as shown on your ID"))
        birthdayBinding.dayInput.hint =
            Localizer.getValue("EXPIRATION_TYPE_DAY","Day")
        birthdayBinding.monthInput.hint =
            Localizer.getValue("B_MONTH","Month")
        birthdayBinding.yearInput.hint =
            Localizer.getValue("B_YEAR","Year")

        birthdayBinding.btnContinue.text = Localizer.getValue("CONTINUE","Continue")
    }

    /**
     * Applies StyleRepository colours: the page background, the three field cards, and the text
     * colour of the three fields and the title; birthdayTitle keeps its layout colour.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor

        birthdayBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        birthdayBinding.dayCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        birthdayBinding.monthCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        birthdayBinding.yearCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)

        birthdayBinding.dayTxt.setTextColor(textColor)
        birthdayBinding.monthTxt.setTextColor(textColor)
        birthdayBinding.yearTxt.setTextColor(textColor)


        birthdayBinding.title.setTextColor(textColor)

    }
}

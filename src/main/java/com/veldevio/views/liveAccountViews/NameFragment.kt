/*
 * Collects the account holder's title, first name and last name as one step of the live account
 * flow. onActivityCreated applies colors and localized texts, wires the listeners, and then
 * pre-fills the fields from LiveAccountActivity.parameters, skipping the placeholder names "TT"
 * and "Demo". The selected title is held in titleValue, and each title button uses it to find
 * which button to grey before it highlights itself. Continue checks that both names are non-empty,
 * writes the four values into the view model, and asks the host activity for the step after
 * "NAME".
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentNameBinding

class NameFragment : Fragment(
) {
    /**
     * Assigned in onActivityCreated, so the Continue listener, the only code that reads it, works
     * only after that point.
     */
    private  lateinit var viewModel: LiveAccountActViewModel
    /**
     * Assigned in onCreateView; every other method reads it, so they must run after the view is
     * inflated.
     */
    private lateinit var nameBinding: FragmentNameBinding
    /**
     * Title that is currently highlighted; the button listeners compare against it to know which
     * button to grey. The default "Mr" matches the button that initUI highlights when no title is
     * stored.
     */
    private var titleValue :String = "Mr"

    /**
     * Suffix placed after the quoted field label in the validation messages.
     */
    var requiredText = Localizer.getValue("REQUIRED_FIELD", "is required field.")
    /**
     * Rebuilt before each dialog; with the fallback texts it reads "'First Name' is required
     * field.".
     */
    private var message = Localizer.format("'%s' %s", Localizer.getValue("FIRST_NAME", "First Name"), requiredText)


    /**
     * Runs after addListeners, so these setText calls fire the watchers, which set the
     * clear-button visibility and the Continue alpha to match the pre-filled text.
     */
    private fun initUI() {

        //Set first name
        if (LiveAccountActivity.parameters.containsKey("accountHolderFirstName") && (LiveAccountActivity.parameters["accountHolderFirstName"].toString() != "TT" ))
        {
            // Reached only when the stored first name is not the placeholder "TT", which is left
            // out so the field starts empty.
            nameBinding.nameTxt.setText(LiveAccountActivity.parameters["accountHolderFirstName"].toString())
        }

        //Set last name
        if (LiveAccountActivity.parameters.containsKey("accountHolderLastName") && (LiveAccountActivity.parameters["accountHolderLastName"].toString() != "Demo" )) {
            // A stored last name equal to "Demo" is left out in the same way.
            nameBinding.lastNameTxt.setText(LiveAccountActivity.parameters["accountHolderLastName"].toString())
        }

        //Set title
        if(LiveAccountActivity.parameters.containsKey("accountHolderTitle"))
        {
            // The raw stored value is kept even when it is not one of the four buttons. For
            // example, "Prof" highlights Mr through the else branch, but "Prof" is what gets saved
            // unless the user taps a title.
            titleValue = LiveAccountActivity.parameters["accountHolderTitle"].toString()
            Log.d("hdfdfg", "Title " + titleValue)

            when(titleValue)
            {
                "Dr" -> {nameBinding.btnDr.setBackgroundResource(R.drawable.background_blue_stroke_shadow)}
                "Mrs" -> {nameBinding.btnMrs.setBackgroundResource(R.drawable.background_blue_stroke_shadow)}
                "Miss" -> {nameBinding.btnMiss.setBackgroundResource(R.drawable.background_blue_stroke_shadow)}
                else -> {nameBinding.btnMr.setBackgroundResource(R.drawable.background_blue_stroke_shadow)}
            }
        }
        else
        {
            Log.d("hdfdfg", "Title Def" + titleValue)
            // With no stored title, Mr is highlighted to match the default titleValue.
            nameBinding.btnMr.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
        }
    }

    private fun addListeners() {
        // Each title listener follows the same steps: ignore a tap on the title already selected,
        // grey the previous button, record the new title, then highlight this one. The grey step
        // must read titleValue before it is overwritten. A previous value outside the three cases
        // greys nothing.
        nameBinding.btnMr.setOnClickListener {
            if(titleValue != "Mr") {
                when (titleValue)
                {
                    "Mrs" -> nameBinding.btnMrs.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Dr" -> nameBinding.btnDr.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Miss" ->  nameBinding.btnMiss.setBackgroundResource(R.drawable.background_gray_stroke)
                }
                // Set only after the when, because the when needs the previous title.
                titleValue = "Mr"
                nameBinding.btnMr.setBackgroundResource(R.drawable.background_blue_stroke_shadow)

            }
        }
        // Same pattern as Mr, with Mrs as the target.
        nameBinding.btnMrs.setOnClickListener {
            if(titleValue != "Mrs") {
                when (titleValue)
                {
                    "Mr" -> nameBinding.btnMr.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Dr" -> nameBinding.btnDr.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Miss" ->  nameBinding.btnMiss.setBackgroundResource(R.drawable.background_gray_stroke)
                }
                titleValue = "Mrs"
                nameBinding.btnMrs.setBackgroundResource(R.drawable.background_blue_stroke_shadow)

            }
        }
        // Same pattern, with Miss as the target.
        nameBinding.btnMiss.setOnClickListener {
            if(titleValue != "Miss") {
                when (titleValue)
                {
                    "Mrs" -> nameBinding.btnMrs.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Dr" -> nameBinding.btnDr.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Mr" ->  nameBinding.btnMr.setBackgroundResource(R.drawable.background_gray_stroke)
                }
                titleValue = "Miss"
                nameBinding.btnMiss.setBackgroundResource(R.drawable.background_blue_stroke_shadow)

            }
        }
        // Same pattern, with Dr as the target.
        nameBinding.btnDr.setOnClickListener {
            if(titleValue != "Dr") {
                when (titleValue)
                {
                    "Mr" -> nameBinding.btnMr.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Mrs" -> nameBinding.btnMrs.setBackgroundResource(R.drawable.background_gray_stroke)
                    "Miss" ->  nameBinding.btnMiss.setBackgroundResource(R.drawable.background_gray_stroke)
                }
                titleValue = "Dr"
                nameBinding.btnDr.setBackgroundResource(R.drawable.background_blue_stroke_shadow)

            }
        }


        // Shared by both name fields. It dims Continue to 0.3 while either field is empty and
        // restores 1.0 once both have text. Only the look changes; the button stays clickable, so
        // the checks in its click listener are still needed.
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                if (nameBinding.nameTxt.text.isNullOrEmpty() || nameBinding.lastNameTxt.text.isNullOrEmpty()) nameBinding.btnContinue.alpha =
                    0.3f else  nameBinding.btnContinue.alpha =
                    1.0f
            }
        }


        // Clearing the text fires onTextChanged with empty text, which hides this button again.
        nameBinding.closeBtnName.setOnClickListener {
                    nameBinding.nameTxt.text?.clear()
        }
        // Shows the clear button only while the first name has text. INVISIBLE keeps its space in
        // the layout, so the field does not shift.
        nameBinding.nameTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (!text.isNullOrEmpty()) {
                    nameBinding.closeBtnName.visibility = View.VISIBLE
                } else {
                    nameBinding.closeBtnName.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        nameBinding.closeBtnLastName.setOnClickListener {
            nameBinding.lastNameTxt.text?.clear()
        }
        // Same clear-button handling, for the last name.
        nameBinding.lastNameTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (!text.isNullOrEmpty()) {
                    nameBinding.closeBtnLastName.visibility = View.VISIBLE
                } else {
                    nameBinding.closeBtnLastName.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Added after the visibility watchers, so an edit to either field updates the clear button
        // and then the Continue alpha.
        nameBinding.nameTxt.addTextChangedListener(watcher)
        nameBinding.lastNameTxt.addTextChangedListener(watcher)
        // The first name is checked before the last name, so each tap shows at most one dialog and
        // returns before anything is saved.
        nameBinding.btnContinue.setOnClickListener(View.OnClickListener {
            // Only an empty string is rejected; text made only of spaces passes.
            if (nameBinding.nameTxt.text.toString().length == 0) {
                message = Localizer.format("'%s' %s", Localizer.getValue("FIRST_NAME", "First Name"), requiredText)
                // The !! throws if the fragment is no longer attached to an activity when the tap
                // is handled.
                showInfoDialog(
                    message,
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity?.supportFragmentManager!!
                )
                return@OnClickListener
            }
            if (nameBinding.lastNameTxt.text.toString().length == 0) {
                message = Localizer.format("'%s' %s", Localizer.getValue("LAST_NAME", "Last Name"), requiredText)
                showInfoDialog(
                    message,
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    activity?.supportFragmentManager!!
                )
                return@OnClickListener
            }

            // "completed" is set to false before the name values are stored.
            viewModel.updateParameters("completed", false)
            viewModel.updateParameters("accountHolderFirstName", nameBinding.nameTxt.text.toString())
            viewModel.updateParameters("accountHolderLastName", nameBinding.lastNameTxt.text.toString())
            // Saves whichever title is highlighted, or the raw stored value if no button was
            // tapped.
            viewModel.updateParameters("accountHolderTitle", titleValue)

            // The cast throws a ClassCastException unless the host is LiveAccountActivity;
            // nextStep("NAME") picks the step that follows this one.
            val liveAccountActivity = activity as LiveAccountActivity
            liveAccountActivity.showStep(
                (activity as LiveAccountActivity).nextStep("NAME"),
                false
            )
        })
    }

    /**
     * Each text comes from Localizer by key, with the English fallback used when the key has no
     * value.
     */
    private fun applyLocalization() {
        nameBinding.title.text = Localizer.getValue("LF_FULL_NAME", "Full Name")
        nameBinding.titleTxt.text = Localizer.getValue("Title","Title")
        nameBinding.btnMr.text = Localizer.getValue("Mr","Mr")
        nameBinding.btnMrs.text = Localizer.getValue("Mrs","Mrs")
        nameBinding.btnMiss.text = Localizer.getValue("Miss","Miss")
        nameBinding.btnDr.text = Localizer.getValue("Dr","Dr")

        nameBinding.nameLayout.hint = Localizer.getValue("FIRST_NAME", "First Name")
        nameBinding.lastNameLayout.hint = Localizer.getValue("LAST_NAME", "Last Name")
        nameBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")


    }

    /**
     * Colors come from StyleRepository.AppTemplate. Title button backgrounds are not set here;
     * initUI and the click listeners manage them.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor
        val subTextColor = StyleRepository.AppTemplate.subTextColor

        nameBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        nameBinding.nameCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        nameBinding.lastNameCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        nameBinding.nameTxt.setTextColor(textColor)
        nameBinding.lastNameTxt.setTextColor(textColor)

        nameBinding.titleTxt.setTextColor(subTextColor)
        nameBinding.btnMr.setTextColor(textColor)
        nameBinding.btnMrs.setTextColor(textColor)
        nameBinding.btnMiss.setTextColor(textColor)
        nameBinding.btnDr.setTextColor(textColor)

        nameBinding.title.setTextColor(textColor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        nameBinding = FragmentNameBinding.inflate(layoutInflater, container, false)
        return nameBinding.root
    }

    /**
     * The order matters: the view model is needed by the Continue listener, and listeners are
     * added before initUI so pre-filled text updates the dependent views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws a ClassCastException if the context is not a ViewModelStoreOwner. Values passed
        // to updateParameters then live in that owner's store, not in this fragment.
        viewModel =
            ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()
        applyLocalization()
        addListeners()
        initUI()

    }


    companion object {
        /**
         * Takes no arguments; the fragment reads its starting values from
         * LiveAccountActivity.parameters instead of a Bundle.
         */
        fun newInstance(): NameFragment {
            return NameFragment()
        }
    }
}

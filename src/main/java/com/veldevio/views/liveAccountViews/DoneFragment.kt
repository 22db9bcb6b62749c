/*
 * Shows the final screen of the live account flow: a localized title and message drawn in the
 * template colours, and a button that closes the hosting activity. The binding is inflated in
 * onCreateView. Then onActivityCreated fetches a DoneViewModel from the hosting context and
 * applies styling, text and the click listener in that order.
 */
package com.veldevio.views.liveAccountViews

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer.getValue
import com.pridevia.tradeinterceptormobile.StyleRepository.AppTemplate
import com.pridevia.tradeinterceptormobile.databinding.FragmentDoneBinding

class DoneFragment : Fragment() {

    private lateinit var viewModel: DoneViewModel
    /**
     * Set in onCreateView; applyTemplate, applyLocalization and addlisteners all read it, so they
     * run only from onActivityCreated.
     */
    private lateinit var doneBinding: FragmentDoneBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        doneBinding = FragmentDoneBinding.inflate(layoutInflater, container, false)
        return doneBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this.context as ViewModelStoreOwner)[DoneViewModel::class.java]
        applyTemplate()
        applyLocalization()
        addlisteners()
    }

    @SuppressLint("ResourceAsColor")
    private fun applyTemplate(){
        // Read once and reused for both text views.
        val textColor = AppTemplate.textColor
        doneBinding.root.setBackgroundColor(AppTemplate.backgroundColor)
        doneBinding.doneStepTitle.setTextColor(textColor)
        doneBinding.donelabel.setTextColor(textColor)
    }

    private fun addlisteners() {
        doneBinding.btnContinue.setOnClickListener {
            // Finishing the activity leaves the whole flow; the ?. call skips finishing when the
            // fragment has no activity.
            this.activity?.finish()
        }
    }

    fun applyLocalization(){
        doneBinding.doneStepTitle.text = getValue("LF_REVIEW_PENDING", "Pending Review")
        doneBinding.donelabel.text = getValue("LF_REVIEW_APPLYING_MESSAGE", "Thank you for applying for a trading account with Acme Brokerage. As a licensed financial services firm, we are required to verify some additional information in order to activate your account.")
        doneBinding.btnContinue.text = getValue("OK", "OK")
    }

    companion object {
        @JvmStatic
        fun newInstance() = DoneFragment()
    }
}

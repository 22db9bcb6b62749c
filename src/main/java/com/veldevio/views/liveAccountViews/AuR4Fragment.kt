/*
 * Shows a single question with its answers as themed, tappable cards and sends the chosen one back
 * to the live-account flow. The static question set by newInstance drives onCreateView. The view
 * model obtained in onActivityCreated receives the step and the au_r4/au_rt4 parameters on each
 * tap. The host LiveAccountActivity then moves on from "AU_R4".
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.core.R
import com.pridevia.veldevio.Constants
import com.pridevia.veldevio.retrofit.getAnswerMappingByValue
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuR4Binding

class AuR4Fragment : Fragment() {
    private lateinit var aur4Binding: FragmentAuR4Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        /**
         * This is one static slot for all AuR4Fragment instances, read at view creation rather
         * than when the fragment is constructed.
         */
        private var question: QuestionModel? = null

        /**
         * This only overwrites the shared question; nothing is put in the fragment's arguments.
         */
        fun newInstance(question: QuestionModel): AuR4Fragment {
            this.question = question
            return AuR4Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        aur4Binding = FragmentAuR4Binding.inflate(layoutInflater, container, false)

        // A null question leaves answerContainer empty apart from the title text defined by the
        // layout.
        question?.let { q ->
            aur4Binding.title.text = q.questionText

            // Cards are appended in the order of possibleAnswers, and each click handler captures
            // its own index for the lookup into untranslatedAnswers.
            for ((index, answerText) in q.possibleAnswers.withIndex()) {
                val cardView = CardView(requireContext()).apply {
                    // LinearLayout params are used, which matches answerContainer being the card's
                    // parent; the margin values are raw pixels.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 20, 0, 10)
                    }
                    radius = 5f
                }

                val relativeLayout = RelativeLayout(context).apply {
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(25, 25, 25, 25)
                }

                val chevronRight = ImageView(context).apply {
                    // This must be set before the text view's params are built, because LEFT_OF
                    // copies this id when the rule is added.
                    id = View.generateViewId()
                    setImageResource(R.drawable.chevron_right)
                    setColorFilter(StyleRepository.AppTemplate.tintColor)
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_END)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                }

                val textView = TextView(context).apply {
                    id = View.generateViewId()
                    text = answerText
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_START)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        // Combined with ALIGN_PARENT_START, this limits the text to the space
                        // before the chevron.
                        addRule(RelativeLayout.LEFT_OF, chevronRight.id)
                        setMargins(0, 0, 10, 0)
                    }
                    setTextColor(StyleRepository.AppTemplate.textColor)
                }

                relativeLayout.addView(chevronRight)
                relativeLayout.addView(textView)

                cardView.addView(relativeLayout)
                cardView.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)

                // The click handler relies on viewModel having been set in onActivityCreated and
                // on the host activity being a LiveAccountActivity.
                cardView.setOnClickListener {
                    // This records the answer mapped from its untranslated value under
                    // q.questionCode; index 0 uses untranslatedAnswers[0], even though
                    // possibleAnswers[0] is the text shown.
                    viewModel.updateSteps(q.questionCode,Constants.answersMap.getAnswerMappingByValue(q.untranslatedAnswers[index]))
                    viewModel.updateParameters("au_r4",q.untranslatedAnswers[index])
                    viewModel.updateParameters("au_rt4",q.questionText)

                    (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_R4"),false)
                }
                aur4Binding.answerContainer.addView(cardView)
            }
        }

        return aur4Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Because the owner is the host context, this returns the same view model instance the
        // activity and its other step fragments get from that owner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        // The theme is applied after the view exists, so it colors the root background and title
        // over the inflated layout.
        applyTemplate()
    }

    private fun applyTemplate() {
        aur4Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        aur4Binding.title.setTextColor(StyleRepository.AppTemplate.textColor)
    }
}

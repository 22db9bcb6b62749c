/*
 * Builds one questionnaire screen: a title and one tappable card per possible answer of the
 * question stored in the companion object. newInstance stores the question, onCreateView reads it
 * to build the cards, and onActivityCreated then gets the shared view model and applies the theme
 * colors. Tapping a card records the answer in the view model and asks the hosting
 * LiveAccountActivity to show the step after "AU_R3".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuR3Binding

class AuR3Fragment : Fragment() {
    private lateinit var aur3Binding: FragmentAuR3Binding
    private lateinit var viewModel: LiveAccountActViewModel
    companion object {
        /**
         * This lives in the companion, so every instance shares it; any instance renders whichever
         * question was last passed to newInstance.
         */
        private var question: QuestionModel? = null

        /**
         * Call this before the fragment's view is created, because the returned fragment carries
         * no arguments of its own.
         */
        fun newInstance(question: QuestionModel): AuR3Fragment {
            this.question = question
            return AuR3Fragment()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        aur3Binding = FragmentAuR3Binding.inflate(layoutInflater, container, false)

        // If no question was stored, no cards are added and only the inflated layout is returned.
        question?.let { q ->

            aur3Binding.title.text = q.questionText

            // index links each displayed answer to q.untranslatedAnswers at the same position, so
            // that list needs at least as many entries in the same order; for example, tapping the
            // third card sends untranslatedAnswers[2].
            for ((index, answerText) in q.possibleAnswers.withIndex()) {
                val cardView = CardView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 20, 0, 10)
                    }
                    radius = 5f
                }

                // Create RelativeLayout inside CardView
                val relativeLayout = RelativeLayout(context).apply {
                    layoutParams = RelativeLayout.LayoutParams(

                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(25, 25, 25, 25)
                }

                val chevronRight = ImageView(context).apply {
                    // The id is generated because the text view's LEFT_OF rule finds the chevron
                    // by id.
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
                        // This stops long answer text from running under the chevron anchored at
                        // the end.
                        addRule(RelativeLayout.LEFT_OF, chevronRight.id)
                        setMargins(0, 0, 10, 0)
                    }
                                        setTextColor(StyleRepository.AppTemplate.textColor)

                }

                // Add TextView and ImageView to RelativeLayout
                relativeLayout.addView(chevronRight)
                relativeLayout.addView(textView)

                // Add RelativeLayout to CardView
                cardView.addView(relativeLayout)
                cardView.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)

                // viewModel is assigned only in onActivityCreated, which runs after onCreateView,
                // so it is set before any visible card can be tapped.
                cardView.setOnClickListener {
                    // The answer mapped through Constants.answersMap is recorded under the
                    // question code first; the raw answer and the question text then go in as
                    // au_r3 and au_rt3 before navigating.
                    viewModel.updateSteps( q.questionCode,Constants.answersMap.getAnswerMappingByValue(q.untranslatedAnswers[index]))
                    viewModel.updateParameters("au_r3",q.untranslatedAnswers[index])
                    viewModel.updateParameters("au_rt3",q.questionText)
                    (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_R3"),false)
                }
                // Add CardView to the parent layout
                aur3Binding.answerContainer.addView(cardView)
            }
        }

        return aur3Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
      // The host context is used as the store owner, so the view model is scoped to the activity
      // and shared with it.
      viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        // This is safe here because the binding was inflated in onCreateView, which runs earlier.
        applyTemplate()
    }
    private fun applyTemplate(){
        aur3Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        aur3Binding.title.setTextColor(StyleRepository.AppTemplate.textColor)

    }
}

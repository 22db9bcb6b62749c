/*
 * Shows one question as a title with a tappable card for each answer, then saves the chosen answer
 * and advances. The flow matches AuR1Fragment's. newInstance stores the question in a companion
 * field, and onCreateView builds the cards from it. onActivityCreated then fetches the shared
 * LiveAccountActViewModel and applies colours. A tap stores results under the au_r2 and au_rt2
 * keys before showing the step that follows "AU_R2".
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuR2Binding

class AuR2Fragment : Fragment() {

    /**
     * Only assigned in onActivityCreated, after the view exists; click handlers are the sole
     * readers, so they cannot run before it is set.
     */
    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var aur2Binding: FragmentAuR2Binding

    companion object {
        /**
         * A single companion value shared by every AuR2Fragment, overwritten by each newInstance
         * call and read during view creation.
         */
        private var question : QuestionModel? = null
        fun newInstance(question : QuestionModel): AuR2Fragment
        {
            this.question = question
            return AuR2Fragment()
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var rootView: View? = null
        aur2Binding = FragmentAuR2Binding.inflate(layoutInflater, container, false)
        rootView = aur2Binding.root

            // A null question leaves the title as inflated and the answer container empty.
            question?.let { q ->
                aur2Binding.title.text = q.questionText
                // Labels come from possibleAnswers, while the click handler reads
                // untranslatedAnswers at the same index, so the two lists must stay aligned in
                // order and untranslatedAnswers must be at least as long.
                for ((index, option) in q.possibleAnswers.withIndex()) {
                    val cardView = CardView(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Pixel values: 20 above and 10 below each card, giving 30 pixels
                            // between neighbouring cards.
                            setMargins(0, 20, 0, 10)
                        }
                        radius = 5f

                        val relativeLayout = RelativeLayout(context).apply {
                            setPadding(25, 25, 25, 25)
                            layoutParams = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                        }

                        val arrowImageView = ImageView(context).apply {
                            id = View.generateViewId() // Unique ID
                            setImageResource(R.drawable.chevron_right) // Your arrow drawable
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
                            id = View.generateViewId() // Unique ID
                            text = option
                            layoutParams = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_START)
                                addRule(RelativeLayout.CENTER_VERTICAL)
                                // The arrow's generated id is what this rule anchors to, so the
                                // text ends 10 pixels before the chevron.
                                addRule(RelativeLayout.START_OF, arrowImageView.id) // Start of arrow
                                setMargins(0, 0, 10, 0) // Space between text and arrow
                            }
                            setTextColor(StyleRepository.AppTemplate.textColor)
                        }

                        relativeLayout.addView(arrowImageView)
                        relativeLayout.addView(textView)
                        addView(relativeLayout)
                        setBackgroundResource(StyleRepository.AppTemplate.optionBackground)

                        setOnClickListener {
                            // The untranslated answer must be a String for this cast;
                            // getAnswerMappingByValue turns it into the value recorded for this
                            // question code.
                            viewModel.updateSteps(q.questionCode, Constants.answersMap.getAnswerMappingByValue(q.untranslatedAnswers[index] as String) )
                            // The raw answer and the shown question text are saved before
                            // navigation, so the next step already has them.
                            viewModel.updateParameters("au_r2", q.untranslatedAnswers[index])
                            viewModel.updateParameters("au_rt2", q.questionText)
                            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_R2"), false)
                        }


                    }
                    aur2Binding.answerContainer.addView(cardView)

                }
            }


        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The host context serves as the ViewModelStoreOwner, so the ViewModel instance is the one
        // its activity holds; this cast throws if the host does not implement that interface.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()

    }

    /**
     * Uses aur2Binding, so it is only valid after onCreateView has inflated the layout.
     */
    private fun applyTemplate() {
        aur2Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        aur2Binding.title.setTextColor(StyleRepository.AppTemplate.textColor)
    }

}

/*
 * Shows one multiple-choice question as a title above a column of tappable answer cards, and
 * records the chosen answer before moving on. newInstance stores the question in a companion field
 * that onCreateView later reads, so newInstance must run before the view is built. A card tap
 * writes a step mapping and two parameters into the activity-scoped LiveAccountActViewModel, then
 * asks LiveAccountActivity to show the step that follows "AU_R1". Colours come from
 * StyleRepository.AppTemplate, both on the generated cards and, through applyTemplate, on the root
 * and title.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.util.Log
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuR1Binding

class AuR1Fragment : Fragment() {

    /**
     * Set in onActivityCreated, which runs after onCreateView, so it is only read inside click
     * handlers that fire once the view is on screen.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    private lateinit var aur1Binding: FragmentAuR1Binding

    companion object {
        /**
         * Lives in the companion, so every AuR1Fragment instance shares this one value, and the
         * latest newInstance call decides what any later onCreateView displays.
         */
        private var question : QuestionModel? = null
        /**
         * Returns a fresh fragment with no arguments, so the question reaches the view only
         * through the companion field.
         */
        fun newInstance(question : QuestionModel): AuR1Fragment
        {
            this.question = question
            Log.d("mssada","question arg " + question)
            return AuR1Fragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("mssada","question create " + question)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var rootView: View? = null
        aur1Binding = FragmentAuR1Binding.inflate(layoutInflater, container, false)
        rootView = aur1Binding.root
        Log.d("mssada","question is " + question)
            // With no stored question, the title keeps its layout text and no cards are added.
            question?.let { q ->
                aur1Binding.title.text = q.questionText
                // The index ties each displayed label to the untranslated value at the same
                // position, so untranslatedAnswers must be at least as long as possibleAnswers;
                // tapping the second card sends untranslatedAnswers[1].
                for ((index, option) in q.possibleAnswers.withIndex()) {
                   val cardView = CardView(requireContext()).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // Margins, padding and radius are raw pixels: 20 above and 10
                                // below each card, so two stacked cards sit 30 pixels apart.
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
                                    // The generated id lets this rule refer to the arrow, which
                                    // keeps long answer text from running under the chevron at the
                                    // end edge.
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
                                // The cast needs the untranslated answer to be a String; its
                                // mapping from Constants.answersMap is stored under the question's
                                // code.
                                viewModel.updateSteps(q.questionCode, Constants.answersMap.getAnswerMappingByValue(q.untranslatedAnswers[index] as String) )
                                // Both parameters are saved before showStep, so they are already
                                // set when the next step is shown.
                                viewModel.updateParameters("au_r1", q.untranslatedAnswers[index])
                                viewModel.updateParameters("au_rt1", q.questionText)
                                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_R1"), false)
                            }


                        }

                    aur1Binding.answerContainer.addView(cardView)

                }
            }


        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The host context is the ViewModelStoreOwner, so this fragment shares one
        // LiveAccountActViewModel with its activity; a host that is not a ViewModelStoreOwner
        // makes this cast throw.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()

    }

    /**
     * Reads aur1Binding, so it must only run after onCreateView has inflated it.
     */
    private fun applyTemplate() {
        val fontColor = StyleRepository.AppTemplate.textColor
        aur1Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        aur1Binding.title.setTextColor(fontColor)
    }

}

/*
 * Shows one multiple-choice question as a column of tappable cards and records the answer the user
 * picks. newInstance puts the question in a companion field, and onCreateView reads it to set the
 * title and build one card per possible answer inside answerContainer. onActivityCreated then
 * fetches the activity-scoped LiveAccountActViewModel and applies the template colors. A tap
 * stores the mapped step and two parameters in the view model, then asks LiveAccountActivity for
 * the step after AU_R7 and shows it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuR7Binding

/**
 * Must be hosted by LiveAccountActivity, because a tap casts activity to that type and calls its
 * showStep and nextStep.
 */
class AuR7Fragment : Fragment() {

    private lateinit var aur7Binding: FragmentAuR7Binding
    private lateinit var viewModel: LiveAccountActViewModel


    companion object {

        /**
         * Lives in the companion, so every AuR7Fragment shares one value. The most recent
         * newInstance call decides which question each instance renders.
         */
        private var question: QuestionModel? = null

        /**
         * Sets the shared question before returning the fragment, so it is in place when
         * onCreateView reads it. No arguments Bundle is involved.
         */
        fun newInstance(question: QuestionModel) = AuR7Fragment().also {
            this.question = question
            Log.d("mssada", "question arg ${question}")
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("mssada", "question create ${question}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        aur7Binding = FragmentAuR7Binding.inflate(layoutInflater, container, false)

        Log.d("mssada", "question is ${question}")

        // When question is null, the inflated view is returned with no title set and no answer
        // cards.
        question?.let { questions ->

            aur7Binding.title.text = questions.questionText
            // Builds one card per entry of possibleAnswers. The index ties each card to the entry
            // at the same position in untranslatedAnswers, so the two lists must line up. For
            // example, three answers give three cards, and tapping the second reads
            // untranslatedAnswers[1].
            questions.possibleAnswers.forEachIndexed { index, answer ->
                val view = CardView(requireContext()).apply {
                    // These are LinearLayout params because the cards go into answerContainer.
                    // Margins are in pixels: 20 above and 10 below each card.
                    this.layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            this.setMargins(0, 20, 0, 10)
                        }

                    this.radius = 5f
                    RelativeLayout(context).apply {
                        this.layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        setPadding(25, 25, 25, 25)
                    }.let {
                        // Pins the chevron to the end edge and centres it vertically. It gets a
                        // generated id so the label can be positioned against it.
                        val image = ImageView(this.context).apply {
                            this.id = View.generateViewId()
                            this.setImageResource(R.drawable.chevron_right)
                            this.setColorFilter(StyleRepository.AppTemplate.tintColor)
                            this.layoutParams = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                this.addRule(RelativeLayout.ALIGN_PARENT_END)
                                this.addRule(RelativeLayout.CENTER_VERTICAL)
                            }
                        }
                        val text = TextView(this.context).apply {
                            this.id = View.generateViewId()
                            this.text = answer
                            this.layoutParams =
                                RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    this.addRule(RelativeLayout.ALIGN_PARENT_START)
                                    this.addRule(RelativeLayout.CENTER_VERTICAL)
                                    // Keeps the label at the start side of the chevron, so long
                                    // answer text wraps instead of running under the icon.
                                    this.addRule(RelativeLayout.START_OF, image.id)

                                    this.setMargins(0, 0, 10, 0)
                                }
                            this.setTextColor(StyleRepository.AppTemplate.textColor)
                        }
                        it.addView(image)
                        it.addView(text)
                        this.addView(it)
                    }
                    this.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
                }
                // The listener uses viewModel, which is assigned only in onActivityCreated. That
                // runs after onCreateView and before the user can tap a card.
                view.setOnClickListener {
                    // Records the step under questionCode, using the value that answersMap gives
                    // for the untranslated answer rather than the displayed text.
                    viewModel.updateSteps(
                        questions.questionCode,
                        Constants.answersMap.getAnswerMappingByValue(questions.untranslatedAnswers[index])
                    )
                    // Stores the raw answer under au_r7 and the question text under au_rt7. The
                    // activity is then asked for the step after AU_R7 and shows it with false.
                    viewModel.updateParameters("au_r7", questions.untranslatedAnswers[index])
                    viewModel.updateParameters("au_rt7", questions.questionText)
                    (activity as LiveAccountActivity).showStep(((activity as LiveAccountActivity).nextStep("AU_R7")), false)


                }
                aur7Binding.answerContainer.addView(view)


            }
        }





        return aur7Binding.root

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Here context is the hosting activity, so the view model is scoped to it and shared with
        // any fragment that requests it from that activity, such as AuR8Fragment.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )
        // Runs after onCreateView, so aur7Binding is already initialized when the template is
        // applied.
        applyTemplate()
    }

    /**
     * Colors only the root background and the title from StyleRepository.AppTemplate. Answer cards
     * take their colors while they are built.
     */
    private fun applyTemplate() {

        val textColor = StyleRepository.AppTemplate.textColor
        aur7Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        aur7Binding.title.setTextColor(textColor)


    }


}

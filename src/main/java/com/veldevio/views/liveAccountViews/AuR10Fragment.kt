/*
 * Builds a multiple-choice question screen at run time from a QuestionModel and records the
 * selected answer. newInstance stores the question in the companion object, and onCreateView reads
 * it back to set the title and add one tappable card per entry of possibleAnswers.
 * onActivityCreated then fetches the LiveAccountActViewModel shared through the host context and
 * colours the background and title. A tap passes the question code and the mapped next step to the
 * view model and saves the untranslated answer under au_r10 and the question text under au_rt10.
 * It then asks LiveAccountActivity to show the step after AU_R10.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuR10Binding

class AuR10Fragment : Fragment() {

    private lateinit var viewModel: LiveAccountActViewModel
    private lateinit var aur10Binding: FragmentAuR10Binding

    companion object {
        // Shared by all instances; set through newInstance
        private var question: QuestionModel? = null

        /**
         * The question is kept in the companion rather than in fragment arguments, so onCreateView
         * sees whatever the most recent newInstance call set.
         */
        fun newInstance(question: QuestionModel): AuR10Fragment {
            AuR10Fragment.question = question
            Log.d("mssada","question arg " + question)
            return AuR10Fragment()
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
        aur10Binding = FragmentAuR10Binding.inflate(layoutInflater, container, false)
        Log.d("mssada","question is "+question)
        // With a null question no title or cards are added, and the empty layout from the binding
        // is returned.
        question?.let { question ->
            aur10Binding.title.text = question.questionText

            // The index links each displayed answer to untranslatedAnswers, so that list must hold
            // at least as many entries as possibleAnswers; for example three answers give three
            // cards, and tapping the second records untranslatedAnswers[1].
            question.possibleAnswers.forEachIndexed { index, answer ->
                val cardView = CardView(requireContext())

                val cardLayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Margins, padding and corner radius here are raw pixels, as these View APIs take
                // them.
                cardLayoutParams.setMargins(0, 20, 0, 10)
                cardView.layoutParams = cardLayoutParams

                cardView.radius = 5f


                val linearLayout = RelativeLayout(context)
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                linearLayout.setPadding(25, 25, 25, 25)

                linearLayout.layoutParams = layoutParams

                val chevronImage = ImageView(context)
                // A generated id is needed because the text view's LEFT_OF rule refers to the
                // chevron by id.
                chevronImage.id = View.generateViewId()
                chevronImage.setImageResource(R.drawable.chevron_right)
                chevronImage.setColorFilter(StyleRepository.AppTemplate.tintColor)
                val imageViewLayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                imageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                chevronImage.layoutParams = imageViewLayoutParams
                val textView = TextView(context)
                textView.id = View.generateViewId()
                textView.text = answer
                val textViewLayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                // Holds the text between the start edge and the chevron, so long answers wrap
                // before reaching the icon.
                textViewLayoutParams.addRule(RelativeLayout.LEFT_OF, chevronImage.id)
                textViewLayoutParams.setMargins(0, 0, 10, 0)
                textView.layoutParams = textViewLayoutParams
                textView.setTextColor(StyleRepository.AppTemplate.textColor)
                linearLayout.addView(chevronImage)
                linearLayout.addView(textView)
                cardView.addView(linearLayout)
                cardView.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
                // viewModel is only read on a tap, which comes after onActivityCreated has
                // assigned it.
                cardView.setOnClickListener {
                    val currentStep = question.questionCode
                    // The lookup and the stored value both use the untranslated answer, while the
                    // card shows the translated one.
                    val nextStep = Constants.answersMap.getAnswerMappingByValue(question.untranslatedAnswers[index])
                    viewModel.updateSteps(currentStep, nextStep)
                    viewModel.updateParameters("au_r10",question.untranslatedAnswers[index])
                    // The displayed question text is stored alongside the answer under its own
                    // key.
                    viewModel.updateParameters("au_rt10",question.questionText)

                    (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_R10"), false)

                }
                aur10Binding.answerContainer.addView(cardView)

            }
        }
        return aur10Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        this.viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)

        applyTemplate()

    }

    /**
     * Only the root background and title are coloured here, because each card got its colours as
     * it was built in onCreateView.
     */
    private fun applyTemplate() {
        val template = StyleRepository.AppTemplate

        val textColor = template.textColor

        aur10Binding.root.setBackgroundColor(template.backgroundColor)
        aur10Binding.title.setTextColor(textColor)


    }
}

/*
 * Builds a single-choice question screen. It reads the question held in the companion object and
 * adds one tappable card per possible answer to the answer container. A tap records the choice in
 * the shared LiveAccountActViewModel, then asks LiveAccountActivity to show the step after AU_R9.
 * The question must be passed through newInstance before the view is created. The view model is
 * fetched in onActivityCreated, which runs after onCreateView but before any card can be tapped.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuR9Binding

class AuR9Fragment : Fragment() {
    private lateinit var aur9Binding: FragmentAuR9Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        /**
         * Held in the companion, so it is shared by every instance: the last newInstance call
         * decides what any AuR9Fragment shows.
         */
        private var question: QuestionModel? = null
        fun newInstance(question: QuestionModel): AuR9Fragment {
            this.question = question
            Log.d("mssada", "question arg " + question)
            return AuR9Fragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("mssada", "question create " + question)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        aur9Binding = FragmentAuR9Binding.inflate(layoutInflater, container, false)
        Log.d("mssada", "question is " + question)
        // With no stored question, the screen is returned with its title untouched and no answer
        // cards.
        val question = question ?: return aur9Binding.root
        aur9Binding.title.text = question?.questionText

        // index ties each displayed answer to the entry at the same position in
        // untranslatedAnswers, so both lists must be in the same order and untranslatedAnswers at
        // least as long, or the click handler below fails.
        for ((index, possibleAnswer) in question!!.possibleAnswers.withIndex()) {
            val answerItem = CardView(requireContext())
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 20, 0, 10)  // setting margins for each card
            answerItem.layoutParams = layoutParams
            answerItem.radius = 5F

            val innerLayout = RelativeLayout(context)
            val innerLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            innerLayout.setPadding(25, 25, 25, 25)
            innerLayout.layoutParams = innerLayoutParams

            val icon = ImageView(context)
            // A generated id lets the text's START_OF rule below refer to this icon.
            icon.id = View.generateViewId()
            icon.setImageResource(R.drawable.chevron_right)
            icon.setColorFilter(StyleRepository.AppTemplate.tintColor);  // Set the desired color
            val iconParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL)
            icon.layoutParams = iconParams

            val answerText = TextView(context)
            answerText.id = View.generateViewId()
            answerText.text = possibleAnswer
            val textParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            textParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            textParams.addRule(RelativeLayout.CENTER_VERTICAL)
            // Keeping the text at the start of the icon stops long answers from running under the
            // chevron.
            textParams.addRule(RelativeLayout.START_OF, icon.id)
            textParams.setMargins(0,0,10,0)
            answerText.layoutParams = textParams
            answerText.setTextColor(StyleRepository.AppTemplate.textColor);

            innerLayout.addView(icon)
            innerLayout.addView(answerText)
            answerItem.addView(innerLayout)
            answerItem.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)

            // A tap records the mapped answer against the question code, stores the untranslated
            // answer under au_r9 and the question text under au_rt9, then shows whatever step the
            // activity returns as next after AU_R9; the casts require the host to be
            // LiveAccountActivity.
            answerItem.setOnClickListener {
                viewModel.updateSteps(question.questionCode,
                    Constants.answersMap.getAnswerMappingByValue(question.untranslatedAnswers[index]))
                viewModel.updateParameters("au_r9", question.untranslatedAnswers[index])
                viewModel.updateParameters("au_rt9", question.questionText)
                (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("AU_R9"), false)
            }

            aur9Binding.answerContainer.addView(answerItem)
        }

        return aur9Binding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using the host as the ViewModelStoreOwner gives every step fragment in the same activity
        // the same LiveAccountActViewModel, so answers collected here reach the later steps.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        applyTemplate()
    }

    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor

        aur9Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        aur9Binding.title.setTextColor(textColor)
    }
}

/*
 * Presents one multiple-choice question as a title and a column of code-built answer cards, each a
 * CardView wrapping a RelativeLayout with the answer text on the start side and a tinted chevron
 * on the end side. newInstance puts the question into a companion-object field that onCreateView
 * later reads, and several Log calls print that field as it moves through newInstance, onCreate
 * and onCreateView. A tap saves the untranslated answer to the activity-scoped
 * LiveAccountActViewModel under au_r6 and moves LiveAccountActivity to the step after AU_R6. The
 * view model is only assigned in onActivityCreated, which follows onCreateView, and only the click
 * listeners use it.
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
import com.pridevia.tradeinterceptormobile.databinding.FragmentAuR6Binding

class AuR6Fragment : Fragment() {

    private lateinit var aur6Binding: FragmentAuR6Binding
    private lateinit var viewModel: LiveAccountActViewModel

    companion object {
        /**
         * Shared by all AuR6Fragment instances: a later newInstance call overwrites it for every
         * one of them, and after process recreation it stays null until newInstance runs again.
         */
        private var question: QuestionModel? = null

        fun newInstance(question: QuestionModel): AuR6Fragment {
            this.question = question
            // This and the Log calls in onCreate and onCreateView print the shared question,
            // showing whether it is still set at each stage.
            Log.d("mssada", "question arg $question")
            return AuR6Fragment()
        }
    }

    /**
     * Does nothing beyond the default apart from logging the current question.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("mssada", "question create $question")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        aur6Binding = FragmentAuR6Binding.inflate(layoutInflater, container, false)
        Log.d("mssada", "question is $question")
        // A null question leaves an empty answer list and the title as inflated.
        question?.let { question ->
            aur6Binding.title.text = question.questionText
            // Positions must match between possibleAnswers and untranslatedAnswers; with four
            // answers, the third card uses index 2 for both its label and the value it saves.
            question.possibleAnswers.forEachIndexed { index, answer ->
                // 使用程式碼生成 CardView
                val cardView = CardView(requireContext())
                val cardParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // These values are pixels rather than dp, so the spacing shrinks visually on
                // high-density screens.
                cardParams.setMargins(0, 20, 0, 10) // 設定 margin
                cardView.layoutParams = cardParams
                cardView.radius = 5f // 設定圓角半徑

                // 創建 RelativeLayout
                val relativeLayout = RelativeLayout(context)
                val relativeLayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                relativeLayout.setPadding(25, 25, 25, 25) // 設定 padding
                relativeLayout.layoutParams = relativeLayoutParams

                // 創建 ImageView
                val imageView = ImageView(context)
                // The id exists so the text's START_OF rule can name this view as its anchor.
                imageView.id = View.generateViewId() // 生成 ImageView 的 ID
                imageView.setImageResource(R.drawable.chevron_right)
                imageView.setColorFilter(StyleRepository.AppTemplate.tintColor)
                val imageViewParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_END) // 將 ImageView 位於右側
                imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL) // 垂直居中
                imageView.layoutParams = imageViewParams

                // 創建 TextView
                val textView = TextView(context)
                textView.id = View.generateViewId() // 生成 TextView 的 ID
                textView.text = answer
                val textViewParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                textViewParams.addRule(RelativeLayout.ALIGN_PARENT_START) // 將 TextView 位於左側
                textViewParams.addRule(RelativeLayout.CENTER_VERTICAL) // 垂直居中
                // Bounded by the parent's start and the chevron's start, the text wraps within
                // that span instead of overlapping the icon.
                textViewParams.addRule(RelativeLayout.START_OF, imageView.id) // 位於 ImageView 左邊
                textViewParams.setMargins(0, 0, 10, 0) // 設定 margin
                textView.layoutParams = textViewParams

                textView.setTextColor(StyleRepository.AppTemplate.textColor)
                // 將 ImageView 和 TextView 添加到 RelativeLayout 中
                relativeLayout.addView(imageView)
                relativeLayout.addView(textView)
                // 將 RelativeLayout 添加到 CardView 中
                cardView.addView(relativeLayout)
                cardView.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)

                //set onclick listener
                cardView.setOnClickListener {
                    // The mapping is looked up from the untranslated answer, so it does not depend
                    // on the display language of possibleAnswers.
                    viewModel.updateSteps(
                        question.questionCode,
                        Constants.answersMap.getAnswerMappingByValue(question.untranslatedAnswers[index])
                    )
                    // au_r6 keeps the chosen untranslated answer and au_rt6 the question text as
                    // displayed; afterwards the cast to LiveAccountActivity requires that activity
                    // to host this fragment.
                    viewModel.updateParameters("au_r6", question.untranslatedAnswers[index])
                    viewModel.updateParameters("au_rt6", question.questionText)
                    (activity as LiveAccountActivity).showStep(
                        (activity as LiveAccountActivity).nextStep("AU_R6"), false
                    )
                }

                aur6Binding.answerContainer.addView(cardView)
            }
        }
        return aur6Binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Obtaining the view model through the host activity means answers saved here land in the
        // same instance the other steps update.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )
        // Called after the view exists, since it writes to the binding created in onCreateView.
        applyTemplate()
    }

    /**
     * Sets only the root background and title colour; the answer cards took their template colours
     * when they were created.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.textColor
        aur6Binding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        aur6Binding.title.setTextColor(textColor)
    }
}

/*
 * Shows a list of ten tappable option cards as one step of a multi-step flow. Tapping a card
 * stores a fixed solicitation-method value in a shared LiveAccountActViewModel and asks the
 * hosting LiveAccountActivity to show the next step. onCreateView inflates the binding first.
 * onActivityCreated then gets the view model, applies colors and backgrounds from StyleRepository,
 * sets localized labels and attaches the click listeners, in that order. Every helper reads
 * solicitationBinding, so none of them may run before onCreateView has assigned it.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentSolicitationBinding

class SolicitationFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments and sets none, so every instance starts the same way.
         */
        fun newInstance(): SolicitationFragment {
            return SolicitationFragment()
        }
    }

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var solicitationBinding: FragmentSolicitationBinding
    /**
     * Assigned in onActivityCreated before addListeners runs, so every click handler finds it
     * initialized.
     */
    private lateinit var viewModel: LiveAccountActViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        solicitationBinding = FragmentSolicitationBinding.inflate(layoutInflater, container, false)
        return solicitationBinding.root
      }

      override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment's context is cast to ViewModelStoreOwner, and a ClassCastException results
        // if the cast fails. Any code that requests LiveAccountActViewModel from the same owner
        // receives this same instance, so values written here remain on it after the fragment is
        // gone.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
        // Styling, labels and listeners do not depend on one another's results. Putting listeners
        // last means every card is configured before a tap can move the flow on.
        applyTemplate()
        applyLocalization()
        addListeners()
      }

      /**
       * All ten cards follow one pattern: store a literal under the "solicitationMethod" key, then
       * call nextStep("SOLICITATION_METHOD") and pass its result to showStep with false. The
       * stored literal is fixed English text, separate from the localized label. For example,
       * tapping thirdCard stores "Web ads" whatever thirdTxt displays. The casts of activity throw
       * if the host is not a LiveAccountActivity.
       */
      private fun addListeners() {
        // Pairs with firstTxt, whose localization fallback is the same "HP" that is stored here.
        solicitationBinding.firstCard.setOnClickListener {
          viewModel.updateParameters("solicitationMethod", "HP")
          (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOLICITATION_METHOD"), false)
        }
        solicitationBinding.secondCard.setOnClickListener {
          viewModel.updateParameters("solicitationMethod", "SNS")
          (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOLICITATION_METHOD"), false)
        }
        solicitationBinding.thirdCard.setOnClickListener {
          viewModel.updateParameters("solicitationMethod", "Web ads")
          (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOLICITATION_METHOD"), false)
        }
        solicitationBinding.fourthCard.setOnClickListener {
          viewModel.updateParameters("solicitationMethod", "Outdoor Ads")
          (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOLICITATION_METHOD"), false)
        }
        solicitationBinding.fifthCard.setOnClickListener {
          viewModel.updateParameters("solicitationMethod", "Newspapers")
          (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOLICITATION_METHOD"), false)
        }
        solicitationBinding.sixthCard.setOnClickListener {
          viewModel.updateParameters("solicitationMethod", "Magazines and Books")
          (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOLICITATION_METHOD"), false)
        }
        solicitationBinding.seventhCard.setOnClickListener {
          viewModel.updateParameters("solicitationMethod", "Referrals")
          (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOLICITATION_METHOD"), false)
        }
        solicitationBinding.eighthCard.setOnClickListener {
          viewModel.updateParameters("solicitationMethod", "Seminars")
          (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOLICITATION_METHOD"), false)
        }
        // ninethCard pairs with ninethTxt and ninethChevron in the other two methods.
        solicitationBinding.ninethCard.setOnClickListener {
          viewModel.updateParameters("solicitationMethod", "Commercials")
          (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOLICITATION_METHOD"), false)
        }
        solicitationBinding.tenthCard.setOnClickListener {
          viewModel.updateParameters("solicitationMethod", "Mail magazines")
          (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("SOLICITATION_METHOD"), false)
        }
      }

    /**
     * Each getValue call passes a key and an English string. For every card, that string is the
     * same literal its click listener stores. The method is public but dereferences
     * solicitationBinding, so calling it before onCreateView throws.
     */
    fun applyLocalization(){
        // The title text comes from the same "SOLICITATION_METHOD" key that the listeners pass to
        // nextStep.
        solicitationBinding.title.text = Localizer.getValue("SOLICITATION_METHOD","Solicitation Method")
        solicitationBinding.firstTxt.text = Localizer.getValue("JP_SM_HP","HP")
        solicitationBinding.secondTxt.text = Localizer.getValue("JP_SM_SNS","SNS")
        solicitationBinding.thirdTxt.text = Localizer.getValue("JP_SM_WEBADS","Web ads")
        solicitationBinding.fourthTxt.text = Localizer.getValue("JP_SM_OUTDOOR_ADS","Outdoor Ads")
        solicitationBinding.fifthTxt.text = Localizer.getValue("JP_SM_NEWSPAPERS","Newspapers")
        solicitationBinding.sixthTxt.text = Localizer.getValue("JP_SM_MAGAZINES_BOOKS","Magazines and Books")
        solicitationBinding.seventhTxt.text = Localizer.getValue("JP_SM_REFERRALS","Referrals")
        solicitationBinding.eighthTxt.text = Localizer.getValue("JP_SM_SEMINARS","Seminars")
        solicitationBinding.ninethTxt.text = Localizer.getValue("JP_SM_COMMERCIALS","Commercials")
        solicitationBinding.tenthTxt.text = Localizer.getValue("JP_SM_MAIL_MAGAZINE","Mail magazines")
    }

    /**
     * Text and tint colors are read once and reused for all ten cards. The option background is
     * fetched again for each card, so every card gets its own call's result.
     */
    private fun applyTemplate() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        val iconColor = StyleRepository.AppTemplate.getTintColor()
        // Colors the root view, the area behind the cards.
        solicitationBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        solicitationBinding.firstCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        solicitationBinding.firstTxt.setTextColor(textColor)
        // Applies the tint color to each card's chevron icon.
        solicitationBinding.firstChevron.setColorFilter(iconColor)
        solicitationBinding.secondCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        solicitationBinding.secondTxt.setTextColor(textColor)
        solicitationBinding.secondChevron.setColorFilter(iconColor)
        solicitationBinding.thirdCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        solicitationBinding.thirdTxt.setTextColor(textColor)
        solicitationBinding.thirdChevron.setColorFilter(iconColor)
        solicitationBinding.fourthCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        solicitationBinding.fourthTxt.setTextColor(textColor)
        solicitationBinding.fourthChevron.setColorFilter(iconColor)
        solicitationBinding.fifthCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        solicitationBinding.fifthTxt.setTextColor(textColor)
        solicitationBinding.fifthChevron.setColorFilter(iconColor)
        solicitationBinding.sixthCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        solicitationBinding.sixthTxt.setTextColor(textColor)
        solicitationBinding.sixthChevron.setColorFilter(iconColor)
        solicitationBinding.seventhCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        solicitationBinding.seventhTxt.setTextColor(textColor)
        solicitationBinding.seventhChevron.setColorFilter(iconColor)
        solicitationBinding.eighthCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        solicitationBinding.eighthTxt.setTextColor(textColor)
        solicitationBinding.eighthChevron.setColorFilter(iconColor)
        solicitationBinding.ninethCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        solicitationBinding.ninethTxt.setTextColor(textColor)
        solicitationBinding.ninethChevron.setColorFilter(iconColor)
        solicitationBinding.tenthCard.setBackgroundResource(StyleRepository.AppTemplate.getOptionBackground())
        solicitationBinding.tenthTxt.setTextColor(textColor)
        solicitationBinding.tenthChevron.setColorFilter(iconColor)
        // The title takes the same text color as the card labels.
        solicitationBinding.title.setTextColor(textColor)
      }

}

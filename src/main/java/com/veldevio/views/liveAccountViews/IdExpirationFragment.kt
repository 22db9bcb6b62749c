/*
 * Runs one step of the live account flow: it asks a yes/no question, and yes opens a details
 * section with a country picker and an ID number field. onCreate reads the country list and the
 * current country from the arguments. onActivityCreated then gets the view model that the host
 * activity shares, styles the views, sets their text and adds the listeners, in that order. The
 * country card opens a drawer that the activity builds around a filterable adapter, and picking a
 * country updates the title. Continue writes a parameter and moves the activity on to the next
 * step.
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
import com.pridevia.veldevio.model.Country
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentIdExpirationBinding
import com.veldevio.adapters.CountryAdapter

class IdExpirationFragment : Fragment() {

	/**
	 * Stays null when the fragment has no arguments.
	 */
	private var countries: List<Country>? = null
	private var filteredlist: List<Country> = ArrayList()
	/**
	 * Set only from the arguments; showDrawer reads it, so the "country" argument must be present
	 * before the drawer opens.
	 */
	private lateinit var selectedCountry: Country
	private lateinit var viewModel: LiveAccountActViewModel
	private lateinit var expBinding: FragmentIdExpirationBinding
	/**
	 * True only until the drawer first opens, so only that first opening passes true to
	 * setShowFull.
	 */
	private var showFull: Boolean = true
	/**
	 * A new adapter is made on each showDrawer call, and searchVoice filters the latest one.
	 */
	private lateinit var adapter: CountryAdapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			// These are unchecked casts, so the Bundle must hold a Serializable list and a Country
			// under these keys.
			countries = it.getSerializable("countriesArray") as List<Country>
			selectedCountry = it.getSerializable("country") as Country
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		expBinding = FragmentIdExpirationBinding.inflate(layoutInflater, container, false)
		return expBinding.root
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// The store owner is the host context, so every fragment of that activity gets the same
		// LiveAccountActViewModel instance.
		viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(LiveAccountActViewModel::class.java)
		applyTemplate()
		applyLocalization()
		addListeners()

	}

	private fun addListeners() {
		expBinding.yesCard.setOnClickListener{
			expBinding.mainLayout.visibility = View.GONE
			expBinding.detailsLayout.visibility = View.VISIBLE
			expBinding.btnContinue.visibility = View.VISIBLE
		}

		// No only reveals Continue, and the details section stays hidden.
		expBinding.noCard.setOnClickListener{
			expBinding.btnContinue.visibility = View.VISIBLE
		}

		expBinding.countryCard.setOnClickListener{
			showDrawer()
		}

		expBinding.btnContinue.setOnClickListener {
			// A fixed date string is stored whatever the answer or the inputs are. The activity
			// then resolves and shows the step that follows "ID_EXPIRATION".
			viewModel.updateParameters("accountHolderIdExpirationDate", "3030-01-01")
			(activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("ID_EXPIRATION"),false)
		}
	}

	private fun applyLocalization() {
		expBinding.yesTxt.text = Localizer.getValue("YES", "Yes")
		expBinding.noTxt.text = Localizer.getValue("No", "No")
		expBinding.countryTitle.text = Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence")
		expBinding.idNumberInput.hint = Localizer.getValue("SOUTH_ID_NUMBER", "South Africa ID number")
		expBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
	}

	private fun applyTemplate() {
		val textColor = StyleRepository.AppTemplate.getTextColor()
		val subTextColor = StyleRepository.AppTemplate.getSubTextColor()

		expBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
		expBinding.countryCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
		expBinding.idNumberCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
		expBinding.yesCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
		expBinding.noCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())

		expBinding.yesTxt.setTextColor(textColor)
		expBinding.noTxt.setTextColor(textColor)
		expBinding.countryTitle.setTextColor(textColor)
		expBinding.idNumber.setTextColor(textColor)

	}

	private fun showDrawer() {
		// This is -1 when no code2 matches and null when countries is null; for example, with [ZA,
		// GB] and GB selected it is 1.
		val selectedPosition = countries?.indexOfFirst { it.code2 == selectedCountry.code2 }
		adapter = CountryAdapter(countries as MutableList<Country>, false, selectedPosition)
		adapter.setOnItemClickListener( object : CountryAdapter.OnItemClickListener {
			override fun onClick(position: Int) {
				// The position indexes the filtered list, so after a search narrows it to one
				// entry, position 0 is that entry and not countries[0].
				selectedCountry = adapter.getCurrentFilteredList()[position] as Country
				expBinding.countryTitle.text = selectedCountry.name
				expBinding.drawer.hide()
			}
		})

		// If countries is null, selectedPosition is null and this throws.
		val layout = (activity as LiveAccountActivity).createCountrySelector(requireContext(), expBinding.drawer, adapter, selectedPosition!!)

		expBinding.drawer.clearTitle()

		expBinding.drawer.setShowFull(showFull)
		expBinding.drawer.showFull(layout)

		if (showFull) {
			showFull = false
		}
	}

	/**
	 * The adapter exists only after the drawer has opened once.
	 */
	fun searchVoice(query: String) {
		adapter.getFilter().filter(query)
	}

	companion object {
		/**
		 * This passes no arguments, so onCreate skips setting countries and selectedCountry.
		 */
		@JvmStatic
		fun newInstance() =
			IdExpirationFragment()
	}
}

/*
 * Collects the employment step of a live-account form: occupation and industry are picked from
 * localized lists in a drawer, the employer name and company phone are typed in, and a phone
 * country code is picked from a country drawer. Values saved earlier in
 * LiveAccountActivity.parameters are shown again when the view is set up. Continue writes the four
 * values to the shared LiveAccountActViewModel and then asks the activity for the step after
 * "EMPLOYMENT_DETAILS". The drawer click listeners set industryVal and occupationval, and the
 * Continue check reads them. The binding is inflated in onCreateView before onActivityCreated
 * styles, localizes and wires the views.
 */
package com.veldevio.views.liveAccountViews

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentJpEmploymentDetailsBinding
import com.veldevio.adapters.CountryAdapter
import com.veldevio.adapters.SimpleSelectorAdapter
import com.veldevio.components.Drawer

class JpEmploymentDetailsFragment : Fragment() {
    /**
     * Set in onCreateView; every other method reads views through it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var jpEmpDetailsBinding: FragmentJpEmploymentDetailsBinding

    /**
     * Filled in onActivityCreated from the Localizer; until then a drawer would show no rows and
     * every index lookup would return -1.
     */
    private var industryList = emptyList<String>()
    private var occupationList = emptyList<String>()

    /**
     * Hold the chosen industry and occupation text, where an empty string means nothing is chosen
     * and makes Continue show the error dialog. Only drawer clicks and initUI assign them.
     */
    private var industryVal = ""
    private var occupationval = ""

    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Stays uninitialized when no country was passed or picked; the
     * ::selectedCountry.isInitialized checks guard each read outside the drawer click listener.
     */
    private lateinit var selectedCountry : Country
    /**
     * The three adapters are rebuilt every time a drawer opens, and each click listener reads from
     * the field, which points at the adapter that was just shown.
     */
    private lateinit var adapter : CountryAdapter

    private lateinit var occupationAdapter: SimpleSelectorAdapter
    private lateinit var industryAdapter: SimpleSelectorAdapter

    companion object {
        /**
         * Passes no arguments, so onCreate finds none and the country stays unset until the user
         * picks one.
         */
        fun newInstance(): JpEmploymentDetailsFragment {
            return JpEmploymentDetailsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The arguments may carry a Country under "country". Without it, applyLocalization and
            // showCountryDrawer leave the country unset until the user picks one.
            selectedCountry = it.getSerializable("country") as Country
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        jpEmpDetailsBinding = FragmentJpEmploymentDetailsBinding.inflate(layoutInflater, container, false)
        return jpEmpDetailsBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is keyed to the host activity's store, so the values written on Continue
        // go to the same instance that any other caller using that owner gets.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            LiveAccountActViewModel::class.java
        )

        // applyLocalization shows selectedCountry when onCreate has already set it from the
        // arguments.
        applyTemplate()
        applyLocalization()
        addListeners()

        // Built after addListeners, which works because the listeners only read these lists when a
        // drawer opens, after this method has returned.
        industryList = generateJPIndustryList()
        occupationList = generateOccupationList()

        // Runs last so that prefilled values fill the fields and seed industryVal and
        // occupationval, which the drawers then use for preselection.
        initUI()

    }

    private fun initUI(){
        // Only the "occupation" key is tested, and the industry, employer name and phone entries
        // are read under the same condition. The stored strings are matched against the localized
        // lists by exact text, so a value saved under another language gets no preselected row.
        if(LiveAccountActivity.parameters.containsKey("occupation")){
            occupationval = LiveAccountActivity.parameters["occupation"].toString()
            jpEmpDetailsBinding.occupationTxt.setText(occupationval)

            industryVal = LiveAccountActivity.parameters["industry"].toString()
            jpEmpDetailsBinding.industryTxt.setText(industryVal)

            jpEmpDetailsBinding.company.setText(LiveAccountActivity.parameters["employerName"].toString())
            jpEmpDetailsBinding.phone.setText(LiveAccountActivity.parameters["companyPhoneNumber"].toString())
        }
    }

    private fun addListeners() {
        // Validates the stored picker values together with the two typed fields; an empty value in
        // any of the four stops the step.
        jpEmpDetailsBinding.btnContinue.setOnClickListener {

            val employerNameVal = jpEmpDetailsBinding.company.text.toString()
            val companyPhoneno = jpEmpDetailsBinding.phone.text.toString()

            if (industryVal.isEmpty() ||
                occupationval.isEmpty() ||
                employerNameVal.isEmpty() ||
                companyPhoneno.isEmpty()
            ) {
                // The title falls back to "Error" when the Localizer has no entry, and the message
                // text is fixed.
                val title = Localizer.getValue("ERROR", "Error")
                val message = " Fill all required files "
                showInfoDialog(
                    message,
                    title,
                    null,
                    activity!!.supportFragmentManager
                )
            } else {

                // Update View model properties
                viewModel.updateParameters("occupation",occupationval)
                viewModel.updateParameters("industry",industryVal)
                viewModel.updateParameters("employerName",employerNameVal)
                // Once all four parameters are written, the activity resolves the step that
                // follows "EMPLOYMENT_DETAILS" and shows it.
                viewModel.updateParameters("companyPhoneNumber",companyPhoneno)
                (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep(
                        "EMPLOYMENT_DETAILS"
                    ),
                    false
                )
            }
        }

        // When the occupation field gains focus (b is true), it drops focus at once and opens the
        // drawer, so the field acts as a picker instead of a text input.
        jpEmpDetailsBinding.occupationTxt.setOnFocusChangeListener { view, b ->
            if (b){
                jpEmpDetailsBinding.occupationTxt.clearFocus()
                showOccupationDrawer()
            }
        }

        // The arrow, the view and the card all open the same occupation drawer.
        jpEmpDetailsBinding.occupationDown.setOnClickListener{
            showOccupationDrawer()
        }

        jpEmpDetailsBinding.occupationView.setOnClickListener(){
            showOccupationDrawer()
        }
        jpEmpDetailsBinding.occupationCard.setOnClickListener(){
            showOccupationDrawer()
        }

        // Uses the same focus-to-drawer redirect as the occupation field.
        jpEmpDetailsBinding.industryTxt.setOnFocusChangeListener { view, b ->
            if (b){
                jpEmpDetailsBinding.industryTxt.clearFocus()
                showIndustryDrawer()
            }
        }

        jpEmpDetailsBinding.industryCard.setOnClickListener(){
            showIndustryDrawer()
        }

        jpEmpDetailsBinding.industryDown.setOnClickListener(){
            showIndustryDrawer()
        }

        // Only the code card opens the country drawer; the phone number itself is typed.
        jpEmpDetailsBinding.codeCard.setOnClickListener(){
            showCountryDrawer()
        }
    }

    /**
     * Preselects the current country by matching its name in LiveAccountActivity.countries, so the
     * first entry with that name wins. With no country set, the index is -1. A new CountryAdapter
     * is created on every call.
     */
    private fun showCountryDrawer(){
        Log.d("oieie", "Countries ${LiveAccountActivity.countries}")

        // Find the index of the selected country in the country list
        val selectedIndex = if (::selectedCountry.isInitialized) LiveAccountActivity.countries.indexOfFirst { it.name == selectedCountry.name } else -1

        // Instantiate the adapter with a list of countries from LiveAccountActivity
        adapter = CountryAdapter(LiveAccountActivity.countries as MutableList<Country>, true, selectedIndex)
        adapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener{
            override fun onClick(position: Int) {
                // The position refers to the adapter's current filtered list, not to
                // LiveAccountActivity.countries, so the country is read from
                // getCurrentFilteredList.
                selectedCountry = adapter.getCurrentFilteredList()[position]
                // The code is shown with a leading "+"; for example, a phoneCode of 81 displays as
                // +81.
                jpEmpDetailsBinding.phoneCodeTxt.setText("+" + adapter.getCurrentFilteredList()[position].phoneCode)

                // The flag is circle-cropped to 50 by 50, the same request that applyLocalization
                // makes for a country passed in the arguments.
                Glide.with(requireContext())
                    .load(selectedCountry.flagUrl)
                    .apply(RequestOptions().transform(CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)  // Important: This caches the downloaded image.
                        .skipMemoryCache(false)                  // Important: Allows caching in memory.
                        .override(50, 50))                           // Optional: Sets the image dimensions
                    .into(jpEmpDetailsBinding.codeImg)

                jpEmpDetailsBinding.drawer.hide()
            }
        })

        // The activity builds the selector layout. This drawer gets a zero top margin and
        // setShowFull(true), while the industry and occupation drawers use setShowFull(false).
        val recyclerLayout: LinearLayout = (activity as LiveAccountActivity).createCountrySelector(requireContext(), jpEmpDetailsBinding.drawer, adapter, selectedIndex)
        jpEmpDetailsBinding.drawer.updateTopMargin(0)
        jpEmpDetailsBinding.drawer.clearTitle()
        jpEmpDetailsBinding.drawer.setShowFull(true)
        jpEmpDetailsBinding.drawer.show(recyclerLayout)
    }

    /**
     * Preselects by exact text match. If industryVal is the English fallback "Construction",
     * indexOfFirst gives 2 and the list scrolls there; an empty industryVal gives -1 and no
     * scroll.
     */
    private fun showIndustryDrawer(){

        // Find the index of the selected item in the list of industries
        val selectedIndex = industryList.indexOfFirst {
            it == industryVal
        }

        // Instantiate the adapter with a list of industries
        industryAdapter = SimpleSelectorAdapter(industryList, selectedIndex)

        // Set the click listener
        industryAdapter.setOnItemClickListener(object : SimpleSelectorAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                // Reads from currentFilteredList so that a position in the adapter's filtered rows
                // maps to the right text instead of to industryList[position].
                industryVal = industryAdapter.currentFilteredList[position]
                jpEmpDetailsBinding.industryTxt.setText(industryVal)
                jpEmpDetailsBinding.drawer.hide()
            }
        })

        // Create the layout
        val recyclerLayout = createSimpleSelector(requireContext(), jpEmpDetailsBinding.drawer, industryAdapter, selectedIndex)
        jpEmpDetailsBinding.drawer.clearTitle()
        jpEmpDetailsBinding.drawer.setShowFull(false)

        // Show the drawer
        jpEmpDetailsBinding.drawer.show(recyclerLayout)
    }

    /**
     * Mirrors showIndustryDrawer over occupationList. For example, the fallback "Company officer"
     * sits at index 2, and an empty occupationval gives -1.
     */
    private fun showOccupationDrawer() {
        // Find the index of the selected item
        val selectedIndex = occupationList.indexOfFirst {
            it == occupationval
        }

        // Instantiate the adapter with occupation list
        occupationAdapter = SimpleSelectorAdapter(occupationList, selectedIndex)

        // Set the item click listener
        occupationAdapter.setOnItemClickListener(object : SimpleSelectorAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                occupationval = occupationAdapter.currentFilteredList[position]
                jpEmpDetailsBinding.occupationTxt.setText(occupationval)
                jpEmpDetailsBinding.drawer.hide()
            }
        })

        // Create the layout for the recycler view
        val recyclerLayout = createSimpleSelector(requireContext(), jpEmpDetailsBinding.drawer, occupationAdapter, selectedIndex)
        jpEmpDetailsBinding.drawer.clearTitle()
        jpEmpDetailsBinding.drawer.setShowFull(false)

        // Display the drawer
        jpEmpDetailsBinding.drawer.show(recyclerLayout)
    }

    /**
     * Wraps a new RecyclerView with a LinearLayoutManager in a vertical LinearLayout for the
     * drawer; a null drawer only skips clearing the title.
     */
    fun createSimpleSelector(
        context: Context,
        drawer: Drawer?,
        adapter: SimpleSelectorAdapter,
        index: Int
    ): LinearLayout {
        // Create a new RecyclerView with the context
        val recyclerView: RecyclerView = RecyclerView(context)

        // Set the adapter for RecyclerView
        recyclerView.adapter = adapter

        // Set the LayoutManager for RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Create and configure the layout to hold the RecyclerView
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.addView(recyclerView)

        drawer?.clearTitle()

        // Scroll to the selected item, if any
        if (index != -1) {
            // Only scrolls the row into view; the adapter received the same index and handles how
            // the selection is shown.
            recyclerView.scrollToPosition(index)
        }

        return linearLayout
    }

    /**
     * Returns the 16 industry labels in display order, each taken from the Localizer or its
     * English fallback. This order sets the indexes used for preselection.
     */
    private fun generateJPIndustryList(): ArrayList<String> {
        val list: ArrayList<String> = arrayListOf()

        val agriculture = Localizer.getValue("JP_INDUSTRY_AGRICULTURE", "Agriculture / Forestry / Fishing")
        list.add(agriculture)

        val mining = Localizer.getValue("JP_INDUSTRY_MINING", "Mining/Quarrying/Gravel extraction")
        list.add(mining)

        val construction = Localizer.getValue("JP_INDUSTRY_CONSTRUCTION", "Construction")
        list.add(construction)

        val electricity = Localizer.getValue("JP_INDUSTRY_ELECTRICITY", "Electricity, gas, heat supply, and water supply")
        list.add(electricity)

        val informationCommunication = Localizer.getValue("JP_INDUSTRY_INFORMATION_COMMUNICATION", "Information and Communication")
        list.add(informationCommunication)

        val transportation = Localizer.getValue("JP_INDUSTRY_TRANSPORTATION_POSTAL", "Transportation/Postal")
        list.add(transportation)

        val wholesale = Localizer.getValue("JP_INDUSTRY_WHOLESALE", "Wholesale, Sales and Retail")
        list.add(wholesale)

        val importTrade = Localizer.getValue("JP_INDUSTRY_IMPORT_TRADE", "Import/Trade")
        list.add(importTrade)

        val financialBanking = Localizer.getValue("JP_INDUSTRY_FINANCIAL_SERVICE_BANKING", "Financial Services (Banking and Insurance)")
        list.add(financialBanking)

        val financialSecurities = Localizer.getValue("JP_INDUSTRY_FINANCIAL_SERVICE_SECURITIES", "Financial Services (Securities and Others)")
        list.add(financialSecurities)

        val realEstate = Localizer.getValue("JP_INDUSTRY_REAL_ESTATE", "Real estate/goods leasing")
        list.add(realEstate)

        val research = Localizer.getValue("JP_INDUSTRY_RESEARCH_PROFESSIONAL", "Research/Professional and Technical Services (including Consulting)")
        list.add(research)

        val education = Localizer.getValue("JP_INDUSTRY_EDUCATION_LEARNING_SUPPORT", "Education and Learning Support")
        list.add(education)

        val accommodation = Localizer.getValue("JP_INDUSTRY_ACCOMMODATION", "Accommodation/ Restaurants/ Life related services")
        list.add(accommodation)

        val healthcare = Localizer.getValue("JP_INDUSTRY_HEALTHCARE_WELFARE", "Healthcare and welfare")
        list.add(healthcare)

        val other = Localizer.getValue("JP_INDUSTRY_OTHER", "Other industries")
        list.add(other)

        return list
    }

    /**
     * Returns the 6 occupation labels in display order, localized the same way as the industry
     * list.
     */
    private fun generateOccupationList(): ArrayList<String> {
        val list : ArrayList<String> = arrayListOf()


        val regularEmployee = Localizer.getValue("JP_OCCUPATION_COMPANY_EMPLOYEE_REGULAR", "Company employee (regular employee)")
        list.add(regularEmployee)

        val contractEmployee = Localizer.getValue("JP_OCCUPATION_COMPANY_EMPLOYEE_CONTRACT", "Company employee (contract, temporary staff)")
        list.add(contractEmployee)

        val officer = Localizer.getValue("JP_OCCUPATION_COMPANY_OFFICER", "Company officer")
        list.add(officer)

        val govEmployee = Localizer.getValue("JP_OCCUPATION_GOVERNEMNT_EMPLOYEE", "Government employee")
        list.add(govEmployee)

        val orgEmployee = Localizer.getValue("JP_OCCUPATION_ORGANIZATION_EMPLOYEE", "Organization employee")
        list.add(orgEmployee)

        val partTimeWorker = Localizer.getValue("JP_OCCUPATION_PART_TIME_WORKER", "Part-time worker")
        list.add(partTimeWorker)


        return list
    }

    /**
     * Sets the title, hints and button text, then sets the country code and flag only when a
     * country is already known. The early return leaves the code views as the layout defines them.
     */
    private fun applyLocalization() {

        jpEmpDetailsBinding.title.text = Localizer.getValue("LF_EMP_DETAILS","Employment Details")
        jpEmpDetailsBinding.occupationLayout.hint = Localizer.getValue("LF_OCCUPATION","Occupation")

        jpEmpDetailsBinding.industryLayout.hint = Localizer.getValue("LF_INDUSTRY","Industry")
        jpEmpDetailsBinding.companyLayout.hint = Localizer.getValue("LF_NAME_OF_BUSINESS","Name of Business")

        jpEmpDetailsBinding.btnContinue.text = Localizer.getValue("CONTINUE","Continue")
        jpEmpDetailsBinding.phoneInput.hint = Localizer.getValue("LF_COMPANY_PHONE","Company phone number")
        if (!::selectedCountry.isInitialized) return
        jpEmpDetailsBinding.phoneCodeTxt.text = "+" + selectedCountry.phoneCode
        Glide.with(requireContext())
            .load(selectedCountry.flagUrl)
            .apply(RequestOptions().transform(CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // Important: This caches the downloaded image.
                .skipMemoryCache(false)                  // Important: Allows caching in memory.
                .override(50, 50))                           // Optional: Sets the image dimensions
            .into(jpEmpDetailsBinding.codeImg)
    }
    /**
     * Colors come from StyleRepository.AppTemplate: the background color for the root, the card
     * color for each input card, the text color for the fields and the title, and the tint color
     * for the three chevrons.
     */
    private fun applyTemplate() {

        val textColor = StyleRepository.AppTemplate.textColor

        jpEmpDetailsBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)

        jpEmpDetailsBinding.occupationCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        jpEmpDetailsBinding.occupationTxt.setTextColor(textColor)

        jpEmpDetailsBinding.industryCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        jpEmpDetailsBinding.industryTxt.setTextColor(textColor)

        jpEmpDetailsBinding.companyCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        jpEmpDetailsBinding.company.setTextColor(textColor)


        jpEmpDetailsBinding.codeCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        jpEmpDetailsBinding.phoneCodeTxt.setTextColor(textColor)


        jpEmpDetailsBinding.phoneCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        jpEmpDetailsBinding.phone.setTextColor(textColor)

        jpEmpDetailsBinding.title.setTextColor(textColor)


        jpEmpDetailsBinding.codeChevron.setColorFilter(StyleRepository.AppTemplate.tintColor)
        jpEmpDetailsBinding.occupationDown.setColorFilter(StyleRepository.AppTemplate.tintColor)
        jpEmpDetailsBinding.industryDown.setColorFilter(StyleRepository.AppTemplate.tintColor)



    }


}

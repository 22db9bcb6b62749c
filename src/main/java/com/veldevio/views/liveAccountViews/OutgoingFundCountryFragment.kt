/*
 * Runs one step of the live account flow, where the user picks a country for incoming funds and a
 * country for outgoing funds. When the activity's shared parameters already hold a saved incoming
 * country, both pickers are filled from the saved ids. Otherwise both pickers start at the country
 * passed in the fragment arguments. Tapping either card sets the outgoing flag and opens a drawer
 * list built on CountryAdapter, and a pick there updates that side's title, flag and id. Continue
 * checks that both ids are set, stores them in the shared view model, and asks the activity for
 * the next step.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.getById
import com.pridevia.veldevio.retrofit.getCurrentFlag
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentOutgoingFundCountryBinding
import com.veldevio.adapters.CountryAdapter

class OutgoingFundCountryFragment : Fragment() {

    /**
     * Binding for the inflated layout; it is set in onCreateView and used by every later method,
     * so none of them may run before the view exists.
     */
    private lateinit var outgoingBinding: FragmentOutgoingFundCountryBinding
    private lateinit var viewModel: LiveAccountActViewModel
    /**
     * Holds the country from the arguments first, and later the last country picked in the drawer.
     */
    private lateinit var selectedCountry : Country
    private lateinit var adapter: CountryAdapter
    /**
     * True only until the drawer is first opened, so only the first opening passes true to the
     * drawer's setShowFull.
     */
    private var showFull = true
    /**
     * Records which card opened the drawer; showDrawer and its click callback read it to choose
     * the outgoing or incoming side.
     */
    private var outgoing = false
    /**
     * The chosen country ids stay null until initUI fills them, and Continue refuses to advance
     * while either one is null.
     */
    private var incomingID : Int ?= null
    private var outgoingID : Int ?= null
    companion object {
        fun newInstance() = OutgoingFundCountryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The arguments must hold a Country under "country", because initUI's default branch
            // reads selectedCountry and fails if it was never set.
            selectedCountry = it.getSerializable("country") as Country
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        outgoingBinding = FragmentOutgoingFundCountryBinding.inflate(layoutInflater, container, false)
        return outgoingBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is taken from the host context as owner, so it is the same instance as
        // for any other code that uses that owner and class.
        viewModel = ViewModelProvider((context as ViewModelStoreOwner?)!!).get(
            LiveAccountActViewModel::class.java)
        // These run after onCreateView, because each one uses the binding.
        applyTemplate()
        applyLocalization()
        addListeners()
        initUI()
    }

    private fun initUI() {

        // Only the incoming key is tested, so its presence is treated as meaning the outgoing key
        // is stored too.
        if (LiveAccountActivity.parameters.containsKey("incomingFundCountry")){
            outgoingID = LiveAccountActivity.parameters["outgoingFundCountry"] as Int
            incomingID = LiveAccountActivity.parameters["incomingFundCountry"] as Int
            // Ids are matched by their string form; if no country matches, the title becomes null
            // and Glide is given a null model.
            val out_country = LiveAccountActivity.countries?.let { it.getById(outgoingID.toString()) }
            outgoingBinding.outgoingCountryTitle.text = out_country?.name
            Glide.with(requireContext()).load(out_country?.flagUrl).apply(RequestOptions().transform(
                CircleCrop()
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false).override(50,50)).into(outgoingBinding.outgoingCountryImg)

            val incoming_country = LiveAccountActivity.countries?.let { it.getById(incomingID.toString()) }
            outgoingBinding.countryTitle.text = incoming_country?.name
            Glide.with(requireContext()).load(incoming_country?.flagUrl).apply(RequestOptions().transform(
                CircleCrop()
            ).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).override(50,50)).into(outgoingBinding.countryImg)

        }
        else {
            outgoingBinding.outgoingCountryTitle.text = selectedCountry.name
            outgoingBinding.countryTitle.text = selectedCountry.name
            // Both sides start on the same country, so one flag lookup serves both images.
            val currentFlag = selectedCountry.id.getCurrentFlag(LiveAccountActivity.countries)
            Glide.with(requireContext()).load(currentFlag).apply(RequestOptions().transform(
                CircleCrop()
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false).override(50,50)).into(outgoingBinding.outgoingCountryImg)
            Glide.with(requireContext()).load(currentFlag).apply(RequestOptions().transform(
                CircleCrop()
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false).override(50,50)).into(outgoingBinding.countryImg)
            outgoingID = selectedCountry.id
            incomingID = selectedCountry.id
        }
    }

    private fun addListeners() {
        // The flag must be set before showDrawer, which uses it to pick the starting index.
        outgoingBinding.countryCard.setOnClickListener {
            outgoing = false
            showDrawer()
        }

        outgoingBinding.outgoingCountryCard.setOnClickListener {
            outgoing = true
            showDrawer()
        }

        outgoingBinding.btnContinue.setOnClickListener {
            // Incoming is checked first and the handler returns after one dialog, so a tap with
            // both ids missing shows only the incoming error.
            if (incomingID == null){
                showInfoDialog(
                    Localizer.format(
                        "'%s' %s",
                        Localizer.getValue("LF_COUNTRY_OF_INCOMING_FUNDS", "Country of incoming funds"),
                        Localizer.getValue("REQUIRED_FIELD", "is required field.")
                    ),
                    Localizer.getValue("ERROR","Error"),
                    null, activity?.supportFragmentManager!!
                )
                return@setOnClickListener
            }
            if (outgoingID == null){
                showInfoDialog(
                    Localizer.format(
                        "'%s' %s",
                        Localizer.getValue("LF_COUNTRY_OF_OUTGOING_FUNDS", "Country of outgoing funds"),
                        Localizer.getValue("REQUIRED_FIELD", "is required field.")
                    ),
                    Localizer.getValue("ERROR","Error"),
                    null, activity?.supportFragmentManager!!
                )
                return@setOnClickListener
            }
            // Both ids are stored under the same keys that initUI checks when the step is shown
            // again.
            viewModel.updateParameters("incomingFundCountry",incomingID!!)
            viewModel.updateParameters("outgoingFundCountry",outgoingID!!)
            (activity as LiveAccountActivity).showStep((activity as LiveAccountActivity).nextStep("EXPECTED_COUNTRY_OF_OUTGOING_FUNDS"), false)
        }
    }

    private fun showDrawer() {
        Log.d("oepepw", "Drawer ${LiveAccountActivity.countries}")
        // indexOfFirst gives the position of the current id in the full list, or -1 when no
        // country has that id; the result is null only when the list itself is null.
        val index: Int? = if (outgoing){
            LiveAccountActivity.countries?.indexOfFirst { it.id == outgoingID }
        }else{
              LiveAccountActivity.countries?.indexOfFirst { it.id == incomingID }
        }
        // A new adapter is built each time the drawer opens, with the current selection's index
        // passed in.
        adapter = CountryAdapter(LiveAccountActivity.countries as MutableList<Country>, false, index)
        adapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                // The position refers to the filtered list, so the country is read from it rather
                // than from the full list; for example, after a search, position 0 may be a
                // country far down the full list.
                selectedCountry = adapter.getCurrentFilteredList()[position]
                if (outgoing) {
                    outgoingBinding.outgoingCountryTitle.text = selectedCountry.name
                    outgoingID = selectedCountry.id
                    Glide.with(requireContext()).load(selectedCountry.flagUrl).apply(RequestOptions().transform(
                        CircleCrop()
                    ).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false).override(50,50)).into(outgoingBinding.outgoingCountryImg)
                }//outgoing funds
                else {//Country of Incoming DRAWER
                    outgoingBinding.countryTitle.text = selectedCountry.name
                    incomingID = selectedCountry.id
                    Glide.with(requireContext()).load(selectedCountry.flagUrl).apply(RequestOptions().transform(
                        CircleCrop()
                    ).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false).override(50,50)).into(outgoingBinding.countryImg)
                }
                // The drawer closes only after the title, id and flag of the chosen side are
                // updated.
                outgoingBinding.drawer.hide()
            }
        })
        // The activity builds the selector view from the drawer, the adapter and the starting
        // index.
        val countySelector = (activity as LiveAccountActivity).createCountrySelector(
            requireContext(),
            outgoingBinding.drawer,
            adapter,
            index!!
        )
        outgoingBinding.drawer.clearTitle()
        // The current flag is passed before it is cleared, so the first opening sends true and
        // every later opening sends false.
        outgoingBinding.drawer.setShowFull(showFull)
        outgoingBinding.drawer.showFull(countySelector)
        if (showFull) {
            showFull = false
        }
    }
    /**
     * Colours come from StyleRepository.AppTemplate; both cards share the card background and tint
     * colour, titles use the main text colour, and captions use the sub text colour.
     */
    fun applyTemplate(){
        val text_color = StyleRepository.AppTemplate.getTextColor()
        val subTextColor = StyleRepository.AppTemplate.getSubTextColor()
        outgoingBinding.root.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        //country From part
        outgoingBinding.countryCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        outgoingBinding.countryDown.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        outgoingBinding.countryTitle.setTextColor(text_color)
        //country to part
        outgoingBinding.outgoingCountryCard.setBackgroundColor(StyleRepository.AppTemplate.getCardBackgroundColor())
        outgoingBinding.outgoingCountryDown.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        outgoingBinding.outgoingCountryTitle.setTextColor(text_color)

        outgoingBinding.incomingTxt.setTextColor(subTextColor)
        outgoingBinding.outgoingTxt.setTextColor(subTextColor)
        outgoingBinding.title.setTextColor(text_color)
        outgoingBinding.drawer.applyTemplate()
    }
    /**
     * Each label is fetched by key from Localizer, with English text given as the second argument.
     */
    fun applyLocalization(){
        outgoingBinding.title.text = Localizer.getValue(
            "LF_COUNTRY_OF_INCOMING_AND_OUTGOING",
            "Country of incoming and outgoing funds"
        )
        outgoingBinding.incomingTxt.text = Localizer.getValue(
            "LF_EXPECTED_COUNTRY_OF_INCOMING",
            "Country from which you plan to fund the account"
        )
        outgoingBinding.outgoingTxt.text = Localizer.getValue(
            "LF_EXPECTED_COUNTRY_OF_OUTGOING",
            "Destination country of future outgoing funds"
        )
        outgoingBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
    }
}

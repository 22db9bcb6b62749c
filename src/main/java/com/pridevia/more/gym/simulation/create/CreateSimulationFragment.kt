/*
 * Hosts the create-simulation form: five tappable cards (instrument, name, timeframe, date
 * interval, trade date), a name field and a create button. User actions reach
 * CreateSimulationViewModel as ActionIntent values. The fragment renders its uiState and reacts to
 * OnceEvent values by opening picker sheets, whose callbacks send the choice back as another
 * intent. When the ViewModel asks to go to the gym, the simulation name is written to the previous
 * back stack entry and this screen is popped. The host activity must implement
 * AppModuleBaseHostMediator, since several steps cast to it.
 */
package com.pridevia.more.gym.simulation.create

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.toRoute
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.navigation.Routes
import com.pridevia.core.ui.BaseFragment
import com.pridevia.core.ui.collectInStartedState
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.core.utility.DateUtils
import com.pridevia.core.webSocketReceiver.StartDateHistoryReceiver
import com.pridevia.more.databinding.FragmentCreateSimulationBinding
import com.pridevia.rfp.connection.clientsdk.StartDatePerInstrument
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Key names for passing the symbol in and the created simulation out; the same text also appears
 * as literals in onCreate and in the NavigateToGym branch.
 */
internal const val SYMBOL_NAME_KEY = "symbolNameKey"
internal const val CREATE_SIMULATION_REQUEST_KEY = "createSimulationRequest"

@AndroidEntryPoint
class CreateSimulationFragment : Hilt_CreateSimulationFragment() {

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    private val viewModel by viewModels<CreateSimulationViewModel>()
    private lateinit var binding: FragmentCreateSimulationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        var symbolNameArg: String? = null
        // Extract arguments
        val backStackEntry = findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            // toRoute decodes the current entry's arguments as a Routes.Simulation, which is the
            // main source of the symbol name.
            val route = backStackEntry.toRoute<Routes.Simulation>()
             symbolNameArg = route.symbolName
        }

        // Fall back to the bundle stored in the saved state; the value is read but not used
        if(symbolNameArg==null){
            findNavController().currentBackStackEntry?.savedStateHandle?.get<Bundle>("args")?.let { args ->
                args.getString("symbolNameKey")
            }

        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentCreateSimulationBinding.inflate(inflater, container, false)
        (requireActivity() as AppModuleBaseHostMediator).setStartDateHistoryListener(object : StartDateHistoryReceiver {
            override fun onReceive(startDatePerInstrument: StartDatePerInstrument) {
                viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.StartDateHistoryResultReceived(startDatePerInstrument))
            }
        })
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
    }


    override fun onStart() {
        // onStart and onStop switch the status bar between this screen's surface color and the
        // header color.
        super.onStart()
        (requireActivity() as AppModuleBaseHostMediator).changeStatusBarColor(appModuleThemeMediator.surfacePrimary)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as AppModuleBaseHostMediator).changeStatusBarColor(appModuleThemeMediator.headerColor)
    }

    /**
     * All colors follow one pattern: labels use the secondary text color, values the primary text
     * color and icons the tint color.
     */
    override fun applyCurrentTheme() {

          binding.root.setBackgroundColor(appModuleThemeMediator.surfacePrimary)
          binding.headerTitle.setTextColor(appModuleThemeMediator.textColor)

        binding.close.setColorFilter(appModuleThemeMediator.tintColor)
          binding.instrumentLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
          binding.instrument.setTextColor(appModuleThemeMediator.textColor)

        binding.indicator.setColorFilter(appModuleThemeMediator.tintColor)
          binding.nameLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
          binding.nameInput.setTextColor(appModuleThemeMediator.textColor)

          binding.timeLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
          binding.time.setTextColor(appModuleThemeMediator.textColor)

          binding.intervalLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
          binding.interval.setTextColor(appModuleThemeMediator.textColor)

          binding.dateLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
          binding.date.setTextColor(appModuleThemeMediator.textColor)

          binding.constrain.setTextColor(appModuleThemeMediator.textSecondaryColor)

    }

    /**
     * The card order here is the index used across the fragment: 0 instrument, 1 name, 2
     * timeframe, 3 interval, 4 date. With focusedIndex 2, only the timeframe card gets
     * surfaceTertiary; with null, every card uses surfaceSecondary.
     */
    private fun setCardsColor(focusedIndex: Int?){
        listOf(
            binding.instrumentCard,
            binding.nameCard,
            binding.timeCard,
            binding.intervalCard,
            binding.dateCard).forEachIndexed { index, cardView ->
                cardView.setCardBackgroundColor(
                    if (focusedIndex == null || focusedIndex != index)
                        appModuleThemeMediator.surfaceSecondary
                    else appModuleThemeMediator.surfaceTertiary
                )
        }

    }

    private fun setListeners(){
        binding.closeContainer.setOnClickListener {
            // navigateUp returns false when there is no destination to go up to; in that case the
            // host activity handles leaving the fragment.
            val navigatedUp = findNavController().navigateUp()
            if (!navigatedUp) {
                val baseActivity = (requireActivity() as? AppModuleBaseHostMediator)
                baseActivity?.backFromFragment(LayoutAction.None)
            }
        }
        listOf(
            binding.instrumentCard,
            binding.nameCard,
            binding.timeCard,
            binding.intervalCard,
            binding.dateCard).forEachIndexed { index, cardView ->
            cardView.setOnClickListener {
                // Index 1 is the name card. Tapping it focuses the field and asks for the
                // keyboard, while tapping any other card clears focus, which hides the keyboard
                // through the focus listener below.
                if(index != 1){
                    binding.nameInput.clearFocus()
                }else{
                    binding.nameInput.requestFocus()
                    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(binding.nameInput, InputMethodManager.SHOW_IMPLICIT)
                }

                // Sent for every card after the focus change above; for the name card, the focus
                // listener may already have sent ButtonClicked(1) once.
                viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.ButtonClicked(index))
            }
        }

        // Gaining focus is the second way the name card becomes selected, so focusing the field
        // directly still marks card 1.
        binding.nameInput.setOnFocusChangeListener { view, focus ->
            if(!focus){
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }else{
                viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.ButtonClicked(1))
            }
        }

        binding.nameInput.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every edit sends the whole current text, including edits made in code, such as
                // by the clear button and the default name event.
                viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.NameChanged(s.toString()))
            }

            override fun afterTextChanged(s: Editable?) { }

        })

        binding.clear.setOnClickListener{
            // Setting empty text goes through the text watcher, so the ViewModel receives an empty
            // name.
            binding.nameInput.setText("")
        }

        binding.container.setOnClickListener{
            // Taps outside the field drop its focus, which hides the keyboard.
            binding.nameInput.clearFocus()
        }

        binding.container3.setOnClickListener{
            binding.nameInput.clearFocus()
        }

        binding.create.setOnClickListener {
            viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.CreateSimulationButtonClicked())
        }

    }

    override fun collectUIStates(){
        // Renders every field from each emitted state while the fragment is at least started.
        collectInStartedState(viewModel.uiState) { state ->
            binding.instrument.text = state.instrument.first
            binding.time.text = state.timeFrame.name
            // A character counter against a limit of 15: a four-letter name shows 4/15.
            binding.constrain.text = "${state.name.length}/15"
            binding.clear.visibility = if(state.name.isEmpty()) View.GONE else View.VISIBLE
            // The interval shows as two dates joined by a dash, each formatted by
            // DateUtils.displayDate.
            binding.interval.text = "${DateUtils.displayDate(state.interval.first)} - ${DateUtils.displayDate(state.interval.second)}"
            binding.date.text = "${DateUtils.displayDate(state.date)}"

            setCardsColor(state.selectedCard)

            binding.create.isEnabled = state.createButtonActive
            // A disabled create button is also faded to half opacity.
            binding.create.alpha = if(!state.createButtonActive) 0.5f else 1f


        }
    }

    override fun collectOnceEvents(){
        // Each picker event opens a sheet in bottomSheetContainer whose callback turns the
        // selection into the matching ActionIntent. SetSimulationDefaultName writes the name
        // through setText, so the text watcher also reports it back as NameChanged.
        collectInStartedState(viewModel.onceEventChannel) {event ->
            when (event){
                is CreateSimulationViewModel.OnceEvent.NavigateToChooseInstrument -> showBottomSheet(
                    initialTopMargin = 10, container = binding.bottomSheetContainer,
                    content = ChooseInstrumentView(
                        context = requireContext(),
                        currentInstrument = event.currentInstrument.first,
                        onSelected = {
                            viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.InstrumentSelected(it))
                        }))
                is CreateSimulationViewModel.OnceEvent.NavigateToChooseTimeFrame ->
                    showBottomSheet(content = ChooseTimeFrameView(
                        context = requireContext(),
                        currentTimeFrame = event.currentTimeFrame,
                        onSelected = { timeFrame ->
                            viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.TimeFrameSelected(timeFrame))
                        }), container = binding.bottomSheetContainer)

                is CreateSimulationViewModel.OnceEvent.NavigateToChooseInterval ->
                    showBottomSheet(content = ChooseDateIntervalView(
                        context = requireContext(),
                        currentInterval = event.currentInterval,
                        availableInterval = event.availableInterval,
                        currentTimeframe = event.currentTimeframe,
                        onSelected = { newInterval->
                            viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.DateIntervalSelected(newInterval))
                        }), container = binding.bottomSheetContainer)

                is CreateSimulationViewModel.OnceEvent.NavigateToChooseTradeDate ->
                    showBottomSheet(content = ChooseTradeDateView(
                        context = requireContext(),
                        currentInterval = event.currentInterval,
                        currentDate = event.currentDate,
                        onSelected = {newDate ->
                            viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.TradeDateSelected(newDate))
                        }), container = binding.bottomSheetContainer)
                is CreateSimulationViewModel.OnceEvent.NavigateToGym -> {
                    // Hand the simulation name back to the previous screen
                    val previousBackStackEntry = findNavController().previousBackStackEntry

                    // The previous entry is read before popBackStack, while it still refers to the
                    // screen that receives the name; the key has the same text as
                    // CREATE_SIMULATION_REQUEST_KEY.
                    previousBackStackEntry?.savedStateHandle?.set("createSimulationRequest", event.simulationName)
                    findNavController().popBackStack()

                }

                is CreateSimulationViewModel.OnceEvent.SetSimulationDefaultName ->
                    binding.nameInput.setText(event.defaultName)
            }
        }
    }
}

/*
 * A full-screen form for creating a trading simulation: it sends user input to
 * CreateSimulationViewModel as ActionIntent events and redraws itself from the view model's
 * uiState flow. The coroutine scope exists only while the view is attached to a window. Attaching
 * registers a start-date history listener on the host, starts the view model and begins collecting
 * both uiState and the once-event channel. Once-events open bottom-sheet pickers for instrument,
 * timeframe, interval and trade date, and each picker reports its choice back as another
 * ActionIntent. Detaching removes the listener, cancels the scope and resets the view model.
 */
package com.pridevia.more.gym.simulation.create

import android.content.Context
import android.graphics.Point
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.customViews.BottomSheetView
import com.pridevia.core.utility.DateUtils
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.core.webSocketReceiver.StartDateHistoryReceiver
import com.pridevia.more.R
import com.pridevia.more.gym.InstrumentAssetUtility
import com.pridevia.more.databinding.FragmentCreateSimulationBinding
import com.pridevia.rfp.connection.clientsdk.MarketItem
import com.pridevia.rfp.connection.clientsdk.StartDatePerInstrument

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The host is given results through closeViewWithResult: it receives null when the close button is
 * tapped and the simulation name when the view model emits NavigateToGym. The context is cast to
 * AppModuleBaseHostMediator on attach and detach, so a host context of any other type throws
 * ClassCastException.
 */
class CreateSimulationView @JvmOverloads constructor(
    private val instrument: Pair<String, String>,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    viewModelStoreOwner: ViewModelStoreOwner,
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val getMarketItem: (String) -> MarketItem,
    private val closeViewWithResult: (String?) -> Unit,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: FragmentCreateSimulationBinding
    /**
     * This is null while detached, so the scope?.launch calls in the collectors do nothing unless
     * onAttachedToWindow has created a scope first.
     */
    private var scope: CoroutineScope? = null
    /**
     * ViewModelProvider returns the same instance for a given store owner, so re-attaching reuses
     * one view model; reset() on detach is what clears its state between uses.
     */
    private val viewModel: CreateSimulationViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[CreateSimulationViewModel::class]
    }

    init {
        // The layout is inflated into this RelativeLayout with attachToRoot set to true, so
        // bind(this) finds the child views directly under this view.
        LayoutInflater.from(context).inflate(R.layout.fragment_create_simulation, this, true)
        binding = FragmentCreateSimulationBinding.bind(this)

        applyCurrentTheme()
        setTexts()
        setListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // SupervisorJob keeps one failing child coroutine from cancelling the other collector.
        // Dispatchers.Main lets the collectors change views directly.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        (context as AppModuleBaseHostMediator).setStartDateHistoryListener(object : StartDateHistoryReceiver {
            override fun onReceive(startDatePerInstrument: StartDatePerInstrument) {
                viewModel.triggerEvent(
                    CreateSimulationViewModel.ActionIntent.StartDateHistoryResultReceived(
                        startDatePerInstrument
                    )
                )
            }

        })

        val feedId = (context as AppModuleBaseHostMediator).getFeedId

        // The feed id is read from the host on every attach and passed to start together with the
        // constructor's instrument.
        viewModel.start(instrument, feedId)

        // The collectors start after start(), in the scope created above.
        collectUIStates()
        collectOnceEvents()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        (context as AppModuleBaseHostMediator).setStartDateHistoryListener(null)

        // Cancelling the scope ends the uiState collection, the channel loop and any image loading
        // launched from the collector. Nulling it makes later scope?.launch calls do nothing until
        // the next attach.
        scope?.cancel()
        scope = null
        viewModel.reset()
    }

    private fun applyCurrentTheme() {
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

    private fun setTexts() {
        binding.headerTitle.text = LocaleUtils.getCurrentLanguageToken(
            LocaleUtils.CurrentLanguageTokenKey.TRADERS_GYM_CREATE_SIMULATION
        )
        binding.instrumentLabel.text = LocaleUtils.getCurrentLanguageToken(
            LocaleUtils.CurrentLanguageTokenKey.INSTRUMENT
        )
        binding.nameLabel.text = LocaleUtils.getCurrentLanguageToken(
            LocaleUtils.CurrentLanguageTokenKey.NAME
        )
        binding.timeLabel.text = LocaleUtils.getCurrentLanguageToken(
            LocaleUtils.CurrentLanguageTokenKey.TIMEFRAME
        )
        binding.intervalLabel.text = LocaleUtils.getCurrentLanguageToken(
            LocaleUtils.CurrentLanguageTokenKey.TRADERS_GYM_INTERVAL
        )
        binding.dateLabel.text = LocaleUtils.getCurrentLanguageToken(
            LocaleUtils.CurrentLanguageTokenKey.SIMULATION_TRADE_DATE
        )
    }

    /**
     * Gives the card at index selectedCard the tertiary surface colour and every other card the
     * secondary one. For example, selectedCard = 2 highlights only timeCard, and null leaves all
     * five cards in the secondary colour. The list order must match the one in setListeners,
     * because both use the position as the card index.
     */
    private fun setCardsColor(selectedCard: Int?) {
        listOf<CardView>(
            binding.instrumentCard,
            binding.nameCard,
            binding.timeCard,
            binding.intervalCard,
            binding.dateCard
        )
            .forEachIndexed { index, cardView ->
                cardView.setCardBackgroundColor(
                    if (selectedCard == null || selectedCard != index) {
                        appModuleThemeMediator.surfaceSecondary
                    } else {
                        appModuleThemeMediator.surfaceTertiary
                    }
                )
            }
    }

    private fun setListeners() {
        binding.closeContainer.setOnClickListener {
            closeViewWithResult(null)
        }

        listOf<CardView>(
            binding.instrumentCard,
            binding.nameCard,
            binding.timeCard,
            binding.intervalCard,
            binding.dateCard
        )
            .forEachIndexed { index, cardView ->
                cardView.setOnClickListener {
                    // Index 1 is nameCard in this list. Tapping it focuses the name field and asks
                    // for the soft keyboard, and tapping any other card drops focus from the
                    // field, which hides the keyboard through the focus listener below.
                    if (index != 1) {
                        binding.nameInput.clearFocus()
                    } else {
                        binding.nameInput.requestFocus()
                        val imm =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(binding.nameInput, InputMethodManager.SHOW_IMPLICIT)
                    }

                    viewModel.triggerEvent(
                        CreateSimulationViewModel.ActionIntent.ButtonClicked(
                            index
                        )
                    )
                }
            }

        // When the field gains focus, the view model gets the same ButtonClicked(1) event as a tap
        // on the name card, so focusing the field directly also selects that card. When focus is
        // lost, the keyboard is hidden using this view's window token.
        binding.nameInput.setOnFocusChangeListener { view, isFocused ->
            if (isFocused) {
                viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.ButtonClicked(1))
            } else {
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Each edit sends the full current text. Programmatic setText calls also reach
                // this point, including the clear button and the default name from the view model.
                viewModel.triggerEvent(
                    CreateSimulationViewModel.ActionIntent.NameChanged(s.toString())
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.clear.setOnClickListener {
            // Clearing goes through setText, so the TextWatcher sends NameChanged("") and the next
            // state hides the clear button.
            binding.nameInput.setText("")
        }

        // Taps on these containers only clear focus from the name field, which hides the keyboard
        // through the focus listener.
        binding.container.setOnClickListener {
            binding.nameInput.clearFocus()
        }

        binding.container3.setOnClickListener {
            binding.nameInput.clearFocus()
        }

        binding.create.setOnClickListener {
            viewModel.triggerEvent(CreateSimulationViewModel.ActionIntent.CreateSimulationButtonClicked())
        }
    }

    private fun collectUIStates() {
        scope?.launch {
            // Every state emission rewrites all bound views, so a view shows only what is in the
            // latest state.
            viewModel.uiState.collect { state ->
                binding.instrument.text = state.instrument.first
                binding.time.text = state.timeFrame.name
                // The counter shows the current name length over 15. For example, the name "Test"
                // shows "4/15".
                binding.constrain.text = "${state.name.length}/15"
                binding.clear.isVisible = state.name.isNotEmpty()
                // Both ends of the interval pair are formatted with DateUtils.displayDate and
                // joined with " - ".
                binding.interval.text = "${DateUtils.displayDate(state.interval.first)} - ${
                    DateUtils.displayDate(
                        state.interval.second
                    )
                }"
                binding.date.text = DateUtils.displayDate(state.date).toString()
                setCardsColor(state.selectedCard)
                binding.create.isEnabled = state.createButtonActive
                // A disabled create button is also drawn at half opacity.
                binding.create.alpha = if (!state.createButtonActive) 0.5f else 1f

                val instrumentImage = binding.icInstrument
                val defaultBackgroundColor = appModuleThemeMediator.surfaceTertiary

                // The collector coroutine is passed as the scope, so image loading is tied to this
                // view's scope and stops when it is cancelled. The URL and market item are looked
                // up lazily through the lambdas, from the instrument pair's first and second
                // values.
                InstrumentAssetUtility.setAssetImage(
                    view = instrumentImage,
                    defaultPlaceHolderColor = defaultBackgroundColor,
                    getImageUrl = { viewModel.getUrlAsset(state.instrument.first) },
                    getMarketItem = { getMarketItem(state.instrument.second) },
                    scope = this
                )
            }
        }
    }

    private fun collectOnceEvents() {
        scope?.launch {
            // Iterating the channel suspends between events and removes each event as it is taken,
            // so each event is handled once. The loop stops when the channel closes or the scope
            // is cancelled.
            for (onceEvent in viewModel.onceEventChannel) {
                when (onceEvent) {
                    is CreateSimulationViewModel.OnceEvent.SetSimulationDefaultName -> {
                        // Setting the default name runs through the TextWatcher, so the view model
                        // also receives it as NameChanged.
                        binding.nameInput.setText(onceEvent.defaultName)
                    }
                    is CreateSimulationViewModel.OnceEvent.NavigateToChooseInstrument -> {
                        // Only the instrument picker passes a fixed top margin of 10. This skips
                        // the height measurement in showBottomSheet. The other pickers leave the
                        // margin null so it is computed from their content height.
                        showBottomSheet(
                            initialTopMargin = 10,
                            container = binding.bottomSheetContainer,
                            contentView = ChooseInstrumentView(
                                context = context,
                                currentInstrument = onceEvent.currentInstrument.first,
                                onSelected = { selectedInstrument ->
                                    viewModel.triggerEvent(
                                        CreateSimulationViewModel.ActionIntent.InstrumentSelected(
                                            selectedInstrument
                                        )
                                    )
                                }
                            )
                        )
                    }
                    is CreateSimulationViewModel.OnceEvent.NavigateToChooseTimeFrame -> {
                        showBottomSheet(
                            container = binding.bottomSheetContainer,
                            contentView = ChooseTimeFrameView(
                                context = context,
                                currentTimeFrame = onceEvent.currentTimeFrame,
                                onSelected = { selectedTimeFrame ->
                                    viewModel.triggerEvent(
                                        CreateSimulationViewModel.ActionIntent.TimeFrameSelected(
                                            selectedTimeFrame
                                        )
                                    )
                                }
                            )
                        )
                    }
                    is CreateSimulationViewModel.OnceEvent.NavigateToChooseInterval -> {
                        showBottomSheet(
                            container = binding.bottomSheetContainer,
                            contentView = ChooseDateIntervalView(
                                context = context,
                                currentInterval = onceEvent.currentInterval,
                                availableInterval = onceEvent.availableInterval,
                                currentTimeframe = onceEvent.currentTimeframe,
                                onSelected = { selectedInterval ->
                                    viewModel.triggerEvent(
                                        CreateSimulationViewModel.ActionIntent.DateIntervalSelected(
                                            selectedInterval
                                        )
                                    )
                                }
                            )
                        )
                    }
                    is CreateSimulationViewModel.OnceEvent.NavigateToChooseTradeDate -> {
                        showBottomSheet(
                            container = binding.bottomSheetContainer,
                            contentView = ChooseTradeDateView(
                                context = context,
                                currentInterval = onceEvent.currentInterval,
                                currentDate = onceEvent.currentDate,
                                onSelected = { selectedDateTime ->
                                    viewModel.triggerEvent(
                                        CreateSimulationViewModel.ActionIntent.TradeDateSelected(
                                            selectedDateTime
                                        )
                                    )
                                }
                            )
                        )
                    }
                    is CreateSimulationViewModel.OnceEvent.NavigateToGym -> {
                        // NavigateToGym ends the form and hands the simulation name back to the
                        // host.
                        closeViewWithResult(onceEvent.simulationName)
                    }
                }
            }
        }
    }

    /**
     * Wraps contentView in a BottomSheetView, shows it inside the container and, when no margin is
     * given, sets the sheet's top margin after layout so that the sheet sits near the bottom of
     * the screen. Dismissing the sheet empties and hides the container, so the next call starts
     * with an empty container.
     */
    private fun showBottomSheet(
        initialTopMargin: Int? = null,
        container: ViewGroup,
        contentView: BottomSheetView.BottomSheetContentView,
    ) {
        // Create the bottom sheet
        val bottomSheetView = BottomSheetView(
            context = context,
            initialTopMargin = initialTopMargin,
            onDismiss = {
                container.removeAllViews()
                container.isVisible = false
            }
        )

        // Add content
        bottomSheetView.addContent(view = contentView)

        // Configure container
        container.isVisible = true
        // The container is made visible before the sheet is added, so the sheet is laid out inside
        // a visible parent.
        container.addView(bottomSheetView)

        // Update margin if needed
        if (initialTopMargin == null) {
            // The margin is computed in post because the measurement needs the laid-out width of
            // bottomSheetView, which is still 0 straight after addView.
            bottomSheetView.post {
                val contentHeight = getContentHeight(contentView, bottomSheetView)
                val screenHeight = getScreenHeight(this)
                val density = context.resources.displayMetrics.density
                val topMargin = with(density) {
                    // The 40 is converted to pixels with the display density and subtracted along
                    // with the content height. For example, with a 2000 px screen, 1200 px of
                    // content and a density of 2.75: 2000 − 1200 − 110 = 690. Content taller than
                    // the screen gets a margin of 0.
                    if (contentHeight > screenHeight) 0
                    else screenHeight - contentHeight - 40.times(this).toInt()
                }

                setSheetTopMargin(bottomSheetView, topMargin)
            }
        }
    }

    /**
     * Measures the content at exactly the sheet's width with no height limit, so measuredHeight is
     * the height the content needs rather than the height the screen allows.
     */
    private fun getContentHeight(
        contentView: BottomSheetView.BottomSheetContentView,
        bottomSheetView: View,
    ): Int {
        contentView.measure(
            MeasureSpec.makeMeasureSpec(bottomSheetView.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val contentHeight = contentView.measuredHeight
        return contentHeight
    }

    /**
     * Returns the default display's height in pixels, read through WindowManager.getSize.
     */
    private fun getScreenHeight(view: CreateSimulationView): Int {
        val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val screenHeight = size.y
        return screenHeight
    }

    private fun setSheetTopMargin(
        view: View,
        topMargin: Int,
    ) {
        // Looks up the LinearLayout with the bottom_sheet id from the core module inside the
        // BottomSheetView. Its layout params are cast to MarginLayoutParams, so both the lookup
        // and the cast depend on that layout.
        val bottomSheet = view.findViewById<LinearLayout>(com.pridevia.core.R.id.bottom_sheet)
        val marginParams = bottomSheet.layoutParams as MarginLayoutParams
        marginParams.topMargin = topMargin
        // Assigning layoutParams again makes the view request a new layout, so the changed margin
        // takes effect.
        bottomSheet.layoutParams = marginParams
    }
}
